/*
 * Shows each school's name, reusing the same row layout as the region list.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.School;

import java.util.List;

public class SchoolChoseAdapter extends BaseQuickAdapter<School, BaseViewHolder> {


    public SchoolChoseAdapter(Context mContext, List<School> datas) {
        super(R.layout.item_list_region, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, School region) {
        holder.setText(R.id.name, region.name);
    }
}
