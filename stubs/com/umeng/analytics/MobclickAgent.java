/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (a vendor service, not served by any
 * registry here and not rebuilt): page-time reporting has no service to go to, so these calls
 * record nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** A screen came to the front. No analytics service here: nothing is sent. */
    public static void onResume(Context context) {
    }

    /** A screen left the front. No analytics service here: nothing is sent. */
    public static void onPause(Context context) {
    }
}
