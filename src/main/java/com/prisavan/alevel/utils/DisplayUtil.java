package com.prisavan.alevel.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels.
 */
public class DisplayUtil {

    /**
     * With the screen's density.
     */
    public static int dip2px(float dpValue) {
        return toPx(Resources.getSystem().getDisplayMetrics().density, dpValue);
    }

    /**
     * With the density of the context's resources.
     */
    public static int dip2px(Context context, float dpValue) {
        return toPx(context.getResources().getDisplayMetrics().density, dpValue);
    }

    private static int toPx(float density, float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }
}
