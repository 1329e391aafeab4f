/*
 * Shows paged exercise search results for keywords passed to startSearch. startSearch ignores
 * empty or repeated keywords. Otherwise it raises key_nr, resets to page 1, empties the shared
 * list and sends a search tagged ACTION_SEARCH + 100 * key_nr. onNext and onError act only on
 * replies carrying the current tag. onNext converts the results to RevisionQuestion rows and
 * appends them, and onLoadMoreRequested asks for further pages until result.max_page is passed.
 * The list view and adapter are built once, when onCreateView first inflates the layout.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.adapter.ExerciseSearchAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.EasyDividerItemDecoration;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习题搜索结果列表
 */

public class ExerciseSearchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final int ACTION_SEARCH = 0xd;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    View view;
    private Context mContext;
    ExerciseSearchAdapter mAdapter;

    /**
     * Page most recently requested. It is 1 for a new keyword, raised by onLoadMoreRequested, and
     * stepped back when a later page fails.
     */
    int page = 1;
    String old_key;
    /**
     * Number of the keyword in old_key. It rides in the request code, so a late reply to an
     * earlier keyword is not mixed into this one's results.
     */
    int key_nr = 0;
    /**
     * Replaced by each matching reply; its max_page is the limit that onLoadMoreRequested checks.
     */
    SearchResult result = new SearchResult();
    /**
     * onNext appends results only while this equals "exercise".
     */
    String type = "exercise";

    List<RevisionQuestion> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            initView();
        }
        return view;
    }

    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ExerciseSearchAdapter(mContext, list);
        mAdapter.setOnLoadMoreListener(this, rvSubject);
        mAdapter.setExplainShow(true);
        rvSubject.addItemDecoration(new EasyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        rvSubject.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(3);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the check. For example, with max_page 3, a load-more after page 3
        // makes page 4, which exceeds 3, so paging ends and no request is sent.
        page += 1;
        if (result.max_page < page) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        if (old_key != null && !TextUtils.isEmpty(old_key)) {
            // Uses the current key_nr in the tag, for example 113 for the first keyword and 213
            // for the second.
            action.search(ACTION_SEARCH + 100 * key_nr, old_key, type, page);
        }
    }

    public void startSearch(String key) {
        LogUtil.i("alexdev  TeacherSearchFragment  startSearch   key==" + key);

        if (key == null || TextUtils.isEmpty(key)) {
            return;
        }
        if (old_key != null && old_key.equals(key)) {
            return;
        }
        old_key = key;
        key_nr++;
        page = 1;
        // The list is shared with the adapter and is cleared in place; handing it over again
        // lets paging start afresh after the previous search ended it.
        list.clear();
        // The null check lets startSearch reset the list before the adapter has been created.
        if (mAdapter != null) {
            mAdapter.setNewData(list);
        }
        action.search(ACTION_SEARCH + 100 * key_nr, key, type, page);
    }

    @Override
    public void onNext(int reqType, Object response) {
        if (ACTION_SEARCH + 100 * key_nr == reqType) {
            result = ((BaseTypeResponse<SearchResult>) response).data;
            if (type.equals("exercise")) {
                List<RevisionExamQuestion> temp = JsonUtils.jsonToList(result.results.toString(), RevisionExamQuestion.class);
                // list.size() is passed to the converter, giving it the number of rows already
                // shown.
                list.addAll(StudyHelper.revisionExamQuestionList2RevisionQuestionList(temp, list.size()));
                mAdapter.notifyDataSetChanged();
                // Only pages after the first come from load-more, so only those need the footer
                // completed.
                if (page > 1) {
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onError(int reqType, Throwable throwable) {
        // A failed first page changes nothing here. A failed later page is stepped back, so if
        // page 3 fails, page returns to 2 and the retry asks for 3 again.
        if (ACTION_SEARCH + 100 * key_nr == reqType && page > 1) {
            page -= 1;
            mAdapter.loadMoreFail();
        }
    }

    
}
