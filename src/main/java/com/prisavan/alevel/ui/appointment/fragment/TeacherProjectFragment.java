/*
 * Shows a teacher's project tab with three collapsible sections: appointment orders, open courses
 * and answered questions. The view is inflated and wired once, and each onCreateView takes the
 * user from the arguments when present and requests the project data under code 11. The reply
 * replaces mTeacherProject, writes each section's total into its header label and hands each
 * adapter its new list. Tapping a header's count label or icon shows or hides that section's list
 * and swaps the icon. Each "more" label opens a list activity for the user's id.
 */
package com.prisavan.alevel.ui.appointment.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.ui.activity.OpenCourseMoreActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherMoreOrderActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherMoreQuestionActivity;
import com.prisavan.alevel.ui.appointment.adapter.TeacherAppointmentAdapter;
import com.prisavan.alevel.ui.appointment.adapter.TeacherOpenCourseAdapter;
import com.prisavan.alevel.ui.appointment.bean.TeacherProject;
import com.prisavan.alevel.ui.fragment.HeaderViewPagerFragment;
import com.prisavan.alevel.ui.hotanswer.adapter.HotAnswerAdapter;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.zjh.mylibrary.base.BaseActivity;

/**
 * @description: 老师项目
 **/
public class TeacherProjectFragment extends HeaderViewPagerFragment {
  View view;
  TeacherAppointmentAdapter mAppointmentOrderAdapter;
  TeacherOpenCourseAdapter mOpenCoursesAdapter;
  HotAnswerAdapter mHotAnswerAdapter;
  private Drawable mBtnBackDrawable;
  /**
   * Default instance, so user.id is readable when no arguments were supplied.
   */
  User user = new User();
  private static final int ACTION_GET_TEACHER_STUFF = 11;

  @BindView(R.id.tv_appoinment_num) TextView tvAppoinmentNum;
  @BindView(R.id.rv_appoinment) CustomeRecyclerView rvAppoinment;
  @BindView(R.id.tv_opencourse_num) TextView tvOpencourseNum;
  @BindView(R.id.rv_opencourse) CustomeRecyclerView rvOpencourse;
  @BindView(R.id.tv_answer_num) TextView tvAnswerNum;
  @BindView(R.id.rv_answer) CustomeRecyclerView rvAnswer;
  @BindView(R.id.iv_appoinment) ImageView ivAppoinment;
  @BindView(R.id.tv_appoinment_more) TextView tvAppoinmentMore;
  @BindView(R.id.iv_opencourse) ImageView ivOpencourse;
  @BindView(R.id.tv_opencourse_more) TextView tvOpencourseMore;
  @BindView(R.id.iv_answer) ImageView ivAnswer;
  @BindView(R.id.tv_answer_more) TextView tvAnswerMore;
  private Context mContext;
  /**
   * Replaced by each reply; until then the adapters hold the lists of this empty-constructed
   * instance.
   */
  TeacherProject mTeacherProject = new TeacherProject();
  @BindView(R.id.scrollview) ScrollView scrollview;

  public static TeacherProjectFragment newInstance() {
    return new TeacherProjectFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    if (getArguments() != null) {
      user = (User) getArguments().getSerializable("user");
    }
    // Because the root view is cached, initView, and with it the three adapters, runs only on the
    // first inflation.
    if (view == null) {
      view = setContentView(inflater, R.layout.fragment_teacher_project);
      initView();
    }
    // Sent on every onCreateView call, and each response replaces the three adapters' lists.
    action.getTeacherProject(ACTION_GET_TEACHER_STUFF, user.id);
    return view;
  }

  /**
   * Returns the cached root view as this tab's scrollable content.
   */
  @Override
  public View getScrollableView() {
    return view;
  }

