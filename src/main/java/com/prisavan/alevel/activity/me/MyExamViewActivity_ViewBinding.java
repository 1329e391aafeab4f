/*
 * Finds the rv_question RecyclerView under the given root, or under the activity's window decor
 * view with the one-argument constructor, and stores it in rvQuestion; unbind clears it, then the
 * base bindings.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyExamViewActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MyExamViewActivity target;

  public MyExamViewActivity_ViewBinding(MyExamViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyExamViewActivity_ViewBinding(MyExamViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyExamViewActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQuestion = null;

    super.unbind();
  }
}
