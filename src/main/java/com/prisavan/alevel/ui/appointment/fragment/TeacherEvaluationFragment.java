/*
 * Shows a teacher's comments in a tab whose view is inflated once and cached. On every
 * onCreateView it takes the user from the arguments when there are any and asks for the comment
 * list under request code 11. The list reply replaces teacherComments, sets the total-count label
 * and swaps the adapter's rows. Tapping a row's like button sends an add or remove request whose
 * code also carries the row index. Its reply flips that row's liked flag and count in place and
 * redraws the list, and the "more" label opens a separate activity for the user's id.
 */
package com.prisavan.alevel.ui.appointment.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.TeacherComments;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.ui.appointment.activity.TeacherMoreEvaluationActivity;
import com.prisavan.alevel.ui.appointment.adapter.TeacherEvaluationAdapter;
import com.prisavan.alevel.ui.fragment.HeaderViewPagerFragment;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.widget.CustomeRecyclerView;

/**
 * @description: 老师评价
 **/
public class TeacherEvaluationFragment extends HeaderViewPagerFragment {
  View view;
  TeacherEvaluationAdapter openCourseCommentAdapter;
  private Drawable mBtnBackDrawable;
  /**
   * Default instance, so user.id can be read when the fragment was created without arguments.
   */
  User user = new User();
  @BindView(R.id.tv_evaluation_num)
  TextView tvEvaluationNum;
  @BindView(R.id.rv_comments)
  CustomeRecyclerView rvComments;
  @BindView(R.id.tv_more)
  TextView tvMore;
  @BindView(R.id.scrollview) ScrollView scrollview;
  /**
   * Replaced by each list reply; the row positions used by the like button and the like reply both
   * index into its comments list.
   */
  TeacherComments teacherComments = new TeacherComments();
  private Context mContext;
  private static final int ACTION_GET_TEACHER_COMMENTS = 11;
  /**
   * Like request codes add 100 * (row + 1) to this base, so any code above 100 ending in 15 is a
   * like reply, while 11 stays below 100.
   */
  private static final int ACTION_COMMENTS_ZAN_OP = 15; //评论的赞踩操作

  public static TeacherEvaluationFragment newInstance() {
    return new TeacherEvaluationFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (getArguments() != null) {
      user = (User) getArguments().getSerializable("user");
    }
    // initView runs only on the first inflation, so the adapter and its listener are set up once
    // per fragment instance even when the view is reused.
    if (view == null) {
      view = setContentView(inflater, R.layout.fragment_teacher_evaluation);
      initView();
    }
    // Runs on every onCreateView call, including when the cached view is reused, and onNext
    // hands the results to the adapter in place of the rows it showed.
    action.getTeacherTabComments(ACTION_GET_TEACHER_COMMENTS, user.id);
    return view;
  }

  @Override
  public View getScrollableView() {
    return view;
  }

  /**
   * Position of the comment whose like reply is being applied, read from the reply's request
   * code; -1 until the first reply.
   */
  int comment_op_index = -1;

  @Override
  public void initView() {
    rvComments.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    mBtnBackDrawable = getResources().getDrawable(R.mipmap.more);
    // setCompoundDrawables draws nothing unless bounds were set, so the arrow is sized here to 7
    // by 12 dp, converted to pixels.
    mBtnBackDrawable.setBounds(0, 0, DisplayUtil.dip2px(7), DisplayUtil.dip2px(12));
    tvMore.setCompoundDrawables(null, null, mBtnBackDrawable, null);
    openCourseCommentAdapter = new TeacherEvaluationAdapter(mContext, teacherComments.comments);
    rvComments.setAdapter(openCourseCommentAdapter);
    //使recyclerview里边的东西获取不到焦点．从而ScrollView获得焦点
    rvComments.setFocusable(false);
    // Only taps on the like button act; with no token the login prompt is shown and nothing is
    // sent.
    openCourseCommentAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
      if (view1.getId() == R.id.zanbtn) {
        /*是否登录*/
        if(Global.token == null){
          showLoginTipWin();
          return;
        }
        // A row already liked (is_zaned 1) sends "del_zan"; any other value sends "add_zan". Row 2
        // sends code 15 + 100 * 3 = 315.
        if (teacherComments.comments.get(position).is_zaned == 1) {
          action.commentsOp(ACTION_COMMENTS_ZAN_OP + 100 * (position + 1), teacherComments.comments.get(position).id, "del_zan");
        } else {
          action.commentsOp(ACTION_COMMENTS_ZAN_OP + 100 * (position + 1), teacherComments.comments.get(position).id, "add_zan");
        }
      }
    });
  }

  @Override
  public void onNext(int tag, Object model) {
    if (tag == ACTION_GET_TEACHER_COMMENTS) {
      BaseTypeResponse<TeacherComments> teacherCommentsBaseTypeResponse = (BaseTypeResponse<TeacherComments>) model;
      teacherComments = teacherCommentsBaseTypeResponse.data;
      // The label uses total_comments_nr from the reply rather than the length of the list shown.
      tvEvaluationNum.setText(String.format(getString(R.string.evaluate_s), teacherComments.total_comments_nr));
      openCourseCommentAdapter.setNewData(teacherComments.comments);
    } else if (tag % 100 == ACTION_COMMENTS_ZAN_OP && tag > 100) {
      // The request code carries the row: ACTION_COMMENTS_ZAN_OP + 100 * (row + 1).
      comment_op_index = tag / 100 - 1;
      // The row is flipped from its local flag, not from the reply body: 0 becomes 1 and the count
      // goes up by one, anything else becomes 0 and the count goes down by one. Reply 315 gives
      // 315 / 100 - 1 = row 2.
      if (teacherComments.comments.get(comment_op_index).is_zaned == 0) {
        teacherComments.comments.get(comment_op_index).is_zaned = 1;
        teacherComments.comments.get(comment_op_index).zan_nr++;
      } else {
        teacherComments.comments.get(comment_op_index).is_zaned = 0;
        teacherComments.comments.get(comment_op_index).zan_nr--;
      }
      openCourseCommentAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Failures are ignored; the label and list keep what they showed.
   */
  @Override
  public void onError(int tag, Throwable e) {

  }

  @OnClick(R.id.tv_more)
  public void onClick() {
    Intent intent = new Intent(mContext, TeacherMoreEvaluationActivity.class);
    intent.putExtra("uid", user.id);
    startActivity(intent);
  }
}
