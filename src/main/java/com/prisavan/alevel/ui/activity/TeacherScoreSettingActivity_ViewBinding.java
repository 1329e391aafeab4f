/*
 * ButterKnife-style binding for TeacherScoreSettingActivity. It finds the required views by id and
 * assigns them to the activity's fields, and it routes clicks on ll_course to the activity's
 * onClick. unbind reverses this.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class TeacherScoreSettingActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private TeacherScoreSettingActivity target;

  private View llCourseView;

  public TeacherScoreSettingActivity_ViewBinding(TeacherScoreSettingActivity target) {
    // The window's decor view serves as the root for all the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherScoreSettingActivity_ViewBinding(final TeacherScoreSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    View view;
    // One lookup serves both the llCourse field and its click handler, so the view is kept in
    // llCourseView to detach the listener later.
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onClick'");
    target.llCourse = Utils.castView(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    llCourseView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so the popup is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherScoreSettingActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourse = null;
    target.llCourse = null;
    target.rvSubject = null;
    target.llRoot = null;

    llCourseView.setOnClickListener(null);
    llCourseView = null;

    super.unbind();
  }
}
