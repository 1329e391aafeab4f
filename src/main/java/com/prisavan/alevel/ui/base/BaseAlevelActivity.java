/*
 * Abstract base screen that wires a presenter, header-view binding, a network action and a shared
 * header bar for its subclasses. onCreate runs a fixed order: the init hook, presenter creation
 * and attach, layout inflation, field binding, and action setup with this activity as the callback
 * listener, then the intent, title, header, view, data and listener hooks. Header setters and
 * getters depend on the bound fields, so they fail if used from init or after onDestroy. Analytics
 * session calls follow onResume and onPause, and the binder is released in onDestroy.
 */
package com.prisavan.alevel.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisavan.alevel.R;
import com.prisavan.alevel.api.impl.AlevelAction;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.utils.ActivityUtils;
import com.zjh.mylibrary.base.BaseActivity;

public abstract class BaseAlevelActivity<V, T extends BasePresenter<V>> extends BaseActivity implements BaseAction.RetrofitCallbackListener {
    public static final String KEY_PARAM_INT = "key_param_int";
    public static final String KEY_PARAM_STRING = "key_param_string";
    public AlevelAction action;
    @BindView(R.id.btn_left)
    TextView mBtnLeft;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.btn_right0)
    ImageView mBtnRight2;
    @BindView(R.id.btn_right)
    ImageView mBtnRight;
    @BindView(R.id.tv_right_btn)
    TextView mHeadRightText;
    @BindView(R.id.layout_head)
    RelativeLayout mHeadLayout;
    /**
     * Created on the first showJoinQQGroupDialog call and reused afterwards.
     */
    CustomDialog joinQQDialog;
    public Context mContext;
    /**
     * Stays null when createPresenter returns null, so subclasses must null-check before use.
     */
    protected T mPresenter;
    private Unbinder unbinder;
    private Drawable mBtnBackDrawable;

    protected abstract int setContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        mPresenter = createPresenter();
        if (this.mPresenter != null) {
            // Unchecked cast: the compiler cannot verify it, so the subclass itself must implement
            // V.
            mPresenter.attachView((V) this);
        }
        setContentView(setContentViewId());
        // Must follow setContentView because views are looked up in the inflated layout; every
        // subclass layout therefore needs all six header ids.
        unbinder = ButterKnife.bind(this);
        action = new AlevelAction(this);
        // Request results for this screen come back through onError and onNext below.
        action.setRetrofitCallbackListener(this);
        initIntent();
        // initTitle runs before initHeadView, so a title set there is not overwritten by the
        // header setup.
        initTitle();
        initHeadView();
        initView();
        initData();
        initListener();
        //黑色底色状态栏
        ActivityUtils.setBlackMode(this);
        //一般页面针对异形屏不做特殊处理，默认调用unUse
        NotchFit.fitUnUse(this);
    }

    protected abstract T createPresenter();

    public void init() {
    }

    public void initIntent() {
    }

    public void initTitle() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the header fields; any header setter called after this throws
        // NullPointerException.
        unbinder.unbind();
    }


    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        // A null bundle starts the screen without extras.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 请求返回错误
     */
    @Override
    public void onError(int requestCode, Throwable t) {

    }

    /**
     * Default does nothing; subclasses override it and use requestCode to tell their requests
     * apart.
     */
    @Override
    public void onNext(int requestCode, Object o) {

    }

    /**
     * 登录已失效或未登录，打开登录页面
     */
    public void showLoginTipWin() {
        LogUtil.i("dev   AlevelActivity   showLoginTipWin!!!!!!!!!!!!!!!");
        openActivity(LoginActivity.class);
    }

    /**
     * 加群dialog
     *
     * @param text     未使用，提示文字固定
     * @param listener 按钮点击监听
     */
    public void showJoinQQGroupDialog(String text, View.OnClickListener listener) {
        // Because the dialog is reused, only the first call's listener takes effect; later
        // listener arguments are ignored.
        if (joinQQDialog == null) {
            joinQQDialog = new CustomDialog(this, R.style.ExamDialog2, listener);
            joinQQDialog.setTitle(getString(R.string.prompt));
            joinQQDialog.setMessage("courseMo\u9080\u8bf7\u4f60\u5047\u5982\u7269\u7406\u5b66\u4e60\u5174\u8da3\u7fa4");
            joinQQDialog.setButtonLeft(getString(R.string.cancel));
            joinQQDialog.setButtonRight(getString(R.string.ok));
        }
        joinQQDialog.show();
    }

    /**
     * 关闭加群dialog
     */
    public void dismissJoinQQGroupDialog() {
        if (joinQQDialog != null) {
            joinQQDialog.dismiss();
        }
    }

    /**
     * 加入QQ群
     *
     * @param key 即加群url中key参数值
     */
    public void joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unchanged to an already-encoded query, so it must contain no
        // characters that need escaping.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        }
    }

    public void jumpToActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    public void jumpToActivityAndClearTask(Class cls) {
        Intent intent = new Intent(this, cls);
        // If the target is already in the back stack, the screens above it are removed and it
        // receives the intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing this screen too keeps it from being left behind when the target is a new
        // instance.
        finish();
    }


    public void initHeadView() {
        mBtnBackDrawable = ContextCompat.getDrawable(this, R.drawable.selector_back_tv_left);
        // setCompoundDrawables uses the drawable's bounds, so they are set here to 25×20 dp
        // converted to pixels; without bounds the icon would not draw.
        mBtnBackDrawable.setBounds(0, 0, DisplayUtil.dip2px(25), DisplayUtil.dip2px(20));
        mBtnLeft.setCompoundDrawables(mBtnBackDrawable, null, null, null);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource to text and delegates to the String overload, so both paths set
        // the same view.
        setTitle(getString(resId));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setBackTitle(int id) {
        mBtnLeft.setText(getString(id));
    }

    public void setBackTitle(String title) {
        mBtnLeft.setText(title);
    }

    public void setHeadRightButtonVisibility(int Visibility) {
        mBtnRight.setVisibility(Visibility);
    }

    public void setHeadVisibility(int Visibility) {
        mHeadLayout.setVisibility(Visibility);
    }

    public void onHeadLeftButtonClick(View view) {
        // Only closes the screen; subclasses override this to intercept the back button.
        finish();
    }

    public ImageView getHeadRightButton() {
        return mBtnRight;
    }

    public ImageView getHeadRightButton2() {
        return mBtnRight2;
    }

    public TextView getHeadRightTextView() {
        return mHeadRightText;
    }

    public void setHeadRightTextViewVisibility(int Visibility) {
        mHeadRightText.setVisibility(Visibility);
    }

    public void setHeadRightButtonVisibility2(int Visibility) {
        mBtnRight2.setVisibility(Visibility);
    }

    public void setHeadLeftButtonVisibility(int Visibility) {
        mBtnLeft.setVisibility(Visibility);
    }

}
