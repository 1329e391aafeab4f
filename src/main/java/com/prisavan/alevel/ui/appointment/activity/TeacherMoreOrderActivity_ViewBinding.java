/*
 * Wires rv_subject into TeacherMoreOrderActivity.rvSubject and nulls it on unbind, passing the
 * rest of the binding to the base class.
 */
package com.prisavan.alevel.ui.appointment.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class TeacherMoreOrderActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private TeacherMoreOrderActivity target;

  public TeacherMoreOrderActivity_ViewBinding(TeacherMoreOrderActivity target) {
    // The window's decor view is used as the root searched for the view.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherMoreOrderActivity_ViewBinding(TeacherMoreOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws if rv_subject is absent or not a RecyclerView, naming the field in the
    // message.
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherMoreOrderActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;

    super.unbind();
  }
}
