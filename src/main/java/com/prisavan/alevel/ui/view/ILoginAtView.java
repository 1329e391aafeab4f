package com.prisavan.alevel.ui.view;

import android.widget.EditText;
import android.widget.TextView;

/**
 * View of LoginAtPresenter: the fields it reads the sign-in data from.
 */
public interface ILoginAtView {
    TextView getCountryCode();

    EditText getEtPhone();

    EditText getEtPwd();
}
