/*
 * Shows practice questions, with each row holding a nested RecyclerView whose MockOptionAdapter
 * lists that question's options. Chosen answers go into the answer map keyed by question id, which
 * outlives row rebinding and is read back through getAnswerMap. On each bind, a saved user answer
 * fills the map only when no choice is stored yet, and the stored choice is then highlighted.
 * flage, the explain settings and the question's isCheck flag are pushed down to the option
 * adapter on every bind.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.PreAnswer;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随机练习adapter
 */

public class MockDetailAdpter extends BaseQuickAdapter<RevisionQuestion, BaseViewHolder> {
    public boolean flage = false;
    boolean isShowExplainDirect = false;
    /**
     * Replaced on every bind, so it refers only to the option adapter of the most recently bound
     * row.
     */
    MockOptionAdapter mExamOptionAdapter;
    boolean isNeedExplainView = false;
    /**
     * Filled both by option taps and by restored user answers; a tap overwrites any earlier entry
     * for the same question.
     */
    public Map<String, PreAnswer> answer = new HashMap<>();

    public MockDetailAdpter(Context context, List<RevisionQuestion> data) {
        super(R.layout.item_practice, data);
    }

    /**
     * 随机练习中，是否出现提交后立即解析
     *
     * @param isShow
     */
    public void setExplainShow(boolean isShow) {
        isShowExplainDirect = isShow;
        notifyDataSetChanged();
    }

    /**
     * Unlike setExplainShow, this does not redraw, so it takes effect from the next bind on.
     */
    public void setNeedExplainView(boolean needExplainView) {
        isNeedExplainView = needExplainView;
    }


    public Map<String, PreAnswer> getAnswerMap() {
        return answer;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RevisionQuestion item) {
        // Stops at the first option with item type 4. If one exists, no option click listener is
        // set, so taps on this question record no answer.
        boolean isContainType4 = false;
        for (int i = 0; i < item.options.size(); i++) {
            if (item.options.get(i).getItemType() == 4) {
                isContainType4 = true;
                break;
            }
        }


        mExamOptionAdapter = new MockOptionAdapter(mContext, item.options);
        mExamOptionAdapter.setNeedExplainView(isNeedExplainView);
        mExamOptionAdapter.setExplainShow(isShowExplainDirect);
        mExamOptionAdapter.openLoadAnimation();
        mExamOptionAdapter.setNewData(item.options);

        RecyclerView recyclerView = helper.getView(R.id.rv_practice);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.getConvertView().getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mExamOptionAdapter);
        if (!isContainType4) {
            mExamOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LogUtil.i("testdev1 PracticeAdapter   onSimpleItemClick ");
                    // The first and last option entries are never selectable: with 6 entries, only
                    // positions 1 to 4 are stored.
                    if (position > 0 && position < item.options.size() - 1) {
                        ((MockOptionAdapter) adapter).setSelectItem(position);
                        PreAnswer preAnswer = new PreAnswer();
                        // The stored value comes from StudyHelper.getOptionNum; getOptionIndex is
                        // used further down to turn it back into a position for highlighting.
                        preAnswer.answer_option = StudyHelper.getOptionNum(position);
                        answer.put(item.id, preAnswer);
                    }
                }
            });
        }
        if (item.user_answer != null) {
            LogUtil.i("tdv OptionAdapter  seOptionTitle  item.user_answer==" + item.user_answer.toString());
            // A saved answer is restored both as the highlighted option and in the answer map,
            // unless an option was already chosen for the question: that one wins.
            if (item.user_answer.answer_option != null && !TextUtils.isEmpty(item.user_answer.answer_option)) {
                if (!answer.containsKey(item.id)) answer.put(item.id, item.user_answer);
            }
        }
        // Highlights whatever non-empty choice is stored, whether it came from a tap or from a
        // restored answer.
        if (answer.containsKey(item.id) && !TextUtils.isEmpty(answer.get(item.id).answer_option)) {
            mExamOptionAdapter.setSelectItem(StudyHelper.getOptionIndex(answer.get(item.id).answer_option));
        }
        if (flage) {
            mExamOptionAdapter.setChoseMode(flage);
        } else {
            mExamOptionAdapter.setChoseMode(flage);
        }
        mExamOptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.cb_chose:
                        // Only the question's isCheck flag flips here; the option adapter is told
                        // of it through setSelected on the next bind.
                        if (item.isCheck) {
                            item.isCheck = false;
                        } else {
                            item.isCheck = true;
                        }
                        break;
                }
            }
        });

        mExamOptionAdapter.setSelected(item.isCheck);
    }

}
