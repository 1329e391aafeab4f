/*
 * Shows one subject image per row, loaded by Glide from each item's img_3x URL.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubjectsInfo;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<SubjectsInfo, BaseViewHolder> {

    private Context context;

    public SubjectAdapter(Context context, List<SubjectsInfo> list) {
        super(R.layout.subject_item, list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, SubjectsInfo item) {
        // thumbnail(0.1f) first shows a copy at a tenth of the size, and then replaces it with the
        // full image.
        Glide.with(context).load(item.img_3x).thumbnail(0.1f).into((ImageView) helper.getView(R.id.iv_subject));
    }
}
