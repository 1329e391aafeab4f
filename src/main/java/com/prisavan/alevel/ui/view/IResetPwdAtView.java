package com.prisavan.alevel.ui.view;

import android.widget.EditText;
import android.widget.TextView;

/**
 * View of ResetPwdAtPresenter: the reset fields and the send-code button it counts down on.
 */
public interface IResetPwdAtView {
    TextView getCountryCode();

    EditText getEtPhone();

    EditText getEtPwd();

    EditText getEtAgainPwd();

    EditText getEtVerifyCode();

    TextView getBtnSendCode();
}
