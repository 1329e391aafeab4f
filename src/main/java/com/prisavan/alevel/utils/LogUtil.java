package com.prisavan.alevel.utils;

import android.util.Log;

/**
 * The app's log: every line goes to logcat under one tag. Messages longer than logcat takes in one
 * entry are split into several.
 */
public class LogUtil {

    public static final String TAG = "alevel";

    /**
     * Logcat cuts an entry at about 4 KB; longer messages go out in pieces of this size.
     */
    private static final int MAX_LENGTH = 3000;

    public static void i(String msg) {
        if (msg == null) {
            Log.i(TAG, "null");
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.i(TAG, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
