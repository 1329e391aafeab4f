/*
 * Binds each tag string to the single text view of its row; CourseAdapter uses it for the
 * horizontal tag strip inside every course card.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;

import java.util.List;

public class CourseTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CourseTagAdapter(Context context, List<String> courses) {
        super(R.layout.item_course_tag_n, courses);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag_num,item);
    }
}
