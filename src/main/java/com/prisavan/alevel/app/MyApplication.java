package com.prisavan.alevel.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.prisavan.alevel.api.factory.AppHeaders;
import com.prisavan.alevel.api.factory.ServerOverride;
import com.prisavan.alevel.biz.MainInit;
import com.prisavan.alevel.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application object named in the manifest. It opens the app's preferences, restores the
 * stored login into Global, and sets up OkGo, the client of the screens that call OkGo directly.
 */
public class MyApplication extends Application {

    /**
     * Name of the preferences file every stored setting of the app lives in.
     */
    public static final String PREFS_NAME = "alevel";

    /**
     * The app's preferences, opened in onCreate before any activity runs. MyAndroidUtil writes
     * through it and the screens read from it.
     */
    public static SharedPreferences sharedPreferences;

    private static MyApplication instance;

    /**
     * The photo being edited: a screen puts it here before it opens CorpActivity, which crops it
     * and puts the result back.
     */
    public Bitmap cropped;

    /**
     * Set once the client description has been computed from the first activity.
     */
    private boolean clientInfoReady;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The stored token and profile become Global.token and Global.userInfo.
        MainInit.readLocUserInfo(this);
        initOkGo();
        // MainInit.getClientInfo measures the screen through an Activity, so the client
        // description is filled in when the first activity is created.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!clientInfoReady) {
                    clientInfoReady = true;
                    MainInit.getClientInfo(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * OkGo runs on its own OkHttp client: the app's headers are added to each request, and the
     * alevel.server property (see ServerOverride) redirects every request when it is set.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(new AppHeaders());
        builder.addInterceptor(new ServerOverride());
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
        LogUtil.i("MyApplication   OkGo ready, server override==" + ServerOverride.target());
    }
}
