/*
 * Shows one question in a header above a paged list of its answers, and lets a logged-in user
 * answer it, like or favorite it, like or adopt answers, and report either. initIntent stores the
 * question id, initData requests the detail through the inherited action object, and onNext
 * dispatches every server response by its request code: the first detail result builds the header
 * and list through loadData, and later results update them in place. An answer goes through
 * answerDialogClick and submitAnswer, uploads any pictures first, and continues through the
 * Handler; success triggers a refetch under ACTION_GET_DETAIL_AGAIN. Like and favorite results
 * also update the matching entry in Global.mQuestions and post EventBus events so other screens
 * can refresh.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.CommonWebActivity;
import com.prisavan.alevel.model.ImageItem;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.hotanswer.adapter.OneAnswerAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.Answer;
import com.prisavan.alevel.ui.hotanswer.bean.Comments;
import com.prisavan.alevel.ui.hotanswer.bean.HotVoice;
import com.prisavan.alevel.ui.hotanswer.bean.QuestionDetail;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.TimeUtils;
import com.prisavan.alevel.widget.CustomDialog;
import com.prisavan.alevel.widget.HotQuestionAnswerDialog;
import com.prisavan.alevel.widget.MultiImageView;
import com.zjh.mylibrary.imagePager.BigImagePagerActivity;
import com.zjh.mylibrary.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class QuestionDetailActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request codes passed to each action call and matched again in onNext to pick the response
     * branch; ACTION_GET_DETAIL_AGAIN keeps the refetch after a submit apart from the first load,
     * which also adds the header.
     */
    private static final int ACTION_GET_DETAIL = 11;
    private static final int ACTION_UPLOAD_IMGS = 12;
    private static final int ACTION_SUBMIT_ANSWER = 13;
    private static final int ACTION_QUESTION_OP = 14;
    private static final int ACTION_GET_MORE_ANSWER = 15;
    private static final int ACTION_ADOPT_ANSWER = 17;
    private static final int ACTION_ADD_ZAN_ANSWER = 18;
    private static final int ACTION_UPLOAD_VOICE = 20;
    private static final int ACTION_GET_DETAIL_AGAIN = 110;
    /**
     * Values of Message.what sent to the handler field below.
     */
    private static final int MSG_IMG_UPLOADED = 1001;
    private static final int MSG_SUBMIT_SUCCESS = 1002;
    private static final int MSG_OP_SUCCESS = 1005;
    private static final int MSG_SUBMIT_ERROR = 1006;
    private static final int MSG_VOICE_UPLOADED = 1008;
    /**
     * Matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;


    private static String TAG = QuestionDetailActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult; a result under this code with RESULT_OK hands the picked photos
     * to the answer dialog.
     */
    private static int REQUEST_CODE = 120;
    /**
     * This field is static, so every instance of this screen shares it. initIntent sets it, and
     * onResume sets it again from the resumed screen's intent.
     */
    static String question_id;
    /**
     * Pictures chosen for the answer being written; answerDialogClick replaces it with the
     * dialog's list, and a non-empty list makes submitAnswer upload pictures before posting. Being
     * static, it is shared by every instance of this screen.
     */
    static List<ImageItem> imgList = new ArrayList<>();
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.write_comment_layout)
    TextView writeCommentLayout;
    /**
     * Starts as an empty object so initView can build the adapter before any data arrives; onNext
     * then replaces it with the server's object. Answer click handlers index this object's
     * comments with the adapter position, so new answers are given both to this list and to the
     * adapter.
     */
    QuestionDetail mQuestionDetail = new QuestionDetail();
    OneAnswerAdapter mAdapter;
    View headView;
    ImageView ivHeadimg, ivVoice, ivMore, favbtn, zanbtn;
    TextView tvName, tvTitle, tvTime, tvFavNum, tvCommentNum, tvZanNum, tvAted, tvTimeCooldown, tvVoice;
    LinearLayout llAted, llVoice, llFav, llZan, llComment, ll_recognize_finish_tip;
    TextView btn_voice_to_text, tv_recognize_result;
    View v_recognize_line;
    MultiImageView multiImagView;
    /**
     * The last operation sent by question_op; the ACTION_QUESTION_OP response reads it to know
     * which counter and button to change.
     */
    String action_op;
    String ref_val;
    String locpath;
    public String path;
    /**
     * When 1, a successful detail load clears the unread marker of this question in
     * Global.mQuestions and posts a refresh event.
     */
    int has_red_dot = 0;
    /**
     * Index into mQuestionDetail.comments of the answer being adopted or liked, stored at the tap
     * and read again when the response arrives.
     */
    int operate_postion = 0;
    /**
     * Page size for loading more answers; a page shorter than this ends loading.
     */
    int count = 5;
    int op_type = 1;
    int recogize_postion = -1;
    /**
     * Answer text taken from the dialog at submit time, read by submitAnswer and the handler.
     */
    String desc;

    HotQuestionAnswerDialog mHotQuestionAnswerDialog;
    CustomDialog adoptDialog;
    MyCount mc;//倒计时

    @Override
    protected int setContentViewId() {
        return R.layout.activity_questiondetail;
    }

    /**
     * Puts only the question id in the intent, so a screen opened this way keeps has_red_dot at 0.
     */
    public final static void start(Context context, String question_id) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("question_id", question_id);
        context.startActivity(intent);
    }

    /**
     * question_id must already be set; initIntent is what sets it from the intent.
     */
    @Override
    public void initData() {
        action.getQuestionsDetail(ACTION_GET_DETAIL, question_id);
    }

    /**
     * No presenter; every request on this screen goes through the inherited action object.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(R.string.wendaguangchang);
        setTitle(R.string.questiondetail);
        TextView help = getHeadRightTextView();
        help.setText(R.string.photoanswer);
        setHeadRightTextViewVisibility(View.VISIBLE);
        // The header's right button opens the answer dialog, but only with a login token; without
        // one the login prompt is shown instead.
        help.setOnClickListener(v -> {
            if (Global.token == null) {
                showLoginTipWin();
                return;
            }
            showPopupWindow(rlRoot);
        });
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        question_id = intent.getStringExtra("question_id");
        // The hasExtra check keeps the default of 0 when the caller sent no marker.
        if (intent.hasExtra("has_red_dot")) {
            has_red_dot = intent.getIntExtra("has_red_dot", 0);
        }
    }

    @Override
    public void initView() {
        initHeaderView();
        rv_answer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Built over the placeholder's comments list; real answers are added in loadData.
        mAdapter = new OneAnswerAdapter(this, mQuestionDetail.comments);
        rv_answer.setAdapter(mAdapter);
        rv_answer.setFocusable(false);
        // The position given here indexes mQuestionDetail.comments directly, while item redraws
        // use position + 1 because the header view is adapter row 0; for the first answer,
        // comments index 0 is row 1.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            switch (view.getId()) {
                case R.id.iv_headimg:
                    // A user_type of "3" opens the teacher page and any other type the plain user
                    // page; the header avatar follows the same rule.
                    if (mQuestionDetail.comments.get(position).user.user_type.equals("3")) {
                        TeacherInfosActivity.start(mContext, mQuestionDetail.comments.get(position).user.id);
                    } else {
                        UserInfoActivity.start(mContext, mQuestionDetail.comments.get(position).user.id);
                    }
                    break;
                case R.id.iv_more:
                    showReportPop(mQuestionDetail.comments.get(position).user.id, mQuestionDetail.id, mQuestionDetail.comments.get(position).id);
                    break;
                case R.id.ll_adopt:
                    // Once an answer has been adopted (answer_id non-empty), adopt taps are
                    // ignored. The dialog is created once and reused, and its listener reads
                    // operate_postion when confirmed.
                    if (mQuestionDetail.answer_id != null && !TextUtils.isEmpty(mQuestionDetail.answer_id)) {
                        return;
                    }
                    operate_postion = position;
                    if (adoptDialog == null) {
                        adoptDialog = new CustomDialog(this, R.style.ExamDialog2, onClickListener);
                        adoptDialog.setTitle(mContext.getString(R.string.adopt_tip));
                        adoptDialog.setMessage(mContext.getString(R.string.adopt_tip_detail));
                    }
                    adoptDialog.show();
                    break;
                case R.id.ll_zan:
                    if (Global.token == null) {
                        showLoginTipWin();
                        return;
                    }
                    operate_postion = position;
                    // is_zaned 0 sends add_zan and 1 sends del_zan; any other value sends nothing.
                    // Counts change only when the ACTION_ADD_ZAN_ANSWER response arrives.
                    if (mQuestionDetail.comments.get(position).is_zaned == 0) {
                        action.commentsOp(ACTION_ADD_ZAN_ANSWER, mQuestionDetail.comments.get(position).id, "add_zan");
                    } else if (mQuestionDetail.comments.get(position).is_zaned == 1) {
                        action.commentsOp(ACTION_ADD_ZAN_ANSWER, mQuestionDetail.comments.get(position).id, "del_zan");
                    }
                    break;
                case R.id.iv_voice_answer: {
                    String comment_id = mQuestionDetail.comments.get(position).id;
                    break;
                }
                case R.id.btn_voice_to_text_answer:
                    // When the first voice's content already ends with the finish marker, the tap
                    // clears the content and redraws that row (position + 1 for the header);
                    // otherwise only the position is recorded.
                    if (mQuestionDetail.comments.get(position).voices.size() > 0 &&
                            mQuestionDetail.comments.get(position).voices.get(0).content != null &&
                            !TextUtils.isEmpty(mQuestionDetail.comments.get(position).voices.get(0).content) &&
                            mQuestionDetail.comments.get(position).voices.get(0).content.endsWith("SPEECH_RECOGNIZE_END_FLAG")) {
                        mQuestionDetail.comments.get(position).voices.get(0).content = null;
                        mAdapter.notifyItemChanged(position + 1);
                    } else {
                        recogize_postion = position;
                        LogUtil.i("zhangjinhe00    initView   recogize_postion =" + recogize_postion);
                    }
                    break;
            }
        });
    }

    private void initHeaderView() {
        // Inflated with the list's parent for layout parameters but not attached; loadData adds it
        // to the adapter as a header.
        headView = getLayoutInflater().inflate(R.layout.item_hotquestion_with_title, (ViewGroup) rv_answer.getParent(), false);
        //获取headView中的控件
        ivHeadimg = headView.findViewById(R.id.iv_headimg);
        ivVoice = headView.findViewById(R.id.iv_voice);
        ivMore = headView.findViewById(R.id.iv_more);
        tvVoice = headView.findViewById(R.id.tv_voice);
        llVoice = headView.findViewById(R.id.ll_voice);
        btn_voice_to_text = headView.findViewById(R.id.btn_voice_to_text);
        ll_recognize_finish_tip = headView.findViewById(R.id.ll_recognize_finish_tip);
        tv_recognize_result = headView.findViewById(R.id.tv_recognize_result);
        v_recognize_line = headView.findViewById(R.id.v_recognize_line);
        tvName = headView.findViewById(R.id.tv_name);
        tvTitle = headView.findViewById(R.id.tv_title);
        tvTime = headView.findViewById(R.id.tv_time);
        tvFavNum = headView.findViewById(R.id.tv_fav_num);
        llFav = headView.findViewById(R.id.ll_fav);
        tvCommentNum = headView.findViewById(R.id.tv_comment_num);
        llZan = headView.findViewById(R.id.ll_zan);
        llComment = headView.findViewById(R.id.ll_comment);
        tvZanNum = headView.findViewById(R.id.tv_zan_num);
        favbtn = headView.findViewById(R.id.favbtn);
        zanbtn = headView.findViewById(R.id.zanbtn);
        llAted = headView.findViewById(R.id.ll_ated);
        tvAted = headView.findViewById(R.id.tv_ated);
        multiImagView = headView.findViewById(R.id.multiImagView);
        tvTimeCooldown = headView.findViewById(R.id.tv_time_cooldown);
        // Only collapses a finished recognition result: it clears the stored content, hides the
        // line, result text and tip, and resets the button label. In any other state the tap does
        // nothing.
        btn_voice_to_text.setOnClickListener((v) -> {
            if (mQuestionDetail.voices.size() > 0 &&
                    mQuestionDetail.voices.get(0).content != null &&
                    !TextUtils.isEmpty(mQuestionDetail.voices.get(0).content) &&
                    mQuestionDetail.voices.get(0).content.endsWith("SPEECH_RECOGNIZE_END_FLAG")) {
                mQuestionDetail.voices.get(0).content = null;
                v_recognize_line.setVisibility(View.GONE);
                tv_recognize_result.setVisibility(View.GONE);
                ll_recognize_finish_tip.setVisibility(View.GONE);
                btn_voice_to_text.setText(getString(R.string.recognize_voice));
            }
        });

        // Whether to add or remove the like follows the button's selected state, which
        // refreshHeadView and the ACTION_QUESTION_OP response keep equal to the question's like
        // flag.
        llZan.setOnClickListener((v) -> {
            if (Global.token == null) {
                showLoginTipWin();
                return;
            }
            if (zanbtn.isSelected()) {
                question_op(mQuestionDetail.id, "del_zan");
            } else {
                question_op(mQuestionDetail.id, "add_zan");
            }
        });

        llComment.setOnClickListener((v) -> {
            if (Global.token == null) {
                showLoginTipWin();
                return;
            }
            showPopupWindow(rlRoot);
        });

        // Same toggle as the like button, driven by favbtn's selected state.
        llFav.setOnClickListener((v) -> {
            if (Global.token == null) {
                showLoginTipWin();
                return;
            }
            if (favbtn.isSelected()) {
                question_op(mQuestionDetail.id, "del_favorite");
            } else {
                question_op(mQuestionDetail.id, "add_favorite");
            }
        });

        ivVoice.setOnClickListener(v -> {
            playVoice(v, mQuestionDetail.voices.get(0).url, mQuestionDetail.id);
        });

        ivHeadimg.setOnClickListener(v -> {
            if (mQuestionDetail.user.user_type.equals("3")) {
                TeacherInfosActivity.start(mContext, mQuestionDetail.user.id);
            } else {
                UserInfoActivity.start(mContext, mQuestionDetail.user.id);
            }
        });

        // Passes "0" as the answer id when reporting the question itself; answer rows pass their
        // own id.
        ivMore.setOnClickListener(v -> {
            showReportPop(mQuestionDetail.user.id, mQuestionDetail.id, "0");
        });
    }

    /**
     * The report popup and its views are created on first use and reused afterwards.
     */
    private PopupWindow pop_report = null;
    RelativeLayout parent_report;// 参考控件
    private LinearLayout ll_popup_report;
    TextView tvReport;
    Button btnCancel;

    private void showReportPop(String uid, String qid, String cid) {

        if (pop_report == null) {
            // 初始化操作
            pop_report = new PopupWindow(mContext);
            View view = getLayoutInflater().inflate(R.layout.pop_report, null);
            pop_report.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop_report.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set together with focusable and outside-touchable so a tap
            // outside can dismiss the window.
            pop_report.setBackgroundDrawable(new BitmapDrawable());
            pop_report.setFocusable(true);
            pop_report.setOutsideTouchable(true);
            pop_report.setContentView(view);
            pop_report.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            parent_report = (RelativeLayout) view.findViewById(R.id.parent);
            ll_popup_report = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            tvReport = view.findViewById(R.id.tv_report);
            btnCancel = view
                    .findViewById(R.id.btn_cancel);
        }

        // The listeners are set again on every call because they capture this call's uid, qid and
        // cid; setting them once at creation would keep reporting the first target.
        tvReport.setOnClickListener(l -> {
            if (Global.token == null) {
                LoginActivity.start(mContext);
                return;
            }
            // Needs a login token; otherwise it opens the login screen and keeps the popup open.
            // The report page gets a fixed type "2" plus the three ids.
            String url = String.format("https://iapp.host.example/android/pages/public/report?type=%s&uid=%s&qid=%s&cid=%s", "2", uid, qid, cid);
            CommonWebActivity.start(mContext, url, getString(R.string.app_report));
            pop_report.dismiss();
            ll_popup_report.clearAnimation();
        });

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

        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.activity_translate_in);
        // The panel animation starts before the window shows at the bottom of rlRoot; each dismiss
        // path clears it again.
        ll_popup_report.startAnimation(animation);
        pop_report.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);// 设置PopupWindow显示在底部
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("zjh    QuestionDetailActivity   onActivityResult  requestCode==" + requestCode + ",resultCode==" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Photos come back under the "result" key and are handed to the answer dialog that started
        // the picker.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("result");
                    mHotQuestionAnswerDialog.setImages(photos);
                }
            }
        }
    }

    /**
     * Fills every header view from mQuestionDetail; both the first load and the refetch call it.
     */
    private void refreshHeadView() {
        ImageLoaderUtils.displayRound(mContext, ivHeadimg, mQuestionDetail.user.avatar_url);
        tvName.setText(mQuestionDetail.user.nick_name);
        tvTime.setText(DateUtil.timestamp2RecentTime(mQuestionDetail.created_at));
        // The title is hidden only when there is no reward (gold_nr "0") and no title text. With a
        // reward, gold_nr "5" and title "x" show the reward icon, "5" in orange, spacing, then
        // "x".
        if (mQuestionDetail.gold_nr.equals("0") && (mQuestionDetail.title == null || TextUtils.isEmpty(mQuestionDetail.title))) {
            tvTitle.setVisibility(View.GONE);
        } else {
            if (!mQuestionDetail.gold_nr.equals("0")) {
                tvTitle.setText(transfer(R.mipmap.ic_reward, mQuestionDetail.gold_nr, mQuestionDetail.title));
            } else {
                tvTitle.setText(mQuestionDetail.title);
            }
            tvTitle.setVisibility(View.VISIBLE);
        }
        // Each mentioned user becomes a link whose target is user_type#id, with the nickname
        // html-encoded so it cannot add markup; user type "3", id "42", name "Ann" gives <a
        // href="3#42">Ann</a>&nbsp;, which getClickableHtml makes clickable.
        if (mQuestionDetail.at_uids != null && mQuestionDetail.at_uids.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.ated_people));
            for (int i = 0; i < mQuestionDetail.at_uids.size(); i++) {
                sb.append("<a href=\"");
                sb.append(mQuestionDetail.at_uids.get(i).user_type);
                sb.append("#");
                sb.append(mQuestionDetail.at_uids.get(i).id);
                sb.append("\">");
                sb.append(TextUtils.htmlEncode(String.valueOf(mQuestionDetail.at_uids.get(i).nick_name)));
                sb.append("</a>");
                sb.append("&nbsp;");
            }
            tvAted.setText(getClickableHtml(sb.toString()));
            tvAted.setLinksClickable(true);
            tvAted.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            llAted.setVisibility(View.GONE);
        }

        if (mQuestionDetail.voices != null && mQuestionDetail.voices.size() > 0) {
            llVoice.setVisibility(View.VISIBLE);
            tvVoice.setText(TimeUtils.secToTimeMS(mQuestionDetail.voices.get(0).duration));
        }
        // created_at is read as seconds since the epoch. With time_limit 30 and the question 600 s
        // old, 600/60 = 10 < 30, so a timer runs for (1800 - 600) * 1000 = 1,200,000 ms. At 1800
        // s, 30 < 30 fails and no timer starts. Any earlier timer is cancelled first so a refetch
        // leaves only one writing to the label.
        long system_sec = System.currentTimeMillis() / 1000;
        long cooldown_sec = system_sec - Long.valueOf(mQuestionDetail.created_at);
        if (mc != null) {
            mc.cancel();
        }
        if (cooldown_sec / 60 < mQuestionDetail.time_limit) {
            mc = new MyCount((mQuestionDetail.time_limit * 60 - cooldown_sec) * 1000, 1000);
            mc.start();
        }

        // Tapping a picture opens the full-screen pager at that index of img_urls.
        multiImagView.setList(mQuestionDetail.img_urls);
        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BigImagePagerActivity.startImagePagerActivity((Activity) mContext, mQuestionDetail.img_urls, position);
            }
        });

        // Button states mirror the server flags (1 selected, anything else not), and the counters
        // show the server numbers.
        if (mQuestionDetail.is_favorited == 1) {
            favbtn.setSelected(true);
        } else {
            favbtn.setSelected(false);
        }
        tvFavNum.setText(String.valueOf(mQuestionDetail.favorite_nr));
        if (mQuestionDetail.is_zaned == 1) {
            zanbtn.setSelected(true);
        } else {
            zanbtn.setSelected(false);
        }
        tvZanNum.setText(String.valueOf(mQuestionDetail.zan_nr));
        tvCommentNum.setText(String.valueOf(mQuestionDetail.comment_nr));
    }

    /**
     * First-load only, since it adds the header view. An adopted answer is inserted at index 0 of
     * comments before the list reaches the adapter, so it is shown first.
     */
    private void loadData() {
        LogUtil.i("zjh loadData  mQuestionDetail.img_urls==" + mQuestionDetail.img_urls.size());
        refreshHeadView();
        mAdapter.addHeaderView(headView);
        if (mQuestionDetail.answer_id != null && !TextUtils.isEmpty(mQuestionDetail.answer_id) && mQuestionDetail.answer != null) {
            mQuestionDetail.comments.add(0, mQuestionDetail.answer);
            mAdapter.setAnswer_id(mQuestionDetail.answer_id);
        }
        if (mQuestionDetail.comments.size() > 0) {
            mAdapter.addData(mQuestionDetail.comments);
        }
        // Only the asker, whose user id equals the question's user id, gets adopt buttons.
        if (Global.userInfo.id != null && Global.userInfo.id.equals(mQuestionDetail.user.id)) {
            mAdapter.setCanAdopt(true);
        }
        // Paging is enabled only when the server reports more answers.
        if (mQuestionDetail.has_more_comments != 0) {
            mAdapter.setOnLoadMoreListener(this, rv_answer);
        }
    }

    /**
     * 提问相关操作
     *
     * @param question_id
     * @param op_type     del_zan ，add_zan ，add_favorite ，del_favorite
     */
    private void question_op(String question_id, String op_type) {
        // Stored before the request so the response can tell which operation it answers.
        this.action_op = op_type;
        LogUtil.i("zjh  question_op favbtn.setEnabled(false);");
        action.question_op(ACTION_QUESTION_OP, question_id, this.action_op);
    }

    /**
     * The dialog is created on first use and reused; answerDialogClick handles its submit button.
     */
    private void showPopupWindow(View parent) {
        if (mHotQuestionAnswerDialog == null) {
            mHotQuestionAnswerDialog = new HotQuestionAnswerDialog(this, R.style.ExamDialog2, answerDialogClick);
        }
        mHotQuestionAnswerDialog.show();
    }


    /**
     * Listener of the adopt dialog: confirming sends an adopt request for the answer at
     * operate_postion, and either button closes the dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    action.adoptAnswer(ACTION_ADOPT_ANSWER, mQuestionDetail.id, mQuestionDetail.comments.get(operate_postion).id);
                    adoptDialog.dismiss();
                    break;
                case R.id.btn_cancel:
                    adoptDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public void playVoice(View view, String url, String comment_id) {
        LogUtil.i("zhangjinhe111     url==" + url);
    }

    @Override
    public void onError(int requestCode, Throwable e) {
        super.onError(requestCode, e);
    }

    /**
     * Each branch casts the response to the type its action returns, so each request code must
     * stay paired with the right action call.
     */
    @Override
    public void onNext(int requestCode, Object e) {
        super.onNext(requestCode, e);
        if (requestCode == ACTION_GET_DETAIL) {
            mQuestionDetail = ((BaseTypeResponse<QuestionDetail>) e).data;
            loadData();
            Log.i("autolog", "zhangjinhe321   has_red_dot: " + has_red_dot);
            // Marks the cached question with this id as read and posts an event so the question
            // list can redraw its marker.
            if (has_red_dot == 1) {
                for (int i = 0; i < Global.mQuestions.size(); i++) {
                    if (mQuestionDetail.id.equals(Global.mQuestions.get(i).id)) {
                        Global.mQuestions.get(i).has_red_dot = 0;
                    }
                }
                EventBus.getDefault().post(new FirstEvent("fefresh_hotanswer_red_dot"));
            }
        } else if (requestCode == ACTION_UPLOAD_IMGS) {
            // Collects the uploaded picture paths, then the handler continues with posting the
            // answer.
            UploadImgResponse data = ((BaseTypeResponse<UploadImgResponse>) e).data;
            for (int i = 0; i < data.files.size(); i++) {
                imgpath.add(data.files.get(i).path);
            }
            handler.sendEmptyMessage(MSG_IMG_UPLOADED);
        } else if (requestCode == ACTION_UPLOAD_VOICE) {
            // Each uploaded file path becomes a HotVoice sent with the answer.
            UploadImgResponse data = ((BaseTypeResponse<UploadImgResponse>) e).data;
            for (int i = 0; i < data.files.size(); i++) {
                HotVoice hotVoice = new HotVoice();
                hotVoice.url = data.files.get(i).path;
                voicelist.add(hotVoice);
            }
            handler.sendEmptyMessage(MSG_VOICE_UPLOADED);
        } else if (requestCode == ACTION_GET_DETAIL_AGAIN) {
            // The refetch after a submit reuses the loaded header and only refreshes its contents.
            // The header is not added again, unlike loadData, and the answers replace those listed.
            mQuestionDetail = ((BaseTypeResponse<QuestionDetail>) e).data;
            refreshHeadView();
            if (mQuestionDetail.answer_id != null && !TextUtils.isEmpty(mQuestionDetail.answer_id) && mQuestionDetail.answer != null) {
                mQuestionDetail.comments.add(0, mQuestionDetail.answer);
                mAdapter.setAnswer_id(mQuestionDetail.answer_id);
            }
            // Replaces the listed answers with a copy of the refetched list, adopted answer first.
            mAdapter.setNewData(new ArrayList<>(mQuestionDetail.comments));
            if (Global.userInfo.id != null && Global.userInfo.id.equals(mQuestionDetail.user.id)) {
                mAdapter.setCanAdopt(true);
            }
            if (mQuestionDetail.has_more_comments != 0) {
                mAdapter.setOnLoadMoreListener(this, rv_answer);
            }
            Log.i("autolog", "zhangjinhe321   has_red_dot: " + has_red_dot);
            if (has_red_dot == 1) {
                for (int i = 0; i < Global.mQuestions.size(); i++) {
                    if (mQuestionDetail.id.equals(Global.mQuestions.get(i).id)) {
                        Global.mQuestions.get(i).has_red_dot = 0;
                    }
                }
                EventBus.getDefault().post(new FirstEvent("fefresh_hotanswer_red_dot"));
            }
        } else if (requestCode == ACTION_SUBMIT_ANSWER) {
            // After a successful post the keyboard is hidden and any server message shown; the
            // handler updates the header count, and the refetch below brings in the new answer.
            showKeyboard(false);
            Answer data = ((BaseTypeResponse<Answer>) e).data;
            if (data._message != null) {
                Toast.makeText(this, data._message, Toast.LENGTH_LONG).show();
            }
            handler.sendEmptyMessage(MSG_SUBMIT_SUCCESS);
            action.getQuestionsDetail(ACTION_GET_DETAIL_AGAIN, question_id);
            EventBus.getDefault().post(new FirstEvent("fefresh_hotanswer_comments"));
        } else if (requestCode == ACTION_QUESTION_OP) {
            // Only an err_code of 0 changes anything; counters move by one from their current
            // values instead of being reloaded.
            if (((BaseTypeResponse) e).err_code == 0) {
                handler.sendEmptyMessage(MSG_OP_SUCCESS);
                if (action_op.endsWith("add_favorite")) {
                    mQuestionDetail.favorite_nr = mQuestionDetail.favorite_nr + 1;
                    tvFavNum.setText(String.valueOf(mQuestionDetail.favorite_nr));
                    favbtn.setSelected(true);
                    LogUtil.i("zjh  handler favbtn.setEnabled(true);");
                } else if (action_op.endsWith("del_favorite")) {
                    mQuestionDetail.favorite_nr = mQuestionDetail.favorite_nr - 1;
                    tvFavNum.setText(String.valueOf(mQuestionDetail.favorite_nr));
                    favbtn.setSelected(false);
                    LogUtil.i("zjh  handler favbtn.setEnabled(true);");
                } else if (action_op.endsWith("add_zan")) {
                    mQuestionDetail.zan_nr = mQuestionDetail.zan_nr + 1;
                    tvZanNum.setText(String.valueOf(mQuestionDetail.zan_nr));
                    zanbtn.setSelected(true);
                    LogUtil.i("zjh  add_zan");
                } else if (action_op.endsWith("del_zan")) {
                    mQuestionDetail.zan_nr = mQuestionDetail.zan_nr - 1;
                    tvZanNum.setText(String.valueOf(mQuestionDetail.zan_nr));
                    zanbtn.setSelected(false);
                    LogUtil.i("zjh  handler favbtn.setEnabled(true);");
                }
                // The same change is applied to the cached entry with this question id so the list
                // screen shows matching counts without refetching.
                for (int i = 0; i < Global.mQuestions.size(); i++) {
                    if (Global.mQuestions.get(i).id.equals(String.valueOf(question_id))) {
                        if (action_op.equals("add_favorite")) {
                            Global.mQuestions.get(i).favorite_nr = Global.mQuestions.get(i).favorite_nr + 1;
                            Global.mQuestions.get(i).is_favorited = 1;
                        } else if (action_op.equals("del_favorite")) {
                            Global.mQuestions.get(i).favorite_nr = Global.mQuestions.get(i).favorite_nr - 1;
                            Global.mQuestions.get(i).is_favorited = 0;
                        } else if (action_op.equals("add_zan")) {
                            Global.mQuestions.get(i).zan_nr = Global.mQuestions.get(i).zan_nr + 1;
                            Global.mQuestions.get(i).is_zaned = 1;
                        } else if (action_op.equals("del_zan")) {
                            Global.mQuestions.get(i).zan_nr = Global.mQuestions.get(i).zan_nr - 1;
                            Global.mQuestions.get(i).is_zaned = 0;
                        }
                    }
                }
                EventBus.getDefault().post(new FirstEvent("fefresh_hotanswer_comments"));
            }
        } else if (requestCode == ACTION_ADOPT_ANSWER) {
            // Records the chosen answer as adopted, both on the answer and on the question, and
            // redraws its row (index + 1 for the header); later adopt taps are then ignored.
            mQuestionDetail.comments.get(operate_postion).is_adopted = 1;
            mQuestionDetail.answer_id = mQuestionDetail.comments.get(operate_postion).id;
            mQuestionDetail.answer = mQuestionDetail.comments.get(operate_postion);
            mAdapter.setAnswer_id(mQuestionDetail.answer_id);
            mAdapter.notifyItemChanged(operate_postion + 1);
        } else if (requestCode == ACTION_ADD_ZAN_ANSWER) {
            // Flips the answer's like flag and moves its count by one, deciding by the same flag
            // the click handler used to choose the request.
            if (mQuestionDetail.comments.get(operate_postion).is_zaned == 0) {
                mQuestionDetail.comments.get(operate_postion).is_zaned = 1;
                mQuestionDetail.comments.get(operate_postion).zan_nr = mQuestionDetail.comments.get(operate_postion).zan_nr + 1;
            } else if (mQuestionDetail.comments.get(operate_postion).is_zaned == 1) {
                mQuestionDetail.comments.get(operate_postion).is_zaned = 0;
                mQuestionDetail.comments.get(operate_postion).zan_nr = mQuestionDetail.comments.get(operate_postion).zan_nr - 1;
            }
            LogUtil.i("zjh  ACTION_ADD_ZAN_ANSWER   mQuestionDetail.comments.get(operate_postion).zan_nr===" + mQuestionDetail.comments.get(operate_postion).zan_nr);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == ACTION_GET_MORE_ANSWER) {
            // A page shorter than count ends paging but is still appended; with count 5 and 3
            // answers returned, those 3 are added and no further request is made.
            Comments data = ((BaseTypeResponse<Comments>) e).data;
            mAdapter.loadMoreComplete();
            if (data.comments.size() < count) {
                mAdapter.loadMoreEnd(true);
            }
            mQuestionDetail.comments.addAll(data.comments);
            mAdapter.addData(data.comments);
            LogUtil.i("zjh      mQuestionDetail.comments===" + mQuestionDetail.comments.size());
        }
    }

    /**
     * Both bottom views open the answer dialog, each needing a login token first.
     */
    @OnClick({R.id.bottom_layout, R.id.write_comment_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_layout:
                if (Global.token == null) {
                    showLoginTipWin();
                    return;
                }
                showPopupWindow(rlRoot);
                break;
            case R.id.write_comment_layout:
                if (Global.token == null) {
                    showLoginTipWin();
                    return;
                }
                showPopupWindow(rlRoot);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than count items loaded there is nothing more to fetch. Otherwise the ref_val
        // of the last loaded answer is sent with op_type 3 and count to ask for the next page.
        if (mAdapter.getData().size() < count) {
            mAdapter.loadMoreEnd(true);
        } else {
            op_type = 3;
            ref_val = mQuestionDetail.comments.get(mQuestionDetail.comments.size() - 1).ref_val;
            action.getMoreComments(ACTION_GET_MORE_ANSWER, question_id, op_type, count, ref_val);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        question_id = getIntent().getStringExtra("question_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks after the screen is gone.
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * Countdown for the answer time limit shown in the header; each tick writes the remaining
     * time.
     */
    private class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops partial seconds, so 59,999 ms shows as 59 seconds.
            tvTimeCooldown.setText(DateUtil.formatSeconds(millisUntilFinished / 1000));
        }
    }

    /**
     * Adds a ClickableSpan over exactly the range and flags of the given URLSpan, whose URL
     * carries the user type and id.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // link target has the form user_type#user_id
                String ids[] = urlSpan.getURL().split("#");
                // Type "1" opens the user page and "3" the teacher page; any other type does
                // nothing.
                if (ids[0].equals("1")) {
                    UserInfoActivity.start(mContext, ids[1]);
                } else if (ids[0].equals("3")) {
                    TeacherInfosActivity.start(mContext, ids[1]);
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Turns the html into text whose links open the linked user's page.
     *
     * @param html
     * @return
     */
    private CharSequence getClickableHtml(String html) {
        // Html.fromHtml turns each anchor into a URLSpan, and each of those gets a clickable span
        // over the same text.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        LogUtil.i("zhangjinhe getClickableHtml urls.length==" + urls.length);
        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * The img source here is the resource id written by transfer; its drawable is drawn 18 dp
     * square.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);

            //根据id从资源文件中获取图片对象
            Drawable d = ContextCompat.getDrawable(mContext, id);
            d.setState(new int[]{id});
            d.setBounds(0, 0, DisplayUtil.dip2px(18), DisplayUtil.dip2px(18));
            return d;
        }
    };

    /**
     * Builds the reward title: the icon by resource id, the gold amount in orange, spacing, then
     * the html-encoded title, or nothing when the title is null.
     */
    public CharSequence transfer(int imageRes, String gold_nr, String source) {

        return Html.fromHtml("<img src=\"" + imageRes + "\">&nbsp;" + "<font color=#F78903>" + gold_nr + "</font>" + "&nbsp; &nbsp; " + (source == null ? "" : TextUtils.htmlEncode(source)), imageGetter, null);
    }

    /**
     * imgpath holds server paths of uploaded pictures and voicelist the voices sent with the
     * answer; both are passed to submitAnswer requests.
     */
    List<String> imgpath = new ArrayList<>();
    List<HotVoice> voicelist = new ArrayList<>();

    /**
     * With pictures chosen, only the upload starts here and the handler posts the answer once
     * paths return. Without pictures, the answer is sent when it has a voice or text; otherwise a
     * toast asks for complete input.
     */
    private void submitAnswer() {
        imgpath.clear();
        if (imgList.size() > 0) {
            uploadImg();
        } else if (imgpath.size() > 0 || voicelist.size() > 0 || desc != null && !TextUtils.isEmpty(desc)) {
            action.submitAnswer(ACTION_SUBMIT_ANSWER, question_id, desc, imgpath, voicelist);
        } else {
            NToast.shortToast(this, "请填写完整信息");
        }
    }

    private void uploadImg() {
        imgpath.clear();
        action.uploadImgs(ACTION_UPLOAD_IMGS, imgList);
    }

    /**
     * Continues work after server responses: posts the answer once pictures are uploaded, and
     * after a successful post clears the paths and updates the comment counter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IMG_UPLOADED:
                    if (imgpath.size() > 0 || voicelist.size() > 0 || desc != null) {
                        action.submitAnswer(ACTION_SUBMIT_ANSWER, question_id, desc, imgpath, voicelist);
                    }
                    break;
                case MSG_VOICE_UPLOADED:
                    if (imgpath.size() > 0 || desc != null) {
                        action.submitAnswer(ACTION_SUBMIT_ANSWER, question_id, desc, imgpath, voicelist);
                    }
                    break;
                case MSG_SUBMIT_SUCCESS:
                    imgpath.clear();
                    // The counter is set from the local answer list, which the refetch started
                    // alongside replaces.
                    tvCommentNum.setText(String.valueOf(mQuestionDetail.comments.size()));
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage permission result; a denial shows a toast.
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    showToast("权限被禁止，无法下载文件！");
                }
                break;
        }
    }

    /**
     * Only the submit button is handled. Text and pictures are read from the dialog before
     * submitAnswer runs, since it decides from imgList whether to upload first; voices are
     * cleared, and the keyboard and dialog are closed.
     */
    private View.OnClickListener answerDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_submit) {
                desc = mHotQuestionAnswerDialog.getDesc();
                imgList.clear();
                imgList = mHotQuestionAnswerDialog.getPictureList();
                voicelist.clear();
                submitAnswer();
                hieKeyboard(mHotQuestionAnswerDialog.getWindow().peekDecorView());
                mHotQuestionAnswerDialog.dismiss();
            }
        }
    };
}
