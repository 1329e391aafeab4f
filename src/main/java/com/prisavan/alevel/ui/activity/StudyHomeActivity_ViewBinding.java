/*
 * Binds StudyHomeActivity's knowledge RecyclerView by ID after the base binding. On unbind it
 * nulls that field before the base class releases its own views. A missing rv_knowledge fails in
 * the constructor.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class StudyHomeActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private StudyHomeActivity target;

  public StudyHomeActivity_ViewBinding(StudyHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyHomeActivity_ViewBinding(StudyHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvKnowledge = Utils.findRequiredViewAsType(source, R.id.rv_knowledge, "field 'rvKnowledge'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyHomeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvKnowledge = null;

    super.unbind();
  }
}
