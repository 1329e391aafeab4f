/*
 * Shows a paged list of comments for one open course and lets the user toggle a like on each
 * comment. start passes the course id as an extra, initIntent reads it, and initData asks for the
 * first page. onNext appends each page to openCourseComments, the list the adapter displays.
 * Reaching the end of the list triggers onLoadMoreRequested, which switches op_type to 3 and asks
 * for the comments after the last loaded comment's ref_val. Like taps encode the row into the
 * request id, so the reply can find which comment to update.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.opencourse.OpenCourseComment;
import com.prisavan.alevel.model.opencourse.OpenCourseCommentList;
import com.prisavan.alevel.ui.adapter.OpenCourseCommentAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OpencourseMoreCommentsActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Action id for page requests; like requests use a separate id scheme built on
     * ACTION_COMMENTS_ZAN_OP.
     */
    private static final int ACTION_OPENCOUSE_COMMENTS = 12;
    private static final int ACTION_COMMENTS_ZAN_OP = 15;

    @BindView(R.id.rv_subject)
    RecyclerView rvComments;

    OpenCourseCommentAdapter openCourseCommentAdapter;

    /**
     * The same list instance is handed to the adapter in initView, so appending here and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    List<OpenCourseComment> openCourseComments;

    String opencourse_id;
    /**
     * Page size sent with each request; a reply shorter than this is taken to mean there are no
     * more comments.
     */
    int count = 10;
    /**
     * 1 for the first request; pullUp sets it to 3, and it stays 3 for every later page.
     */
    int op_type = 1;
    /**
     * Paging cursor: null for the first page, then the ref_val of the last loaded comment.
     */
    String ref_val;
    /**
     * Row decoded from the latest like reply.
     */
    int comment_op_index = -1;

    public OpencourseMoreCommentsActivity() {
        // Created in the constructor so the list exists before initView passes it to the adapter.
        openCourseComments = new ArrayList<>();
    }

    public static final void start(Context context,String opencourse_id) {
        Intent intent = new Intent();
        intent.setClass(context, OpencourseMoreCommentsActivity.class);
        intent.putExtra("opencourse_id", opencourse_id);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initIntent(){
        opencourse_id = getIntent().getStringExtra("opencourse_id");
    }

    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(R.string.openclass);
    }

    @Override
    public void initData() {
        // First page: op_type is still 1 and ref_val is still null at this point.
        action.getOpencoursesMoreComments(ACTION_OPENCOUSE_COMMENTS, opencourse_id,op_type,count, ref_val);
    }

    @Override
    public void initView() {
        rvComments.setLayoutManager(new LinearLayoutManager(mContext));

        openCourseCommentAdapter = new OpenCourseCommentAdapter(mContext,openCourseComments);
        rvComments.setAdapter(openCourseCommentAdapter);
        // Registers this activity for the adapter's load-more callback, so scrolling to the end
        // calls onLoadMoreRequested.
        openCourseCommentAdapter.setOnLoadMoreListener(this, rvComments);
        rvComments.setFocusable(false);

        openCourseCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.zanbtn:
                    // Liking requires a login; without a token the user sees a login prompt and no
                    // request is sent.
                    if (Global.token == null) {
                        showLoginTipWin();
                        return;
                    }

                    if(openCourseComments.get(position).is_zaned == 1){
                        // The comment's current is_zaned value decides between removing and adding
                        // the like. Example: row 2 gives request id 15 + 100 * 3 = 315. Because of
                        // the +1, even row 0 gives 115, which stays above 100 and passes the
                        // actionId > 100 check in onNext.
                        action.commentsOp(ACTION_COMMENTS_ZAN_OP + 100 * (position + 1), openCourseComments.get(position).id,"del_zan");
                    }else{
                        action.commentsOp(ACTION_COMMENTS_ZAN_OP + 100 * (position + 1), openCourseComments.get(position).id,"add_zan");
                    }

                    break;
            }
        });
    }

    @Override
    public void onNext(int actionId, Object response) {
        super.onNext(actionId, response);
        if (actionId == ACTION_OPENCOUSE_COMMENTS) {
            BaseTypeResponse<OpenCourseCommentList> list = (BaseTypeResponse<OpenCourseCommentList>) response;
            List<OpenCourseComment> comments = list.data.comments;

            // Pages are appended and never replaced, so the list grows with each load.
            openCourseComments.addAll(comments);
            LogUtil.i("zhangjinhe RecommendMoreActivity   onNext   recommends.size="+openCourseComments.size());
            openCourseCommentAdapter.notifyDataSetChanged();
            // For follow-up pages, this ends the loading state that onLoadMoreRequested started.
            if (op_type == 3) {
                openCourseCommentAdapter.loadMoreComplete();
            }

            // A short page, for example 7 comments when 10 were asked for, marks the end. Loading
            // is completed and load-more is ended before a toast tells the user there is nothing
            // more.
            if (comments.size() < count) {
                openCourseCommentAdapter.loadMoreComplete();
                openCourseCommentAdapter.loadMoreEnd(true);
                showToast(getString(R.string.no_more_data));
                return;
            }
        }else if (actionId % 100 == ACTION_COMMENTS_ZAN_OP && actionId > 100) {
            // The request code carries the row: ACTION_COMMENTS_ZAN_OP + 100 * (row + 1).
            comment_op_index = actionId / 100 - 1;
            // Flips the local state to match the toggle without reloading. A like sets is_zaned to
            // 1 and adds one to zan_nr; an unlike does the reverse. The branch follows the
            // comment's current state, not the operation that was sent.
            if (openCourseComments.get(comment_op_index).is_zaned == 0) {
                openCourseComments.get(comment_op_index).is_zaned = 1;
                openCourseComments.get(comment_op_index).zan_nr++;
            } else {
                openCourseComments.get(comment_op_index).zan_nr--;
                openCourseComments.get(comment_op_index).is_zaned = 0;
            }
            openCourseCommentAdapter.notifyDataSetChanged();
        }
    }





    @Override
    public void onLoadMoreRequested() {
        // If the adapter holds fewer items than one page, the first page was already the last, so
        // loading stops without sending a request.
        if (openCourseCommentAdapter.getData().size() < count) {
            openCourseCommentAdapter.loadMoreComplete();
            openCourseCommentAdapter.loadMoreEnd(true);
            return;
        }

        // Guard so pullUp can read the last element.
        if(openCourseComments.size() <= 0)return;

        pullUp();
    }

    private void pullUp() {
        // op_type 3 together with the last comment's ref_val asks for the comments that follow it.
        op_type = 3;
        ref_val = openCourseComments.get(openCourseComments.size()-1).ref_val;
        action.getOpencoursesMoreComments(ACTION_OPENCOUSE_COMMENTS,opencourse_id,op_type,count,ref_val);
    }

}
