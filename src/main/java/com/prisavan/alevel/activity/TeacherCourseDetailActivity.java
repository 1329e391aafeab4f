package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.WebCourseTeacher;
import com.prisavan.alevel.ui.base.BaseWebActivity;
import com.zjh.mylibrary.utils.JsonUtils;

/**
 * A teacher, course or chat page of the teacher site. Its pages talk through the same "app"
 * bridge as the Teacher tab (TeacherCourseFragment): a message of type -3 or 2 opens the page at
 * data.url in a new screen of this kind.
 */
public class TeacherCourseDetailActivity extends BaseWebActivity {

    public static final void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherCourseDetailActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void addJavascriptInterfaces(WebView webView) {
        webView.addJavascriptInterface(new WebAppInterface(), "app");
    }

    /**
     * A relative address is completed with the scheme and host of the page this screen shows.
     */
    private String absoluteUrl(String url) {
        if (url.startsWith("https://") || url.startsWith("http://")) {
            return url;
        }
        Uri base = Uri.parse(mUrl);
        return base.getScheme() + "://" + base.getAuthority() + (url.startsWith("/") ? "" : "/") + url;
    }

    public class WebAppInterface {

        @JavascriptInterface
        public void postMessage(String value) {
            WebCourseTeacher message = JsonUtils.jsonToBean(value, WebCourseTeacher.class);
            if (message == null || message.data == null || TextUtils.isEmpty(message.data.url)) {
                return;
            }
            if (message.type == -3 || message.type == 2) {
                String url = absoluteUrl(message.data.url);
                // The chat page keeps the customer-service title, as on the Teacher tab.
                String title = url.contains("/chat?client=app") ? getString(R.string.customer) : "";
                start(TeacherCourseDetailActivity.this, url, title);
            }
        }
    }
}
