/*
 * Shows a list of strings as channel chips, where at most one chip has the selected background.
 * setSelectItem stores the position and redraws every row; the default of -1 matches no row.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;

import java.util.List;

public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectItem = -1;

    public int getSelectItem() {
        return selectItem;
    }

    public StringAdapter(Context mContext, List<String> datas) {
        super(R.layout.item_goodat_channel, datas);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String str) {
        holder.setText(R.id.name, str);
        ((TextView)holder.getView(R.id.name)).setTextColor(mContext.getResources().getColor(R.color.txt_00becb));
        holder.itemView.setBackgroundResource(R.drawable.bg_channel_selected);
        // Every row is set explicitly because rows are recycled, so an unselected row could
        // otherwise keep the selected background.
        if (holder.getAdapterPosition() == selectItem) {
            holder.itemView.setBackgroundResource(R.drawable.bg_channel_selected);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_channel_normal);
        }
    }
}
