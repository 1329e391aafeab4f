/*
 * Shows the app version and the contact details, and leads to the dialler and the privacy page.
 * The presenter gets this activity as its view and fills the four contact TextViews it reaches
 * through the getters, once initData has asked it for the contact data. When the phone row is
 * tapped, it reads the number back from the presenter's contact object. Dialling therefore depends
 * on that data having arrived.
 */
package com.prisavan.alevel.activity.me;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.AboutUsAtPresenter;
import com.prisavan.alevel.ui.view.IAboutUsAtView;

/**
 * About us: app version, the contact data from config/contact (phone, Weibo, WeChat account, QQ)
 * that AboutUsAtPresenter fills in, a tap on the phone opens the dialler, and the privacy page.
 */
public class AboutUsActivity extends BaseAlevelActivity<IAboutUsAtView, AboutUsAtPresenter> implements IAboutUsAtView {

    TextView tvVersion;
    TextView tvPhone;
    TextView tvWeibo;
    TextView tvWeixin;
    TextView tvQq;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected AboutUsAtPresenter createPresenter() {
        // Passes this activity as the view, so the presenter reaches the text views through
        // getPhone, getSina, getWeixin and getQq.
        return new AboutUsAtPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.scr_about_us);
    }

    @Override
    public void initView() {
        tvVersion = findViewById(R.id.tv_about_version);
        tvPhone = findViewById(R.id.tv_about_phone);
        tvWeibo = findViewById(R.id.tv_about_weibo);
        tvWeixin = findViewById(R.id.tv_about_weixin);
        tvQq = findViewById(R.id.tv_about_qq);
        try {
            // Flags 0 asks for basic package data. versionName fills the placeholder of
            // scr_about_version.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText(getString(R.string.scr_about_version, info.versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.ll_about_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at tap time, not cached, so it reflects whatever contact data
                // the presenter holds at that moment.
                dial(mPresenter.getContactObj().phone);
            }
        });
        findViewById(R.id.ll_about_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.goPrivacy();
            }
        });
    }

    @Override
    public void initData() {
        // Loads the contact data into the presenter; the text views and the phone row both depend
        // on it.
        mPresenter.getContact();
    }

    /**
     * Opens the dialler with the number filled in; nothing happens before the contact is loaded.
     */
    private void dial(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            // ACTION_DIAL only fills in the number in the dialler, and the user still presses
            // call. It needs no call permission.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public TextView getPhone() {
        // These getters are the only way shown for the presenter to write the contact values into
        // the screen.
        return tvPhone;
    }

    @Override
    public TextView getSina() {
        return tvWeibo;
    }

    @Override
    public TextView getWeixin() {
        return tvWeixin;
    }

    @Override
    public TextView getQq() {
        return tvQq;
    }
}