  @Override
  public void initView() {
    // One drawable instance, sized once to 7 by 12 dp, is the trailing arrow on all three "more"
    // labels; setCompoundDrawables needs its bounds set beforehand.
    mBtnBackDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.more);
    mBtnBackDrawable.setBounds(0, 0, DisplayUtil.dip2px(7), DisplayUtil.dip2px(12));
    tvAppoinmentMore.setCompoundDrawables(null, null, mBtnBackDrawable, null);
    tvOpencourseMore.setCompoundDrawables(null, null, mBtnBackDrawable, null);
    tvAnswerMore.setCompoundDrawables(null, null, mBtnBackDrawable, null);
    rvAppoinment.setLayoutManager(new LinearLayoutManager(mContext,
        LinearLayoutManager.VERTICAL, false));
    mAppointmentOrderAdapter = new TeacherAppointmentAdapter(mContext, mTeacherProject.orders);
    rvAppoinment.setAdapter(mAppointmentOrderAdapter);
    mAppointmentOrderAdapter.setNeedShow(false);
    /*公开课*/
    rvOpencourse.setLayoutManager(new LinearLayoutManager(mContext,
        LinearLayoutManager.VERTICAL, false));
    mOpenCoursesAdapter = new TeacherOpenCourseAdapter(mContext, mTeacherProject.opencourses);
    rvOpencourse.setAdapter(mOpenCoursesAdapter);
    /*热门回答*/
    rvAnswer.setLayoutManager(new LinearLayoutManager(mContext,
        LinearLayoutManager.VERTICAL, false));
    // The host activity is cast to BaseActivity here, so this fragment can only be hosted by one.
    mHotAnswerAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), mTeacherProject.questions);
    rvAnswer.setAdapter(mHotAnswerAdapter);
  }


  public void loadData() {

  }

  @Override
  public void onNext(int tag, Object model) {
    // Sets the three section counters, then hands orders, open courses and questions to their
    // adapters in place of the rows they showed.
    if (tag == ACTION_GET_TEACHER_STUFF) {
      BaseTypeResponse<TeacherProject> teacherCommentsBaseTypeResponse =
          (BaseTypeResponse<TeacherProject>) model;
      mTeacherProject = teacherCommentsBaseTypeResponse.data;
      // Each header shows the server's total field for its section, not the length of the list it
      // holds.
      tvAppoinmentNum.setText(String.format(getString(R.string.appointment_s), mTeacherProject.total_orders_nr));
      tvOpencourseNum.setText(String.format(getString(R.string.opencouse_s), mTeacherProject.total_opencourses_nr));
      tvAnswerNum.setText(String.format(getString(R.string.hotanswer_s), mTeacherProject.total_questions_nr));
      mAppointmentOrderAdapter.setNewData(mTeacherProject.orders);
      mOpenCoursesAdapter.setNewData(mTeacherProject.opencourses);
      mHotAnswerAdapter.setNewData(mTeacherProject.questions);
    }
  }

  /**
   * Failures are ignored; the labels and lists keep what they showed.
   */
  @Override
  public void onError(int tag, Throwable e) {

  }

  /**
   * A section's count label and its icon act as one toggle. The open state is read from the list's
   * own visibility, so no separate flag needs to stay in step.
   */
  @OnClick({R.id.tv_appoinment_more, R.id.tv_appoinment_num, R.id.iv_appoinment, R.id.iv_opencourse
      , R.id.tv_opencourse_num, R.id.tv_opencourse_more, R.id.iv_answer, R.id.tv_answer_num, R.id.tv_answer_more})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_appoinment_num:
      case R.id.iv_appoinment:
        // Only VISIBLE counts as open; a list in any other state is shown and gets the open icon.
        if (rvAppoinment.getVisibility() == View.VISIBLE) {
          rvAppoinment.setVisibility(View.GONE);
          ivAppoinment.setBackgroundResource(R.mipmap.exp_close);
        } else {
          ivAppoinment.setBackgroundResource(R.mipmap.exp_open);
          rvAppoinment.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.tv_opencourse_num:
      case R.id.iv_opencourse:
        if (rvOpencourse.getVisibility() == View.VISIBLE) {
          ivOpencourse.setBackgroundResource(R.mipmap.exp_close);
          rvOpencourse.setVisibility(View.GONE);
        } else {
          ivOpencourse.setBackgroundResource(R.mipmap.exp_open);
          rvOpencourse.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.tv_answer_num:
      case R.id.iv_answer:
        if (rvAnswer.getVisibility() == View.VISIBLE) {
          ivAnswer.setBackgroundResource(R.mipmap.exp_close);
          rvAnswer.setVisibility(View.GONE);
        } else {
          ivAnswer.setBackgroundResource(R.mipmap.exp_open);
          rvAnswer.setVisibility(View.VISIBLE);
        }
        break;
      // The three "more" targets each receive only the teacher's user id.
      case R.id.tv_appoinment_more:
        TeacherMoreOrderActivity.start(mContext,user.id);
        break;
      case R.id.tv_opencourse_more:
        OpenCourseMoreActivity.start(mContext,user.id);
        break;
      case R.id.tv_answer_more:
        TeacherMoreQuestionActivity.start(mContext,user.id);
        break;
      // Every id in the annotation has a case above, so the bound views never reach this branch.
      default:
        break;
    }
  }
}
