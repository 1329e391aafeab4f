/*
 * Binds the rv_subject RecyclerView into UserOrderMoreActivity's rvSubject field and clears it on
 * unbind, leaving the base activity's views to the superclass.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class UserOrderMoreActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private UserOrderMoreActivity target;

  public UserOrderMoreActivity_ViewBinding(UserOrderMoreActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserOrderMoreActivity_ViewBinding(UserOrderMoreActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if rv_subject is missing or is not a RecyclerView.
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserOrderMoreActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;

    super.unbind();
  }
}
