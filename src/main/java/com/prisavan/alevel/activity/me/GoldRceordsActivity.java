/*
 * Shows the wallet's gold records in a paged list. The presenter owns the adapter and the paging.
 * initView gives it this activity, which serves as its view, supplies the RecyclerView and listens
 * for load-more. initData loads the first page, and each load-more request asks the presenter for
 * the next one.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.GoldRecordsAtPresenter;
import com.prisavan.alevel.ui.view.IGoldRecordsAtView;

/**
 * Gold records of the wallet (my/gold/records), paged by GoldRecordsAtPresenter as the list is
 * scrolled to its end.
 */
public class GoldRceordsActivity extends BaseAlevelActivity<IGoldRecordsAtView, GoldRecordsAtPresenter>
        implements IGoldRecordsAtView, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView rvRecords;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoldRceordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected GoldRecordsAtPresenter createPresenter() {
        return new GoldRecordsAtPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_screen_list;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.scr_gold_records);
        // The back button carries the wallet label.
        setBackTitle(R.string.wallet);
    }

    @Override
    public void initView() {
        rvRecords = findViewById(R.id.rv_subject);
        // rvRecords must be found first, because the presenter gets the list through
        // getRecyclerView, which returns this field.
        mPresenter.setAdapter(this);
    }

    @Override
    public void initData() {
        mPresenter.loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list reaches its end. The paging state lives in the
        // presenter, not here.
        mPresenter.loadMoreData();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvRecords;
    }
}
