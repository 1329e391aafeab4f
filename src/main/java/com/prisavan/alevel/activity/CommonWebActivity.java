package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prisavan.alevel.model.WebLoginInfo;
import com.prisavan.alevel.ui.base.BaseWebActivity;
import com.zjh.mylibrary.utils.JsonUtils;

/**
 * Hosts the report page for a question, an answer or a user. The page reports back through the
 * "app" bridge as the account page does: a message of type 2 means it is done, and the screen
 * closes.
 */
public class CommonWebActivity extends BaseWebActivity {

    public static final void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void addJavascriptInterfaces(WebView webView) {
        webView.addJavascriptInterface(new WebAppInterface(), "app");
    }

    public class WebAppInterface {

        /**
         * Called by the page's script on a WebView thread; closing goes to the main thread.
         */
        @JavascriptInterface
        public void postMessage(String message) {
            WebLoginInfo info = JsonUtils.jsonToBean(message, WebLoginInfo.class);
            if (info != null && info.type == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }
    }
}
