/*
 * Binds StudyFragment's spGrade spinner and layoutHead layout from a root view, and sets both back
 * to null on unbind.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    target.spGrade = Utils.findRequiredViewAsType(source, R.id.sp_grade, "field 'spGrade'", Spinner.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudyFragment target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of clearing twice.
    // After unbind, both of the fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spGrade = null;
    target.layoutHead = null;
  }
}
