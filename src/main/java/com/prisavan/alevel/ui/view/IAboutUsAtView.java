package com.prisavan.alevel.ui.view;

import android.widget.TextView;

/**
 * View of AboutUsAtPresenter: the labels it fills with the contact details.
 */
public interface IAboutUsAtView {
    TextView getPhone();

    TextView getQq();

    TextView getSina();

    TextView getWeixin();
}
