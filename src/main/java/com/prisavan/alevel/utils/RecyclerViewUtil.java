/*
 * Toggles item change animations on a RecyclerView.
 */
package com.prisavan.alevel.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class RecyclerViewUtil {
    // 取消RecyclerView刷新导致的item闪烁
    public static void changeItemAnimation(RecyclerView recyclerView, boolean isOpen) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only SimpleItemAnimator has this switch, so other animators or null are left as they
        // are; passing false stops refreshed items from flickering.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(isOpen);
        }
    }
}
