/*
 * Lists the courses recommended alongside an open course in a vertical RecyclerView. The course
 * detail comes from the "opencourse_detail" argument, and its recommends list feeds an
 * OpenCoursesAdapter. The layout is inflated and set up once, and later calls return the same
 * view. Item clicks are received but lead to no action.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourseDetail;
import com.prisavan.alevel.ui.adapter.OpenCoursesAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.widget.EasyBorderDividerItemDecoration;

public class OpenCourseRecommendFragment extends BaseFragment {
    private static final int ACTION_GET_OPENCOURSES_LIST = 11;
    View view;

    Context mContext;

    @BindView(R.id.rv_subject)
    RecyclerView rvOpenclass;

    OpenCoursesAdapter openClassAdapter;

    EasyBorderDividerItemDecoration dataDecoration;

    OpenCourseDetail openCourseDetail = new OpenCourseDetail();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read on every call, but only the first call's value reaches the adapter, since initView
        // runs only while view is null.
        if(getArguments()!=null){
            openCourseDetail = (OpenCourseDetail) getArguments().getSerializable("opencourse_detail");
        }

        if(view == null){
            view = setContentView(inflater, R.layout.fragment_igcse);

            initView();
        }

        return view;
    }

    @Override
    protected void initView() {
        // Both spacing arguments of the decoration use the same dimension resource.
        dataDecoration = new EasyBorderDividerItemDecoration(getResources().getDimensionPixelOffset(R.dimen.data_border_opencorse_divider_vertical), getResources().getDimensionPixelOffset(R.dimen.data_border_opencorse_divider_vertical));
        rvOpenclass.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvOpenclass.addItemDecoration(dataDecoration);
        openClassAdapter = new OpenCoursesAdapter(mContext, openCourseDetail.recommends);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a full layout pass when items change.
        rvOpenclass.setHasFixedSize(true);
        rvOpenclass.setAdapter(openClassAdapter);
        rvOpenclass.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    public void updateView() {
    }

    @Override
    public void onNext(int action, Object obj) {
    }

    @Override
    public void onError(int code, Throwable throwable) {

    }
}
