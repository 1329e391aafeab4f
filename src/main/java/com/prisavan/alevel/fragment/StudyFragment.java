/*
 * Hosts the study home page in a WebView and links it to native screens. initView sets up the
 * WebView and loads the page, adding Global.token as a query parameter when it is set. It also
 * installs a WebViewClient that keeps https pages on learn.example or its subdomains inside the
 * WebView and hands other links to the system, and exposes a JavaScript object named Study whose
 * methods open native activities. A connectivity receiver, registered from initView and removed in
 * onDestroyView, reloads the page once the network comes back. onResume pushes the current token
 * into the page after a load has finished or failed.
 */
package com.prisavan.alevel.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.HandoutActivity;
import com.prisavan.alevel.activity.KnowledgeActivity;
import com.prisavan.alevel.activity.NotesActivity;
import com.prisavan.alevel.activity.PastpaperActivity;
import com.prisavan.alevel.activity.StudyActivity;
import com.prisavan.alevel.model.WebLoginInfo;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.utils.ToastUtils;
import com.prisavan.alevel.utils.Utils;
import com.zjh.mylibrary.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

public class StudyFragment extends BaseFragment {
    private Context mContext;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Compared with the description of a WebResourceError; on a match the page is replaced by
     * errorHtml and a toast is shown.
     */
    public static final String ERR_INTERNET_DISCONNECTED = "net::ERR_INTERNET_DISCONNECTED"; // 断网
    public static final int ACTION_GET_STUDY_OVERVIEW = 0x0B;
    public static final int ACTION_REFRESH_STUDY_OVERVIEW = 0X0C;
    /**
     * Cached root view, so onCreateView returns the same hierarchy on later calls and initView
     * runs only once per fragment instance.
     */
    View view;
    EventBus eventBus;
    /**
     * Address built in initView; the network receiver reloads this same address when the
     * connection returns.
     */
    String url;
    NetStateChangeReceiver netReceiver;
    @BindView(R.id.tv_topbar_title)
    TextView tvTitle;
    /**
     * Starts true, is set from the real network state in initView, and is cleared on loss. The
     * receiver reloads only when it sees a connection while this is false, so repeated connected
     * broadcasts do not reload again.
     */
    public boolean isNetConnected = true;
    /**
     * Set by the receiver right after a reload; the next history update clears the back stack and
     * resets it.
     */
    public boolean needClearHistory = false;
    private String errorHtml = "";
    /**
     * Written by the page through disPatchTouchViewPager and read on every touch of the WebView.
     */
    boolean isIntercept = false;
    /**
     * Becomes true when a load finishes, fails or hits an SSL error; onResume calls syncToken only
     * once this is true.
     */
    boolean hasLoaded=false;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        tvTitle.setText(getString(R.string.fuxi));
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // With this mode every load goes to the network instead of using cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) { // 混合内容兼容模式
            // setMixedContentMode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }

        // The token goes into the query string as is; for example token abc gives
        // study_home2?token=abc.
        if (Global.token != null) {
            url = String.format("https://learn.example/android/pages/study/study_home2?token=%s", Global.token);

        } else {
            url = "https://learn.example/android/pages/study/study_home2";
        }
        // Every request from this WebView then carries ;COURSEMO# and Global.Client_Info after the
        // default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + ";COURSEMO#" + Global.Client_Info);

