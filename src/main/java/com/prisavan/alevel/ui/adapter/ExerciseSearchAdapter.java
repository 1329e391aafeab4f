/*
 * Shows each RevisionQuestion as a card holding a nested RecyclerView of its options. Each bind
 * builds a new OptionAdapter from item.options and hands it the two explain flags, so those flags
 * must be set before rows are bound.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.RevisionQuestion;

import java.util.List;

public class ExerciseSearchAdapter extends BaseQuickAdapter<RevisionQuestion, BaseViewHolder> {

    public boolean flage = false;

    /**
     * Holds only the option adapter of the row bound most recently.
     */
    OptionAdapter mExamOptionAdapter;

    PracticeAdapter.OnExplainClickListener onExplainClickListener;

    boolean isShowExplainDirect = false;
    boolean isShowExplainDirect2 = false;

    public ExerciseSearchAdapter(Context context, List<RevisionQuestion> objects) {
        super(R.layout.item_practice, objects);
    }

    public void setExplainShow(boolean isShowExplainDirect) {
        // Does not notify, so rows already bound keep the old value until they are rebound.
        this.isShowExplainDirect = isShowExplainDirect;
    }

    public void setShowExplainDirect2(boolean showExplainDirect2) {
        isShowExplainDirect2 = showExplainDirect2;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RevisionQuestion item) {
        // A fresh adapter for each bind keeps one question's options from showing in a recycled
        // row that now holds another question.
        mExamOptionAdapter = new OptionAdapter(mContext, item.options);
        mExamOptionAdapter.setExplainShow(isShowExplainDirect);
        mExamOptionAdapter.setShowExplainDirect2(isShowExplainDirect2);
        mExamOptionAdapter.openLoadAnimation();
        RecyclerView recyclerView = viewHolder.getView(R.id.rv_practice);
        // The nested list lays the options out vertically, from top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.getConvertView().getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mExamOptionAdapter);
    }

    public void setOnExplainClickListener(PracticeAdapter.OnExplainClickListener onExplainClickListener) {
        this.onExplainClickListener = onExplainClickListener;
    }

    public interface OnExplainClickListener {
        void onExplainClick(String explain);
    }


}
