/*
 * Looks up the withdrawal result screen's two step icons, step labels, time labels, connecting
 * line and wrapping layout in the content view, and stores each in the activity's fields. unbind
 * nulls them all. Lookups throw when an id is missing or a view is of the wrong type, so a layout
 * change must keep all eight ids with compatible types.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class WithDrawResultActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private WithDrawResultActivity target;

  public WithDrawResultActivity_ViewBinding(WithDrawResultActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawResultActivity_ViewBinding(WithDrawResultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'ivStep1'", ImageView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStepTime1 = Utils.findRequiredViewAsType(source, R.id.tv_step_time1, "field 'tvStepTime1'", TextView.class);
    // The line is stored as a plain View, so it is only checked for presence, not for type.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'ivStep2'", ImageView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStepTime2 = Utils.findRequiredViewAsType(source, R.id.tv_step_time2, "field 'tvStepTime2'", TextView.class);
    target.rlTvLine = Utils.findRequiredViewAsType(source, R.id.rl_tv_line, "field 'rlTvLine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WithDrawResultActivity target = this.target;
    // A second unbind throws instead of clearing again; the base binding is released only after
    // these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStep1 = null;
    target.tvStep1 = null;
    target.tvStepTime1 = null;
    target.vLine1 = null;
    target.ivStep2 = null;
    target.tvStep2 = null;
    target.tvStepTime2 = null;
    target.rlTvLine = null;

    super.unbind();
  }
}
