/*
 * Finds the required R.id.rv_subject view in the source layout as a RecyclerViewEmptySupport and
 * assigns it to rv_kpoints; unbind clears that field again.
 */
package com.prisavan.alevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class RecentNotesFragment_ViewBinding implements Unbinder {
  private RecentNotesFragment target;

  public RecentNotesFragment_ViewBinding(RecentNotesFragment target, View source) {
    this.target = target;

    target.rv_kpoints = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_kpoints'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    RecentNotesFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_kpoints = null;
  }
}