        // Records the starting network state so the receiver can tell a real recovery from a
        // routine connected broadcast.
        if (Utils.isNetworkConnected(mContext)) {
            isNetConnected = true;
        } else {
            isNetConnected = false;
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hasLoaded=true;
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // This runs after the reload has entered history, so clearing here drops all
                // earlier entries; resetting the flag limits the clear to the first update after a
                // reconnect.
                if (needClearHistory) {
                    view.clearHistory();
                    needClearHistory = false;
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hasLoaded=true;
                // Only the disconnected error is handled; any other error keeps the default
                // behaviour apart from setting hasLoaded.
                if (ERR_INTERNET_DISCONNECTED.equals(error.getDescription())) {

                    view.loadData(errorHtml, "text/html", "UTF-8");
                    ToastUtils.show(getString(R.string.network_is_not_available));
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认处理：拒绝无效证书
                super.onReceivedSslError(view, handler, error);
                Log.d("WebViewLog", "onReceivedSslError: ");
                 // Marked as loaded even though the page was refused, so onResume can still try
                 // syncToken.
                 hasLoaded=true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppPage(url)) {
                    view.loadUrl(url);
                } else if (!url.contains("alipays://platformapi")) {
                    openExternally(url);
                }
                return true;

            }

        });

        // Page scripts reach WebAppInterface as window.Study; its methods run on a WebView
        // background thread, not the main thread.
        webView.addJavascriptInterface(new WebAppInterface(mContext), "Study");
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each touch, parent views are told whether to stop intercepting, using the
                // flag the page last set; returning false lets the WebView still handle the event.
                webView.requestDisallowInterceptTouchEvent(isIntercept);
                return false;
            }
        });
        initReceiver();

    }

    public static boolean isAppPage(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("learn.example") || host.endsWith(".learn.example");
    }

    /**
     * If no installed app handles ACTION_VIEW for the URL, the failure is only logged and the link
     * is ignored.
     */
    private void openExternally(String url) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.d("WebViewLog", "no activity for: " + url);
        }
    }

    /**
     * Each call creates and registers a new receiver, so onCreateView calls it only when
     * netReceiver has been cleared. The battery action is also in the filter, but onReceive acts
     * only on connectivity changes.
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
            StudyFragment.this.isIntercept = isIntercept;
        }

        @JavascriptInterface
        public void postMessage(String value) {
            WebLoginInfo webLoginInfo = JsonUtils.jsonToBean(value, WebLoginInfo.class);
            if (webLoginInfo.data.authorizationCode != null) {
                if (!TextUtils.isEmpty(webLoginInfo.data.authorizationCode)) {
                }

            }

        }

        @JavascriptInterface
        public void doAction(String grade, String subject, int qid, String type) {
            if (type.equals("notes")) {
                NotesActivity.start(mContext, grade + "-" + subject);
            } else if (type.equals("words")) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                boolean installed = api.isWXAppInstalled();
                if (!installed) {
                    // The page calls in on the WebView's bridge thread; the dialog is shown on the main one.
                    webView.post(() -> needInstallWinxin());

                    // Returning here means no request is sent while the app is not installed.
                    return;
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "pages/job/job";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }

        }

        @JavascriptInterface
        public void needBuy() {           //未开通时跳转到登录页面
            LoginActivity.start(mContext);

        }

        @JavascriptInterface
        public void login() {   // 如果未登录，跳转到登录页面

            LoginActivity.start(mContext);

        }

        @JavascriptInterface
        public void goQuestionBank(String countryId, String grade, String subject) {
            String url = String.format("https://learn.example/android/pages/question/questionbank2?id=%s&grade=%s&subject=%s", countryId, grade, subject);
            StudyActivity.start(mContext, url, grade + "-" + subject);

        }

        @JavascriptInterface

        public void goKnowledge(String grade, String subject, int countryId, String title) {
            KnowledgeActivity.start(mContext, grade + "-" + subject, title);
        }

        @JavascriptInterface
        public void goPastpaper(int id) {
            // The int is formatted in decimal, so id 12 gives pastpaperdir?id=12.
            String url = String.format("https://learn.example/android/pages/pastpaperdir/pastpaperdir?id=%s", id);
            PastpaperActivity.start(mContext, url, "PastPaper");

        }

        @JavascriptInterface
        public void goHandout(String grade, String subject, String title) {
            HandoutActivity.start(mContext, grade + "-" + subject, title);
        }
    }

    /**
     * Receives broadcasts on the main thread, the same thread as the WebViewClient callbacks, so
     * needClearHistory is set before the reload adds to history. A null active network counts as
     * disconnected.
     */
    class NetStateChangeReceiver extends BroadcastReceiver {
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
                    // connection was lost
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
     * Builds a dialog and must run on the main thread, which is why doAction posts it. The confirm
     * button only closes the dialog.
     */
    public void needInstallWinxin() {                   //做提醒安装微信步骤
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("打开小程序失败，您未安装微信")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }

    @Override
    public void onResume() {

        super.onResume();
        // Needs a token, a bound WebView and a page that has finished or failed loading.
        if (Global.token != null && webView != null&&hasLoaded) {
            syncToken();
        }


    }

    public void syncToken() {
        // Calls the page's syncToken function with the token as a single-quoted string; for
        // example token abc gives javascript:syncToken('abc').
        webView.loadUrl("javascript:syncToken('" + Global.token + "')");

    }

}
