/*
 * Searches open courses by keyword and pages through the results in a list with load-more.
 * startSearch requests page 1 for a new keyword, onLoadMoreRequested asks for the next page, and
 * onNext appends each reply to opencourses, the list the adapter was built with. Each request code
 * carries the keyword's number, so only replies for the latest keyword are used. onError either
 * steps back a failed page or lets the same keyword be searched again.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.opencourse.OpenCourses;
import com.prisavan.alevel.ui.adapter.OpenCoursesAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开课搜索
 */
public class OpenCourseSearchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    public static final int ACTION_SEARCH = 15;
    View view;

    private Context mContext;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    OpenCoursesAdapter openClassAdapter;


    String type = "opencourse";

    int page = 1;
    /**
     * Holds the latest reply; its max_page bounds load-more paging.
     */
    SearchResult result = new SearchResult();

    public List<OpenCourses> opencourses = new ArrayList<OpenCourses>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            initView();

        }
        return view;
    }


    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        openClassAdapter = new OpenCoursesAdapter(mContext, opencourses);
        openClassAdapter.setOnLoadMoreListener(this,rvSubject);
        rvSubject.setHasFixedSize(true);
        rvSubject.setAdapter(openClassAdapter);
        rvSubject.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the check. For example, with max_page 3 and page 3, page becomes
        // 4, exceeds max_page, and the list reports the end instead of sending a request.
        page+=1;
        if(result.max_page<page){
            openClassAdapter.loadMoreEnd(true);
        }else{
            if(old_key!=null&&!TextUtils.isEmpty(old_key)){
                action.search(ACTION_SEARCH + 100 * key_nr, old_key,type,page);
            }
        }
    }

    String old_key;

    /**
     * Number of the keyword in old_key. It rides in the request code, so a late reply to an
     * earlier keyword is not mixed into this one's results.
     */
    int key_nr = 0;

    public void startSearch(String key) {
        LogUtil.i("devuser  HotAnswerSearchFragment  startSearch   key==" + key);
        if(key==null||TextUtils.isEmpty(key)){
            return;
        }
        // A repeated keyword is ignored so page 1 is not fetched twice; a different keyword gets
        // the next key_nr.
        if(old_key==null||(old_key!=null&&!old_key.equals(key))){
            old_key = key;
            key_nr++;
        }else{
            return;
        }
        page=1;
        opencourses.clear();
        // The adapter exists only after initView, so a search started before the view is built
        // just clears the list.
        if(openClassAdapter!=null){
            openClassAdapter.setNewData(opencourses);
        }
        action.search(ACTION_SEARCH + 100 * key_nr, key,type,page);
    }


    @Override
    public void onNext(int action, Object obj) {
        // For example, the third distinct keyword sends code 15 + 100 * 3 = 315. Once a fourth
        // keyword raises key_nr, a late 315 reply no longer matches and is dropped.
        if (ACTION_SEARCH + 100 * key_nr == action) {
            BaseTypeResponse data = (BaseTypeResponse) obj;
            result = (SearchResult) data.data;
            if(type.equals("opencourse")){
                List<OpenCourses> response = JsonUtils.jsonToList(result.results.toString(), OpenCourses.class);
                opencourses.addAll(response);
                openClassAdapter.notifyDataSetChanged();
                // Only pages after the first are started by load-more, so only they need
                // loadMoreComplete.
                if(page>1){
                    openClassAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onError(int code, Throwable throwable) {
        // On a failed later page, page is rolled back so the next load-more asks for the same page
        // again. On a failed first page, old_key is cleared so startSearch accepts the same
        // keyword again.
        if(page>1){
            page-=1;
            openClassAdapter.loadMoreFail();
        }else{
            old_key = null;
        }
    }
}
