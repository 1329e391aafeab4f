/*
 * Butter Knife binding for ExerciseSearchFragment. The constructor finds R.id.rv_subject as a
 * plain RecyclerView and stores it in rvSubject, throwing if it is missing. unbind clears that
 * field and the target.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class ExerciseSearchFragment_ViewBinding implements Unbinder {
  private ExerciseSearchFragment target;

  @UiThread
  public ExerciseSearchFragment_ViewBinding(ExerciseSearchFragment target, View source) {
    this.target = target;

    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExerciseSearchFragment target = this.target;
    // Reached on a second unbind, after target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvSubject = null;
  }
}
