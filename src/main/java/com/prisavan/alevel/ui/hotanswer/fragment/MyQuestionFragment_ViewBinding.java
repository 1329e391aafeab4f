/*
 * Binds MyQuestionFragment's views from a source view and routes clicks on the two "more" text
 * views to the fragment's onClick; unbind reverses all of it. The constructor finds each view by
 * resource id and assigns it to the target's field. It also keeps the two clickable views in its
 * own fields so unbind can later detach their listeners. Unbind may run only once, because it
 * throws when the target is already cleared.
 */
package com.prisavan.alevel.ui.hotanswer.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.CustomeRecyclerView;

public class MyQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private MyQuestionFragment target;
  /**
   * The unsolved "more" view, kept so unbind can remove its click listener.
   */
  private View view2131296758;
  /**
   * The solved "more" view, kept for the same reason.
   */
  private View view2131296768;

  public MyQuestionFragment_ViewBinding(final MyQuestionFragment target, View source) {
    this.target = target;
    target.tvUnsolved = Utils.findRequiredViewAsType(source, R.id.tv_unsolved, "field 'tvUnsolved'", TextView.class);
    // Looked up as a plain View so one reference serves both the typed field and the listener.
    View view = Utils.findRequiredView(source, R.id.tv_unsolved_more, "field 'tvUnsolvedMore' and method 'onClick'");
    target.tvUnsolvedMore = Utils.castView(view, R.id.tv_unsolved_more, "field 'tvUnsolvedMore'", TextView.class);
    view2131296758 = view;
    // A debouncing listener filters out rapid repeated taps, so a burst of clicks reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CustomeRecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.tvSolved = Utils.findRequiredViewAsType(source, R.id.tv_solved, "field 'tvSolved'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_solved_more, "field 'tvSolvedMore' and method 'onClick'");
    target.tvSolvedMore = Utils.castView(view, R.id.tv_solved_more, "field 'tvSolvedMore'", TextView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyQuestionFragment target = this.target;
    // A second unbind fails here instead of touching already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    target.tvUnsolved = null;
    target.tvUnsolvedMore = null;
    target.rlTop = null;
    target.rvList = null;
    target.scrollview = null;
    target.tvSolved = null;
    target.tvSolvedMore = null;
    target.rlBottom = null;

    // Removing the listeners drops their references to the fragment, which the anonymous listener
    // classes captured.
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
