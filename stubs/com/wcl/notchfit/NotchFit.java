/*
 * Stand-in for NotchFit (not served by any registry here): fits an activity's window to a notched
 * screen. The device here has no notch: fit() applies the screen type and tells the callback
 * "no notch, height 0"; fitUnUse() keeps the window out of the cutout area, which on a screen
 * without a cutout leaves the layout as it is.
 */
package com.wcl.notchfit;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {

    private NotchFit() {
    }

    public static void fit(Activity activity, NotchScreenType type, OnNotchCallBack callBack) {
        Window window = activity.getWindow();
        if (type == NotchScreenType.TRANSLUCENT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (callBack != null) callBack.onNotchReady(new NotchProperty(false, 0));
    }

    public static void fitUnUse(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(lp);
        }
    }
}
