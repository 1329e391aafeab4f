/*
 * Shows a full-screen purchase prompt dialog from the pop_prompt_buy_ae layout. Its title,
 * subtitle, URL, copy, chat and phone labels are stored through setters and pushed into the views
 * in onCreate. Because onCreate runs only when the dialog is first created, the setters must be
 * called before the first show; later calls change the stored strings but not the views. The chat
 * row, phone row and copy label go to the caller's listener, while the backdrop and close icon
 * dismiss.
 */
package com.prisavan.alevel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.alevel.R;

public class BuyAePromptDialog extends Dialog {
    RelativeLayout rlRoot;
    RelativeLayout rlCenter;
    RelativeLayout rlChat;
    RelativeLayout rlPhone;
    ImageView ivClose;
    ImageView ivTvStatus;
    TextView tvUrl;
    TextView tvSubtitle;
    TextView tvTitle;
    TextView tvChatTitle;
    TextView tvPhoneTitle;
    TextView tvCopyTitle;
    Activity context;
    private View.OnClickListener mClickListener;
    private String title;
    private String copytitle;
    private String phone_chat_title;
    private String online_chat_title;
    private String subtitle;
    /**
     * getUrl returns this stored value, not the text on screen.
     */
    private String url;

    public BuyAePromptDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public BuyAePromptDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BuyAePromptDialog(Activity context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.context = context;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_prompt_buy_ae);
        Window window = getWindow();
        // Sizing the window to the display's full width and height in pixels lets rlRoot cover the
        // screen and catch taps around the panel.
        Display defaultDisplay = this.context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attrParams = window.getAttributes();
        attrParams.height = defaultDisplay.getHeight();
        attrParams.width = defaultDisplay.getWidth();
        window.setAttributes(attrParams);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivTvStatus = (ImageView) findViewById(R.id.iv_tv_status);
        tvUrl = (TextView) findViewById(R.id.tv_title_url);
        tvSubtitle = (TextView) findViewById(R.id.tv_time_limit_tip);
        tvTitle = (TextView) findViewById(R.id.tv_title_left);
        tvCopyTitle = (TextView) findViewById(R.id.tv_title_copy);
        tvChatTitle = (TextView) findViewById(R.id.tv_title_chat);
        tvPhoneTitle = (TextView) findViewById(R.id.tv_title_phone);

        rlCenter = (RelativeLayout) findViewById(R.id.rl_center);
        rlChat = (RelativeLayout) findViewById(R.id.action_chat);
        rlPhone = (RelativeLayout) findViewById(R.id.action_phone);

        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        rlRoot.setOnClickListener((v) -> {
            dismiss();
        });
        // A do-nothing listener makes the center panel clickable, so a tap on it is consumed there
        // instead of reaching rlRoot and dismissing.
        rlCenter.setOnClickListener((v) -> {

        });
        // Each null field keeps the layout's default text; if only setUrl("x") was called, just
        // tvUrl changes.
        if (this.url != null) {
            tvUrl.setText(this.url);
        }

        if (this.subtitle != null) {
            tvSubtitle.setText(this.subtitle);
        }

        if (this.copytitle != null) {
            tvCopyTitle.setText(this.copytitle);
        }

        if (this.title != null) {
            tvTitle.setText(this.title);
        }

        if (this.online_chat_title != null) {
            tvChatTitle.setText(this.online_chat_title);
        }

        if (this.phone_chat_title != null) {
            tvPhoneTitle.setText(this.phone_chat_title);
        }

        // One listener serves all three of these, so it must tell them apart by view id; none of
        // them dismisses the dialog.
        rlChat.setOnClickListener(mClickListener);
        rlPhone.setOnClickListener(mClickListener);
        tvCopyTitle.setOnClickListener(mClickListener);
        ivClose.setOnClickListener((v) -> {
            dismiss();
        });
        setCancelable(true);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A String argument selects this overload over Dialog.setTitle(CharSequence), so it stores
     * text for tvTitle instead of setting a window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setChatTitle(String title) {
        this.online_chat_title = title;
    }

    public void setPhoneTitle(String title) {
        this.phone_chat_title = title;
    }

    public void setCopyTitle(String title) {
        this.copytitle = title;
    }
}
