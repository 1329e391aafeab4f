/*
 * Stand-in for NotchFit's OnNotchCallBack (not served by any registry here): told what notch the
 * screen has once the window is fitted.
 */
package com.wcl.notchfit.core;

import com.wcl.notchfit.args.NotchProperty;

public interface OnNotchCallBack {

    void onNotchReady(NotchProperty notchProperty);
}
