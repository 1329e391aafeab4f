package com.prisavan.alevel.utils;

/**
 * Screen measures for layout code that has no context at hand.
 */
public class ScreenUtil {

    /**
     * Density-independent pixels to pixels, with the screen's density.
     */
    public static int dip2px(float dpValue) {
        return DisplayUtil.dip2px(dpValue);
    }
}
