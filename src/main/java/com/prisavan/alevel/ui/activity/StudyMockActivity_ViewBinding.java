/*
 * Binds StudyMockActivity's rv_mock field, by default searching the window's decor view. On unbind
 * it nulls that field before the base class releases its own bindings. A second unbind throws
 * because target is cleared on the first.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class StudyMockActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private StudyMockActivity target;

  public StudyMockActivity_ViewBinding(StudyMockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyMockActivity_ViewBinding(StudyMockActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field name differs from the layout ID; rv_list is the ID looked up.
    target.rv_mock = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_mock'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyMockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_mock = null;

    super.unbind();
  }
}
