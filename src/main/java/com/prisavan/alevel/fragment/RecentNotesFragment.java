/*
 * Shows the signed-in user's recent notes as a paged list and lets a row open its PDF or toggle
 * its favorite flag. All requests go through the base fragment's action object, and replies come
 * back to onNext or onError, matched by the integer tag passed with each request. mKPoints.results
 * is the one list shared with FavNotesAdapter, so appending to it and notifying the adapter is
 * enough to redraw. The first page goes out when the view is created; later pages come from
 * onLoadMoreRequested through pullUp, using the last row's ref_val as a cursor.
 */
package com.prisavan.alevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.NotePdfActivity;
import com.prisavan.alevel.adapter.FavNotesAdapter;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.KPoints;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class RecentNotesFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final int ACTION_GET_KPOINTS = 1;

    private static final int ACTION_ADD_FAV = 11;
    private static final int ACTION_DEL_FAV = 12;

    /**
     * Starts at 1 for the first page; pullUp sets it to 3 and nothing sets it back, so every later
     * request is a next-page request.
     */
    int op_type = ACTION_GET_KPOINTS;
    /**
     * Page size sent with each request; a reply shorter than this ends load-more.
     */
    int count = 10;
    /**
     * Null for the first request; pullUp fills it from the last loaded row.
     */
    String ref_val;

    /**
     * Its results list is handed to the adapter in initView, so it must be the same instance for
     * the lifetime of the view.
     */
    KPoints mKPoints = new KPoints();

    Context mContext;

    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rv_kpoints;

    private FavNotesAdapter mAdapter;

    View view;

    private View notDataView;

    /**
     * Row whose favorite request is in flight, read back in onNext; only one is tracked, so a
     * second tap before the first reply overwrites it.
     */
    int operate_index = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so inflating and wiring the adapter happen once
        // even if onCreateView runs again.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
            initView();
        }
        // Fetches only while nothing is loaded, so a recreated view with rows already present does
        // not refetch; after an empty first reply it asks again.
        if (mKPoints.results.isEmpty()) {
            action.getMyRecentNotes(ACTION_GET_KPOINTS, op_type, count, ref_val);
        }
        return view;
    }

    @Override
    protected void initView() {
        rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The adapter gets mKPoints.results itself, not a copy, which is why onNext only appends
        // and notifies.
        mAdapter = new FavNotesAdapter(mContext, mKPoints.results);

        mAdapter.showFavbtn(false);

        // Scrolling to the end calls onLoadMoreRequested on this fragment.
        mAdapter.setOnLoadMoreListener(this, rv_kpoints);
        mAdapter.setSwipeEnable(false);
        rv_kpoints.setAdapter(mAdapter);

        rv_kpoints.setHasFixedSize(true);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btnDelete) {
                    // The adapter shares mKPoints.results, so one remove drops the row from both
                    // and later click positions index the same rows in both.
                    adapter.remove(position);
                } else if (view.getId() == R.id.rl_left) {
                    Intent intent = new Intent(mContext, NotePdfActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole clicked row goes to NotePdfActivity as a Serializable extra,
                    // together with the "Notes" download flag.
                    bundle.putSerializable("kpoint", mKPoints.results.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra("download_flag", "Notes");

                    startActivity(intent);
                }else if (view.getId() == R.id.favbtn) {
                    // Without a token the user is sent to login and no request is made.
                    if (Global.token == null) {
                        LoginActivity.start(mContext);
                        return;
                    }
                    // The request is chosen from the current flag, but the flag itself changes
                    // only when onNext gets the reply.
                    if(mKPoints.results.get(position).is_favorited==1){
                        action.notes_op(ACTION_DEL_FAV, mKPoints.results.get(position).id, "del_favorite");
                        operate_index = position;
                    }else{
                        action.notes_op(ACTION_ADD_FAV, mKPoints.results.get(position).id, "add_favorite");
                        operate_index = position;
                    }

                }
            }
        });

        notDataView = view.findViewById(R.id.id_empty_view);
        // The empty listener makes the empty view clickable so its taps are taken by it and do
        // nothing.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rv_kpoints.setEmptyView(notDataView);
    }

    @Override
    public void onNext(int mTag, Object result) {
        if (mTag == ACTION_GET_KPOINTS) {
            KPoints response = ((KPoints) ((BaseTypeResponse) result).data);

            // Every fetched row is marked favorited before display, so the first tap on any row
            // sends del_favorite.
            for (int i=0; i<response.results.size(); i++) {
                response.results.get(i).is_favorited = 1;
            }

            // With count 10: 10 rows re-enable load-more and append; 7 rows end load-more and
            // append; 0 rows end it and return; more than 10 only append.
            if (response.results.size() < count) {
                mAdapter.loadMoreEnd(true);
                if (response.results.size() == 0) return;
            }else if (response.results.size() == count) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            mKPoints.results.addAll(response.results);
            mAdapter.notifyDataSetChanged();
        }else if(ACTION_ADD_FAV==mTag){
            // Updates the row saved at tap time, not one found from the reply.
            mKPoints.results.get(operate_index).is_favorited = 1;
            mAdapter.notifyItemChanged(operate_index);
            LogUtil.i("devlog   StudyFragment4    ACTION_ADD_FAV   ");
        }
        else if(ACTION_DEL_FAV==mTag){
            mKPoints.results.get(operate_index).is_favorited = 0;
            mAdapter.notifyItemChanged(operate_index);

        }

    }

    @Override
    public void onError(int mTag, Throwable e) {
        // Only list fetches reset the load-more footer; failed favorite requests are just logged.
        if (mTag == ACTION_GET_KPOINTS) {
            mAdapter.loadMoreFail();
        }
        LogUtil.i("devlog   RecentNotesFragment   onError   " + mTag + "   " + e);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer rows than one page means the first page was short, so there is nothing more; e.g.
        // 6 rows end load-more, 10 rows call pullUp.
        if (mAdapter.getData().size() < count) {
            mAdapter.loadMoreEnd(true);
        }else {
            if (mKPoints.results.size() > 0) pullUp();
        }
    }

    // op_type 3 requests the page after the last loaded item
    private void pullUp() {
        op_type = 3;
        // The cursor is the ref_val of the last row shown.
        ref_val = mKPoints.results.get(mKPoints.results.size() - 1).ref_val;
        action.getMyRecentNotes(ACTION_GET_KPOINTS, op_type, count, ref_val);
    }
}
