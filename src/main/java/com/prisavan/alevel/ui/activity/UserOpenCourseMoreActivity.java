/*
 * Shows one user's open courses as a list fetched ten at a time. initIntent reads the user id,
 * initView wires the adapter, its load-more callback and an empty view, and initData asks for the
 * first page. onNext appends each page to the shared opencourses list that the adapter displays.
 * At the list's end onLoadMoreRequested calls pullUp, which sends the last item's ref_val as a
 * cursor, and op_type tells later callbacks whether the pending request was a follow-up.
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
import com.prisavan.alevel.model.opencourse.OpenCourses;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.ui.adapter.UserOpencourseAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserOpenCourseMoreActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    public static final String USER_ID = "user_id";

    /**
     * Request code sent with every fetch and matched in onNext to pick out the reply.
     */
    private static final int ACTION_GET_USER_OPENCOURSE = 13;


    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    Context mContext;
    private View notDataView;
    UserOpencourseAdapter openClassAdapter;
    /**
     * Backing list given to the adapter in initView; onNext appends to it in place, so new pages
     * show after notifyDataSetChanged.
     */
    public List<OpenCourses> opencourses = new ArrayList<>();
    String uid;

    /**
     * uid travels under USER_ID, the same key initIntent reads back.
     */
    public static final void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, UserOpenCourseMoreActivity.class);
        intent.putExtra(USER_ID, uid);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // First page: op_type is still 1 and ref_val still null, so no cursor is sent; uid must
        // already be set by initIntent.
        action.getUserOpencourses(ACTION_GET_USER_OPENCOURSE, uid, op_type, count, ref_val);
    }

    @Override
    public void initView() {
        mContext = this;
        setTitle(getString(R.string.openclass));
        openClassAdapter = new UserOpencourseAdapter(mContext, opencourses);
        openClassAdapter.openLoadAnimation();
        rvSubject.setAdapter(openClassAdapter);
        rvSubject.setHasFixedSize(true);
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext));
        openClassAdapter.setOnLoadMoreListener(this, rvSubject);
        // Inflated against the RecyclerView's parent without attaching it; the adapter shows it
        // while the list is empty.
        notDataView = getLayoutInflater().inflate(R.layout.empty_open_course, (ViewGroup) rvSubject.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        openClassAdapter.setEmptyView(notDataView);
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        uid = intent.getStringExtra(USER_ID);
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
        if (action == ACTION_GET_USER_OPENCOURSE) {
            // The casts assume a reply with this code always wraps an OpenCoursesList; other
            // action codes are ignored.
            OpenCoursesList data = (OpenCoursesList) ((BaseTypeResponse) object).data;
            List<OpenCourses> temp = data.opencourses;
            // An empty page ends paging: the load-more footer is hidden and a toast is shown, even
            // on the first load.
            if (temp.size() == 0) {
                openClassAdapter.loadMoreEnd(true);
                showToast(getString(R.string.no_more_data));
                return;
            }
            opencourses.addAll(temp);
            openClassAdapter.notifyDataSetChanged();
            // Only a follow-up page has a load-more in progress to mark complete.
            if (op_type == 3)
                openClassAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(int action, Throwable e) {
        super.onError(action, e);
        // A failed follow-up puts the footer into its failed state; a failed first load is left to
        // the base handler.
        if (op_type == 3)
            openClassAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil.i("devuser   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!! ");
        // Compares the total loaded, not the last page, with count: a first page of 7 stops paging
        // at once, while pages of 10 then 3 give 13 and ask again until an empty page arrives.
        if (openClassAdapter.getData().size() < count) {
            openClassAdapter.loadMoreEnd(true);
        } else {
            // pullUp reads the last item, so the list must not be empty.
            if (opencourses.size() > 0)
                pullUp();
        }
    }

    String ref_val;
    /**
     * Page size sent with each request and the threshold used in onLoadMoreRequested.
     */
    int count = 10;
    // 1 = initial load, 3 = load more
    int op_type = 1;

    private void pullUp() {
        op_type = 3;
        // The last shown item's ref_val is the cursor the next page starts after.
        ref_val = opencourses.get(opencourses.size() - 1).ref_val;
        action.getUserOpencourses(ACTION_GET_USER_OPENCOURSE, uid, op_type, count, ref_val);
    }
}
