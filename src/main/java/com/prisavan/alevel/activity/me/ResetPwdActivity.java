/*
 * Shows a password-reset web page inside a WebView and lets that page talk back to the screen.
 * initView turns on JavaScript and DOM storage, installs a chrome client that turns script alert
 * and confirm calls into native dialogs, loads the page and exposes a WebAppInterface to script
 * under the name "app". The page closes the screen by calling app.postMessage with a JSON message
 * whose type is 2, and any other type is parsed and then ignored. No presenter is used.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.WebLoginInfo;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.zjh.mylibrary.utils.JsonUtils;

public class ResetPwdActivity extends BaseAlevelActivity {
    Context mContext;
    private WebView mWebView;
    private static final String TAG = "JSCallNativeIJSInterfac";

    /**
     * The context should be an Activity, since no new-task flag is added to the intent before
     * startActivity.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mContext = this;
        mWebView = findViewById(R.id.webView);
        // JavaScript must be on for both the page and the "app" bridge to work, and DOM storage
        // lets the page keep its own local state.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new MYWebChromeClient());
        mWebView.setWebViewClient(new MYWebViewClient());
        mWebView.loadUrl("https://www.app-host.example/account?client=app&status=1");
        // Each method of WebAppInterface marked @JavascriptInterface becomes callable from page
        // script as app.<method>.
        mWebView.addJavascriptInterface(new WebAppInterface(this), "app");
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_webview;
    }


    /**
     * Adds nothing to the default page handling, because onPageStarted only defers to the
     * superclass.
     */
    private class MYWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    private class MYWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Replaces the browser alert with a dialog that back presses and outside taps cannot
            // dismiss, so the page's script stays blocked until "ok" calls result.confirm().
            // Returning true tells the WebView that the alert is handled here.
            AlertDialog.Builder b = new AlertDialog.Builder(ResetPwdActivity.this)
                    .setTitle(getString(R.string.prompt))
                    .setMessage(message)
                    .setPositiveButton("ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            });
            b.setCancelable(false);
            b.create();
            b.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            // Uses the same dialog as onJsAlert with only an "ok" button, so every confirm the
            // page raises resolves as confirmed, which script sees as true.
            AlertDialog.Builder b = new AlertDialog.Builder(ResetPwdActivity.this)
                    .setTitle(getString(R.string.prompt))
                    .setMessage(message)
                    .setPositiveButton("ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            });
            b.setCancelable(false);
            b.create();
            b.show();
            return true;
        }
    }

    /**
     * Bridge object exposed to the page; postMessage does not read its stored context.
     */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context context) {
            mContext = context;
        }

        // Called from the page's script; a message of type 2 closes this screen
        @JavascriptInterface
        public void postMessage(String message) {
            // Parses the page's JSON into WebLoginInfo and reads only its type, so a message such
            // as {"type":1} leaves the screen open and changes nothing.
            WebLoginInfo info = JsonUtils.jsonToBean(message, WebLoginInfo.class);
            if (info.type == 2) {
                finish();
            }
        }
    }
}
