/*
 * Lists one user's questions, answers or mentions, chosen by a type string from the launching
 * intent, in pages of ten. The type picks the title in initView and the endpoint in both initData
 * and pullUp. Replies reach onNext, which appends them to the questions list the adapter shows.
 * pullUp pages on from the last item's ref_val, and op_type marks whether the pending request is a
 * follow-up.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.hotanswer.adapter.HotAnswerAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserQuestionMoreActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    public static final String USER_ID = "user_id";
    /**
     * Intent key for the list kind; initView, initData and pullUp each branch on it.
     */
    public static final String TYPE = "type";

    /**
     * One request code shared by all three endpoints.
     */
    private static final int ACTION_GET_USER_QUESTION = 14;


    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    Context mContext;
    private View notDataView;
    HotAnswerAdapter questionAdapter;
    /**
     * Shared with the adapter; onNext appends to it in place.
     */
    public List<Question> questions = new ArrayList<>();
    String uid, type;

    /**
     * uid and type travel under USER_ID and TYPE, the keys initIntent reads.
     */
    public static final void start(Context context, String uid, String type) {
        Intent intent = new Intent();
        intent.setClass(context, UserQuestionMoreActivity.class);
        intent.putExtra(USER_ID, uid);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Each of the three known types calls its own endpoint; a null or other type sends
        // nothing, so the list stays empty and pullUp is never reached.
        if (type != null && type.equals("question")) {
            action.getUserQuestions(ACTION_GET_USER_QUESTION, uid, op_type, count, ref_val);
        } else if (type != null && type.equals("answer_question")) {
            action.getUserAnswers(ACTION_GET_USER_QUESTION, uid, op_type, count, ref_val);
        } else if (type != null && type.equals("at_question")) {
            action.getUserAtQuestion(ACTION_GET_USER_QUESTION, uid, op_type, count, ref_val);
        }
    }

    @Override
    public void initView() {
        mContext = this;
        // Same three types as initData; any other value leaves setTitle uncalled.
        if (type != null && type.equals("question")) {
            setTitle(getString(R.string.user_question));
        } else if (type != null && type.equals("answer_question")) {
            setTitle(getString(R.string.user_answer));
        } else if (type != null && type.equals("at_question")) {
            setTitle(getString(R.string.user_ated));
        }
        questionAdapter = new HotAnswerAdapter(this,
                questions);
        questionAdapter.openLoadAnimation();
        rvSubject.setAdapter(questionAdapter);
        rvSubject.setHasFixedSize(true);
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext));
        questionAdapter.setOnLoadMoreListener(this, rvSubject);
        // Inflated against the RecyclerView's parent but not attached; the adapter shows it while
        // the list is empty.
        notDataView = getLayoutInflater().inflate(R.layout.empty_question, (ViewGroup) rvSubject.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        questionAdapter.setEmptyView(notDataView);
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        uid = intent.getStringExtra(USER_ID);
        type = intent.getStringExtra(TYPE);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onNext(int action, Object object) {
        if (action == ACTION_GET_USER_QUESTION) {
            // Since all three endpoints share one request code, every reply is cast to
            // HotQuestion.
            HotQuestion data = (HotQuestion) ((BaseTypeResponse) object).data;
            List<Question> temp = data.questions;
            // An empty page hides the load-more footer and shows a toast, even on the first load.
            if (temp.size() == 0) {
                questionAdapter.loadMoreEnd(true);
                showToast(getString(R.string.no_more_data));
                return;
            }
            questions.addAll(temp);
            questionAdapter.notifyDataSetChanged();
            // Only a follow-up page has a load-more in progress to mark complete.
            if (op_type == 3)
                questionAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(int action, Throwable e) {
        super.onError(action, e);
        // Only a follow-up failure marks the footer failed; a first-load failure goes to the base
        // handler alone.
        if (op_type == 3)
            questionAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil.i("devuser   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!! ");
        // Compares the total loaded with count: a first page of 4 ends paging, while 10 then 2
        // makes 12 and asks once more, stopping when the reply is empty.
        if (questionAdapter.getData().size() < count) {
            questionAdapter.loadMoreEnd(true);
        } else {
            // pullUp reads the last question, so at least one must be loaded.
            if (questions.size() > 0)
                pullUp();
        }
    }

    String ref_val;
    /**
     * Page size per request and the threshold used in onLoadMoreRequested.
     */
    int count = 10;
    // 1 = initial load, 3 = load more
    int op_type = 1;

    private void pullUp() {
        op_type = 3;
        // The last item's ref_val is the cursor the next page follows.
        ref_val = questions.get(questions.size() - 1).ref_val;
        // Must match initData's branches so follow-up pages come from the same endpoint as the
        // first.
        if (type != null && type.equals("question")) {
            action.getUserQuestions(ACTION_GET_USER_QUESTION, uid, op_type, count, ref_val);
        } else if (type != null && type.equals("answer_question")) {
            action.getUserAnswers(ACTION_GET_USER_QUESTION, uid, op_type, count, ref_val);
        } else if (type != null && type.equals("at_question")) {
            action.getUserAtQuestion(ACTION_GET_USER_QUESTION, uid, op_type, count, ref_val);
        }

    }
}
