/*
 * Shows the user's credit total and a list of credit records, loaded by one request. initTitle
 * must run before initView, because it sets mContext, which initView passes to the adapter and
 * layout manager. initData sends the request, and the reply arrives in onNext under the same
 * request code. onNext stores the returned Credit, and loadData writes its total and appends its
 * records to the adapter. Tapping the detail icon or text opens the description page at the stored
 * tip_url, while the credit button only shows a toast.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.Credit;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.adapter.CreditAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

public class MyCreditActivity extends BaseAlevelActivity {
    /**
     * Request code sent with the credit request; onNext handles a reply only when its code equals
     * this value.
     */
    private static final int ACTION_GET_MY_CREDIT = 0x0b;
    @BindView(R.id.iv_credit_detail) ImageView ivCreditDetail;
    @BindView(R.id.tv_credit_detail) TextView tvCreditDetail;
    @BindView(R.id.btn_credit) Button btnCredit;
    @BindView(R.id.tv_credit) TextView tvCredit;
    @BindView(R.id.rv_credit) RecyclerView rvCredit;
    Context mContext;
    CreditAdapter mAdapter;
    /**
     * Starts as a default Credit, so initView can give its records list to the adapter and onClick
     * has an object before any reply arrives.
     */
    Credit credit = new Credit();

    /**
     * Opens the screen from any Context with an explicit intent that carries no extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCreditActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.integral);
    }

    @Override
    public void initView() {
        // The adapter gets the records list of the initial Credit, and later records reach it
        // through addData rather than by replacing this list.
        mAdapter = new CreditAdapter(mContext, credit.records);
        mAdapter.openLoadAnimation(5);
        rvCredit.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rvCredit.setFocusable(false);
        rvCredit.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        action.getMyCredit(ACTION_GET_MY_CREDIT);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onError(int requestCode, Throwable e) {
        super.onError(requestCode, e);
    }

    @Override
    public void onNext(int requestCode, Object response) {
        super.onNext(requestCode, response);
        if(requestCode==ACTION_GET_MY_CREDIT){
            // The unchecked cast assumes every reply with this request code wraps a Credit.
            BaseTypeResponse<Credit> result= (BaseTypeResponse<Credit>) response;
            // The whole object is replaced, so the tip_url that onClick uses also comes from the
            // latest reply.
            credit=result.data;
            loadData();
        }
    }

    protected void loadData() {
        tvCredit.setText(credit.credit_nr);
        // addData appends, so calling loadData twice with the same Credit would list its records
        // twice.
        mAdapter.addData(credit.records);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_credit;
    }

    @OnClick({R.id.iv_credit_detail, R.id.tv_credit_detail, R.id.btn_credit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_credit_detail:
            case R.id.tv_credit_detail:
                // Before any reply arrives, the link comes from the default Credit built at field
                // initialisation.
                WebViewActivity.start(this,credit.tip_url,getString(R.string.integral_description));
                break;
            case R.id.btn_credit:
                showToast("敬请期待！");
                break;
        }
    }
}
