/*
 * Shows a full-screen purchase prompt with a price, a message, a time-limit note and a buy button,
 * built from the pop_prompt_buy layout. setMoney, setMessage and setTimeLimit only store strings.
 * onCreate, run when the dialog is first created, copies each non-null one into its view, so they
 * must be set before the first show. The buy button goes to the caller's listener, while the
 * backdrop and close icon dismiss.
 */
package com.prisavan.alevel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.alevel.R;

public class BuyPromptDialog extends Dialog {
    RelativeLayout rlRoot;
    RelativeLayout rlCenter;
    ImageView ivClose;
    ImageView ivTvStatus;
    TextView tvMoney;
    TextView tvMessage;
    TextView tvTimeLimit;
    ImageView ivStatus;
    Button btnBuy;
    Activity context;
    private View.OnClickListener mClickListener;
    private String money;
    private String messageStr;
    private String timeLimit;

    public BuyPromptDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public BuyPromptDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BuyPromptDialog(Activity context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.context = context;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_prompt_buy);
        Window window = getWindow();
        // Using the full display size lets rlRoot span the screen and receive taps around the
        // panel.
        Display defaultDisplay = this.context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attrParams = window.getAttributes();
        attrParams.height = defaultDisplay.getHeight();
        attrParams.width = defaultDisplay.getWidth();
        window.setAttributes(attrParams);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivTvStatus = (ImageView) findViewById(R.id.iv_tv_status);
        tvMoney = (TextView) findViewById(R.id.tv_title_mid);
        tvMessage = (TextView) findViewById(R.id.tv_buy_content);
        tvTimeLimit = (TextView) findViewById(R.id.tv_time_limit);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        btnBuy = (Button) findViewById(R.id.btn_buy);

        rlCenter = (RelativeLayout) findViewById(R.id.rl_center);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        rlRoot.setOnClickListener((v) -> {
            dismiss();
        });
        // The empty listener consumes taps on the panel so they do not dismiss through rlRoot.
        rlCenter.setOnClickListener((v) -> {

        });
        // A null value leaves the layout's text: setMoney("99") alone changes only tvMoney.
        if (this.money != null) {
            tvMoney.setText(this.money);
        }

        if (this.messageStr != null) {
            tvMessage.setText(this.messageStr);
        }

        if (this.timeLimit != null) {
            tvTimeLimit.setText(this.timeLimit);
        }
        // The buy button does not dismiss; closing after purchase is up to the listener.
        btnBuy.setOnClickListener(mClickListener);
        ivClose.setOnClickListener((v) -> {
            dismiss();
        });
        // The back key also cancels the dialog.
        setCancelable(true);
    }

    /**
     * Only stored; it has no visible effect once the dialog has been created.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }
}
