/*
 * Shows each Recommend as a card with its title, a cover image loaded by Glide, and a source line
 * prefixed with "#".
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Recommend;

import java.util.List;

/**
 * 任务:
 * - 为每个活动item设置数据
 */

public class ActivityAdapter extends BaseQuickAdapter<Recommend, BaseViewHolder> {
    /**
     * Format pattern for the source line, where "%s" takes the subtitle or the origin, so subtitle
     * "Physics" yields "#Physics".
     */
    String from = "#%s";

    public ActivityAdapter(Context context, List<Recommend> data) {
        super(R.layout.activity_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Recommend item) {
        helper.setText(R.id.tv_title, item.title);
        // The placeholder colour fills iv_cover until img_url finishes loading, and crossFade then
        // blends the image in.
        Glide.with(mContext)
                .load(item.img_url)
                .placeholder(R.color.placeholder_color)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_cover));
        //判断是否有副标题   如果没有显示origin
        if (item.subtitle != null) {
            helper.setText(R.id.tv_from, String.format(from, item.subtitle));
        } else {
            // Reached only when subtitle is null, so an empty subtitle still takes the branch
            // above and prints just "#".
            helper.setText(R.id.tv_from, String.format(from, item.origin));
        }
    }

}
