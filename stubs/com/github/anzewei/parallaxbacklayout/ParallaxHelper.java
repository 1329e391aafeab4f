/*
 * Stand-in for ParallaxBackLayout's ParallaxHelper (not served by any registry here): hands out
 * the swipe-back state of an activity, one per living activity, made on first use. Swipe-back
 * itself is a no-op here.
 */
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;

import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.Map;
import java.util.WeakHashMap;

public class ParallaxHelper {

    private static final Map<Activity, ParallaxBackLayout> LAYOUTS = new WeakHashMap<>();

    private ParallaxHelper() {
    }

    public static synchronized ParallaxBackLayout getParallaxBackLayout(Activity activity) {
        ParallaxBackLayout layout = LAYOUTS.get(activity);
        if (layout == null) {
            layout = new ParallaxBackLayout();
            LAYOUTS.put(activity, layout);
        }
        return layout;
    }
}
