/*
 * Lets the user pick several course categories from a three-column grid and returns the picks to
 * the caller. The categories come from Global.skillsFilter.order_cats, and initView shows whatever
 * is already there. initData fetches the skills filter only when that list is empty, after which
 * onNext replaces the global and refreshes the adapter. The confirm button sends back the caller's
 * key together with the adapter's selected items.
 */
package com.prisavan.alevel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.OrderCats;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.ui.adapter.TeacherChannelAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.ScreenUtil;
import com.prisavan.alevel.widget.viewpager.SpacingDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * 选择全课程
 */
public class TeacherGoodAtActivity extends BaseAlevelActivity {

    //控件
    @BindView(R.id.rv_channel)
    RecyclerView rvChannel;

    //数据
    private TeacherChannelAdapter channelAdapter;
    /**
     * Set in initTitle and used when initView builds the adapter.
     */
    Context mContext;
    public static final int REQUEST_CODE = 1100;
    public static final String EXTRA_KEY = "EXTRA_KEY";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    private int key;
    private String data;


    //网络
    public static final int ACTION_GET_SKILLS_FILTER = 11;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The context must be an Activity, because it is cast so the screen can be started for a
     * result. Key is echoed back unchanged, so the caller can tell which field it asked about.
     */
    public static final void startActivity(Context context, int key, String data) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherGoodAtActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_DATA, data);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    public void initIntent() {
        // Defaults to -1 when the caller passed no key.
        key = getIntent().getIntExtra(EXTRA_KEY, -1);
        data = getIntent().getStringExtra(EXTRA_DATA);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_t_goodat_channel;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.goodat);
        setBackTitle(R.string.cancel);
        //确定按钮
        TextView txtView = getHeadRightTextView();
        txtView.setText(R.string.ok);
        setHeadRightTextViewVisibility(View.VISIBLE);
        txtView.setOnClickListener(v -> {
            // Does nothing until initView has created the adapter. The selection travels as a
            // Serializable extra, so the list from getSelect must be of a serializable type.
            // REQUEST_CODE doubles as the result code.
            if (channelAdapter != null) {
                List<OrderCats.OrderCat> select=channelAdapter.getSelect();
                Intent intent=new Intent();
                intent.putExtra(EXTRA_KEY,key);
                intent.putExtra(EXTRA_DATA,(Serializable)select);
                setResult(REQUEST_CODE, intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        channelAdapter = new TeacherChannelAdapter(mContext, Global.skillsFilter.order_cats);
        channelAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        rvChannel.setLayoutManager(new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false));
        rvChannel.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(16), ScreenUtil.dip2px(12), false));
        rvChannel.setFocusable(false);
        rvChannel.setAdapter(channelAdapter);
        // Each tap passes its position to the adapter's setSelect, and the adapter keeps the
        // selection state that is read on confirm.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeacherChannelAdapter channelAdapter = (TeacherChannelAdapter) adapter;
            channelAdapter.setSelect(position);
        });
    }

    @Override
    public void initData() {
        // Skips the network call when the categories are already held globally, so the grid shows
        // that list straight away.
        if (Global.skillsFilter.order_cats.size() == 0) {
            action.getSkillsFilter(ACTION_GET_SKILLS_FILTER, Global.Client_Info);
        }
    }


    @Override
    public void onNext(int action, Object data) {
        super.onNext(action, data);
        if (ACTION_GET_SKILLS_FILTER == action) {
            BaseTypeResponse<Filters> skillsFilters = (BaseTypeResponse) data;
            Global.skillsFilter = skillsFilters.data;
            // Swaps in the freshly fetched list, since the adapter was built from the earlier
            // empty one.
            channelAdapter.setNewData(Global.skillsFilter.order_cats);

        }
    }
}
