/*
 * Runs a keyword search over questions and shows the results as a paged list that loads more on
 * scroll. startSearch resets the page, list and keyword number, then requests page 1.
 * onLoadMoreRequested asks for the next page or ends paging, and onNext appends the parsed
 * questions of the matching reply. The request code carries the keyword number, and onNext and
 * onError drop replies whose code does not match. The questions list is the adapter's data, so it
 * is changed in place and never swapped.
 */
package com.prisavan.alevel.ui.fragment;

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
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.adapter.HotAnswerAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HotAnswerSearchFragment  extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Base request code: a search sends 14 + 100 * key_nr, so the second keyword uses 214.
     */
    public static final int ACTION_SEARCH = 14;
    private Context mContext;
    View view;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    HotAnswerAdapter hotAnswerAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and appended to, never replaced.
     */
    public List<Question> questions = new ArrayList<Question>();
    String old_key;
    /**
     * Number of the keyword in old_key. It rides in the request code, so a late reply to an
     * earlier keyword is not mixed into this one's results.
     */
    int key_nr = 0;
    /**
     * onNext only handles "question", and no other value is assigned here.
     */
    String type="question";
    /**
     * 1-based page of the current keyword.
     */
    int page=1;
    /**
     * Each matching reply replaces this, and onLoadMoreRequested compares its max_page with the
     * next page.
     */
    SearchResult result=new SearchResult();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so initView runs once and the loaded results survive view
        // recreation.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            initView();
        }
        return view;
    }

    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        hotAnswerAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), questions);
        hotAnswerAdapter.openLoadAnimation();
        hotAnswerAdapter.setOnLoadMoreListener(this, rvSubject);
        rvSubject.setAdapter(hotAnswerAdapter);
        hotAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("question_id", questions.get(position).id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the check: with max_page 3 and page 3, page becomes 4, which
        // exceeds 3, so paging ends and the footer is hidden.
        page++;
        if(result.max_page<page){
            hotAnswerAdapter.loadMoreEnd(true);
        }else{
            // With no keyword yet, nothing is requested.
            if(old_key!=null&&!TextUtils.isEmpty(old_key))
                action.search(ACTION_SEARCH + 100 * key_nr, old_key,type,page);
        }
    }

    public void startSearch(String key){
        LogUtil.i("alexsmith  HotAnswerSearchFragment  startSearch   key=="+key);
        if(key!=null&&!TextUtils.isEmpty(key)){
            // Submitting the same keyword again does nothing, so its loaded pages are kept.
            if(old_key==null||(old_key!=null&&!old_key.equals(key))){
                old_key=key;
                key_nr++;
                page=1;
                questions.clear();
                // Same list again: the view is told it emptied and a loadMoreEnd from the old key is undone.
                hotAnswerAdapter.setNewData(questions);
                action.search(ACTION_SEARCH + 100 * key_nr, key,type,page);
            }
        }
    }

    @Override
    public void onNext(int actionId, Object o) {
        // Replies to an earlier keyword or to another action are ignored.
        if (ACTION_SEARCH + 100 * key_nr == actionId) {
            result = ((BaseTypeResponse<SearchResult>) o).data;
            if(type.equals("question")){
                // The raw results are turned back into JSON text and parsed into Question objects.
                List<Question> questionList=JsonUtils.jsonToList(result.results.toString(),Question.class);
                questions.addAll(questionList);
                hotAnswerAdapter.notifyDataSetChanged();
                // A page 1 reply is not a load-more, so there is nothing to complete.
                if(page>1){
                    hotAnswerAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onError(int i, Throwable throwable) {
        // Only a failed load-more is rolled back: if page 3 fails, page returns to 2 and the next
        // scroll asks for 3 again.
        if (ACTION_SEARCH + 100 * key_nr == i && page > 1) {
            page--;
            hotAnswerAdapter.loadMoreFail();
        }
    }
}
