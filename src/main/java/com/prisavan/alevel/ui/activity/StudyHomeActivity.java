/*
 * Revision home screen for the current subject that hands its work to StudyHomeAtPresenter. The
 * activity sets the titles, then lets the presenter set up the view and load the subject's data.
 * It exposes its knowledge RecyclerView through getTreeView. The presenter is destroyed after the
 * base onDestroy.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.StudyHomeAtPresenter;
import com.prisavan.alevel.ui.view.IStudyHomeAtView;

public class StudyHomeActivity extends BaseAlevelActivity<IStudyHomeAtView, StudyHomeAtPresenter>
    implements IStudyHomeAtView {
  private Context mContext;

  @BindView(R.id.rv_knowledge)
  RecyclerView rvKnowledge;

  RelativeLayout rlMoldTest;

  public static final void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, StudyHomeActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int setContentViewId() {
    return R.layout.layout_dapan;
  }

  @Override
  public void initTitle() {
    // Reads Global.subject, so a subject must be set before this screen starts.
    mContext = this;
    setBackTitle(R.string.fuxi);
    setTitle(Global.subject.name);
  }



  @Override
  public void initView() {
    // Passes itself as the view; the presenter reaches rvKnowledge through getTreeView.
    mPresenter.initView(this);
  }

  @Override
  public void initData() {
    mPresenter.getSubjectData();
  }

  @Override
  protected StudyHomeAtPresenter createPresenter() {
    return new StudyHomeAtPresenter(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.destroy();
  }

  @Override
  public RecyclerView getTreeView() {
    return rvKnowledge;
  }
}
