/*
 * Stand-in for NotchFit's NotchProperty (not served by any registry here): whether the screen
 * has a notch and how tall it is, in pixels.
 */
package com.wcl.notchfit.args;

public class NotchProperty {

    private final boolean notchEnable;
    private final int notchHeight;

    public NotchProperty(boolean notchEnable, int notchHeight) {
        this.notchEnable = notchEnable;
        this.notchHeight = notchHeight;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public int getNotchHeight() {
        return notchHeight;
    }
}
