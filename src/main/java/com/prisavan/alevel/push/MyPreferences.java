package com.prisavan.alevel.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push-related settings, in a preferences file of their own.
 * <p>
 * The privacy flag reads as "the privacy dialog is still pending", as SplashActivity and
 * HomeActivity use it: it is true until the user agrees (a first run therefore shows the dialog),
 * SplashActivity writes false when the user agrees and true when the user declines. HomeActivity
 * registers for push only while it reads false.
 */
public class MyPreferences {

    private static final String PREFS_NAME = "push_preferences";
    private static final String KEY_PRIVACY_PENDING = "privacy_agreement_pending";

    private final SharedPreferences preferences;

    private MyPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The view is made afresh on each call (the platform keeps the file's data), so it always
     * reads the preferences of the running application.
     */
    public static MyPreferences getInstance(Context context) {
        return new MyPreferences(context);
    }

    public boolean isPrivacyAgreementPending() {
        return preferences.getBoolean(KEY_PRIVACY_PENDING, true);
    }

    public void setPrivacyAgreementPending(boolean value) {
        preferences.edit().putBoolean(KEY_PRIVACY_PENDING, value).commit();
    }
}
