/*
 * Connects StudyMockDetailActivity's twelve view fields to the views with matching ids under a
 * root view and sends taps on five of them to the activity's onClick; unbind undoes all of it. The
 * one-argument constructor uses the window's decor view as the root. Each lookup goes through
 * ButterKnife's Utils, which throws with the given description when an id is missing or has the
 * wrong type. The five clickable views are also kept in their own fields so unbind can detach
 * their listeners.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class StudyMockDetailActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StudyMockDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View tvAddBoundView;
  private View rlAddtoBoundView;
  private View ivBackbtnBoundView;
  private View tvBackTitleBoundView;
  private View tvSubmitBoundView;

  public StudyMockDetailActivity_ViewBinding(StudyMockDetailActivity target) {
    // Uses the decor view as the root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StudyMockDetailActivity_ViewBinding(final StudyMockDetailActivity target, View source) {
    // The base binding handles the parent activity's views before this class binds its own.
    super(target, source);

    this.target = target;

    target.tv_countdown_time = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tv_countdown_time'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddBoundView = view;
    // The debouncing listener makes a quick double tap call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which chooses its action by view id.
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.btnAddto = Utils.findRequiredViewAsType(source, R.id.btn_addto, "field 'btnAddto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_addto, "field 'rlAddto' and method 'onClick'");
    target.rlAddto = Utils.castView(view, R.id.rl_addto, "field 'rlAddto'", RelativeLayout.class);
    rlAddtoBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_backbtn, "field 'ivBackbtn' and method 'onClick'");
    target.ivBackbtn = Utils.castView(view, R.id.iv_backbtn, "field 'ivBackbtn'", ImageView.class);
    ivBackbtnBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_title, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = Utils.castView(view, R.id.tv_back_title, "field 'tvBackTitle'", TextView.class);
    tvBackTitleBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.tvCooldown = Utils.findRequiredViewAsType(source, R.id.tv_cooldown, "field 'tvCooldown'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyMockDetailActivity target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to views after unbind.
    target.tv_countdown_time = null;
    target.tvAdd = null;
    target.rlTop = null;
    target.rvList = null;
    target.btnAddto = null;
    target.rlAddto = null;
    target.root = null;
    target.ivBackbtn = null;
    target.tvBackTitle = null;
    target.tvSubmit = null;
    target.layoutHead = null;
    target.tvCooldown = null;

    // Listeners are removed so these views no longer call back into the activity.
    tvAddBoundView.setOnClickListener(null);
    tvAddBoundView = null;
    rlAddtoBoundView.setOnClickListener(null);
    rlAddtoBoundView = null;
    ivBackbtnBoundView.setOnClickListener(null);
    ivBackbtnBoundView = null;
    tvBackTitleBoundView.setOnClickListener(null);
    tvBackTitleBoundView = null;
    tvSubmitBoundView.setOnClickListener(null);
    tvSubmitBoundView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
