/*
 * Binds the evaluation fragment's four view fields from its layout by id and routes taps on the
 * "more" label to the fragment's onClick. It keeps that label in its own field so unbind can
 * detach the listener; unbind nulls the fields and throws if called a second time.
 */
package com.prisavan.alevel.ui.appointment.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.CustomeRecyclerView;

public class TeacherEvaluationFragment_ViewBinding implements Unbinder {
  private TeacherEvaluationFragment target;

  private View tvMoreView;

  public TeacherEvaluationFragment_ViewBinding(final TeacherEvaluationFragment target, View source) {
    this.target = target;

    View view;
    target.tvEvaluationNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_num, "field 'tvEvaluationNum'", TextView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", CustomeRecyclerView.class);
    // findRequiredView throws when the id is absent, naming this field and method in the message.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    TeacherEvaluationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluationNum = null;
    target.rvComments = null;
    target.tvMore = null;
    target.scrollview = null;

    // tvMoreView is used here because the fragment's own tvMore field was nulled above.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
