/*
 * Connects an OpenCourseDetailFragment to its inflated layout. The constructor finds each required
 * child view in source, casts it to the field's type and stores it on the fragment. Five of these
 * views also get a debouncing click listener that forwards to the fragment's single onClick, and
 * they are kept here too so unbind can detach those listeners later. unbind may run only once
 * after construction; it clears the fragment's view fields and removes the listeners.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.prisavan.alevel.widget.RatingBar;

public class OpenCourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Once it is null the bindings count as cleared, which is how a second
   * unbind is detected.
   */
  private OpenCourseDetailFragment target;

  /**
   * Kept so unbind can remove the click listener from the share view. The view fields below do the
   * same for the favorite, download, more and comment views.
   */
  private View view7f090152;

  private View view7f09006b;

  private View view7f09011a;

  private View view7f0903c6;

  private View view7f090394;

  public OpenCourseDetailFragment_ViewBinding(final OpenCourseDetailFragment target, View source) {
    this.target = target;

    View view;
    target.ivPlaytimes = Utils.findRequiredViewAsType(source, R.id.iv_playtimes, "field 'ivPlaytimes'", ImageView.class);
    target.tvPlaytimes = Utils.findRequiredViewAsType(source, R.id.tv_playtimes, "field 'tvPlaytimes'", TextView.class);
    // findRequiredView throws if the id is not in source, so every view bound here must exist in
    // the layout; the description string only feeds that error message. castView then checks that
    // the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f090152 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onClick once. The fragment's onClick receives the clicked view and has to tell
    // all five views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The favorite toggle is bound as a CheckBox, but its clicks still go through the shared
    // onClick rather than a checked-change listener.
    view = Utils.findRequiredView(source, R.id.cb_favorite, "field 'cbFavorite' and method 'onClick'");
    target.cbFavorite = Utils.castView(view, R.id.cb_favorite, "field 'cbFavorite'", CheckBox.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view7f09011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpencoursesTitle = Utils.findRequiredViewAsType(source, R.id.tv_opencourses_title, "field 'tvOpencoursesTitle'", TextView.class);
    target.tvFreeOrNot = Utils.findRequiredViewAsType(source, R.id.tv_free_or_not, "field 'tvFreeOrNot'", TextView.class);
    target.rbOpencourseMark = Utils.findRequiredViewAsType(source, R.id.rb_opencourse_mark, "field 'rbOpencourseMark'", RatingBar.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCommentsNum = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view7f0903c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", CustomeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_do_comment, "field 'tvDoComment' and method 'onClick'");
    target.tvDoComment = Utils.castView(view, R.id.tv_do_comment, "field 'tvDoComment'", TextView.class);
    view7f090394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'ivTeacherHead'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_teacher_course_num, "field 'tvTeacherCourseNum'", TextView.class);
    target.tvTeacherStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_teacher_student_num, "field 'tvTeacherStudentNum'", TextView.class);
    target.tvTeacherResume = Utils.findRequiredViewAsType(source, R.id.tv_teacher_resume, "field 'tvTeacherResume'", TextView.class);
    target.rlTeacherInfo = Utils.findRequiredViewAsType(source, R.id.rl_teacher_info, "field 'rlTeacherInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local first so the fragment's fields can still be cleared after
    // this.target is set to null; a second call finds null and throws.
    OpenCourseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlaytimes = null;
    target.tvPlaytimes = null;
    target.ivShare = null;
    target.cbFavorite = null;
    target.ivDownload = null;
    target.tvOpencoursesTitle = null;
    target.tvFreeOrNot = null;
    target.rbOpencourseMark = null;
    target.tvMark = null;
    target.tvContent = null;
    target.tvCommentsNum = null;
    target.tvMore = null;
    target.rvComments = null;
    target.tvDoComment = null;
    target.ivTeacherHead = null;
    target.tvTeacherName = null;
    target.tvTeacherCourseNum = null;
    target.tvTeacherStudentNum = null;
    target.tvTeacherResume = null;
    target.rlTeacherInfo = null;

    // Listeners are removed through the views stored in this class, because the fragment's own
    // fields were just set to null.
    view7f090152.setOnClickListener(null);
    view7f090152 = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09011a.setOnClickListener(null);
    view7f09011a = null;
    view7f0903c6.setOnClickListener(null);
    view7f0903c6 = null;
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
  }
}
