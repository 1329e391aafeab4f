/*
 * Shows the user's favorited questions ten at a time, in a single-column list with dividers and an
 * empty-state view. The first page is requested when the view is first built. After that, the
 * adapter's load-more callback calls pullUp, which asks for the page after the last loaded
 * question's ref_val. Every reply passes through loadData, which appends rows and sets the footer
 * state. Tapping a row opens its question detail, tapping the avatar opens a teacher or user page,
 * and the more button opens a bottom report popup that is built once and then reused.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FavQuestionsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

  private final int ACTION_GET_MYFAV_QUESTION_LIST = 11;
  @BindView(R.id.ll_root)
  LinearLayout llRoot;
  @BindView(R.id.rv_subject)
  RecyclerViewEmptySupport rvList;
  Context mContext;
  HotAnswerAdapter hotAnswerAdapter;
  /**
   * The adapter is built with this list, and every click handler indexes it by row position, so it
   * must hold the rows in display order.
   */
  private List<Question> mQuestions = new ArrayList<>();
  private View notDataView;
  View view;
  /**
   * Paging cursor: null for the first page, then the ref_val of the last loaded question.
   */
  String ref_val;
  /**
   * 1 for the first request; pullUp sets it to 3 for later pages.
   */
  int op_type = 1;
  /**
   * Page size: a reply of exactly this many rows means more may follow.
   */
  int count = 10;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
  }

  @Override
  protected void initView() {
    rvList.setFocusable(false);
    // A single span makes the staggered grid a plain vertical list.
    rvList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    rvList.addItemDecoration(new EasyDividerItemDecoration(getActivity(), 1, R.drawable.divider_answer));
    hotAnswerAdapter = new HotAnswerAdapter((BaseActivity) getActivity(), mQuestions);
    rvList.setAdapter(hotAnswerAdapter);
    // Registers this fragment's onLoadMoreRequested to run when the list scrolls to its end.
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
      switch (view.getId()) {
        case R.id.iv_headimg:
          if (mQuestions.get(position).user.user_type.equals("3")) {//用户为老师
            TeacherInfosActivity.start(mContext,mQuestions.get(position).user.id);
          } else {
            UserInfoActivity.start(mContext,mQuestions.get(position).user.id);
          }

          break;
        case R.id.iv_more:
          // Passes the asker's user id and the question id on to the report page.
          showReportPop(mQuestions.get(position).user.id,mQuestions.get(position).id);
          break;

      }
    });
    notDataView = view.findViewById(R.id.id_empty_view);
    notDataView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    rvList.setEmptyView(notDataView);
  }

  /**
   * Popup views, looked up once, when the popup is first built.
   */
  private LinearLayout ll_popup_report;
  RelativeLayout parent_report;
  TextView tvReport;
  Button btnCancel;

  private PopupWindow pop_report = null;

  private void showReportPop(String user_id,String qid) {
    // Built lazily on first use and kept for later taps.
    if (null == pop_report) {
      pop_report = new PopupWindow(mContext);
      View view = getLayoutInflater().inflate(R.layout.pop_report, null);
      pop_report.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
      pop_report.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
      pop_report.setBackgroundDrawable(new BitmapDrawable());
      pop_report.setFocusable(true);
      pop_report.setOutsideTouchable(true);
      pop_report.setContentView(view);
      //解决遮盖输入法
      pop_report.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      parent_report = (RelativeLayout) view.findViewById(R.id.parent);
      ll_popup_report = (LinearLayout) view.findViewById(R.id.ll_popup);
      tvReport = (TextView) view.findViewById(R.id.tv_report);
      btnCancel = (Button) view.findViewById(R.id.btn_cancel);

    }
    // Listeners are set again on each show, so they capture this call's user_id and qid rather
    // than those from the first call.
    tvReport.setOnClickListener(v -> {
      // Without a token the login screen opens and the popup stays up. With a token, a web
      // activity opens the report page with the user and question ids, and the popup closes.
      if (Global.token == null) {
        LoginActivity.start(mContext);
      } else {
        CommonWebActivity.start(mContext, String.format("https://iapp.example/android/pages/public/report?type=%s&uid=%s&qid=%s&cid=%s", "2", user_id, qid,"0"), getString(R.string.app_report));
        pop_report.dismiss();
        ll_popup_report.clearAnimation();
      }

    });
    // Tapping the outer layout or Cancel closes the popup and stops the panel's animation.
    parent_report.setOnClickListener(v -> {
      pop_report.dismiss();
      ll_popup_report.clearAnimation();
    });
    btnCancel.setOnClickListener(v -> {
      pop_report.dismiss();
      ll_popup_report.clearAnimation();
    });
    // Slides the panel in, then shows the popup at the bottom, over llRoot.
    ll_popup_report.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
    pop_report.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    if (view == null) {
      view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
      initView();
      action.getMyFavQuestions(ACTION_GET_MYFAV_QUESTION_LIST, op_type, count, ref_val);
    }
    return view;
  }

  /**
   * Page sizes with count 10: 1 to 9 rows end loading and are then appended. Exactly 10 keeps
   * loading enabled, completes this load and appends. More than 10 are appended without touching
   * the footer.
   */
  private void loadData(FavQuestion questions) {
    // An empty page ends loading more and returns without changing the list.
    if (questions.results.size() == 0) {
      hotAnswerAdapter.loadMoreEnd(true);
      return;
    }
    if (questions.results.size() < count) {
      hotAnswerAdapter.loadMoreEnd(true);
      if (questions.results.size() == 0) {
        return;
      }
    } else if (questions.results.size() == count) {
      hotAnswerAdapter.setEnableLoadMore(true);
      hotAnswerAdapter.loadMoreComplete();
    }

    // Appending to mQuestions, the adapter's list, and then notifying makes the new rows appear.
    mQuestions.addAll(questions.results);
    LogUtil.i("lihua2 MyQuestionFragment   MSG_QUESTION_GET  mQuestions==" + mQuestions.size());

    hotAnswerAdapter.notifyDataSetChanged();
  }


  @Override
  public void onNext(int action, Object results) {
    switch (action) {
      case ACTION_GET_MYFAV_QUESTION_LIST:
        FavQuestion questions = ((BaseTypeResponse<FavQuestion>) results).data;
        LogUtil.i("lihua  MyQuestionFragment   onNext MSG_QUESTION_GET  questions==" + ((FavQuestion) questions).results.size());
        loadData((FavQuestion) questions);
        break;


    }

  }

  @Override
  public void onError(int action, Throwable e) {
    // Only list failures are handled; they put the load-more footer into its failed state.
    if (action == ACTION_GET_MYFAV_QUESTION_LIST) {
      hotAnswerAdapter.loadMoreFail();
    }
  }


  @Override
  public void onLoadMoreRequested() {
    // Checks the adapter's total row count: fewer than 10 means the first page was short, so
    // nothing more is fetched. Example: 7 rows end loading, while 10 or 20 rows fetch the next
    // page.
    if (hotAnswerAdapter.getData().size() < count) {
      hotAnswerAdapter.loadMoreEnd(true);
    } else {
      // Guards mQuestions.get(size - 1) in pullUp against an empty list.
      if (mQuestions.size() > 0) {
        pullUp();
      }
    }
  }


  private void pullUp() {
    // op_type stays 3 afterwards. onCreateView only requests when it first builds the view.
    op_type = 3;
    // The last row's ref_val marks where the next page starts; for example, after 20 rows it comes
    // from row 19.
    ref_val = mQuestions.get(mQuestions.size() - 1).ref_val;
    action.getMyFavQuestions(ACTION_GET_MYFAV_QUESTION_LIST, op_type, count, ref_val);
  }


}
