/*
 * Butter Knife binding for FavDocumentsFragment. The constructor finds R.id.rv_subject and stores
 * it in rv_kpoints, throwing if it is missing or of another type. unbind clears that field and the
 * target.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class FavDocumentsFragment_ViewBinding implements Unbinder {
  private FavDocumentsFragment target;

  @UiThread
  public FavDocumentsFragment_ViewBinding(FavDocumentsFragment target, View source) {
    this.target = target;

    target.rv_kpoints = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_kpoints'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    FavDocumentsFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_kpoints = null;
  }
}
