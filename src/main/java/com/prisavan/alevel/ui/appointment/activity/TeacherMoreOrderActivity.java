/*
 * Shows a paged list of appointment orders for the user whose id arrives as the "uid" extra.
 * initData fetches the first page with op_type 1 through the inherited action object.
 * onLoadMoreRequested sets op_type to 3 and sends the last order's ref_val as the cursor. onNext
 * appends each page to the list the adapter shares and drives the load-more footer.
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
import com.prisavan.alevel.ui.appointment.adapter.TeacherAppointmentAdapter;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

public class TeacherMoreOrderActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The only request code used here, so any reply matched against it is a page of orders.
     */
    private static final int ACTION_GET_TEACHER_ORDERS = 11;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    TeacherAppointmentAdapter mAppointmentOrderAdapter;

    /**
     * The orders list is handed to the adapter, so appends to it show up after
     * notifyDataSetChanged.
     */
    public AppointmentOrderList mAppointmentOrderList = new AppointmentOrderList();

    /**
     * Page size: a load-more reply shorter than this ends paging.
     */
    int count=10;
    // 1: first load, 3: load more
    int op_type=1;
    /**
     * Cursor for the next page; it is null for the first request.
     */
    String ref_val;

    private String uid;
    private View notDataView;

    /**
     * Starts this screen with the given user id stored under the "uid" extra, the key initIntent
     * reads.
     */
    public static final void start(Context context, String data) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherMoreOrderActivity.class);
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
        setTitle(R.string.appointment);
    }

    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAppointmentOrderAdapter=new TeacherAppointmentAdapter(mContext,mAppointmentOrderList.orders);
        rvSubject.setAdapter(mAppointmentOrderAdapter);
        mAppointmentOrderAdapter.setOnLoadMoreListener(this, rvSubject);
        mAppointmentOrderAdapter.setNeedShow(false);

        // Inflated against the list's parent but not attached; the adapter shows it when there are
        // no orders.
        notDataView= getLayoutInflater().inflate(R.layout.empty_order, (ViewGroup)rvSubject.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAppointmentOrderAdapter.setEmptyView(notDataView);
    }

    @Override
    public void initData() {
        // First page: op_type is 1 and there is no cursor yet.
        action.getTeacherOrders(ACTION_GET_TEACHER_ORDERS, uid,op_type,count, ref_val);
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
        // Checks only op_type, not reqCode, so any error after load-more has begun marks the
        // footer as failed.
        if (op_type != 1) {
            mAppointmentOrderAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int REQUEST_CODE, Object httpResult) {

        super.onNext(REQUEST_CODE, httpResult);
        if (REQUEST_CODE == ACTION_GET_TEACHER_ORDERS) {
            BaseTypeResponse<AppointmentOrderList> response = (BaseTypeResponse<AppointmentOrderList>)httpResult;
            AppointmentOrderList temp=response.data;
            // On load-more, a page of 4 (< 10) ends paging, while a full page lets another load
            // trigger.
            if (op_type != 1) {
                if (temp.orders.size() < count) {
                    mAppointmentOrderAdapter.loadMoreEnd(true);
                } else {
                    mAppointmentOrderAdapter.loadMoreComplete();
                }
            }
            for(int i=0;i<temp.orders.size();i++){
                LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested   teacherComments.comments.toString=="+temp.orders.get(i).toString());
            }
            // The reply is appended, not swapped in, so earlier pages stay in the list.
            mAppointmentOrderList.orders.addAll(temp.orders);
            LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested   teacherComments.comments=="+mAppointmentOrderList.orders.size());
            mAppointmentOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The value 3 persists, so every later page reply is treated as load-more.
        op_type=3;

        LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested    ");
        // The cursor is the ref_val of the last order currently in the list.
        ref_val=mAppointmentOrderList.orders.get(mAppointmentOrderList.orders.size()-1).ref_val;
        action.getTeacherOrders(ACTION_GET_TEACHER_ORDERS, uid,op_type,count, ref_val);
    }

}
