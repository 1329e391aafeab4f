/*
 * Keeps a pinned header drawn over the top of an expandable list, showing the group that owns the
 * first visible row. The header view is never added as a child: onMeasure sizes it, onLayout and
 * onScroll place it through configureHeaderView, and dispatchDraw paints it over the rows. The
 * adapter decides per row whether the header is gone, shown or being pushed out, and fills it. The
 * view registers itself as its own scroll, group-click and child-click listener in init, so
 * replacing any of these listeners from outside stops that part from working.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that pins the header of the group being scrolled through at its top,
 * pushed up by the next group as that arrives. The pinned header is the view given to
 * setHeaderView, filled by the adapter (an {@link IphoneTreeHeaderAdapter}); tapping it collapses
 * or expands that group. Group rows expand and collapse on tap, child taps go to the adapter.
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Only an adapter implementing this interface drives the header; any other adapter leaves it
     * hidden.
     */
    public interface IphoneTreeHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * @param childPosition -1 for the group row itself
         * @return PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE or PINNED_HEADER_PUSHED_UP (the last
         * row of the group, where the next group pushes the header up)
         */
        int getTreeHeaderState(int groupPosition, int childPosition);

        /**
         * Fills the pinned header for this group; alpha runs from 255 down while it is pushed out.
         */
        void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * Told when a group is expanded (status 1) or collapsed (status 0) by a tap.
         */
        void onHeadViewClick(int groupPosition, int status);

        void onChildViewClick(int groupPosition, int childPosition);

        int getHeadViewClickStatus(int groupPosition);
    }

    /**
     * Full opacity, handed to the adapter while the header is not being pushed out.
     */
    private static final int MAX_ALPHA = 255;

    private View mHeaderView;
    /**
     * Set only by configureHeaderView; dispatchDraw and the touch hit test both read it.
     */
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;
    private IphoneTreeHeaderAdapter mAdapter;
    /**
     * True from a down on the visible header until up or cancel, while the list gets none of that
     * gesture.
     */
    private boolean mHeaderTouched;

    public IphoneTreeView(Context context) {
        super(context);
        init();
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
        setOnChildClickListener(this);
    }

    /**
     * measureChild reads the header's layout params, so params are supplied when none are set.
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The fading edge is turned off once a header is given and is not restored when null is
        // passed later.
        if (view != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof IphoneTreeHeaderAdapter ? (IphoneTreeHeaderAdapter) adapter : null;
    }

    /**
     * Returning true stops the list's own expand/collapse, so toggleGroup is the only one that
     * changes the group and it also tells the adapter.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        toggleGroup(groupPosition);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (mAdapter != null) {
            mAdapter.onChildViewClick(groupPosition, childPosition);
        }
        return true;
    }

    /**
     * The adapter is told after the group has changed: 0 after a collapse, 1 after an expand.
     */
    private void toggleGroup(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            collapseGroup(groupPosition);
            if (mAdapter != null) {
                mAdapter.onHeadViewClick(groupPosition, 0);
            }
        } else {
            expandGroup(groupPosition);
            if (mAdapter != null) {
                mAdapter.onHeadViewClick(groupPosition, 1);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs and its size is cached for layout,
            // drawing and the touch hit test.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After every layout the header is put back at the top and set up again for the first
        // visible row, so it stays right after data or size changes without any scroll.
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            configureHeaderAtFirstVisible();
        }
    }

    private void configureHeaderAtFirstVisible() {
        // Header or footer rows of the list give a null packed position, whose group reads as -1,
        // which hides the header. A group row gives child -1.
        long flatPos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
        int childPos = ExpandableListView.getPackedPositionChild(flatPos);
        configureHeaderView(groupPos, childPos);
    }

    private void configureHeaderView(int groupPosition, int childPosition) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (mHeaderView == null || mAdapter == null || adapter == null || adapter.getGroupCount() == 0
                || groupPosition < 0) {
            mHeaderVisible = false;
            return;
        }
        // The adapter's state for the first visible row picks how the header is placed. Re-layout
        // happens only when the header's top has to move.
        int state = mAdapter.getTreeHeaderState(groupPosition, childPosition);
        switch (state) {
            case IphoneTreeHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configureTreeHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case IphoneTreeHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    mHeaderVisible = false;
                    break;
                }
                int rowBottom = firstView.getBottom();
                int y;
                int alpha;
                // While the last row of a group is scrolling off, the header rides up with its
                // bottom edge. Example: header 60 tall, row bottom at 45: y = -15 and alpha = 255
                // * 45 / 60 = 191. max(1, …) keeps a zero-height header from dividing by zero.
                if (rowBottom < mHeaderHeight) {
                    y = rowBottom - mHeaderHeight;
                    alpha = MAX_ALPHA * (mHeaderHeight + y) / Math.max(1, mHeaderHeight);
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configureTreeHeader(mHeaderView, groupPosition, childPosition, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
            case IphoneTreeHeaderAdapter.PINNED_HEADER_GONE:
            default:
                mHeaderVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers them; draw() paints at the canvas origin, so the
        // canvas is moved to the header's laid-out position first.
        if (mHeaderVisible && mHeaderView != null) {
            canvas.save();
            canvas.translate(mHeaderView.getLeft(), mHeaderView.getTop());
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The test uses the header's current top and bottom, so a header that is partly pushed up only
     * catches touches on the part still showing.
     */
    private boolean isOnHeader(MotionEvent ev) {
        return mHeaderVisible && mHeaderView != null
                && ev.getX() <= mHeaderWidth && ev.getY() >= mHeaderView.getTop()
                && ev.getY() <= mHeaderView.getBottom();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down on the header is consumed here and never reaches the list, so no row
                // under the header is pressed.
                mHeaderTouched = isOnHeader(ev);
                if (mHeaderTouched) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeaderTouched) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mHeaderTouched) {
                    mHeaderTouched = false;
                    // The tap counts only if the finger is still on the header when it lifts. It
                    // toggles the group of the first visible row, and setSelectedGroup then brings
                    // that group's row to the top.
                    if (isOnHeader(ev)) {
                        long flatPos = getExpandableListPosition(getFirstVisiblePosition());
                        int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
                        if (groupPos >= 0) {
                            toggleGroup(groupPos);
                            setSelectedGroup(groupPos);
                        }
                    }
                    return true;
                }
                break;
            // A cancel drops the header gesture and is still passed on so the list can reset its
            // own state.
            case MotionEvent.ACTION_CANCEL:
                mHeaderTouched = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty, but required by the scroll listener interface that onScroll comes with.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long flatPos = getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
        int childPos = ExpandableListView.getPackedPositionChild(flatPos);
        configureHeaderView(groupPos, childPos);
        // The header is not a child, so the list is invalidated for dispatchDraw to paint it at
        // its new place and alpha.
        invalidate();
    }
}
