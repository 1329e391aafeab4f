/*
 * Butter Knife binding for DownloadOpencourseFragment. The constructor finds R.id.rv_subject in
 * the source view and stores it in rvOpenclass, throwing if that view is missing or of another
 * type. unbind clears that field and the target.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class DownloadOpencourseFragment_ViewBinding implements Unbinder {
  private DownloadOpencourseFragment target;

  @UiThread
  public DownloadOpencourseFragment_ViewBinding(DownloadOpencourseFragment target, View source) {
    this.target = target;

    target.rvOpenclass = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvOpenclass'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    DownloadOpencourseFragment target = this.target;
    // Reached on a second unbind, after target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvOpenclass = null;
  }
}
