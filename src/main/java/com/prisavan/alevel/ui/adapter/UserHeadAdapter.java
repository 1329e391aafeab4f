/*
 * Shows a row of user avatars: each UserInfoSortModel's avatar_url is loaded through Glide, cut to
 * a circle by GlideCircleTransform, and placed in the row's image view.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.hotanswer.bean.UserInfoSortModel;
import com.zjh.mylibrary.utils.GlideCircleTransform;

import java.util.List;

//用户头像适配器
public class UserHeadAdapter extends BaseQuickAdapter<UserInfoSortModel, BaseViewHolder> {
    private Context context;

    public UserHeadAdapter(Context context, List<UserInfoSortModel> data) {
        super(R.layout.item_user_head, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoSortModel item) {
        // DiskCacheStrategy.ALL keeps the loaded image on disk for reuse when rows are rebound.
        // The base adapter's mContext is passed to Glide.
        Glide.with(mContext)
                .load(item.avatar_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_head));
    }
}
