/*
 * Shows a consultation prompt whose layout is only inflated in onCreate, so the message is stored
 * in a field and applied either by onCreate or directly by setMessage once the text view exists.
 * Button taps go straight to the caller's listener. The consult object is only held and is never
 * shown by the dialog.
 */
package com.prisavan.alevel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Consult;

/**
 * Consultation prompt: a message and three buttons (R.id.btn_consultative_phone,
 * btn_consultative_chat, btn_consultative_qcode) that go to the listener given to the
 * constructor. The consult it was last given is kept for that listener to read back.
 */
public class ConsultativeDialog extends Dialog {

    private final View.OnClickListener mClickListener;
    private Consult consult;
    private String message;
    /**
     * Null until onCreate runs on the first show.
     */
    private TextView tvMessage;

    public ConsultativeDialog(Context context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_consult_dialog);
        // Sets the window to 85% of the screen width with height wrapping the content.
        CustomDialog.fitWidth(this);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.btn_consultative_phone).setOnClickListener(mClickListener);
        findViewById(R.id.btn_consultative_chat).setOnClickListener(mClickListener);
        findViewById(R.id.btn_consultative_qcode).setOnClickListener(mClickListener);
        // The close icon only dismisses and never reaches the caller's listener.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Applies a message that was set before the dialog was first shown.
        tvMessage.setText(message);
    }

    public void setConsult(Consult consult) {
        this.consult = consult;
    }

    public Consult getConsult() {
        return consult;
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate only the field is updated; onCreate shows it later.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
