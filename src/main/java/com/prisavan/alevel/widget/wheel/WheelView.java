/*
 * Draws a vertical picker without holding child views. The adapter's item views are inflated
 * against a detached LinearLayout, cached by index, measured and laid out by hand, then drawn
 * translated onto the canvas. Finger moves go through scrollBy. It keeps currentItem and a pixel
 * offset that stays within half a row and is zero at either end. On release, the wheel either
 * starts a Scroller fling or calls justify. computeScroll feeds the Scroller's deltas back into
 * scrollBy and finishes each fling with a settle to offset zero. Adapter changes empty the cache
 * and clamp currentItem into range.
 */
package com.prisavan.alevel.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.adapter.WheelViewAdapter;

/**
 * A vertical wheel picker. It shows visibleItems rows of the adapter's items around the current
 * one, which sits between two lines in the middle; dragging or flinging turns the wheel, and it
 * always comes to rest with an item in the middle.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    /**
     * How far the wheel is turned past currentItem, in pixels (positive towards later items).
     */
    private float scrollingOffset;
    /**
     * Height of every row. It is taken from currentItem's view in onMeasure. While it is 0, onDraw
     * and scrollBy do nothing.
     */
    private int itemHeight;

    /**
     * Never attached to a window. It only serves as the parent the adapter inflates item views
     * against.
     */
    private final LinearLayout itemsParent;
    /**
     * Keyed by item index, including indices before 0 or past the end, which hold empty rows.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastTouchY;
    /**
     * The Scroller's previous y, used to turn its absolute position into per-frame deltas. It is
     * reset to 0 whenever a fling or settle starts, because both start at y 0.
     */
    private int lastScrollerY;
    /**
     * True while the Scroller runs a settle rather than a fling. computeScroll uses it to stop
     * after a settle instead of settling again.
     */
    private boolean justifying;

    private final Paint linePaint = new Paint();
    private final Paint shadePaint = new Paint();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Cached views may show the old data, so they are dropped and rebuilt on the next
            // draw.
            itemViews.clear();
            clampCurrent();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        linePaint.setColor(ContextCompat.getColor(context, R.color.main_color));
        // One dp wide, but never thinner than one pixel.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // The old adapter must stop notifying this wheel once it is replaced.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemViews.clear();
        // A fling or settle still running would otherwise keep scrolling over the new data.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        clampCurrent();
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row is shown.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void clampCurrent() {
        int count = itemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (currentItem >= count) {
            currentItem = count - 1;
        } else if (currentItem < 0) {
            currentItem = 0;
        }
    }

    /**
     * The view showing item index (an empty row outside the data), measured and laid out at the
     * given width.
     */
    private View itemView(int index, int width) {
        // Lookup order: the cache, then the adapter's item for indices inside the data, then its
        // empty item. With no adapter it returns null, and onDraw skips that row. A view is
        // measured at the exact width with free height, and it is re-laid-out only when the width
        // changed or it asked for layout.
        View view = itemViews.get(index);
        if (view == null) {
            if (index >= 0 && index < itemsCount()) {
                view = viewAdapter.getItem(index, null, itemsParent);
            }
            if (view == null && viewAdapter != null) {
                view = viewAdapter.getEmptyItem(null, itemsParent);
            }
            if (view == null) {
                return null;
            }
            itemViews.put(index, view);
        }
        if (view.getMeasuredWidth() != width || view.isLayoutRequested()) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // With no width constraint, the wheel uses 100dp.
            width = Math.round(100 * getResources().getDisplayMetrics().density);
        }
        // The current item's view sets the row height for the whole wheel. The width passed to it
        // is at least 1.
        View sample = itemView(currentItem, Math.max(1, width));
        // Falls back to 40dp when there is no view or it measures to zero height.
        itemHeight = sample != null && sample.getMeasuredHeight() > 0
                ? sample.getMeasuredHeight() : Math.round(40 * getResources().getDisplayMetrics().density);
        // With 40px rows, 5 visible items and no padding, this asks for 200px. resolveSize then
        // fits that to the parent's height spec.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fade covers a third of the height, going from mostly opaque white to transparent.
        // The gradient's end depends on the height, so it is rebuilt on each size change.
        int shade = h / 3;
        shadePaint.setShader(new LinearGradient(0, 0, 0, shade,
                Color.argb(0xCC, 0xFF, 0xFF, 0xFF), Color.argb(0, 0xFF, 0xFF, 0xFF), Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (itemHeight <= 0 || width <= 0) {
            return;
        }
        // The top of the middle row. For example, height 200 and itemHeight 40 give 80.
        float centerTop = (getHeight() - itemHeight) / 2f;
        // One extra row is drawn on each side so that rows sliding in while scrolling are already
        // there. With 5 visible items, half is 3, so 7 rows are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = itemView(i, width);
            if (view == null) {
                continue;
            }
            // A positive offset moves every row up, toward later items.
            float top = centerTop + (i - currentItem) * itemHeight - scrollingOffset;
            canvas.save();
            canvas.translate(0, top);
            view.draw(canvas);
            canvas.restore();
        }
        // Lines around the middle row, and fading at the top and bottom.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
        int shade = getHeight() / 3;
        canvas.drawRect(0, 0, width, shade, shadePaint);
        canvas.save();
        // The same gradient rectangle is mirrored about the vertical centre, which fades the
        // bottom as well.
        canvas.scale(1, -1, 0, getHeight() / 2f);
        canvas.drawRect(0, 0, width, shade, shadePaint);
        canvas.restore();
    }

    /**
     * Turns the wheel by delta pixels, moving currentItem as rows pass the middle.
     *
     * @return true when the wheel hit its first or last item and stopped there
     */
    private boolean scrollBy(float delta) {
        int count = itemsCount();
        if (count == 0 || itemHeight <= 0) {
            // Reporting a stop here ends any fling when there are no items or no row height yet.
            return true;
        }
        scrollingOffset += delta;
        // Rounding moves currentItem once the offset passes half a row. For example, with
        // itemHeight 40, an offset of 10 plus a delta of 15 gives 25: steps is 1, currentItem
        // moves to the next item, and the offset becomes -15.
        int steps = Math.round(scrollingOffset / itemHeight);
        int target = currentItem + steps;
        boolean stopped = false;
        // Past the first item, or at it while pulled before it, the wheel pins to item 0 with no
        // offset. The next branch does the same at the last item.
        if (target < 0 || (target == 0 && scrollingOffset - steps * itemHeight < 0)) {
            currentItem = 0;
            scrollingOffset = 0;
            stopped = true;
        } else if (target > count - 1 || (target == count - 1 && scrollingOffset - steps * itemHeight > 0)) {
            currentItem = count - 1;
            scrollingOffset = 0;
            stopped = true;
        } else {
            scrollingOffset -= steps * itemHeight;
            currentItem = target;
        }
        invalidate();
        return stopped;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            // Returning false leaves the gesture to other views when the wheel is disabled or
            // empty.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // A finger moving up lowers y, which gives a positive delta and turns the wheel
                // toward later items.
                scrollBy(lastTouchY - y);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second, capped at the maximum fling speed. It is
                // negated so that an upward fling is positive, matching scrollBy.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                // Released here; the next event obtains a new tracker.
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    justifying = false;
                    // The fling starts at y 0 with near-unbounded limits. The wheel's own ends
                    // stop it when scrollBy reports a stop in computeScroll.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                // CANCEL settles the wheel like UP, but does not count as a click.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Settles the wheel so that the current item sits exactly in the middle.
     */
    private void justify() {
        if (scrollingOffset == 0) {
            justifying = false;
            return;
        }
        lastScrollerY = 0;
        justifying = true;
        // Animates the offset back to zero over 200ms. For example, an offset of 15 scrolls by
        // -15. The int cast drops any fraction, which the settle's end sets to exactly 0.
        scroller.startScroll(0, 0, 0, (int) -scrollingOffset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns while no fling or settle is running.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastScrollerY;
        lastScrollerY = y;
        // Hitting an end stops a fling at once. During a settle, a stop report is ignored.
        boolean atEnd = delta != 0 && scrollBy(delta) && !justifying;
        // A finished fling is followed by a settle. A finished settle zeroes the offset to clear
        // what truncation left over.
        if (scroller.isFinished() || atEnd) {
            scroller.forceFinished(true);
            if (!justifying) {
                justify();
            } else {
                scrollingOffset = 0;
                justifying = false;
                invalidate();
            }
            return;
        }
        // Asks for the next frame so the animation keeps running.
        postInvalidateOnAnimation();
    }
}
