/*
 * Shows the user's favorite documents and lets a row be opened or deleted. Every onCreateView
 * sends a fresh request, while the view and adapter are built only once. onNext replaces
 * favDocuments with the response and gives the adapter a copy of its list. The fragment's list and
 * the adapter's list are therefore separate, and row actions depend on the two staying in the same
 * order.
 */
package com.prisavan.alevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.SubKnowledgeActivity;
import com.prisavan.alevel.model.FavDocuments;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.adapter.DocumentsAdapter;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class FavPastPaperFragment extends com.prisavan.alevel.ui.base.BaseFragment {
    Context mContext;
    View view;
    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rv_kpoints;
    private DocumentsAdapter documentsAdapter;
    private View notDataView;
    /**
     * These are never reassigned, so the request always asks for the first page of 10 with no
     * cursor, and there is no load-more.
     */
    int op_type = 1;
    int count = 10;
    String ref_val;
    FavDocuments favDocuments = new FavDocuments();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
            initView();
        }
        // This sits outside the null check, so every return to the fragment reloads the list.
        action.getMyFavKpoints(1, op_type, count, ref_val);
        return view;

    }

    public static final int ACTION_GET_KPOINTS = 1;

    @Override
    public void onNext(int id, Object o) {
        if (id == ACTION_GET_KPOINTS) {
            BaseTypeResponse<FavDocuments> atr = (BaseTypeResponse<FavDocuments>) o;
            FavDocuments kpoints = atr.data;
            favDocuments=kpoints;
            // setNewData receives a new ArrayList, so later removals must be applied to
            // favDocuments.favs and to the adapter separately, as the delete handler does.
            documentsAdapter.setNewData(new ArrayList<>(kpoints.favs));
        }
    }

    /**
     * Load failures are ignored, and the list last shown stays on screen.
     */
    @Override
    public void onError(int id, Throwable throwable) {

    }

    @Override
    protected void initView() {
        rv_kpoints.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        documentsAdapter = new DocumentsAdapter(mContext, favDocuments.favs);
        documentsAdapter.setSwipeEnable(true);
        rv_kpoints.setAdapter(documentsAdapter);
        rv_kpoints.setHasFixedSize(true);
        // 单项选项事件接口
        documentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.btnDelete) {
                    // Removing the row from both lists keeps the position indexes aligned for the
                    // open action below.
                    favDocuments.favs.remove(position);
                    adapter.remove(position);
                } else if (view.getId() == R.id.rl_left) {
                    // Opens the document at the same index in favDocuments.favs, which matches the
                    // adapter row only while both lists are kept in step.
                    SubKnowledgeActivity.start(mContext,favDocuments.favs.get(position));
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
}
