/*
 * Stand-in for the DropDownMenu library (com.yyydjk.library, not served by any registry here):
 * a row of filter tabs above a content view. Tapping a tab opens its popup view over the content
 * (under a dimming mask) and tapping it again, or the mask, closes it. Tabs sit at the even
 * positions of the tab row, with dividers between them.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    private static final int TEXT_SELECTED_COLOR = 0xFF00BECB;
    private static final int TEXT_UNSELECTED_COLOR = 0xFF111111;
    private static final int DIVIDER_COLOR = 0xFFCCCCCC;
    private static final int UNDERLINE_COLOR = 0xFFCCCCCC;
    private static final int MASK_COLOR = 0x88888888;
    private static final float MENU_HEIGHT_PERCENT = 0.5f;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** Position in the tab row of the open tab, or -1 when all are closed. */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are only passed to LinearLayout and no styling attribute is read, so colours, text
     * size, divider, mask and menu height come from the constants above, unlike the library, which
     * takes these from its own XML attributes on the view.
     */
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View underline = new View(context);
        underline.setBackgroundColor(UNDERLINE_COLOR);
        addView(underline, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs, one per text, each opening the popup view at the same index, and puts
     * contentView beneath them.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * MENU_HEIGHT_PERCENT);
        popupMenuViews = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // A popup takes the height of its content, up to half the screen.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        popupMenuViews.setVisibility(GONE);
        for (View popup : popupViews) {
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popup.setBackgroundColor(Color.WHITE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(List<String> tabTexts, int i) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_UNSELECTED_COLOR);
        tab.setPadding(dp(5), dp(12), dp(5), dp(12));
        tab.setText(tabTexts.get(i));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, new ArrowDrawable(dp(8), dp(5), TEXT_UNSELECTED_COLOR, false), null);
        tab.setCompoundDrawablePadding(dp(4));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        tabMenuView.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        if (i < tabTexts.size() - 1) {
            View divider = new View(getContext());
            divider.setBackgroundColor(DIVIDER_COLOR);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Math.max(1, dp(0.5f)), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, dp(12), 0, dp(12));
            tabMenuView.addView(divider, lp);
        }
    }

    /** Opens the tab's popup, or closes it when that tab is already open. */
    private void switchMenu(View target) {
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            View popup = popupMenuViews.getChildAt(i / 2);
            if (tab == target) {
                if (currentTabPosition == i) {
                    closeMenu();
                    return;
                }
                currentTabPosition = i;
                // Popup and mask are only made visible here, with no animation, unlike the
                // library, which animates the popup and the mask in when a tab opens and out again
                // when the menu closes.
                popupMenuViews.setVisibility(VISIBLE);
                maskView.setVisibility(VISIBLE);
                popup.setVisibility(VISIBLE);
                setTabSelected(tab, true);
            } else {
                popup.setVisibility(GONE);
                setTabSelected(tab, false);
            }
        }
    }

    private void setTabSelected(TextView tab, boolean selected) {
        int color = selected ? TEXT_SELECTED_COLOR : TEXT_UNSELECTED_COLOR;
        tab.setTextColor(color);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, new ArrowDrawable(dp(8), dp(5), color, selected), null);
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /** Sets the text of the tab at position in the tab row (tabs are at 0, 2, 4, ...). */
    public void setOtherTabText(int position, String text) {
        ((TextView) tabMenuView.getChildAt(position)).setText(text);
    }

    public void closeMenu() {
        if (currentTabPosition == -1) {
            return;
        }
        setTabSelected((TextView) tabMenuView.getChildAt(currentTabPosition), false);
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(GONE);
        }
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A small filled triangle pointing down (closed tab) or up (open tab). */
    private static class ArrowDrawable extends Drawable {
        private final int width;
        private final int height;
        private final boolean up;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArrowDrawable(int width, int height, int color, boolean up) {
            this.width = width;
            this.height = height;
            this.up = up;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            float l = getBounds().left;
            float t = getBounds().top;
            float r = getBounds().right;
            float b = getBounds().bottom;
            Path path = new Path();
            if (up) {
                path.moveTo(l, b);
                path.lineTo(r, b);
                path.lineTo((l + r) / 2f, t);
            } else {
                path.moveTo(l, t);
                path.lineTo(r, t);
                path.lineTo((l + r) / 2f, b);
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
