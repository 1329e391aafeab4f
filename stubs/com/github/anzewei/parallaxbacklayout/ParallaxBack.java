/*
 * Stand-in for ParallaxBackLayout's @ParallaxBack (not served by any registry here): marks an
 * activity that can be closed with a swipe-back gesture, and from which edge the swipe starts.
 */
package com.github.anzewei.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {

    enum EdgeMode {
        /** The swipe starts at the left edge of the screen. */
        EDGE
    }

    EdgeMode edgeMode() default EdgeMode.EDGE;
}
