/*
 * Binds each revision question row to a nested vertical list of its options, driven by a
 * MyExamOptionAdapter, and records the learner's chosen option per question in the answer map
 * keyed by question id. Each bind builds a fresh option adapter, copies the explain flags onto it,
 * restores the selection from answer (seeded from a saved user_answer), and wires option taps and
 * delete callbacks. Delete callbacks from the option list are forwarded to the listener set with
 * setOnDelListener, carrying the row position.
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

public class MyPracticeAdapter extends BaseQuickAdapter<RevisionQuestion, BaseViewHolder> {

    public boolean flage = false;
    public Map<Integer, String> selected = new HashMap();
    boolean isShowExplainDirect = false;
    /**
     * Chosen options keyed by question id; getAnswerMap hands out this same map, so callers see
     * later taps.
     */
    public Map<String, PreAnswer> answer = new HashMap<>();
    boolean isNeedExplainView = false;
    boolean isShowExplainDirect2=false;
    public MyPracticeAdapter(Context context, List<RevisionQuestion> list) {
        super(R.layout.item_my_practice, list);
    }
    public void setShowExplainDirect2(boolean showExplainDirect2) {
        isShowExplainDirect2 = showExplainDirect2;
    }
    public void setExplainShow(boolean show) {
        isShowExplainDirect = show;
    }
    public void setNeedExplainView(boolean show) {
        isNeedExplainView = show;
    }

    public Map<String, PreAnswer> getAnswerMap() {
        return answer;
    }

    @Override
    protected void convert(BaseViewHolder helper, RevisionQuestion item) {

        // Questions with any option of item type 4 get no tap listener, so their options can't be
        // picked here.
        boolean has4item=false;
        for (int i = 0; i < item.options.size(); i++) {//是否有4类型
            if(item.options.get(i).getItemType()==4){
                has4item=true;
                break;
            }
        }

        // A new option adapter is made on every bind; the field keeps only the most recently bound
        // row's adapter.
        mExamOptionAdapter = new MyExamOptionAdapter(mContext, item.options);
        mExamOptionAdapter.setNeedExplainView(isNeedExplainView);
        mExamOptionAdapter.setExplainShow(isShowExplainDirect);
        mExamOptionAdapter.setShowExplainDirect2(false);
        RecyclerView recyclerView = helper.getView(R.id.rv_practice);
        LinearLayoutManager layoutManager = new LinearLayoutManager(helper.getConvertView().getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mExamOptionAdapter);
        if(!has4item) {
            mExamOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LogUtil.i("zhangjinhe1 PracticeAdapter   onSimpleItemClick ");
                    // Only inner positions are accepted: with 6 options, taps on positions 1 to 4
                    // are stored and positions 0 and 5 are ignored. The position is turned into
                    // the stored answer_option text by StudyHelper.getOptionNum.
                    if (position > 0 && position < item.options.size() - 1) {
                        ((MyExamOptionAdapter) adapter).setSelectItem(position);
                        PreAnswer answer1 = new PreAnswer();
                        answer1.answer_option = StudyHelper.getOptionNum(position);
                        answer.put(item.id, answer1);
                    }

                }
            });
        }
        // This runs each time the row is bound. A saved user_answer is put under the question id
        // unless an answer was tapped earlier for that question, which wins.
        if(item.user_answer!=null){
            LogUtil.i("zjh OptionAdapter  seOptionTitle  item.user_answer=="+item.user_answer.toString());
            if(item.user_answer.answer_option!=null&&!TextUtils.isEmpty(item.user_answer.answer_option)){
                if(!answer.containsKey(item.id))answer.put(item.id, item.user_answer);
            }

        }
        // Restores the highlight from the map on every bind, since recycled rows get a new option
        // adapter with no selection.
        if(answer.containsKey(item.id) && !TextUtils.isEmpty(answer.get(item.id).answer_option)){
            mExamOptionAdapter.setSelectItem(StudyHelper.getOptionIndex(answer.get(item.id).answer_option));
        }

        mExamOptionAdapter.setOnDelListener(new MyExamOptionAdapter.onSwipeListener2() {
            @Override
            public void onDel(int pos) {

                LogUtil.i("zhangjinhe    mExamOptionAdapter.setOnDelListener   helper.getAdapterPosition()==="+helper.getAdapterPosition());
                // Passes the question row's adapter position, not the option position the callback
                // received.
                mOnSwipeListener.onDel(helper.getAdapterPosition());
            }
        });
    }
    //删除改变实现监听回调
    private onSwipeListener mOnSwipeListener;
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;

    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    public interface onSwipeListener {
        void onDel(int pos);
    }
    MyExamOptionAdapter mExamOptionAdapter;
}
