/*
 * Shows a user as a row with a circular avatar, nick name and slogan, with the follow control
 * ll_focus hidden.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.GlideCircleTransform;

import java.util.List;

public class FlollowersAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public int selectId = -1;
    /**
     * Hides the base adapter's mContext, so convert's Glide call and circle transform use the
     * context given to the constructor.
     */
    Context mContext;

    public FlollowersAdapter(Context mContext, List<UserInfo> list) {
        super(R.layout.item_following, list);
        this.mContext = mContext;
    }


    public void setSelectId(int id) {
        selectId = id;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // Logs the nick name each time a row is bound.
        LogUtil.i("devtester   OpenCoursesAdapter     item.nick_name===" + item.nick_name);

        // GlideCircleTransform crops the avatar to a circle before it is set on iv_head.
        Glide.with(mContext)
                .load(item.avatar_url)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.nick_name);
        // setText returns the holder, so the chain hides ll_focus in the same row.
        helper.setText(R.id.tv_school, item.slogan)
                .getView(R.id.ll_focus).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.ll_focus);
    }

}
