/*
 * Shows image URLs full screen in a ViewPager, starting at a chosen page. The static starter packs
 * the URLs and position into Intent extras. onCreate reads them back, using an empty list or page
 * 0 when they are missing or out of range. ImageAdapter builds one Glide-loaded ImageView per page
 * and releases it when the pager destroys that page. Page changes refresh a "n/total" indicator,
 * and tapping any image finishes the activity.
 */
package com.zjh.mylibrary.imagePager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisavan.alevel.R;
import com.zjh.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of image URLs, opened at a given position. A page indicator shows
 * "n/total"; tapping an image closes the pager.
 */
public class BigImagePagerActivity extends BaseActivity {

    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";

    private List<String> imgUrls;
    private TextView indicator;

    public static void startImagePagerActivity(Activity activity, List<String> imgUrls, int position) {
        Intent intent = new Intent(activity, BigImagePagerActivity.class);
        // The extra needs an ArrayList, so the list is copied into one.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylib_activity_big_image_pager);
        ViewPager viewPager = (ViewPager) findViewById(R.id.mylib_image_pager);
        indicator = (TextView) findViewById(R.id.mylib_image_indicator);

        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        // A position outside the list falls back to the first page, which also covers an empty
        // list.
        if (position < 0 || position >= imgUrls.size()) {
            position = 0;
        }

        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        viewPager.setCurrentItem(position);
        // The indicator is set directly as well, so it shows for the starting page.
        updateIndicator(position);
    }

    private void updateIndicator(int position) {
        // The indicator only shows with more than one image. For example, page 0 of 3 shows "1/3".
        if (imgUrls.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setText((position + 1) + "/" + imgUrls.size());
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide loads the URL into the page's view and keeps its results in the disk cache
            // (DiskCacheStrategy.ALL).
            Glide.with(BigImagePagerActivity.this).load(imgUrls.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Clears Glide's load for this view before the view leaves the pager.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
