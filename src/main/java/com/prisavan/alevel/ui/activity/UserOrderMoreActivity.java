/*
 * Lists one user's appointment orders in pages of ten. The user id comes from the launching
 * intent, initData fetches the first page, and onNext appends each reply to the orders list the
 * adapter shows. When the list scrolls to its end, pullUp asks for the page after the last order's
 * ref_val. op_type switches to 3 for every follow-up request and is never set back.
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
import com.prisavan.alevel.ui.adapter.UserOrderAdapter;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrder;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserOrderMoreActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    public static final String USER_ID = "user_id";

    /**
     * Request code sent with every fetch and checked in onNext.
     */
    private static final int ACTION_GET_USER_ORDER = 12;
    private static final int ACTION_CHANGE_PW = 14;


    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    Context mContext;
    private View notDataView;
    UserOrderAdapter orderAdapter;
    /**
     * Shared with the adapter; onNext adds to it directly.
     */
    public List<AppointmentOrder> orders = new ArrayList<>();
    String uid;

    /**
     * Puts uid under USER_ID, the key initIntent reads.
     */
    public static final void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, UserOrderMoreActivity.class);
        intent.putExtra(USER_ID, uid);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // op_type 1 with a null ref_val requests the first page; uid must already come from
        // initIntent.
        action.getUserOrder(ACTION_GET_USER_ORDER, uid, op_type, count, ref_val);
    }

    @Override
    public void initView() {
        mContext = this;
        setTitle(getString(R.string.appointment));
        orderAdapter = new UserOrderAdapter(mContext, orders);
        orderAdapter.openLoadAnimation();
        rvSubject.setAdapter(orderAdapter);
        rvSubject.setHasFixedSize(true);
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext));
        orderAdapter.setOnLoadMoreListener(this, rvSubject);
        // Inflated against the RecyclerView's parent but not attached; the adapter shows it when
        // there are no orders.
        notDataView = getLayoutInflater().inflate(R.layout.empty_order, (ViewGroup) rvSubject.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        orderAdapter.setEmptyView(notDataView);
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
        if (action == ACTION_GET_USER_ORDER) {
            // Assumes a reply to this code always carries an AppointmentOrderList.
            AppointmentOrderList data = (AppointmentOrderList) ((BaseTypeResponse) object).data;
            List<AppointmentOrder> temp = data.orders;
            // An empty page hides the load-more footer and shows a toast, whether it was the first
            // load or a follow-up.
            if (temp.size() == 0) {
                orderAdapter.loadMoreEnd(true);
                showToast(getString(R.string.no_more_data));
                return;
            }
            orders.addAll(temp);
            orderAdapter.notifyDataSetChanged();
            // Only a follow-up page leaves a load-more running to complete.
            if (op_type == 3) orderAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(int action, Throwable e) {
        super.onError(action, e);
        // A failed first load leaves the footer untouched; only a follow-up marks it failed.
        if (op_type == 3) orderAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil.i("devuser   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!! ");
        // Uses the total loaded: 6 orders after the first page stop paging, while 10 and then 4
        // make 14 and trigger another request, which ends paging only when it returns empty.
        if (orderAdapter.getData().size() < count) {
            orderAdapter.loadMoreEnd(true);
        } else {
            // Guards pullUp, which reads the last order.
            if (orders.size() > 0) pullUp();
        }
    }

    String ref_val;
    /**
     * Page size per request and the threshold checked in onLoadMoreRequested.
     */
    int count = 10;
    // 1 = initial load, 3 = load more
    int op_type = 1;

    private void pullUp() {
        op_type = 3;
        // The last order's ref_val is the cursor for the next page.
        ref_val = orders.get(orders.size() - 1).ref_val;
        action.getUserOrder(ACTION_GET_USER_ORDER, uid, op_type, count, ref_val);
    }
}
