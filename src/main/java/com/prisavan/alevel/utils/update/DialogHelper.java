package com.prisavan.alevel.utils.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small alert helpers for the update flow.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows an alert with a title, a message and one button; the button's listener runs before the
     * dialog closes.
     */
    public static AlertDialog Alert(Context context, int titleId, int messageId, int buttonTextId,
                                    DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(buttonTextId, listener)
                .create();
        dialog.show();
        return dialog;
    }
}
