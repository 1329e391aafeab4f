/*
 * Lets the user withdraw part of their gold balance. `start` packs the `Gold` balance into the
 * launching `Intent`, `initIntent` reads it back, and `initData` asks for the withdrawal settings,
 * which `onNext` stores in `withdrawItems` before revealing the payout rows they allow. While the
 * user types, a `TextWatcher` checks the amount against the balance and shows the payout in
 * `tvMoney`. Tapping a payout row records `pay_methon` and sets the account hint. The withdraw
 * button validates amount, method and account in turn before calling `action.withdraw`, and a
 * successful reply opens the result screen and closes this one.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.RechargePackage;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.Gold;
import com.prisavan.alevel.model.user.WithdrawItems;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

public class WithdrawActivity extends BaseAlevelActivity {
    @BindView(R.id.et_money_input)
    EditText etMoneyInput;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.tv_money)
    TextView tvMoney;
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
    @BindView(R.id.iv_paypal)
    ImageView ivPaypal;
    @BindView(R.id.tv_paypal)
    TextView tvPaypal;
    @BindView(R.id.tv_paypal_hint)
    TextView tvPaypalHint;
    @BindView(R.id.iv_paypal_select)
    ImageView ivPaypalSelect;
    @BindView(R.id.rl_paypal)
    RelativeLayout rlPaypal;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.et_account_num)
    EditText etAccountNum;
    @BindView(R.id.rl_account_name)
    RelativeLayout rlAccountName;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    /**
     * Request codes passed to `action` and matched in `onNext` to tell the two replies apart.
     */
    private static final int ACTION_GET_WITHDRAW_ITEMS = 10;
    private static final int ACTION_WITHDRAW = 11;
    Context mContext;
    RechargePackage select;
    WithdrawItems withdrawItems = new WithdrawItems();
    /**
     * Chosen payout row: 0 until a row is tapped, then 1, 2 or 3, mapped to a `withdraw_type`
     * string when the button is pressed.
     */
    int pay_methon = 0;
    Gold gold = new Gold();
    /**
     * The extra key "gold" must match the key `initIntent` reads.
     */
    public static final void start(Context activity,Gold gold){
        Intent intent = new Intent();
        intent.setClass(activity,WithdrawActivity.class);
        intent.putExtra("gold",gold);
        activity.startActivity(intent);
    }

    @Override
    public void initIntent() {
        // Null if the activity was started without the extra; `initView` then sets neither the
        // hint nor the watcher.
        gold =  (Gold)getIntent().getSerializableExtra("gold");
    }

    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(R.string.wallet);
        setTitle(R.string.withdraw);
    }

    @Override
    public void initData() {
        action.getWithdrawItems(ACTION_GET_WITHDRAW_ITEMS);
    }

    @Override
    public void initView() {
        if(gold != null){
            // `gold_nr` is held as a numeric string: it fills the hint here and is parsed for
            // every comparison with the typed amount.
            etMoneyInput.setHint(String.format(getString(R.string.withdraw_hint_s),gold.gold_nr));
            etMoneyInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field leaves `tvMoney` showing whatever it last displayed.
                    String charSequence = etMoneyInput.getText().toString();
                    if(charSequence !=null && !TextUtils.isEmpty(charSequence)) {
                        // An amount above the balance only shows a toast; the text stays and
                        // `tvMoney` keeps its previous figure.
                        if (Integer.valueOf(charSequence) > Integer.valueOf(gold.gold_nr)){
                            showToast(getString(R.string.withdraw_above));
                        }
                        else {
                            // converts gold to money and deducts the withdraw fee percentage
                            int value = Integer.valueOf(charSequence)/withdrawItems.gold_nr2cny_rate *(100-withdrawItems.rate)/100;
                            // Integer arithmetic divides by the rate before applying the fee, so
                            // fractions drop at each step: with `gold_nr2cny_rate` 10 and `rate`
                            // 5, input 1005 gives 1005/10 = 100, then 100*95 = 9500, then 9500/100
                            // = 95.
                            tvMoney.setText(String.valueOf(value));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    @OnClick({R.id.tv_withdraw_all, R.id.rl_winxin, R.id.rl_alipay, R.id.rl_paypal, R.id.btn_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw_all:
                // Setting the text fires the watcher, so `tvMoney` is recomputed for the full
                // balance.
                etMoneyInput.setText(gold.gold_nr);
                break;
            case R.id.rl_winxin:
                // Each row hides the keyboard and selects only its own tick image, so one method
                // appears chosen, then sets the hint for the account field.
                showKeyboard(false);
                ivWinxinSelect.setSelected(true);
                ivAlipaySelect.setSelected(false);
                ivPaypalSelect.setSelected(false);
                pay_methon = 1;
                etAccountNum.setHint(getString(R.string.withdraw_weixin_hint));
                break;
            case R.id.rl_alipay:
                showKeyboard(false);
                ivWinxinSelect.setSelected(false);
                ivAlipaySelect.setSelected(true);
                ivPaypalSelect.setSelected(false);
                pay_methon = 2;
                etAccountNum.setHint(getString(R.string.withdraw_alipay_hint));
                break;
            case R.id.rl_paypal:
                showKeyboard(false);
                ivWinxinSelect.setSelected(false);
                ivAlipaySelect.setSelected(false);
                ivPaypalSelect.setSelected(true);
                pay_methon = 3;
                etAccountNum.setHint(getString(R.string.withdraw_paypal_hint));
                break;
            case R.id.btn_withdraw:
                // Checks run in this order and each failure shows a toast and stops: empty amount,
                // below the minimum of 100, above the balance, no payout row chosen, empty
                // account.
                String money = etMoneyInput.getText().toString();
                if(TextUtils.isEmpty(money)){
                    showToast("\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d");
                    return;
                }
                else if(money != null && !TextUtils.isEmpty(money) && (Integer.valueOf(money)<100)){
                    showToast("\u6700\u5c11\u63d0\u73b0\u91d1\u989d100");
                    return;
                }
                else if(gold != null && Integer.valueOf(money) > Integer.valueOf(gold.gold_nr)){
                    showToast(getString(R.string.withdraw_above));
                    return;
                }
                // `withdraw_type` is only assigned here, so a request always carries one of these
                // three strings.
                if(pay_methon == 1){
                    withdraw_type = ("wxpay");
                }
                else if(pay_methon == 2){
                    withdraw_type = ("alipay");
                }
                else if(pay_methon == 3){
                    withdraw_type = ("paypal");
                }
                else {
                    showToast("\u8bf7\u9009\u7740\u63d0\u73b0\u65b9\u5f0f");
                    break;
                }

                String account = etAccountNum.getText().toString();
                if(TextUtils.isEmpty(account)){
                    showToast("\u8bf7\u8f93\u5165\u63d0\u73b0\u8d26\u53f7");
                    return;
                }
                // `money` and `account` are sent as typed; the reply arrives in `onNext` under
                // `ACTION_WITHDRAW`.
                action.withdraw(ACTION_WITHDRAW,money,withdraw_type,account);
                break;
        }
    }

    /**
     * Set by `onClick` just before the request is sent.
     */
    String  withdraw_type;
    @Override
    public void onNext(int action, Object response) {
        super.onNext(action, response);
        if (action == ACTION_GET_WITHDRAW_ITEMS){
            // Replaces the empty placeholder created with the field, so later payout figures in
            // the watcher use the server's rate values.
            withdrawItems =(WithdrawItems)((BaseTypeResponse)response).data;
            // Rows are only ever made visible here, never hidden; a type missing from
            // `limit_withdraw_types` keeps the visibility set by the layout.
            if(withdrawItems.limit_withdraw_types.contains("wxpay")){
                rlWinxin.setVisibility(View.VISIBLE);
            }
            if(withdrawItems.limit_withdraw_types.contains("alipay")){
                rlAlipay.setVisibility(View.VISIBLE);
            }
            if(withdrawItems.limit_withdraw_types.contains("paypal")){
                rlPaypal.setVisibility(View.VISIBLE);
            }

        }else if(action == ACTION_WITHDRAW){
            // On success the result screen opens and `finish` removes this screen from the back
            // stack.
            WithDrawResultActivity.start(mContext);
            finish();
        }
    }

    @Override
    public void onError(int action, Throwable e) {
        // Errors get only the base class handling.
        super.onError(action, e);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        // Layout supplying every id bound in `WithdrawActivity_ViewBinding`.
        return R.layout.activity_withdraw;
    }
}
