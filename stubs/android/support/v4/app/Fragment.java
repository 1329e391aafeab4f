/*
 * Stand-in for the Android support library's Fragment (not served by Maven Central). Glide 3.7.0's
 * API names it in Glide.with(Fragment); the app never passes one, so an empty class lets Glide's
 * class files compile and link.
 */
package android.support.v4.app;

public class Fragment {
}
