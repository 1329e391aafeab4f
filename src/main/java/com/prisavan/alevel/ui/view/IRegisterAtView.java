package com.prisavan.alevel.ui.view;

import android.widget.EditText;
import android.widget.TextView;

/**
 * View of RegisterAtPresenter: the sign-up fields and the send-code button it counts down on.
 */
public interface IRegisterAtView {
    TextView getCountryCode();

    EditText getEtPhone();

    EditText getEtPwd();

    EditText getEtVerifyCode();

    TextView getBtnSendCode();
}
