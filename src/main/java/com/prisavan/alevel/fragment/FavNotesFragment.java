/*
 * Shows the user's favorited notes as a paged list, and lets each row be opened, unfavorited or
 * favorited again. The first page is requested once, when the view is first built. Later pages
 * come from load-more, which sends the ref_val of the last loaded item as the cursor, with op_type
 * 3. onNext appends each page to mKPoints.results, the list the adapter was built on, and applies
 * favorite toggles whose request code carries the row index. onError only reports a failed page
 * load to the adapter.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.NotePdfActivity;
import com.prisavan.alevel.adapter.FavNotesAdapter;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.KPoints;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class FavNotesFragment extends com.prisavan.alevel.ui.base.BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    Context mContext;
    View view;

    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rv_kpoints;
    private FavNotesAdapter mAdapter;
    private View notDataView;
    /**
     * op_type 1 with a null ref_val asks for the first page; pullUp switches it to 3 for the pages
     * that follow.
     */
    int op_type = 1;
    /**
     * Page size; a page shorter than this marks the end of the list.
     */
    int count = 10;
    String ref_val;
    KPoints mKPoints = new KPoints();
    private static final int ACTION_ADD_FAV = 11;
    private static final int ACTION_DEL_FAV = 12;
    int operate_index = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view, adapter and first request are made once. A recreated view keeps the results
        // already loaded, and further pages come from load more.
        if (view == null) {
            view = setContentView(inflater,R.layout.fragment_favorite_empty_support);
            initView();
            action.getMyFavNotes(1, op_type, count, ref_val);
        }
        return view;
    }

    public static final int ACTION_GET_KPOINTS = 1;

    @Override
    public void onNext(int id, Object o) {
        if (id == ACTION_GET_KPOINTS) {
            BaseTypeResponse<KPoints> atr = (BaseTypeResponse<KPoints>) o;
            KPoints kpoints = atr.data;
            for(int i=0;i<kpoints.results.size();i++){
                // Every returned item is marked favorited, so its button shows the favorited
                // state.
                kpoints.results.get(i).is_favorited=1;
            }
            // Example with count 10: 7 items end load-more and are still appended, 0 items end it
            // and return, and 10 items keep load-more enabled.
            if (kpoints.results.size() < count) {
                mAdapter.loadMoreEnd(true);
                if (kpoints.results.size() == 0) {
                    return;
                }
            } else {
                if (kpoints.results.size() == count) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                }

            }
            mKPoints.results.addAll(kpoints.results);
            mAdapter.notifyDataSetChanged();
        }else if (id % 100 == ACTION_ADD_FAV && id > 100) {
            // The request code carries the row: ACTION_ADD_FAV + 100 * (row + 1).
            operate_index = id / 100 - 1;
            mKPoints.results.get(operate_index).is_favorited = 1;
            mAdapter.notifyItemChanged(operate_index);
            LogUtil.i("alexdoe   StudyFragment4    ACTION_ADD_FAV   ");
        } else if (id % 100 == ACTION_DEL_FAV && id > 100) {
            operate_index = id / 100 - 1;
            mKPoints.results.get(operate_index).is_favorited = 0;
            mAdapter.notifyItemChanged(operate_index);
        }
    }

    @Override
    public void onError(int id, Throwable throwable) {
        if (id == ACTION_GET_KPOINTS) {
            // Only a failed page load is reported; a failed favorite toggle leaves the row's state
            // unchanged.
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void initView() {
        rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter is built on mKPoints.results, which onNext appends to before notifying the
        // adapter.
        mAdapter = new FavNotesAdapter(mContext, mKPoints.results);
        mAdapter.setOnLoadMoreListener(this, rv_kpoints);
        mAdapter.setSwipeEnable(false);
        rv_kpoints.setAdapter(mAdapter);
        rv_kpoints.setHasFixedSize(true);
        // 单项选项事件接口
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.btnDelete) {
                    adapter.remove(position);
                } else if (view.getId() == R.id.rl_left) {
                    Intent intent = new Intent(mContext, NotePdfActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped note is passed whole as a Serializable extra under "kpoint".
                    bundle.putSerializable("kpoint", mKPoints.results.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra("download_flag", "Notes");
                    startActivity(intent);
                } else if (view.getId() == R.id.favbtn) {
                    // Without a login token the tap opens the login screen instead of sending a
                    // request.
                    if (Global.token == null) {
                        LoginActivity.start(mContext);
                    } else {
                        if(mKPoints.results.get(position).is_favorited==1){
                            // The row goes into the request code so onNext can update that row
                            // when the reply arrives; removing row 0, for example, sends 112.
                            action.notes_op(ACTION_DEL_FAV + 100 * (position + 1), mKPoints.results.get(position).id, "del_favorite");
                            operate_index = position;
                        }else {
                            action.notes_op(ACTION_ADD_FAV + 100 * (position + 1), mKPoints.results.get(position).id, "add_favorite");
                            operate_index = position;
                        }
                    }
                }
            }
        });
        notDataView = view.findViewById(R.id.id_empty_view);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rv_kpoints.setEmptyView(notDataView);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer loaded rows than a page means the first page was already the last, so load-more
        // ends without a request.
        if (mAdapter.getData().size() < count) {
            mAdapter.loadMoreEnd(true);
        } else {
            if (mKPoints.results.size() > 0) {
                pullUp();
            }
        }
    }

    private void pullUp() {
            op_type = 3;
            // The last loaded item's ref_val is the cursor for the next page; pullUp is only
            // called when the list is non-empty, so this index is valid.
            ref_val = mKPoints.results.get(mKPoints.results.size() - 1).ref_val;
        action.getMyFavNotes(1, op_type, count, ref_val);
    }
}
