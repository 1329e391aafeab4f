/*
 * Binds SchoolSelectActivity's list view. The constructor finds R.id.rv_subject under the given
 * root, which defaults to the window's decor view, and stores it in rvSubject. unbind clears that
 * field and then the base bindings, and a second unbind throws IllegalStateException.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class SchoolSelectActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private SchoolSelectActivity target;

  public SchoolSelectActivity_ViewBinding(SchoolSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolSelectActivity_ViewBinding(SchoolSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SchoolSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;

    super.unbind();
  }
}
