package com.zjh.mylibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a text or a string resource. A null context (a fragment already detached)
 * shows nothing.
 */
public class NToast {

    public static void shortToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        shortToast(context, context.getString(resId));
    }
}
