package com.prisavan.alevel.utils;

import android.content.Context;

public class NetworkUtil {

    /**
     * Whether the device has a connected network to send a request over.
     */
    public static boolean isNetAvailable(Context context) {
        return Utils.isNetworkConnected(context);
    }
}
