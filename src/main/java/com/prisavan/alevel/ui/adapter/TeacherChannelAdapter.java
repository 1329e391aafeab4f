/*
 * Shows OrderCat chips with any number selected. setSelect toggles the item at a data position in
 * the select list, and convert colours each chip by whether select contains it.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.OrderCats;

import java.util.ArrayList;
import java.util.List;

public class TeacherChannelAdapter extends BaseQuickAdapter<OrderCats.OrderCat, BaseViewHolder> {

    //选中的项
    public List<OrderCats.OrderCat> select = new ArrayList<>();

    public TeacherChannelAdapter(Context context, List<OrderCats.OrderCat> data) {
        super(R.layout.item_goodat_channel, data);
    }

    public void setSelect(int i) {
        if (select.contains(mData.get(i))){
            select.remove(mData.get(i));
        }else{
            select.add(mData.get(i));
        }
        // A full refresh rebinds every chip against the updated select list.
        notifyDataSetChanged();
    }

    public List<OrderCats.OrderCat> getSelect() {
        return select;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCats.OrderCat item) {
        helper.setText(R.id.name, item.name);

        //当前选中颜色
        if (select.contains(item)) {
            ((TextView) (helper.getView(R.id.name))).setTextColor(mContext.getResources().getColor(R.color.txt_00becb));
            helper.itemView.setBackgroundResource(R.drawable.bg_channel_selected);
        }
        //正常颜色
        else {
            ((TextView) (helper.getView(R.id.name))).setTextColor(mContext.getResources().getColor(R.color.txt_6a));
            helper.itemView.setBackgroundResource(R.drawable.bg_channel_normal);
        }
    }
}
