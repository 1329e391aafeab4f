/*
 * Stand-in for NotchFit's ActivityUtils (not served by any registry here): setBlackMode gives the
 * activity's status bar dark icons and text, for a light title bar.
 */
package com.wcl.notchfit.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ActivityUtils {

    private ActivityUtils() {
    }

    public static void setBlackMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
