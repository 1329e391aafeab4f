/*
 * Shows a single-choice list of strings passed in by the caller and returns the chosen one. start
 * puts the key and the list into the Intent, and initIntent reads them back. initView hides the
 * shared header, titles the page by key and binds the list to a ListStringAdapter. Save returns
 * the key with the string at the adapter's selected index, while cancel just closes the screen.
 */
package com.prisavan.alevel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.adapter.ListStringAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业设置
 */
public class TeacherProfessionSettingActivity extends BaseAlevelActivity {

    /**
     * 返回值常量
     */
    public static final int REQUEST_CODE = 1000;
    public static final String EXTRA_KEY = "EXTRA_KEY";
    public static final String EXTRA_DATA = "EXTRA_DATA";


    /**
     * This is the request code used by start. The reply is sent with REQUEST_CODE 1000 as its
     * result code, so callers must compare each value against its own constant.
     */
    private static final int SET_DATA_FROM_LIST = 17;

    List<String> infoList = new ArrayList<>();

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    Context mContext;
    int key;
    ListStringAdapter mAdapter;

    /**
     * The list must be an ArrayList, because it is cast before being put into the Intent. The
     * context must be an Activity so the screen can be started for a result.
     */
    public static final void start(Context context, List<String> infoList, int key) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherProfessionSettingActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putStringArrayListExtra("dataList", (ArrayList<String>) infoList);
        ((Activity) context).startActivityForResult(intent, SET_DATA_FROM_LIST);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_string_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void initIntent() {
        mContext = this;
        key = getIntent().getIntExtra(EXTRA_KEY, -1);
        // Replaces the empty default list; if the Intent carries no dataList extra, this becomes
        // null.
        infoList = getIntent().getStringArrayListExtra("dataList");

    }

    @Override
    public void initView() {
        // The shared header is hidden because this layout has its own, with cancel, title and
        // save.
        setHeadVisibility(View.GONE);

        // Key 9 titles the page as qualification and key 10 as professional; any other key keeps
        // the layout's own title.
        if (key == 9) {//资格证明
            tvTitle.setText(getString(R.string.qualification));
        } else if (key == 10) {//专业证明
            tvTitle.setText(getString(R.string.professional));
        }


        mAdapter = new ListStringAdapter(mContext, infoList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        rvSubject.setFocusable(false);
        rvSubject.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListStringAdapter mListStringAdapter = (ListStringAdapter) adapter;
                mListStringAdapter.setSelectItem(position);
            }
        });


    }

    private void loadData() {

    }


    @OnClick({R.id.tv_cancel, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:

                Intent intent = new Intent();
                intent.putExtra(EXTRA_KEY, key);
                // Reads the selected index from the adapter, so a selection must exist and point
                // at a valid index of infoList.
                intent.putExtra(EXTRA_DATA, infoList.get(mAdapter.getSelectItem()));
                setResult(REQUEST_CODE, intent);
                finish();
                break;
        }
    }
}
