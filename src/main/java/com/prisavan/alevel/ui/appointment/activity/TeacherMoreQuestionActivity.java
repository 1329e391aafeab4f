/*
 * Shows a paged list of questions tied to the user whose id arrives as the "uid" extra, using the
 * hot-answer adapter. initData requests the first page through action.getTeacherAnswers with
 * op_type 1. onLoadMoreRequested sets op_type to 3 and sends the last question's ref_val as the
 * cursor. onNext appends each reply to the shared questions list and updates the load-more footer.
 */
package com.prisavan.alevel.ui.appointment.activity;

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
import com.prisavan.alevel.utils.LogUtil;

public class TeacherMoreQuestionActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The only request code used here.
     */
    private static final int ACTION_GET_TEACHER_QUESTIONS = 11;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    HotAnswerAdapter mHotAnswerAdapter;

    /**
     * Its questions list is shared with the adapter, so appending to it and notifying redraws the
     * rows.
     */
    public HotQuestion mHotQuestion = new HotQuestion();

    /**
     * Page size: a load-more reply with fewer items stops further loading.
     */
    int count=10;
    // 1: first load, 3: load more
    int op_type=1;
    /**
     * Cursor taken from the last loaded question; it is null for the first page.
     */
    String ref_val;

    private String uid;
    private View notDataView;

    /**
     * Launches this screen, putting the id under "uid", the key initIntent reads back.
     */
    public static final void start(Context context, String data) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherMoreQuestionActivity.class);
        intent.putExtra("uid", data);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        uid=getIntent().getStringExtra("uid");
        LogUtil.i("devuser   TeacherMoreEvaluationActivity   initIntent    uid==="+uid);
    }

    @Override
    public void initTitle() {
        // initView passes mContext to the layout manager.
        mContext=this;

        setTitle(R.string.question);
    }

    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mHotAnswerAdapter=new HotAnswerAdapter(this, mHotQuestion.questions);
        rvSubject.setAdapter(mHotAnswerAdapter);
        mHotAnswerAdapter.setOnLoadMoreListener(this, rvSubject);

        // The empty view is inflated unattached and shown by the adapter while there are no
        // questions.
        notDataView= getLayoutInflater().inflate(R.layout.empty_question, (ViewGroup)rvSubject.getParent(), false);
        notDataView.setOnClickListener(e->{

        });
        mHotAnswerAdapter.setEmptyView(notDataView);
    }

    @Override
    public void initData() {
        // First page: op_type 1 and a null cursor.
        action.getTeacherAnswers(ACTION_GET_TEACHER_QUESTIONS, uid,op_type,count, ref_val);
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
    public void onError(int reqCode, Throwable error) {
        // Any error once op_type is 3 marks the load-more footer as failed.
        if (op_type != 1) {
            mHotAnswerAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int REQUEST_CODE, Object httpResult) {

        super.onNext(REQUEST_CODE, httpResult);
        if (REQUEST_CODE == ACTION_GET_TEACHER_QUESTIONS) {
            BaseTypeResponse<HotQuestion> response = (BaseTypeResponse<HotQuestion>)httpResult;
            HotQuestion temp=response.data;
            if (op_type != 1) {
                // For load-more, a page of 3 (< 10) ends paging; a full 10 allows another request.
                if (temp.questions.size() < count) {
                    mHotAnswerAdapter.loadMoreEnd(true);
                } else {
                    mHotAnswerAdapter.loadMoreComplete();
                }
            }
            for(int i=0;i<temp.questions.size();i++){
                LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested   teacherComments.comments.toString=="+temp.questions.get(i).toString());
            }
            // Appends to the list the adapter already holds, keeping earlier pages.
            mHotQuestion.questions.addAll(temp.questions);
            LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested   teacherComments.comments=="+mHotQuestion.questions.size());
            mHotAnswerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Stays 3 for the rest of the screen's life.
        op_type=3;

        LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested    ");
        // The cursor is the ref_val of the last question in the list.
        ref_val=mHotQuestion.questions.get(mHotQuestion.questions.size()-1).ref_val;
        action.getTeacherAnswers(ACTION_GET_TEACHER_QUESTIONS, uid,op_type,count, ref_val);
    }

}
