/*
 * Shows a consulting agent's avatar, name, title, phone number and WeChat QR code, and lets the
 * user call the agent or act on the QR image. start puts the agent into the intent, initIntent
 * reads it back, and initView fills the views from it. Tapping the phone row passes through a
 * CALL_PHONE permission check and a confirmation dialog before an ACTION_CALL intent is sent. A
 * permission request made from the explanation dialog resumes the call in
 * onRequestPermissionsResult. Long-pressing the QR image loads it as a bitmap and opens a bottom
 * popup offering to save or parse it.
 */
package com.prisavan.alevel.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Consult;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.StudyHomeAtPresenter;
import com.prisavan.alevel.ui.view.IStudyHomeAtView;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.ZXingUtils;
import com.prisavan.alevel.widget.CustomDialog;

public class CustomerServiceActivity extends BaseAlevelActivity<IStudyHomeAtView, StudyHomeAtPresenter> {

    /**
     * Extra key under which start stores the agent and initIntent reads it.
     */
    public static final String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";
    Consult.ConsultAgent agent;
    @BindView(R.id.iv_teacher_head)
    ImageView ivTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_desc)
    TextView tvTeacherDesc;
    @BindView(R.id.iv_phone_icon)
    ImageView ivPhoneIcon;
    @BindView(R.id.rl_phone_call)
    RelativeLayout rlPhoneCall;
    @BindView(R.id.tv_weixin_tip)
    TextView tvWeixinTip;
    @BindView(R.id.iv_weixin_qcode)
    ImageView ivWeixinQcode;
    @BindView(R.id.rl_teacher_info)
    RelativeLayout rlTeacherInfo;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Built on the first tap of the phone row once permission is held, then reused; onDestroy
     * dismisses it.
     */
    CustomDialog phoneTipDialog;
    /**
     * Set in initTitle and used by initView, the dialogs and the popup, so those must run after
     * initTitle.
     */
    private Context mContext;

    public static final void start(Context context, Consult.ConsultAgent agent) {
        Intent intent = new Intent();
        intent.setClass(context, CustomerServiceActivity.class);
        intent.putExtra(EXTRA_CUSTOMER, agent);
        context.startActivity(intent);
    }

    @Override
    protected StudyHomeAtPresenter createPresenter() {
        // This screen creates no presenter.
        return null;
    }

    @Override
    public void initIntent() {
        agent = (Consult.ConsultAgent) getIntent().getSerializableExtra(EXTRA_CUSTOMER);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(R.string.discover);
        setTitle(R.string.qcode_page);

    }

    @Override
    public void initView() {
        // agent must already be set by initIntent here, because each field of it is read directly.
        ImageLoaderUtils.displayHeadViewRound(mContext, ivTeacherHead, agent.avatar_url);
        ImageLoaderUtils.display(mContext, ivWeixinQcode, agent.qrcode_url);
        tvTeacherName.setText(agent.nick_name);
        tvTeacherDesc.setText(agent.job_title);
        tvPhoneNum.setText(agent.phone);

        ivWeixinQcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Glide decodes the QR image URL into a Bitmap and hands it to initPopup when
                // ready, so the popup appears only after the load finishes.
                Glide.with(mContext).load(agent.qrcode_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        initPopup(resource);
                    }
                });
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing any open popup or dialog before the activity is destroyed keeps their windows
        // from leaking.
        if (pop != null) {
            pop.dismiss();
        }
        if (phoneTipDialog != null) {
            phoneTipDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.rl_phone_call)
    public void onClick() {
        // Without the permission, only the explanation dialog appears and the confirmation dialog
        // is not shown.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        } else {
            // The message is formatted with agent.phone only when the dialog is created, so later
            // taps reuse that text.
            if(phoneTipDialog==null){
                phoneTipDialog = new CustomDialog(this, R.style.ExamDialog2, callPhoneClickListener);
                phoneTipDialog.setTitle(mContext.getString(R.string.prompt));
                phoneTipDialog.setMessage(String.format(mContext.getString(R.string.call_phone_tip), agent.phone));
            }
            phoneTipDialog.show();
        }
    }

    private View.OnClickListener callPhoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reacts only to the btn_cancel and btn_save ids; clicks on any other id do nothing.
            switch (v.getId()) {
                case R.id.btn_cancel:
                    phoneTipDialog.dismiss();
                    break;
                case R.id.btn_save:
                    phoneTipDialog.dismiss();
                    //先检查权限
                    if (ContextCompat.checkSelfPermission(CustomerServiceActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog();
                    } else {
                        // Permission is checked again because time passes between the first check
                        // and this tap.
                        callPhone(agent.phone);
                    }
                    break;
            }

        }
    };

    public void callPhone(String phoneNumber) {
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE is required.
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        //启动
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Returns without any feedback if the permission is missing.
            return;
        }
        startActivity(phoneIntent);
    }

    private void showPermissionDialog() {
        // The request code 10000 used on confirm is the one onRequestPermissionsResult matches.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开启打电话权限，以拨打电话咨询")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //去请求权限
                        ActivityCompat.requestPermissions(CustomerServiceActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                                10000);
                    }
                }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only results for the request made from showPermissionDialog.
        if (requestCode == 10000) {
            // An empty grantResults, which Android reports for a cancelled request, counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取权限成功
                if (agent != null && agent.phone != null && !TextUtils.isEmpty(agent.phone)) {
                    callPhone(agent.phone);
                }
            } else {
                showToast("获取权限失败");
            }
        }
    }


    /**
     * Created once by initPopup and kept for reuse; the view fields below point into its content.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    RelativeLayout parent;
    Button bt1;
    Button bt2;
    Button bt3;
    private LinearLayout btn_area2;

    private void initPopup(Bitmap bitmap) {
        // Inflation and window setup happen only on the first long press; later calls reuse the
        // same popup and views.
        if (pop == null) {
            pop = new PopupWindow(mContext);

            View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

            ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            btn_area2 = (LinearLayout) view.findViewById(R.id.btn_area2);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable, together with focusable and outside-touchable, lets a tap
            // outside the popup or a back press close it.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setContentView(view);
            parent = (RelativeLayout) view.findViewById(R.id.parent);
            bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);

            // The second button area is hidden, leaving the save, parse and cancel buttons.
            btn_area2.setVisibility(View.GONE);
        }
        // Listeners are set on every call, not only at creation, so each one captures the bitmap
        // from the current long press.
        parent.setOnClickListener(view -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt1.setOnClickListener(view -> {
            pop.dismiss();
            ll_popup.clearAnimation();

            // Save and parse both hand the current bitmap to ZXingUtils.
            ZXingUtils.saveQRcodeBitmap(mContext, bitmap);
        });
        bt2.setOnClickListener(view -> {
            ZXingUtils.parseQRcodeBitmap(mContext, bitmap);
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener(view -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });

        // The content slides in with activity_translate_in while the popup opens at the bottom of
        // llRoot.
        Animation animationTranslate1 = AnimationUtils.loadAnimation(
                mContext, R.anim.activity_translate_in);

        ll_popup.startAnimation(animationTranslate1);
        pop.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
    }

}
