package com.prisavan.alevel.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.RegionModel;
import com.prisavan.alevel.ui.adapter.RegionAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.zjh.mylibrary.utils.file.AssertFileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a country, or a region down to the city, from the locale list in assets (the same file
 * the profile screens read: Locale-zh-Hans.JSON or Locale-en.JSON, an array of countries with
 * Name and Code, a country's provinces or states under "State", a state's cities under "City").
 * With the extra action "country" the first pick ends it; with "region" it goes on through the
 * chosen country's states and cities as far as the list has levels. The choice comes back with
 * RESULT_OK: country in region_province, state in region_city, city in region_area (null where
 * the list stops earlier).
 */
public class RegionSelectActivity extends BaseAlevelActivity {
    public static final String EXTRA_ACTION = "action";
    public static final String ACTION_COUNTRY = "country";
    public static final String ACTION_REGION = "region";
    public static final String REGION_PROVINCE = "region_province";
    public static final String REGION_CITY = "region_city";
    public static final String REGION_AREA = "region_area";

    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.rl_autoadr)
    LinearLayout rlAutoadr;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    private String mode;
    private RegionAdapter mAdapter;
    /**
     * 0 countries, 1 states of the chosen country, 2 cities of the chosen state.
     */
    private int level = 0;
    private JSONArray countries = new JSONArray();
    private JSONArray states = new JSONArray();
    private String mProvince;
    private String mCity;

    @Override
    public void initIntent() {
        mode = getIntent().getStringExtra(EXTRA_ACTION);
        if (mode == null) {
            mode = ACTION_REGION;
        }
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(ACTION_COUNTRY.equals(mode) ? R.string.scr_country : R.string.scr_region);
    }

    @Override
    public void initView() {
        // The user's current region is shown above the list when picking a region.
        if (ACTION_REGION.equals(mode) && !TextUtils.isEmpty(Global.userInfo.region)) {
            tv_addr.setText(Global.userInfo.region);
            rlAutoadr.setVisibility(View.VISIBLE);
        } else {
            rlAutoadr.setVisibility(View.GONE);
        }
        mAdapter = new RegionAdapter(this, new ArrayList<RegionModel>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onPick(position);
            }
        });
    }

    @Override
    public void initData() {
        String fileName;
        if (getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
            fileName = "Locale-zh-Hans.JSON";
        } else {
            fileName = "Locale-en.JSON";
        }
        String dataJson = AssertFileUtils.readFileByLines(this, fileName);
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                countries = new JSONArray(dataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mAdapter.setNewData(toModels(countries));
    }

    /**
     * Entries without a name are left out; the rows keep the order of the file.
     */
    private List<RegionModel> toModels(JSONArray array) {
        List<RegionModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && !TextUtils.isEmpty(item.optString("Name"))) {
                list.add(new RegionModel(item.optString("Name"), "region", item.optString("Code")));
            }
        }
        return list;
    }

    /**
     * Finds the entry behind a row: the position counts only named entries.
     */
    private JSONObject entryAt(JSONArray array, int position) {
        int named = -1;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && !TextUtils.isEmpty(item.optString("Name")) && ++named == position) {
                return item;
            }
        }
        return null;
    }

    private void onPick(int position) {
        if (level == 0) {
            JSONObject country = entryAt(countries, position);
            if (country == null) {
                return;
            }
            mProvince = country.optString("Name");
            mCity = null;
            JSONArray countryStates = country.optJSONArray("State");
            if (ACTION_COUNTRY.equals(mode) || countryStates == null || toModels(countryStates).isEmpty()) {
                finishSelect(mProvince, null, null);
                return;
            }
            states = countryStates;
            level = 1;
            mAdapter.setNewData(toModels(states));
        } else if (level == 1) {
            JSONObject state = entryAt(states, position);
            if (state == null) {
                return;
            }
            mCity = state.optString("Name");
            JSONArray cities = state.optJSONArray("City");
            if (cities == null || toModels(cities).isEmpty()) {
                finishSelect(mProvince, mCity, null);
                return;
            }
            level = 2;
            mAdapter.setNewData(toModels(cities));
        } else {
            finishSelect(mProvince, mCity, mAdapter.getItem(position).getName());
        }
    }

    private void finishSelect(String province, String city, String area) {
        Intent intent = new Intent();
        intent.putExtra(REGION_PROVINCE, province);
        intent.putExtra(REGION_CITY, city);
        intent.putExtra(REGION_AREA, area);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level of the list before it closes the screen.
        if (level == 2) {
            level = 1;
            mAdapter.setNewData(toModels(states));
        } else if (level == 1) {
            level = 0;
            mAdapter.setNewData(toModels(countries));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_region_select;
    }
}
