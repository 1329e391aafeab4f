/*
 * Shows the launch screen: on the first creation in the process it creates the storage folders,
 * checks any saved token through AlevelAction, then either shows the privacy dialog or loads a
 * cached splash ad with Glide before opening HomeActivity. One Handler carries every outcome:
 * ADS_LOADED starts a four-second countdown whose finish posts GO_HOME, PRISAVAN_ADS_SKIP moves on
 * only while no ad image has loaded, and goHome33 drops all pending messages before it navigates.
 * The static firstEnter flag, cleared in onResume, makes later creations skip the ad flow and pass
 * their intent straight to home or to the dialog. Push payloads arriving as JSON under OPPO_MSG
 * are turned into an AlevelMessage under "alevelmsg" before home is started.
 */
package com.prisavan.alevel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.prisavan.alevel.api.impl.AlevelAction;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.model.AlevelMessage;
import com.prisavan.alevel.model.LoadingAds;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.CheckToken;
import com.prisavan.alevel.push.MyPreferences;
import com.prisavan.alevel.push.helper.PushHelper;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.utils.LogUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.utils.JsonUtils;

import java.io.File;

/**
 * Swipe-back is declared for the class, but disableBack switches the gesture off in onCreate, so
 * the splash cannot be dragged away during the countdown.
 */
