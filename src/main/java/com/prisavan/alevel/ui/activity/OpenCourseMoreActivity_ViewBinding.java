/*
 * Butter Knife binding that sets rvSubject from the view R.id.rv_subject after the base binding.
 * The one-argument constructor uses the window's decor view. unbind nulls the field and the
 * target, then unbinds the base.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class OpenCourseMoreActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private OpenCourseMoreActivity target;

  public OpenCourseMoreActivity_ViewBinding(OpenCourseMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenCourseMoreActivity_ViewBinding(OpenCourseMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenCourseMoreActivity target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;

    super.unbind();
  }
}
