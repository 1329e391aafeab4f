/*
 * Binds the rv_subject RecyclerView into UserOpenCourseMoreActivity's rvSubject field and clears
 * it on unbind, leaving the base activity's views to the superclass.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class UserOpenCourseMoreActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private UserOpenCourseMoreActivity target;

  public UserOpenCourseMoreActivity_ViewBinding(UserOpenCourseMoreActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserOpenCourseMoreActivity_ViewBinding(UserOpenCourseMoreActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if rv_subject is missing or not a RecyclerView, naming the field in the message.
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserOpenCourseMoreActivity target = this.target;
    // A second unbind is rejected, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;

    super.unbind();
  }
}
