/*
 * Binds appointment orders into badge rows and runs a live countdown to each order's start. When
 * the signed-in user's type is "3", the row shows the order's user and hides the evaluate button;
 * otherwise it shows the teacher. A map keyed by the countdown TextView holds one CountDownTimer
 * per recycled row view, so rebinding a view cancels its old timer before a new one starts.
 * cancelAllTimers stops them all when the host is done with the list.
 */
package com.prisavan.alevel.ui.appointment.bean;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.appointment.OrderUtils;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.GlideCircleTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderBadgeAdapter extends BaseQuickAdapter<AppointmentOrder, BaseViewHolder> {
    private Context context;
    private boolean isShow = true;
    /**
     * Keyed by view rather than by order because row views are recycled: each countdown field has
     * at most one live timer, replaced when that view is bound again.
     */
    Map<TextView, MyCount> leftTimeMap = new HashMap<>();

    public OrderBadgeAdapter(Context context, List<AppointmentOrder> data) {
        super(R.layout.item_order_badge, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, AppointmentOrder item) {

        // The null check comes first, so a missing user_type takes the teacher branch instead of
        // throwing.
        if (Global.userInfo.user_type != null && Global.userInfo.user_type.equals("3")) {
            Glide.with(mContext).load(item.user.avatar_url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, item.user.nick_name);
            helper.getView(R.id.btn_evaluate).setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(item.teacher.avatar_url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, item.teacher.nick_name);
        }
        helper.setText(R.id.tv_appo_type, OrderUtils.getOrderFunction(context, item.order_cat));
        LogUtil.i("devuser   AppointmentOrderAdapter   convert item.id==" + item.id + ", item.state==" + item.status);
        // These three buttons become child click targets, handled by whatever item-child click
        // listener the host sets.
        helper.addOnClickListener(R.id.btn_cancel_appointment).addOnClickListener(R.id.btn_feedback_detail).addOnClickListener(R.id.btn_evaluate);
        helper.setText(R.id.tv_time_info, OrderUtils.getTimeRange(item.time_ranges.get(0).get(0), item.time_ranges.get(0).get(1)));
        // Seconds until start: the start timestamp minus now in seconds, so a start 1000 seconds
        // ahead gives 1000 and a 1,000,000 ms timer; a non-numeric start makes Integer.valueOf
        // throw.
        long detaTime = Integer.valueOf(item.time_ranges.get(0).get(0)) - System.currentTimeMillis() / 1000;
        MyCount mc = leftTimeMap.get(helper.getView(R.id.tv_time_cooldown));
        // Stops the timer this recycled view got for the order it showed before, so two timers
        // never write to one TextView.
        if (mc != null) {
            mc.cancel();
            // A past order starts no timer, so clear the text the old one left.
            helper.setText(R.id.tv_time_cooldown, "");
        }
        if (detaTime > 0) {
            TextView tv = (TextView) helper.getView(R.id.tv_time_cooldown);
            // Ticks every 10 seconds, so the remaining time shown moves in 10-second steps.
            MyCount mc2 = new MyCount(tv, detaTime * 1000, 10000);
            mc2.start();
            // Replaces the entry for this view; when detaTime is 0 or less, the cancelled old
            // entry stays in the map.
            leftTimeMap.put((TextView) helper.getView(R.id.tv_time_cooldown), mc2);
        }
    }

    /**
     * Cancels every running countdown, so none keeps ticking after the screen is gone.
     */
    public void cancelAllTimers() {
        for (MyCount mc : leftTimeMap.values()) {
            mc.cancel();
        }
        // Clearing drops the references to views and timers, so the next bind finds no old timer
        // to cancel.
        leftTimeMap.clear();
    }

    /**
     * Countdown bound to one TextView: each tick writes the remaining whole seconds through
     * DateUtil.formatSeconds, and finishing writes the formatted zero, so the field ends at zero
     * rather than at the last tick's value.
     */
    private class MyCount extends CountDownTimer {
        TextView tv;

        //millisInFuture 从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
        //tv 传会来的倒计时的显示控件，谁要实现倒计时就传哪个控件进来
        public MyCount(TextView tv, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            LogUtil.i("devuser time  MyCount  tv==" + tv);
            this.tv = tv;
        }

        @Override
        public void onFinish() {
            LogUtil.i("dvu   MyCount onFinish    time==" + System.currentTimeMillis());
            tv.setText(DateUtil.formatSeconds(0));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,999 ms remaining shows as 59 seconds.
            tv.setText(DateUtil.formatSeconds(millisUntilFinished / 1000));
        }
    }
}
