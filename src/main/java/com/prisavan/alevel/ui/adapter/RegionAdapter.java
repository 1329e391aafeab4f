/*
 * Shows each region's name in a simple list row.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.RegionModel;

import java.util.List;

public class RegionAdapter extends BaseQuickAdapter<RegionModel, BaseViewHolder> {


    public RegionAdapter(Context mContext, List<RegionModel> datas) {
        super(R.layout.item_list_region, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, RegionModel region) {
        // Only the name is bound, into the row's name view.
        holder.setText(R.id.name, region.getName());
    }
}
