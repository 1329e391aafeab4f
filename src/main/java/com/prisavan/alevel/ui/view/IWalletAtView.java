package com.prisavan.alevel.ui.view;

import android.widget.TextView;

/**
 * View of WalletAtPresenter: the label it shows the gold balance in.
 */
public interface IWalletAtView {
    TextView getTvMoney();
}
