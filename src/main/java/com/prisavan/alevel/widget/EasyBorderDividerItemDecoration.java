/*
 * Reserves vertical space per item from its adapter position and the state's item count, drawing
 * nothing itself.
 */
package com.prisavan.alevel.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list spacing: dividerHeight between neighbouring items, and borderHeight above the
 * first item and below the last one.
 */
public class EasyBorderDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final int borderHeight;

    public EasyBorderDividerItemDecoration(int dividerHeight, int borderHeight) {
        this.dividerHeight = dividerHeight;
        this.borderHeight = borderHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item without an adapter position, such as one being removed, leaves outRect as it was
        // passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        outRect.top = position == 0 ? borderHeight : dividerHeight;
        // Example with 3 items: position 0 gets the border on top, positions 1 and 2 get the
        // divider on top, and position 2 also gets the border below; a single item gets the border
        // on both sides.
        outRect.bottom = position == count - 1 ? borderHeight : 0;
    }
}
