/*
 * Lists one teacher's open courses, given by the "uid" extra, five at a time with load-more. The
 * first request uses op_type 1. Each load-more request switches to op_type 3 and passes the
 * ref_val of the last loaded course. onNext appends each page to openCoursesList.opencourses and
 * redraws the adapter. A page shorter than count ends load-more, and onError marks load-more
 * failed for paging requests. When no courses are loaded, an empty-state view is shown.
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
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.ui.appointment.adapter.TeacherOpenCourseAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

public class OpenCourseMoreActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    private static final int ACTION_GET_TEACHER_OPENCOURSE = 11;


    TeacherOpenCourseAdapter mOpenCoursesAdapter;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    private View notDataView;

    /**
     * The adapter is built with opencourses from this object, and onNext appends to that same list
     * before notifying it.
     */
    public OpenCoursesList openCoursesList = new OpenCoursesList();

    private String uid;

    public static final void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, OpenCourseMoreActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.openclass);
    }

    /**
     * Page size. With 5 requested and 3 returned on a later page, load-more is ended.
     */
    int count = 5;
    int op_type = 1; // 1: first page, 3: older items after ref_val
    String ref_val;

    @Override
    public void initView() {

        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mOpenCoursesAdapter = new TeacherOpenCourseAdapter(mContext, openCoursesList.opencourses);
        rvSubject.setAdapter(mOpenCoursesAdapter);
        mOpenCoursesAdapter.setOnLoadMoreListener(this, rvSubject);
        // Inflated against the RecyclerView's parent without attaching, so the view gets that
        // parent's layout params.
        notDataView = getLayoutInflater().inflate(R.layout.empty_open_course, (ViewGroup) rvSubject.getParent(), false);
        notDataView.setOnClickListener((v) -> {
        });
        mOpenCoursesAdapter.setEmptyView(notDataView);

    }

    @Override
    public void initData() {
        // The first request uses op_type 1 and a null ref_val, and needs uid from initIntent.
        action.getTeacherOpenCourse(ACTION_GET_TEACHER_OPENCOURSE, uid, op_type, count, ref_val);
    }

    @Override
    public void onError(int action_code, Throwable throwable) {
        super.onError(action_code, throwable);
        // Only paging requests report a load-more failure. A failed first page leaves the list as
        // it was.
        if (op_type != 1) {
            mOpenCoursesAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int action_code, Object response) {
        super.onNext(action_code, response);
        if (action_code == ACTION_GET_TEACHER_OPENCOURSE) {
            OpenCoursesList data = (OpenCoursesList) ((BaseTypeResponse) response).data;
            // The footer calls happen only for pages after the first. The new data is appended
            // after the footer state is set.
            if (op_type != 1) {
                if (data.opencourses.size() < count) {
                    mOpenCoursesAdapter.loadMoreComplete();
                    mOpenCoursesAdapter.loadMoreEnd(true);
                } else {
                    mOpenCoursesAdapter.loadMoreComplete();
                }
            }
            openCoursesList.opencourses.addAll(data.opencourses);
            mOpenCoursesAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // op_type stays 3 afterwards, so later errors also count as load-more failures. The list
        // must not be empty here, because the last course supplies ref_val.
        op_type = 3;
        LogUtil.i("devuser   TeacherMoreEvaluationActivity   onLoadMoreRequested    ");
        ref_val = openCoursesList.opencourses.get(openCoursesList.opencourses.size() - 1).ref_val;
        action.getTeacherOpenCourse(ACTION_GET_TEACHER_OPENCOURSE, uid, op_type, count, ref_val);
    }
}
