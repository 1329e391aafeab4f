/*
 * Binds MyFollowingsActivity's only view, rvSubject, after the base class binds its own. It is
 * looked up in source, which is the window's decor view when none is given. unbind nulls the field
 * and throws if the bindings were already cleared.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyFollowingsActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MyFollowingsActivity target;

  @UiThread
  public MyFollowingsActivity_ViewBinding(MyFollowingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowingsActivity_ViewBinding(MyFollowingsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFollowingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;

    // Base bindings are cleared after this class's field.
    super.unbind();
  }
}
