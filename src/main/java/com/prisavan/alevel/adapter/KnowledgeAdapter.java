/*
 * Binds SubUnit rows as a numbered list that shows each name in the item_knowledge_n layout.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubUnit;

import java.util.List;

public class KnowledgeAdapter extends BaseQuickAdapter<SubUnit, BaseViewHolder> {




    public KnowledgeAdapter(Context context, List<SubUnit> data) {
        super(R.layout.item_knowledge_n, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SubUnit item) {
        // Numbering starts at 1 from the adapter position, so the third row (position 2) shows
        // "3".
        helper.setText(R.id.tv_id,String.valueOf(helper.getAdapterPosition()+1));
        helper.setText(R.id.tv_title,item.name);
    }
}
