/*
 * Shows the user's favorited mock exams in a list with an empty-state view, and lets each row be
 * opened or removed from favorites. The list is requested once, when the view is first built, and
 * the reply fills both temp.favs and the adapter. Each delete sends a batch request under its own
 * request code and records the mock's id under that code in del_ids. onNext looks that id up
 * again, so replies that arrive out of order, or after other rows have moved, still remove the
 * right row. A failed delete only drops its pending code and leaves the row.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.FavExercises;
import com.prisavan.alevel.ui.activity.StudyExerciseActivity;
import com.prisavan.alevel.ui.adapter.MockTitleAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavMockFragment extends BaseFragment {

  /**
   * 获取收藏模拟考试列表
   */
  public static final int ACTION_GET_FAV_MOCKEXAMS = 1;
  /**
   * Base of every delete request code. Each delete adds 100 times its sequence number, so replies
   * can be told apart and never equal ACTION_GET_FAV_MOCKEXAMS.
   */
  public static final int ACTION_EXERCISE_OP = 3;
  Context mContext;

  /**
   * Parameters for the list request. Nothing here assigns ref_val, so it is sent as null; op_type
   * 1 and count 10 are sent unchanged.
   */
  String ref_val;
  int op_type = 1;
  int count = 10;
  /**
   * Holds the loaded favorites. onNext replaces it with the reply data, and deletes trim it at the
   * same index as the adapter.
   */
  FavExercises temp = new FavExercises();
  private MockTitleAdapter mMockTitleAdapter;
  @BindView(R.id.rv_subject)
  RecyclerViewEmptySupport rv_kpoints;

  View view;
  private View notDataView;
  /**
   * Scratch index: set to the tapped row on delete, then overwritten in onNext with the row found
   * by id, and reset to -1.
   */
  int operate_index = 0;
  /**
   * Id of the mock each pending delete removes, by the request code it was sent with (103, 203,
   * ...), so each reply removes its own row wherever it now is.
   */
  Map<Integer, String> del_ids = new HashMap<>();
  /**
   * Counts the deletes sent. It is pre-incremented, so the first code already carries 100.
   */
  int del_seq = 0;

  /**
   * Linear search by id over temp.favs. It returns -1 when the mock is not there, for example when
   * its row is already gone.
   */
  private int indexOfFav(String id) {
    for (int i = 0; i < temp.favs.size(); i++) {
      if (TextUtils.equals(id, temp.favs.get(i).id)) return i;
    }
    return -1;
  }

  public FavMockFragment() {

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated and wired only on the first call, which also sends the list
    // request; its result is appended in onNext.
    if (view == null) {
      view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
      initView();
      action.getMyFavExams(ACTION_GET_FAV_MOCKEXAMS, op_type, count, ref_val);
    }
    return view;
  }

  @Override
  protected void initView() {
    rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    mMockTitleAdapter = new MockTitleAdapter(mContext, temp.favs);
    rv_kpoints.setAdapter(mMockTitleAdapter);
    rv_kpoints.setHasFixedSize(true);

    // Both branches read temp.favs by adapter position, so temp.favs must hold the same rows in
    // the same order as the adapter.
    mMockTitleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.btnDelete:
        // The row goes when the delete succeeds; onNext finds it again by the mock's id.
        operate_index=position;
          List<String> temp_ids=new ArrayList<>();
          temp_ids.add(temp.favs.get(position).id);
          // Example: with del_seq at 1 this is the second delete, so the code is 3 + 100 * 2 =
          // 203.
          int code = ACTION_EXERCISE_OP + 100 * ++del_seq;
          del_ids.put(code, temp.favs.get(position).id);
          action.exercisesBatchOp(code,"2",temp_ids,"del_favorite");
          break;

        case R.id.rl_title:
          StudyExerciseActivity.start(mContext, temp.favs.get(position).id);
          break;
      }
    });

    // The list shows this view while it has no rows; its click listener does nothing.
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
    if (action == ACTION_GET_FAV_MOCKEXAMS) {
      // The reply replaces temp, and addData appends the same items to the adapter's rows.
      temp = ((BaseTypeResponse<FavExercises>) results).data;

      mMockTitleAdapter.addData(temp.favs);
    } else if (del_ids.containsKey(action)) {
      LogUtil.i("lihua   UnitLianXiActivity   oACTION_EXERCISE_OP");
      // The deleted mock's current row trims both temp.favs and the adapter.
      operate_index = indexOfFav(del_ids.remove(action));
      // A missing id (-1) is skipped, so a reply whose row is no longer present changes nothing.
      if (operate_index >= 0) {
        temp.favs.remove(operate_index);
        mMockTitleAdapter.remove(operate_index);
      }
      operate_index=-1;
    }
  }

  @Override
  public void onError(int action, Throwable e) {
    // A failed delete drops its pending code and the row stays. Other action codes are not in the
    // map, so removing them has no effect.
    del_ids.remove(action);

  }


}
