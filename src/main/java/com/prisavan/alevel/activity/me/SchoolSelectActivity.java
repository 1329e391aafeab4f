/*
 * Two-step picker that first lists areas, then the schools in the chosen area, and returns both
 * names to the caller. initData requests the school list, and onNext stores the areas and all
 * schools from the reply and shows the areas. A tap at state 0 filters the schools by the tapped
 * area's id and moves to state 1, or finishes at once if no school matches; a tap at state 1
 * finishes with that school. Back at state 1 returns to the area list instead of leaving the
 * screen.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.School;
import com.prisavan.alevel.model.user.SchoolResponse;
import com.prisavan.alevel.ui.adapter.SchoolChoseAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SchoolSelectActivity extends BaseAlevelActivity {
    /**
     * Result extra keys: the chosen area name goes under SCHOOL_PROVINCE, and the school name, or
     * null, goes under SCHOOL_CITY.
     */
    public static final String SCHOOL_PROVINCE = "school_province";
    public static final String SCHOOL_CITY = "school_city";
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    private List<School> mProvinceList = new ArrayList<>();
    private List<School> mSchoolList = new ArrayList<>();
    Context mContext;
    private SchoolChoseAdapter mAdapter;
    /**
     * 0 while areas are listed and 1 while one area's schools are listed; both the click handler
     * and onBackPressed branch on it.
     */
    private int state = 0;
    private String mProvince;
    private String mSchool;

    @Override
    public void initView() {
        mContext = this;
        // The adapter starts on the empty area list, which onNext fills once the reply arrives.
        mAdapter = new SchoolChoseAdapter(this, mProvinceList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        rvSubject.setAdapter(mAdapter);
        rvSubject.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvSubject.setLayoutManager(linearLayoutManager);
        rvSubject.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
                School school = (School) mAdapter.getItem(position);
                if (state == 0) {
                    setTitle(getString(R.string.select_school));
                    List<School> list = new ArrayList<>();
                    // Keeps the schools whose areaid equals the tapped area's id. For example,
                    // tapping area id 3 when the schools carry areaids 3, 3 and 5 leaves two rows.
                    for (int i = 0; i < mSchoolList.size(); i++) {
                        if (mSchoolList.get(i).areaid.equals(school.id)) {
                            list.add(mSchoolList.get(i));
                        }
                    }
                    mProvince = school.name;
                    // Clears a school left from an earlier pass, so an area without schools
                    // returns null rather than a stale name.
                    mSchool = null;
                    if (list.size() == 0) {
                        // An area with no schools is itself the answer, so the result carries its
                        // name and a null school.
                        finishSelect();
                    } else {
                        mAdapter.setNewData(list);
                        state++;
                    }
                } else if (state == 1) {
                    mSchool = school.name;
                    finishSelect();
                }
            }
        });
        setTitle(getString(R.string.select_province));
    }

    /**
     * Packs both names into the result intent with RESULT_OK and closes; the caller reads them
     * through the two key constants.
     */
    private void finishSelect() {
        Intent intent = new Intent();
        intent.putExtra(SCHOOL_PROVINCE, mProvince);
        intent.putExtra(SCHOOL_CITY, mSchool);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // At state 0, back leaves the screen normally. At state 1 it restores the area list and
        // title and drops to state 0 without leaving.
        if (state == 0) {
            super.onBackPressed();
        }
        if (state == 1) {
            setTitle(getString(R.string.select_province));
            mAdapter.setNewData(mProvinceList);
            state--;
        }
    }

    @Override
    public void initData() {
        // The request carries ACTION_GET_SCHOOL_LIST so that onNext can tell this reply apart from
        // others.
        action.getShoolList(ACTION_GET_SCHOOL_LIST);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recyclerview;
    }

    private static final int ACTION_GET_SCHOOL_LIST = 14;
    private static final int RESULT_CODE_SUCCESS = 200;

    @Override
    public void onError(int what, Throwable throwable) {
        super.onError(what, throwable);
    }

    @Override
    public void onNext(int what, Object req) {
        super.onNext(what, req);
        switch (what) {
            case ACTION_GET_SCHOOL_LIST:
                BaseTypeResponse response = (BaseTypeResponse) req;
                SchoolResponse type = (SchoolResponse) response.data;
                // mProvinceList now refers to the reply's list, which onBackPressed later
                // restores; addData appends these areas to the adapter's own starting list.
                mProvinceList = type.area;
                mSchoolList = type.school;
                mAdapter.addData(mProvinceList);
                break;
        }
    }
}
