/*
 * Shows a user's activity as five collapsible sections (orders, open courses, questions, answers
 * and ated), each with a count label, an arrow icon, a list and a more link. When the view is
 * created it requests the trend summary, and onNext writes the five counts into the labels.
 * Tapping a section's label or icon shows or hides its list and, while that section's list is
 * still empty, requests its first page. The matching onNext branch replaces the list field and
 * passes it to the section's adapter. Requests and responses are paired only by the ACTION_
 * integer codes, so each code must stay unique.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.opencourse.OpenCourses;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.model.user.Trend;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.ui.activity.UserOpenCourseMoreActivity;
import com.prisavan.alevel.ui.activity.UserOrderMoreActivity;
import com.prisavan.alevel.ui.activity.UserQuestionMoreActivity;
import com.prisavan.alevel.ui.adapter.UserOpencourseAdapter;
import com.prisavan.alevel.ui.adapter.UserOrderAdapter;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrder;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;
import com.prisavan.alevel.ui.hotanswer.adapter.HotAnswerAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.prisavan.alevel.widget.EasyDividerItemDecoration;
import com.zjh.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the action field and setContentView from its superclass; onNext and onError are overrides
 * that receive results tagged with the request codes below.
 */
public class UserTreadFragment extends HeaderViewPagerFragment {

