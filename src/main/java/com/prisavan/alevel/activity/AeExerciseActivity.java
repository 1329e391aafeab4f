package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;

import com.prisavan.alevel.ui.base.BaseWebActivity;

/**
 * The adaptive practice page, opened from the Me tab with the user's token in its URL.
 */
public class AeExerciseActivity extends BaseWebActivity {

    public static final void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, AeExerciseActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
