/*
 * Connects `WithdrawActivity` to its layout. The constructor looks up each required view by id,
 * stores it in the activity's matching field, and gives the five tappable views a debouncing click
 * listener that forwards to the activity's `onClick`. Those five views are also kept here so
 * `unbind` can detach their listeners after clearing every activity field. The base binding is set
 * up first and torn down last, and `unbind` may succeed only once.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class WithdrawActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Non-null from construction until `unbind`; the check in `unbind` relies on this.
   */
  private WithdrawActivity target;

  /**
   * Kept only so `unbind` can remove their click listeners once the activity fields are already
   * null.
   */
  private View withdrawAllView;
  private View winxinRowView;
  private View alipayRowView;
  private View paypalRowView;
  private View withdrawButtonView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    // The base binding is created before any field here is filled.
    super(target, source);

    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or of another type; the description
    // string names the field in that error.
    target.etMoneyInput = Utils.findRequiredViewAsType(source, R.id.et_money_input, "field 'etMoneyInput'", EditText.class);
    View view;
    // Views with a click handler are found and cast in two steps, so the raw `View` can be kept
    // for `unbind` and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'onClick'");
    target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
    withdrawAllView = view;
    // Forwards the tapped view to `target.onClick`, which switches on its id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound without any listener.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivWinxin = Utils.findRequiredViewAsType(source, R.id.iv_winxin, "field 'ivWinxin'", ImageView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.tvWeixinHint = Utils.findRequiredViewAsType(source, R.id.tv_weixin_hint, "field 'tvWeixinHint'", TextView.class);
    target.ivWinxinSelect = Utils.findRequiredViewAsType(source, R.id.iv_winxin_select, "field 'ivWinxinSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_winxin, "field 'rlWinxin' and method 'onClick'");
    target.rlWinxin = Utils.castView(view, R.id.rl_winxin, "field 'rlWinxin'", RelativeLayout.class);
    winxinRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.tvAlipayHint = Utils.findRequiredViewAsType(source, R.id.tv_alipay_hint, "field 'tvAlipayHint'", TextView.class);
    target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onClick'");
    target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    alipayRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPaypal = Utils.findRequiredViewAsType(source, R.id.iv_paypal, "field 'ivPaypal'", ImageView.class);
    target.tvPaypal = Utils.findRequiredViewAsType(source, R.id.tv_paypal, "field 'tvPaypal'", TextView.class);
    target.tvPaypalHint = Utils.findRequiredViewAsType(source, R.id.tv_paypal_hint, "field 'tvPaypalHint'", TextView.class);
    target.ivPaypalSelect = Utils.findRequiredViewAsType(source, R.id.iv_paypal_select, "field 'ivPaypalSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_paypal, "field 'rlPaypal' and method 'onClick'");
    target.rlPaypal = Utils.castView(view, R.id.rl_paypal, "field 'rlPaypal'", RelativeLayout.class);
    paypalRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.etAccountNum = Utils.findRequiredViewAsType(source, R.id.et_account_num, "field 'etAccountNum'", EditText.class);
    target.rlAccountName = Utils.findRequiredViewAsType(source, R.id.rl_account_name, "field 'rlAccountName'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    withdrawButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoneyInput = null;
    target.tvWithdrawAll = null;
    target.tvMoney = null;
    target.ivWinxin = null;
    target.tvWeixin = null;
    target.tvWeixinHint = null;
    target.ivWinxinSelect = null;
    target.rlWinxin = null;
    target.ivAlipay = null;
    target.tvAlipay = null;
    target.tvAlipayHint = null;
    target.ivAlipaySelect = null;
    target.rlAlipay = null;
    target.ivPaypal = null;
    target.tvPaypal = null;
    target.tvPaypalHint = null;
    target.ivPaypalSelect = null;
    target.rlPaypal = null;
    target.tvAccountName = null;
    target.etAccountNum = null;
    target.rlAccountName = null;
    target.btnWithdraw = null;

    // Removing the listeners drops their reference to `target`, so the views no longer hold the
    // activity.
    withdrawAllView.setOnClickListener(null);
    withdrawAllView = null;
    winxinRowView.setOnClickListener(null);
    winxinRowView = null;
    alipayRowView.setOnClickListener(null);
    alipayRowView = null;
    paypalRowView.setOnClickListener(null);
    paypalRowView = null;
    withdrawButtonView.setOnClickListener(null);
    withdrawButtonView = null;

    // Base bindings are cleared last, the reverse of the construction order.
    super.unbind();
  }
}
