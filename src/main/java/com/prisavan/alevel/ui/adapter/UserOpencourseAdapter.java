/*
 * Binds OpenCourses rows: a poster loaded by ImageLoaderUtils with rounded corners (corner value
 * 8), the course title, and created_at turned into text by DateUtil.timestamp2Time_ymd.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourses;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;

import java.util.List;

//开放课适配器
public class UserOpencourseAdapter extends BaseQuickAdapter<OpenCourses, BaseViewHolder> {

    private Context context;
    private boolean isShow = true;


    public UserOpencourseAdapter(Context context, List<OpenCourses> data) {
        super(R.layout.item_user_opencourse, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, OpenCourses item) {
        ImageLoaderUtils.displayRoundCorner(context, (ImageView) helper.getView(R.id.iv_posters_left), item.img_url,8);
        helper.setText(R.id.tv_title_left,item.title);//标题
        helper.setText(R.id.tv_time, DateUtil.timestamp2Time_ymd(item.created_at));
    }
}
