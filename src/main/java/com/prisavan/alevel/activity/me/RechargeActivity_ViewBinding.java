/*
 * Binds a RechargeActivity's views to its fields and releases them in unbind. Four clickable
 * views, the three rl rows and btnRecharge, forward clicks to the activity's one onClick method.
 * Every lookup throws when an id is missing or its view has another type, so the layout must
 * contain every id used here. A binding allows one unbind; after it the target is null and a
 * second call throws.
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
import com.prisavan.alevel.widget.CustomeRecyclerView;

/**
 *充值
 */
public class RechargeActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * The null check in unbind relies on this field being set until the first unbind.
   */
  private RechargeActivity target;

  /**
   * Lets unbind still reach the views whose listeners it removes after the activity's fields are
   * nulled.
   */
  private View clickableRlWinxin;
  private View clickableRlAlipay;
  private View clickableRlPaypal;
  private View clickableBtnRecharge;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it.
   */
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", CustomeRecyclerView.class);
    target.ivWinxin = Utils.findRequiredViewAsType(source, R.id.iv_winxin, "field 'ivWinxin'", ImageView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.tvWeixinHint = Utils.findRequiredViewAsType(source, R.id.tv_weixin_hint, "field 'tvWeixinHint'", TextView.class);
    target.ivWinxinSelect = Utils.findRequiredViewAsType(source, R.id.iv_winxin_select, "field 'ivWinxinSelect'", ImageView.class);
    // Uses findRequiredView plus castView rather than findRequiredViewAsType because the uncast
    // view is also needed for the listener and for clickableRlWinxin.
    View view = Utils.findRequiredView(source, R.id.rl_winxin, "field 'rlWinxin' and method 'onClick'");
    target.rlWinxin = Utils.castView(view, R.id.rl_winxin, "field 'rlWinxin'", RelativeLayout.class);
    clickableRlWinxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.tvAlipayHint = Utils.findRequiredViewAsType(source, R.id.tv_alipay_hint, "field 'tvAlipayHint'", TextView.class);
    target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onClick'");
    target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    clickableRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The third row repeats the pattern of the first two: four display views, then the clickable
    // RelativeLayout.
    target.ivPaypal = Utils.findRequiredViewAsType(source, R.id.iv_paypal, "field 'ivPaypal'", ImageView.class);
    target.tvPaypal = Utils.findRequiredViewAsType(source, R.id.tv_paypal, "field 'tvPaypal'", TextView.class);
    target.tvPaypalHint = Utils.findRequiredViewAsType(source, R.id.tv_paypal_hint, "field 'tvPaypalHint'", TextView.class);
    target.ivPaypalSelect = Utils.findRequiredViewAsType(source, R.id.iv_paypal_select, "field 'ivPaypalSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_paypal, "field 'rlPaypal' and method 'onClick'");
    target.rlPaypal = Utils.castView(view, R.id.rl_paypal, "field 'rlPaypal'", RelativeLayout.class);
    clickableRlPaypal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    clickableBtnRecharge = view;
    // Repeated taps on the recharge button before the debouncer re-enables reach onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four views get no listeners, so unbind only nulls them.
    target.etOtherMoney = Utils.findRequiredViewAsType(source, R.id.et_other_money, "field 'etOtherMoney'", EditText.class);
    target.tvCnyNum = Utils.findRequiredViewAsType(source, R.id.tv_cny_num, "field 'tvCnyNum'", TextView.class);
    target.tvCnyLeft = Utils.findRequiredViewAsType(source, R.id.tv_cny_left, "field 'tvCnyLeft'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // The exception fires if the activity releases this binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMoney = null;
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
    target.btnRecharge = null;
    target.etOtherMoney = null;
    target.tvCnyNum = null;
    target.tvCnyLeft = null;
    target.tvTip = null;

    // Listeners are removed through the saved views because the activity fields above are already
    // null.
    clickableRlWinxin.setOnClickListener(null);
    clickableRlWinxin = null;
    clickableRlAlipay.setOnClickListener(null);
    clickableRlAlipay = null;
    clickableRlPaypal.setOnClickListener(null);
    clickableRlPaypal = null;
    clickableBtnRecharge.setOnClickListener(null);
    clickableBtnRecharge = null;

    // Runs after this class's cleanup, mirroring the constructor, where the base binding ran
    // first.
    super.unbind();
  }
}
