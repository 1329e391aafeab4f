/*
 * Lists the user's favourite knowledge points with load-more paging and opens a tapped one. The
 * first page is requested with op_type 1 when the view is first built. Each later page comes from
 * pullUp, which switches op_type to 3 and passes the ref_val of the last loaded item. Replies are
 * appended to mKPoints.results, the list handed to the adapter, and a page shorter than count ends
 * paging. A tap on the row's left part starts StudyUnitKnowledgeActivity with that item's topic
 * fields.
 */
package com.prisavan.alevel.ui.fragment;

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
import com.prisavan.alevel.R;
import com.prisavan.alevel.adapter.FavKPointsAdapter;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.FavKpoints;
import com.prisavan.alevel.ui.activity.StudyUnitKnowledgeActivity;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

/**
 * 收藏的文档列表fragment
 */

public class FavDocumentsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    public static final int ACTION_GET_KPOINTS = 1;
    private static final int ACTION_ADD_FAV = 0xb;
    private static final int ACTION_DEL_FAV = 0xc;

    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rv_kpoints;

    View view;

    Context mContext;
    private FavKPointsAdapter mAdapter;
    private View notDataView;


    /**
     * 1 for the first request; pullUp sets 3 for every later one.
     */
    int op_type = 1;
    /**
     * Page size. A reply with fewer items than this is taken as the last page.
     */
    int count = 10;
    FavKpoints mKPoints = new FavKpoints();
    /**
     * Null for the first request; afterwards the ref_val of the last item in mKPoints.results.
     */
    String ref_val;

    int operate_index = -1;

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
            // This runs only when the view is first built, so the first page is requested once.
            action.getMyFavKpoints(ACTION_GET_KPOINTS, op_type, count, ref_val);
        }
        return view;
    }

    @Override
    protected void initView() {
        rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FavKPointsAdapter(mContext, mKPoints.results);
        mAdapter.setOnLoadMoreListener(this, rv_kpoints);
        mAdapter.setSwipeEnable(false);
        rv_kpoints.setAdapter(mAdapter);
        rv_kpoints.setHasFixedSize(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btnDelete) {
                    // The adapter's data is mKPoints.results, so this one call removes the item.
                    adapter.remove(position);
                } else if (view.getId() == R.id.rl_left) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, StudyUnitKnowledgeActivity.class);
                    intent.putExtra("title", mKPoints.results.get(position).topic_name);
                    intent.putExtra("PIN_ID", mKPoints.results.get(position).pin_id);
                    intent.putExtra("topic_id", Integer.valueOf(mKPoints.results.get(position).topic_id));
                    mContext.startActivity(intent);
                }
            }
        });

        //订阅EmptyView逻辑
        notDataView = view.findViewById(R.id.id_empty_view);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rv_kpoints.setEmptyView(notDataView);
    }

    @Override
    public void onNext(int reqType, Object response) {
        if (reqType == ACTION_GET_KPOINTS) {
            FavKpoints fav = ((BaseTypeResponse<FavKpoints>) response).data;
            // With count 10: a reply of 10 items keeps load-more open. A reply of 7 ends paging
            // but is still appended. A reply of 0 ends paging and returns without appending or
            // notifying.
            if (fav.results.size() < count) {
                mAdapter.loadMoreEnd(true);
                if (fav.results.size() == 0) {
                    return;
                }
            } else if (fav.results.size() == count) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            mKPoints.results.addAll(fav.results);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A shown list shorter than count means no full page has arrived, so paging ends without a
     * request. The size check before pullUp guards its read of the last item.
     */
    @Override
    public void onLoadMoreRequested() {
        //load more
        if (mAdapter.getData().size() < count) {//如果当前页的数量不够一页
            mAdapter.loadMoreEnd(true);
            return;
        }
        if (mKPoints.results.size() > 0) {
            pullUp();
        }
    }

    private void pullUp() {
        op_type = 3;
        ref_val = mKPoints.results.get(mKPoints.results.size() - 1).ref_val;
        action.getMyFavKpoints(ACTION_GET_KPOINTS, op_type, count, ref_val);
    }

    @Override
    public void onError(int reqType, Throwable throwable) {
        if (reqType == ACTION_GET_KPOINTS) {
            // Marks the load-more footer as failed so it can be retried. A failed first request
            // takes the same path.
            mAdapter.loadMoreFail();
        }
    }
}
