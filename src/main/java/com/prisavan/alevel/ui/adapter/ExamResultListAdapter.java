/*
 * Numbers each RevisionQuestion and colours it by the lists passed to setResultData: green for
 * correct ids, red for wrong ones and white for unanswered ones.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.RevisionQuestion;

import java.util.ArrayList;
import java.util.List;

public class ExamResultListAdapter extends BaseQuickAdapter<RevisionQuestion, BaseViewHolder> {
    public int selectId = -1;
    /**
     * The three lists hold question ids and start empty, so no row is coloured before
     * setResultData is called.
     */
    List<String> correct = new ArrayList<>();
    List<String> wrong = new ArrayList<>();
    List<String> null_ = new ArrayList<>();

    public ExamResultListAdapter(Context context, List<RevisionQuestion> data) {
        super(R.layout.item_string, data);
    }

    public void setResultData(List<String> correct, List<String> wrong, List<String> null_) {
        // The caller's lists are stored as given rather than copied, and none may be null, since
        // convert calls contains on each.
        this.correct = correct;
        this.wrong = wrong;
        this.null_ = null_;
        notifyDataSetChanged();
    }

    public void setSelectId(int id) {
        selectId = id;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RevisionQuestion item) {
        helper.setText(R.id.text, String.valueOf(helper.getAdapterPosition() + 1));

        // The checks run in order, so an id found in both correct and wrong shows green.
        if (correct.contains(item.id)) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.green));
        } else if (wrong.contains(item.id)) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        } else if (null_.contains(item.id)) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

    }

}
