/*
 * Result screen for a finished set of revision questions. The question list arrives serialized in
 * the launch intent. initView counts total, correct, wrong and unanswered items by each item's t
 * code and shows every question with its explanation in a vertical list. Tapping the top bar opens
 * a full-screen popup grid of the same questions, built once and reused, whose items jump the main
 * list to the chosen question. The correct, wrong and null_ id lists filled in initView are the
 * same ones handed to the popup's adapter.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.adapter.ExamResultListAdapter;
import com.prisavan.alevel.ui.adapter.MockDetailAdpter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.widget.EasyDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试结果 页面
 */
public class StudyExamResultActivity extends BaseAlevelActivity {

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_error_num)
    TextView tvErrorNum;
    @BindView(R.id.tv_right_num)
    TextView tvRightNum;
    @BindView(R.id.tv_null_num)
    TextView tvNullNum;
    @BindView(R.id.rl_addto)
    RelativeLayout rlAddto;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.iv_backbtn)
    ImageView ivBackbtn;
    @BindView(R.id.btn_addto)
    TextView btnAddto;

    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.iv_null)
    ImageView ivNull;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_examresult;
    }

    public static final void start(Context context, List<RevisionQuestion> list) {
        Intent intent = new Intent();
        intent.setClass(context, StudyExamResultActivity.class);
        // The list is passed as a Serializable extra, so its runtime class must be serializable,
        // as ArrayList is, or the cast throws.
        intent.putExtra("questions", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        // Replaces the default empty list. The result is null if the extra is missing, a case
        // initView allows for when counting.
        list = (List<RevisionQuestion>) getIntent().getSerializableExtra("questions");
    }


    @Override
    public void init() {

    }

    /**
     * Shared by the main list adapter and the popup grid adapter, so a position in either refers
     * to the same question.
     */
    List<RevisionQuestion> list = new ArrayList<>();

    MockDetailAdpter mPracticeAdapter;
    RecyclerView rvCardgroup;

    ExamResultListAdapter mAdapter;
	
    @Override
    public void initView() {
        mContext = this;
        setHeadVisibility(View.GONE);
        // The total is the full list size, including items whose t is not 1, 2 or 3.
        if (list != null) {
            tvTotal.setText(String.format(getString(R.string.question_total), list.size()));
        } else {
            tvTotal.setText(String.format(getString(R.string.question_total), 0));
        }
        // Sorts question ids by t: 1 is correct, 2 wrong and 3 unanswered, and any other value is
        // counted nowhere. For t values 1, 2, 2, 3 and 5, the counters show 1 right, 2 wrong and 1
        // unanswered out of a total of 5.
        for (int i = 0; list != null && i < list.size(); i++) {
            Log.i("autolog", "initView  i: " + i);
            Log.i("autolog", "initView  list.get(i).t: " + list.get(i).t);

            if (list.get(i).t == 1) {
                correct.add(list.get(i).id);
            } else if (list.get(i).t == 2) {
                wrong.add(list.get(i).id);
            } else if (list.get(i).t == 3) {
                null_.add(list.get(i).id);
            }
        }

        tvErrorNum.setText( String.valueOf(  wrong.size()));
        tvRightNum.setText( String.valueOf  (correct.size()));
        tvNullNum.setText( String.valueOf (null_.size()));


        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setFocusable(false);
        mPracticeAdapter = new MockDetailAdpter(this, list);
        mPracticeAdapter.setExplainShow(true);
        mPracticeAdapter.setNeedExplainView(true);
        // The later openLoadAnimation call with SLIDEIN_BOTTOM sets the item entrance animation.
        mPracticeAdapter.openLoadAnimation();
        rvList.setAdapter(mPracticeAdapter);
        rvList.addItemDecoration(new EasyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        mPracticeAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    }


    @OnClick({R.id.iv_backbtn, R.id.rl_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backbtn:
                finish();
                // 返回
                break;
            case R.id.rl_top:
                //考试结果列表 弹窗
                showQuestionListPopup();

                break;
        }
    }

    /**
     * Question ids grouped by result. They are filled in initView and passed to the popup adapter
     * on every show.
     */
    List<String> correct = new ArrayList<>();
    List<String> wrong = new ArrayList<>();
    List<String> null_ = new ArrayList<>();


    private LinearLayout llPopup1;
    RelativeLayout parent1;
    /**
     * Created on first use and kept, so later opens reuse the same popup, grid and adapter.
     */
    private PopupWindow pop1 = null;

    private void showQuestionListPopup() {

        if (pop1 == null) {
            pop1 = new PopupWindow(mContext);
            View view = getLayoutInflater().inflate(R.layout.pop_question_list, null);

            llPopup1 = (LinearLayout) view.findViewById(R.id.ll_popup);

            pop1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // A background drawable is set so the focusable popup can be dismissed by touches
            // outside it.
            pop1.setBackgroundDrawable(new BitmapDrawable());

            pop1.setFocusable(true);
            pop1.setOutsideTouchable(true);
            pop1.setContentView(view);


            parent1 = (RelativeLayout) view.findViewById(R.id.parent);
            rvCardgroup = (RecyclerView) view.findViewById(R.id.rv_cardgroup);


            // Five columns per row, so 12 questions fill rows of 5, 5 and 2.
            rvCardgroup.setLayoutManager(new GridLayoutManager(mContext, 5));

            mAdapter = new ExamResultListAdapter(mContext, list);
            rvCardgroup.setAdapter(mAdapter);

        }
        // Runs on every open, using the lists built in initView.
        mAdapter.setResultData(correct, wrong, null_);

        // The listeners are reassigned on each open, replacing the previous ones. The grid
        // position indexes the same list as rvList, so a tap scrolls to that question before
        // closing the popup.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            rvList.scrollToPosition(position);
            pop1.dismiss();
            llPopup1.clearAnimation();
        });
        // Tapping the backdrop layout closes the popup, and clearAnimation stops any entrance
        // animation still running.
        parent1.setOnClickListener(v -> {
            pop1.dismiss();
            llPopup1.clearAnimation();
        });
        //开启动画
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in);
        // The content panel slides in on every open, started just before the popup is shown
        // centred over root.
        llPopup1.startAnimation(anim);
        pop1.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

}
