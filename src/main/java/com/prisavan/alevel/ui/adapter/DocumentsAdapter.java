/*
 * Shows SubKnowledge units as numbered rows inside a SwipeMenuLayout whose swipe menu is switched
 * on or off for all rows at once. Clicks on the delete button and on the row's left part go to the
 * adapter's child-click listener.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubKnowledge;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.util.List;

public class DocumentsAdapter extends BaseQuickAdapter<SubKnowledge, BaseViewHolder> {
    public int selectId = -1;
    boolean isSwipeEnable = false;

    public DocumentsAdapter(Context context, List<SubKnowledge> data) {
        super(R.layout.unit_item, data);
    }

    public void setSelectId(int id) {
        selectId = id;
        notifyDataSetChanged();
    }

    public void setSwipeEnable(boolean isSwipeEnable) {
        this.isSwipeEnable = isSwipeEnable;
        // Rebinds so that rows already on screen pick up the new swipe setting.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SubKnowledge item) {
        helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_unitname, item.title);
        ((SwipeMenuLayout) helper.getView(R.id.sml_root)).setSwipeEnable(isSwipeEnable);
        helper.addOnClickListener(R.id.btnDelete).addOnClickListener(R.id.rl_left);
    }
}