    /**
     * Set from getActivity() in onCreate, so it is null before that; the adapters and the more
     * pages both depend on it.
     */
    private Context mContext;
    /**
     * Request codes passed to each action call and compared again in onNext: 11 is the summary,
     * and 12 to 16 are the five section lists.
     */
    private static final int ACTION_GET_USER_TREND = 11;
    private static final int ACTION_GET_USER_ORDER = 12;
    private static final int ACTION_GET_USER_OPENCOURSE = 13;
    private static final int ACTION_GET_USER_QUESTION = 14;
    private static final int ACTION_GET_USER_ANSWER = 15;
    private static final int ACTION_GET_USER_ATED = 16;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_more1)
    TextView tvMore1;
    @BindView(R.id.rv_order)
    CustomeRecyclerView rvOrder;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.tv_opencourse_num)
    TextView tvOpencourseNum;
    @BindView(R.id.tv_more2)
    TextView tvMore2;
    @BindView(R.id.rv_opencourse)
    CustomeRecyclerView rvOpencourse;
    @BindView(R.id.rl_opencourse)
    RelativeLayout rlOpencourse;
    @BindView(R.id.tv_question_num)
    TextView tvQuestionNum;
    @BindView(R.id.tv_more3)
    TextView tvMore3;
    @BindView(R.id.rl_question)
    RelativeLayout rlQuestion;
    @BindView(R.id.rv_question)
    CustomeRecyclerView rvQuestion;
    @BindView(R.id.tv_answer_num)
    TextView tvAnswerNum;
    @BindView(R.id.tv_more4)
    TextView tvMore4;
    @BindView(R.id.rl_answer)
    RelativeLayout rlAnswer;
    @BindView(R.id.rv_answer)
    CustomeRecyclerView rvAnswer;
    @BindView(R.id.tv_ated_num)
    TextView tvAtedNum;
    @BindView(R.id.tv_more5)
    TextView tvMore5;
    @BindView(R.id.rl_ated)
    RelativeLayout rlAted;
    @BindView(R.id.rv_ated)
    CustomeRecyclerView rvAted;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.iv_opencourse)
    ImageView ivOpencourse;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    @BindView(R.id.iv_ated)
    ImageView ivAted;

    /**
     * Kept across onCreateView calls so the layout is inflated and initView runs once per fragment
     * instance; getScrollableView also returns it.
     */
    View view;
    UserOrderAdapter orderAdapter;
    UserOpencourseAdapter openClassAdapter;
    HotAnswerAdapter questionAdapter;
    HotAnswerAdapter answerAdapter;
    HotAnswerAdapter atAdapter;

    /**
     * Replaced by the "user" argument when arguments exist; otherwise the id of this default User
     * is sent with every request.
     */
    User user = new User();
    Trend trend = new Trend();//用户动态信息
    /**
     * Page size sent with every section request, together with op_type and ref_val; this class
     * never changes any of the three.
     */
    int count = 10;
    String ref_val;

    int op_type = 1;
    /**
     * Backing lists for the five sections. onNext replaces each one with the response list, and
     * onClick treats an empty list as not yet loaded.
     */
    public List<AppointmentOrder> orders = new ArrayList<>();
    public List<OpenCourses> opencourses = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Question> answer_question = new ArrayList<>();
    public List<Question> at_questions = new ArrayList<>();

    /**
     * Sets no arguments, so onCreateView keeps the default User unless the caller supplies a
     * "user" argument.
     */
    public static UserTreadFragment newInstance() {
        UserTreadFragment fragment = new UserTreadFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation, so the user follows the current arguments even when
        // the view is reused.
        if (getArguments() != null) {
            user = (User) getArguments().getSerializable("user");
        }
        // On a later onCreateView the existing view is returned as is, so adapters and listeners
        // are not attached a second time.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_user_trend);
            initView();
        }
        // Runs on every onCreateView, so the count labels refresh each time the view is shown
        // again; section lists load only from onClick.
        action.getUserTrend(ACTION_GET_USER_TREND, user.id);

        return view;
    }

    /**
     * Reports the whole root view as this page's scrollable content.
     */
    @Override
    public View getScrollableView() {
        return view;
    }


    /**
     * Connects each section's list view to an adapter over the matching list field. The adapters
     * start with those empty lists and receive new ones later through setNewData.
     */
    @Override
    public void initView() {

        orderAdapter = new UserOrderAdapter(mContext, orders);
        orderAdapter.openLoadAnimation();
        rvOrder.setAdapter(orderAdapter);
        rvOrder.setHasFixedSize(true);
        rvOrder.setLayoutManager(new LinearLayoutManager(mContext));

        rvOpencourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        openClassAdapter = new UserOpencourseAdapter(mContext, opencourses);
        rvOpencourse.setHasFixedSize(true);
        rvOpencourse.setAdapter(openClassAdapter);
        rvOpencourse.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        // A one-column StaggeredGridLayoutManager arranges items as a plain vertical list. The
        // three question-type sections share this setup, the divider and HotAnswerAdapter, and
        // differ only in the list they show.
        rvQuestion.setLayoutManager(new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL));
        rvQuestion.addItemDecoration(new EasyDividerItemDecoration(getActivity(), OrientationHelper.VERTICAL, R.drawable.divider_answer));
        // HotAnswerAdapter takes a BaseActivity, so the host activity must extend it or this cast
        // throws ClassCastException.
        questionAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), questions);
        rvQuestion.setAdapter(questionAdapter);
        questionAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        rvAnswer.setLayoutManager(new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL));
        rvAnswer.addItemDecoration(new EasyDividerItemDecoration(getActivity(), OrientationHelper.VERTICAL, R.drawable.divider_answer));
        answerAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), answer_question);
        rvAnswer.setAdapter(answerAdapter);
        answerAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        rvAted.setLayoutManager(new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL));
        rvAted.addItemDecoration(new EasyDividerItemDecoration(getActivity(), OrientationHelper.VERTICAL, R.drawable.divider_answer));
        atAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), at_questions);
        rvAted.setAdapter(atAdapter);
        atAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    }

    /**
     * Covers all fifteen bound views. In each section the count label and the arrow icon share one
     * case, and the five more links each have their own case.
     */
    @OnClick({R.id.tv_order_num, R.id.iv_order, R.id.iv_opencourse, R.id.tv_opencourse_num, R.id.iv_question, R.id.tv_question_num, R.id.iv_answer, R.id.tv_answer_num, R.id.iv_ated, R.id.tv_ated_num, R.id.tv_more1, R.id.tv_more2, R.id.tv_more3, R.id.tv_more4, R.id.tv_more5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_num:
            case R.id.iv_order:
                // If the list is visible, it is hidden and the icon becomes exp_close. In any
                // other state (GONE or INVISIBLE) the list is shown and the icon becomes exp_open.
                if (rvOrder.getVisibility() == View.VISIBLE) {
                    rvOrder.setVisibility(View.GONE);
                    ivOrder.setBackgroundResource(R.mipmap.exp_close);
                } else {
                    ivOrder.setBackgroundResource(R.mipmap.exp_open);
                    rvOrder.setVisibility(View.VISIBLE);
                }
                // Requests only while the list is empty, so opening and closing a loaded section
                // does not fetch again. A section whose response held zero items, however, sends a
                // new request on every tap.
                if (orders.size() == 0) {
                    action.getUserOrder(ACTION_GET_USER_ORDER, user.id, op_type, count, ref_val);
                }
                break;
            case R.id.iv_opencourse:
            case R.id.tv_opencourse_num:
                if (rvOpencourse.getVisibility() == View.VISIBLE) {
                    rvOpencourse.setVisibility(View.GONE);
                    ivOpencourse.setBackgroundResource(R.mipmap.exp_close);
                } else {
                    ivOpencourse.setBackgroundResource(R.mipmap.exp_open);
                    rvOpencourse.setVisibility(View.VISIBLE);
                }
                if (opencourses.size() == 0) {
                    action.getUserOpencourses(ACTION_GET_USER_OPENCOURSE, user.id, op_type, count, ref_val);
                }
                break;
            case R.id.iv_question:
            case R.id.tv_question_num:
                if (rvQuestion.getVisibility() == View.VISIBLE) {
                    rvQuestion.setVisibility(View.GONE);
                    ivQuestion.setBackgroundResource(R.mipmap.exp_close);
                } else {
                    ivQuestion.setBackgroundResource(R.mipmap.exp_open);
                    rvQuestion.setVisibility(View.VISIBLE);
                }
                if (questions.size() == 0) {
                    action.getUserQuestions(ACTION_GET_USER_QUESTION, user.id, op_type, count, ref_val);
                }
                break;
            case R.id.iv_answer:
            case R.id.tv_answer_num:
                if (rvAnswer.getVisibility() == View.VISIBLE) {
                    rvAnswer.setVisibility(View.GONE);
                    ivAnswer.setBackgroundResource(R.mipmap.exp_close);
                } else {
                    ivAnswer.setBackgroundResource(R.mipmap.exp_open);
                    rvAnswer.setVisibility(View.VISIBLE);
                }
                if (answer_question.size() == 0) {
                    action.getUserAnswers(ACTION_GET_USER_ANSWER, user.id, op_type, count, ref_val);
                }
                break;
            case R.id.iv_ated:
            case R.id.tv_ated_num:
                if (rvAted.getVisibility() == View.VISIBLE) {
                    rvAted.setVisibility(View.GONE);
                    ivAted.setBackgroundResource(R.mipmap.exp_close);
                } else {
                    ivAted.setBackgroundResource(R.mipmap.exp_open);
                    rvAted.setVisibility(View.VISIBLE);
                }
                if (at_questions.size() == 0) {
                    action.getUserAtQuestion(ACTION_GET_USER_ATED, user.id, op_type, count, ref_val);
                }
                break;
            // Each more link opens a full list page for the same user id.
            case R.id.tv_more1:
                UserOrderMoreActivity.start(mContext, user.id);
                break;
            case R.id.tv_more2:
                UserOpenCourseMoreActivity.start(mContext, user.id);
                break;
            // The three question-type sections share UserQuestionMoreActivity and are told apart
            // by the string key passed as the third argument.
            case R.id.tv_more3:
                UserQuestionMoreActivity.start(mContext, user.id, "question");
                break;
            case R.id.tv_more4:
                UserQuestionMoreActivity.start(mContext, user.id, "answer_question");
                break;
            case R.id.tv_more5:
                UserQuestionMoreActivity.start(mContext, user.id, "at_question");
                break;
        }
    }

    /**
     * Branches on the request code, and each branch casts the response to the type that request
     * returns. If a code were paired with the wrong type, reading data would throw
     * ClassCastException.
     */
    @Override
    public void onNext(int action, Object response) {
        if (action == ACTION_GET_USER_TREND) {
            trend = ((BaseTypeResponse<Trend>) response).data;
            // Each label fills its format string with one summary count; for example, an orders_nr
            // of 3 is placed into appointment_s.
            tvOrderNum.setText(String.format(getString(R.string.appointment_s), trend.orders_nr));
            tvOpencourseNum.setText(String.format(getString(R.string.opencouse_s), trend.opencourses_nr));
            tvQuestionNum.setText(String.format(getString(R.string.user_question_s), trend.questions_nr));
            tvAnswerNum.setText(String.format(getString(R.string.user_answer_s), trend.answers_nr));
            tvAtedNum.setText(String.format(getString(R.string.user_ated_s), trend.at_questions_nr));
        } else if (action == ACTION_GET_USER_ORDER) {
            // Replaces the field instead of appending to it, so the size check in onClick
            // afterwards sees the count that was loaded.
            orders = ((BaseTypeResponse<AppointmentOrderList>) response).data.orders;
            orderAdapter.setNewData(orders);
        } else if (action == ACTION_GET_USER_OPENCOURSE) {
            opencourses = ((BaseTypeResponse<OpenCoursesList>) response).data.opencourses;
            openClassAdapter.setNewData(opencourses);
        } else if (action == ACTION_GET_USER_QUESTION) {
            // All three question-type codes read HotQuestion.questions; they differ only in the
            // field and adapter they fill.
            questions = ((BaseTypeResponse<HotQuestion>) response).data.questions;
            questionAdapter.setNewData(questions);
        } else if (action == ACTION_GET_USER_ANSWER) {
            answer_question = ((BaseTypeResponse<HotQuestion>) response).data.questions;
            answerAdapter.setNewData(answer_question);
        } else if (action == ACTION_GET_USER_ATED) {
            at_questions = ((BaseTypeResponse<HotQuestion>) response).data.questions;
            atAdapter.setNewData(at_questions);
        }
    }

    @Override
    public void onError(int action, Throwable throwable) {
    }
}
