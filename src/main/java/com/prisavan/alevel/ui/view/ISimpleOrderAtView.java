package com.prisavan.alevel.ui.view;

import android.widget.EditText;
import android.widget.TextView;

/**
 * View of SimpleOrderAtPresenter: the phone fields and the send-code button it counts down on.
 */
public interface ISimpleOrderAtView {
    TextView getCountryCode();

    EditText getEtPhone();

    EditText getEtVerifyCode();

    TextView getBtnSendCode();
}
