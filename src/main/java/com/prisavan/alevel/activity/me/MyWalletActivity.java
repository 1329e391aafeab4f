/*
 * Shows the wallet balance and links to the money screens. WalletAtPresenter loads the data in
 * initData and again in onRestart, and writes the balance into the view that getTvMoney returns.
 * Withdraw (title bar) and the balance detail go through the presenter. Records, credit and
 * recharge start their activities directly. The two pay-channel rows only switch which selection
 * icon is marked.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.WalletAtPresenter;
import com.prisavan.alevel.ui.view.IWalletAtView;
import com.prisavan.alevel.widget.CustomeRecyclerView;

/**
 * 我的钱包: the gold balance (my/gold through WalletAtPresenter), the balance note, gold records,
 * credit, withdraw (title bar) and recharge (RechargeActivity). The balance is read again when
 * the screen comes back, e.g. after a withdrawal.
 */
public class MyWalletActivity extends BaseAlevelActivity<IWalletAtView, WalletAtPresenter> implements IWalletAtView {
    @BindView(R.id.iv_overage_detail)
    ImageView ivOverageDetail;
    @BindView(R.id.tv_overage_detail)
    TextView tvOverageDetail;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_transaction_detail)
    LinearLayout llTransactionDetail;
    @BindView(R.id.ll_integral_management)
    LinearLayout llIntegralManagement;
    @BindView(R.id.iv_winxin)
    ImageView ivWinxin;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_weixin_hint)
    TextView tvWeixinHint;
    @BindView(R.id.iv_winxin_select)
    ImageView ivWinxinSelect;
    @BindView(R.id.rl_winxin)
    RelativeLayout rlWinxin;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_alipay_hint)
    TextView tvAlipayHint;
    @BindView(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.rv_money)
    CustomeRecyclerView rvMoney;

    /**
     * This is a plain start with no request code, because the wallet hands nothing back to its
     * caller.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected WalletAtPresenter createPresenter() {
        return new WalletAtPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initTitle() {
        // Every start call in onClick uses mContext, so it is assigned here, before the screen can
        // be tapped.
        mContext = this;
        setTitle(R.string.wallet);
        TextView withdraw = getHeadRightTextView();
        withdraw.setText(R.string.withdraw);
        setHeadRightTextViewVisibility(View.VISIBLE);
        // The presenter decides how withdrawing proceeds, and this screen only forwards the tap.
        withdraw.setOnClickListener(v -> mPresenter.goWithdraw());
    }

    @Override
    public void initData() {
        // This is the first load when the activity is created.
        mPresenter.loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.loadData();
    }

    @OnClick({R.id.tv_overage_detail, R.id.ll_transaction_detail, R.id.ll_integral_management,
            R.id.rl_winxin, R.id.rl_alipay, R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_overage_detail:
                mPresenter.goOverageDetail();
                break;
            case R.id.ll_transaction_detail:
                GoldRceordsActivity.start(mContext);
                break;
            case R.id.ll_integral_management:
                MyCreditActivity.start(mContext);
                break;
            case R.id.rl_winxin:
                // Marking one channel always unmarks the other, so at most one of the two icons
                // shows as selected.
                ivWinxinSelect.setSelected(true);
                ivAlipaySelect.setSelected(false);
                break;
            case R.id.rl_alipay:
                ivWinxinSelect.setSelected(false);
                ivAlipaySelect.setSelected(true);
                break;
            case R.id.btn_recharge:
                RechargeActivity.start(mContext);
                break;
        }
    }

    @Override
    public TextView getTvMoney() {
        return tvMoney;
    }
}
