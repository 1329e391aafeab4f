/*
 * Shows the user's favorited papers with an empty-state view. Tapping a row opens
 * MyExamViewActivity with its exam_id, and the delete button removes the paper from favorites. The
 * list is fetched once, on first inflation, and the reply both replaces exams and is appended to
 * the adapter. Each delete goes out under a fresh request code stored in del_ids with the paper's
 * id. The reply shows a success toast and removes the first row with that id from exams and from
 * the adapter at the same index. onError is empty, so a failed delete leaves its row.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.MyExamViewActivity;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.FavMyExams;
import com.prisavan.alevel.model.study.Paper;
import com.prisavan.alevel.ui.adapter.PaperFavAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;
import com.zjh.mylibrary.utils.NToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取我的收藏   模拟卷列表
 */

public class FavPaperFragment extends BaseFragment {

  /**
   * Base of delete request codes: the nth delete uses 6 + 100 * n, so these codes never equal the
   * list request code 5.
   */
  public static final int ACTION_DELETE = 6;
  public static final int ACTION_GETLIST = 7;
  public static final int ACTION_GET_FAV_LIST = 5;
  Context mContext;
  PaperFavAdapter mPaperAdapter;
  @BindView(R.id.rv_subject)
  RecyclerViewEmptySupport rv_kpoints;
  String ref_val;
  int op_type = 1;
  int count = 10;
  /**
   * Rows shown by the list. The load reply replaces it with favs, and deletes trim it by index,
   * with the adapter trimmed at the same index.
   */
  public List<Paper> exams = new ArrayList<>();
  View view;
  private View notDataView;
  int operate_index = 0;
  /**
   * Id of the paper each pending delete removes, by the request code it was sent with (106,
   * 206, ...), so each reply removes its own row wherever it now is.
   */
  Map<Integer, String> del_ids = new HashMap<>();
  /**
   * Deletes sent so far. It is pre-incremented, so the third delete uses 306.
   */
  int del_seq = 0;

  public FavPaperFragment() {

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated once and reused. The list is requested once, on first inflation, with op_type 1,
    // and ref_val stays null because nothing here assigns it.
    if (view == null) {
      view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
      initView();
      action.getMyFavMyExams(ACTION_GET_FAV_LIST, op_type, count, ref_val);
    }
    return view;
  }


  @Override
  protected void initView() {
    rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    mPaperAdapter = new PaperFavAdapter(mContext, exams);
    rv_kpoints.setAdapter(mPaperAdapter);
    rv_kpoints.setHasFixedSize(true);

    // Both branches read exams by adapter position, so exams must list the same rows in the same
    // order as the adapter.
    mPaperAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.btnDelete:
          int code = ACTION_DELETE + 100 * ++del_seq;
          del_ids.put(code, exams.get(position).id);
          action.delMyExams(code, exams.get(position).id);
          break;
        case R.id.rl_paper_item:
          Intent intent = new Intent();
          intent.setClass(mContext, MyExamViewActivity.class);
          intent.putExtra("exam_id", exams.get(position).id);
          startActivity(intent);
          break;
      }
    });
    notDataView = view.findViewById(R.id.id_empty_view);
    notDataView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    rv_kpoints.setEmptyView(notDataView);
  }

  @Override
  public void onNext(int action, Object results) {
    if (action == ACTION_GET_FAV_LIST) {
      FavMyExams temp = ((BaseTypeResponse<FavMyExams>) results).data;
      exams = temp.favs;
      // addData appends the loaded rows to whatever the adapter already shows.
      mPaperAdapter.addData(exams);
    } else if (del_ids.containsKey(action)) {
      NToast.shortToast(mContext,getString(R.string.delete_success));
      // The deleted paper's row trims both exams and the adapter.
      String del_id = del_ids.remove(action);
      // Matching by id rather than by the tapped position stays correct when earlier rows go
      // first. Example: rows 0 (106) and 3 (206) are deleted; once 106 returns, the second paper
      // sits at index 2 and is removed there. If the id is not found, only the toast appears.
      for (int k = 0; k < exams.size(); k++) {
        if (del_id != null && del_id.equals(exams.get(k).id)) {
          exams.remove(k);
          mPaperAdapter.remove(k);
          break;
        }
      }

    }
  }

  /**
   * Failures, including failed deletes, change nothing here, and their codes stay in del_ids.
   */
  @Override
  public void onError(int action, Throwable e) {

  }


}
