/*
 * Connects OpencourseMoreCommentsActivity to its layout through ButterKnife by finding the
 * RecyclerView with id rv_subject and storing it in rvComments. unbind clears that field once,
 * then hands over to the base class unbind; a second call throws.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class OpencourseMoreCommentsActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private OpencourseMoreCommentsActivity target;

  public OpencourseMoreCommentsActivity_ViewBinding(OpencourseMoreCommentsActivity target) {
    // Binds against the decor view, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OpencourseMoreCommentsActivity_ViewBinding(OpencourseMoreCommentsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvComments'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpencourseMoreCommentsActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComments = null;

    super.unbind();
  }
}
