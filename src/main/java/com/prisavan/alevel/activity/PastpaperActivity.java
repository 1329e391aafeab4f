package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The past paper directory page that the Study tab opens with goPastpaper(id).
 */
public class PastpaperActivity extends StudyWebActivity {

    public static final void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, PastpaperActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
