/*
 * Binds views of a MyWalletActivity layout to the activity's fields, and routes six of them to the
 * activity's single onClick method. The constructor looks up each id under the source view and
 * throws if an id is missing or has the wrong type. It keeps a private reference to every
 * clickable view. unbind may run once: it nulls the activity's fields, detaches the listeners
 * through those private references, and then releases the base binding.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.prisavan.alevel.widget.CustomeRecyclerView;

/**
 * 我的钱包
 */
public class MyWalletActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses its null value to detect a second call.
   */
  private MyWalletActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those fields before it removes the
   * listeners.
   */
  private View clickableTvOverageDetail;
  private View clickableLlTransactionDetail;
  private View clickableLlIntegralManagement;
  private View clickableRlWinxin;
  private View clickableRlAlipay;
  private View clickableBtnRecharge;

  /**
   * Searches the window's decor view, so the layout must already be in the window or the first
   * required lookup throws.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    // The base binding binds its own views before this class touches the activity's fields.
    super(target, source);

    this.target = target;

    target.ivOverageDetail = Utils.findRequiredViewAsType(source, R.id.iv_overage_detail, "field 'ivOverageDetail'", ImageView.class);
    // Fetched as a plain View so the same instance can be type-checked by castView for the field
    // and also kept for listener removal; the description names both the field and onClick so a
    // failure reports both.
    View view = Utils.findRequiredView(source, R.id.tv_overage_detail, "field 'tvOverageDetail' and method 'onClick'");
    target.tvOverageDetail = Utils.castView(view, R.id.tv_overage_detail, "field 'tvOverageDetail'", TextView.class);
    clickableTvOverageDetail = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap reaches onClick once; onClick gets the clicked view and must tell the six sources apart
    // by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The local view is reused for each clickable lookup, after its previous value has been saved
    // in its clickable field.
    view = Utils.findRequiredView(source, R.id.ll_transaction_detail, "field 'llTransactionDetail' and method 'onClick'");
    target.llTransactionDetail = Utils.castView(view, R.id.ll_transaction_detail, "field 'llTransactionDetail'", LinearLayout.class);
    clickableLlTransactionDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral_management, "field 'llIntegralManagement' and method 'onClick'");
    target.llIntegralManagement = Utils.castView(view, R.id.ll_integral_management, "field 'llIntegralManagement'", LinearLayout.class);
    clickableLlIntegralManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivWinxin = Utils.findRequiredViewAsType(source, R.id.iv_winxin, "field 'ivWinxin'", ImageView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.tvWeixinHint = Utils.findRequiredViewAsType(source, R.id.tv_weixin_hint, "field 'tvWeixinHint'", TextView.class);
    target.ivWinxinSelect = Utils.findRequiredViewAsType(source, R.id.iv_winxin_select, "field 'ivWinxinSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_winxin, "field 'rlWinxin' and method 'onClick'");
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
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    clickableBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", CustomeRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Nulls the target field before any cleanup, so a repeated call finds null and throws instead
    // of clearing twice.
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOverageDetail = null;
    target.tvOverageDetail = null;
    target.tvMoney = null;
    target.llTransactionDetail = null;
    target.llIntegralManagement = null;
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
    target.btnRecharge = null;
    target.rvMoney = null;

    // Each anonymous listener captures the activity, so detaching it removes the view's link back
    // to the activity.
    clickableTvOverageDetail.setOnClickListener(null);
    clickableTvOverageDetail = null;
    clickableLlTransactionDetail.setOnClickListener(null);
    clickableLlTransactionDetail = null;
    clickableLlIntegralManagement.setOnClickListener(null);
    clickableLlIntegralManagement = null;
    clickableRlWinxin.setOnClickListener(null);
    clickableRlWinxin = null;
    clickableRlAlipay.setOnClickListener(null);
    clickableRlAlipay = null;
    clickableBtnRecharge.setOnClickListener(null);
    clickableBtnRecharge = null;

    // The base binding is released last, the reverse of the constructor.
    super.unbind();
  }
}
