/*
 * Shows a full-screen prompt about entering a VIP group. The confirm and cancel buttons both go to
 * the listener passed to the constructor. Tapping the outer area or the close icon dismisses the
 * dialog directly. The VipGroupDetail is only stored here, so code holding the dialog can read it
 * back with getVipGroup.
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
import com.prisavan.alevel.model.VipGroupDetail;

public class VipGroupDialog extends Dialog {


    /**
     * The dialog never reads this field; it only holds the value between setVipGroupDetail and
     * getVipGroupDetail calls.
     */
    VipGroupDetail mVipGroupDetail;

    Activity context;
    ImageView ivClose;
    ImageView ivStatus;

    Button btnCancel;
    Button btnOk;
    ImageView ivTvStatus;
    RelativeLayout rlCenter;
    RelativeLayout rlRoot;
    TextView tvTitle;
    private View.OnClickListener mClickListener;

    public VipGroupDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public VipGroupDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public VipGroupDialog(Activity context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.context = context;
        this.mClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_vip_group_enter_tip);
        Window window = this.getWindow();
        // The window gets the display's full width and height, so rlRoot covers the screen and any
        // tap outside the center card dismisses.
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = d.getHeight();
        lp.width = d.getWidth();
        window.setAttributes(lp);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivTvStatus = (ImageView) findViewById(R.id.iv_tv_status);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_comfirm);
        rlCenter = (RelativeLayout) findViewById(R.id.rl_center);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        rlRoot.setOnClickListener((v) -> {
            dismiss();
        });
        // The empty listener makes the card clickable, so taps inside it are absorbed and do not
        // reach rlRoot's dismiss.
        rlCenter.setOnClickListener((v) -> {
        });
        // Both buttons share mClickListener, which is null with the shorter constructors; the
        // listener can tell them apart by the view's id, and it must dismiss the dialog itself if
        // it needs to.
        btnOk.setOnClickListener(mClickListener);
        btnCancel.setOnClickListener(mClickListener);
        ivClose.setOnClickListener((v) -> {
            dismiss();
        });
        // setCancelable(true) lets the back key close the dialog as well.
        setCancelable(true);
    }


    public void setVipGroupDetail(VipGroupDetail vipGroupDetail) {
        mVipGroupDetail = vipGroupDetail;
    }

    public VipGroupDetail getVipGroup() {
        return mVipGroupDetail;
    }
}
