/*
 * Connects CustomerServiceActivity's annotated fields to the views under a source view, and sends
 * clicks on the phone row to the activity's no-argument onClick. The phone row is also kept in a
 * private field, so unbind can detach its listener after clearing every bound field. unbind may
 * run only once, and the base binding is cleared last.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class CustomerServiceActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private CustomerServiceActivity target;

  private View view7f09027c;

  /**
   * Uses the window decor view as the root for all id lookups.
   */
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'ivTeacherHead'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherDesc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'tvTeacherDesc'", TextView.class);
    target.ivPhoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_phone_icon, "field 'ivPhoneIcon'", ImageView.class);
    // The row is looked up once, then used for the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.rl_phone_call, "field 'rlPhoneCall' and method 'onClick'");
    target.rlPhoneCall = Utils.castView(view, R.id.rl_phone_call, "field 'rlPhoneCall'", RelativeLayout.class);
    view7f09027c = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled; it calls onClick without the view because only this row is wired to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.tvWeixinTip = Utils.findRequiredViewAsType(source, R.id.tv_weixin_tip, "field 'tvWeixinTip'", TextView.class);
    target.ivWeixinQcode = Utils.findRequiredViewAsType(source, R.id.iv_weixin_qcode, "field 'ivWeixinQcode'", ImageView.class);
    target.rlTeacherInfo = Utils.findRequiredViewAsType(source, R.id.rl_teacher_info, "field 'rlTeacherInfo'", RelativeLayout.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTeacherHead = null;
    target.tvTeacherName = null;
    target.tvTeacherDesc = null;
    target.ivPhoneIcon = null;
    target.rlPhoneCall = null;
    target.tvWeixinTip = null;
    target.ivWeixinQcode = null;
    target.rlTeacherInfo = null;
    target.tvPhoneNum = null;
    target.llRoot = null;

    // Removing the listener drops the anonymous class that holds the activity.
    view7f09027c.setOnClickListener(null);
    view7f09027c = null;

    super.unbind();
  }
}
