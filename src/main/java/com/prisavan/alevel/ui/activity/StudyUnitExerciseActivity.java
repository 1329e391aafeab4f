/*
 * Shows a unit's exercises as pages of a ViewPager and gathers the answers picked on those pages
 * so they can be submitted. The unit id from the launching intent drives the first request. Its
 * reply fills exercises, and loadView then builds one StudyUnitExerciseFragment per exercise id.
 * Every request carries one of the ACTION_ constants, and onNext and onError branch on that id. A
 * question-list popup can jump to another position: the jump goes through the handler to
 * initQuestion, and loadData hands the flattened detail reply in curREQ to optionAdapter.
 * Submitting merges each page's answer map into the shared answer map before sending it.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.Exercises;
import com.prisavan.alevel.model.study.Option;
import com.prisavan.alevel.model.study.PreAnswer;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.adapter.BaseStringAdapter;
import com.prisavan.alevel.ui.adapter.MyFragmentPagerAdapter;
import com.prisavan.alevel.ui.adapter.OptionAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.fragment.StudyUnitExerciseFragment;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CustomDialog;
import com.zjh.mylibrary.utils.NToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class StudyUnitExerciseActivity extends BaseAlevelActivity {
    /**
     * Request ids passed with each action call, so that onNext and onError can tell which reply
     * has arrived.
     */
    public static final int ACTION_GET_UNIT_EXERCISES = 1;
    public static final int ACTION_GET_EXERCISE_DETAIL = 2;
    public static final int ACTION_EXERCISE_OP = 3;
    public static final int ACTION_EXERCISE_SUBMIT = 4;
    /**
     * Answers keyed by question id. This map is filled by popup item clicks and by each page at
     * submit time. Nothing in this class removes entries, so a repeated submit resends the earlier
     * entries together with any new ones.
     */
    Map<String, PreAnswer> answer = new HashMap<>();

    int exam_type = 1;

    /**
     * Message codes for handler: MSG_QUESTION_LIST_CHANGE loads the question at index, and
     * MSG_QUESTION_LIST_NULL shows a toast.
     */
    private static final int MSG_QUESTION_LIST_CHANGE = 7;
    private static final int MSG_QUESTION_LIST_NULL = 1002;
    private List<Fragment> fragmentsList = new ArrayList<>();
    Context mContext;
    String op_action;
    String grade_id;
    String subject_id;
    String unit_id;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.vp_exercise)
    ViewPager vpExercise;

    @Override
    public void init() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_unit_lianxi;
    }

    @Override
    public void initData() {
        // Relies on initIntent having set unit_id first. The reply comes back through onNext or
        // onError under ACTION_GET_UNIT_EXERCISES.
        action.getUnitExercises(ACTION_GET_UNIT_EXERCISES, unit_id);

    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        grade_id = intent.getStringExtra("grade_id");
        subject_id = intent.getStringExtra("subject_id");
        unit_id = intent.getStringExtra("unit_id");
    }

    @Override
    public void initTitle() {
        // mContext is set here and used later for the handler toasts, the popup and the quit
        // dialog text.
        mContext = this;
        setTitle(R.string.zjlx);
        setHeadVisibility(View.GONE);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onNext(int actionId, Object r) {
        super.onNext(actionId, r);
        LogUtil.i("jdoe   UnitLianXiActivity   onNext ");
        if (ACTION_GET_UNIT_EXERCISES == actionId) {
            // exercises is replaced by the reply's data, and loadView builds the pages from its
            // exercise_ids.
            exercises = (Exercises) ((BaseTypeResponse) r).data;
            LogUtil.i("jdoe   UnitLianXiActivity   onNext exercises.exercise_ids.size==" + exercises.exercise_ids.size());
            loadView();

        } else if (ACTION_GET_EXERCISE_DETAIL == actionId) {
            RevisionExamQuestion data = (RevisionExamQuestion) ((BaseTypeResponse) r).data;
            // Flattens the detail reply into one row list. The list starts with a type-1 title row
            // whose id is index+1, then holds one type-2 row per option numbered from 1, and ends
            // with a type-3 explanation row. The option rows and the explanation row all carry
            // answer_option. For example, 4 options at index 2 give six rows: the title with id 3,
            // options with ids 1 to 4, and the explanation left with its default id.
            curREQ = new RevisionQuestion();
            curREQ.id = data.id;
            curREQ.ref_val = data.ref_val;

            // type 1: title, 2: option, 3: explanation
            Option option = new Option();
            option.id = index + 1;
            option.type = 1;
            option.content = data.title;
            curREQ.options.add(option);

            for (int i = 0; i < data.options.size(); i++) {
                option = new Option();
                option.answer = data.answer_option;
                option.id = i + 1;
                option.type = 2;
                option.content = data.options.get(i);
                curREQ.options.add(option);
            }
            option = new Option();
            option.answer = data.answer_option;
            option.type = 3;
            option.content = data.explain;
            curREQ.options.add(option);

            curREQ.is_favorited = data.is_favorited;
            LogUtil.i("jdoe   UnitLianXiActivity   onNext curREQ.title==" + curREQ.options.get(0).content);
            loadData();
        } else if (ACTION_EXERCISE_OP == actionId) {
            BaseTypeResponse baseTypeResponse = (BaseTypeResponse) r;
            LogUtil.i("jdoe   UnitLianXiActivity   oACTION_EXERCISE_OP");
            // Only toggles is_favorited between 0 and 1 and shows a matching toast. Any other
            // value is left alone and no toast is shown. The reply body itself is not read.
            if (curREQ.is_favorited == 0) {
                curREQ.is_favorited = 1;
                showToast(getString(R.string.fav_suc));
            } else if (curREQ.is_favorited == 1) {
                curREQ.is_favorited = 0;
                showToast(getString(R.string.fav_faild));
            }


        } else if (ACTION_EXERCISE_SUBMIT == actionId) {
            LogUtil.i("jdoe   UnitLianXiActivity  ACTION_EXERCISE_SUBMIT");
        }
    }


    /**
     * Each page receives its position under the key "postion", spelled as here, plus the whole
     * exercises object.
     */
    private StudyUnitExerciseFragment createListFragments(int index) {
        StudyUnitExerciseFragment stockFragment = new StudyUnitExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", index);
        bundle.putSerializable("exercises", exercises);
        stockFragment.setArguments(bundle);
        return stockFragment;

    }

    private void loadView() {
        // One page per exercise id. Pages are appended and fragmentsList is not cleared first, so
        // each call to loadView adds a full set.
        for (int i = 0; i < exercises.exercise_ids.size(); i++) {
            fragmentsList.add(createListFragments(i));
        }

        vpExercise.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        // Keeps up to three pages on each side of the visible one alive.
        vpExercise.setOffscreenPageLimit(3);
        vpExercise.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        vpExercise.setCurrentItem(0);
    }


    @Override
    public void onError(int actionId, Throwable r) {
        super.onError(actionId, r);
        // A failure of the list request still builds the pager from whatever exercises holds at
        // that moment.
        if (ACTION_GET_UNIT_EXERCISES == actionId) {
            loadView();
        }
    }

    private void initQuestion() {
        // An index at or past the end of exercise_ids sends no request, so the current question
        // stays as it is.
        if (exercises.exercise_ids.size() <= index)
            return;
        action.getExercisesDetail(ACTION_GET_EXERCISE_DETAIL, exercises.exercise_ids.get(index));
    }

    /**
     * Position in exercise_ids of the question shown through optionAdapter. The popup sets it.
     */
    int index = 0;

    RevisionQuestion curREQ = new RevisionQuestion();
    boolean showExplain = false;
    StringBuilder answers = new StringBuilder();
    /**
     * Option number picked for the current question, where 0 means no pick. loadData and every
     * popup jump reset it.
     */
    int answer_index = 0;

    public long starttime = System.currentTimeMillis();


    /**
     * Built with the looper of the thread that creates the activity, so initQuestion and the toast
     * run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("jdoe  handler msg.what==" + msg.what);
            switch (msg.what) {
                case MSG_QUESTION_LIST_NULL:
                    NToast.shortToast(mContext, R.string.question_null);
                    break;
                case MSG_QUESTION_LIST_CHANGE:
                    initQuestion();
                    break;
            }
        }
    };

    Exercises exercises = new Exercises();

    /**
     * Makes curREQ the current question: clears any pick and the adapter's selection, shows
     * curREQ's rows, and restarts the timer in starttime.
     */
    private void loadData() {
        answer_index = 0;
        question_id = curREQ.id;
        LogUtil.i("jdoe  ExamOptionAdapter.changData          curREQ.options ===" + curREQ.options.size());
        optionAdapter.setSelectItem(-1);
        optionAdapter.setNewData(curREQ.options);
        starttime = System.currentTimeMillis();
    }

    OptionAdapter optionAdapter;


    CustomDialog customDialog;
    String question_id;

    /**
     * The parameter action shadows the field, so the request object is reached as this.action. The
     * single id is wrapped in a list for the batch call.
     */
    private void setFavOrNot(String id, String action) {
        this.op_action = action;
        List<String> questions = new ArrayList<>();
        questions.add(id);
        this.action.exercisesBatchOp(ACTION_EXERCISE_OP, "1", questions, action);

    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                // Without a token, only the login tip is shown and no answers are gathered.
                if (Global.token == null) {
                    showLoginTipWin();
                    return;
                }
                // The pages record the picks; they are gathered here. Submits only when at least
                // one answer is recorded. exam_type stays 1 in this class.
                for (Fragment page : fragmentsList) {
                    // The cast holds because every entry in fragmentsList comes from
                    // createListFragments. On a shared question id, a later page's entry
                    // overwrites an earlier one.
                    answer.putAll(((StudyUnitExerciseFragment) page).answer);
                }
                if (answer.size() > 0) {
                    LogUtil.i("jdoe   UnitLianXiActivity  answer===" + answer.toString());
                    action.examSubmit(ACTION_EXERCISE_SUBMIT, exercises.id, exam_type, answer, 0);
                } else {
                    NToast.shortToast(mContext, "尚未做题");
                }

                break;
        }
    }

    RecyclerView rv_cardgroup;
    BaseStringAdapter mAdapter;

    @Override
    public void onBackPressed() {
        // Back first closes an open popup. Otherwise it shows the quit dialog, which is built once
        // and reused after that.
        if (pop1 != null && pop1.isShowing()) {
            pop1.dismiss();
        } else {
            if (customDialog == null) {
                customDialog = new CustomDialog(this, R.style.ExamDialog2, onClickListener);
                customDialog.setTitle(mContext.getString(R.string.quit_tip));
                customDialog.setMessage(mContext.getString(R.string.quit_lianxi_tip_detail));
            }
            customDialog.show();
        }
    }

    public void submit() {

    }

    /**
     * btn_save closes the dialog and finishes the activity, while btn_cancel only closes the
     * dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    customDialog.dismiss();
                    break;
                case R.id.btn_save:
                    customDialog.dismiss();
                    finish();
                    break;
            }
        }
    };

    private PopupWindow pop1 = null;
    RelativeLayout parent1;
    private LinearLayout ll_popup1;

    private void showQuestionListPopup() {
        LogUtil.i("jdoe KnowWebViewActivity   ShowAddPopup ");
        // Built on the first call only, as a full-screen popup with a five-column grid over
        // exercise_ids as it is at that time. Later calls reuse it.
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
            rv_cardgroup = view.findViewById(R.id.rv_cardgroup);
            rv_cardgroup.setLayoutManager(new GridLayoutManager(mContext, 5));
            mAdapter = new BaseStringAdapter(mContext, exercises.exercise_ids);
            rv_cardgroup.setAdapter(mAdapter);
        }
        // Each call highlights the current index and sets the item and background listeners again.
        mAdapter.setSelectId(index);
        mAdapter.setOnItemClickListener((adapter, view, index1) -> {
            // Before the jump, a pending pick is saved. For example, with question_id "q7" and
            // answer_index 2, answer gets a PreAnswer from StudyHelper.getOptionNum(2) under "q7",
            // and answers gets "q7|2,".
            if (answer_index != 0) {
                PreAnswer pa = new PreAnswer();
                pa.answer_option = StudyHelper.getOptionNum(answer_index);
                answer.put(question_id, pa);
                answers.append(question_id).append("|").append(answer_index).append(",");
            }
            answer_index = 0;
            index = index1;
            handler.sendEmptyMessage(MSG_QUESTION_LIST_CHANGE);
            pop1.dismiss();
            ll_popup1.clearAnimation();
        });
        parent1.setOnClickListener(v -> {
            pop1.dismiss();
            ll_popup1.clearAnimation();
        });

        //显示窗口
        ll_popup1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));

        // Shown centred over the pager. Tapping the parent area or picking an item dismisses it
        // and stops the slide-in animation.
        pop1.showAtLocation(vpExercise, Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }


}
