/*
 * Shows a paged, filterable list of practice questions for the subject in Global.subject. A
 * three-tab drop-down for unit, topic and question type is built from Global.skillsFilter. Each
 * filter change clears the list and calls initData, which goes back to page 1 and requests five
 * questions at a time. onNext appends each reply, and the adapter's load-more callback fetches
 * later pages through pullUp. Tapping an explanation stores the question id and requests it; the
 * reply either fills that question's explanation options or, by error code, opens a buy, contact
 * or login prompt. A selection mode lets the user check questions and send their ids to the paper
 * list screen.
 */
package com.prisavan.alevel.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.TeacherCourseDetailActivity;
import com.prisavan.alevel.activity.me.RechargeActivity;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Consult;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.study.ExerciseExplain;
import com.prisavan.alevel.model.study.ExercisesBank;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.adapter.PracticeAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.MyAndroidUtil;
import com.prisavan.alevel.utils.RecyclerViewUtil;
import com.prisavan.alevel.utils.ToastUtils;
import com.prisavan.alevel.widget.BuyAePromptDialog;
import com.prisavan.alevel.widget.BuyPromptDialog;
import com.prisavan.alevel.widget.CustomDialog;
import com.prisavan.alevel.widget.EasyDividerItemDecoration;
import com.prisavan.alevel.widget.MyTextView;
import com.yyydjk.library.DropDownMenu;
import com.yyydjk.library.GirdDropDownAdapter;
import com.yyydjk.library.ListDropDownAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class StudyQuestionBankActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener, PracticeAdapter.OnExplainClickListener {
    /**
     * Ids of the chosen topic, unit and question type, sent with every exercise request. Topic and
     * type are set back to null whenever a wider filter changes.
     */
    String topic_id2;
    String unit_id2;
    String type_id;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    /**
     * Tab titles for unit, topic and type, filled by initDropMenu. Their order must match the
     * order of popupViews.
     */
    private String[] headers = new String[3];

    /**
     * Drop-down bodies, added in the same order as headers so each tab opens its own list.
     */
    private List<View> popupViews = new ArrayList<>();

    private GirdDropDownAdapter gradeAdapter;
    private ListDropDownAdapter subjectAdapter;
    private ListDropDownAdapter unitAdapter;
    /**
     * Names shown in the three drop-downs: grade holds unit names, subject holds the topic names
     * of the chosen unit, and types holds question type names.
     */
    private List<String> grade = new ArrayList<>();
    private List<String> subject = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    /**
     * Index of the chosen unit in the unit drop-down, used to pick topics from units. It starts at
     * -1 and initView sets it to 0, so clicking the first unit again skips the topic rebuild but
     * still reloads.
     */
    private int grade_id = -1;
    private int unit_id;
    private int topic_id;
    PracticeAdapter mAdapter;
    RecyclerView mRecyclerView;

    /**
     * Page last requested. initData sets it back to 1, pullUp raises it, and a failed later page
     * lowers it again.
     */
    int page = 1;
    /**
     * Page size. A reply with fewer items than this ends loading more.
     */
    int per_page = 5;
    /**
     * Questions loaded so far across pages. It is cleared before every reload, because onNext
     * appends to it.
     */
    List<RevisionQuestion> list = new ArrayList<>();
    /**
     * Request ids passed to action calls and matched in onNext and onError to tell the replies
     * apart.
     */
    public static final int ACTION_GET_EXERCISES_UP = 12;
    public static final int ACTION_GET_EXERCISES = 11;
    public static final int ACTION_EXERCISES_BUY = 14;
    public static final int ACTION_GET_EXERCISES_EXPLAIN = 15;
    public static final int ACTION_GET_CONFIG_CONSULT = 19;
    /**
     * These dialogs are built on first need and then reused, so their texts come from the reply
     * that first created them.
     */
    BuyPromptDialog mBuyPromptDialog;
    CustomDialog customDialog2;
    BuyAePromptDialog mBuyAePromptDialog;
    Consult consult;
    /**
     * Id of the question whose explanation was last requested; onNext uses it to find that
     * question. A new click before the reply arrives changes which question receives it.
     */
    String exerciseId;
    public static final int ACTION_EDIT = 2;
    ImageView mBtnRight, mBtnRight2;
    TextView mHeadRightText;
    @BindView(R.id.rl_addto)
    RelativeLayout rlAddto;
    /**
     * Read from shared preferences in initView. It is turned off and saved after the first
     * successful load, so the guide step runs once.
     */
    boolean isNeedShowTips = true;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_ques_bank;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Opens this screen with no extras; the screen reads its subject and filters from Global.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StudyQuestionBankActivity.class);
        context.startActivity(intent);
    }

    /**
     * Restarts from page 1 with the current unit, topic and type filters, and also reloads the
     * consult config used by the phone action. It uses mAdapter and mRecyclerView, so initView
     * must have run first. Callers clear list before calling it, since onNext appends.
     */
    @Override
    public void initData() {
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        RecyclerViewUtil.changeItemAnimation(mRecyclerView, false);
        page = 1;
        action.configConsult(ACTION_GET_CONFIG_CONSULT);
        action.getExercises(ACTION_GET_EXERCISES, page, per_page, Global.subject.grade_id, Global.subject.id, unit_id2, topic_id2, type_id);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(Global.subject.name);
        setTitle(R.string.question_bank);
        mBtnRight = getHeadRightButton();
        mBtnRight.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_my_exam));
        setHeadRightButtonVisibility(View.VISIBLE);
        // Both header actions need a login; without a token they show the login prompt instead.
        mBtnRight.setOnClickListener(view -> {
            if (Global.token == null) {
                showLoginTipWin();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, StudyPaperListActivity.class);
                // Sends action "normal", whereas onViewClicked sends "add_exam" together with the
                // question ids.
                intent.putExtra("action", "normal");
                startActivity(intent);
            }
        });

        mBtnRight2 = getHeadRightButton2();
        mBtnRight2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.add_exam));
        setHeadRightButtonVisibility2(View.VISIBLE);
        mBtnRight2.setOnClickListener(view -> {
            if (Global.token == null) {
                showLoginTipWin();
            } else {
                // Turns on selection mode in the adapter. While it is on, this button and the
                // other header buttons are hidden, so only the cancel text or the add bar turns it
                // off again.
                mAdapter.flage = !mAdapter.flage;
                if (mAdapter.flage) {
                    setHeadLeftButtonVisibility(View.GONE);
                    setHeadRightButtonVisibility(View.GONE);
                    setHeadRightButtonVisibility2(View.GONE);
                    setTitle(getString(R.string.paper));
                    setHeadRightTextViewVisibility(View.VISIBLE);
                    rlAddto.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                LogUtil.i("devuser StudyQuestionBankActivity   mBtnRight2  list.size==" + list.size());

            }
        });
        mHeadRightText = getHeadRightTextView();
        mHeadRightText.setText(R.string.cancel);
        // Cancel leaves selection mode, hides the add bar and restores the normal header and
        // title.
        mHeadRightText.setOnClickListener(view -> {
            mAdapter.flage = !mAdapter.flage;
            rlAddto.setVisibility(View.GONE);
            setHeadRightTextViewVisibility(View.GONE);
            setTitle(R.string.question_bank);
            setHeadLeftButtonVisibility(View.VISIBLE);
            setHeadRightButtonVisibility(View.VISIBLE);
            setHeadRightButtonVisibility2(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds the question list in code, then the drop-downs, then places the list under the tabs.
     * Finally it selects the first unit and loads its topic names.
     */
    @Override
    public void initView() {
        SharedPreferences sharedPreferences = MyApplication.sharedPreferences;
        // The default of true makes the guide run on first use.
        isNeedShowTips = sharedPreferences.getBoolean("question_bank_guide", true);
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setFocusable(false);
        RecyclerViewUtil.changeItemAnimation(mRecyclerView, false);
        // initDropMenu must run before setDropDownMenu and before gradeAdapter is used below,
        // since it fills headers, popupViews and the adapters.
        initDropMenu();
        mAdapter = new PracticeAdapter(this, list);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnExplainClickListener(this);
        mAdapter.setExplainShow(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new EasyDividerItemDecoration(this, 1, R.drawable.divider_mileage));
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mRecyclerView);
        grade_id = 0;
        // Fills topic names from the first unit of the pin whose id ends with Global.subject's
        // grade_id, a dash and its id; for grade_id 2 and id 7 the suffix is "2-7". The matching
        // pin must have at least one unit, or units.get(0) throws. unit_id2 starts as that first
        // unit's id.
        for (int i = 0; i < Global.skillsFilter.exercises.pins.size(); i++) {
            if (Global.skillsFilter.exercises.pins.get(i).id.endsWith(Global.subject.grade_id + "-" + Global.subject.id)) {
                for (int j = 0; j < Global.skillsFilter.exercises.pins.get(i).units.get(0).topics.size(); j++) {
                    subject.add(((Filters.ExerciseFilter.Pins.Unit_f.Topic_f) Global.skillsFilter.exercises.pins.get(i).units.get(0).topics.get(j)).name);
                }
                unit_id2 = Global.skillsFilter.exercises.pins.get(i).units.get(0).id;
            }
        }
        // Marks the first unit as chosen and shows its name on tab 0. When there are no units, the
        // tab keeps its header text.
        if (gradeAdapter.getCount() > 0) {
            gradeAdapter.setCheckItem(0);
            dropDownMenu.setOtherTabText(0, grade.get(0));
        }
    }

    /**
     * Builds the guide view with highlighted HTML text. Its next-step button goes on to showTips2
     * with the two header buttons.
     */
    private View createTipsView() {
        View view = LayoutInflater.from(this).inflate(R.layout.tips_question_bank, null);
        MyTextView tv_tips = view.findViewById(R.id.tv_tips);
        TextView tv_next_step = view.findViewById(R.id.tv_next_step);
        String content = "<font color=#00BECB>Five free solved questions</font> for each Unit, purchase the rest questions to check more <font color=#00BECB>answers.</font>";
        tv_tips.setText(Html.fromHtml(content));
        tv_next_step.setOnClickListener(v -> {
            showTips2(mBtnRight, mBtnRight2);
        });
        return view;
    }


    public void showTips1(View target) {
        // 获取目标view的位置
        int[] location = new int[2];
        target.getLocationOnScreen(location);
    }

    public void showTips2(View target, View target2) {
        // 获取目标view的位置
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int[] location2 = new int[2];
        target2.getLocationOnScreen(location2);
    }

    /**
     * Only a failed later page is rolled back, so the same page is asked for again on the next
     * load-more. A failed first page leaves page at 1.
     */
    @Override
    public void onError(int id, Throwable t) {
        super.onError(id, t);
        if (id == ACTION_GET_EXERCISES && page > 1) {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Dispatches replies by request id: the question list, a purchase, the consult config, and a
     * single explanation.
     */
    @Override
    public void onNext(int id, Object result) {
        super.onNext(id, result);
        if (id == ACTION_GET_EXERCISES) {
            BaseTypeResponse<ExercisesBank> mBaseTypeResponse = (BaseTypeResponse<ExercisesBank>) result;
            if (mBaseTypeResponse.err_code == 0) {
                ExercisesBank mExercisesBank = mBaseTypeResponse.data;
                // loadMoreComplete is only needed for later pages, because the first page comes
                // from initData and not from load-more.
                if (page > 1) {
                    mAdapter.loadMoreComplete();
                }
                // Fewer than per_page items marks the end; with per_page 5, a page of 3 stops
                // further requests. A full page of 5 still allows one more request, and if that
                // returns 0 items, 5 > 0 ends it.
                if (per_page > mExercisesBank.exercises.size()) {
                    LogUtil.i("devuser9   StudyQuestionBankActivity   loadMoreEnd");
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreEnd(true);
                }
                // StudyHelper gets the current size along with the reply, and the converted
                // questions are appended after those already loaded.
                list.addAll(StudyHelper.exercisesBank2RevisionQuestionList(mExercisesBank, list.size()));
                mAdapter.notifyDataSetChanged();
                // After the first successful load, the guide flag is cleared in memory and in
                // preferences. Then showTips1 gets the first tab view of the drop-down.
                if (isNeedShowTips) {
                    isNeedShowTips = false;
                    MyAndroidUtil.editXmlByBoolean("question_bank_guide", false);
                    showTips1(((LinearLayout) dropDownMenu.getChildAt(0)).getChildAt(0));
                }
            } else {
                int err = mBaseTypeResponse.err_code;
                // As in onError, a failed later page lowers page again and tells the adapter that
                // loading failed.
                if (page > 1) {
                    page--;
                    mAdapter.loadMoreFail();
                }
            }
        } else if (id == ACTION_EXERCISES_BUY) {
            BaseTypeResponse mBaseTypeResponse = (BaseTypeResponse) result;
            if (mBaseTypeResponse.err_code == 0) {
                // After a purchase, the list is emptied, direct explanation display is turned off,
                // and everything reloads from page 1.
                showToast("购买成功");
                list.clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.setShowExplainDirect2(false);
                initData();
            } else if (mBaseTypeResponse.err_code == 40301) {
                if (customDialog2 == null) {
                    customDialog2 = new CustomDialog(this, R.style.ExamDialog2, onCustomDialogClickListener);
                    customDialog2.setTitle(mContext.getString(R.string.prompt));
                    customDialog2.setMessage(mBaseTypeResponse.err_msg);
                    customDialog2.setButtonLeft(mContext.getString(R.string.cancel));
                    customDialog2.setButtonRight(mContext.getString(R.string.goto_recharge));
                }
                customDialog2.show();
            }
        } else if (id == ACTION_GET_CONFIG_CONSULT) {
            // Kept for the phone contact action; it is still null if that action is used before
            // this reply.
            consult = ((BaseTypeResponse<Consult>) result).data;
        } else if (id == ACTION_GET_EXERCISES_EXPLAIN) {
            BaseTypeResponse<ExerciseExplain> mBaseTypeResponse = (BaseTypeResponse<ExerciseExplain>) result;
            // Copies the explanation and answer into every option of type 3 of the question whose
            // id matches exerciseId. Then it turns on direct explanation display and redraws that
            // row by its list index.
            if (mBaseTypeResponse.err_code == 0) {
                ExerciseExplain mExerciseExplain = mBaseTypeResponse.data;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id.equals(exerciseId)) {
                        for (int j = 0; j < list.get(i).options.size(); j++) {
                            LogUtil.i("devuser2  list.get(i).options.size==" + list.get(i).options.size() + ",j==" + j);
                            if (list.get(i).options.get(j).type == 3) {
                                list.get(i).options.get(j).content = mExerciseExplain.explain;
                                list.get(i).options.get(j).answer = mExerciseExplain.answer_option;
                            }
                        }
                        //全部都加载 true
                        mAdapter.setShowExplainDirect2(true);
                        mAdapter.notifyItemChanged(i);
                    }

                }
            } else if (mBaseTypeResponse.err_code == 40302) {
                // Code 40302 shows the buy prompt with the coin price and expiry taken from the
                // reply.
                final ExerciseExplain mExerciseExplain = mBaseTypeResponse.data;
                if (mBuyPromptDialog == null) {
                    mBuyPromptDialog = new BuyPromptDialog(this, R.style.ExamDialog2, onBuyDialogClickListener);
                    mBuyPromptDialog.setMoney(mExerciseExplain.text_coin);
                    mBuyPromptDialog.setMessage(getString(R.string.question_bank_buy_tip));
                    mBuyPromptDialog.setTimeLimit(mExerciseExplain.text_expiry);
                    mBuyPromptDialog.setCanceledOnTouchOutside(false);
                }
                mBuyPromptDialog.show();
            } else if (mBaseTypeResponse.err_code == 40303) {
                // Code 40303 opens the contact dialog with the link, titles, and chat and phone
                // labels taken from the reply.
                final ExerciseExplain mExerciseExplain = mBaseTypeResponse.data;
                if (mBuyAePromptDialog == null) {
                    mBuyAePromptDialog = new BuyAePromptDialog(this, R.style.ExamDialog2, onBuyAeDialogClickListener);
                    mBuyAePromptDialog.setUrl(mExerciseExplain.url);
                    mBuyAePromptDialog.setTitle(mExerciseExplain.title);
                    mBuyAePromptDialog.setCopyTitle(mExerciseExplain.copy_title);
                    mBuyAePromptDialog.setSubtitle(mExerciseExplain.subtitle);
                    mBuyAePromptDialog.setChatTitle(mExerciseExplain.online_chat_title);
                    mBuyAePromptDialog.setPhoneTitle(mExerciseExplain.phone_chat_title);
                    mBuyAePromptDialog.setCanceledOnTouchOutside(false);
                }
                mBuyAePromptDialog.show();
            } else if (mBaseTypeResponse.err_code == 40001 && Global.token == null) {
                showLoginTipWin();
            }
        }
    }

    /**
     * The buy button dismisses the prompt and requests a purchase for Global.subject.pin_id. The
     * reply returns to onNext as ACTION_EXERCISES_BUY.
     */
    private View.OnClickListener onBuyDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_buy) {
                mBuyPromptDialog.dismiss();
                action.exercisesBuy(ACTION_EXERCISES_BUY, Global.subject.pin_id);
            }
        }
    };

    /**
     * Handles the three actions of the contact dialog: chat, phone, and copying the link.
     */
    private View.OnClickListener onBuyAeDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.action_chat:
                    mBuyAePromptDialog.dismiss();
                    // Chat needs a login. With a token, the token is appended to the chat page
                    // address before it is opened.
                    if (Global.token == null) {
                        LoginActivity.start(StudyQuestionBankActivity.this);
                    } else {
                        if (Global.token != null) {
                            TeacherCourseDetailActivity.start(mContext, "https://www.learnhub.example/chat?client=app&menubar=yes&token=" + Global.token, getString(R.string.customer));
                        } else {
                            TeacherCourseDetailActivity.start(mContext, "https://www.learnhub.example/chat?client=app&menubar=yes", getString(R.string.customer));

                        }
                    }
                    break;
                case R.id.action_phone:
                    mBuyAePromptDialog.dismiss();
                    // Calling needs CALL_PHONE. Without it, a dialog asks first, and the call is
                    // placed from onRequestPermissionsResult once granted. The number comes from
                    // consult and is skipped when consult or its phone is missing or empty.
                    if (ContextCompat.checkSelfPermission(StudyQuestionBankActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog();
                    } else {
                        //拨打电话
                        if (consult != null && !TextUtils.isEmpty(consult.phone))
                            callPhone(consult.phone);
                    }
                    break;
                case R.id.tv_title_copy:
                    // Copies the dialog's link as plain text and confirms with a toast; the dialog
                    // stays open.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Creates a new text clip to put on the clipboard.
                    ClipData clip = ClipData.newPlainText("Label", mBuyAePromptDialog.getUrl());

                    clipboard.setPrimaryClip(clip);
                    ToastUtils.show(getString(R.string.copy_success));
                    break;
            }
        }
    };
    /**
     * The cancel button only closes the recharge prompt; the save button closes it and opens the
     * recharge screen.
     */
    private View.OnClickListener onCustomDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    customDialog2.dismiss();
                    break;
                case R.id.btn_save:
                    customDialog2.dismiss();
                    RechargeActivity.start(mContext);
                    break;
            }
        }
    };

    /**
     * Request code matched in onActivityResult.
     */
    private int REQUEST_CODE = 120;

    /**
     * The positive button asks for CALL_PHONE with request code 10000, which
     * onRequestPermissionsResult checks for. The negative button only closes the dialog.
     */
    private void showPermissionDialog() {
        AlertDialog msgDialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开启打电话权限，以拨打电话咨询")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //多个权限可同时申请
                        ActivityCompat.requestPermissions(StudyQuestionBankActivity.this, new String[]{
                                Manifest.permission.CALL_PHONE}, 10000);
                    }
                }).create();        //一定先create在show
        msgDialog.show();
    }

    /**
     * Starts a direct call with a tel: URI, which needs CALL_PHONE to be granted.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * When request 10000 is granted, calls the consult phone if one has been loaded. A denial or
     * an empty result shows a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (consult != null && consult.phone != null && !TextUtils.isEmpty(consult.phone)) {
                    callPhone(consult.phone);
                }
            } else {
                showToast("获取权限失败");
            }
        }
    }

    /**
     * Collects the ids of checked questions only while selection mode is on. With none checked,
     * nothing changes and selection mode stays on. Otherwise the header is restored, selection
     * mode is left, and the paper list opens with action "add_exam" and the ids.
     */
    @OnClick({R.id.rl_addto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_addto:
                LogUtil.i("devuser StudyQuestionBankActivity   onViewClicked  list.size==" + list.size());
                ArrayList<String> ids = new ArrayList<>();
                if (mAdapter.flage) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck) {
                            ids.add(list.get(i).id);
                        }
                    }
                }
                LogUtil.i("devuser StudyQuestionBankActivity   onViewClicked  ids.size==" + ids.size());
                if (ids.size() > 0) {
                    setBackTitle(R.string.question_bank);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.flage = !mAdapter.flage;
                    rlAddto.setVisibility(View.GONE);
                    setHeadRightTextViewVisibility(View.GONE);
                    setTitle(R.string.question_bank);
                    setHeadLeftButtonVisibility(View.VISIBLE);
                    setHeadRightButtonVisibility(View.VISIBLE);
                    setHeadRightButtonVisibility2(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setClass(StudyQuestionBankActivity.this, StudyPaperListActivity.class);
                    intent.putExtra("action", "add_exam");
                    intent.putStringArrayListExtra("questionlist", ids);
                    startActivity(intent);
                }
        }
    }

    /**
     * Unit names come from every unit of the matching pin, and type names from
     * Global.skillsFilter.exercises.types. Topic names are added to subject later, by initView and
     * by unit clicks. With no pins, the unit and type lists stay empty.
     */
    private void initDropMenu() {
        headers[0] = mContext.getString(R.string.unit);
        headers[1] = mContext.getString(R.string.topic);
        headers[2] = mContext.getString(R.string.types);
        if (Global.skillsFilter.exercises.pins.size() != 0) {
            for (int i = 0; i < Global.skillsFilter.exercises.pins.size(); i++) {
                if (Global.skillsFilter.exercises.pins.get(i).id.endsWith(Global.subject.grade_id + "-" + Global.subject.id)) {
                    for (int j = 0; j < Global.skillsFilter.exercises.pins.get(i).units.size(); j++) {
                        grade.add(Global.skillsFilter.exercises.pins.get(i).units.get(j).name);
                    }
                }
            }
            for (int i = 0; i < Global.skillsFilter.exercises.types.size(); i++) {
                types.add(Global.skillsFilter.exercises.types.get(i).name);
            }
        }

        // teacherView and unitAdapter hold the question types, not units.
        final ListView gradeView = new ListView(this);
        gradeAdapter = new GirdDropDownAdapter(this, grade);
        gradeView.setDividerHeight(0);
        gradeView.setAdapter(gradeAdapter);
        final ListView subjectView = new ListView(this);
        subjectView.setDividerHeight(0);
        subjectAdapter = new ListDropDownAdapter(this, subject);
        subjectView.setAdapter(subjectAdapter);
        final ListView teacherView = new ListView(this);
        teacherView.setDividerHeight(0);
        unitAdapter = new ListDropDownAdapter(this, types);
        teacherView.setAdapter(unitAdapter);

        // Added in header order: unit, topic, type.
        popupViews.add(gradeView);
        popupViews.add(subjectView);
        popupViews.add(teacherView);


        // add item click event
        gradeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A unit change rebuilds the topic list from the new unit, sets unit_id2 and
                // clears the topic and type filters. It then sets the topic and type drop-downs
                // back to their first item and header text.
                if (grade_id != position) {
                    grade_id = position;
                    subject.clear();
                    for (int i = 0; i < Global.skillsFilter.exercises.pins.size(); i++) {
                        if (Global.skillsFilter.exercises.pins.get(i).id.endsWith(Global.subject.grade_id + "-" + Global.subject.id)) {
                            for (int j = 0; j < Global.skillsFilter.exercises.pins.get(i).units.get(grade_id).topics.size(); j++) {
                                subject.add(((Filters.ExerciseFilter.Pins.Unit_f.Topic_f) Global.skillsFilter.exercises.pins.get(i).units.get(grade_id).topics.get(j)).name);
                            }
                            unit_id2 = Global.skillsFilter.exercises.pins.get(i).units.get(position).id;
                            topic_id2 = null;
                            type_id = null;
                        }
                    }
                    LogUtil.i("devuser StudyQuestionBankActivity   initDropMenu  subject.toString==" + subject.toString());
                    subjectAdapter.setCheckItem(0);
                    unitAdapter.setCheckItem(0);
                    // The menu addresses the topic and type tabs as 2 and 4, while initView used 0
                    // for the unit tab.
                    dropDownMenu.setOtherTabText(2, headers[1]);
                    dropDownMenu.setOtherTabText(4, headers[2]);
                }
                gradeAdapter.setCheckItem(position);
                dropDownMenu.setTabText(grade.get(position));
                dropDownMenu.closeMenu();
                // Every unit click, even on the unit already chosen, clears the loaded questions
                // and reloads from page 1.
                list.clear();
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });

        subjectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks the topic at this position from the chosen unit (grade_id) and clears the
                // type filter, so a topic change drops any chosen type.
                for (int i = 0; i < Global.skillsFilter.exercises.pins.size(); i++) {
                    if (Global.skillsFilter.exercises.pins.get(i).id.endsWith(Global.subject.grade_id + "-" + Global.subject.id)) {
                        topic_id2 = ((Filters.ExerciseFilter.Pins.Unit_f.Topic_f) Global.skillsFilter.exercises.pins.get(i).units.get(grade_id).topics.get(position)).id;
                        type_id = null;
                    }
                }
                unitAdapter.setCheckItem(0);
                dropDownMenu.setOtherTabText(4, headers[2]);
                subjectAdapter.setCheckItem(position);
                dropDownMenu.setTabText(subject.get(position));
                dropDownMenu.closeMenu();
                list.clear();
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });
        teacherView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position maps straight into Global.skillsFilter.exercises.types, the
                // same list that types was filled from.
                type_id = Global.skillsFilter.exercises.types.get(position).id;
                unitAdapter.setCheckItem(position);
                dropDownMenu.setTabText(types.get(position));
                dropDownMenu.closeMenu();
                list.clear();
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void pullUp() {
        // page is increased before the request. A failed request (error code or network) rolls it
        // back.
        page++;
        // Sends the same filters as initData, so a filter change must go through initData first,
        // which sets page back to 1.
        action.getExercises(ACTION_GET_EXERCISES, page, per_page, Global.subject.grade_id, Global.subject.id, unit_id2, topic_id2, type_id);
    }

    /**
     * If the adapter holds between 1 and per_page - 1 items, everything fitted on the first page
     * and loading ends without a request; for 3 items with per_page 5, no second page is asked
     * for. An empty list requests nothing.
     */
    @Override
    public void onLoadMoreRequested() {
        LogUtil.i("devuser2   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        if (mAdapter.getData().size() > 0 && mAdapter.getData().size() < per_page) {
            LogUtil.i("devuser2   onLoadMoreRequested   loadMoreEnd");
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEnd(true);
        } else if (list.size() > 0) {
            pullUp();
        }
    }

    /**
     * For a successful result with request code 120, writes the first string of "result" into
     * every option of item type 4 of the question whose id equals "qid", then redraws the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("result");
            String qid = data.getStringExtra("qid");
            LogUtil.i("devuser StudyQuestionBankActivity   onActivityResult  qid==" + qid);
            for (int i = 0; i < list.size(); i++) {
                if (qid != null && list.get(i).id.equals(qid)) {
                    for (int j = 0; j < list.get(i).options.size(); j++) {
                        if (list.get(i).options.get(j).getItemType() == 4) {
                            list.get(i).options.get(j).content = result.get(0);
                            LogUtil.i("devuser StudyQuestionBankActivity   onActivityResult  list.get(i).options.get(j)=" + list.get(i).options.get(j).toString());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Stores the id before requesting, because the reply carries no id and onNext matches it
     * against this field.
     */
    @Override
    public void onExplainClick(String exerciseId) {
        this.exerciseId = exerciseId;
        action.getExercisesExplain(ACTION_GET_EXERCISES_EXPLAIN, exerciseId);

    }


    /**
     * Empties the loaded questions when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
    }
}
