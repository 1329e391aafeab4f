/*
 * Binds AppointmentOrder rows for a user: the teacher's avatar loaded by Glide and cut to a
 * circle, the teacher's name, the order category text from OrderUtils, and a time span.
 * getTimeRange builds that span from the first pair of timestamps in time_ranges. It shortens the
 * end part when both formatted times share their first space-separated token.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.appointment.OrderUtils;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrder;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.GlideCircleTransform;

import java.util.List;

//用户预约适配器
public class UserOrderAdapter extends BaseQuickAdapter<AppointmentOrder, BaseViewHolder> {

    private Context context;
    private boolean isShow = true;

    public UserOrderAdapter(Context context, List<AppointmentOrder> data) {
        super(R.layout.item_user_order, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, AppointmentOrder item) {
        // item.teacher must be non-null, since its avatar and name are read directly.
        Glide.with(mContext)
                .load(item.teacher.avatar_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_name, item.teacher.nick_name);//名称
        //预约的功能
        helper.setText(R.id.tv_appo_type, OrderUtils.getOrderFunction(context, item.order_cat));

        LogUtil.i("devuser   AppointmentOrderAdapter   convert item.id==" + item.id + ", item.state==" + item.status);
        //设置预约时间段
        helper.setText(R.id.tv_time_range, getTimeRange(item.time_ranges.get(0).get(0), item.time_ranges.get(0).get(1)));

    }

    public String getTimeRange(String startTime, String endTime) {
        String startTimeStr = DateUtil.timestamp2Time2(startTime);
        String endTimeStr = DateUtil.timestamp2Time2(endTime);
        // Both formatted times are split on spaces, and their first tokens are compared.
        String[] start = startTimeStr.split(" ");
        String[] end = endTimeStr.split(" ");
        if (start[0] != null && end[0] != null)
            if (start[0].equals(end[0])) {    // 第一段相同时，结束时间只拼接第二段
                // If start formats to "A B" and end to "A C", the result is "A B-C". In that case
                // the end text must contain a space for end[1] to exist.
                return startTimeStr + "-" + end[1];
            } else {                            // 不相同时拼接完整的结束时间
                // If the first tokens differ, for example "A B" and "D C", both times appear in
                // full: "A B-D C".
                return startTimeStr + "-" + endTimeStr;
            }
        return startTimeStr + "-" + endTimeStr;
    }
}
