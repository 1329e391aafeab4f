/*
 * Binds a QuestionDetailActivity's bottom bar, answer list, comment entry view and root layout to
 * its fields. Clicks on the bottom bar and on the comment view are routed to the activity's
 * onClick(View). unbind() reverses this by nulling the fields and removing both listeners before
 * the base binding clears its own.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class QuestionDetailActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private QuestionDetailActivity target;

  private View view7f090036;

  private View view7f0904bf;

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The bottom bar must be a LinearLayout and the comment view a TextView; castView throws if
    // the layout supplies another type.
    view = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onClick'");
    target.bottomLayout = Utils.castView(view, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view7f090036 = view;
    // Both listeners call the same onClick, so the activity distinguishes the bottom bar from the
    // comment view by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.write_comment_layout, "field 'writeCommentLayout' and method 'onClick'");
    target.writeCommentLayout = Utils.castView(view, R.id.write_comment_layout, "field 'writeCommentLayout'", TextView.class);
    view7f0904bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // A second unbind() finds target null and throws, so unbind() can succeed at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLayout = null;
    target.rv_answer = null;
    target.writeCommentLayout = null;
    target.rlRoot = null;

    // Removing the listeners drops the captured activity reference that the anonymous listener
    // classes hold in these views.
    view7f090036.setOnClickListener(null);
    view7f090036 = null;
    view7f0904bf.setOnClickListener(null);
    view7f0904bf = null;

    super.unbind();
  }
}
