/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): a touch
 * listener for a RecyclerView showing a BaseQuickAdapter. A single tap on an item row calls
 * onSimpleItemClick with the row's view and the item's position in the adapter's data; taps on
 * header, footer, empty and load-more rows are not reported. It never takes the touch away from
 * the rows, so their own click listeners still work.
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new TapListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            int position = holder.getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            switch (holder.getItemViewType()) {
                case BaseQuickAdapter.HEADER_VIEW:
                case BaseQuickAdapter.FOOTER_VIEW:
                case BaseQuickAdapter.EMPTY_VIEW:
                case BaseQuickAdapter.LOADING_VIEW:
                    return false;
                default:
                    onSimpleItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
                    return true;
            }
        }
    }
}
