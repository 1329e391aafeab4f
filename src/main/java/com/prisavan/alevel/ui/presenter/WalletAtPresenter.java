/*
 * Shows the user's gold balance and opens the withdraw and balance-description screens. loadData
 * fetches Gold from LoginService, keeps it in the gold field and shows gold_nr in the money text
 * view. goWithdraw and goOverageDetail pass on that same object or its tip_url.
 */
package com.prisavan.alevel.ui.presenter;

import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.WithdrawActivity;
import com.prisavan.alevel.api.LoginService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.Gold;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IWalletAtView;
import com.prisavan.alevel.utils.LogUtil;

public class WalletAtPresenter extends BasePresenter<IWalletAtView> {

    /**
     * Starts as an empty Gold, so navigation before loadData succeeds passes default values rather
     * than null.
     */
    Gold gold = new Gold();

    public WalletAtPresenter(BaseAlevelActivity context) {
        super(context);
    }

    public void loadData() {
        ServiceFactory.getNoCacheInstance()
                .createService(LoginService.class)
                .getMyGold()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Gold>>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse<Gold> entity) {
                        // The fetched Gold replaces the field, so later navigation uses the
                        // server's data.
                        gold = entity.data;
                        getView().getTvMoney().setText(gold.gold_nr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.i("jdoe  AlevelAction    getMyGold onError  e==" + e.toString());

                    }
                });
    }

    public void goWithdraw() {
        WithdrawActivity.start(mContext, gold);
    }

    public void goOverageDetail() {

        // Opens the tip URL from the last loaded Gold, together with the overage description
        // string.
        WebViewActivity.start(mContext, gold.tip_url, mContext.getString(R.string.overage_description));
    }

}
