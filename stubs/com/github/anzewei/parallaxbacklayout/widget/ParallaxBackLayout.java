/*
 * Stand-in for ParallaxBackLayout's layout (not served by any registry here): the swipe-back
 * state of one activity. Swipe-back itself is not rebuilt (no gesture is tracked); the state only
 * records whether the gesture is enabled.
 */
package com.github.anzewei.parallaxbacklayout.widget;

public class ParallaxBackLayout {

    private boolean enableGesture = true;

    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }
}
