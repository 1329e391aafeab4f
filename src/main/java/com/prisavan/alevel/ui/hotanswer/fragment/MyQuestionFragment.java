/*
 * Shows one tab of the user's own questions: solved and unsolved counts on top, a single-column
 * list below, and links to fuller solved or unsolved lists. onCreateView reads the tab, builds the
 * view, and requests that tab's questions. onNext passes the response to loadData, which fills the
 * counts and swaps in the list. Tapping a row opens the question's detail, and each "more" link
 * opens MyQuestionMoreActivity with the tab and a status.
 */
package com.prisavan.alevel.ui.hotanswer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.ui.hotanswer.activity.MyQuestionMoreActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.adapter.HotAnswerAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.prisavan.alevel.widget.EasyDividerItemDecoration;
import com.zjh.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionFragment extends BaseFragment {
    View view;
    @BindView(R.id.tv_solved)
    TextView tvSolved;
    @BindView(R.id.tv_solved_more)
    TextView tvSolvedMore;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rv_list)
    CustomeRecyclerView rvList;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_unsolved)
    TextView tvUnsolved;
    @BindView(R.id.tv_unsolved_more)
    TextView tvUnsolvedMore;

    Context mContext;
    /**
     * Passed with the request and matched in onNext to recognize the reply.
     */
    private final int ACTION_GET_MY_QUESTION_LIST = 11;
    /**
     * Given to the adapter in initView and replaced by the response list in loadData. Row clicks
     * read from this field, so it must hold the same list the adapter shows.
     */
    private List<Question> mQuestions = new ArrayList<>();

    HotAnswerAdapter mAdapter;

    private View notDataView;

    /**
     * Used as-is when the fragment has no arguments.
     */
    String tab = "questions";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        rvList.setFocusable(false);
        // A staggered grid with one vertical span lays rows out as a plain vertical list.
        rvList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvList.addItemDecoration(new EasyDividerItemDecoration(getActivity(), 1, R.drawable.divider_answer));
        mAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), mQuestions);
        rvList.setAdapter(mAdapter);
        // 加载动画：3 对应 SLIDEIN_BOTTOM，从底部滑上来
        mAdapter.openLoadAnimation(3);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("question_id", mQuestions.get(position).id);
                mContext.startActivity(intent);
            }
        });
        // Inflated against the recycler's parent only for layout params, without attaching. The
        // adapter shows it while the list is empty.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_question, (ViewGroup) rvList.getParent(), false);
        // The listener makes the empty view clickable, so taps on it are consumed and do nothing.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAdapter.setEmptyView(notDataView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            tab = getArguments().getString("tab");
        }
        // The view is kept across onCreateView, so binding and initView run once. The request is
        // still sent each time, and each response's items replace the list.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_my_question);
            initView();
        }
        action.getMyTabQuestions(ACTION_GET_MY_QUESTION_LIST, tab);
        return view;
    }

    @Override
    public void onError(int what, Throwable e) {
    }

    @Override
    public void onNext(int what, Object msg) {
        if (ACTION_GET_MY_QUESTION_LIST == what) {
            // The reply is cast to a response wrapping HotQuestion; its data must be non-null,
            // since toString is called on it.
            BaseTypeResponse<HotQuestion> response = (BaseTypeResponse<HotQuestion>) msg;
            HotQuestion questions = response.data;
            LogUtil.i("devlog  MyQuestionFragment   onNext tab==" + tab + ", questions==" + questions.toString());
            loadData(questions);
        }
    }

    private void loadData(HotQuestion questions) {
        // The counts update on every reply, even one with no questions.
        tvSolved.setText(String.format(getString(R.string.solved_s), questions.finished_nr));
        tvUnsolved.setText(String.format(getString(R.string.unsolved_ss), questions.unfinished_nr));
        // An empty list returns early, so rows from an earlier reply stay on screen.
        // questions.questions must not be null here.
        if (questions.questions.size() == 0) {
            return;
        }
        mQuestions = questions.questions;
        LogUtil.i("devlog2 MyQuestionFragment   MSG_QUESTION_GET  tab==" + tab + ",mQuestions==" + mQuestions.size());
        if (mQuestions != null && mQuestions.size() > 0) {
            mAdapter.setNewData(mQuestions);
        }
    }

    /**
     * Both links pass the current tab; only the status differs, "finished" or "unfinished".
     */
    @OnClick({R.id.tv_solved_more, R.id.tv_unsolved_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_solved_more:
                Intent intentSolved = new Intent(mContext, MyQuestionMoreActivity.class);
                intentSolved.putExtra("tab", tab);
                intentSolved.putExtra("status", "finished");
                startActivity(intentSolved);
                break;
            case R.id.tv_unsolved_more:
                Intent intentUnsolved = new Intent(mContext, MyQuestionMoreActivity.class);
                intentUnsolved.putExtra("tab", tab);
                intentUnsolved.putExtra("status", "unfinished");
                startActivity(intentUnsolved);
                break;
            default:
                break;
        }
    }
}
