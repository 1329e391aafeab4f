/*
 * Binds open courses into list rows with a poster loaded by Glide, the title, the learner count
 * and a relative creation time.
 */
package com.prisavan.alevel.ui.appointment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourses;
import com.prisavan.alevel.utils.DateUtil;

import java.util.List;

public class TeacherOpenCourseAdapter extends BaseQuickAdapter<OpenCourses, BaseViewHolder> {
    /**
     * The context argument is not stored; convert relies on the base class's mContext.
     */
    public TeacherOpenCourseAdapter(Context context, List<OpenCourses> opencourseList) {
        super(R.layout.item_teacher_opencourse, opencourseList);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenCourses item) {
        Glide.with(mContext).load(item.img_url).into((ImageView) helper.getView(R.id.iv_posters_left));
        helper.setText(R.id.tv_title_left, item.title);
        // Passing a string keeps a numeric count from being taken as a string resource id by
        // setText.
        helper.setText(R.id.tv_study_num, String.valueOf(item.learn_nr));
        helper.setText(R.id.tv_time_left, DateUtil.timestamp2RecentTime(item.created_at));
    }
}
