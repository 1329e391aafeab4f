/*
 * Binds comments on a teacher into rating rows: the author's round avatar and nickname, a relative
 * posting time, the comment text, a star rating, the like count and the like button's selected
 * state.
 */
package com.prisavan.alevel.ui.appointment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourseComment;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.widget.RatingBar;

import java.util.List;

public class TeacherEvaluationAdapter extends BaseQuickAdapter<OpenCourseComment, BaseViewHolder> {

    public TeacherEvaluationAdapter(Context mContext, List<OpenCourseComment> data) {
        super(R.layout.item_teacher_evaluation, data);
        // Sets the base class's context field from the argument, since convert loads avatars with
        // it.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenCourseComment item) {
        ImageLoaderUtils.displayRound(mContext, (ImageView) helper.getView(R.id.iv_headimg), item.user.avatar_url);
        helper.setText(R.id.tv_name, item.user.nick_name);
        helper.setText(R.id.tv_time, DateUtil.timestamp2RecentTime(item.created_at));
        helper.setText(R.id.tv_title, item.content);
        ((RatingBar) helper.getView(R.id.rb_mark)).setStar(Float.valueOf(item.star_nr));
        helper.setText(R.id.tv_zan_num, String.valueOf(item.zan_nr));
        // Only 0 counts as not liked; any other value shows the button selected.
        if (item.is_zaned == 0) {
            helper.getView(R.id.zanbtn).setSelected(false);
        } else {
            helper.getView(R.id.zanbtn).setSelected(true);
        }
        // Makes the like button a child click target, so a tap reaches the host's item-child click
        // listener instead of the row click.
        helper.addOnClickListener(R.id.zanbtn);

    }
}
