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
import com.prisavan.alevel.model.AlevelMessage;

/**
 * Shows a pushed message with a single confirm button. Built through {@link Builder}; the title and
 * text default to the message's own when the builder is not given others.
 */
public class MsgCustomDialog extends Dialog {

    private String title;
    private String message;
    private DialogInterface.OnClickListener positiveListener;

    private MsgCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_custom_dialog);
        CustomDialog.fitWidth(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        // One button only: the cancel button and its divider are hidden.
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_line).setVisibility(View.GONE);
        Button btnOk = (Button) findViewById(R.id.btn_save);
        btnOk.setText(R.string.ok);
        btnOk.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(MsgCustomDialog.this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final AlevelMessage alevelMessage;
        private String title;
        private String message;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context, AlevelMessage alevelMessage) {
            this.context = context;
            this.alevelMessage = alevelMessage;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The listener gets the dialog and decides itself whether to dismiss it.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public MsgCustomDialog create() {
            MsgCustomDialog dialog = new MsgCustomDialog(context, R.style.ExamDialog2);
            dialog.title = title != null ? title : (alevelMessage != null ? alevelMessage.title : null);
            dialog.message = message != null ? message : (alevelMessage != null ? alevelMessage.text : null);
            dialog.positiveListener = positiveListener;
            // The confirm button is the only way on, so the dialog is not dismissed by back or by
            // touches outside it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
