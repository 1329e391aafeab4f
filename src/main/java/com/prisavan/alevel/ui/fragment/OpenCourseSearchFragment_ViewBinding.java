/*
 * Binds the rv_subject RecyclerView into OpenCourseSearchFragment.rvSubject and clears it on
 * unbind. The constructor throws if that view is missing or is not a RecyclerView, and a second
 * unbind throws.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class OpenCourseSearchFragment_ViewBinding implements Unbinder {
  private OpenCourseSearchFragment target;

  public OpenCourseSearchFragment_ViewBinding(OpenCourseSearchFragment target, View source) {
    this.target = target;

    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenCourseSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;
  }
}
