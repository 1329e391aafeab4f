/*
 * Lists unfinished appointment orders. initData asks for the order badges with request code 11.
 * The result comes back through onNext, which shows the count and appends the orders to the
 * adapter. Tapping an order checks its room_id before moving on to the room step, and the
 * adapter's timers are cancelled when the screen is destroyed.
 */
package com.prisavan.alevel.ui.appointment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrder;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;
import com.prisavan.alevel.ui.appointment.bean.OrderBadgeAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.NToast;

import java.util.ArrayList;
import java.util.List;

public class OrderBadgesActivity extends BaseAlevelActivity {

    /**
     * Request code that ties the badge request in initData to its response in onNext.
     */
    private static final int ACTION_GET_ORDER_BADGES= 11;
    private static final int PERMISSION_REQUEST_CODE = 10;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.iv_appoinment)
    ImageView ivAppoinment;

    OrderBadgeAdapter mAdapter;              //订单badge  adapter
    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_badges;
    }

    String roomId;
    List<AppointmentOrder> orders=new ArrayList<>();

    /**
     * While this is false, the click handler requires room_id to contain digits only.
     */
    private boolean isCreate=false;


    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OrderBadgesActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initTitle() {
        // mContext set here is the context that initView and the click handler use.
        mContext=this;
        setBackTitle(R.string.discover);
        setTitle(R.string.course_detail);
    }


    @Override
    public void initData() {
        action.getOrdersBadges(ACTION_GET_ORDER_BADGES);
    }

    @Override
    public void initView() {
        rvOrders.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter=new OrderBadgeAdapter(mContext, orders);
        rvOrders.setAdapter(mAdapter);

        // Checks run in order. An empty room_id stops with a toast. Then, while isCreate is false,
        // room_id must match [0-9]+, so "1024" passes and "A12" stops. Only then does
        // checkPermission choose between createOrEnterRoom and requestPermissions.
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Position i indexes the orders field, which after a load is the received list whose
            // items were appended to the adapter in the same order.
            roomId=orders.get(i).room_id;
            if (TextUtils.isEmpty(roomId)) {
                NToast.shortToast(mContext,"room_id不能为空");
                return;
            }
            if(!isCreate&&!roomId.matches("[0-9]+") ){
                NToast.shortToast(mContext,"房间号为数字");
                return;
            }
            if (checkPermission()) {
                createOrEnterRoom();
            } else {
                requestPermissions();
            }

        });

    }


    @Override
    public void onNext(int what, Object response) {
        super.onNext(what, response);
        if(what==ACTION_GET_ORDER_BADGES){
            AppointmentOrderList mOrderList= ((BaseTypeResponse<AppointmentOrderList>)response).data;
            // orders is replaced by the response list, so later clicks read from it, and the count
            // shown is this list's size.
            orders=mOrderList.orders;
            tvOrderNum.setText(String.format(getString(R.string.unfinish_course_s),orders.size()));
            LogUtil.i("tracelog OrderBadgesActivity   onNext   orders.size="+orders.size());
            mAdapter.addData(orders);
        }

    }


    @Override
    protected void onDestroy() {
        // Timers held by the adapter are cancelled before the base teardown runs.
        mAdapter.cancelAllTimers();
        super.onDestroy();
    }

    private boolean checkPermission() {
        return true;
    }


    private void requestPermissions() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 10 is consumed here with no further action. Any other code goes to the base
            // class.
            case PERMISSION_REQUEST_CODE:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /*
     * 加入或创建房间
     */
    private void createOrEnterRoom() {

    }


    private void enterRoom(){

    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
