package com.prisavan.alevel.utils;

import android.content.res.Resources;

/**
 * Screen measures for layout code that has no context at hand.
 */
public class ScreenUtil {

    /**
     * Density-independent pixels to pixels, with the screen's density.
     */
    public static int dip2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
