/*
 * Runs a unit's exercises one question at a time. initData asks the action object for the unit's
 * exercise id list, and onNext sorts each response by its request code. The list response starts a
 * detail fetch for exercises.exercise_ids[index]. The detail response is flattened into
 * curREQ.options as a title row, choice rows and an explanation row, and loadData pushes those
 * rows into the option list. Choices go into the answer map keyed by question id. The next button
 * or the question grid saves the pending choice, moves index and posts a handler message that
 * fetches the new question. Submit sends the whole map, and the favourite checkbox sends an add or
 * delete batch operation.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.Exercises;
import com.prisavan.alevel.model.study.Option;
import com.prisavan.alevel.model.study.PreAnswer;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.adapter.BaseStringAdapter;
import com.prisavan.alevel.ui.adapter.OptionAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CustomDialog;
import com.zjh.mylibrary.utils.NToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class StudyUnitExerciseActivity_bak extends BaseAlevelActivity {
    /**
     * Request codes passed to the action calls and matched again in onNext to tell which response
     * has arrived.
     */
    public static final int ACTION_GET_UNIT_EXERCISES = 1;
    public static final int ACTION_GET_EXERCISE_DETAIL = 2;
    public static final int ACTION_EXERCISE_OP = 3;
    public static final int ACTION_EXERCISE_SUBMIT = 4;
    /**
     * Message codes read by the handler below.
     */
    private static final int MSG_QUESTION_LIST_CHANGE = 7;
    private static final int MSG_QUESTION_LIST_NULL = 1002;

    @BindView(R.id.answer_card_close_view)
    RelativeLayout answerCardCloseView;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.favbrn)
    CheckBox favbrn;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.numtip)
    TextView numtip;
    @BindView(R.id.optionlist)
    RecyclerView optionlist;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Adapter position of the chosen option for the current question; 0 means no choice yet,
     * because position 0 is the title row. The option click handler only accepts a choice while
     * this is 0, so a choice cannot be changed until navigation or loadData resets it.
     */
    int answer_index = 0;
    int exam_type = 1;
    Context mContext;
    CustomDialog customDialog;
    String unit_id;
    String grade_id;
    String subject_id;
    Exercises exercises = new Exercises();
    /**
     * Position in exercises.exercise_ids of the question on screen; numtip shows it counted from
     * 1.
     */
    int index = 0;
    /**
     * Text log of question and position pairs, appended when leaving a question that has a choice;
     * leaving question "q7" after choosing position 2 appends "q7|2,".
     */
    StringBuilder answers = new StringBuilder();
    OptionAdapter optionAdapter;
    /**
     * Holds the current question as display rows. Each detail response replaces this object, so
     * loadData must call setNewData to point the adapter at the new options list instead of the
     * one handed over in initView.
     */
    RevisionQuestion curREQ = new RevisionQuestion();
    String question_id;
    Animation showAnim;
    Animation dismAnim;
    String op_action;
    /**
     * Chosen answers keyed by question id; put overwrites, so a question answered again keeps only
     * its last choice.
     */
    Map<String, PreAnswer> answer = new HashMap<>();
    BaseStringAdapter mAdapter;
    boolean showExplain = false;
    /**
     * Reset in loadData each time a question is shown.
     */
    public long starttime = System.currentTimeMillis();
    private LinearLayout ll_popup1;
    private PopupWindow pop1 = null;
    RecyclerView rv_cardgroup;
    RelativeLayout parent1;
    /**
     * Created with no Looper argument, so it runs messages on the thread that built the activity,
     * and question loads are deferred to a later turn of that thread's loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("devtag  handler msg.what==" + msg.what);
            switch (msg.what) {
                case MSG_QUESTION_LIST_CHANGE:  // 加载当前题目
                    initQuestion();
                    break;
                case MSG_QUESTION_LIST_NULL:  //没有问题列表
                    NToast.shortToast(StudyUnitExerciseActivity_bak.this, R.string.question_null);
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_unitlianxi;
    }

    @Override
    public void onNext(int requestAction, Object data) {
        super.onNext(requestAction, data);
        LogUtil.i("devtag   UnitLianxiActivity_bak   onNext ");
        if (requestAction == ACTION_GET_UNIT_EXERCISES) {
            // Replaces the id list, then fetches the question at the current index (0 on the first
            // load).
            exercises = (Exercises) ((BaseTypeResponse) data).data;
            LogUtil.i("devtag   UnitLianxiActivity_bak   onNext exercises.exercise_ids.size==" + exercises.exercise_ids.size());
            initQuestion();
        } else if (requestAction == ACTION_GET_EXERCISE_DETAIL) {
            RevisionExamQuestion obj = (RevisionExamQuestion) ((BaseTypeResponse) data).data;
            curREQ = new RevisionQuestion();
            curREQ.id = obj.id;
            curREQ.ref_val=obj.ref_val;
            // Row 0 is the question title (type 1), with id index + 1.
            Option opt0 = new Option();
            opt0.id = index + 1;
            opt0.type = 1;
            opt0.content = obj.title;
            curREQ.options.add(opt0);

            // Choice rows (type 2) get ids 1..n and each carries the correct answer_option. With 4
            // options the rows are title 0, choices 1 to 4 and explanation 5, giving size 6.
            for (int i = 0; i < obj.options.size(); i++) {
                Option opt = new Option();
                opt.answer = obj.answer_option;
                opt.id = i + 1;
                opt.type = 2;
                opt.content = obj.options.get(i);
                curREQ.options.add(opt);
            }
            // The last row (type 3) holds the explanation and gets no id.
            Option opt9 = new Option();
            opt9.answer = obj.answer_option;
            opt9.type = 3;
            opt9.content = obj.explain;
            curREQ.options.add(opt9);
            curREQ.is_favorited = obj.is_favorited;
            LogUtil.i("devtag   UnitLianxiActivity_bak   onNext curREQ.title==" + curREQ.options.get(0).content);
            loadData();
        } else if (requestAction == ACTION_EXERCISE_OP) {
            BaseTypeResponse obj = (BaseTypeResponse) data;
            LogUtil.i("devtag   UnitLianxiActivity_bak   oACTION_EXERCISE_OP");
            // The new state comes from the local flag, not from the response: 0 becomes 1 and
            // checks the box, 1 becomes 0 and clears it, and any other value is left as it is.
            if (curREQ.is_favorited == 0) {
                curREQ.is_favorited = 1;
                favbrn.setChecked(true);
                showToast(getString(R.string.fav_suc));
            } else if (curREQ.is_favorited == 1) {
                curREQ.is_favorited = 0;
                favbrn.setChecked(false);
                showToast(getString(R.string.fav_faild));
            }
            if (op_action.equals("add_favorite")) {
            } else if (op_action.equals("del_favorite")) {
            }
        } else if (requestAction == ACTION_EXERCISE_SUBMIT) {
            LogUtil.i("devtag   UnitLianxiActivity_bak  ACTION_EXERCISE_SUBMIT");

        }
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        // Reads the launch extras; unit_id selects the exercise list requested in initData.
        grade_id = intent.getStringExtra("grade_id");
        subject_id = intent.getStringExtra("subject_id");
        unit_id = intent.getStringExtra("unit_id");
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.zjlx);
        setHeadVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // showAnim plays when a question is displayed, dismAnim when the screen leaves it.
        showAnim = AnimationUtils.loadAnimation(this, R.anim.aliwx_slide_right_in);
        dismAnim = AnimationUtils.loadAnimation(this, R.anim.aliwx_slide_left_out);
        optionlist.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // At this point the adapter shares the empty options list of the initial curREQ.
        optionAdapter = new OptionAdapter(this, curREQ.options);
        optionAdapter.setExplainShow(true);
        optionlist.setAdapter(optionAdapter);
        optionlist.setHasFixedSize(true);
        optionlist.setAdapter(optionAdapter);
        optionlist.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Accepts only rows between the title and the explanation: with size 6, positions
                // 1 to 4. The choice is stored in the answer map at once, not only when the user
                // moves on.
                if (position > 0 && position < (curREQ.options.size() - 1) && answer_index == 0) {
                    ((OptionAdapter) adapter).setSelectItem(position);
                    answer_index = position;

                    PreAnswer answerIndex = new PreAnswer();
                    // StudyHelper.getOptionNum maps the row position to the option value stored
                    // for submission.
                    answerIndex.answer_option = StudyHelper.getOptionNum(answer_index);
                    answer.put(question_id, answerIndex);
                }
            }
        });
        favbrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the checkbox has already flipped, so isChecked is the
                // requested new state.
                CheckBox cb = (CheckBox) v;
                LogUtil.i("devtag      holder.favbtn==" + cb.isChecked());
                if (Global.token == null) {
                    showLoginTipWin();
                    return;
                }
                // With no question at index (list empty or not yet loaded), the flip is undone and
                // nothing is sent.
                if (exercises.exercise_ids.size() <= index) {
                    cb.setChecked(!cb.isChecked());
                    return;
                }
                // Unchecked now means delete, checked means add; the event is posted right after
                // the request is sent, before its response arrives.
                if (!cb.isChecked()) {
                    setFavOrNot(exercises.exercise_ids.get(index), "del_favorite");
                } else {
                    setFavOrNot(exercises.exercise_ids.get(index), "add_favorite");
                }
                EventBus.getDefault().post(new FirstEvent("event_fav_zhenti_added"));
            }
        });
        numtip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionListPopup();
            }
        });
    }

    @Override
    public void initData() {
        // Starts the load chain; the response comes back to onNext as ACTION_GET_UNIT_EXERCISES.
        action.getUnitExercises(ACTION_GET_UNIT_EXERCISES, unit_id);
    }

    private void initQuestion() {
        // An empty list or an out-of-range index fetches nothing and leaves the screen as it is.
        if (exercises.exercise_ids.size() <= index) {
            return;
        }
        // The result arrives in onNext as ACTION_GET_EXERCISE_DETAIL, which then calls loadData.
        action.getExercisesDetail(ACTION_GET_EXERCISE_DETAIL, exercises.exercise_ids.get(index));

    }

    private void loadData() {
        optionlist.startAnimation(showAnim);
        optionlist.setVisibility(View.VISIBLE);
        // The addition runs left to right before the text is joined: index 0 of 12 shows "1/12".
        numtip.setText(index + 1 + "/" + exercises.exercise_ids.size());
        if (curREQ.is_favorited == 0) {
            favbrn.setChecked(false);
        } else if (curREQ.is_favorited == 1) {
            favbrn.setChecked(true);
        }
        // Clears the choice and remembers this question's id, so later saves are keyed to it.
        answer_index = 0;
        question_id = curREQ.id;
        LogUtil.i("devtag  ExamOptionAdapter.changData          curREQ.options ===" + curREQ.options.size());
        // Clears the previous highlight before the new rows are bound.
        optionAdapter.setSelectItem(-1);
        optionAdapter.setNewData(curREQ.options);
        starttime = System.currentTimeMillis();
    }


    private void setFavOrNot(String qid, String flag) {
        // Remembered so that the ACTION_EXERCISE_OP response can be matched to the operation it
        // answers.
        this.op_action = flag;
        List<String> list = new ArrayList<>();
        // The id is sent as a one-item list.
        list.add(qid);
        action.exercisesBatchOp(ACTION_EXERCISE_OP, "1", list, flag);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_submit, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                if (Global.token == null) {
                    showLoginTipWin();
                    return;
                }
                // Submits only when at least one answer exists; the current question's choice is
                // already in the map through the click handler.
                if (answer.size() > 0) {
                    LogUtil.i("devtag   UnitLianxiActivity_bak  answer===" + answer.toString());
                    action.examSubmit(ACTION_EXERCISE_SUBMIT, exercises.id, exam_type, answer, 0);
                } else {
                    NToast.shortToast(mContext, "尚未做题");
                }
                break;
            case R.id.btn_next:
                // Stops at the last position: with 12 questions, index 11 shows the last_one
                // toast.
                if (index >= (exercises.exercise_ids.size() - 1)) {
                    NToast.shortToast(this, R.string.last_one);
                    return;
                }
                optionlist.startAnimation(dismAnim);
                optionlist.setVisibility(View.INVISIBLE);

                // Records the pending choice in both the text log and the map before index
                // changes.
                if (answer_index != 0) {
                    answers.append(question_id).append("|").append(answer_index).append(",");
                    PreAnswer answerIndex = new PreAnswer();
                    answerIndex.answer_option = StudyHelper.getOptionNum(answer_index);
                    answer.put(question_id, answerIndex);
                }
                showExplain = false;
                index++;
                answer_index = 0;
                // The option list stays invisible until the fetched detail reaches loadData.
                handler.sendEmptyMessage(MSG_QUESTION_LIST_CHANGE);
                break;
        }
    }

    public void submit() {
    }


    @Override
    public void onBackPressed() {
        // Back first closes the question grid if it is open; otherwise it shows a quit
        // confirmation dialog that is built once and reused.
        if (pop1 != null && pop1.isShowing()) {
            pop1.dismiss();
            return;
        }
        if (customDialog == null) {
            customDialog = new CustomDialog(this, R.style.ExamDialog2, onClickListener);
            customDialog.setTitle(mContext.getString(R.string.quit_tip));
            customDialog.setMessage(mContext.getString(R.string.quit_lianxi_tip_detail));
        }
        customDialog.show();
    }

    /**
     * btn_save closes the dialog and finishes the screen; btn_cancel only closes the dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    customDialog.dismiss();
                    finish();
                    break;
                case R.id.btn_cancel:
                    customDialog.dismiss();
                    break;
            }
        }
    };


    /**
     * 显示问题选择窗口
     */
    private void showQuestionListPopup() {
        LogUtil.i("devtag KnowWebViewActivity   ShowAddPopup ");
        // The popup and its grid are built on first use; later calls reuse them and only refresh
        // the data and listeners.
        if (pop1 == null) {
            pop1 = new PopupWindow(mContext);
            View view = getLayoutInflater().inflate(R.layout.pop_question_list, null);
            ll_popup1 = (LinearLayout) view.findViewById(R.id.ll_popup);
            pop1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pop1.setBackgroundDrawable(new BitmapDrawable());
            pop1.setFocusable(true);
            pop1.setOutsideTouchable(true);
            pop1.setContentView(view);

            parent1 = (RelativeLayout) view.findViewById(R.id.parent);
            rv_cardgroup = (RecyclerView) view.findViewById(R.id.rv_cardgroup);
            // Grid of question ids, five per row.
            rv_cardgroup.setLayoutManager(new GridLayoutManager(mContext, 5));
            mAdapter = new BaseStringAdapter(mContext, exercises.exercise_ids);
            rv_cardgroup.setAdapter(mAdapter);
        }
        // Rebinds every time, because exercises may have been replaced since the popup was built,
        // and highlights the current index.
        mAdapter.setNewData(exercises.exercise_ids);
        mAdapter.setSelectId(index);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saves the pending choice in the same way as the next button, then jumps to the
                // tapped position, which always comes from the same id list.
                if (answer_index != 0) {
                    PreAnswer answerIndex = new PreAnswer();
                    answerIndex.answer_option = StudyHelper.getOptionNum(answer_index);
                    answer.put(question_id, answerIndex);
                    answers.append(question_id).append("|").append(answer_index).append(",");
                }
                answer_index = 0;
                index = position;
                handler.sendEmptyMessage(MSG_QUESTION_LIST_CHANGE);
                optionlist.startAnimation(dismAnim);
                optionlist.setVisibility(View.INVISIBLE);
                pop1.dismiss();
                ll_popup1.clearAnimation();
            }
        });

        // The popup fills the screen, so a tap on its parent area outside the content closes it.
        parent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop1.dismiss();
                ll_popup1.clearAnimation();
            }
        });
        ll_popup1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));  //显示动画
        // Shown centred over the root layout.
        pop1.showAtLocation(root, Gravity.CENTER, 0, 0);
    }


}
