package com.prisavan.alevel.activity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.base.BaseWebActivity;

/**
 * Pages of the study site opened from the Study tab and from search (question bank, past paper
 * directory, question detail). They use the Study tab's "Study" bridge: login() and needBuy()
 * send the user to the login page, and after a login the page gets the token through its
 * syncToken() function, as on the Study tab.
 */
public abstract class StudyWebActivity extends BaseWebActivity {

    @Override
    protected void addJavascriptInterfaces(WebView webView) {
        webView.addJavascriptInterface(new StudyInterface(), "Study");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Global.token != null && mWebView != null && mPageLoaded) {
            syncToken();
        }
    }

    public void syncToken() {
        mWebView.loadUrl("javascript:syncToken('" + Global.token + "')");
    }

    public class StudyInterface {

        @JavascriptInterface
        public void login() {
            LoginActivity.start(StudyWebActivity.this);
        }

        /**
         * Content that is not open yet: as on the Study tab, the user is sent to log in.
         */
        @JavascriptInterface
        public void needBuy() {
            LoginActivity.start(StudyWebActivity.this);
        }
    }
}
