/*
 * Lists plain strings in item_list_region rows and marks at most one of them with a check icon:
 * the one whose adapter position equals selectItem.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;

import java.util.List;

public class ListStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 marks no row until setSelectItem is called.
     */
    private int selectItem = -1;

    public ListStringAdapter(Context context, List<String> data) {
        super(R.layout.item_list_region, data);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }


    @Override
    protected void convert(BaseViewHolder holder, final String region) {

        holder.setText(R.id.name, region);

        // setSelectItem redraws every row, so the previous row's icon is hidden again when the
        // mark moves.
        if (holder.getAdapterPosition() == selectItem) {
            holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_check).setVisibility(View.GONE);
        }
    }
}
