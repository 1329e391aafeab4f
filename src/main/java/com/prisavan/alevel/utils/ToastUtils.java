package com.prisavan.alevel.utils;

import android.widget.Toast;

import com.prisavan.alevel.app.MyApplication;

/**
 * Short toasts from places that hold no context; the application context shows them.
 */
public class ToastUtils {

    public static void show(String msg) {
        if (MyApplication.getInstance() == null || msg == null) {
            return;
        }
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        if (MyApplication.getInstance() == null) {
            return;
        }
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
