/*
 * Stand-in for the Android support library's FragmentActivity (not served by Maven Central).
 * Glide 3.7.0 checks `instanceof FragmentActivity`; the app's screens are androidx activities, so
 * Glide takes its plain Activity path.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
