/*
 * Binds and releases FavNotesFragment's list view field. The constructor looks up R.id.rv_subject
 * in the given view and fails if the view is absent or of another type. unbind clears the field
 * and throws IllegalStateException if it is called a second time.
 */
package com.prisavan.alevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class FavNotesFragment_ViewBinding implements Unbinder {
  private FavNotesFragment target;

  public FavNotesFragment_ViewBinding(FavNotesFragment target, View source) {
    this.target = target;

    target.rv_kpoints = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_kpoints'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    FavNotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_kpoints = null;
  }
}
