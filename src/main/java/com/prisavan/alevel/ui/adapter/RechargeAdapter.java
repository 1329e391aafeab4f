/*
 * Shows recharge packages by title and highlights the one the user picked. The highlight is driven
 * by selectItem, and -1 means nothing is selected.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.RechargePackage;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargePackage, BaseViewHolder> {


    Context context;
    private int selectItem = -1;

    public RechargeAdapter(Context mContext, List<RechargePackage> datas) {
        super(R.layout.item_recharge, datas);
        this.context = mContext;
    }

    /**
     * Rebinds every row so the previously selected row also redraws as unselected.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public void clearSelect() {
        this.selectItem = -1;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargePackage Course) {
        holder.setText(R.id.tv_money, Course.title);
        RelativeLayout rl_info = holder.getView(R.id.rl_info);
        // The comparison uses the adapter position, so the index passed to setSelectItem must be a
        // position in this adapter, including any header offset the base adapter adds.
        if (holder.getAdapterPosition() == selectItem) {
            rl_info.setSelected(true);
            holder.getView(R.id.tv_money).setSelected(true);
        } else {
            rl_info.setSelected(false);
            holder.getView(R.id.tv_money).setSelected(false);
        }
    }
}
