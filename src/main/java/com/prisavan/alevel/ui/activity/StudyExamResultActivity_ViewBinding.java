/*
 * Binds the views of StudyExamResultActivity's layout to the activity's fields after the base
 * binding runs. Clicks on the top bar and the back button go to the activity's onClick(View). The
 * two clickable views are kept in this class so unbind can detach their listeners. unbind then
 * nulls every bound field and hands over to the base class.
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

public class StudyExamResultActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private StudyExamResultActivity target;

  private View rlTopView;

  private View ivBackbtnView;

  /**
   * Searches the window's decor view, so every ID below must be somewhere in the activity's
   * window.
   */
  public StudyExamResultActivity_ViewBinding(StudyExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyExamResultActivity_ViewBinding(final StudyExamResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvRightNum = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tvRightNum'", TextView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvErrorNum = Utils.findRequiredViewAsType(source, R.id.tv_error_num, "field 'tvErrorNum'", TextView.class);
    target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
    target.tvNullNum = Utils.findRequiredViewAsType(source, R.id.tv_null_num, "field 'tvNullNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onClick'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    // ButterKnife's debouncing listener forwards the clicked View, so onClick can tell rl_top from
    // iv_backbtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.btnAddto = Utils.findRequiredViewAsType(source, R.id.btn_addto, "field 'btnAddto'", TextView.class);
    target.rlAddto = Utils.findRequiredViewAsType(source, R.id.rl_addto, "field 'rlAddto'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_backbtn, "field 'ivBackbtn' and method 'onClick'");
    target.ivBackbtn = Utils.castView(view, R.id.iv_backbtn, "field 'ivBackbtn'", ImageView.class);
    ivBackbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudyExamResultActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching views
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvRightNum = null;
    target.ivError = null;
    target.tvErrorNum = null;
    target.ivNull = null;
    target.tvNullNum = null;
    target.rlTop = null;
    target.rvList = null;
    target.btnAddto = null;
    target.rlAddto = null;
    target.root = null;
    target.ivBackbtn = null;

    // Listeners are cleared before the references are dropped, because the anonymous listeners
    // capture target and would keep the activity reachable from the views.
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    ivBackbtnView.setOnClickListener(null);
    ivBackbtnView = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
