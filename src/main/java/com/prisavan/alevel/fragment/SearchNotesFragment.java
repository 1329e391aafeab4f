/*
 * Shows note search hits as a paged list and opens a tapped note in NotePdfActivity. startSearch
 * resets the list and page for a new keyword and requests page 1. onLoadMoreRequested requests the
 * next page. Replies reach onNext or onError, which act only when their request code equals
 * ACTION_SEARCH + 100 * key_nr. Each accepted page is appended to users, the list the adapter
 * shares, and the latest reply's total decides when paging ends. onCreateView must have run before
 * startSearch or any reply, because they use the adapter that initView creates.
 */
package com.prisavan.alevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.NotePdfActivity;
import com.prisavan.alevel.adapter.SearchNoteAdapter;
import com.prisavan.alevel.model.SearchNotes;
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.KPoint;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged search results of type "note".
 */

public class SearchNotesFragment extends com.prisavan.alevel.ui.base.BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set from getActivity() in onCreate, so it is null before that; the adapter, the login start
     * and the Intent all use it.
     */
    private Context mContext;
    View view;
    SearchNoteAdapter userAdapter;
    /**
     * The adapter holds this same list, so clear and addAll here change what it shows once
     * notifyDataSetChanged or setNewData is called.
     */
    public List<SearchNotes> users = new ArrayList<>();
    String type = "note";
    public static final int ACTION_SEARCH = 13;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    /**
     * One-based page last requested for the current keyword; onError steps it back when a later
     * page fails.
     */
    int page = 1;
    /**
     * Replaced by every accepted reply; its total is compared with users.size() to decide when
     * paging ends.
     */
    SearchResult result = new SearchResult();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so when the view is recreated the list, adapter and page
        // survive and initView does not run twice.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            initView();
        }
        return view;
    }


    @Override
    public void initView() {
        // initView reads rvSubject, so it has to run after setContentView has produced the layout.
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        userAdapter = new SearchNoteAdapter(mContext, users);
        rvSubject.setAdapter(userAdapter);
        rvSubject.setHasFixedSize(true);
        userAdapter.setOnLoadMoreListener(this, rvSubject);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Without a token the login screen opens and the note is not opened.
            if (Global.token==null){
                LoginActivity.start(mContext);
                return;
            }
            // Only the hit's id is copied into the KPoint sent under "kpoint"; "where" and
            // "download_flag" go along as plain extras.
            KPoint point = new KPoint();
            point.id = users.get(position).obj.id;
            Intent intent = new Intent(mContext, NotePdfActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("kpoint", point);
            intent.putExtras(bundle);
            intent.putExtra("where", "AE");
            intent.putExtra("download_flag", "Notes");

            startActivity(intent);
        });
    }

    @Override
    public void onLoadMoreRequested() {


        // The page is raised before the check; e.g. after page 1 with 20 of 45 hits this asks for
        // page 2, and once all 45 are held loadMoreEnd stops further requests.
        page++;
        if (users.size() >= result.total) {
            userAdapter.loadMoreEnd(true);
        } else {
            if (old_key != null && !TextUtils.isEmpty(old_key))
                action.search(ACTION_SEARCH + 100 * key_nr, old_key, type, page);
        }

    }

    /**
     * Keyword of the results now shown; startSearch compares against it, so repeating the same
     * keyword sends nothing.
     */
    String old_key;

    /**
     * Number of the keyword in old_key. It rides in the request code, so a late reply to an
     * earlier keyword is not mixed into this one's results.
     */
    int key_nr = 0;

    public void startSearch(String key) {
        LogUtil.i("devuser  TeacherSearchFragment  startSearch   key==" + key);
        if (key != null && !TextUtils.isEmpty(key)) {
            // only restart paging when the keyword changed
            if (old_key == null || (old_key != null && !old_key.equals(key))) {
                old_key = key;
                // Raising key_nr changes the request code, e.g. from 113 to 213 on the second
                // keyword, so replies still pending for the first keyword stop matching.
                key_nr++;
                page = 1;
                users.clear();
                // Handing the list over again also lets paging start afresh after loadMoreEnd.
                userAdapter.setNewData(users);
                action.search(ACTION_SEARCH + 100 * key_nr, key, type, page);
            }
        }
    }

    @Override
    public void onError(int action, Throwable e) {
        // A failed first page is left as is; for a later page the number is stepped back, e.g.
        // failing page 3 returns it to 2, so the next load-more asks for page 3 again.
        if (ACTION_SEARCH + 100 * key_nr == action && page > 1) {
            page--;
            userAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int action, Object response) {

        if (ACTION_SEARCH + 100 * key_nr == action) {
            BaseTypeResponse<SearchResult> result1 = (BaseTypeResponse<SearchResult>) response;
            // The reply is cast to BaseTypeResponse of SearchResult, so it has to carry that type
            // for this code.
            result = result1.data;
            // With no hits, only a toast is shown; startSearch has already emptied the list.
            if (result.total == 0) {
                showToast("搜索结果为空!");
                return;
            }
            if (type.equals("note")) {

                // results is turned back into a JSON string and parsed into a SearchNotes list.
                List<SearchNotes> results = JsonUtils.jsonToList(result.results.toString(), SearchNotes.class);

                users.addAll(results);
                userAdapter.notifyDataSetChanged();
                // Page 1 comes from startSearch, not the load-more footer, so only later pages end
                // the footer's loading state.
                if (page > 1) {
                    userAdapter.loadMoreComplete();

                }
            }

        }
    }
}
