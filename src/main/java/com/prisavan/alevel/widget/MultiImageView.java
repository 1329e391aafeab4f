/*
 * Turns a list of picture paths into square ImageView children that Glide fills, capped at nine
 * pictures. The column count and cell size depend only on how many children there are. onMeasure
 * sizes them into a grid and onLayout places them row by row at the same cell size, with a fixed
 * gap. Each thumbnail reports its own index to the click listener.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.prisavan.alevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine pictures (URLs or file paths) as a grid of square thumbnails: one picture at
 * two thirds of the width, four in two columns, others in three columns. A tap on a thumbnail
 * reports its index. With no pictures the view is gone.
 */
public class MultiImageView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int MAX_COUNT = 9;

    private final List<String> imageList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * The gap is 4 dp turned into whole pixels, used both between columns and between rows.
     */
    private final int gap;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<String> list) {
        imageList.clear();
        if (list != null) {
            for (String url : list) {
                // Pictures past the ninth are dropped, and a null list is treated as empty.
                if (imageList.size() >= MAX_COUNT) {
                    break;
                }
                imageList.add(url);
            }
        }
        // The old thumbnails are always removed first; with nothing to show the view is hidden and
        // has no children.
        removeAllViews();
        if (imageList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < imageList.size(); i++) {
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.placeholder_color));
            // Each thumbnail keeps its own index, which is its place in imageList.
            iv.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
            addView(iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            Glide.with(getContext()).load(imageList.get(i)).centerCrop().into(iv);
        }
    }

    /**
     * One picture gives one column, two or four give two columns (a 2x2 grid for four), and every
     * other count gives three.
     */
    private int columns() {
        int n = getChildCount();
        if (n == 1) {
            return 1;
        }
        return n == 2 || n == 4 ? 2 : 3;
    }

    /**
     * One picture takes two thirds of the width. Example: a content width of 300 with a gap of 8
     * gives a single cell of 200, or cells of (300 - 16) / 3 = 94 otherwise.
     */
    private int cellSize(int contentWidth) {
        int n = getChildCount();
        if (n == 1) {
            return contentWidth * 2 / 3;
        }
        // Cells keep the three-column size whatever the column count, so they look alike.
        return (contentWidth - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getChildCount();
        if (n == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        // With no width limit the screen width is used, so the cell size still has a base.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(contentWidth);
        int cols = columns();
        // Rounded-up division: five pictures in three columns make two rows.
        int rows = (n + cols - 1) / cols;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Example: four pictures with cells of 94 and a gap of 8 make 2 rows, 2 * 94 + 8 = 196
        // plus vertical padding; resolveSize lets an exact or smaller parent height win.
        int height = rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        if (n == 0) {
            return;
        }
        // The cell size is worked out again from the width actually laid out, so a parent that
        // changes the measured width still gets a consistent grid.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int cols = columns();
        for (int i = 0; i < n; i++) {
            int row = i / cols;
            int col = i % cols;
            int left = getPaddingLeft() + col * (cell + gap);
            int top = getPaddingTop() + row * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
