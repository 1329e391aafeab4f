/*
 * Binds FavOpenCourseFragment's list view. The constructor finds the required view with id
 * rv_subject in the inflated layout and stores it in rvOpenclass. unbind clears that field and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class FavOpenCourseFragment_ViewBinding implements Unbinder {
  private FavOpenCourseFragment target;

  public FavOpenCourseFragment_ViewBinding(FavOpenCourseFragment target, View source) {
    this.target = target;

    target.rvOpenclass = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvOpenclass'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    FavOpenCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOpenclass = null;
  }
}
