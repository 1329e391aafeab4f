/*
 * Binds the activity's two RecyclerView fields to the rv_grade and rv_subject views after the base
 * class bindings, and clears them again on unbind.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class GradeSubjectActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private GradeSubjectActivity target;

  public GradeSubjectActivity_ViewBinding(GradeSubjectActivity target) {
    // Without an explicit root, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GradeSubjectActivity_ViewBinding(GradeSubjectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GradeSubjectActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrade = null;
    target.rvSubject = null;

    super.unbind();
  }
}
