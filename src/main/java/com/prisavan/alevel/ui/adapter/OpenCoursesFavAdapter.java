/*
 * Shows favourite open courses as swipeable rows from a single layout. For each row, convert
 * treats the root view as a SwipeMenuLayout and enables left swipe, then loads the poster with a
 * corner radius of 8 and writes the title and author.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourses;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.util.List;

public class OpenCoursesFavAdapter extends BaseQuickAdapter<OpenCourses,BaseViewHolder> {

    private boolean isShow = true;
    private Context     context;

    public OpenCoursesFavAdapter(Context context, List<OpenCourses> data) {
        super(R.layout.item_opencourse_fav,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenCourses item) {
        // The cast requires item_opencourse_fav's root view to be a SwipeMenuLayout.
        SwipeMenuLayout mSmlRoot = ((SwipeMenuLayout) helper.itemView);
        mSmlRoot.setIos(false).setLeftSwipe(true).setSwipeEnable(true);

        ImageLoaderUtils.displayRoundCorner(context,(ImageView) helper.getView(R.id.iv_posters_left),item.img_url,8);
        helper.setText(R.id.tv_title_left, item.title);
        // The author is written into the tv_size_left view.
        helper.setText(R.id.tv_size_left, item.author);
    }
}
