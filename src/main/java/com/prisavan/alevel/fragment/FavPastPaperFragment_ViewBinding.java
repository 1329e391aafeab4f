/*
 * Connects FavPastPaperFragment's one list field to its layout and releases it again: the
 * constructor fetches and casts the view from source, and unbind clears the stored fragment and
 * then that field.
 */
package com.prisavan.alevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

/**
 * Binds rv_kpoints to R.id.rv_subject.
 */
public class FavPastPaperFragment_ViewBinding implements Unbinder {
  private FavPastPaperFragment target;

  public FavPastPaperFragment_ViewBinding(FavPastPaperFragment target, View source) {
    this.target = target;

    // The field name differs from the id; findRequiredViewAsType throws IllegalStateException if
    // source has no rv_subject or that view is not a RecyclerViewEmptySupport.
    target.rv_kpoints = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_kpoints'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    FavPastPaperFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_kpoints = null;
  }
}
