package com.prisavan.alevel.ui.view;

import android.widget.TextView;

/**
 * View of HomeAtPresenter: the unread-notice badge it shows or hides.
 */
public interface IHomeAtView {
    TextView getMessageUnRead();
}
