/*
 * Shows a paged list of hot questions in the view's RecyclerView. The fetched items are kept in
 * the shared list Global.mQuestions, and the adapter reads from that same list. setAdapter must
 * run before initData, onRefresh or onLoadMoreRequested, because all of them use mAdapter. A
 * refresh resets page to 1 and replaces the list. A load-more raises page and appends to it. The
 * network callbacks restore the swipe-refresh and load-more states, and they move page back when a
 * later page fails.
 */
package com.prisavan.alevel.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.HotQuestionService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.hotanswer.activity.HotAnswerActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.adapter.HotAnswerAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.ui.view.IHotAnswerAtView;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.RecyclerViewUtil;

import java.util.HashMap;
import java.util.Map;

public class HotAnswerAtPresenter extends BasePresenter<IHotAnswerAtView> {
    /**
     * Stays null until setAdapter has run.
     */
    HotAnswerAdapter mAdapter;

    /**
     * Sent to the server as the page size. It is also the limit below which a response counts as
     * the last page.
     */
    int per_page = 10;
    /**
     * A 1-based page number. pullUp raises it before the request, and onError or onFail lower it
     * again when a page after the first fails, so a retry asks for the same page.
     */
    int page = 1;
    /**
     * Written with this. because the child-click lambda has a parameter of the same name that
     * hides this field.
     */
    int recogize_postion = -1;

