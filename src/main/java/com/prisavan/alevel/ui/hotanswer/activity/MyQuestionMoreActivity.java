/*
 * Shows one of the user's paged lists, picked by the "tab" extra: own questions (narrowed by
 * "status"), own answers, or questions aimed at the user. It has no presenter: initData steps the
 * page and calls the matching request on the base class's action. onNext hands results to
 * loadData, which adds year header rows and sets the load-more state. onError steps the page back
 * so a retry asks for the same page.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.hotanswer.adapter.MyQuestionSection;
import com.prisavan.alevel.ui.hotanswer.adapter.MyQuestionSectionAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionMoreActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.rv_subject) RecyclerView rvSubject;

    private Context mContext;
    /**
     * Page is 0 until the first request, because initData increments it before each call, so the
     * first request asks for page 1 of 10 items.
     */
    int per_page = 10;
    int page =0;
    /**
     * This default is replaced in initIntent by the "tab" extra; callers must pass that extra,
     * because initData calls equals on it.
     */
    String tab = "questions";
    String status;
    private static final int ACTION_GET_QUESTION_LIST = 11;
    private static final int ACTION_GET_QUESTION_LIST_UP = 12;

    /**
     * Passed to setNotDoAnimationCount; with 0, no rows are excluded from the load animation.
     */
    private int mFirstPageItemCount = 0;
    MyQuestionSectionAdapter hotAnswerAdapter;
    private List<MyQuestionSection> mData = new ArrayList<>();
    /**
     * Years that already have a header, kept across pages, so a year spanning two pages gets only
     * one header.
     */
    private List<String> years = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recyclerview;
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initIntent() {
        tab = getIntent().getStringExtra("tab");
        status = getIntent().getStringExtra("status");

    }

    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(R.string.my_question);
        // The title depends on tab and, for questions, on status; other combinations keep the base
        // class's title.
        if(tab != null && tab.equals("questions")){
            if(status != null && status.equals("unfinished")){
                setTitle(R.string.unsolved);
            }else if(status != null && status.equals("finished")){
                setTitle(R.string.solved);
            }
        }else if(tab != null && tab.equals("answers")){
            setTitle(R.string.my_answered);
        }else if(tab != null && tab.equals("at_questions")){
            setTitle(R.string.asked_me);
        }


    }

    @Override
    public void initData() {
        page++;

        if(tab.equals("questions")){
            action.getMyQuestions(ACTION_GET_QUESTION_LIST,page,per_page,status);
        }else if(tab.equals("answers")){
            action.getMyAnswered(ACTION_GET_QUESTION_LIST,page,per_page,status);
        }else if(tab.equals("at_questions")){
            action.getMyAtQuestions(ACTION_GET_QUESTION_LIST,page,per_page,status);
        }

    }

    @Override
    public void onError(int actionCode, Throwable response) {
        super.onError(actionCode, response);
        // Re-enables load-more and marks it failed so the user can retry. The page counter is
        // stepped back so the retry requests the same page.
        page--;
        hotAnswerAdapter.setEnableLoadMore(true);
        hotAnswerAdapter.loadMoreFail();

    }

    @Override
    public void onNext(int actionCode, Object response) {
        // Only list results are handled; any other action code is ignored.
        if (ACTION_GET_QUESTION_LIST == actionCode) {
            BaseTypeResponse<HotQuestion> resp = (BaseTypeResponse<HotQuestion>) response;
            HotQuestion detailsBean = resp.data;
            loadData(detailsBean);
        }
    }

    @Override
    public void initView() {
        mContext = this;

        rvSubject.setFocusable(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvSubject.setLayoutManager(manager);
        // The adapter shares mData, so loadData appends to that list and then calls
        // notifyDataSetChanged instead of handing over new data.
        hotAnswerAdapter = new MyQuestionSectionAdapter(this,R.layout.item_hotquestion_with_title, R.layout.item_my_question_head, mData);

        hotAnswerAdapter.openLoadAnimation();
        hotAnswerAdapter.setOnLoadMoreListener(this,rvSubject);

        rvSubject.setAdapter(hotAnswerAdapter);
        hotAnswerAdapter.setNotDoAnimationCount(mFirstPageItemCount);
        hotAnswerAdapter.openLoadAnimation(3);

        hotAnswerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mData directly, which works because the adapter displays that
            // same list.
            MyQuestionSection question = mData.get(position);
            // year headers are not clickable
            if (question.isHeader){
                return;
            };
            Intent intent = new Intent(mContext,QuestionDetailActivity.class);
            intent.putExtra("question_id",question.t.id);
            mContext.startActivity(intent);
        });
    }


    /**
     * A short page ends load-more, and an empty page returns before adding rows; a full page turns
     * load-more back on. Example with per_page 10: 10 items enables load-more, 4 items ends it and
     * still adds the 4 rows, 0 items ends it and adds nothing.
     */
    private void loadData(HotQuestion list) {
        if (list.questions.size() <per_page) {
            hotAnswerAdapter.loadMoreEnd(true);
            if(list.questions.size() == 0){
                return;
            }
        } else if(list.questions.size() ==per_page){
            hotAnswerAdapter.setEnableLoadMore(true);
        }


        // group questions under a header per creation year
        for(int i = 0;i < list.questions.size(); i++){
            Question question = list.questions.get(i);
            String year = DateUtil.getYearFromTimestamp(question.created_at);
            LogUtil.i("tester loadData     year=="+year+",years.toString()=="+ years.toString());
            // Example: items from years A, A, B give header A, item, item, header B, item; a later
            // page item from year B adds no new header.
            if(years.contains(year) == false){
                years.add(year);
                mData.add(new MyQuestionSection(true,year,true));
            }
            mData.add(new MyQuestionSection(question));
        }
        hotAnswerAdapter.notifyDataSetChanged();
        hotAnswerAdapter.loadMoreComplete();
    }


    @Override
    public void onLoadMoreRequested() {
        LogUtil.i("tester2   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Every branch ends by calling initData; the first branch also ends load-more beforehand.
        // getData counts header rows too, so a short list with headers can still reach 10.
        if (hotAnswerAdapter.getData().size() < per_page) {
            hotAnswerAdapter.loadMoreEnd(true);
        }else {
            if(mData.size() >0){
                initData();
                return;
            }
        }
        initData();
    }
}
