/*
 * Shows a web login page in a WebView and finishes sign-in natively. The page calls
 * window.app.postMessage with a JSON message, and postMessage pulls out the authorization code and
 * passes it to login. login posts the code to the login service. On success it stores the returned
 * user info and token in Global and persists them, clears the service factory instance, posts a
 * login event, writes the token into the page's localStorage and closes the activity.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.LoginService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.biz.MainInit;
import com.prisavan.alevel.model.WebLoginInfo;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.LoginRequest;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.zjh.mylibrary.utils.JsonUtils;
import com.zjh.mylibrary.utils.NToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseAlevelActivity {

    private WebView mWebView;

    private static final String TAG = "JSCallNativeIJSInterfac";

    Context mContext;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        // mContext is later used by the login observer to build the success toast.
        mContext = this;

        mWebView = (WebView) findViewById(R.id.webView);
        // DOM storage is enabled because writeData stores the token in the page's localStorage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new MYWebChromeClient());
        mWebView.setWebViewClient(new MYWebViewClient());

        String userAgent = mWebView.getSettings().getUserAgentString();
        // The page sees the WebView's default agent string with ";", a client marker and
        // Global.Client_Info appended.
        mWebView.getSettings().setUserAgentString(userAgent + ";" + "COURSEMO#" + Global.Client_Info);
        mWebView.loadUrl("https://iapp.school.example/account");

        // The login page hands the authorization code back through window.app.postMessage
        mWebView.addJavascriptInterface(new WebAppInterface(this), "app");
    }

    /**
     * Puts Global.token into the page's localStorage under AuthorizationToken and does nothing
     * while the token is null. On KitKat and later it runs the script with evaluateJavascript.
     * Older versions load it as a javascript: URL. The token is spliced into the script text
     * between single quotes.
     */
    public void writeData() {
        String token = Global.token;
        if (Global.token != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("window.localStorage.setItem('AuthorizationToken','" + token + "');", null);
            } else {
                mWebView.loadUrl("javascript:localStorage.setItem('AuthorizationToken','" + token + "');");
            }
        }
    }

    @Override
    public void jumpToActivityAndClearTask(Class cls) {
        // SINGLE_TOP with CLEAR_TOP brings an existing instance of cls to the front and drops the
        // activities above it. This activity then finishes itself.
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    public void login(String authorizationCode) {

        // The code is wrapped in a LoginRequest, serialized to JSON and sent as a UTF-8 JSON body.
        // The no-cache service instance is used, with the schedulers from
        // RxUtils.defaultSchedulers.
        String jsonReq = JsonUtils.beanToJson(new LoginRequest(authorizationCode));
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, jsonReq);
        ServiceFactory.getNoCacheInstance().
                createService(LoginService.class).
                login(body).
                compose(RxUtils.defaultSchedulers()).
                subscribe(new DefaultObserver<BaseTypeResponse<UserInfo>>(LoginActivity.this) {
                    @Override
                    public void onSuccess(BaseTypeResponse<UserInfo> userInfoBaseTypeResponse) {
                        // Global.token is set from the returned user before writeData runs,
                        // because writeData reads Global.token. Otherwise the page would not get
                        // the new token.
                        Global.userInfo = userInfoBaseTypeResponse.getResults();
                        MainInit.saveUserInfo(Global.userInfo);
                        Global.token = Global.userInfo.token;
                        ServiceFactory.setInstanceNull();
                        NToast.shortToast(mContext, mContext.getString(R.string.login_success));
                        EventBus.getDefault().post(new FirstEvent("Login_success"));
                        writeData();
                        finish();
                    }
                });
    }


    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void postMessage(String message) {

            // The message must be JSON with data.authorizationCode. When that code is null or
            // empty, nothing is sent.
            WebLoginInfo loginInfo = JsonUtils.jsonToBean(message, WebLoginInfo.class);
            if (loginInfo.data.authorizationCode == null || TextUtils.isEmpty(loginInfo.data.authorizationCode))
                return;
            login(loginInfo.data.authorizationCode);
        }

    }


    private class MYWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Page alerts appear as a short toast instead of a dialog. Calling confirm and
            // returning true tells the WebView the alert was handled, so the page's alert() call
            // returns.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }

    }

    private class MYWebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

}
