package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.prisavan.alevel.ui.base.BaseWebActivity;

/**
 * Shows an ad, promotion, push or scanned page. The callers fill the page's own placeholders
 * (@token@, @client@, @tm@, @uid_sig@) before they start it. An empty title takes the page's.
 */
public class WebAdsActivity extends BaseWebActivity {
    /**
     * The ad's description travels with the intent; this screen shows the page itself only.
     */
    public static final String EXTRA_DESC = "EXTRA_DESC";

    public static final void start(Context context, String url, String title, String desc) {
        Intent intent = new Intent();
        intent.setClass(context, WebAdsActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESC, desc);
        context.startActivity(intent);
    }
}
