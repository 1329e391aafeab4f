/*
 * Shows a swipeable first-run guide of three text pages and a button that leads to Home. initView
 * connects a ViewPager to the inner adapter, which builds one centred TextView for each entry of
 * PAGES. It also adds a page listener that shows the start button only when the last page is
 * selected. Pressing the button starts HomeActivity and finishes this activity. The screen has no
 * presenter and hides the shared header.
 */
package com.prisavan.alevel;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.DisplayUtil;

/**
 * First-run guide: a few pages to swipe through; the last one shows the start button, which opens
 * HomeActivity and closes the guide.
 */
public class GuideActivity extends BaseAlevelActivity {

    /**
     * String resource ids, one per page. Its length sets both the adapter's count and which
     * position counts as last: index 2 for these three.
     */
    private static final int[] PAGES = {R.string.scr_guide_page_1, R.string.scr_guide_page_2, R.string.scr_guide_page_3};

    ViewPager guidePager;
    Button btnStart;

    @Override
    public void initTitle() {
        mContext = this;
        // The base screen's header row is hidden, so the guide has no title bar.
        setHeadVisibility(View.GONE);
    }

    @Override
    public void initView() {
        guidePager = findViewById(R.id.guide_pager);
        btnStart = findViewById(R.id.btn_guide_start);
        guidePager.setAdapter(new GuidePagerAdapter());
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button. Swiping back to 0 or 1 hides
                // it again as GONE, so it takes no space.
                btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.start(GuideActivity.this, null);
                // Finishing removes the guide from the back stack, so Back from Home does not
                // reopen it.
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_guide;
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so a view matches
            // only its own key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView page = new TextView(GuideActivity.this);
            page.setGravity(Gravity.CENTER);
            // 32dp converted to pixels and used on all four sides.
            int padding = DisplayUtil.dip2px(32);
            page.setPadding(padding, padding, padding, padding);
            page.setTextSize(20);
            page.setTextColor(ContextCompat.getColor(GuideActivity.this, R.color.txt_33));
            page.setText(PAGES[position]);
            // The PagerAdapter contract puts adding the page to the container on instantiateItem;
            // the ViewPager does not add it itself.
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added, since the key object is that view.
            container.removeView((View) object);
        }
    }
}
