/*
 * Binds each teacher's avatar, loaded from avatar_url through ImageLoaderUtils, and the name and
 * alias texts to one row. Unlike CourseTeacherAdapter it does not override the item count, and
 * CourseAdapter lays it out as a two-column grid.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.OverView;
import com.prisavan.alevel.utils.ImageLoaderUtils;

import java.util.List;

public class CourseTeacherMinAdapter extends BaseQuickAdapter<OverView.TopTeacher, BaseViewHolder> {
    public CourseTeacherMinAdapter(Context context, List<OverView.TopTeacher> courses) {
        super(R.layout.item_course_teacher_n, courses);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverView.TopTeacher item) {
        ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.iv_tea_head) ,item.avatar_url);
        helper.setText(R.id.tv_name_zh,item.name);
        helper.setText(R.id.tv_name_en,item.alias);
    }
}
