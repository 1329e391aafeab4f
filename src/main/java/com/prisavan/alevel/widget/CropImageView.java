/*
 * Lets the user choose part of a picture with a movable, resizable frame. setupLayout fits the
 * bitmap into the view, computing scale and imageRect, and re-centres frameRect; it runs on every
 * new bitmap, size change and crop-mode change, so each of these resets the frame. A down event
 * picks a TouchArea, moves feed deltas into moveFrame or resizeFrame, and onDraw paints the
 * picture, the dimmed surround, the frame and its handles. getCroppedBitmap maps frameRect back
 * through imageRect's offset and scale into bitmap pixels.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. The frame can be moved by
 * dragging inside it and resized by dragging its corners, always staying on the picture; outside
 * it the picture is dimmed. getCroppedBitmap returns the part of the (possibly rotated) bitmap
 * under the frame, at the bitmap's own resolution.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * How the frame's sides relate. RATIO_FREE: width and height change independently.
     */
    public enum CropMode {
        RATIO_FREE
    }

    /**
     * The angle handed to Matrix.postRotate in rotateImage.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Which part of the frame the current gesture grabbed; OUT means none, and it also hides the
     * thirds guides.
     */
    private enum TouchArea {
        OUT, CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    /**
     * Replaced by the rotated copy whenever rotateImage runs.
     */
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.RATIO_FREE;
    /**
     * Kept within 0.01 to 1 by its setter and only used the next time setupLayout runs.
     */
    private float initialFrameScale = 1.0f;

    /**
     * Where the bitmap is drawn, in view coordinates, and its scale from bitmap pixels.
     */
    private final RectF imageRect = new RectF();
    /**
     * View pixels per bitmap pixel; a 2000×1000 bitmap in a 1000×1000 area gives 0.5.
     */
    private float scale = 1f;
    /**
     * The crop frame, in view coordinates.
     */
    private final RectF frameRect = new RectF();
    /**
     * False while there is no bitmap or no room to draw; touch handling, drawing and cropping all
     * check it.
     */
    private boolean layoutReady;

    private TouchArea touchArea = TouchArea.OUT;
    /**
     * Previous pointer position; each move is applied as the difference from it.
     */
    private float lastX;
    private float lastY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();
    /**
     * These three are in pixels, converted from dp in the constructor.
     */
    private final float handleRadius;
    private final float touchPadding;
    private final float minFrameSize;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // At density 2 this gives a 14 px handle radius, 32 px touch padding and a 96 px minimum
        // frame side.
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 7 * density;
        touchPadding = 16 * density;
        minFrameSize = 48 * density;
        overlayPaint.setColor(Color.argb(0xAA, 0, 0, 0));
        overlayPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        guidePaint.setColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        guidePaint.setStrokeWidth(1 * density);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.bitmap = bm;
        super.setImageBitmap(bm);
        // A new picture always re-fits and re-centres the frame.
        setupLayout();
    }

    /**
     * Share of the picture the frame covers when it is (re)placed: 1.0 covers it all.
     */
    public void setInitialFrameScale(float initialFrameScale) {
        // Example: 0 becomes 0.01 and 1.5 becomes 1.
        this.initialFrameScale = Math.max(0.01f, Math.min(1f, initialFrameScale));
    }

    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
        // Resets the frame like any other layout change.
        setupLayout();
    }

    /**
     * Turns the picture clockwise and places a new frame on it.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        // A 90° turn swaps width and height; the new bitmap goes through setImageBitmap so the
        // frame is rebuilt for the new shape.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setImageBitmap(rotated);
    }

    /**
     * @return the part of the picture under the frame, or null when there is no picture
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        if (!layoutReady || imageRect.isEmpty() || scale <= 0) {
            // Without a layout the frame means nothing, so the whole picture is copied; a null
            // config falls back to ARGB_8888.
            return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        // Example: imageRect left 0 and top 250, scale 0.5, frame (100, 300, 600, 700) gives
        // bitmap pixels left 200, top 100, right 1200, bottom 900.
        int left = Math.round((frameRect.left - imageRect.left) / scale);
        int top = Math.round((frameRect.top - imageRect.top) / scale);
        int right = Math.round((frameRect.right - imageRect.left) / scale);
        int bottom = Math.round((frameRect.bottom - imageRect.top) / scale);
        // Keeps the start inside the bitmap and the end at least one pixel past it, so the width
        // and height passed to createBitmap are never zero and stay within the bitmap.
        left = clamp(left, 0, bitmap.getWidth() - 1);
        top = clamp(top, 0, bitmap.getHeight() - 1);
        right = clamp(right, left + 1, bitmap.getWidth());
        bottom = clamp(bottom, top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change resets the frame to its initial place.
        setupLayout();
    }

    /**
     * Fits the picture into the view (centred, whole) and places the frame centred on it at
     * initialFrameScale of its size.
     */
    private void setupLayout() {
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no bitmap or a zero-sized area, drawing and touch are turned off until a later call
        // succeeds.
        if (bitmap == null || viewW <= 0 || viewH <= 0) {
            layoutReady = false;
            invalidate();
            return;
        }
        // The smaller ratio fits the whole picture: a 2000×1000 bitmap in 1000×1000 gives scale
        // 0.5, a 1000×500 image and top = 250.
        scale = Math.min((float) viewW / bitmap.getWidth(), (float) viewH / bitmap.getHeight());
        float imgW = bitmap.getWidth() * scale;
        float imgH = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewW - imgW) / 2f;
        float top = getPaddingTop() + (viewH - imgH) / 2f;
        imageRect.set(left, top, left + imgW, top + imgH);

        // With initialFrameScale 0.8, that 1000×500 image gets an 800×400 frame centred on it.
        float frameW = imgW * initialFrameScale;
        float frameH = imgH * initialFrameScale;
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        frameRect.set(cx - frameW / 2f, cy - frameH / 2f, cx + frameW / 2f, cy + frameH / 2f);
        layoutReady = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || !layoutReady) {
            return;
        }
        // A null source rectangle draws the whole bitmap scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

        overlayPath.reset();
        // With EVEN_ODD, the frame rectangle becomes a hole in the image rectangle, so only the
        // picture outside the frame is dimmed.
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        overlayPath.addRect(imageRect, Path.Direction.CW);
        overlayPath.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(overlayPath, overlayPaint);

        // The guides showing the frame split into thirds appear only while a gesture holds part of
        // the frame.
        if (touchArea != TouchArea.OUT) {
            float thirdW = frameRect.width() / 3f;
            float thirdH = frameRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(frameRect.left + thirdW * i, frameRect.top, frameRect.left + thirdW * i, frameRect.bottom, guidePaint);
                canvas.drawLine(frameRect.left, frameRect.top + thirdH * i, frameRect.right, frameRect.top + thirdH * i, guidePaint);
            }
        }
        canvas.drawRect(frameRect, framePaint);
        canvas.drawCircle(frameRect.left, frameRect.top, handleRadius, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.top, handleRadius, handlePaint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, handleRadius, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, handleRadius, handlePaint);
    }

    /**
     * Compares squared distance with 2·touchPadding², so the hit radius is touchPadding·√2, about
     * 45 px at density 2.
     */
    private boolean near(float x, float y, float px, float py) {
        float dx = x - px;
        float dy = y - py;
        return dx * dx + dy * dy <= touchPadding * touchPadding * 2;
    }

    /**
     * Corners are tested before the inside, so a touch near a corner resizes instead of moving;
     * when the frame is small enough for corner zones to overlap, the earlier test wins, left-top
     * first.
     */
    private TouchArea findTouchArea(float x, float y) {
        if (near(x, y, frameRect.left, frameRect.top)) {
            return TouchArea.LEFT_TOP;
        }
        if (near(x, y, frameRect.right, frameRect.top)) {
            return TouchArea.RIGHT_TOP;
        }
        if (near(x, y, frameRect.left, frameRect.bottom)) {
            return TouchArea.LEFT_BOTTOM;
        }
        if (near(x, y, frameRect.right, frameRect.bottom)) {
            return TouchArea.RIGHT_BOTTOM;
        }
        if (frameRect.contains(x, y)) {
            return TouchArea.CENTER;
        }
        return TouchArea.OUT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a down event means the rest of that gesture is not delivered here.
        if (!layoutReady || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = findTouchArea(x, y);
                lastX = x;
                lastY = y;
                // Stops a scrolling parent from taking over a drag that started on the frame.
                if (touchArea != TouchArea.OUT && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                // A down event outside the frame returns false, so the gesture is left to other
                // views.
                return touchArea != TouchArea.OUT;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                // Updating the last position on each move keeps every delta incremental.
                lastX = x;
                lastY = y;
                switch (touchArea) {
                    case CENTER:
                        moveFrame(dx, dy);
                        break;
                    case LEFT_TOP:
                        resizeFrame(dx, dy, true, true);
                        break;
                    case RIGHT_TOP:
                        resizeFrame(dx, dy, false, true);
                        break;
                    case LEFT_BOTTOM:
                        resizeFrame(dx, dy, true, false);
                        break;
                    case RIGHT_BOTTOM:
                        resizeFrame(dx, dy, false, false);
                        break;
                    default:
                        // A move with nothing grabbed changes nothing and is not consumed.
                        return false;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Records whether the gesture held the frame before the state is reset to OUT.
                boolean handled = touchArea != TouchArea.OUT;
                touchArea = TouchArea.OUT;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                // A click is reported only for a release after a grab, never for a cancel.
                if (handled && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return handled;
            default:
                return false;
        }
    }

    private void moveFrame(float dx, float dy) {
        // The delta is clamped so the frame stays on the picture: if the frame is 10 px right of
        // the image's left edge, dx -30 becomes -10. The frame's size never changes here.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /**
     * Moves one corner (the left or right side, the top or bottom side) by dx, dy, keeping the
     * frame on the picture and no smaller than minFrameSize (or the picture, if that is smaller).
     */
    private void resizeFrame(float dx, float dy, boolean leftSide, boolean topSide) {
        // If the picture is smaller than minFrameSize, the minimum becomes the picture's own size
        // so the frame can still fit.
        float minW = Math.min(minFrameSize, imageRect.width());
        float minH = Math.min(minFrameSize, imageRect.height());
        if (leftSide) {
            // Example: left 100, right 300, minW 96, dx +150 gives min(204, 250) = 204, so the
            // left edge stops 96 px short of the right edge.
            frameRect.left = Math.max(imageRect.left, Math.min(frameRect.right - minW, frameRect.left + dx));
        } else {
            frameRect.right = Math.min(imageRect.right, Math.max(frameRect.left + minW, frameRect.right + dx));
        }
        if (topSide) {
            frameRect.top = Math.max(imageRect.top, Math.min(frameRect.bottom - minH, frameRect.top + dy));
        } else {
            frameRect.bottom = Math.min(imageRect.bottom, Math.max(frameRect.top + minH, frameRect.bottom + dy));
        }
    }
}
