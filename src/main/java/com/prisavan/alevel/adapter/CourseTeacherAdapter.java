/*
 * Presents teachers as a list that appears endless: getItemCount reports Integer.MAX_VALUE and
 * getItem wraps the position back into the data, so scrolling keeps cycling through the same
 * teachers.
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

public class CourseTeacherAdapter extends BaseQuickAdapter<OverView.TopTeacher, BaseViewHolder> {
    public CourseTeacherAdapter(Context context, List<OverView.TopTeacher> courses) {
        super(R.layout.item_course_teacher_n, courses);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverView.TopTeacher item) {
        ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.iv_tea_head) ,item.avatar_url);
        helper.setText(R.id.tv_name_zh,item.name);
        helper.setText(R.id.tv_name_en,item.alias);
    }

    @Override
    public OverView.TopTeacher getItem(int position) {
        // The data must be non-empty, since the modulo divides by its size; with three teachers,
        // position 7 maps to index 1.
        int realPos = position % getData().size();
        return getData().get(realPos);
    }
    /**
     * 用于设置ViewType,图片轮播的关键代码
     */
    @Override
    public int getItemViewType(int position) {
        int count = getHeaderLayoutCount() + getData().size();
        // Wraps the position by the header count plus the data size, falling back to 1 when that
        // sum is zero.
        return super.getItemViewType(position % (count <= 0 ? 1 : count));
    }
    //返回最大值，
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
