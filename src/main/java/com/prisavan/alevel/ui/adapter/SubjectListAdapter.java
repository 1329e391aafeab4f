/*
 * Shows transcript subject entries as chips, with at most one highlighted position held in
 * selectItem. Highlighting works by comparing each row's adapter position with that index.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Filters;

import java.util.List;

public class SubjectListAdapter extends BaseQuickAdapter<Filters.Tarnscript.TarnscriptScore.Subject_t, BaseViewHolder> {

    /**
     * -1 matches no row, since adapter positions start at 0, so nothing is highlighted at first.
     */
    private int selectItem = -1;

    public int getSelectItem() {
        return selectItem;
    }

    public SubjectListAdapter(Context context, List<Filters.Tarnscript.TarnscriptScore.Subject_t> data) {
        super(R.layout.item_goodat_channel,data);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // A full refresh rebinds both the previously highlighted row and the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Filters.Tarnscript.TarnscriptScore.Subject_t item) {
        helper.setText(R.id.name, item.name);
        ((TextView) (helper.getView(R.id.name))).setTextColor(mContext.getResources().getColor(R.color.txt_00becb));
        helper.itemView.setBackgroundResource(R.drawable.bg_channel_selected);
        //当前选中颜色
        if (helper.getAdapterPosition() == selectItem) {
            helper.itemView.setBackgroundResource(R.drawable.bg_channel_selected);
        } else {//正常未选中颜色
            helper.itemView.setBackgroundResource(R.drawable.bg_channel_normal);
        }
    }
}
