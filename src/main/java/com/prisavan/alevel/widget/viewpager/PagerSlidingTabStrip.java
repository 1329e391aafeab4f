/*
 * Builds one tab per adapter page inside a single horizontal LinearLayout and draws a grey
 * underline plus a coloured indicator under the current tab. setOnCustomTabListener must come
 * before setViewPager, since buildTabs reads the listener once when it builds the tabs. The page
 * callbacks write currentPosition and currentPositionOffset, onDraw reads them to place the
 * indicator between two tabs, and scrollToChild moves the strip so the tab being scrolled to stays
 * in view. Selection colours change only in buildTabs and onPageSelected, not while dragging.
 */
package com.prisavan.alevel.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisavan.alevel.R;

/**
 * A row of tabs, one per page of a ViewPager, with a line under the current one that follows the
 * pager's scrolling. Each tab is inflated from the layout the OnCustomTabListener names and gets
 * the page title in its (first) TextView; a tap on a tab switches the pager. The owner forwards the
 * pager's page events (onPageScrolled, onPageSelected, onPageScrollStateChanged) to the strip.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnCustomTabListener {
        /**
         * @return layout of the tab at this position
         */
        int getTabLayoutResId(int position);

        /**
         * @return true to share the strip's width equally between the tabs, false to give each its
         * own width and scroll the strip when they don't fit
         */
        boolean screenAdaptation();
    }

    /**
     * The strip's only child; a HorizontalScrollView holds one direct child, so all tabs live in
     * this container.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    private final int selectedTextColor;
    private final int normalTextColor;

    private OnCustomTabListener customTabListener;
    private ViewPager pager;
    private int tabCount;
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page, as the pager reports
     * while scrolling.
     */
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw unless told otherwise, and the underline and indicator are
        // drawn there.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        // At least 1 px so the grey line stays visible at low density, where 0.5dp would round to
        // 0.
        underlineHeight = Math.max(1, Math.round(0.5f * density));
        tabPadding = Math.round(16 * density);
        selectedTextColor = ContextCompat.getColor(context, R.color.main_color);
        normalTextColor = ContextCompat.getColor(context, R.color.txt_66);
        indicatorPaint.setColor(selectedTextColor);
        underlinePaint.setColor(Color.parseColor("#E5E5E5"));

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnCustomTabListener(OnCustomTabListener listener) {
        this.customTabListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs come from the adapter's count and titles, so a pager without an adapter is
        // rejected.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        boolean fill = customTabListener != null && customTabListener.screenAdaptation();
        // With fill, the container is stretched to the strip's width and each tab gets weight 1
        // with zero width, so four tabs on a 400 px strip are 100 px each; otherwise tabs wrap
        // their content plus tabPadding on both sides and the strip scrolls.
        setFillViewport(fill);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabCount; i++) {
            View tab;
            if (customTabListener != null) {
                tab = inflater.inflate(customTabListener.getTabLayoutResId(i), tabsContainer, false);
            } else {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine();
                tab = tv;
            }
            // A custom tab layout gets its title in the first TextView found depth-first; a layout
            // without one keeps its own content.
            TextView title = findTextView(tab);
            if (title != null) {
                CharSequence text = adapter.getPageTitle(i);
                title.setText(text == null ? "" : text);
            }
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tab.setFocusable(true);
            tab.setOnClickListener(v -> {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams lp;
            if (fill) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tab.setPadding(tabPadding, tab.getPaddingTop(), tabPadding, tab.getPaddingBottom());
            }
            tabsContainer.addView(tab, lp);
        }
        // The indicator starts under the pager's current page with no scroll offset.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateSelection(currentPosition);
        invalidate();
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            TextView title = findTextView(tab);
            // A tab layout with a colour selector colours itself from the selected state.
            if (title != null && !title.getTextColors().isStateful()) {
                title.setTextColor(selected ? selectedTextColor : normalTextColor);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // Scrolls along with the drag: half way to the next page adds half the current tab's
            // width to the target.
            scrollToChild(position, (int) (positionOffset * tab.getWidth()));
        }
        invalidate();
    }

    public void onPageSelected(int position) {
        // Only the highlight changes here; the indicator's position follows onPageScrolled.
        updateSelection(position);
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            // Once the pager settles, the stored position is resynced to its current item with
            // zero offset, so the indicator snaps under that tab.
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            scrollToChild(currentPosition, 0);
            invalidate();
        }
    }

    /**
     * Keeps the current tab in view, a little in from the left edge.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Backs off 3 * tabPadding, 96 px at 16dp and density 2; only the first tab with no offset
        // skips it, so the strip rests at 0 there.
        if (position > 0 || offset > 0) {
            newScrollX -= tabPadding * 3;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        // The grey line spans every tab, including any scrolled out of view, since it uses the
        // container's width.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);

        // Clamped so a position beyond the rebuilt tab count still picks the last tab.
        int position = Math.min(currentPosition, tabsContainer.getChildCount() - 1);
        View currentTab = tabsContainer.getChildAt(position);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && position < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(position + 1);
            // Linear blend of the two tabs' edges: at offset 0.25, between a tab spanning 0..100
            // and one spanning 100..250, the line runs from 25 to 137.5.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }
}
