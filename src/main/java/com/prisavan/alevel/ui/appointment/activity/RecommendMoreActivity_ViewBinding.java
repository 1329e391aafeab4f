/*
 * Binds RecommendMoreActivity's list field to the RecyclerView with id rv_subject under the given
 * root, which defaults to the window's decor view, and clears it on unbind.
 */
package com.prisavan.alevel.ui.appointment.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class RecommendMoreActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private RecommendMoreActivity target;

  public RecommendMoreActivity_ViewBinding(RecommendMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendMoreActivity_ViewBinding(RecommendMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_recommends = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_recommends'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendMoreActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is nulled before the base unbind, so the activity keeps no view reference.
    target.rv_recommends = null;

    super.unbind();
  }
}
