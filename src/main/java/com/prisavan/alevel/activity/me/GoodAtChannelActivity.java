package com.prisavan.alevel.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.GoodAtChannelAtPresenter;
import com.prisavan.alevel.ui.view.IGoodAtChannelAtView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pick up to three skills (the grid and its rules are GoodAtChannelAtPresenter's). OK returns the
 * chosen skills with result code REQUEST_CODE (1100), key in EXTRA_KEY and the list in EXTRA_DATA.
 */
public class GoodAtChannelActivity extends BaseAlevelActivity<IGoodAtChannelAtView, GoodAtChannelAtPresenter>
        implements IGoodAtChannelAtView {
    /**
     * Request code of startActivityForResult and result code of setResult, as in
     * TeacherGoodAtActivity; the caller dispatches on the result code 1100.
     */
    public static final int REQUEST_CODE = 1100;
    public static final String EXTRA_KEY = "EXTRA_KEY";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    private static final int ACTION_GET_SKILLS_FILTER = 11;

    RecyclerView rvChannel;
    private int key;

    /**
     * context must be an Activity: the result goes back to it.
     */
    public static final void startActivity(Context context, int key, String data) {
        Intent intent = new Intent();
        intent.setClass(context, GoodAtChannelActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_DATA, data);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected GoodAtChannelAtPresenter createPresenter() {
        return new GoodAtChannelAtPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_screen_list;
    }

    @Override
    public void initIntent() {
        // The key is only handed back, so the caller knows which field it asked for.
        key = getIntent().getIntExtra(EXTRA_KEY, -1);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.goodat);
        setBackTitle(R.string.cancel);
        TextView okView = getHeadRightTextView();
        okView.setText(R.string.ok);
        setHeadRightTextViewVisibility(View.VISIBLE);
        okView.setOnClickListener(v -> {
            // Before the skills are loaded there is nothing to return.
            List<Filters.Skills> select = mPresenter.getSelectList();
            if (select == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_KEY, key);
            intent.putExtra(EXTRA_DATA, (Serializable) new ArrayList<>(select));
            setResult(REQUEST_CODE, intent);
            finish();
        });
    }

    @Override
    public void initView() {
        rvChannel = findViewById(R.id.rv_subject);
        // The presenter builds the grid from Global.skillsFilter.skills, so it waits for them.
        if (Global.skillsFilter.skills.size() > 0) {
            mPresenter.setAdapter();
        }
    }

    @Override
    public void initData() {
        if (Global.skillsFilter.skills.size() == 0) {
            action.getSkillsFilter(ACTION_GET_SKILLS_FILTER, Global.Client_Info);
        }
    }

    @Override
    public void onNext(int what, Object response) {
        super.onNext(what, response);
        if (what == ACTION_GET_SKILLS_FILTER) {
            Filters filters = ((BaseTypeResponse<Filters>) response).data;
            if (filters != null) {
                Global.skillsFilter = filters;
                mPresenter.setAdapter();
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvChannel;
    }
}
