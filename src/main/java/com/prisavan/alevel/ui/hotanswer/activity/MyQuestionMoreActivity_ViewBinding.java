/*
 * Butter Knife binding that finds the RecyclerView in the given root view, the window's decor view
 * by default, and assigns it to the activity's field. unbind nulls the field before the base
 * binding clears its own.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyQuestionMoreActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MyQuestionMoreActivity target;

  @UiThread
  public MyQuestionMoreActivity_ViewBinding(MyQuestionMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionMoreActivity_ViewBinding(MyQuestionMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, with a message naming the field, when the id is missing or
    // the view has a different type.
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyQuestionMoreActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;

    super.unbind();
  }
}
