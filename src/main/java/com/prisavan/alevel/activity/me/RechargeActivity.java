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

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.RechargePackage;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.PayItems;
import com.prisavan.alevel.model.user.WeiXinPay;
import com.prisavan.alevel.ui.adapter.RechargeAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.ScreenUtil;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.prisavan.alevel.widget.viewpager.SpacingDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 充值: the packages and pay channels of pay/items, or an own amount of gold, paid through
 * pay/wxpay or pay/alipay. Gold is credited by the server once the payment is done, never by this
 * screen: an order that comes back without payment parameters is reported as not paid.
 */
public class RechargeActivity extends BaseAlevelActivity {
    @BindView(R.id.rv_money)
    CustomeRecyclerView rvMoney;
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
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.et_other_money)
    EditText etOtherMoney;
    @BindView(R.id.tv_cny_num)
    TextView tvCnyNum;
    @BindView(R.id.tv_cny_left)
    TextView tvCnyLeft;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private static final int ACTION_GET_PAY_ITEMS = 10;
    private static final int ACTION_PAY_WEIXIN = 11;
    private static final int ACTION_PAY_ALIPAY = 12;
    /**
     * The app id the code names for WeChat; it goes to the pay server as app_id.
     */
    private static final String PAY_APP_ID = "YOUR_WECHAT_APP_ID";

    PayItems payItems = new PayItems();
    RechargeAdapter mAdapter;
    /**
     * 0 none, 1 wxpay, 2 alipay, 3 paypal, as in WithdrawActivity.
     */
    int pay_methon = 0;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.scr_recharge);
        setBackTitle(R.string.wallet);
    }

    @Override
    public void initView() {
        mAdapter = new RechargeAdapter(mContext, payItems.items);
        rvMoney.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMoney.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(12), ScreenUtil.dip2px(12), true));
        rvMoney.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A package replaces an own amount: the field is emptied first, because typing
                // clears the package choice.
                etOtherMoney.setText("");
                mAdapter.setSelectItem(position);
                tvCnyNum.setText(payItems.items.get(position).fee_cny);
            }
        });
        etOtherMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    if (mAdapter.getSelectItem() < 0) {
                        tvCnyNum.setText("");
                    }
                    return;
                }
                mAdapter.clearSelect();
                int gold = parseGold(s.toString());
                tvCnyNum.setText(gold > 0 ? priceOf(gold) : "");
            }
        });
    }

    @Override
    public void initData() {
        action.getPayItems(ACTION_GET_PAY_ITEMS);
    }

    /**
     * The own amount as a whole number of gold, or -1 when the field holds no such number.
     */
    static int parseGold(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Price in CNY of an own amount of gold, at the rate of the first package that states both its
     * gold and its price: with 60 gold for 6.00 CNY, 25 gold cost 2.50. Empty without such a
     * package.
     */
    String priceOf(int gold) {
        for (RechargePackage item : payItems.items) {
            try {
                BigDecimal itemGold = new BigDecimal(item.gold_nr);
                BigDecimal itemFee = new BigDecimal(item.fee_cny);
                if (itemGold.signum() > 0) {
                    return itemFee.multiply(BigDecimal.valueOf(gold)).divide(itemGold, 2, RoundingMode.HALF_UP).toPlainString();
                }
            } catch (RuntimeException e) {
                // A package without numbers is skipped.
            }
        }
        return "";
    }

    @OnClick({R.id.rl_winxin, R.id.rl_alipay, R.id.rl_paypal, R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_winxin:
                showKeyboard(false);
                ivWinxinSelect.setSelected(true);
                ivAlipaySelect.setSelected(false);
                ivPaypalSelect.setSelected(false);
                pay_methon = 1;
                break;
            case R.id.rl_alipay:
                showKeyboard(false);
                ivWinxinSelect.setSelected(false);
                ivAlipaySelect.setSelected(true);
                ivPaypalSelect.setSelected(false);
                pay_methon = 2;
                break;
            case R.id.rl_paypal:
                showKeyboard(false);
                ivWinxinSelect.setSelected(false);
                ivAlipaySelect.setSelected(false);
                ivPaypalSelect.setSelected(true);
                pay_methon = 3;
                break;
            case R.id.btn_recharge:
                recharge();
                break;
        }
    }

    /**
     * item_id is the chosen package's id; for an own amount it is the number of gold typed.
     */
    private void recharge() {
        String itemId;
        int ownGold = parseGold(etOtherMoney.getText().toString());
        if (mAdapter.getSelectItem() >= 0) {
            itemId = payItems.items.get(mAdapter.getSelectItem()).id;
        } else if (ownGold > 0) {
            itemId = String.valueOf(ownGold);
        } else {
            showToast(getString(R.string.scr_recharge_choose_item));
            return;
        }
        if (pay_methon == 1) {
            action.payWeiXin(ACTION_PAY_WEIXIN, PAY_APP_ID, itemId);
        } else if (pay_methon == 2) {
            action.payAlipay(ACTION_PAY_ALIPAY, PAY_APP_ID, itemId);
        } else if (pay_methon == 3) {
            // The app's API has no PayPal order call, so PayPal cannot be paid from here.
            showToast(getString(R.string.scr_recharge_unpaid));
        } else {
            showToast(getString(R.string.scr_recharge_choose_pay));
        }
    }

    @Override
    public void onNext(int what, Object response) {
        super.onNext(what, response);
        if (what == ACTION_GET_PAY_ITEMS) {
            PayItems items = (PayItems) ((BaseTypeResponse) response).data;
            if (items == null) {
                return;
            }
            payItems = items;
            mAdapter.setNewData(payItems.items);
            tvTip.setText(payItems.tip);
            // Only the channels the server allows are offered; PayPal has no order call here.
            rlWinxin.setVisibility(payItems.limit_pay_types.contains("wxpay") ? View.VISIBLE : View.GONE);
            rlAlipay.setVisibility(payItems.limit_pay_types.contains("alipay") ? View.VISIBLE : View.GONE);
            rlPaypal.setVisibility(View.GONE);
        } else if (what == ACTION_PAY_WEIXIN) {
            WeiXinPay order = (WeiXinPay) ((BaseTypeResponse) response).data;
            if (order == null || TextUtils.isEmpty(order.prepayid) || TextUtils.isEmpty(order.sign)) {
                showToast(getString(R.string.scr_recharge_unpaid));
                return;
            }
            payWithWeixin(order);
        } else if (what == ACTION_PAY_ALIPAY) {
            // The order string (AliPay.alipay_params) would be signed off in the Alipay app,
            // which this build does not carry, so the order stays unpaid.
            showToast(getString(R.string.scr_recharge_unpaid));
        }
    }

    /**
     * Hands the prepared order to WeChat, which takes the payment; without WeChat it stays unpaid.
     */
    private void payWithWeixin(WeiXinPay order) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, order.appid);
        if (!api.isWXAppInstalled()) {
            showToast(getString(R.string.scr_recharge_unpaid));
            return;
        }
        api.registerApp(order.appid);
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.packageValue = order.package_;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.sign = order.sign;
        api.sendReq(req);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recharge;
    }
}
