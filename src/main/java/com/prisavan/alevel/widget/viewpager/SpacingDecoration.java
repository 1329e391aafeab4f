/*
 * Gives each RecyclerView item the gaps that make every column equally wide. It first finds the
 * item's column and row: GridLayoutManager answers through its span lookup,
 * StaggeredGridLayoutManager through the item's layout params, and any other layout manager counts
 * as one column with the row equal to the position. It then splits the horizontal spacing across
 * the columns with integer arithmetic, and sets the top and bottom gaps from the row and
 * includeEdge.
 */
package com.prisavan.alevel.widget.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing
 * between rows. With includeEdge the same gaps also run along the grid's outer edges. Lists that
 * are not grids are treated as one column.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, so outRect keeps whatever it held.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // The staggered row is only estimated. It is used only to decide whether the item is
            // in the first row.
            row = position / spanCount;
        }
        if (includeEdge) {
            // Each column gives up spacing*(spanCount+1)/spanCount in total. With spacing 12 and 3
            // spans: column 0 gets 12/4, column 1 gets 8/8, column 2 gets 4/12. Adjacent gaps then
            // add to 12 (4+8, 8+4). Multiplying before dividing keeps the fractions from being
            // lost.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top gap, because every row already has a bottom gap below
            // it.
            outRect.top = row == 0 ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges each column gives up spacing*(spanCount-1)/spanCount. With 12 and 3
            // spans: 0/8, 4/4, 8/0. The outer sides stay at 0 and the inner gaps add to 12.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Rows after the first get the vertical gap on top, so there is no gap above the first
            // row or below the last.
            outRect.top = row > 0 ? verticalSpacing : 0;
            outRect.bottom = 0;
        }
    }
}
