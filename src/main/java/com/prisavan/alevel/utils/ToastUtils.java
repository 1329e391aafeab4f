package com.prisavan.alevel.utils;

import com.prisavan.alevel.app.MyApplication;
import com.zjh.mylibrary.utils.NToast;

/**
 * Short toasts from places that hold no context; the application context shows them.
 */
public class ToastUtils {

    public static void show(String msg) {
        if (msg != null) {
            NToast.shortToast(MyApplication.getInstance(), msg);
        }
    }

    public static void show(int resId) {
        NToast.shortToast(MyApplication.getInstance(), resId);
    }
}
