/*
 * Shows one exercise question and lets the user pick one answer. The question is fetched by the id
 * passed in the "exercise" extra. start puts the id in the intent, initIntent reads it, initView
 * builds the list over the placeholder curREQ, and initData sends the request. onNext turns the
 * reply into title, option and explanation rows in a fresh curREQ. loadData then resets the
 * selection and refreshes the adapter. No presenter is created, and the back button just finishes
 * the screen.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.Option;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.adapter.OptionAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

public class StudyExerciseActivity extends BaseAlevelActivity {

    /**
     * Request codes echoed back to onNext; only ACTION_GET_EXERCISE_DETAIL is handled here.
     */
    public static final int ACTION_GET_UNIT_EXERCISES = 1;
    public static final int ACTION_GET_EXERCISE_DETAIL = 2;
    public static final int ACTION_EXERCISE_OP = 3;
    public static final int ACTION_EXERCISE_SUBMIT = 4;

    String exercise;

    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.iv_backbtn)
    ImageView ivBackbtn;

    @BindView(R.id.optionlist)
    RecyclerView optionlist;
    OptionAdapter optionAdapter;

    String question_id;

    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Stays 0 in this class, so the title row always gets id 1.
     */
    int index = 0;

    /**
     * Rows currently shown; a new object replaces it on each detail reply.
     */
    RevisionQuestion curREQ = new RevisionQuestion();
    /**
     * Adapter position of the chosen answer, with 0 meaning none; position 0 is the title row, so
     * it never clashes with a real choice.
     */
    int answer_index = 0;
    public long starttime = System.currentTimeMillis();

    public static final void start(Context context, String exercise) {
        Intent intent = new Intent();
        intent.setClass(context, StudyExerciseActivity.class);
        intent.putExtra("exercise",exercise);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_exercise;
    }

    @Override
    public void init() {

    }

    @Override
    public void initIntent() {
        exercise = getIntent().getStringExtra("exercise");
    }


    @Override
    public void initTitle() {
        mContext = this;
        setHeadVisibility(View.GONE);
    }

    @Override
    public void initView() {
        optionlist.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Starts on the placeholder curREQ's rows; the fetched rows arrive through setNewData in
        // loadData.
        optionAdapter = new OptionAdapter(this, curREQ.options);
        optionAdapter.setExplainShow(true);
        optionlist.setAdapter(optionAdapter);
        optionlist.setHasFixedSize(true);
        optionlist.setAdapter(optionAdapter);
        optionlist.addOnItemTouchListener(new OnItemClickListener() {
            // With 4 options the list has 6 rows, so only positions 1 to 4 pass the check; row 5
            // is the explanation.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only answer options (between title and explanation) are selectable, and only once
                if (position > 0 && position < curREQ.options.size() - 1 && answer_index == 0) {
                    ((OptionAdapter) adapter).setSelectItem(position);
                    answer_index = position;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The reply comes back to onNext under ACTION_GET_EXERCISE_DETAIL.
        action.getExercisesDetail(ACTION_GET_EXERCISE_DETAIL, exercise);
    }

    @Override
    public void onNext(int action, Object response) {
        super.onNext(action, response);
        LogUtil.i("devuser   UnitLianXiActivity   onNext ");
        if (action == ACTION_GET_EXERCISE_DETAIL) {
            // Unchecked cast; the payload type is known only from the action code.
            BaseTypeResponse<RevisionExamQuestion> response2 = (BaseTypeResponse<RevisionExamQuestion>) response;
            RevisionExamQuestion model = response2.data;
            // List rows: title (type 1), answer options (type 2), explanation (type 3)
            curREQ = new RevisionQuestion();
            curREQ.id = model.id;
            curREQ.ref_val = model.ref_val;
            Option title = new Option();
            title.id = index + 1;
            title.type = 1;
            title.content = model.title;
            curREQ.options.add(title);
            for (int i = 0; i < model.options.size(); i++) {
                Option option = new Option();
                // Option rows and the explanation row carry the model's answer_option; option ids
                // follow server order, so three options get ids 1, 2, 3.
                option.answer = model.answer_option;
                option.id = i + 1;
                option.type = 2;
                option.content = model.options.get(i);
                curREQ.options.add(option);
            }
            // The explanation row gets no id and always comes last, after every option.
            Option explain = new Option();
            explain.answer = model.answer_option;
            explain.type = 3;
            explain.content = model.explain;
            curREQ.options.add(explain);
            LogUtil.i("devuser   UnitLianXiActivity   onNext curREQ.title==" + curREQ.options.get(0).content);
            loadData();
        }
    }

    /**
     * Clears the selection here and in the adapter (-1) before swapping in the rows, so a new
     * question starts unanswered and the click check allows one choice again.
     */
    private void loadData() {
        answer_index = 0;
        question_id = curREQ.id;
        LogUtil.i("devuser  ExamOptionAdapter.changData          curREQ.options ===" + curREQ.options.size());
        optionAdapter.setSelectItem(-1);
        optionAdapter.setNewData(curREQ.options);
        // Restarts the timer for the question just shown.
        starttime = System.currentTimeMillis();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; requests go through action and replies come back through onNext.
        return null;
    }

    /**
     * Called with no arguments by the generated binding for iv_backbtn.
     */
    @OnClick({R.id.iv_backbtn})
    public void onClick() {
        finish();
    }

}
