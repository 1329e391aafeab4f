/*
 * Uses the same row layout as the followers list but keeps the ll_focus control visible and
 * forwards its clicks to the adapter's child-click listener.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.GlideCircleTransform;

import java.util.List;

public class FlollowingAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public int selectId = -1;
    /**
     * Shadows the base adapter's mContext, so image loading uses the context passed to the
     * constructor.
     */
    Context mContext;

    public FlollowingAdapter(Context mContext, List<UserInfo> list) {
        super(R.layout.item_following, list);
        this.mContext = mContext;
    }


    public void setSelectId(int id) {
        selectId = id;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // Logs the bound user's nick name once for each bind.
        LogUtil.i("devtester   OpenCoursesAdapter     item.nick_name===" + item.nick_name);

        // The avatar URL is loaded asynchronously and cropped to a circle by GlideCircleTransform.
        Glide.with(mContext)
                .load(item.avatar_url)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.nick_name);
        helper.setText(R.id.tv_school, item.slogan);
        // Registers ll_focus so that a tap on it is reported to the adapter's child-click listener
        // with this row's position.
        helper.addOnClickListener(R.id.ll_focus);
    }

}
