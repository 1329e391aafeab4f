/*
 * Lists the mock exams of the current subject and opens the detail screen for the tapped one.
 * initTitle adds a header button that opens the user's own mocks, or a login prompt if there is no
 * token. initView binds the adapter to mExams.exams. initData requests exams for Global.subject's
 * grade and id. onNext adds the reply's exams to the adapter.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.MyMockActivity;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.Exams;
import com.prisavan.alevel.ui.adapter.MockAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

public class StudyMockActivity extends BaseAlevelActivity {

	/**
	 * Request code echoed back to onNext for the mock exam list.
	 */
	public static final int ACTION_GET_MOCKEXAMS = 1;

	@BindView(R.id.rv_list)
	RecyclerView rv_mock;
	private MockAdapter mMockAdapter;

	Exams mExams = new Exams();
	ImageView mBtnRight;

	public static final void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, StudyMockActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.layout_unitlist;
	}

	@Override
	public void initTitle() {
		mContext = this;
		setBackTitle(Global.subject.name);
		setTitle(R.string.mock);
		mBtnRight = getHeadRightButton();
		mBtnRight.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_my_mock));
		setHeadRightButtonVisibility(View.VISIBLE);
		mBtnRight.setOnClickListener(v -> {
			// Checked on each click, so a login made after the screen opened is seen.
			if (Global.token == null) {
				showLoginTipWin();
				return;
			}
			MyMockActivity.start(mContext);
		});

	}

	@Override
	public void initView() {
		rv_mock.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
		mMockAdapter = new MockAdapter(mContext, mExams.exams);
		rv_mock.setAdapter(mMockAdapter);
		rv_mock.setHasFixedSize(true);
		mMockAdapter.setOnItemClickListener((adapter, view, position) -> {
			Intent intent = new Intent(mContext, StudyMockDetailActivity.class);
			// The tapped position indexes mExams.exams, and that exam's id goes out as the
			// "exam_id" extra.
			intent.putExtra("exam_id", mExams.exams.get(position).id);
			mContext.startActivity(intent);
		});
	}

	@Override
	public void initData() {
		action.getMockExams(ACTION_GET_MOCKEXAMS, Global.subject.grade_id, Global.subject.id);
	}

	@Override
	public void onNext(int action, Object response) {
		super.onNext(action, response);
		if (action == ACTION_GET_MOCKEXAMS) {
			BaseTypeResponse<Exams> response2 = (BaseTypeResponse< Exams >) response;
			// The reply replaces mExams, which item clicks read; addData appends its exams to the
			// adapter's rows.
			mExams = response2.data;
			mMockAdapter.addData(mExams.exams);
		}
	}

	@Override
	protected BasePresenter createPresenter() {
		// No presenter; the request goes through action and the reply through onNext.
		return null;
	}
}
