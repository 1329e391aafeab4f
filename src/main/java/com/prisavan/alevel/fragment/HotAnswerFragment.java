/*
 * Shows a pageable list of hot questions filtered by grade, subject and status, and lets the user
 * open a question, its author's profile or a report page. Filter choices come from the JSON in
 * Global.hotAnswerFilter; popups and a horizontal subject strip store both a list position and a
 * server id for each filter. getData resets paging and clears the shared Global.mQuestions list,
 * then getHotQuestions fetches a page whose callbacks fill that list through loadData. Load-more
 * raises page through pullUp, and pull-to-refresh and load-more switch each other off until a
 * response arrives. EventBus messages can trigger a reload or a redraw.
 */
package com.prisavan.alevel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.CommonWebActivity;
import com.prisavan.alevel.ui.hotanswer.activity.PhotoQuestionActivity;
import com.prisavan.alevel.adapter.ChangeGradeAdapter;
import com.prisavan.alevel.adapter.ChangeStatusAdapter;
import com.prisavan.alevel.adapter.ChangeSubjectAdapter;
import com.prisavan.alevel.api.HotQuestionService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.study.GradeInfo;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.ui.hotanswer.activity.MyTiwenActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.adapter.HotAnswerAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.RecyclerViewUtil;
import com.prisavan.alevel.utils.ScreenUtil;
import com.prisavan.alevel.widget.viewpager.SpacingDecoration;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the load-more listener of the question adapter and the refresh listener of the
 * swipe layout, so both gestures end up in getData or pullUp.
 */
