/*
 * Butter Knife binding for DownloadKPointFragment. The constructor finds R.id.rv_subject in the
 * source view and stores it in rv_kpoints, throwing if that view is absent or of another type.
 * unbind clears both the field and the stored target.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class DownloadKPointFragment_ViewBinding implements Unbinder {
  private DownloadKPointFragment target;

  @UiThread
  public DownloadKPointFragment_ViewBinding(DownloadKPointFragment target, View source) {
    this.target = target;

    target.rv_kpoints = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_kpoints'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    DownloadKPointFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_kpoints = null;
  }
}
