/*
 * Shows a two-step withdrawal result screen. The first step is stamped with the current time, and
 * the second shows a fixed end-of-day message string. The header's right button, labelled OK, only
 * closes the screen, and the back title names the wallet. No presenter is created.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.DateUtil;

/**
 * 提现结果显示
 */
public class WithDrawResultActivity extends BaseAlevelActivity {

    @BindView(R.id.iv_step1)
    ImageView ivStep1;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step_time1)
    TextView tvStepTime1;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.iv_step2)
    ImageView ivStep2;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step_time2)
    TextView tvStepTime2;
    @BindView(R.id.rl_tv_line)
    RelativeLayout rlTvLine;
    Context mContext;

    /**
     * Starts with a plain startActivity, so any Context works and no result comes back.
     */
    public static final void start(Context context){
        Intent intent=new Intent();
        intent.setClass(context,WithDrawResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_withdraw_result;
    }

    public void parseIntent() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitle(){
        mContext=this;
        setBackTitle(R.string.wallet);
        setTitle(R.string.withdraw_detail);
        TextView headRightTextView= getHeadRightTextView();
        headRightTextView.setText(R.string.ok);
        setHeadRightTextViewVisibility(View.VISIBLE);
        // OK only finishes this screen; nothing is passed back to the previous one.
        headRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Milliseconds divided by 1000 give whole seconds, which are passed as a decimal string
        // with the pattern "MM-dd  HH:mm". For example, 5,999 ms becomes "5".
        long curTime=System.currentTimeMillis()/1000;
        tvStepTime1.setText(DateUtil.date2TimeStamp("MM-dd  HH:mm",String.valueOf(curTime)));
        // The second step shows a fixed resource string rather than a computed time.
        tvStepTime2.setText(getString(R.string.withdraw_day_end));
    }
}
