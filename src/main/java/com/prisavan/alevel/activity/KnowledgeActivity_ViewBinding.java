/*
 * Connects KnowledgeActivity's itvKnowledge and tvTotal fields to their views in the given root.
 * It uses ButterKnife's required lookups, which fail when an id is missing or has the wrong type.
 * The one-argument constructor searches the window's decor view. unbind nulls both fields before
 * the base bindings and throws if called a second time.
 */
package com.prisavan.alevel.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.prisavan.alevel.widget.IphoneTreeView;

public class KnowledgeActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private KnowledgeActivity target;

  @UiThread
  public KnowledgeActivity_ViewBinding(KnowledgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeActivity_ViewBinding(KnowledgeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.itvKnowledge = Utils.findRequiredViewAsType(source, R.id.itv_knowledge, "field 'itvKnowledge'", IphoneTreeView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    KnowledgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itvKnowledge = null;
    target.tvTotal = null;

    super.unbind();
  }
}
