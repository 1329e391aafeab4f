package com.prisavan.alevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away above the rest (typically a
 * tab strip and a ViewPager). Dragging up first collapses the header, then scrolls the current
 * page's content; dragging down first scrolls that content back to its top, then brings the header
 * back. The header stops topOffset pixels before leaving, under a title bar of that height.
 * The children after the header should share the remaining height (e.g. the pager with
 * layout_height 0dp and layout_weight 1): it is the view's height less topOffset.
 */
public class HeaderViewPager extends LinearLayout {

    public interface OnScrollListener {
        /**
         * @param currentY how far the header has scrolled, 0 to maxY
         * @param maxY     how far it can scroll
         */
        void onScroll(int currentY, int maxY);
    }

    private final HeaderScrollHelper mScrollHelper = new HeaderScrollHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener onScrollListener;

    private int topOffset;
    private int maxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean verticalDrag;
    private boolean horizontalDrag;
    /**
     * True while this view is taking the drag and the children have been sent a cancel.
     */
    private boolean childrenCancelled;
    private boolean flingUp;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        mScrollHelper.setCurrentScrollableContainer(scrollableContainer);
    }

    /**
     * Height kept clear at the top (a title bar over the header): the header stops scrolling when
     * only that much of it is left.
     */
    public void setTopOffset(int topOffset) {
        if (this.topOffset != topOffset) {
            this.topOffset = topOffset;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        int headerHeight = 0;
        if (header != null && header.getVisibility() != GONE) {
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            headerHeight = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        maxY = Math.max(0, headerHeight - topOffset);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Tall enough that, with the header scrolled away, the rest fills the visible height.
            int height = MeasureSpec.getSize(heightMeasureSpec) + maxY;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(maxY, y));
        int old = getScrollY();
        super.scrollTo(0, clamped);
        if (old != clamped && onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
    }

    private boolean isStickied() {
        return getScrollY() >= maxY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                verticalDrag = false;
                horizontalDrag = false;
                childrenCancelled = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    break;
                }
                float dx = Math.abs(x - mDownX);
                float dy = Math.abs(y - mDownY);
                if (!verticalDrag) {
                    if (dy > mTouchSlop && dy > dx) {
                        verticalDrag = true;
                        mLastY = y;
                    } else if (dx > mTouchSlop && dx > dy) {
                        horizontalDrag = true;
                    }
                    break;
                }
                int deltaY = (int) (mLastY - y);
                boolean up = deltaY > 0;
                boolean takeIt = (up && !isStickied()) || (!up && deltaY != 0 && getScrollY() > 0 && mScrollHelper.isTop());
                if (takeIt) {
                    if (!childrenCancelled) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        childrenCancelled = true;
                    }
                    scrollBy(0, deltaY);
                    mLastY = y;
                    return true;
                }
                if (childrenCancelled) {
                    // The header is done: hand the rest of the drag to the content with a fresh
                    // down event.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    childrenCancelled = false;
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasCancelled = childrenCancelled;
                if (verticalDrag && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        startFling(velocityY);
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                childrenCancelled = false;
                if (wasCancelled) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param velocityY positive to move the content up
     */
    private void startFling(int velocityY) {
        flingUp = velocityY > 0;
        if (flingUp && isStickied()) {
            // The content has taken the drag itself.
            return;
        }
        if (!flingUp && !mScrollHelper.isTop()) {
            return;
        }
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int currY = mScroller.getCurrY();
        if (flingUp && currY >= maxY) {
            scrollTo(0, maxY);
            // The header is gone: the content carries on with what is left of the fling.
            int remaining = (int) mScroller.getCurrVelocity();
            mScroller.abortAnimation();
            mScrollHelper.fling(remaining);
            return;
        }
        if (!flingUp && currY <= 0) {
            scrollTo(0, 0);
            mScroller.abortAnimation();
            return;
        }
        scrollTo(0, currY);
        postInvalidateOnAnimation();
    }
}
