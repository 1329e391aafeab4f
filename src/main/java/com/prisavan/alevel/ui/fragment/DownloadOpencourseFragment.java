/*
 * Shows downloaded open courses in one tab and also listens to the shared OkDownload instance for
 * the end of all tasks. onCreate adds the listener and onDestroy removes it. onCreateView reads
 * the optional "opencourse_status" argument and inflates the layout only the first time, but runs
 * initData on every call. initData builds a new OpenCoursesDownloadAdapter loaded through
 * updateData(2) and attaches the empty view. Unlike the other download tabs, whose onResume only
 * notifies, onResume here reloads with updateData(2) before notifying.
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

import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.ui.adapter.OpenCoursesDownloadAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载公开课的TAB
 */

public class DownloadOpencourseFragment extends BaseFragment implements XExecutor.OnAllTaskEndListener {

    private static final int ACTION_GET_MY_OPENCOURSE = 0xb;
    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rvOpenclass;
    public OpenCoursesList openCoursesList = new OpenCoursesList();
    View view;
    private Context mContext;
    OpenCoursesDownloadAdapter openClassAdapter;
    private View notDataView;

    /**
     * Read from the "opencourse_status" argument on each onCreateView; stays as before when the
     * fragment has no arguments.
     */
    String status;
    private List<DownloadTask> mList = new ArrayList<>();
    private OkDownload okDownload;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        okDownload = OkDownload.getInstance();
        okDownload.addOnAllTaskEndListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("opencourse_status");
        }
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_download_empty_support);
            initView();
        }
        initData();
        return view;
    }

    @Override
    public void initView() {

    }

    public void initData() {
        LogUtil.i("alexdev OCDownloadFragment  initData  count===" + mList.size());

        rvOpenclass.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A fresh adapter replaces openClassAdapter on every onCreateView. onResume and onDestroy
        // then work on whichever one is current.
        openClassAdapter = new OpenCoursesDownloadAdapter(mContext);
        openClassAdapter.updateData(2);
        rvOpenclass.setHasFixedSize(true);

        rvOpenclass.setAdapter(openClassAdapter);


        //订阅EmptyView逻辑
        notDataView = view.findViewById(R.id.id_empty_view);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rvOpenclass.setEmptyView(notDataView);
    }

    @Override
    public void onResume() {
        super.onResume();
        openClassAdapter.updateData(2);
        openClassAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the add in onCreate, so OkDownload no longer holds this fragment as a listener
        // once it is destroyed.
        okDownload.removeOnAllTaskEndListener(this);
        openClassAdapter.unRegister();
    }

    @Override
    public void onNext(int reqType, Object response) {
    }

    @Override
    public void onError(int reqType, Throwable throwable) {
    }

    @Override
    public void onAllTaskEnd() {
    }
}
