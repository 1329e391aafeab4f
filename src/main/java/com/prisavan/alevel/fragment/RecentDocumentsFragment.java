/*
 * Shows a paged list of recent items, fetched in pages of ten through the inherited action and
 * appended to mKPoints.results, the list the adapter was built with. The first page is requested
 * once, when the view is first created, with op_type 1 and no ref_val. Each later page comes from
 * the adapter's load-more callback, with op_type 3 and the ref_val of the last loaded item. onNext
 * uses the page size to decide whether more pages may follow, and onError marks a failed load.
 */
package com.prisavan.alevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class RecentDocumentsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    public static final int ACTION_GET_KPOINTS = 1;
    private static final int ACTION_ADD_FAV = 11;
    private static final int ACTION_DEL_FAV = 12;

    View view;
    Context mContext;

    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rv_kpoints;

    private FavKPointsAdapter mAdapter;

    /**
     * Request mode: 1 for the first page. pullUp switches it to 3 for every later request, and
     * nothing sets it back.
     */
    int op_type = 1;
    /**
     * Page size. A response shorter than this is treated as the last page.
     */
    int count = 10;
    /**
     * Cursor for the next page, taken from the last loaded item. It is null on the first request.
     */
    String ref_val;

    FavKpoints mKPoints = new FavKpoints();
    private View notDataView;

    int operate_index = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initView and the first request
        // run once.
        if(view == null){
            // initView uses view, so it has to run after setContentView.
            view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
            initView();
            action.getMyRecentKpoints(ACTION_GET_KPOINTS, op_type, count,ref_val);
        }
        return view;
    }

    @Override
    protected void initView() {
        rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mAdapter = new FavKPointsAdapter(mContext, mKPoints.results);
        mAdapter.setOnLoadMoreListener(this, rv_kpoints);
        mAdapter.setSwipeEnable(false);
        rv_kpoints.setAdapter(mAdapter);
        rv_kpoints.setHasFixedSize(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete only removes the row from the adapter; no request is sent from here.
                if(view.getId() == R.id.btnDelete){
                    adapter.remove(position);
                }else if(view.getId() == R.id.rl_left){
                    Intent intent = new Intent();
                    intent.setClass(mContext, StudyUnitKnowledgeActivity.class);
                    intent.putExtra("title",mKPoints.results.get(position).topic_name);
                    intent.putExtra("PIN_ID",mKPoints.results.get(position).pin_id);
                    intent.putExtra("topic_id",Integer.valueOf(mKPoints.results.get(position).topic_id));
                    mContext.startActivity(intent);
                }

            }
        });

        notDataView = view.findViewById(R.id.id_empty_view);
        // An empty listener still makes the empty view clickable, so taps on it are consumed
        // there.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rv_kpoints.setEmptyView(notDataView);
    }

    @Override
    public void onNext(int type, Object object) {
        if(type == ACTION_GET_KPOINTS){
            BaseTypeResponse<FavKpoints> response = (BaseTypeResponse)object;
            FavKpoints kpoints = response.data;
            // For example, with 7 results loadMoreEnd(true) ends paging and hides the end footer,
            // then the 7 are appended. With 0 results paging ends and the method returns with
            // nothing to add.
            if(kpoints.results.size() < count){
                mAdapter.loadMoreEnd(true);
                if(kpoints.results.size() == 0) return;
            }else if(kpoints.results.size() == count){
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            mKPoints.results.addAll(kpoints.results);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int type, Throwable e) {
        // mAdapter is null until initView has run.
        if(type == ACTION_GET_KPOINTS && mAdapter != null){
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // If the adapter holds less than one page, for example 6 items, there is nothing more to
        // ask for.
        if(mAdapter.getData().size() < count){
            mAdapter.loadMoreEnd(true);
        }else if(mKPoints.results.size()>0){
            pullUp();
        }
    }

    private void pullUp(){
        op_type = 3;
        // Requires mKPoints.results to be non-empty, which onLoadMoreRequested checks before
        // calling.
        ref_val = mKPoints.results.get(mKPoints.results.size() - 1).ref_val;
        action.getMyRecentKpoints(ACTION_GET_KPOINTS, op_type, count,ref_val);
    }

}
