/*
 * Fills each discussion comment row with the author's circle-cropped avatar, nickname, relative
 * post time, text and like count, and marks the like button selected when the comment is liked.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourseComment;
import com.prisavan.alevel.utils.DateUtil;
import com.zjh.mylibrary.utils.GlideCircleTransform;

import java.util.List;

/**
 * 公开课讨论区
 */
public class OpenCourseCommentAdapter extends BaseQuickAdapter<OpenCourseComment, BaseViewHolder> {
    public OpenCourseCommentAdapter(Context context, List<OpenCourseComment> data) {
        super(R.layout.item_opencourse_comment, data);
        // Glide.with in convert uses this context.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenCourseComment item) {
        final ImageView headView = (ImageView) helper.getView(R.id.iv_headimg);
        Glide.with(mContext).load(item.user.avatar_url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(headView);
        helper.setText(R.id.tv_name, item.user.nick_name);
        helper.setText(R.id.tv_time, DateUtil.timestamp2RecentTime(item.created_at));
        helper.setText(R.id.tv_title, item.content);
        helper.setText(R.id.tv_zan_num, String.valueOf(item.zan_nr));
        // Only 0 counts as not liked; any other is_zaned value selects the button.
        if(item.is_zaned==0){
            helper.getView(R.id.zanbtn).setSelected(false);
        }else{
            helper.getView(R.id.zanbtn).setSelected(true);
        }

        // Registers the like button as a child click, so the host handles likes through the
        // adapter's item child click listener rather than here.
        helper.addOnClickListener(R.id.zanbtn);
    }

}
