/*
 * Binds appointment orders into list rows showing the teacher's round avatar, nickname, order
 * category label and the first booked time slot. Each row reads only the first pair in time_ranges
 * as start and end timestamps, so every bound order needs at least one pair with two entries or
 * convert throws. getStarEndTime turns such a pair into one date-and-clock range string through
 * DateUtil.
 */
package com.prisavan.alevel.ui.appointment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.appointment.OrderUtils;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrder;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;

import java.util.List;

public class TeacherAppointmentAdapter extends BaseQuickAdapter<AppointmentOrder, BaseViewHolder> {
    private Context context;
    private boolean isShow = true;

    public TeacherAppointmentAdapter(Context context, List<AppointmentOrder> data) {
        super(R.layout.item_teacher_appointment_order, data);
        this.context = context;
    }

    public void setNeedShow(boolean need) {
        isShow = need;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentOrder item) {
        // The avatar uses the base class's mContext, while the category label below uses the
        // context passed to the constructor.
        ImageLoaderUtils.displayRound(mContext, (ImageView) helper.getView(R.id.iv_head), item.teacher.avatar_url);
        helper.setText(R.id.tv_name, item.teacher.nick_name);
        helper.setText(R.id.tv_appo_type, OrderUtils.getOrderFunction(context, item.order_cat));
        // Only the first range is shown; any later ranges in the list are not displayed by this
        // row.
        helper.setText(R.id.tv_time, OrderUtils.getTimeRange(item.time_ranges.get(0).get(0), item.time_ranges.get(0).get(1)));
        LogUtil.i("devuser   AppointmentOrderAdapter   item.time_ranges==" + item.time_ranges.toString());
    }

    public String getStarEndTime(List<List<String>> time_ranges) {
        String startTime = DateUtil.timestamp2TimeTotal(time_ranges.get(0).get(0));
        String endTime = DateUtil.timestamp2TimeTotal(time_ranges.get(0).get(1));
        // Expects each formatted timestamp to split on a space into a date part and a time part; a
        // start of "D 09:00" and an end of "D 10:00" give "D 09:00-10:00", and the end's date part
        // is dropped.
        String str = startTime.split(" ")[0] + " " + startTime.split(" ")[1] + "-" + endTime.split(" ")[1];
        return str;
    }
}
