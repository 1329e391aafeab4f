package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.prisavan.alevel.ui.base.BaseWebActivity;

/**
 * The app's plain in-app page: help and FAQ, notices, credit and balance notes, the privacy
 * policy, the appointment and chat pages. Shows url under the given title.
 */
public class WebViewActivity extends BaseWebActivity {

    public static final void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
