/*
 * Binds MyMockActivity's rv_mock field to the RecyclerView with id rv_list, searching the decor
 * view when no root is given. It nulls the field on unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyMockActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MyMockActivity target;

  public MyMockActivity_ViewBinding(MyMockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMockActivity_ViewBinding(MyMockActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field name and the id differ, and the lookup throws if rv_list is absent or is not a
    // RecyclerView.
    target.rv_mock = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_mock'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_mock = null;

    super.unbind();
  }
}
