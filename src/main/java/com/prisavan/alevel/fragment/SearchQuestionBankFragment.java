/*
 * Shows question-bank search hits as a paged list and opens a tapped question in StudyActivity.
 * newInstance stores the keyword under "kw", and the first onCreateView reads it into old_key and
 * requests page 1 with key_nr still 0. Later keywords go through startSearch, which raises key_nr
 * and resets the list. onLoadMoreRequested fetches further pages, and onNext and onError act only
 * on replies whose code is ACTION_SEARCH + 100 * key_nr, appending to users, the list the adapter
 * shares.
 */
package com.prisavan.alevel.fragment;

import android.content.Context;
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
import com.prisavan.alevel.activity.StudyActivity;
import com.prisavan.alevel.adapter.QuestionBankAdapter;
import com.prisavan.alevel.model.QuestionBank;
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged search results of type "question"; the initial keyword comes from the "kw" argument.
 */

public class SearchQuestionBankFragment extends com.prisavan.alevel.ui.base.BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private Context mContext;
    View view;
    QuestionBankAdapter userAdapter;
    /**
     * Same list object as the adapter's, so changes here show after notifyDataSetChanged or
     * setNewData.
     */
    public List<QuestionBank> users = new ArrayList<>();
    String type = "question";
    public static final int ACTION_SEARCH = 13;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    /**
     * One-based page last asked for the current keyword; onError decrements it when a later page
     * fails.
     */
    int page = 1;
    SearchResult result = new SearchResult();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so the argument search below runs only on the first
        // onCreateView.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The argument keyword becomes old_key, so a later startSearch with the same word
                // does nothing and these first results stay.
                old_key = bundle.getString("kw");
            }
            initView();
            LogUtil.i("devuser  TeacherSearchFragment  onCreateView   old_key==" + old_key);
            // Runs after initView so the adapter exists for the reply; key_nr is left at 0 here,
            // so this request's code is 13 and a later startSearch moves it to 113.
            if (old_key != null && !TextUtils.isEmpty(old_key)) {
                page = 1;
                users.clear();
                action.search(ACTION_SEARCH + 100 * key_nr, old_key, type, page);
            }
        }
        return view;
    }

    /**
     * The keyword is stored in the arguments Bundle, which the platform keeps when it recreates
     * the fragment, and onCreateView reads it back from there.
     */
    public static SearchQuestionBankFragment newInstance(String query) {
        SearchQuestionBankFragment fragment = new SearchQuestionBankFragment();
        Bundle args = new Bundle();
        args.putString("kw", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        userAdapter = new QuestionBankAdapter(mContext, users);
        rvSubject.setAdapter(userAdapter);
        rvSubject.setHasFixedSize(true);
        userAdapter.setOnLoadMoreListener(this, rvSubject);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            // With no token the login screen opens instead of the question.
            if (Global.token == null) {
                LoginActivity.start(mContext);
                return;
            }
            // The first label is passed when the hit has any, otherwise an empty string, along
            // with a detail page address built from the hit's obj.id.
            if (users.get(position).labels.size()>0)
            StudyActivity.start(mContext, String.format("https://iapp.learnhub.example/android/pages/question/questiondetail2?id=%s", users.get(position).obj.id),users.get(position).labels.get(0));
            else
            StudyActivity.start(mContext, String.format("https://iapp.learnhub.example/android/pages/question/questiondetail2?id=%s", users.get(position).obj.id),"");
        });
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil.i("devuser  TeacherSearchFragment  onLoadMoreRequested   old_key==" + old_key);

        // The page is raised before checking; e.g. 10 of 30 hits held after page 1 leads to a
        // request for page 2.
        page++;
        if (users.size() >= result.total) {
            userAdapter.loadMoreEnd(true);
        } else {
            if (old_key != null && !TextUtils.isEmpty(old_key))
                action.search(ACTION_SEARCH + 100 * key_nr, old_key, type, page);
        }

    }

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
                // Raising key_nr changes the code, e.g. 13 to 113 on the first typed keyword, so
                // replies to the argument search are then ignored.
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
        // A failed later page is rolled back, e.g. page 2 back to 1, so the next load-more asks
        // for page 2 again; first-page failures change nothing.
        if (ACTION_SEARCH + 100 * key_nr == action && page > 1) {
            page--;
            userAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int action, Object response) {

        if (ACTION_SEARCH + 100 * key_nr == action) {
            BaseTypeResponse<SearchResult> result1 = (BaseTypeResponse<SearchResult>) response;
            // Kept whole so its total can end paging in onLoadMoreRequested.
            result = result1.data;
            // With no hits, only a toast is shown; startSearch has already emptied the list.
            if (result.total == 0) {
                showToast("搜索结果为空!");
                return;
            }
            if (type.equals("question")) {

                List<QuestionBank> results = JsonUtils.jsonToList(result.results.toString(), QuestionBank.class);

                users.addAll(results);
                userAdapter.notifyDataSetChanged();
                // Page 1 does not come from the load-more footer, so only later pages end its
                // loading state.
                if (page > 1) {
                    userAdapter.loadMoreComplete();

                }
            }

        }
    }
}