    public HotAnswerAtPresenter(BaseAlevelActivity activity) {
        super(activity);
    }
    public void setAdapter(HotAnswerActivity hotAnswerActivity){
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is handed Global.mQuestions itself, so clearing or adding to that list shows
        // on screen once a notify call runs.
        mAdapter = new HotAnswerAdapter(hotAnswerActivity, Global.mQuestions);
        RecyclerViewUtil.changeItemAnimation(getView().getRecyclerView(), false);
        mAdapter.setOnLoadMoreListener(hotAnswerActivity, getView().getRecyclerView());
        getView().getRecyclerView().setAdapter(mAdapter);
        // A row tap opens QuestionDetailActivity with the id and has_red_dot of the question at
        // that position.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(mContext, QuestionDetailActivity.class);
            intent.putExtra("question_id", Global.mQuestions.get(i).id);
            intent.putExtra("has_red_dot", Global.mQuestions.get(i).has_red_dot);
            mContext.startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, recogize_postion) -> {
            if (view.getId() == R.id.iv_headimg) {
                // A user_type of "3" opens the teacher profile; any other value opens the ordinary
                // user profile.
                if (Global.mQuestions.get(recogize_postion).user.user_type.equals("3")) {
                    TeacherInfosActivity.start(mContext, Global.mQuestions.get(recogize_postion).user.id);
                } else {
                    UserInfoActivity.start(mContext, Global.mQuestions.get(recogize_postion).user.id);
                }
            }
            if (view.getId() == R.id.btn_voice_to_text) {
                // If the first voice's content is non-empty and ends with the end flag, the
                // transcript is cleared and only that row is redrawn, and the handler returns. For
                // example, content "hello SPEECH_RECOGNIZE_END_FLAG" becomes null. Otherwise the
                // position is recorded in the field.
                if (Global.mQuestions.get(recogize_postion).voices.size() > 0
                        && Global.mQuestions.get(recogize_postion).voices.get(0).content != null
                        && !TextUtils.isEmpty(Global.mQuestions.get(recogize_postion).voices.get(0).content)
                        && Global.mQuestions.get(recogize_postion).voices.get(0).content.endsWith("SPEECH_RECOGNIZE_END_FLAG")) {
                    Global.mQuestions.get(recogize_postion).voices.get(0).content = null;
                    mAdapter.notifyItemChanged(recogize_postion);
                    return;
                }
                this.recogize_postion = recogize_postion;
                Global.mQuestions.get(recogize_postion).voices.size();
            }
            if (view.getId() == R.id.iv_voice) {
                String id = Global.mQuestions.get(recogize_postion).id;

                LogUtil.i("appdev  HotAnswerAtPresenter   voicePlayer  start "+"");
            }
        });
    }

    /**
     * The shared list is cleared and redrawn before the fetch, so the old rows vanish at once
     * rather than when the response arrives.
     */
    public void initData(String grade, String subject,String status) {
        page = 1;
        Global.mQuestions.clear();
        mAdapter.notifyDataSetChanged();
        getHotQuestions(grade, subject, status);
    }
    public void getHotQuestions(String grade, String subject,String status) {
        LogUtil.i("appdev  AlevelAction   getHotQuestions   ");

        // Null filters are left out, while page and per_page are always sent. For example, grade
        // "A" with the other filters null on page 2 gives {grade=A, page=2, per_page=10}.
        Map<String, String> option = new HashMap<>();
        if (grade != null) {
            option.put("grade", grade);
        }
        if (subject != null) {
            option.put("subject", subject);
        }
        if (status != null){
            option.put("status",status);
        }
        option.put("page", String.valueOf(page));
        option.put("per_page", String.valueOf(per_page));
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class).getHotQuestions(option)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.i("appdev  AlevelAction   getHotQuestions   onError");
                        // After a first-page failure, the refresh spinner stops and load-more is
                        // turned back on, since onRefresh turned it off. After a later-page
                        // failure, page is rolled back, the load-more footer stops, and
                        // swipe-refresh is turned back on, since onLoadMoreRequested turned it
                        // off.
                        if (page == 1) {
                            getView().getSwipeRefreshLayout().setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            page--;
                            mAdapter.loadMoreComplete();
                            getView().getSwipeRefreshLayout().setEnabled(true);
                        }
                    }

                    @Override
                    public void onFail(BaseTypeResponse<HotQuestion> response) {
                        super.onFail(response);
                        if (page == 1) {
                            getView().getSwipeRefreshLayout().setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            page--;
                            mAdapter.loadMoreComplete();
                            getView().getSwipeRefreshLayout().setEnabled(true);
                        }
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> questionvoices) {
                        if (page == 1) {
                            getView().getSwipeRefreshLayout().setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            getView().getSwipeRefreshLayout().setEnabled(true);
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.loadMoreComplete();
                        }
                        HotQuestion hotQuestion = questionvoices.getResults();
                        // Fewer than per_page items marks the end of the data. With per_page 10, a
                        // page of 7 ends load-more and still appends the 7. A page of 0 returns
                        // before loadData, and on page 1 it redraws so the list cleared by
                        // initData shows empty.
                        if (hotQuestion.questions.size() < per_page) {
                            mAdapter.loadMoreEnd(true);
                            if (hotQuestion.questions.size() == 0) {
                                if (page == 1) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                        loadData(hotQuestion);
                    }
                });
    }

    /**
     * Page 1 replaces the list: the adapter's timers are cancelled and the cleared list is redrawn
     * before the new items go in. Later pages only append.
     */
    private void loadData(HotQuestion hotQuestion) {
        if (page == 1) {
            Global.mQuestions.clear();
            mAdapter.cancelAllTimers();
            mAdapter.notifyDataSetChanged();
            Global.mQuestions.addAll(hotQuestion.questions);
        } else {
            Global.mQuestions.addAll(hotQuestion.questions);
        }
        LogUtil.i("appdev2 handler1   MSG_QUESTION_GET  mQuestions==" + Global.mQuestions.size());
        if (Global.mQuestions != null && Global.mQuestions.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Load-more stays off while the refresh runs; the page-1 callbacks turn it back on.
     */
    public void onRefresh(String grade,String subject,String status) {
        mAdapter.setEnableLoadMore(false);
        initData(grade, subject,status);
    }


    /**
     * The page is raised before the request is sent; the failure callbacks undo this.
     */
    private void pullUp(String grade, String subject,String status) {
        page++;
        getHotQuestions(grade, subject,status);
    }

    /**
     * Swipe-refresh is off while more rows load. The callbacks turn it back on, or this method
     * does at once when there is nothing more to load. Fewer than per_page rows loaded means the
     * first page was already short, so no request is sent.
     */
    public void onLoadMoreRequested(String grade, String subject, String status) {
        getView().getSwipeRefreshLayout().setEnabled(false);
        LogUtil.i("appdev2   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        if (mAdapter.getData().size() < per_page) {
            mAdapter.loadMoreEnd(true);
            getView().getSwipeRefreshLayout().setEnabled(true);
        } else {
            if (Global.mQuestions.size() > 0) {
                pullUp(grade, subject,status);
            }
        }
    }

    /**
     * Lets the view redraw the list after Global.mQuestions changes.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void onStopPlaying() {}
}
