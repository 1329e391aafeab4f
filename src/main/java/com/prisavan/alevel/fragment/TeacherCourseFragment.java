/*
 * Shows the course page at a fixed learn.example address in a WebView and turns messages from its
 * scripts into native course-detail screens. initView sets up and loads the WebView and installs a
 * WebViewClient that keeps https learn.example pages inside while opening other links through the
 * system. It also exposes a JavaScript object named app. postMessage parses a JSON message and, by
 * its type, opens TeacherCourseDetailActivity or updates the flag that the touch listener reads. A
 * connectivity receiver, registered from initView and removed in onDestroyView, reloads the page
 * once the network returns.
 */
package com.prisavan.alevel.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.TeacherCourseDetailActivity;
import com.prisavan.alevel.model.WebCourseTeacher;
import com.prisavan.alevel.utils.ToastUtils;
import com.prisavan.alevel.utils.Utils;
import com.zjh.mylibrary.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

public class TeacherCourseFragment extends BaseFragment {
    private Context mContext;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Compared with the description of a WebResourceError to detect a lost connection.
     */
    public static final String ERR_INTERNET_DISCONNECTED = "net::ERR_INTERNET_DISCONNECTED"; // 断网
    public static final int ACTION_GET_STUDY_OVERVIEW = 0x0B;
    public static final int ACTION_REFRESH_STUDY_OVERVIEW = 0X0C;
    /**
     * Cached root view; onCreateView reuses it, so initView runs only once per fragment instance.
     */
    View view;
    EventBus eventBus;
    String url;
    NetStateChangeReceiver netReceiver;
    /**
     * Starts true and follows the network state. The receiver reloads only on a connected
     * broadcast while this is false.
     */
    public boolean isNetConnected = true;
    /**
     * Set after a reconnect reload and consumed by the next history update, which clears the back
     * stack.
     */
    public boolean needClearHistory = false;
    @BindView(R.id.tv_topbar_title)
    TextView tvTitle;
    private String errorHtml = "";
    /**
     * Set by the page through disPatchTouchViewPager or a type 10000 message, and read on every
     * touch.
     */
    boolean isIntercept = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("event_pins_changed")) {


        } else if (msg.equals("Login_success")) {


        } else if (msg.equals("Login_out")) {


        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_webview);
            initView();
        } else if (netReceiver == null) {
            initReceiver();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.teacher));
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every request from this WebView carries ;COURSEMO# and Global.Client_Info after the
        // default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + ";COURSEMO#" + Global.Client_Info);
        if (Build.VERSION.SDK_INT >= 21) { // 混合内容兼容模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }

        // Records the starting state so a later connected broadcast is treated as a recovery only
        // after a real loss.
        if (Utils.isNetworkConnected(mContext)) {
            isNetConnected = true;
        } else {
            isNetConnected = false;
        }
        url = "https://learn.example/course";
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (isAppPage(url)) {
                    view.loadUrl(url);
                } else if (!url.contains("alipays://platformapi")) {
                    openExternally(url);
                }
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Runs after the reload is in history, so clearing now removes only earlier pages;
                // the reset confines this to one update.
                if (needClearHistory) {
                    view.clearHistory();
                    needClearHistory = false;
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only the disconnected error swaps in errorHtml and shows a toast; other errors
                // keep the default handling.
                if (ERR_INTERNET_DISCONNECTED.equals(error.getDescription())) {

                    view.loadData(errorHtml, "text/html", "UTF-8");
                    ToastUtils.show(getString(R.string.network_is_not_available));
                }

            }

        });

        // Page scripts reach WebAppInterface as window.app, and its methods run on a WebView
        // background thread.
        webView.addJavascriptInterface(new WebAppInterface(mContext), "app");
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the WebView still handle the touch after parents are told
                // whether to stop intercepting.
                webView.requestDisallowInterceptTouchEvent(isIntercept);
                return false;
            }
        });
        initReceiver();

    }

    private static boolean isAppPage(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("learn.example") || host.endsWith(".learn.example");
    }

    private void openExternally(String url) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.d("WebViewLog", "no activity for: " + url);
        }
    }

    /**
     * Each call registers a fresh receiver; onCreateView calls it only when netReceiver is null.
     */
    public void initReceiver() {
        netReceiver = new NetStateChangeReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netReceiver, filter);
    }

    public class WebAppInterface {
        Context mContext;
        WebAppInterface(Context c) {
            mContext = c;
        }

          @JavascriptInterface
        public void disPatchTouchViewPager(boolean isIntercept) {
            TeacherCourseFragment.this.isIntercept = isIntercept;
        }
        @JavascriptInterface
        public  void showToast(){
            webView.post(() -> Toast.makeText(mContext, "Android Toast", Toast.LENGTH_SHORT).show());
        }

        @JavascriptInterface
        public void postMessage(String value) {
            Log.v("1111111111111","json ----"+value);
            WebCourseTeacher webCourseTeacher = JsonUtils.jsonToBean(value, WebCourseTeacher.class);
            if (webCourseTeacher.type == -3   ) {
                // 相对路径补全为完整地址
                if (webCourseTeacher.data.url.startsWith("https://") || webCourseTeacher.data.url.startsWith("http://")) {
                    if (webCourseTeacher.data.url.contains("www.learn.example/chat?client=app")) {
                        TeacherCourseDetailActivity.start(mContext, webCourseTeacher.data.url, getString(R.string.customer));
                    } else {
                        TeacherCourseDetailActivity.start(mContext, webCourseTeacher.data.url, "");
                    }

                } else {
                    TeacherCourseDetailActivity.start(mContext, String.format("https://learn.example%s", webCourseTeacher.data.url), "");
                }
            } else if (webCourseTeacher.type == 10000) {
                // WebAppInterface has no isIntercept field, so this writes the fragment's flag
                // that the touch listener reads.
                isIntercept = webCourseTeacher.data.touch;
            }else  if(webCourseTeacher.type==2){


                TeacherCourseDetailActivity.start(mContext,webCourseTeacher.data.url,"");
            }
        }
    }

    class NetStateChangeReceiver extends BroadcastReceiver {
        /**
         * Acts only on connectivity broadcasts; a null active network counts as disconnected. A
         * reload happens only on the first connected broadcast after a loss.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {

                    if (webView != null && !isNetConnected) {
                        webView.loadUrl(url); // 网络恢复，重新加载页面
                        needClearHistory = true; // 加载后清空历史
                        isNetConnected = true;
                    }
                } else {
                    isNetConnected = false;
                }
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
        if (netReceiver != null) {
            getActivity().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * Calls the page's test function; like any WebView call, this belongs on the main thread.
     */
    public void testJS() {
        webView.loadUrl("javascript:test()");
    }
}