@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class SplashActivity extends BaseActivity implements BaseAction.RetrofitCallbackListener {

    protected static final String TAG = "SplashActivity";
    protected Context mContext;

    /**
     * Handler message codes: GO_HOME and GO_GUIDE both end in goHome33, ADS_LOADED starts the
     * countdown, and PRISAVAN_ADS_SKIP navigates only while idAdsLoaded is still false.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int ADS_LOADED = 1007;
    private static final int PRISAVAN_ADS_SKIP = 2006;

    /**
     * Request id passed to checkToken and matched again in onNext to recognise the token check
     * result.
     */
    private static final int ACTION_CHECK_TOKEN = 11;

    /**
     * Countdown length in seconds; afterAdsLoaded multiplies it by 1000, giving a 4000 ms timer
     * with 1000 ms ticks.
     */
    final int COUT_DOWN_TIME = 4;

    // 延迟1秒
    private static final int TIME = 1000;
    ImageView splash_pic;
    TextView skip_real, open_real, tvAds;

    private boolean isFirstIn = true;
    /**
     * Set by either Glide ready callback; once true, every PRISAVAN_ADS_SKIP is ignored and only
     * the countdown, the skip button or the ad tap leaves the screen.
     */
    private boolean idAdsLoaded = false;
    private boolean isSkipedByUser = false;
    /**
     * While false, onNewIntent passes each new intent on to onIntent.
     */
    private boolean customSplash = false;
    /**
     * Static, so it outlives a single activity instance; it stays true only until the first
     * onResume in the process.
     */
    private static boolean firstEnter = true;

    /**
     * Created lazily in afterAdsLoaded and cancelled by the skip button, the ad tap and onDestroy.
     */
    private MyCount mc;
    /**
     * Built only on the firstEnter path in onCreate, so later instances never create it.
     */
    public AlevelAction action;

    private void disableBack() {
        ParallaxHelper.getParallaxBackLayout(this).setEnableGesture(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableBack();
        LogUtil.i("devtrace   SplashActivity  time2==" + System.currentTimeMillis());
        setContentView(R.layout.splash);
        mContext = this;
        LogUtil.i("devtrace   SplashActivity  firstEnter==" + firstEnter);
        // Later creations skip the token check and ad entirely: they show the privacy dialog if
        // consent is still pending, otherwise forward the current intent to home.
        if (!firstEnter) {
            boolean privacyPending = MyPreferences.getInstance(this).isPrivacyAgreementPending();
            LogUtil.i("devtrace   SplashActivity  isFirstIn==" + isFirstIn);
            if (privacyPending) {
                startDialog();
            } else {
                onIntent();
            }
        } else {
            // The listener must be registered before init() calls checkToken, because the result
            // comes back through onNext or onError.
            action = new AlevelAction(this);
            action.setRetrofitCallbackListener(this);
            initView();
            // 创建目录
            initFilePath();
            init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here rather than in onCreate so that code running during the first creation
        // still sees true, for example onIntent's null-intent check.
        if (firstEnter)
            firstEnter = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes onIntent and goHome33 read the new extras instead of
        // the launch ones.
        setIntent(intent);
        if (!customSplash)
            onIntent();
    }
    /**
     * Rewrites an OPPO_MSG JSON extra into an AlevelMessage stored back on the same intent under
     * "alevelmsg", then hands that intent to HomeActivity.start.
     */
    private void onIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(OPPO_MSG)) {
            String message = getIntent().getStringExtra(OPPO_MSG);
            if (message != null) {
                AlevelMessage alevelMessage = (AlevelMessage) JsonUtils.jsonToBean(message, AlevelMessage.class);
                intent.putExtra("alevelmsg", alevelMessage);
            }
        }
        // After the first launch, a null intent ends the splash without opening home.
        if (!firstEnter && intent == null) {
            finish();
            return;
        }
        // Pending messages are dropped so that a queued GO_HOME or skip cannot open home a second
        // time.
        handler.removeCallbacksAndMessages(null);
        HomeActivity.start(this, intent);
    }

    private static final String OPPO_MSG = "oppo_msg";

    private void initView() {
        splash_pic = (ImageView) findViewById(R.id.splash);
        skip_real = (TextView) findViewById(R.id.skip_real);
        open_real = (TextView) findViewById(R.id.open_real);

        // On notched screens the skip button moves down by the notch height and the open button
        // rises by twice that plus 60; a notch height of 80 gives a top margin of 80 and a bottom
        // margin of 220.
        NotchFit.fit(this, NotchScreenType.TRANSLUCENT, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                if (notchProperty.isNotchEnable()) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) skip_real.getLayoutParams();
                    lp.topMargin = notchProperty.getNotchHeight();
                    skip_real.requestLayout();
                    lp = (ViewGroup.MarginLayoutParams) open_real.getLayoutParams();
                    lp.bottomMargin = notchProperty.getNotchHeight() * 2 + 60;
                    open_real.requestLayout();
                }
            }
        });
        tvAds = (TextView) findViewById(R.id.tv_ads);

        // Cancelling the timer first stops onFinish from posting GO_HOME after goHome33 has
        // already left.
        skip_real.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mc != null)
                    mc.cancel();
                goHome33();
            }
        });
        tvAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 显示隐私协议dialog
     */
    private void startDialog(){
        // The dialog is shown before its window content is replaced with dialog_initmate;
        // setCancelable(false) blocks back presses and outside taps, so only the two buttons close
        // it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tvAgree = (TextView) window.findViewById(R.id.tv_agree);
            SpannableStringBuilder style = new SpannableStringBuilder();
            String content = "亲爱的用户，欢迎您使用COURSEMO\n\n我们非常重视您的隐私和个人信息保护，为向您提供更好的服务和更优的客户体验，在您使用COURSEMO App前，请您务必审慎阅读《隐私政策》和《用户协议》全部条款，您同意并接受前述协议后可开始使用我们的产品和服务。";
            style.append(content);
            int start = 0;
            int end = 0;
            // The span range comes from indexOf on the same content string, so the marker literal
            // must match the text exactly; its 6 characters give end = start + 6.
            start = content.indexOf("《隐私政策》");
            end = start + "《隐私政策》".length();
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //协议
                    WebAdsActivity.start(SplashActivity.this, "https://www.product.example/legal/xprivacy", "隐私政策", "");
                }

                // Recolours the link text and removes the default underline drawn by
                // ClickableSpan.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.txt_d46a55));
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
            start = content.indexOf("《用户协议》");
            end = start + "《用户协议》".length();
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //协议
                    WebAdsActivity.start(SplashActivity.this, "https://www.product.example/legal/xterms", "用户协议", "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.txt_d46a55));
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
            // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(style, TextView.BufferType.SPANNABLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining keeps consent pending and closes the splash, so the next launch
                    // shows this dialog again from initData or onCreate.
                    MyPreferences.getInstance(getApplicationContext()).setPrivacyAgreementPending(true);
                    alertDialog.cancel();
                    finish();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    // Consent is recorded first; push setup and device registration run only after
                    // the user agrees.
                    MyPreferences.getInstance(getApplicationContext()).setPrivacyAgreementPending(false);
                    PushHelper.init(getApplicationContext());
                    PushAgent.getInstance(getApplicationContext()).register(new UPushRegisterCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtil.i("devtrace33   SplashActivity   startDialog  deviceToken==" + s);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            Log.d(TAG, "code:" + s + " msg:" + s1);
                        }
                    });

                    // This path loads no ad: after 1 s, GO_GUIDE reaches goHome33 like GO_HOME
                    // does.
                    handler.sendEmptyMessageDelayed(GO_GUIDE, TIME);
                }
            });

        }
    }

    /**
     * Static, so it can run without an activity instance; each UserConstants directory is created
     * with its parents only if it does not yet exist.
     */
    public static void initFilePath() {
        File file = new File(UserConstants.PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(UserConstants.SAVE_IMG_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(UserConstants.SAVE_PPT_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(UserConstants.SAVE_VIDEO_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(UserConstants.SAVE_CACHES_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Reads the saved token into Global.token; with a token the splash waits for the checkToken
     * result, without one it goes straight to initData.
     */
    private void init() {

        Global.token = MyApplication.sharedPreferences.getString("prisavan_token", null);
        LogUtil.i("devtrace   MainInit  readLocUserInfo   hasToken==" + (Global.token != null));
        if (Global.token != null)
            action.checkToken(ACTION_CHECK_TOKEN, Global.token);
        else {
            initData();
        }
    }

    /**
     * The timer is created once and reused; its onFinish is what leaves the screen after a shown
     * ad.
     */
    public void afterAdsLoaded() {
        if (mc == null)
            mc = new MyCount(COUT_DOWN_TIME*1000, 1000);
        mc.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages and the timer so nothing tries to navigate from a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (mc != null)
            mc.cancel();
    }

    /**
     * Only onFinish does work, posting GO_HOME unless isSkipedByUser is set; onTick is left empty.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LogUtil.i("dtr   MyCount onFinish    time==" + System.currentTimeMillis());
            if (!isSkipedByUser)
                handler.sendEmptyMessage(GO_HOME);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Created during construction on the main thread, so every message, including those posted
     * from Glide callbacks, is handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("devtrace   SplashActivity  handler==" + msg.what);
            switch (msg.what) {
                case ADS_LOADED:
                    afterAdsLoaded();
                    break;
                case GO_HOME:
                case GO_GUIDE:
                    LogUtil.i("devtrace  SplashActivity handler  GO_HOME goHome   time0==" + System.currentTimeMillis());
                    goHome33();
                    break;
                case PRISAVAN_ADS_SKIP:
                    // Once the ad has loaded, both the 2.5 s fallback and any error-triggered skip
                    // are ignored.
                    if (!idAdsLoaded) {
                        LogUtil.i("devtrace  SplashActivity  PRISAVAN_ADS_SKIP goHome   time0==" + System.currentTimeMillis());
                        goHome33();
                    }
                    break;
            }
        }
    };

    /**
     * title, desc and url describe where tapping the ad leads; adsUrl is the image to show, and
     * null means no ad, so only a 1 s skip is queued.
     */
    private void loadAds(final String title, final String desc, final String url, String version, String adsUrl) {

        if (adsUrl == null) {
            handler.sendEmptyMessageDelayed(PRISAVAN_ADS_SKIP, TIME);
            return;
        }
        // The open button becomes visible before the image loads, so it can be tapped while the ad
        // is still loading.
        open_real.setVisibility(View.VISIBLE);
        open_real.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null url, for example the "splashpic" fallback, the tap does nothing and
                // the normal timers stay in charge.
                if (null == url)
                    return;
                // Timers and queued messages are cleared before opening home with a LoadingAds
                // extra, so home is not started twice.
                handler.removeCallbacksAndMessages(null);
                if (mc != null)
                    mc.cancel();
                Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                LoadingAds alevelAds = new LoadingAds();
                alevelAds.title = title;
                alevelAds.desc = desc;
                alevelAds.url = url;
                mainIntent.putExtra("alevelads", alevelAds);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();
            }
        });

        // The suffix test is case-sensitive: "a.gif" and "a.GIF" take the animated branch, while
        // "a.Gif" is decoded as a still image.
        if (adsUrl.endsWith(".gif") || adsUrl.endsWith(".GIF"))
            Glide.with(this).load(adsUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            // A failed load schedules a skip after DELAY_TIME; returning false
                            // leaves Glide's normal failure handling in place.
                            if (handler != null)
                                handler.sendEmptyMessageDelayed(PRISAVAN_ADS_SKIP, DELAY_TIME);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide still put the drawable into splash_pic. A
                            // load finishing at 800 ms starts the countdown, so GO_HOME fires at
                            // about 4800 ms.
                            if (handler != null) {
                                idAdsLoaded = true;
                                handler.sendEmptyMessage(ADS_LOADED);
                            }
                            return false;
                        }
                    })
                    .into(splash_pic);
        else
            Glide.with(this).load(adsUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On error two skips end up queued, this one 1 s after the failure and
                            // the 2.5 s fallback; whichever arrives first calls goHome33, which
                            // clears the other.
                            if (handler != null)
                                handler.sendEmptyMessageDelayed(PRISAVAN_ADS_SKIP, DELAY_TIME);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Same flow as the animated branch: mark the ad as loaded, then start
                            // the countdown through ADS_LOADED.
                            if (handler != null) {
                                idAdsLoaded = true;
                                handler.sendEmptyMessage(ADS_LOADED);
                            }
                            return false;
                        }
                    })
                    .into(splash_pic);

        // This fallback stays queued after the image loads but is ignored once the ad has loaded,
        // leaving the 4 s countdown to open home; only goHome33 or the ad click clears it.
        handler.sendEmptyMessageDelayed(PRISAVAN_ADS_SKIP, 2500);
    }
    /**
     * Delay, in milliseconds, before skipping after a failed image load.
     */
    final static long DELAY_TIME = 1000;
    /**
     * With consent pending the dialog is shown; otherwise SPLASH_IMAGE_URL with its title, desc
     * and url is preferred, then "splashpic" with no tap target, and if both are absent loadAds
     * gets null and skips after 1 s.
     */
    private void initData() {
        boolean privacyPending = MyPreferences.getInstance(this).isPrivacyAgreementPending();

        LogUtil.i("devtrace   SplashActivity initData agreed==" + privacyPending);
        if (!privacyPending) {
            String splashurl = MyApplication.sharedPreferences.getString("SPLASH_IMAGE_URL", null);
            if (splashurl != null) {
                loadAds(MyApplication.sharedPreferences.getString("SPLASH_TITLE", null),
                        MyApplication.sharedPreferences.getString("SPLASH_DESC", null),
                        MyApplication.sharedPreferences.getString("SPLASH_URL", null), MyApplication.sharedPreferences.getString("SPLASH_VERSION", null),
                        splashurl);
            } else
                loadAds(null, null, null, null, MyApplication.sharedPreferences.getString("splashpic", null));
        } else {
            startDialog();
        }
    }

    /**
     * Opens GuideActivity with a right-to-left slide and closes the splash.
     */
    private void goGuide() {
        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Clears every queued message first so a late skip or GO_HOME cannot start home again;
     * CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity.
     */
    private void goHome33() {
        handler.removeCallbacksAndMessages(null);
        LogUtil.i("devtrace  SplashActivity   goHome   time0==" + System.currentTimeMillis());
        Intent mainIntent = new Intent(this, HomeActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        LogUtil.i("devtrace  SplashActivity   goHome   getIntent().getDataString==" + getIntent().getDataString());
        // An already converted "alevelmsg" extra takes priority; the OPPO_MSG JSON is parsed only
        // when it is absent.
        if (getIntent().hasExtra("alevelmsg")) {
            AlevelMessage alevelMessage = (AlevelMessage) getIntent().getSerializableExtra("alevelmsg");
            if (alevelMessage != null)
                mainIntent.putExtra("alevelmsg", alevelMessage);
        } else if (getIntent().hasExtra(OPPO_MSG)) {
            String message = getIntent().getStringExtra(OPPO_MSG);
            if (message != null) {
                AlevelMessage alevelMessage = (AlevelMessage) JsonUtils.jsonToBean(message, AlevelMessage.class);
                mainIntent.putExtra("alevelmsg", alevelMessage);
            }
        }
        SplashActivity.this.startActivity(mainIntent);
        SplashActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        SplashActivity.this.finish();
    }

    /**
     * Any failure reported through this callback still starts the splash flow, whatever the action
     * id.
     */
    @Override
    public void onError(int action, Throwable e) {
        initData();
    }

    @Override
    public void onNext(int actionId, Object object) {
        // Only the token check result is handled, and the object is cast to
        // BaseTypeResponse<CheckToken> without a check.
        if (actionId == ACTION_CHECK_TOKEN) {
            BaseTypeResponse<CheckToken> response = (BaseTypeResponse<CheckToken>) object;
            // When err_code is nonzero, the splash flow still starts through initData.
            if (response.err_code == 0) {
                LogUtil.i("devtrace   onNext  ACTION_GET_PDF_BY_KPOINT_ID  ");
                // An invalid token wipes all shared preferences and WebView storage before
                // initData runs, so the splash keys read back null and the screen skips to home
                // after 1 s.
                if (response.data.is_valid == 0) {
                    SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                    editor.clear();
                    editor.commit();
                    WebStorage.getInstance().deleteAllData();
                }

                initData();
            } else {
                initData();
            }
        }
    }
}
