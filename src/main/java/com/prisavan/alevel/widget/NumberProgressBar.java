/*
 * Draws progress as a thin bar split by its percentage label: the filled bar, then the label, then
 * the grey remainder, laid out across the free width. The setters keep max positive and progress
 * within 0..max, then redraw, and onDraw relies on both for its divisions.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prisavan.alevel.R;

/**
 * A thin progress bar with the percentage written where the done part ends: the done part in the
 * app's main colour on the left, the text, then the rest in grey.
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textGap;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        int mainColor = ContextCompat.getColor(context, R.color.main_color);
        reachedPaint.setColor(mainColor);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(mainColor);
        textPaint.setTextSize(10 * scaled);
        barHeight = 2 * density;
        textGap = 3 * density;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, so onDraw never divides by zero; a smaller max also
        // pulls progress down to it.
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Height is the taller of one text line and the bar, plus vertical padding.
        int h = Math.max(textHeight, (int) Math.ceil(barHeight)) + getPaddingTop() + getPaddingBottom();
        int w = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division truncates: 37 of 200 gives 3700 / 200 = 18, shown as "18%".
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Width left for the bar after the label and its two gaps: 300 px of content, a 30 px
        // label and 6 px gaps leave 258, so at 50 of 100 the fill ends at 129, the label starts at
        // 135 and grey runs from 171 to 300.
        float usable = right - left - textWidth - textGap * 2;
        if (usable < 0) {
            usable = 0;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float reachedEnd = left + usable * progress / max;
        // At zero progress nothing is filled and the label starts at the left edge, not one gap
        // in.
        if (progress > 0) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = progress > 0 ? reachedEnd + textGap : left;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyphs on the bar's centre line.
        canvas.drawText(text, textStart, centerY - (fm.ascent + fm.descent) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textGap;
        // At full progress the label ends exactly at the right edge, so no grey is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
