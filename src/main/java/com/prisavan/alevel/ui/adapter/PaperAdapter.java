/*
 * Binds each saved paper row with its title, formatted creation time, favourite checkbox and an
 * expandable action bar. selectId marks the one row whose action bar toggles open or closed when
 * it is rebound. Expand, edit, rename, favourite and delete taps go to the host through the
 * child-click listener.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.Paper;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.LogUtil;

import java.util.List;

public class PaperAdapter extends BaseQuickAdapter<Paper, BaseViewHolder> {
    /**
     * Layout position of the row whose actions toggle, with -1 for none.
     */
    public int selectId = -1;

    public PaperAdapter(Context mContext, List<Paper> data) {
        super(R.layout.item_paper, data);
    }

    /**
     * Rebinds all rows, so calling it again with the same position flips that row's bar back.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Paper item) {
        helper.setText(R.id.tv_name, item.title);

        helper.setText(R.id.tv_time, DateUtil.timestamp2TimeTotal(item.created_at));
        final LinearLayout llAction = helper.getView(R.id.ll_action);

        // The selected row inverts its current visibility and arrow icon, while every other row is
        // forced closed.
        if (helper.getLayoutPosition() == selectId) {
            if (llAction.getVisibility() == View.GONE) {
                helper.setImageResource(R.id.iv_right, R.mipmap.exp_open);
                llAction.setVisibility(View.VISIBLE);
            } else {
                helper.setImageResource(R.id.iv_right, R.mipmap.exp_close);
                llAction.setVisibility(View.GONE);
            }
        } else {
            helper.setImageResource(R.id.iv_right, R.mipmap.exp_close);
            llAction.setVisibility(View.GONE);
        }

        LogUtil.i("devuser   PaperAdapter   convert item.title==" + item.title + ", item.is_favorited===" + item.is_favorited);
        // is_favorited must be non-null, and only the exact string "1" checks the box.
        if (item.is_favorited.equals("1")) {
            CheckBox cb = helper.getView(R.id.cb_fav);
            cb.setChecked(true);
        } else {
            CheckBox cb = helper.getView(R.id.cb_fav);
            cb.setChecked(false);
        }
        // The host tells these taps apart by view id.
        helper.addOnClickListener(R.id.ll_edit)
                .addOnClickListener(R.id.iv_right)
                .addOnClickListener(R.id.ll_rename)
                .addOnClickListener(R.id.ll_fav)
                .addOnClickListener(R.id.ll_delete);


    }
}
