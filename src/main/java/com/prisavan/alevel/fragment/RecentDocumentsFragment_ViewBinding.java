/*
 * Fills RecentDocumentsFragment.rv_kpoints from the layout view with id rv_subject and clears it
 * again in unbind, which can succeed only once.
 */
package com.prisavan.alevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class RecentDocumentsFragment_ViewBinding implements Unbinder {
  private RecentDocumentsFragment target;

  public RecentDocumentsFragment_ViewBinding(RecentDocumentsFragment target, View source) {
    this.target = target;

    // Throws if rv_subject is missing or is not a RecyclerViewEmptySupport.
    target.rv_kpoints = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_kpoints'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    RecentDocumentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_kpoints = null;
  }
}
