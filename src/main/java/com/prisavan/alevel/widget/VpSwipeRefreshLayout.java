/*
 * A pull-to-refresh layout that gives up a touch gesture once the gesture turns out to be mostly
 * horizontal. This lets a horizontally scrolling child, such as a ViewPager, receive it instead of
 * the refresh pull.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * VpSwipeRefreshLayout 解决下拉刷新和ViewPager左右滑动的冲突
 */

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * mTouchSlop is the platform's minimum travel, in pixels, before a movement counts as a drag.
     */
    private final int mTouchSlop;
    private float startX;
    private float startY;
    /**
     * Once set, this flag holds for the rest of the gesture, so a swipe that drifts vertically
     * later is still never taken by the refresh.
     */
    private boolean mIsVpDragger;


    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startY = event.getY();
                startX = event.getX();
                // Each new gesture starts out undecided.
                mIsVpDragger = false;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (mIsVpDragger) {
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // For example, with a slop of 8, moving dx=20 and dy=5 is horizontal, so
                // interception stops until the next ACTION_DOWN.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
