/*
 * Shows a paged list of comments about the user whose id arrives as the "uid" extra, and lets a
 * logged-in viewer like or unlike each comment. initData asks the inherited action object for the
 * first page with op_type 1. onLoadMoreRequested switches op_type to 3 and sends the last
 * comment's ref_val as the cursor. onNext appends each page to the one list the adapter shares.
 * Like requests carry the tapped row inside their request code, so the reply can update that row's
 * liked flag and count.
 */
package com.prisavan.alevel.ui.appointment.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.TeacherComments;
import com.prisavan.alevel.ui.appointment.adapter.TeacherEvaluationAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

public class TeacherMoreEvaluationActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * The page code is 11 and like codes are 15 + 100 * (row + 1), for example 115 for row 0, so
     * the two kinds of code can never collide.
     */
    private static final int ACTION_GET_TEACHER_COMMENTS = 11;
    private static final int ACTION_COMMENTS_ZAN_OP = 15;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    /**
     * Built over teacherComments.comments, so appending to that list and calling
     * notifyDataSetChanged is how new rows appear.
     */
    TeacherEvaluationAdapter openCourseCommentAdapter;

    /**
     * Page size: a load-more reply with fewer items than this ends paging.
     */
    int count = 10;
    // 1: first load, 3: load more
    int op_type = 1;
    /**
     * Cursor for the next page, taken from the last loaded comment; it is null on the first
     * request.
     */
    String ref_val;

    /**
     * The list object inside is shared with the adapter, so replies are appended to it rather than
     * replacing it.
     */
    TeacherComments teacherComments = new TeacherComments();

    private String uid;
    private View notDataView;
    /**
     * Position of the comment whose like reply is being applied, read from the reply's request
     * code; onNext flips that row. -1 until the first reply.
     */
    int comment_op_index = -1;

    @Override
    public void initIntent() {
        // The id is sent with every page request.
        uid=getIntent().getStringExtra("uid");
        LogUtil.i("devuser   TeacherMoreEvaluationActivity   initIntent    uid==="+uid);
    }

    @Override
    public void initTitle() {
        // initView passes mContext to the layout manager and the adapter.
        mContext=this;

        setBackTitle(R.string.personal_information);
        setTitle(R.string.evaluate);
    }

    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvSubject.setHasFixedSize(true);

        openCourseCommentAdapter=new TeacherEvaluationAdapter(mContext, teacherComments.comments);
        rvSubject.setAdapter(openCourseCommentAdapter);
        openCourseCommentAdapter.setOnLoadMoreListener(this, rvSubject);
        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it while the list is empty.
        notDataView = getLayoutInflater().inflate(R.layout.empty_evaluation, (ViewGroup)rvSubject.getParent(), false);
        notDataView.setOnClickListener(e->{

        });
        openCourseCommentAdapter.setEmptyView(notDataView);

        // Only taps on the like button are handled; with no login token the login prompt shows and
        // no request is sent.
        openCourseCommentAdapter.setOnItemChildClickListener((adapter, view, index) -> {
            if(view.getId()==R.id.zanbtn){
                if(Global.token==null){
                    showLoginTipWin();
                    return;
                }
                // An already-liked row sends del_zan, otherwise add_zan; the row rides in the
                // code, e.g. row 2 gives 15 + 300 = 315.
                if(teacherComments.comments.get(index).is_zaned==1){
                    action.commentsOp(ACTION_COMMENTS_ZAN_OP + 100 * (index + 1),teacherComments.comments.get(index).id,"del_zan");
                }else {
                    action.commentsOp(ACTION_COMMENTS_ZAN_OP + 100 * (index + 1),teacherComments.comments.get(index).id,"add_zan");
                }
            }
        });
    }

    @Override
    public void initData() {
        // First page: op_type is 1 and ref_val is still null.
        action.getTeacherComments(ACTION_GET_TEACHER_COMMENTS, uid,op_type,count, ref_val);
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
        // Only a failed load-more resets the footer; a failed first load or like request changes
        // nothing here.
        if (reqCode == ACTION_GET_TEACHER_COMMENTS && op_type != 1) {
            openCourseCommentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int REQUEST_CODE, Object httpResult) {

        super.onNext(REQUEST_CODE, httpResult);
        if (REQUEST_CODE == ACTION_GET_TEACHER_COMMENTS) {
            // The cast assumes the action delivers BaseTypeResponse<TeacherComments> for this
            // code.
            BaseTypeResponse<TeacherComments> response = (BaseTypeResponse<TeacherComments>)httpResult;
            TeacherComments temp=response.data;
            // A first load leaves load-more state alone; a load-more page of 7 (< 10) ends paging,
            // while a full page of 10 re-arms it.
            if (op_type != 1) {
                if (temp.comments.size() < count) {
                    openCourseCommentAdapter.loadMoreEnd(true);
                } else {
                    openCourseCommentAdapter.loadMoreComplete();
                }
            }
            for(int i=0;i<temp.comments.size();i++){
                LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested   teacherComments.comments.toString=="+temp.comments.get(i).toString());
            }
            teacherComments.comments.addAll(temp.comments);
            LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested   teacherComments.comments=="+teacherComments.comments.size());
            openCourseCommentAdapter.notifyDataSetChanged();
        }else if(REQUEST_CODE % 100 == ACTION_COMMENTS_ZAN_OP && REQUEST_CODE > 100){
            // The request code carries the row: ACTION_COMMENTS_ZAN_OP + 100 * (row + 1).
            comment_op_index = REQUEST_CODE / 100 - 1;
            // Flips the local state and adjusts zan_nr by one; the reply's content is not read.
            if(teacherComments.comments.get(comment_op_index).is_zaned==0){
                teacherComments.comments.get(comment_op_index).is_zaned=1;
                teacherComments.comments.get(comment_op_index).zan_nr++;
            }else {
                teacherComments.comments.get(comment_op_index).is_zaned=0;
                teacherComments.comments.get(comment_op_index).zan_nr--;
            }
            openCourseCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // op_type stays 3 from here, so onError and onNext treat later page replies as load-more.
        op_type=3;

        // A first page shorter than count, e.g. 6 items, means no more data, so paging ends
        // without a request.
        if (openCourseCommentAdapter.getData().size() < count) {
            openCourseCommentAdapter.loadMoreEnd(true);
        } else {
            if(teacherComments.comments.size()>0){
                LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested    ");
                ref_val=teacherComments.comments.get(teacherComments.comments.size()-1).ref_val;
                action.getTeacherComments(ACTION_GET_TEACHER_COMMENTS, uid,op_type,count, ref_val);
            }
        }
    }

}