public class HotAnswerFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Request code that onNext and onError match on; no other code is handled.
     */
    public final static int ACTION_SEARCH = 14;

    Button btnCancel;
    ImageView btnCancel2;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_right0)
    ImageView btnRight0;
    private LinearLayout ll_popup, ll_popup2, ll_popup_report;
    View view ;
    ChangeGradeAdapter rewardMoneyAdapter;
    ChangeStatusAdapter changeStatusAdapter;
    @BindView(R.id.ib_photo_question)
    FloatingActionButton ibPhotoQuestion;
    ImageView ivCancel;
    HotAnswerAdapter mAdapter;
    String old_key;
    TextView tvReport;

    @BindView(R.id.rl_grade_filter)
    LinearLayout rlGradeFilter;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.rl_filter_grade)
    RelativeLayout rlFilterGrade;
    @BindView(R.id.tv_statue)
    TextView tvStatue;
    @BindView(R.id.rl_filter_statue)
    RelativeLayout rlFilterStatue;
    @BindView(R.id.rv_questions)
    RecyclerView rvQuestions;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_topbar_title)
    TextView tvTitle;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    RecyclerView rv_money;
    RelativeLayout parent;
    RelativeLayout parent2;
    RelativeLayout parent_report;
    RecyclerView rv_money2;
    private Context mContext;
    /**
     * Page size sent as per_page; a response shorter than this marks the last page.
     */
    int per_page = 10;
    private String[] headers = new String[2];

    public List<GradeInfo> grades = new ArrayList<>();
    private List<SubjectsInfo> subjects = new ArrayList<>();
    private List<Filters.HotAnswerFilter.HotAnswerStatuseFilter> statuses = new ArrayList<>();
    /**
     * Positions into grades, subjects and statuses that the adapters show as selected; subject_id
     * is set to -1 after a grade change so no subject chip is highlighted.
     */
    private int grade_id=0, subject_id=0, status_id=0;
    public List<Question> questions = new ArrayList<>();
    /**
     * onNext only parses search results while this holds "question".
     */
    String type = "question";
    /**
     * One-based page number sent with each request; getData resets it to 1, pullUp raises it and a
     * failed load-more lowers it again.
     */
    int page = 1;
    /**
     * Raised by getData so that responses to requests made before it are ignored.
     */
    private int requestSeq = 0;
    SearchResult result = new SearchResult();
    /**
     * Replaced in initView by the parsed Global.hotAnswerFilter, which supplies the grade list
     * (each grade with its own subjects) and the status list.
     */
    Filters.HotAnswerFilter hotAnswerFilter = new Filters.HotAnswerFilter();

    /**
     * Registers for EventBus here and unregisters in onDestroy, so events reach the fragment for
     * its whole life, even while its view is not shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        LogUtil.i("devlog2  HotAnswerActivity onEventMainThread  msg==" + msg);
        // A newly added question reloads from page 1; the other two messages only redraw the rows
        // already loaded.
        if (msg.equals("event_question_added")) {
            getData();
        }else if (msg.equals("fefresh_hotanswer_comments")){
            notifyDataSetChanged();
        }else if (msg.equals("fefresh_hotanswer_red_dot")){
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field, so initView and its first request run once per
        // fragment instance, not on every view recreation.
        if(view == null){
            view = setContentView(inflater, R.layout.fragment_hotanswer);
            initView();
        }
        return view;
    }


    /**
     * Position of the row whose voice-to-text button was last pressed; -1 until then.
     */
    int recogize_postion = -1;
    @Override
    public void initView() {
        // Fills grades and statuses and starts with the subjects of grade 0; the first position of
        // each list names the labels, so empty lists from the filter JSON would throw here.
        hotAnswerFilter = JsonUtils.jsonToBean(Global.hotAnswerFilter, Filters.HotAnswerFilter.class);
        grades.addAll(hotAnswerFilter.grades);
        statuses.addAll(hotAnswerFilter.statuses);
        tvGrade.setText(grades.get(grade_id).name);
        tvStatue.setText(statuses.get(status_id).name);
        subjects.addAll(hotAnswerFilter.grades.get(grade_id).subjects);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        rvSubject.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        subjectAdapter = new ChangeSubjectAdapter((BaseActivity) getActivity(), subjects);
        subjectAdapter.openLoadAnimation();
        subjectAdapter.setSelectItem(subject_id);
        rvSubject.setAdapter(subjectAdapter);
        // Tapping the selected subject again does nothing; a new subject stores its server id and
        // reloads from page 1.
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (subject_id!=position){
                    subject_id = position;
                    subject = subjects.get(position).id;
                    subjectAdapter.setSelectItem(position);
                    getData();
                }
            }
        });

        // This adapter is bound to questions, but initData replaces it right away with one bound
        // to Global.mQuestions.
        rvQuestions.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new HotAnswerAdapter((BaseActivity)getActivity(), questions);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, rvQuestions);
        rvQuestions.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, QuestionDetailActivity.class);
            intent.putExtra("question_id", Global.mQuestions.get(position).id);
            mContext.startActivity(intent);
        });
        initData();
    }

    /**
     * Builds the adapter that is actually used, backed by the shared Global.mQuestions list, so
     * the positions passed to click listeners index that same list; it ends with the first
     * request.
     */
    public void initData() {
        mAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), Global.mQuestions);
        RecyclerViewUtil.changeItemAnimation(rvQuestions, false);
        mAdapter.setOnLoadMoreListener(this, rvQuestions);
        rvQuestions.setAdapter(mAdapter);
        // Opens the detail page with the question id and its red-dot flag.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, QuestionDetailActivity.class);
            intent.putExtra("question_id", Global.mQuestions.get(position).id);
            intent.putExtra("has_red_dot", Global.mQuestions.get(position).has_red_dot);
            mContext.startActivity(intent);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_headimg) {
                // Authors with user_type "3" open the teacher page; all others open the student
                // profile.
                if (Global.mQuestions.get(position).user.user_type.equals("3")) {
                    TeacherInfosActivity.start(mContext, Global.mQuestions.get(position).user.id);
                } else {
                    //学生信息
                    UserInfoActivity.start(mContext, Global.mQuestions.get(position).user.id);
                }
            }
            if (view.getId() == R.id.btn_voice_to_text) {
                // When the first voice note's text already ends with the end flag, a second tap
                // clears that text and redraws the row; otherwise only the row position is
                // recorded.
                if (Global.mQuestions.get(position).voices.size() > 0 && Global.mQuestions.get(position).voices.get(0).content != null
                        && !TextUtils.isEmpty(Global.mQuestions.get(position).voices.get(0).content) &&
                        Global.mQuestions.get(position).voices.get(0).content.endsWith("SPEECH_RECOGNIZE_END_FLAG")) {
                    Global.mQuestions.get(position).voices.get(0).content = null;
                    mAdapter.notifyItemChanged(position);
                    return;
                }
                recogize_postion = position;
                Global.mQuestions.get(position).voices.size();

            } else if (view.getId() == R.id.iv_voice) {
                 String question_id = Global.mQuestions.get(position).id;
                LogUtil.i("devlog  HotAnswerAtPresenter   voicePlayer  start ");
            }else if (view.getId() == R.id.iv_more) {
                // The report popup gets the author and question ids of the tapped row.
                showReportPop(Global.mQuestions.get(position).user.id,Global.mQuestions.get(position).id);
            }
        });
        getData();
    }

    private PopupWindow pop_report = null;
    /**
     * The popup and its views are built on first use and kept; the click listeners are set again
     * on every call so they capture the current user_id and question_id.
     */
    private void showReportPop(String user_id, String question_id) {

        if (pop_report == null) {
            pop_report = new PopupWindow(mContext);

            View view = getLayoutInflater().inflate(R.layout.pop_report, null);

            pop_report.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            pop_report.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            pop_report.setBackgroundDrawable(new BitmapDrawable());
            pop_report.setFocusable(true);
            pop_report.setOutsideTouchable(true);
            pop_report.setContentView(view);
            pop_report.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            parent_report = (RelativeLayout) view.findViewById(R.id.parent);
            ll_popup_report = (LinearLayout) view.findViewById(R.id.ll_popup);
            tvReport=view.findViewById(R.id.tv_report);
            btnCancel=view.findViewById(R.id.btn_cancel);
        }

        tvReport.setOnClickListener(v -> {
            // Without a token the user is sent to login and the popup stays open.
            if (Global.token==null){
                LoginActivity.start(mContext);
                return;
            }
            // The report page address carries the author id and question id; the page opens in
            // CommonWebActivity and the popup closes.
            String report_url = String.format("https://reports.example/android/pages/public/report?type=%s&uid=%s&qid=%s&cid=%s","2",user_id, question_id,"0");
            CommonWebActivity.start(mContext, report_url, getString(R.string.app_report));
            pop_report.dismiss();
            ll_popup_report.clearAnimation();
        });

        // The window fills the screen, so taps outside the sheet land on this parent layout and
        // close it, as the cancel button does.
        parent_report.setOnClickListener(v -> {

            pop_report.dismiss();
            ll_popup_report.clearAnimation();
        });

        btnCancel.setOnClickListener(v -> {

            pop_report.dismiss();
            ll_popup_report.clearAnimation();
        });

        // The sheet slides in from the bottom each time the popup is shown.
        ll_popup_report.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        pop_report.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);

    }
    /**
     * Casts the response data to SearchResult and, for type "question", parses its results into
     * Question objects appended to questions before redrawing; load-more is only marked complete
     * for pages after the first.
     */
    @Override
    public void onNext(int requestCode, Object result) {
        switch (requestCode) {
            case ACTION_SEARCH:
                this.result = (SearchResult) ((BaseTypeResponse) result).data;
                if (type.equals("question")) {
                    List<Question> newQuestions;
                    newQuestions = JsonUtils.jsonToList(this.result.results.toString(), Question.class);
                    questions.addAll(newQuestions);
                    mAdapter.notifyDataSetChanged();
                    if (page > 1) {
                        mAdapter.loadMoreComplete();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, Throwable error) {
        switch (requestCode) {
            case ACTION_SEARCH:
                break;
        }
    }

    /**
     * Starts over from page 1: raising requestSeq makes callbacks of any request still running
     * return early, and the list is emptied and redrawn before the fetch so old rows vanish at
     * once.
     */
    public void getData() {
        page = 1;
        requestSeq++;
        // Turns pull-to-refresh back on in case a load-more had switched it off.
        swipeRefreshLayout.setEnabled(true);
        Global.mQuestions.clear();
        mAdapter.notifyDataSetChanged();
        getHotQuestions(grade, subject, status);
    }


    /**
     * Load-more is switched off so it cannot start while page 1 is loading; the page-1 branches of
     * the response callbacks turn it back on.
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    @OnClick({R.id.btn_right, R.id.btn_right0, R.id.ib_photo_question,R.id.rl_filter_statue,R.id.rl_filter_grade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right0:
                // Without a token a login prompt is shown instead of the user's own questions.
                if (Global.token==null){
                    showLoginTipWin();
                    return;
                }
                //我的提问
                startActivity(new Intent(mContext, MyTiwenActivity.class));
                break;
            case R.id.ib_photo_question:
                startActivity(new Intent(mContext, PhotoQuestionActivity.class));
                break;
            case R.id.rl_filter_grade:
                //年级选择
                showGradeChangePop();
                break;
            case R.id.rl_filter_statue:
                //状态选择
                showStatusChangePop();
                break;
        }
    }

    /**
     * Server ids of the chosen grade, subject and status; null until the user picks one, in which
     * case the matching query key is left out.
     */
    private String grade, subject, status;

    /**
     * 热点问答列表
     *
     * @param grade   年级
     * @param subject 科目
     * @param status  状态
     */
    public void getHotQuestions(String grade, String subject, String status) {
        // Only non-null filters go into the query, so with no choices made the server gets just
        // page and per_page, e.g. page=1 and per_page=10.
        Map<String, String> queryMap = new HashMap<>();
        if (grade!=null){
            queryMap.put("grade", grade);
        }
        if (subject!=null){
            queryMap.put("subject", subject);
        }
        if (status!=null){
            queryMap.put("status", status);
        }
        queryMap.put("page", String.valueOf(page));
        queryMap.put("per_page", String.valueOf(per_page));
        // The sequence number at send time; each callback compares it with requestSeq and drops
        // itself if getData has run since.
        final int seq = requestSeq;

        ServiceFactory.getNoCacheInstance()
                .createService(HotQuestionService.class)
                .getHotQuestions(queryMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>((BaseActivity)getActivity(),false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An outdated failure must not touch page or the spinners, which belong to
                        // the newer request.
                        if (seq != requestSeq) {
                            return;
                        }
                        // A failed first page only stops the refresh spinner; a failed later page
                        // rolls back the increment from pullUp, so after page 3 fails page is 2
                        // and the next load-more asks for 3 again.
                        if (page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            page--;
                            mAdapter.loadMoreComplete();
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFail(BaseTypeResponse<HotQuestion> response) {
                        super.onFail(response);
                        if (seq != requestSeq) {
                            return;
                        }
                        if (page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            page--;
                            mAdapter.loadMoreComplete();
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Page 1 stops the refresh spinner and re-enables load-more that onRefresh
                        // disabled; later pages re-enable the pull-to-refresh that
                        // onLoadMoreRequested disabled.
                        if (page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.loadMoreComplete();
                        }

                        HotQuestion hotQuestion = response.getResults();
                        // A short page ends load-more and hides its footer; for example 7 rows on
                        // page 1 are still added but no further page is asked for, while 10 rows
                        // keep load-more open.
                        if (hotQuestion.questions.size() < per_page) {
                            mAdapter.loadMoreEnd(true);//true is gone,false is visible
                            // An empty first page only redraws, showing the list getData already
                            // cleared; an empty later page changes nothing.
                            if (hotQuestion.questions.size() == 0) {
                                if (page == 1) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                return;
                            } else {
                                loadData(hotQuestion);
                            }
                        } else {
                            loadData(hotQuestion);
                        }
                    }
                });
    }

    /**
     * Called only with a non-empty page; page 1 replaces the list, later pages append to it.
     */
    private void loadData(HotQuestion hotQuestion) {
        // getData already emptied the list, but clearing again here drops anything added in
        // between. The adapter's timers are cancelled before the old rows are replaced, and the
        // list is handed to it anew so that load-more, ended by a short page, starts afresh.
        if (page == 1) {
            Global.mQuestions.clear();
            mAdapter.cancelAllTimers();
            mAdapter.setNewData(Global.mQuestions);
            Global.mQuestions.addAll(hotQuestion.questions);
        } else {
            Global.mQuestions.addAll(hotQuestion.questions);
        }
        LogUtil.i("devlog2 handler1   MSG_QUESTION_GET  mQuestions==" + Global.mQuestions.size());
        // Redraws only when rows exist; the empty case is handled in onSuccess before this is
        // reached.
        if (Global.mQuestions != null && Global.mQuestions.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 年级选择弹框
     */
    private PopupWindow pop = null;
    /**
     * Builds the grade popup on first use and keeps it, but makes a new grade adapter on each show
     * so the highlight matches grade_id.
     */
    private void showGradeChangePop() {

        if (pop == null) {
            pop = new PopupWindow(mContext);

            View view = getLayoutInflater().inflate(R.layout.pop_change_grade, null);

            ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

            pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setContentView(view);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            parent = (RelativeLayout) view.findViewById(R.id.parent);
            rv_money = (RecyclerView) view.findViewById(R.id.rv_money);
            ivCancel = (ImageView) view.findViewById(R.id.btn_cancel);
        }

        rewardMoneyAdapter = new ChangeGradeAdapter(mContext, grades);
        rv_money.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_money.setHasFixedSize(true);
        rv_money.setAdapter(rewardMoneyAdapter);
        // The RecyclerView is reused across shows, so spacing is added once; adding it each time
        // would stack the gaps.
        if (rv_money.getItemDecorationCount() == 0) {
            rv_money.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(15.0F), ScreenUtil.dip2px(15.0F), true));
        }
        rewardMoneyAdapter.setSelectItem(grade_id);
        rewardMoneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new grade replaces the subject strip with that grade's subjects and clears the
                // subject choice, so the next request has no subject key.
                if (grade_id!=position){
                    ((ChangeGradeAdapter) adapter).setSelectItem(position);
                    grade_id = position;
                    grade = grades.get(rewardMoneyAdapter.getSelectId()).id;
                    tvGrade.setText(grades.get(grade_id).name);
                    subjects.clear();
                    subjects.addAll(grades.get(rewardMoneyAdapter.getSelectId()).subjects);
                    subjectAdapter.setNewData(subjects);
                    subject_id = -1;
                    subjectAdapter.setSelectItem(subject_id);
                    grade_id = position;
                    subject = null;
                }
                // Reloads even when the same grade is tapped again, then closes the popup.
                getData();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        ivCancel.setOnClickListener(v -> {

            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // The filter popup is anchored to the top of the root layout, unlike the report sheet at
        // the bottom.
        pop.showAtLocation(rlRoot, Gravity.TOP, 0, 0);
    }

    /**
     *
     * 状态选择弹框
     */
    private PopupWindow pop2 = null;
    ChangeSubjectAdapter subjectAdapter;
    /**
     * Mirrors showGradeChangePop for statuses: the popup is built once and the adapter is rebuilt
     * on each show with status_id selected.
     */
    private void showStatusChangePop() {
        if (pop2 == null) {
            pop2 = new PopupWindow(mContext);

            View view = getLayoutInflater().inflate(R.layout.pop_change_statue, null);

            ll_popup2 = (LinearLayout) view.findViewById(R.id.ll_popup);

            pop2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            pop2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            pop2.setBackgroundDrawable(new BitmapDrawable());
            pop2.setFocusable(true);
            pop2.setOutsideTouchable(true);
            pop2.setContentView(view);
            pop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            parent2 = (RelativeLayout) view.findViewById(R.id.parent);
            rv_money2 = (RecyclerView) view.findViewById(R.id.rv_money);
            btnCancel2 = (ImageView) view.findViewById(R.id.btn_cancel);
        }

        changeStatusAdapter = new ChangeStatusAdapter(mContext, statuses);
        rv_money2.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_money2.setHasFixedSize(true);
        rv_money2.setAdapter(changeStatusAdapter);
        if (rv_money2.getItemDecorationCount() == 0) {
            rv_money2.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(15.0F), ScreenUtil.dip2px(15.0F), true));
        }
        changeStatusAdapter.setSelectItem(status_id);
        changeStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a different status stores its id, updates the label and reloads; tapping
                // the current one just closes the popup.
                if (status_id!=position){
                    ((ChangeStatusAdapter) adapter).setSelectItem(position);
                    status_id = position;
                    status = statuses.get(changeStatusAdapter.getSelectId()).id;
                    tvStatue.setText(statuses.get(status_id).name);
                    getData();
                }

                pop2.dismiss();
                ll_popup2.clearAnimation();
            }
        });

        parent2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pop2.dismiss();
                ll_popup2.clearAnimation();
            }
        });

        btnCancel2.setOnClickListener(v -> {
            pop2.dismiss();
            ll_popup2.clearAnimation();
        });

        pop2.showAtLocation(rlRoot, Gravity.TOP, 0, 0);
    }
    /**
     * Focus is requested on each resume so the key listener below receives the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // On a back press the grade popup closes first, then the status popup, and the
                // event is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                        return true;
                    }
                    if (pop2!=null && pop2.isShowing()){
                        pop2.dismiss();
                        return true;
                    }
                }

                // Returning false leaves the back key to the host activity when no filter popup is
                // open.
                return false;
            }
        });
    }

    /**
     * Asks for the next page with the current filters; the callbacks of getHotQuestions lower page
     * again if this fails.
     */
    private void pullUp(String grade, String subject, String status) {
        page++;
        getHotQuestions(grade, subject, status);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is switched off during a load-more so it cannot reset page to 1 while
        // that request is still running. The response callbacks turn it back on, or this method
        // does when no request is made.
        swipeRefreshLayout.setEnabled(false);
        LogUtil.i("devlog2   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // With fewer rows than one page there is nothing more to load, so load-more ends and
        // pull-to-refresh is turned back on.
        if (mAdapter.getData().size() < per_page) {
            mAdapter.loadMoreEnd(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            if (Global.mQuestions.size() > 0) {
                pullUp(grade, subject, status);
            }
        }
    }

    private final static int REQUEST_PERMISSION_STORAGE = 0x01;

    /**
     * Shows the explanation dialog only when write access to external storage is not granted;
     * nothing happens when it is.
     */
    protected void checkSDCardPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }

    /**
     * Confirming asks the activity for write-external-storage access with
     * REQUEST_PERMISSION_STORAGE; cancelling closes the dialog without asking.
     */
    private void showPermissionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开启摄像头权限，以正常拍照提问,\n开启访问照片、视频和音频文件权限，以访问相册选取照片提问")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ActivityCompat.requestPermissions(
                                getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION_STORAGE
                        );
                    }
                })
                .create();
        alertDialog.show();
    }

    public void onStopPlaying() {
    }
    /**
     * Redraws every question row; used by the EventBus handler for the comment and red-dot refresh
     * messages.
     */
    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }
}
