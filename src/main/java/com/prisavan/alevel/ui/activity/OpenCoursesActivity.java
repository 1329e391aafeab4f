/*
 * Open-courses screen whose list handling is done by OpenCoursesAtPresenter. The activity builds
 * the presenter with itself as the view and hands itself to setAdapter in initView. It exposes its
 * RecyclerView through getRecyclerView, starts loading in initData, and forwards load-more
 * requests to the presenter. The header's right button opens the user's own open courses when
 * logged in, and shows a login tip otherwise.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.MyOpenCourseActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.OpenCoursesAtPresenter;
import com.prisavan.alevel.ui.view.IOpenCoursesAtView;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class OpenCoursesActivity extends BaseAlevelActivity<IOpenCoursesAtView, OpenCoursesAtPresenter> implements IOpenCoursesAtView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_openclass)
    RecyclerView rvOpenclass;
    @BindView(R.id.btn_search)
    TextView btnSearch;


    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OpenCoursesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected OpenCoursesAtPresenter createPresenter() {
        // The presenter receives this activity, which implements IOpenCoursesAtView.
        return new OpenCoursesAtPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_openclass;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.openclass);
        setBackTitle(R.string.discover);

        // The header's right button gets the open-course icon and is made visible.
        ImageView ivRight = getHeadRightButton();
        ivRight.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_opencourse));
        setHeadRightButtonVisibility(View.VISIBLE);
        ivRight.setOnClickListener((v) -> {
            // A null Global.token means no one is logged in, so the login tip is shown instead of
            // MyOpenCourseActivity.
            if (Global.token == null)
                showLoginTipWin();
            else
                startActivity(new Intent(this, MyOpenCourseActivity.class));
        });
    }

    @Override
    public void initView() {
        mPresenter.setAdapter(this);
    }

    @Override
    public void initData() {
        // Loading starts only after initView has given the presenter this activity.
        mPresenter.getOpenCourses();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more handling stays with the presenter, which owns the paging state.
        mPresenter.onLoadMoreRequested();
    }

    @Override
    public RecyclerView getRecyclerView() {
        // rvOpenclass is bound from R.id.rv_openclass.
        return rvOpenclass;
    }


    @OnClick(R.id.btn_search)
    public void onClick() {
    }
}
