/*
 * Lists Filters.Skills as channel tags and keeps a multi-selection in select, which a tap toggles
 * by position and saved ids can preset. convert colours each row by whether select contains its
 * item, so each change to select is followed by a full rebind.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Filters;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<Filters.Skills, BaseViewHolder> {

    /**
     * Selected skills, where membership is tested with contains and remove and so relies on
     * Skills.equals.
     */
    public List<Filters.Skills> select = new ArrayList<>();

    public ChannelAdapter(Context context, List<Filters.Skills> data) {
        super(R.layout.item_goodat_channel, data);
    }

    public void setSelect(int position) {
        // Toggles the item: if position 2 is already selected it is removed, otherwise it is
        // added, and a position outside mData throws.
        if (select.contains(mData.get(position))) select.remove(mData.get(position));
        else select.add(mData.get(position));
        notifyDataSetChanged();
    }

    public List<Filters.Skills> getSelect() {
        // Returns the live list, so changes made by the caller affect what convert highlights.
        return select;
    }

    public void setSelect(List<String> ids) {
        for (int i = 0; i < ids.size(); i++) {
            for (int j = 0; j < getData().size(); j++) {
                // Every item whose id equals a given id is added, and ids with no match are
                // ignored.
                if (ids.get(i).equals(getData().get(j).id))
                    select.add(getData().get(j));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Filters.Skills item) {
        helper.setText(R.id.name, item.name);
        if (select.contains(item)) {
            ((TextView) helper.getView(R.id.name)).setTextColor(mContext.getResources().getColor(R.color.txt_00becb));
            helper.itemView.setBackgroundResource(R.drawable.bg_channel_selected);
        } else {
            ((TextView) helper.getView(R.id.name)).setTextColor(mContext.getResources().getColor(R.color.txt_6a));
            helper.itemView.setBackgroundResource(R.drawable.bg_channel_normal);
        }
    }

}
