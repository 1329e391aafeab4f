package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The question bank page of a subject, or one question of it opened from search or recent study.
 * The title is the subject ("grade-subject") or the question's first label.
 */
public class StudyActivity extends StudyWebActivity {

    public static final void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, StudyActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
