/*
 * Binds teacher rows, loading each teacher's image from its URL and showing the recommendation
 * title and the alias.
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

public class TeacherAdapter extends BaseQuickAdapter<OverView.TopTeacher, BaseViewHolder> {




    public TeacherAdapter(Context context, List<OverView.TopTeacher> data) {
        super(R.layout.item_teacher_n, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OverView.TopTeacher item) {
        // mContext here is the base adapter's own field; the image is requested on every bind, so
        // a recycled row asks for the new teacher's URL.
        ImageLoaderUtils.display(mContext, ((ImageView) helper.getView(R.id.iv_head)), item.img_url);
        helper.setText(R.id.tv_role,item.recommend_title);
        helper.setText(R.id.tv_name,item.alias);
    }
}
