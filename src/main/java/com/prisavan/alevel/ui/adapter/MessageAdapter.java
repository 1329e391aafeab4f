/*
 * Binds each notice into an item_message row with a round avatar, title, relative time, body text
 * and an unread dot. It also exposes the row and its delete button as child-click targets.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Notices;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 描述:消息
 */
public class MessageAdapter extends BaseQuickAdapter<Notices.Notice, BaseViewHolder> {

    public MessageAdapter(Context context, List<Notices.Notice> data) {
        super(R.layout.item_message, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, Notices.Notice message) {

        // message.user is read without a null check, so every notice needs a user.
        ImageLoaderUtils.displayRound(mContext, (ImageView) holder.getView(R.id.iv_headimg), message.user.avatar_url);
        holder.setText(R.id.tv_title, message.title);
        holder.setText(R.id.tv_time, DateUtil.timestamp2RecentTime(message.created_at));
        holder.setText(R.id.tv_content, message.content);

        // Registering these ids routes taps on the row and on the delete button to the adapter's
        // item-child click listener, where the caller tells them apart by view id.
        holder.addOnClickListener(R.id.rl_item)
                .addOnClickListener(R.id.btnDelete);

        // A has_read value of 0 shows the unread dot; any other value hides it.
        if (message.has_read == 0) {//0 未读
            holder.getView(R.id.iv_unread).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_unread).setVisibility(View.GONE);
        }

    }
}
