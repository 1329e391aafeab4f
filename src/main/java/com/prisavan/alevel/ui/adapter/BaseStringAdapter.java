/*
 * Renders a list of strings as numbered cells and highlights the cell whose position equals
 * selectId.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;

import java.util.List;

public class BaseStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Layout position of the highlighted cell; -1 matches no row, so nothing is highlighted.
     */
    public int selectId = -1;

    public BaseStringAdapter(Context context, List<String> data) {
        super(R.layout.item_string, data);
    }

    public void setSelectId(int id) {
        selectId = id;
        // Rebinding every row clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The cell shows its 1-based position rather than the string itself, so position 0 reads
        // "1".
        helper.setText(R.id.text, String.valueOf(helper.getAdapterPosition() + 1));
        if (helper.getLayoutPosition() == selectId) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f5));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

    }
}
