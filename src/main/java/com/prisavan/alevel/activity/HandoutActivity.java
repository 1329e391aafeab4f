/*
 * Lists the units of one grade and subject and opens a chosen unit's handout PDF in a web screen.
 * initData splits the pin id into grade and subject and asks the shared action object for the
 * units. Both kinds of reply come back through onNext and are told apart by the request code. A
 * tap on a row or on its content area runs openHandout, which remembers the unit and requests its
 * PDF address. When that reply has a url, WebViewActivity opens it wrapped in the PDF viewer
 * address.
 */
package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.adapter.HandoutAdapter;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.SubjectInfo;
import com.prisavan.alevel.model.study.Unit;
import com.prisavan.alevel.model.study.UnitPdf;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.base.BaseWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handouts of a subject: lists the subject's units (pins/{grade}-{subject}) and opens a unit's
 * handout PDF (learn/handouts/{unit_id}) in the PDF viewer page.
 */
public class HandoutActivity extends BaseAlevelActivity {
    public static final String EXTRA_PIN_ID = "EXTRA_PIN_ID";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Request codes passed to action and returned as 'what' in onNext. They must differ so that
     * each reply takes its own branch.
     */
    private static final int ACTION_GET_UNITS = 11;
    private static final int ACTION_GET_HANDOUT = 12;

    RecyclerView rvUnits;
    HandoutAdapter mAdapter;
    /**
     * Starts empty and is replaced, not refilled, by each units reply. openHandout indexes into
     * whichever list is current.
     */
    List<Unit> units = new ArrayList<>();
    String pinId;
    String title;
    /**
     * The unit whose handout was asked for last; its name titles the PDF page.
     */
    Unit openingUnit;

    /**
     * pinId is "grade-subject", e.g. "1-3".
     */
    public static final void start(Context context, String pinId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, HandoutActivity.class);
        intent.putExtra(EXTRA_PIN_ID, pinId);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        pinId = getIntent().getStringExtra(EXTRA_PIN_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    public void initTitle() {
        mContext = this;
        // Falls back to the generic unit string when no title extra was passed or it is empty.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.unit) : title);
    }

    @Override
    public void initView() {
        rvUnits = findViewById(R.id.rv_subject);
        rvUnits.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new HandoutAdapter(mContext, units);
        mAdapter.showFavbtn(false);
        // Handouts have no favourite or swipe actions here, so both are switched off.
        mAdapter.setSwipeEnable(false);
        rvUnits.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openHandout(position);
            }
        });
        // The row's content area takes the clicks itself (HandoutAdapter registers rl_left).
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any other child view click reported by the adapter is ignored.
                if (view.getId() == R.id.rl_left) {
                    openHandout(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Without a dash there is no grade/subject pair, so no request is sent and the list stays
        // empty.
        if (pinId == null || !pinId.contains("-")) {
            return;
        }
        int dash = pinId.indexOf('-');
        // Example: "1-3" has its dash at index 1, giving grade "1" and subject "3". "10-12" gives
        // "10" and "12". Only the first dash splits, so "1-3-4" gives "1" and "3-4".
        action.getSubjectData(ACTION_GET_UNITS, pinId.substring(0, dash), pinId.substring(dash + 1));
    }

    private void openHandout(int position) {
        // Ignores a position outside the current list, for example a click reported after the list
        // was replaced by a shorter one.
        if (position < 0 || position >= units.size()) {
            return;
        }
        // Kept so the later reply can title the PDF page. A second tap before that reply
        // overwrites it, and the page then takes the newer unit's name.
        openingUnit = units.get(position);
        action.getHandoutPdf(ACTION_GET_HANDOUT, openingUnit.id);
    }

    @Override
    public void onNext(int what, Object response) {
        super.onNext(what, response);
        if (what == ACTION_GET_UNITS) {
            SubjectInfo subjectInfo = ((BaseTypeResponse<SubjectInfo>) response).data;
            // A reply without data gives an empty list rather than null, so openHandout's size
            // check still runs on a list.
            units = subjectInfo == null ? new ArrayList<Unit>() : subjectInfo.toc;
            mAdapter.setNewData(units);
        } else if (what == ACTION_GET_HANDOUT) {
            UnitPdf pdf = ((BaseTypeResponse<UnitPdf>) response).data;
            // Missing PDF data or an empty url is shown as a network error, and nothing opens.
            if (pdf == null || TextUtils.isEmpty(pdf.url)) {
                showToast(getString(R.string.networkwork_error));
                return;
            }
            // pdfViewerUrl wraps the file address for the viewer page. If no unit was remembered,
            // the subject title is used instead.
            WebViewActivity.start(mContext, BaseWebActivity.pdfViewerUrl(pdf.url),
                    openingUnit == null ? title : openingUnit.name);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_screen_list;
    }
}
