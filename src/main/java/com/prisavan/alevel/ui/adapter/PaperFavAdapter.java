/*
 * Binds favourited paper rows showing only the title. Taps on the row body and on its delete
 * button go to the host through the child-click listener, keyed by view id.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.Paper;
import com.prisavan.alevel.utils.LogUtil;

import java.util.List;

public class PaperFavAdapter extends BaseQuickAdapter<Paper, BaseViewHolder> {

    public PaperFavAdapter(Context mContext, List<Paper> data) {
        super(R.layout.item_paper_fav, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Paper item) {
        helper.setText(R.id.tv_name, item.title);

        LogUtil.i("devuser   PaperAdapter   convert item.title==" + item.title + ", item.is_favorited===" + item.is_favorited);

        // The row body and the delete button are reported separately so the host can open or
        // remove the paper.
        helper.addOnClickListener(R.id.rl_paper_item)
                .addOnClickListener(R.id.btnDelete);

    }
}
