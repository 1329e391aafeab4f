/*
 * Shows each Exam's title in an item_mock row; setSelectId stores a chosen id and redraws the
 * list, while convert binds only the title.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.Exam;

import java.util.List;

public class MockAdapter extends BaseQuickAdapter<Exam, BaseViewHolder> {

    /**
     * -1 until setSelectId is called.
     */
    public int selectId = -1;

    public MockAdapter(Context context, List<Exam> data) {
        super(R.layout.item_mock, data);
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Exam exam) {
        helper.setText(R.id.tv_mock_title, exam.title);
    }


}
