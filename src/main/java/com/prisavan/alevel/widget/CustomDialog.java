package com.prisavan.alevel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prisavan.alevel.R;

/**
 * Two-button prompt (title, message, cancel and confirm). Both buttons go to the listener given to
 * the constructor, which tells them apart by R.id.btn_cancel and R.id.btn_save and dismisses the
 * dialog itself. Texts may be set before or after the first show.
 */
public class CustomDialog extends Dialog {

    private final View.OnClickListener mClickListener;
    private String title;
    private String message;
    private String buttonLeft;
    private String buttonRight;

    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnCancel;
    private Button btnSave;

    public CustomDialog(Context context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_custom_dialog);
        fitWidth(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnCancel.setOnClickListener(mClickListener);
        btnSave.setOnClickListener(mClickListener);
        applyTexts();
    }

    public void setTitle(String title) {
        this.title = title;
        applyTexts();
    }

    public void setMessage(String message) {
        this.message = message;
        applyTexts();
    }

    /**
     * Text of the cancel button (R.id.btn_cancel).
     */
    public void setButtonLeft(String text) {
        this.buttonLeft = text;
        applyTexts();
    }

    /**
     * Text of the confirm button (R.id.btn_save).
     */
    public void setButtonRight(String text) {
        this.buttonRight = text;
        applyTexts();
    }

    private void applyTexts() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        if (buttonLeft != null) {
            btnCancel.setText(buttonLeft);
        }
        if (buttonRight != null) {
            btnSave.setText(buttonRight);
        }
    }

    /**
     * Sizes a dialog window to 85% of the screen width, leaving the height to its content.
     */
    static void fitWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
        window.setLayout((int) (dm.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
