/*
 * Shows the user's papers for the current grade and subject as a list, and lets the user create,
 * rename, delete, favorite or open a paper, or add a set of questions to one. Each server call
 * goes through action with a request code, and the reply comes back in onNext, which picks a
 * branch by that code and updates exams and the adapter in the same way. The operate string is a
 * mode shared by the row handlers, the dialog listener and onNext: "normal" opens a tapped paper,
 * "add_exam" sends the question ids to it, and "rename_exam" makes the dialog's save rename
 * instead of create. onNext relies on mPaperAdapter, which initView creates.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.MyExamViewActivity;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.AddPaperResult;
import com.prisavan.alevel.model.study.MyExams;
import com.prisavan.alevel.model.study.Paper;
import com.prisavan.alevel.ui.adapter.PaperAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CreatePaperDialog;
import com.zjh.mylibrary.utils.NToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的試卷頁面
 */
@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class StudyPaperListActivity extends BaseAlevelActivity {
	@BindView(R.id.tv_addzujuan)
	TextView tvAddzujuan;
	@BindView(R.id.rv_zujuan)
	RecyclerView rvZujuan;
	/**
	 * Current mode, read by the row tap handler and the dialog's save button.
	 */
	String operate = "normal";
	/**
	 * Name typed in the dialog, kept from save until the rename reply writes it into the paper.
	 */
	String exam_name;
	/**
	 * Plain request codes for onNext. Delete and favorite codes add a multiple of 100 to 6 or 4,
	 * so they never equal any of 1 to 7.
	 */
	public static final int ACTION_NEW = 1;
	public static final int ACTION_EDIT = 2;
	public static final int ACTION_RENAME = 3;
	public static final int ACTION_FAV = 4;//收藏试卷
	public static final int ACTION_ADD_DATA = 5;
	public static final int ACTION_DELETE = 6;
	public static final int ACTION_GETLIST = 7;//获取我的试卷
	PaperAdapter mPaperAdapter;
	/**
	 * Question ids to add to a paper in add_exam mode; they are also passed to each opened paper.
	 */
	public ArrayList<String> ids = new ArrayList<>();
	/**
	 * Passed to the adapter in initView; rows are read from it by position in every click handler.
	 */
	public List<Paper> exams = new ArrayList<>();//所有的试卷集合
	CreatePaperDialog createPaperDialog;
	/**
	 * Row of the pending rename, set on tap, or of the paper a favorite reply acts on; read when
	 * the reply arrives, then set to -1. It indexes both exams and the adapter, so the two must
	 * stay in the same order.
	 */
	int operate_index = 0;//操作的位置
	/**
	 * Id of the paper each pending delete removes, by the request code it was sent with (106,
	 * 206, ...), so each reply removes its own row wherever it now is.
	 */
	Map<Integer, String> del_ids = new HashMap<>();
	/**
	 * Counts deletes sent so each gets its own code: the first is 6 + 100 * 1 = 106, the second
	 * 206.
	 */
	int del_seq = 0;
	/**
	 * Id of the paper each pending favorite acts on, by its request code (104, 204, ...).
	 */
	Map<Integer, String> fav_ids = new HashMap<>();
	/**
	 * Counts favorite requests the same way: 104, 204, and so on.
	 */
	int fav_seq = 0;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_zujuan;
	}

	@Override
	public void initIntent() {
		Intent intent = getIntent();
		// Without an "action" extra, operate stays "normal", so row taps open the paper.
		operate = intent.getStringExtra("action");
		if (operate == null) {
			operate = "normal";
		}
		if (operate != null && operate.equals("add_exam")) {//表示添加题目到试卷
			ids = intent.getStringArrayListExtra("questionlist");
			LogUtil.i("devlog   PaperListActivity   initIntent  ids===" + ids.toString());
		}
	}

	@Override
	public void initTitle() {
		mContext = this;
		setBackTitle(R.string.question_bank);
		setTitle(R.string.my_paper);
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void initData() {
		// Global.subject supplies the grade and subject whose papers are listed.
		action.getMyExams(ACTION_GETLIST, Global.subject.grade_id, Global.subject.id);//获取所有试卷
	}

	@Override
	public void onNext(int requestCode, Object results) {
		super.onNext(requestCode, results);
		LogUtil.i("devlog   PaperListActivity   onNext  requestCode===" + requestCode);
		if (requestCode == ACTION_GETLIST) {//获取试卷列表
			exams = ((BaseTypeResponse<MyExams>) results).data.exams;
			mPaperAdapter.addData(exams);
		} else if (requestCode == ACTION_NEW) {
			BaseTypeResponse<AddPaperResult> responseBody = (BaseTypeResponse<AddPaperResult>) results;
			AddPaperResult addPaperResult = (AddPaperResult) responseBody.data;
			LogUtil.i("devlog   PaperListActivity   onNext AddPaperResult  addPaperResult.toString===" + addPaperResult.toString());
			Paper paper = new Paper();
			paper.id = addPaperResult.id;
			paper.title = addPaperResult.title;
			paper.created_at = addPaperResult.created_at;
			// The new paper goes first in both exams and the adapter so that row indexes stay
			// aligned.
			exams.add(0, paper);
			LogUtil.i("devlog   PaperListActivity   onNext AddPaperResult  exams===" + exams.size());
			mPaperAdapter.addData(0, paper);
			mPaperAdapter.notifyDataSetChanged();
		} else if (requestCode == ACTION_ADD_DATA) {
			operate = "normal";
			NToast.shortToast(mContext, getString(R.string.success));
		} else if (requestCode == ACTION_RENAME) {
			LogUtil.i("devlog   PaperListActivity   onNext  ACTION_RENAME operate_index==" + operate_index);
			operate = "normal";
			// operate_index is the row stored when rename was tapped.
			exams.get(operate_index).title = exam_name;
			NToast.shortToast(mContext, getString(R.string.rename_success));
			mPaperAdapter.notifyItemChanged(operate_index);
			operate_index = -1;
			LogUtil.i("devlog   PaperListActivity   onNext  ACTION_RENAME2222");
		} else if (del_ids.containsKey(requestCode)) {
			// An add_exam screen stays in that mode, so later taps still add the questions.
			if (!"add_exam".equals(operate)) {
				operate = "normal";
			}
			NToast.shortToast(mContext, getString(R.string.delete_success));
			int k = indexOfPaper(del_ids.remove(requestCode));
			// k is -1 when the paper is already gone from the list, and then nothing is removed.
			if (k >= 0) {
				exams.remove(k);
				mPaperAdapter.remove(k);
			}
		} else if (fav_ids.containsKey(requestCode)) {
			if (!"add_exam".equals(operate)) {
				operate = "normal";
			}
			operate_index = indexOfPaper(fav_ids.remove(requestCode));
			if (operate_index < 0) {
				return;
			}
			// The flag is flipped from its current local value, matching the request chosen on
			// tap.
			if (exams.get(operate_index).is_favorited.equals("0")) {
				exams.get(operate_index).is_favorited = "1";
				NToast.shortToast(mContext, getString(R.string.fav_suc));
			} else {
				exams.get(operate_index).is_favorited = "0";
				NToast.shortToast(mContext, getString(R.string.fav_faild));
			}
			mPaperAdapter.notifyItemChanged(operate_index);
			operate_index = -1;
		}
	}

	/**
	 * Current row of the paper with this id, or -1 once it is gone.
	 */
	private int indexOfPaper(String id) {
		for (int k = 0; k < exams.size(); k++) {
			if (TextUtils.equals(id, exams.get(k).id)) {
				return k;
			}
		}
		return -1;
	}

	@Override
	public void initView() {
		rvZujuan.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		mPaperAdapter = new PaperAdapter(this, exams);
		rvZujuan.setAdapter(mPaperAdapter);
		rvZujuan.setHasFixedSize(true);

		// Buttons inside a row, told apart by view id; position is the tapped row.
		mPaperAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			switch (view.getId()) {
				case R.id.ll_edit:
					Intent intent = new Intent();
					intent.setClass(StudyPaperListActivity.this, MyExamViewActivity.class);
					intent.putExtra("exam_id", exams.get(position).id);
					intent.putStringArrayListExtra("questionlist", ids);
					startActivity(intent);
					break;
				case R.id.ll_delete:
					int code = ACTION_DELETE + 100 * ++del_seq;
					del_ids.put(code, exams.get(position).id);
					action.delMyExams(code, exams.get(position).id);
					break;
				case R.id.ll_fav:
					int fav_code = ACTION_FAV + 100 * ++fav_seq;
					fav_ids.put(fav_code, exams.get(position).id);
					// The current flag picks add_favorite or del_favorite. onNext flips the flag
					// of that paper locally once the reply arrives.
					if (exams.get(position).is_favorited.equals("0")) {
						action.myExamsOp(fav_code, exams.get(position).id, "add_favorite");
					} else {
						action.myExamsOp(fav_code, exams.get(position).id, "del_favorite");
					}
					break;
				case R.id.ll_rename:
					// Row and mode are read later by the dialog's save button and by the rename
					// reply.
					operate_index = position;
					operate = "rename_exam";
					// This dialog gets the paper's id, which save sends with the new name.
					createPaperDialog = new CreatePaperDialog(StudyPaperListActivity.this, R.style.ExamDialog2, exams.get(position).id, onClickListener);
					createPaperDialog.show();
					break;
				case R.id.iv_right:
					((PaperAdapter) adapter).setSelectId(position);
					break;
			}
		});
		mPaperAdapter.setOnItemClickListener((adapter1, view, position) -> {
			// A row tap opens the paper, adds the questions to it, or, in rename_exam mode, does
			// nothing.
			if (operate != null && operate.equals("normal")) {
				Intent intent = new Intent();
				intent.setClass(StudyPaperListActivity.this, MyExamViewActivity.class);
				intent.putExtra("exam_id", exams.get(position).id);
				intent.putStringArrayListExtra("questionlist", ids);
				startActivity(intent);
			} else if (operate != null && operate.equals("add_exam")) {
				LogUtil.i("devlog   onItemChildClick   action.addExercises   exams.get(position).id==" + exams.get(position).id + ", ids===" + ids.toString());
				action.addExercises(ACTION_ADD_DATA, exams.get(position).id, ids);
			}
		});
	}

	@OnClick({R.id.tv_addzujuan})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_addzujuan:
				// Built without a paper id; save creates a new paper unless operate is still
				// "rename_exam".
				createPaperDialog = new CreatePaperDialog(this, R.style.ExamDialog2, onClickListener);
				createPaperDialog.show();
				break;
		}
	}

	/**
	 * Shared by the create and rename dialogs; operate decides what save does.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_cancel:
					// Resetting the mode keeps a later create dialog from renaming.
					operate = "normal";
					createPaperDialog.dismiss();
					break;
				case R.id.btn_save:
					LogUtil.i("devlog   btn_save   onClickListener  operate===" + operate);
					exam_name = createPaperDialog.text_name.getText().toString().trim();
					if (operate != null && operate.equals("rename_exam")) {
						action.renameMyExam(ACTION_RENAME, createPaperDialog.exam_id, exam_name);
					} else {
						action.addMyExams(ACTION_NEW, Global.subject.grade_id, Global.subject.id, exam_name);
					}
					// The dialog closes right after the request is sent, before any reply.
					createPaperDialog.dismiss();
					break;
			}
		}
	};
}
