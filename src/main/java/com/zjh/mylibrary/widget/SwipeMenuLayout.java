/*
 * The first child is measured as the row's content, and the visible children after it are stacked
 * edge to edge as the menu, with their widths summed into menuWidth. The menu is laid out outside
 * the view's own width, so it is shown only by changing scrollX. Drags scroll within clamp's
 * range, and settle, smoothExpand, smoothClose and quickClose move scrollX to menuWidth,
 * -menuWidth or 0 through one shared ValueAnimator. dispatchTouchEvent resets the gesture state on
 * each down, onInterceptTouchEvent takes horizontal gestures from children, and onTouchEvent
 * scrolls and settles. The static sOpenMenu, shared by all rows, is closed before another row
 * opens.
 */
package com.zjh.mylibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A list row with a swipe-to-reveal menu. The first child is the content, which fills the row;
 * the other children are menu buttons laid out beside it (to its right with left swipe, to its
 * left otherwise) and revealed by dragging the row horizontally. Releasing past 30% of the menu
 * width, or flinging, opens the menu; anything else closes it. Only one row is open at a time:
 * touching another row closes the open one, and in iOS mode that touch does nothing else. A tap on
 * the content of an open row closes it instead of clicking it.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Pixels per second, because settle computes velocity with units of 1000; a release faster
     * than this is decided by its direction alone.
     */
    private static final int FLING_VELOCITY = 1000;
    /**
     * Duration in milliseconds of every animated open and close.
     */
    private static final long ANIM_DURATION = 250;

    /** The row whose menu is open (or opening), if any. */
    private static SwipeMenuLayout sOpenMenu;

    /**
     * Distance in pixels that a move must exceed, measured from the down point, before
     * startDragIfHorizontal starts a drag.
     */
    private final int touchSlop;
    /**
     * Upper bound passed to computeCurrentVelocity, so a measured fling speed never exceeds it.
     */
    private final int maxVelocity;
    /**
     * Obtained on the first down, cleared on later downs, and recycled and nulled in
     * onDetachedFromWindow.
     */
    private VelocityTracker velocityTracker;
    /**
     * At most one animation runs at a time, because animateTo and quickClose cancel the previous
     * one.
     */
    private ValueAnimator animator;

    private boolean swipeEnable = true;
    private boolean ios = true;
    private boolean leftSwipe = true;

    private View contentView;
    /**
     * Sum of the visible menu children's widths plus their horizontal margins, set in onMeasure.
     * While it is 0, startDragIfHorizontal never starts a drag.
     */
    private int menuWidth;

    /**
     * Raw screen coordinates of the gesture's down event.
     */
    private float downX;
    private float downY;
    /**
     * Raw x of the last drag step; each move scrolls by the distance from it.
     */
    private float lastX;
    /**
     * True from the move that passes the slop until up or cancel.
     */
    private boolean dragging;
    /**
     * Set when a down in iOS mode only closed another row; the rest of that gesture is swallowed
     * until up or cancel.
     */
    private boolean blocked;
    /**
     * Set when a down lands on the content of an open row; the up then closes the row instead of
     * clicking.
     */
    private boolean closingTap;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
        // Being clickable lets View's own handling, reached through super.onTouchEvent, keep the
        // press state and the click for taps that are not drags.
        setClickable(true);
    }

    /** iOS mode: while a row is open, a touch on another row only closes it. */
    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    /** True: the menu sits on the right and opens by swiping left; false: the opposite. */
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        if (this.leftSwipe != leftSwipe) {
            // The row is closed first because a scroll offset for one side has the wrong sign for
            // the other. requestLayout then moves the menu children to the new side.
            quickClose();
            this.leftSwipe = leftSwipe;
            requestLayout();
        }
        return this;
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Once swiping is off, the touch handlers fall back to the defaults and could no longer
        // close the row, so it is closed here.
        if (!swipeEnable) {
            quickClose();
        }
        return this;
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // contentView is refreshed on every measure, and onLayout and isOnContent read it, so a
        // measure must come before them.
        contentView = count > 0 ? getChildAt(0) : null;
        int contentWidth = 0;
        int contentHeight = 0;
        if (contentView != null && contentView.getVisibility() != GONE) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            contentWidth = contentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = contentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Menu buttons take the content's height and their own width.
        menuWidth = 0;
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(menuWidthSpec, lp.leftMargin + lp.rightMargin, lp.width);
            // A WRAP_CONTENT height is turned into MATCH_PARENT, so each button gets exactly the
            // content height minus its vertical margins. For example, content 120 with margins 10
            // and 10 gives 100.
            int childHeightSpec = getChildMeasureSpec(menuHeightSpec, lp.topMargin + lp.bottomMargin,
                    lp.height == LayoutParams.WRAP_CONTENT ? LayoutParams.MATCH_PARENT : lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Example: two buttons 80 and 100 wide, with no margins, give a menuWidth of 180.
            menuWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        // The menu width is left out, so the view is only as wide as its content and the menu lies
        // past its bounds.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentRight = left;
        if (contentView != null && contentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            contentView.layout(cl, top + lp.topMargin, cl + contentView.getMeasuredWidth(),
                    top + lp.topMargin + contentView.getMeasuredHeight());
            contentRight = cl + contentView.getMeasuredWidth() + lp.rightMargin;
        }
        // With left swipe the menu starts at the content's right edge, margin included, and grows
        // rightward. Otherwise it grows leftward from the left padding into negative x.
        int x = leftSwipe ? contentRight : left;
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int ct = top + lp.topMargin;
            if (leftSwipe) {
                int cl = x + lp.leftMargin;
                child.layout(cl, ct, cl + w, ct + child.getMeasuredHeight());
                x = cl + w + lp.rightMargin;
            } else {
                // Example: with left padding 0, a first button 80 wide is placed at -80..0, and
                // the next one ends at -80.
                int cr = x - lp.rightMargin;
                child.layout(cr - w, ct, cr, ct + child.getMeasuredHeight());
                x = cr - w - lp.leftMargin;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event passes through here before intercepting and before children see it, so the
        // per-gesture resets and the closing of another row happen whichever child takes the
        // touch.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            blocked = false;
            dragging = false;
            closingTap = false;
            if (sOpenMenu != null && sOpenMenu != this) {
                sOpenMenu.smoothClose();
                if (ios) {
                    // The whole gesture is swallowed: it only closed the other row.
                    blocked = true;
                    // Consuming the down keeps the rest of the gesture coming here, where the
                    // blocked check swallows it.
                    return true;
                }
            }
            downX = ev.getRawX();
            downY = ev.getRawY();
            lastX = downX;
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
        }
        // Every event of a blocked gesture is consumed, and the flag is cleared on its last event.
        if (blocked) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                blocked = false;
            }
            return true;
        }
        if (velocityTracker != null) {
            // Every event that gets past here is recorded, so settle sees the velocity of the
            // whole drag.
            velocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A non-zero scrollX means the menu is at least partly shown. Touches on the menu
                // buttons themselves fall through to them.
                if (getScrollX() != 0 && isOnContent(ev.getX())) {
                    // A touch on the content of an open row closes it rather than clicking.
                    closingTap = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting on a move sends a cancel to the child that had the down, and the
                // later events come to onTouchEvent.
                if (startDragIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down stops any running animation, so the row can be caught mid-slide and
                // dragged from where it is.
                if (animator != null) {
                    animator.cancel();
                }
                // For a closing tap View's press handling is skipped, so no click can fire on the
                // up.
                if (!closingTap) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag can also begin here when events come straight to this view. cancelPress
                // then clears the press, so lifting the finger does not click.
                if (!dragging && startDragIfHorizontal(ev)) {
                    cancelPress(ev);
                }
                if (dragging) {
                    // The delta is positive when the finger moves left. For example, lastX 500 and
                    // raw x 470 give 30, so scrollX grows by 30 toward the right-hand menu, up to
                    // the clamp limit.
                    float dx = lastX - ev.getRawX();
                    lastX = ev.getRawX();
                    scrollTo(clamp(getScrollX() + (int) dx), 0);
                    return true;
                }
                if (!closingTap) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // The row ends a drag either open or closed, never part way.
                    settle();
                    return true;
                }
                if (closingTap) {
                    closingTap = false;
                    smoothClose();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancelled drag also settles, so the row is not left half open.
                    settle();
                    return true;
                }
                closingTap = false;
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        // Both offsets are taken from the down point. For example, a slop of 16 with dx -20 and dy
        // 5 starts a drag, while dx -20 and dy 30 does not.
        if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            closingTap = false;
            // Resetting lastX makes the first scroll step start here, so the row does not jump by
            // the slop distance.
            lastX = ev.getRawX();
            if (getParent() != null) {
                // The parent, such as a scrolling list, may no longer intercept this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private void cancelPress(MotionEvent ev) {
        // A copy of the event, marked as a cancel, drops View's pressed state and pending click.
        // The copy is recycled because obtain takes it from a pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean isOnContent(float x) {
        // Children are laid out unscrolled, so the touch x is shifted by the scroll to compare.
        float contentX = x + getScrollX();
        if (contentView == null) {
            // With no content view, every point counts as content.
            return true;
        }
        return contentX >= contentView.getLeft() && contentX < contentView.getRight();
    }

    /**
     * Left swipe allows [0, menuWidth] and otherwise [-menuWidth, 0]. With menuWidth 180 and left
     * swipe, 200 becomes 180 and -10 becomes 0.
     */
    private int clamp(int scrollX) {
        if (leftSwipe) {
            return Math.max(0, Math.min(menuWidth, scrollX));
        }
        return Math.max(-menuWidth, Math.min(0, scrollX));
    }

    /** After a drag: a fling or a reveal past 30% opens the menu, anything else closes it. */
    private void settle() {
        // With no tracker the velocity stays 0, so the position alone decides.
        float velocityX = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            velocityX = velocityTracker.getXVelocity();
        }
        boolean open;
        // With left swipe, a velocity of -1500 opens the row and +1500 closes it, wherever the row
        // is.
        if (Math.abs(velocityX) > FLING_VELOCITY) {
            open = leftSwipe ? velocityX < 0 : velocityX > 0;
        } else {
            // With menuWidth 180 the threshold is 54, so a scroll of 60 opens the row and 50
            // closes it.
            open = Math.abs(getScrollX()) > menuWidth * 0.3f;
        }
        if (open) {
            smoothExpand();
        } else {
            smoothClose();
        }
    }

    // ---------------------------------------------------------------- open and close

    private void smoothExpand() {
        if (sOpenMenu != null && sOpenMenu != this) {
            sOpenMenu.smoothClose();
        }
        // The row is recorded as open before its animation starts, so a down on another row during
        // the opening already closes this one.
        sOpenMenu = this;
        animateTo(leftSwipe ? menuWidth : -menuWidth);
    }

    /** Closes the menu with an animation. */
    public void smoothClose() {
        // The shared pointer is cleared only when it points to this row, so closing one row never
        // loses track of another open row.
        if (sOpenMenu == this) {
            sOpenMenu = null;
        }
        animateTo(0);
    }

    /** Closes the menu at once, without animation. */
    public void quickClose() {
        if (sOpenMenu == this) {
            sOpenMenu = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // The old animation is already cancelled, so a row already at its target simply stays
        // there.
        if (getScrollX() == target) {
            return;
        }
        // The animation starts from the current scroll, so a close during a drag or another
        // animation continues smoothly.
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled or removed row comes back closed.
        quickClose();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }
}
