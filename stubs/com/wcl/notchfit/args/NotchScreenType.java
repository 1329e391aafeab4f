/*
 * Stand-in for NotchFit's NotchScreenType (not served by any registry here): how a screen lays
 * itself out around a notch. TRANSLUCENT: content runs under a translucent status bar.
 */
package com.wcl.notchfit.args;

public enum NotchScreenType {
    TRANSLUCENT
}
