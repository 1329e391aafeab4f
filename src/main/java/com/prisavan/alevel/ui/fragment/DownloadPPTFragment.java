/*
 * Shows the list of downloaded PPT files in one tab. It reuses KPointDownloadAdapter and picks
 * this tab's data by passing 1 to updateData. As in the knowledge-point tab, the layout is
 * inflated once and cached in view, while initData runs on every onCreateView, building a new
 * adapter and attaching the empty view. onResume notifies and onDestroy unregisters the adapter
 * from the latest initData.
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
 * 下载PPT的TAB
 */

public class DownloadPPTFragment extends BaseFragment {

    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rv_kpoints;

    /**
     * Cached root view. A non-null value makes onCreateView skip inflating and reuse the existing
     * hierarchy.
     */
    View view;

    /**
     * Taken from getActivity() in onCreate, before initData needs it.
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
        // 1 selects this tab's data; the knowledge-point tab passes 0 to the same adapter class.
        mKPointsAdapter.updateData(1);
        rv_kpoints.setAdapter(mKPointsAdapter);
        rv_kpoints.setHasFixedSize(true);

        //订阅EmptyView逻辑
        notDataView = view.findViewById(R.id.id_empty_view);
        notDataView.setOnClickListener(v -> {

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
