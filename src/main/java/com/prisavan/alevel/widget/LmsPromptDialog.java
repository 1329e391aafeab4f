package com.prisavan.alevel.widget;

import android.content.Context;
import android.view.View;

/**
 * The consultation prompt as the Me tab opens it: same message, buttons and consult hand-back as
 * ConsultativeDialog.
 */
public class LmsPromptDialog extends ConsultativeDialog {

    public LmsPromptDialog(Context context, int theme, View.OnClickListener clickListener) {
        super(context, theme, clickListener);
    }
}
