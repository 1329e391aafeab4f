/*
 * Shows the user's open courses in two swipeable tabs, unfinished first and finished second.
 * initTitle fills mTitles. initView builds two MyOpenCourseFragment pages, passing each its status
 * in the opencourse_status argument, and hands them to a FragmentPagerAdapter. The ViewPager
 * relays every scroll and selection event to the PagerSlidingTabStrip, which is also attached to
 * the pager, so the tabs follow the pages.
 */
package com.prisavan.alevel.activity.me;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.fragment.MyOpenCourseFragment;
import com.prisavan.alevel.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class MyOpenCourseActivity extends BaseAlevelActivity {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles, indexed like fragments: slot 0 is unfinished and slot 1 is finished.
     * getPageTitle reads them, so they must be filled before the pager asks for titles.
     */
    String[] mTitles = new String[2];

    /**
     * Pages in tab order. The size of this list is the page count, and it must not exceed
     * mTitles.length, or getPageTitle reads past the end of the array.
     */
    public List<Fragment> fragments; //子Fragment集合

    MyOpenCourseFragment	unfinished;
    MyOpenCourseFragment finished;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_opencourse;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(R.string.openclass);
        setTitle(R.string.my_openclass);
        mTitles[0] = getString(R.string.unfinished);
        mTitles[1] = getString(R.string.finished);

    }

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        unfinished  = new MyOpenCourseFragment();
        Bundle bundle1  = new Bundle();
        // This string value is the only thing that distinguishes the two otherwise identical
        // pages.
        bundle1.putString("opencourse_status", "unfinished");
        unfinished.setArguments(bundle1);
        finished = new MyOpenCourseFragment();
        Bundle bundle2  = new Bundle();
        bundle2.putString("opencourse_status", "finished");
        finished.setArguments(bundle2);

        fragments.add(unfinished);
        fragments.add(finished);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.tab_layout_main;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }

        });

        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 2 keeps both pages alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        // Each callback passes the pager's event on to the tab strip so the indicator tracks
        // swipes and selections.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabs.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                tabs.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        });
        // Selects the unfinished tab before the strip is attached to the pager.
        viewPager.setCurrentItem(0);
        tabs.setViewPager(viewPager);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    //ViewPager适配器
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * Returns the instances built in initView. The adapter asks for an item only when it holds
         * no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
