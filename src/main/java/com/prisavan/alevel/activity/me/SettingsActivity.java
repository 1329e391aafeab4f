/*
 * Settings screen that shows the app version and image cache size and routes each row tap either
 * to another screen or to a confirm dialog. onClick opens password reset, account cancellation,
 * feedback, the FAQ web page or the about screen directly. Cache clearing and logout first show a
 * CustomDialog, and its listener does the work when the save button is pressed. Clearing also
 * wipes WebStorage and re-reads the size through a delayed Handler message. Logout runs
 * clearLogin, which wipes stored preferences and global login state and posts a "Login_out" event,
 * then closes with result code 55.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.flashcard.CardGroups;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseAlevelActivity {
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_vision)
    TextView tvVision;
    @BindView(R.id.ll_mod_pw)
    LinearLayout llModPw;

    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;

    @BindView(R.id.ll_clear_pic_cache)
    LinearLayout llClearPicCache;
    @BindView(R.id.tv_cancel)
    TextView llCancelAccount;

    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_help_feedback)
    LinearLayout llHelpFeedback;
    @BindView(R.id.ll_help_question)
    LinearLayout llHelpQuestion;
    @BindView(R.id.ll_help_contact)
    LinearLayout llHelpContact;

    @BindView(R.id.ll_vision)
    LinearLayout llVision;


    /**
     * Each dialog is created on first use in onClick and reused afterwards, so its title and
     * message are set only once.
     */
    CustomDialog customDialog;
    CustomDialog clearDialog;

    @OnClick({R.id.ll_mod_pw, R.id.ll_clear_pic_cache, R.id.tv_cancel, R.id.tv_logout,
            R.id.ll_help_feedback, R.id.ll_help_question, R.id.ll_help_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mod_pw:
                // mContext is assigned in initTitle, so clicks rely on initTitle having run first.
                ResetPwdActivity.start(mContext);
                break;
            case R.id.ll_clear_pic_cache:
                if (clearDialog == null) {
                    clearDialog = new CustomDialog(this, R.style.ExamDialog2, onClickListener1);
                    clearDialog.setTitle(mContext.getString(
                            R.string.prompt));
                    clearDialog.setMessage(mContext.getString(
                            R.string.clear_tip_detail));
                }
                clearDialog.show();
                break;
            case R.id.tv_cancel:
                CancelAccountActivity.start(mContext);
                break;

            case R.id.tv_logout:
                if (customDialog == null) {
                    customDialog = new CustomDialog(this, R.style.ExamDialog2, onClickListener);
                    customDialog.setTitle(mContext.getString(
                            R.string.quit_tip));
                    customDialog.setMessage(mContext.getString(
                            R.string.quit_tip_detail));
                }
                customDialog.show();
                break;
            case R.id.ll_help_feedback:
                MyFeedbackActivity.start(mContext);
                break;
            case R.id.ll_help_question:
                // The FAQ address is read from Global.configs at click time, not when the screen
                // opens.
                WebViewActivity.start(mContext, Global.configs.qa_html_url, getString(R.string.common_problems));
                break;
            case R.id.ll_help_contact:
                AboutUsActivity.start(mContext);
                break;
        }
    }

    /**
     * Listener for the logout dialog: btn_cancel only dismisses it, while btn_save dismisses it
     * and then logs out.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    customDialog.dismiss();
                    break;
                case R.id.btn_save:
                    customDialog.dismiss();
                    logout();
                    break;
            }

        }
    };

    /**
     * Listener for the clear-cache dialog: its save button clears cached images and web storage
     * and schedules the size refresh.
     */
    private View.OnClickListener onClickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    clearDialog.dismiss();
                    break;
                case R.id.btn_save:
                    clearDialog.dismiss();
                    ImageLoaderUtils.clearImageAllCache(SettingsActivity.this);
                    // handler re-reads the cache size 300 ms later instead of right away.
                    handler.sendEmptyMessageDelayed(REFERSH, 300);
                    WebStorage.getInstance().deleteAllData();
                    break;
            }
        }
    };

    private static final int REFERSH = 1000;

    /**
     * This handler is built with the no-argument constructor while the activity is being created,
     * so handleMessage runs on the main thread's looper and may update tvPicSize.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFERSH) {
                tvPicSize.setText(ImageLoaderUtils.getCacheSize(SettingsActivity.this));
            }
        }
    };

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.settings);
    }

    @Override
    public void initView() {


        // Shows the versionName from the package manager with a "v" prefix.
        tvVision.setText("v" + getPackageInfo(this).versionName);

        tvPicSize.setText(ImageLoaderUtils.getCacheSize(this));
        // Without a token the user counts as logged out, so the logout and cancel-account entries
        // are hidden.
        if (Global.token == null) {
            tvLogout.setVisibility(View.GONE);
            llCancelAccount.setVisibility(View.GONE);
        }
    }

    private void logout() {
        clearLogin();

        Intent intent = new Intent();
        // The caller receives result code 55 in onActivityResult after a logout.
        setResult(55, intent);
        finish();
    }

    /**
     * The logout steps before the screen closes; CancelAccountActivity takes them too.
     */
    static void clearLogin() {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // clear() removes every key in the app's shared preferences, not only login data, and
        // commit() writes them out synchronously before the globals are reset.
        editor.clear();
        editor.commit();
        Global.token = null;
        // Fresh empty objects replace the user and card groups rather than null, so code that
        // reads them after logout finds empty data.
        Global.userInfo = new UserInfo();
        Global.mCardGroups = new CardGroups();
        WebStorage.getInstance().deleteAllData();
        // Subscribers to FirstEvent on the default EventBus learn of the logout from the
        // "Login_out" text.
        EventBus.getDefault().post(new FirstEvent("Login_out"));
    }


    /**
     * Looks up this app's own package info; on any exception it prints the stack trace and returns
     * null.
     */
    private PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_settings;
    }
}
