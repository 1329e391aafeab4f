/*
 * Shows a popup describing a certification state, built from the pop_certification_status layout.
 * The constructor inflates the view, sizes it to full width and content height, and makes the four
 * clickable views (backdrop, center panel, start button, close icon) dismiss it. setStatus then
 * changes the status icon, title text, status image and button label to match one of four status
 * codes. It can be called any time after construction, since all views are found in the
 * constructor.
 */
package com.prisavan.alevel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.alevel.R;

public class CertificationPopupWindow extends PopupWindow {
    /**
     * Last code passed to setStatus, including codes it does not recognise.
     */
    private int status;

    private View conentView;
    RelativeLayout rlRoot;
    RelativeLayout rlCenter;
    ImageView ivClose;
    ImageView ivTvStatus;
    TextView tvTitle;
    ImageView ivStatus;
    Button btnSrart;
    /**
     * Used only to resolve string resources in setStatus.
     */
    Context mContext;
    public CertificationPopupWindow(Activity context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_certification_status, null);
        this.setContentView(conentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Outside-touchable plus a background drawable lets taps outside the window close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        ivClose = (ImageView) conentView.findViewById(R.id.iv_close);
        ivTvStatus = (ImageView) conentView.findViewById(R.id.iv_tv_status);
        tvTitle = (TextView) conentView.findViewById(R.id.tv_title);
        ivStatus = (ImageView) conentView.findViewById(R.id.iv_status);
        btnSrart = (Button) conentView.findViewById(R.id.btn_srart);

        rlCenter = (RelativeLayout) conentView.findViewById(R.id.rl_center);

        rlRoot = (RelativeLayout) conentView.findViewById(R.id.rl_root);

        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                rlCenter.clearAnimation();
            }
        });

        // Unlike the purchase dialogs, a tap on the center panel here also dismisses.
        rlCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                rlCenter.clearAnimation();
            }
        });
        // The button only dismisses; it starts no other action.
        btnSrart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Codes 1, 2, 3 and 9 each set all four views; any other value is stored but changes nothing
     * on screen. So setStatus(2) followed by setStatus(5) still shows the code-2 images and texts.
     * Code 9 maps to the certification_status_4 string.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == 1) {//未认证
            ivTvStatus.setImageResource(R.mipmap.ic_certification_none);
            tvTitle.setText(mContext.getString(R.string.certification_status_1));
            ivStatus.setImageResource(R.mipmap.ic_certification_status_none);
            btnSrart.setText(mContext.getString(R.string.certification_soon));
        } else if (status == 2) {//认证中
            ivTvStatus.setImageResource(R.mipmap.ic_certification_ing);
            tvTitle.setText(mContext.getString(R.string.certification_status_2));
            ivStatus.setImageResource(R.mipmap.ic_certification_status_ing);
            btnSrart.setText(mContext.getString(R.string.certification_ing));
        } else if (status == 3) {//认证失败
            ivTvStatus.setImageResource(R.mipmap.ic_certification_failure);
            tvTitle.setText(mContext.getString(R.string.certification_status_3));
            ivStatus.setImageResource(R.mipmap.ic_certification_status_failure);
            btnSrart.setText(mContext.getString(R.string.certification_failure));
        } else if (status == 9) {//认证成功
            ivTvStatus.setImageResource(R.mipmap.ic_certification_success);
            tvTitle.setText(mContext.getString(R.string.certification_status_4));
            ivStatus.setImageResource(R.mipmap.ic_certification_status_success);
            btnSrart.setText(mContext.getString(R.string.certification_success));
        }
    }
}
