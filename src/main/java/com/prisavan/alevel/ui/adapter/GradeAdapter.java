/*
 * Lists grade names in single-text rows and marks one row, chosen by its position, with a grey
 * background while every other row gets white.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.GradeInfo;

import java.util.List;

public class GradeAdapter extends BaseQuickAdapter<GradeInfo, BaseViewHolder> {

    /**
     * Layout position of the marked row; -1 matches no position, so no row is marked until
     * setSelectId is called.
     */
    public int selectId = -1;

    public GradeAdapter(Context context, List<GradeInfo> list) {
        super(R.layout.item_string, list);
    }

    public void setSelectId(int id) {
        selectId = id;
        // Rebinds every row so that the old mark is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeInfo item) {
        helper.setText(R.id.text, item.name);

        // The test compares layout positions, so the value given to setSelectId must be a row
        // position, not a grade id.
        if (helper.getLayoutPosition() == selectId) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f5));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

}
