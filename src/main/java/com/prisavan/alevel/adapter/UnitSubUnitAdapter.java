/*
 * A section adapter built from two layout ids and an untyped list, whose overridden bind step has
 * an empty body.
 */
package com.prisavan.alevel.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class UnitSubUnitAdapter extends BaseSectionQuickAdapter {


    public UnitSubUnitAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }



    @Override
    protected void convert(BaseViewHolder holder, Object item) {

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {

    }

    /**
     * With this empty override, the base class binding is skipped, so convert and convertHead are
     * not reached from it and rows keep their inflated layout content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
