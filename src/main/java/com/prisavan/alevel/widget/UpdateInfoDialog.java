/*
 * Shows a title, a message and up to two buttons from values that the Builder copies into a new
 * dialog; onCreate, which runs when the dialog is first shown, puts them into the layout. A button
 * with null or empty text is hidden, and the divider between the buttons stays only while both are
 * visible.
 */
package com.prisavan.alevel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisavan.alevel.R;

/**
 * Offers a new app version: title, release notes, a positive and a negative button. The buttons
 * only call their listeners, which decide whether to dismiss; with setCancelAble(false) neither
 * back nor a touch outside closes the dialog, so a forced update can't be waved away.
 */
public class UpdateInfoDialog extends Dialog {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Private, so instances come only from Builder.create, which fills the fields before onCreate
     * reads them.
     */
    private UpdateInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_update_info_dialog);
        CustomDialog.fitWidth(this);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        // The layout's cancel and save buttons carry the negative and positive actions.
        Button btnNegative = (Button) findViewById(R.id.btn_cancel);
        Button btnPositive = (Button) findViewById(R.id.btn_save);
        bindButton(btnPositive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        bindButton(btnNegative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
        // The divider separates two buttons, so a single or missing button hides it.
        if (btnNegative.getVisibility() != View.VISIBLE || btnPositive.getVisibility() != View.VISIBLE) {
            findViewById(R.id.v_line).setVisibility(View.GONE);
        }
    }

    private void bindButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        // TextUtils.isEmpty treats null and "" alike, so a button never set on the Builder is
        // hidden.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        // A click never dismisses by itself: the listener gets this dialog and BUTTON_POSITIVE or
        // BUTTON_NEGATIVE and must dismiss it to close it. With a null listener the button does
        // nothing.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(UpdateInfoDialog.this, which);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Defaults to true, so back and touches outside close the dialog unless this is turned
         * off.
         */
        private boolean cancelable = true;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelAble(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current settings, so later Builder calls don't
         * change a dialog already created.
         */
        public UpdateInfoDialog create() {
            UpdateInfoDialog dialog = new UpdateInfoDialog(context, R.style.ExamDialog2);
            dialog.title = title;
            dialog.message = message;
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.positiveListener = positiveListener;
            dialog.negativeListener = negativeListener;
            // The one flag drives both back-key cancelling and touch-outside cancelling.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
