/*
 * Draws five stars from one reused path and fills each by its share of the mark in star, which
 * setStar clamps to 0..5. A part-filled star is its orange copy clipped to a fraction of its
 * width, drawn over the grey copy. While the view is clickable and enabled, touches turn the
 * finger's x into a whole mark from 1 to 5.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark from 0 to 5, partly filled stars included. While clickable (the
 * default unless the layout says android:clickable="false") a tap or drag sets the mark in whole
 * stars.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int defaultStarSize;
    private final int starSpacing;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        defaultStarSize = Math.round(16 * density);
        starSpacing = Math.round(4 * density);
        fillPaint.setColor(Color.parseColor("#FB9306"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        // Clickable unless the layout sets android:clickable itself; with no attributes at all it
        // is clickable.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "clickable") == null) {
            setClickable(true);
        }
    }

    public void setStar(float star) {
        this.star = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    private int starSize() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Star side is the smaller of the content height and an equal fifth of the width left
        // after four gaps: 200 px wide with 8 px gaps gives (200 - 32) / 5 = 33.
        int byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - starSpacing * (STAR_COUNT - 1)) / STAR_COUNT;
        int size = Math.min(h, byWidth);
        // Before layout these sizes are zero or negative, so the 16dp default is used.
        return size > 0 ? size : defaultStarSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = defaultStarSize * STAR_COUNT + starSpacing * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int h = defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = starSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // Share of star i to fill, from 0 to 1: a mark of 3.4 fills stars 0 to 2 fully, star 3
            // to 0.4 of its width and leaves star 4 empty.
            float fill = Math.max(0f, Math.min(1f, star - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // Ten points alternate between outer tips and inner corners at 40% of the radius, 36
        // degrees apart, starting at -90 degrees so the first tip points straight up.
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int size = starSize();
                float x = event.getX() - getPaddingLeft();
                // Each star spans its width plus the following gap: 33 px stars and 8 px gaps put
                // x = 50 at ceil(50 / 41) = 2. The clamp maps x at or left of zero to 1, so a
                // touch never clears the mark.
                int marked = (int) Math.ceil(x / (size + starSpacing));
                setStar(Math.max(1, Math.min(STAR_COUNT, marked)));
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the final lift counts as a click, so click listeners fire once per
                    // gesture rather than on every move.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
