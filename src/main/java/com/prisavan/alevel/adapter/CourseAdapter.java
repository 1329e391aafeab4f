/*
 * Binds each course card: the subject's first letter, the title and subtitle, a horizontal strip
 * of tags drawn by CourseTagAdapter, and a two-column grid of teachers drawn by
 * CourseTeacherMinAdapter inside an AutoScrollRecyclerView. The nested lists get a new layout
 * manager and adapter on each bind, so a recycled card always shows the current course's tags and
 * teachers.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.OverView;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.AutoScrollRecyclerView;

import java.util.List;

public class CourseAdapter<getItemCount> extends BaseQuickAdapter<OverView.Course, BaseViewHolder> {
    public CourseAdapter(Context context, List<OverView.Course> courses) {
        super(R.layout.item_course_n, courses);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverView.Course item) {
        // This log and the next line both take the first character of subjectType.value, so the
        // value must be non-empty; "Physics" shows as "P".
        LogUtil.i("dev   HomeFragment3    charAt==="+item.subjectType.value.charAt(0));
        helper.setText(R.id.tv_subject, item.subjectType.value.charAt(0)+"");
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_desc,item.subtitle);
        helper.setText(R.id.tv_desc,item.subtitle);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView=helper.getView(R.id.rv_tag);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new CourseTagAdapter(mContext,item.tags));
        // Taps on the chat area reach the host through the adapter's child-click listener.
        helper.addOnClickListener(R.id.rl_chat);
        AutoScrollRecyclerView recyclerView1=helper.getView(R.id.rv_teacher);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,2);
        recyclerView1.setLayoutManager(gridLayoutManager);
        recyclerView1.setAdapter(new CourseTeacherMinAdapter(mContext,item.teachers));
    }
}
