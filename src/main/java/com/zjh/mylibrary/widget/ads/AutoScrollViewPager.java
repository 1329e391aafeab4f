package com.zjh.mylibrary.widget.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every interval while auto scroll is on, and reports
 * single taps on the current page through onSimpleClickListener.
 */
public class AutoScrollViewPager extends ViewPager {

    /** At the last page auto scroll stops moving. */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** At the last page auto scroll goes back to the first one. */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    public static final int DEFAULT_INTERVAL = 1500;

    public interface onSimpleClickListener {
        void setOnSimpleClickListenr(int position);
    }

    private long interval = DEFAULT_INTERVAL;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean isAutoScroll = false;
    private onSimpleClickListener simpleClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GestureDetector gestureDetector;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!isAutoScroll) {
                return;
            }
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (simpleClickListener != null) {
                    simpleClickListener.setOnSimpleClickListenr(getCurrentItem());
                }
                return true;
            }
        });
    }

    /** Starts auto scroll; the first move comes after one interval. */
    public void startAutoScroll() {
        startAutoScroll((int) interval);
    }

    /** Starts auto scroll; the first move comes after delayTimeInMills. */
    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setOnSimpleClickListener(onSimpleClickListener listener) {
        this.simpleClickListener = listener;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing keeps posting to a pager that is off screen.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            startAutoScroll();
        }
    }
}
