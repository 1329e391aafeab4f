/*
 * Shows the list of downloaded knowledge points in one tab. onCreateView inflates the layout only
 * the first time and keeps it in view, but it runs initData on every call. initData gives the list
 * a vertical layout, builds a new KPointDownloadAdapter loaded through updateData(0), and attaches
 * the layout's empty view. onResume refreshes that adapter and onDestroy calls its unRegister, so
 * both act on whichever adapter the latest initData created.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.adapter.KPointDownloadAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

/**
 * 下载知识点的TAB
 */

public class DownloadKPointFragment extends BaseFragment {

    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rv_kpoints;

    /**
     * Cached root view. Once it is set, later onCreateView calls reuse the same hierarchy and its
     * bound list instead of inflating again.
     */
    View view;

    /**
     * Set from getActivity() in onCreate, which runs before onCreateView, so initData can pass it
     * to the layout manager and the adapter.
     */
    Context mContext;
    private KPointDownloadAdapter mKPointsAdapter;
    private View notDataView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_download_empty_support);
            initView();
        }
        initData();
        return view;
    }

    public void initData() {
        //初始化列表
        rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mKPointsAdapter = new KPointDownloadAdapter(mContext);
        // This tab passes 0. The PPT tab uses the same adapter class but passes 1, so this
        // argument alone decides which downloads the list holds.
        mKPointsAdapter.updateData(0);
        rv_kpoints.setAdapter(mKPointsAdapter);
        rv_kpoints.setHasFixedSize(true);


        //订阅EmptyView逻辑
        notDataView = view.findViewById(R.id.id_empty_view);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rv_kpoints.setEmptyView(notDataView);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mKPointsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mKPointsAdapter.unRegister();
    }

    @Override
    public void onNext(int reqType, Object response) {

    }

    @Override
    public void onError(int reqType, Throwable throwable) {

    }
}
