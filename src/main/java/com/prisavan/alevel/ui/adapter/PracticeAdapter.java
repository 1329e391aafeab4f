/*
 * Binds each revision question as a card holding a nested OptionAdapter list, building a fresh
 * option adapter on every bind and copying the explanation flags into it. Tapping an option
 * records a PreAnswer under the question id in the shared answer map, which the host reads through
 * getAnswerMap. Tapping the last row of an unbought question reports the question id to the
 * OnExplainClickListener and opens its explanation. On bind, a saved user answer is restored into
 * both the nested adapter and the map.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.PreAnswer;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.helper.StudyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeAdapter extends BaseQuickAdapter<RevisionQuestion, BaseViewHolder> {
    public boolean flage = false;
    boolean isShowExplainDirect = false;
    boolean isShowExplainDirect2 = false;
    OnExplainClickListener onExplainClickListener;
    /**
     * Holds only the option adapter of the question bound most recently.
     */
    OptionAdapter mExamOptionAdapter;
    /**
     * Keyed by question id. Option taps and restored answers overwrite any earlier entry for the
     * same question.
     */
    public Map<String,PreAnswer> answer=new HashMap<>();
    public void setShowExplainDirect2(boolean isShowExplainDirect2) {
        this.isShowExplainDirect2 = isShowExplainDirect2;
    }

    public void setExplainShow(boolean isShowExplainDirect) {

        this.isShowExplainDirect = isShowExplainDirect;
    }

    public Map<String,PreAnswer> getAnswerMap(){
        return answer;
    }
    public PracticeAdapter(Context mContext, List<RevisionQuestion> data) {
        super(R.layout.item_practice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RevisionQuestion item) {
        // A new option adapter per bind means selection inside it starts from the restored user
        // answer below.
        mExamOptionAdapter = new OptionAdapter(mContext, item.options);
        mExamOptionAdapter.setExplainShow(isShowExplainDirect);
        mExamOptionAdapter.setShowExplainDirect2(isShowExplainDirect2);
        RecyclerView rv_revision = helper.getView(R.id.rv_practice);//选项列表
        rv_revision.setLayoutManager(new LinearLayoutManager(helper.getConvertView().getContext(), OrientationHelper.VERTICAL, false));
        rv_revision.setHasFixedSize(true);
        rv_revision.setAdapter(mExamOptionAdapter);
        mExamOptionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the title row and the last position is the explanation row, so
                // only positions in between are options. With six rows (title, four options,
                // explanation), positions 1 to 4 select and position 5 is the explanation.
                // StudyHelper.getOptionNum turns the position into the stored option label.
                if (position > 0 && (position < item.options.size() - 1)) {
                    ((OptionAdapter) adapter).setSelectItem(position);

                    PreAnswer ans = new PreAnswer();
                    ans.answer_option = StudyHelper.getOptionNum(position);
                    answer.put(item.id,ans);
                } else if ((position == item.options.size() - 1) && (item.is_buyed == 0)) {
                    //点查看解析
                    if (onExplainClickListener != null) {
                        onExplainClickListener.onExplainClick(item.id);
                    }
                    ((OptionAdapter) adapter).setShowExplainDirect2(true);
                }

            }
        });

        // StudyHelper.getOptionIndex converts the saved label back to an adapter position for
        // highlighting.
        if (item.user_answer!=null){
            mExamOptionAdapter.setSelectItem(StudyHelper.getOptionIndex(item.user_answer.answer_option));
            answer.put(item.id,item.user_answer);
        }

        // A text answer takes precedence. Otherwise any saved images are pushed into the option
        // adapter and recorded.
        if (item.user_answer != null) {
            if (item.user_answer.answer_option != null && !TextUtils.isEmpty(item.user_answer.answer_option)) {
                mExamOptionAdapter.setSelectItem(StudyHelper.getOptionIndex(item.user_answer.answer_option));
                answer.put(item.id,item.user_answer);
            } else if (item.user_answer.img_urls != null && item.user_answer.img_urls.size() > 0) {
                mExamOptionAdapter.setSelectPic(item.user_answer.img_urls);
                answer.put(item.id,item.user_answer);
            }
        }
        // Both branches pass flage, so the nested adapter's choice mode always mirrors this
        // adapter's.
        if (flage) {
            mExamOptionAdapter.setChoseMode(flage);
        } else {
            mExamOptionAdapter.setChoseMode(flage);
        }

        // The title checkbox toggles isCheck on the question model itself, so the pick survives
        // rebinds of the card.
        mExamOptionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_chose:
                        if (item.isCheck) {
                            item.isCheck = false;
                        } else {
                            item.isCheck = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Applies the stored isCheck state to the freshly created option adapter's title checkbox.
        mExamOptionAdapter.setSelected(item.isCheck);
    }

    public void setOnExplainClickListener(OnExplainClickListener listener) {
        this.onExplainClickListener = listener;
    }

    /**
     * Receives the id of the question whose explanation row was tapped.
     */
    public interface OnExplainClickListener {
        void onExplainClick(String id);
    }

}
