/*
 * Shows reward amount strings with at most one highlighted entry; selectId holds the highlighted
 * layout position, and -1 means none.
 */
package com.prisavan.alevel.ui.hotanswer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;

import java.util.List;

public class RewardMoneyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public int selectId = -1;

    public RewardMoneyAdapter(Context context, List<String> list) {
        super(R.layout.item_money, list);
    }

    /**
     * Rebinds all rows so the old highlight is cleared and the new one drawn.
     */
    public void setSelectItem(int selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    public int getSelectId() {
        return selectId;
    }

    public void clearSelect() {
        this.selectId = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final String info) {
        holder.setText(R.id.tv_money, info);
        // Both text colour and background are set in each branch so a recycled view does not keep
        // another row's highlight.
        if (holder.getLayoutPosition() == selectId) {
            ((TextView) holder.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getView(R.id.tv_money).setBackgroundResource(R.drawable.border_money_select);
        } else {
            ((TextView) holder.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.txt_c6));
            holder.getView(R.id.tv_money).setBackgroundResource(R.drawable.border_money_normal);
        }
    }

}
