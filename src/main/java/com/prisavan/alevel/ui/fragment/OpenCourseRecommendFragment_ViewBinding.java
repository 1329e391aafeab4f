/*
 * Binds the rv_subject RecyclerView into OpenCourseRecommendFragment.rvOpenclass and clears it on
 * unbind. A missing or wrongly typed view makes the constructor throw, and calling unbind twice
 * throws IllegalStateException.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class OpenCourseRecommendFragment_ViewBinding implements Unbinder {
  private OpenCourseRecommendFragment target;

  public OpenCourseRecommendFragment_ViewBinding(OpenCourseRecommendFragment target,
      View source) {
    this.target = target;

    target.rvOpenclass = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvOpenclass'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenCourseRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOpenclass = null;
  }
}
