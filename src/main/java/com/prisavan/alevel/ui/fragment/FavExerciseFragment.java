/*
 * Lists the user's favourite exercises, opens one on tap, and removes one from favourites through
 * the server. A single page is requested when the view is first built and appended with addData. A
 * delete records the row's exercise id under a fresh request code in del_ids and sends
 * exercisesBatchOp. The row is removed only when onNext receives the reply for that code, by
 * looking up where that id now sits. onError just drops the pending entry.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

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

/**
 * 收藏的题页面
 */

public class FavExerciseFragment extends BaseFragment {
    public static final int ACTION_GET_FAV_EXERCISE = 1;
    public static final int ACTION_EXERCISE_OP = 3;

    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rv_kpoints;

    View view;

    Context mContext;
    private MockTitleAdapter mMockTitleAdapter;
    private View notDataView;


    int op_type = 1;
    int count = 10;
    /**
     * Replaced by each ACTION_GET_FAV_EXERCISE reply, so the click handler and indexOfFav read the
     * latest reply's favs.
     */
    FavExercises temp = new FavExercises();
    String ref_val;
    int operate_index = 0;
    /**
     * Id of the exercise each pending delete removes, by the request code it was sent with (103,
     * 203, ...), so each reply removes its own row wherever it now is.
     */
    Map<Integer, String> del_ids = new HashMap<>();
    int del_seq = 0;

    /**
     * Linear search returning the first row whose id matches, or -1 if none does. TextUtils.equals
     * treats two nulls as equal.
     */
    private int indexOfFav(String id) {
        for (int i = 0; i < temp.favs.size(); i++) {
            if (TextUtils.equals(id, temp.favs.get(i).id)) return i;
        }
        return -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
            initView();
            // Runs only when the view is first built; replies are appended to the adapter via addData.
            action.getMyFavExercises(ACTION_GET_FAV_EXERCISE, op_type, count, ref_val);
        }
        return view;
    }

    @Override
    protected void initView() {
        rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mMockTitleAdapter = new MockTitleAdapter(mContext, temp.favs);
        rv_kpoints.setAdapter(mMockTitleAdapter);
        rv_kpoints.setHasFixedSize(true);
        mMockTitleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.rl_title:
                    StudyExerciseActivity.start(mContext,temp.favs.get(position).id);
                    break;
                case R.id.btnDelete:
                    operate_index=position;
                    List<String> exercises=new ArrayList<>();
                    exercises.add(temp.favs.get(position).id);
                    // The pre-increment gives each delete its own code, all of them at least 103.
                    // None can equal ACTION_GET_FAV_EXERCISE (1), so onNext tells the two kinds of
                    // reply apart.
                    int code = ACTION_EXERCISE_OP + 100 * ++del_seq;
                    del_ids.put(code, temp.favs.get(position).id);
                    // The row stays visible until the reply arrives. Tapping delete again before
                    // then sends another request under a new code.
                    action.exercisesBatchOp(code,"1",exercises,"del_favorite");
                    break;


            }
        });

        //订阅EmptyView逻辑
        notDataView = view.findViewById(R.id.id_empty_view);
        notDataView.setOnClickListener(v -> {

        });
        rv_kpoints.setEmptyView(notDataView);
    }

    @Override
    public void onNext(int reqType, Object response) {
        if (reqType == ACTION_GET_FAV_EXERCISE) {
            temp=((BaseTypeResponse<FavExercises>) response).data;
            mMockTitleAdapter.addData(temp.favs);
        }  else if (del_ids.containsKey(reqType)) {
            LogUtil.i("alexdev   UnitLianXiActivity   oACTION_EXERCISE_OP");
            // remove takes the entry out so a code is handled only once. The index is looked up
            // now because earlier deletes may have shifted the rows.
            operate_index = indexOfFav(del_ids.remove(reqType));
            if (operate_index >= 0) {
                temp.favs.remove(operate_index);
                mMockTitleAdapter.remove(operate_index);
            }
            // Reset so no index from this reply is left behind.
            operate_index=-1;
        }
    }

    @Override
    public void onError(int reqType, Throwable throwable) {
        // Drops a failed delete's pending entry so del_ids does not keep it. For the fetch code 1
        // there is nothing to remove.
        del_ids.remove(reqType);

    }


    
}
