/*
 * Decides from focus, text and the loaded image whether a delete icon shows, and clears the text
 * when that icon is tapped. The widget registers itself as its own TextWatcher, so focus changes,
 * every edit and setDeleteImage all call updateDeleteIcon, which rewrites only the right compound
 * drawable. onTouchEvent then reads whatever sits in that right slot to decide whether a finger
 * lifted over the icon.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a delete icon at its right end: the icon shows while the field has focus and
 * text, and a tap on it clears the text.
 */
public class ClearableEditTextWithIcon extends AppCompatEditText implements TextWatcher {

    /**
     * Stays null until setDeleteImage loads a drawable; while it is null the icon is never shown.
     */
    private Drawable deleteImage;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so each instance watches its own text.
     */
    private void init() {
        addTextChangedListener(this);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus is one of the conditions for showing the icon, so gaining or losing it must
        // recompute the icon.
        updateDeleteIcon();
    }

    public void setDeleteImage(int resId) {
        deleteImage = ContextCompat.getDrawable(getContext(), resId);
        if (deleteImage != null) {
            // setCompoundDrawables draws with the drawable's own bounds, which start empty, so
            // without this the icon would take no space.
            deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        }
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        // The left, top and bottom slots are passed back unchanged, so only the right slot is
        // replaced.
        Drawable[] drawables = getCompoundDrawables();
        boolean show = deleteImage != null && isFocused() && getText() != null && getText().length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteImage : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Example: width 400, right padding 20 and an icon 40 wide give iconLeft 340, so a
            // lift anywhere from x 340 to 400, padding included, clears the field.
            int iconLeft = getWidth() - getPaddingRight() - right.getBounds().width();
            if (event.getX() >= iconLeft && event.getX() <= getWidth()) {
                // Clearing fires afterTextChanged, which hides the icon because the length is now
                // 0; returning true keeps the release from reaching the normal text handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing the first character shows the icon and removing the last one hides it.
        updateDeleteIcon();
    }
}
