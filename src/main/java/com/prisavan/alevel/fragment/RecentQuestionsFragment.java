/*
 * Lists the user's recent questions, paged, in a single-column staggered grid with dividers. The
 * first page is requested when the view is first inflated, and each reply tagged
 * ACTION_GET_MYFAV_QUESTION_LIST goes from onNext to loadData, which appends to mQuestions, the
 * list shared with HotAnswerAdapter. Later pages come from onLoadMoreRequested through pullUp,
 * with the last question's ref_val as the cursor. Tapping a row opens the question, tapping the
 * avatar opens a teacher or user profile, and the more icon opens a report popup that is built
 * once and then reused.
 */
package com.prisavan.alevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.CommonWebActivity;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.adapter.HotAnswerAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.FavQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.EasyDividerItemDecoration;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;
import com.zjh.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentQuestionsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Tag sent with each list request; onNext handles only replies carrying it.
     */
    private final int ACTION_GET_MYFAV_QUESTION_LIST = 11;

    /**
     * Shared with the adapter, so appending here and notifying redraws the list.
     */
    private List<Question> mQuestions = new ArrayList<>();
    HotAnswerAdapter hotAnswerAdapter;

    /**
     * 1 for the first page; pullUp switches it to 3 for all later requests.
     */
    int op_type = 1;
    int count = 10;
    String ref_val;
    View view;
    Context mContext;

    @BindView(R.id.rv_subject)
    RecyclerViewEmptySupport rvList;
    private View notDataView;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        rvList.setFocusable(false);
        // A staggered grid with one span lays rows out like a plain vertical list.
        rvList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvList.addItemDecoration(new EasyDividerItemDecoration(getActivity(), 1, R.drawable.divider_answer));
        // The hosting activity must be a BaseActivity, or this cast throws.
        hotAnswerAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), mQuestions);
        rvList.setAdapter(hotAnswerAdapter);
        hotAnswerAdapter.setOnLoadMoreListener(this, rvList);
        hotAnswerAdapter.openLoadAnimation(3);
        hotAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("question_id", mQuestions.get(position).id);
                mContext.startActivity(intent);
            }
        });

        hotAnswerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_headimg) {
                // user_type "3" opens the teacher page and any other value the user page;
                // user_type must not be null.
                if(mQuestions.get(position).user.user_type.equals("3")){
                    TeacherInfosActivity.start(mContext,mQuestions.get(position).user.id);
                }else{
                    UserInfoActivity.start(mContext, mQuestions.get(position).user.id);
                }
            }
            if (view.getId() == R.id.iv_more) {
                // Passes the asker's user id and the question id to the report popup.
                showReportPop(mQuestions.get(position).user.id,mQuestions.get(position).id);
            }
        });

        // Here view is the fragment's root field, so initView must run after onCreateView has
        // assigned it.
        notDataView = view.findViewById(R.id.id_empty_view);
        notDataView.setOnClickListener(v -> {

        });
        rvList.setEmptyView(notDataView);
    }

    /**
     * Created on the first report and kept, together with the subviews found in it.
     */
    private PopupWindow pop_report=null;
    RelativeLayout parent_report;
    private LinearLayout ll_popup_report;
    TextView tvReport;
    Button btnCancel;

    private void showReportPop(String report_event_id,String report_event_id_detail) {
        if(null==pop_report) {
            pop_report = new PopupWindow(mContext);

            View view = getLayoutInflater().inflate(R.layout.pop_report, null);
            pop_report.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop_report.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background is set along with outside-touchable so taps outside the content can
            // dismiss the popup.
            pop_report.setBackgroundDrawable(new BitmapDrawable());
            pop_report.setFocusable(true);
            pop_report.setOutsideTouchable(true);
            pop_report.setContentView(view);
            pop_report.setSoftInputMode(16);
            parent_report = (RelativeLayout) view.findViewById(R.id.parent);
            ll_popup_report = (LinearLayout) view.findViewById(R.id.ll_popup);
            tvReport = (TextView) view.findViewById(R.id.tv_report);
            btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        }

            // Listeners are set again on every call so they use this call's ids; otherwise a
            // reused popup would report the question from the first call.
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.token == null) {
                        LoginActivity.start(mContext);
                        return;
                    }
                    // Without a token the user logs in first; otherwise the report page opens with
                    // the user id and question id filled in, and the popup closes.
                    CommonWebActivity.start(mContext, String.format("https://app.example/android/pages/public/report?type=%s&uid=%s&qid=%s&cid=%s", "2", report_event_id, report_event_id_detail, "0"), getString(R.string.app_report));
                    pop_report.dismiss();
                    ll_popup_report.clearAnimation();
                }
            });
            // A tap on the full-screen backdrop closes the popup the same way Cancel does.
            parent_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_report.dismiss();
                    ll_popup_report.clearAnimation();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_report.dismiss();
                    ll_popup_report.clearAnimation();
                }
            });


        // The panel's slide-in animation starts, and the popup is shown at the bottom of llRoot.
        ll_popup_report.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        pop_report.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
            initView();
            // Runs only when the view is first created, not when the kept view is reused.
            action.getMyRecentQuestions(ACTION_GET_MYFAV_QUESTION_LIST, op_type, count, ref_val);
        }
        return view;
    }

    private void loadData(FavQuestion response) {
        // An empty page ends load-more and returns here, before any rows are added.
        if (response.results.size() == 0) { hotAnswerAdapter.loadMoreEnd(true); return; }
        // With count 10: 10 rows re-enable load-more and append; 4 rows end load-more and append;
        // more than 10 only append.
        if (response.results.size() < count) {
            hotAnswerAdapter.loadMoreEnd(true);
            if (response.results.size() == 0) return;
        }else if (response.results.size() == count) {
            hotAnswerAdapter.setEnableLoadMore(true);
            hotAnswerAdapter.loadMoreComplete();
        }
        mQuestions.addAll(response.results);
        LogUtil.i("devlog2 MyQuestionFragment   MSG_QUESTION_GET  mQuestions==" + mQuestions.size());
        hotAnswerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int mTag, Throwable e) {
        LogUtil.i("devlog2 MyQuestionFragment   onError  e.getMessage==" + e.getMessage());
        // Any error, including one on the first request, marks load-more failed.
        hotAnswerAdapter.loadMoreFail();
    }

    @Override
    public void onNext(int mTag, Object result) {
        if (ACTION_GET_MYFAV_QUESTION_LIST == mTag) {
            FavQuestion response = ((FavQuestion) ((BaseTypeResponse) result).data);
            LogUtil.i("devlog  MyQuestionFragment   onNext MSG_QUESTION_GET  questions==" + response.results.size());
            loadData(response);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A first page shorter than count means nothing follows; e.g. 3 rows close load-more, 10
        // rows call pullUp.
        if (hotAnswerAdapter.getData().size() < count) {
            hotAnswerAdapter.loadMoreEnd(true);
        }else {
            if (mQuestions.size() > 0) pullUp();
        }
    }

    // op_type 3 requests the page after the last loaded question
    private void pullUp() {
        op_type = 3;
        // The next page starts after the ref_val of the last question shown.
        ref_val = mQuestions.get(mQuestions.size() - 1).ref_val;
        action.getMyRecentQuestions(ACTION_GET_MYFAV_QUESTION_LIST, op_type, count, ref_val);
    }
}
