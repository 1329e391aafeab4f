/*
 * Binds FavMockFragment's list view. The constructor finds the required view with id rv_subject in
 * the inflated layout and stores it in rv_kpoints. unbind clears that field and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class FavMockFragment_ViewBinding implements Unbinder {
  private FavMockFragment target;

  public FavMockFragment_ViewBinding(FavMockFragment target, View source) {
    this.target = target;

    target.rv_kpoints = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_kpoints'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    FavMockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_kpoints = null;
  }
}
