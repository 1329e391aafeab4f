/*
 * Lets a user compose and submit a question made of a description, up to four photos, optional
 * mentioned users, a subject, a reward amount and a time limit. The form rows open pickers: a
 * multi-select image picker, a contacts screen, a subject screen and two bottom popups. The
 * results land in fields that the submit handler reads later. Tapping the header's submit button
 * collects the description, photos and mention ids. If there are photos, they are uploaded first,
 * and onNext stores the returned server paths and posts a handler message that sends the question.
 * Otherwise the question is sent directly. The submit result either opens a follow-up dialog
 * leading to the new question's detail screen or shows the server's error message.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.ImageItem;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.ui.adapter.ArrayWheelAdapter;
import com.prisavan.alevel.ui.adapter.NinePicturesAdapter;
import com.prisavan.alevel.ui.adapter.UserHeadAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.hotanswer.adapter.RewardMoneyAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.HotVoice;
import com.prisavan.alevel.ui.hotanswer.bean.QuestionResponse;
import com.prisavan.alevel.ui.hotanswer.bean.UserInfoSortModel;
import com.prisavan.alevel.utils.CheckPermissionUtils;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.ScreenUtil;
import com.prisavan.alevel.widget.CustomDialog;
import com.prisavan.alevel.widget.viewpager.SpacingDecoration;
import com.prisavan.alevel.widget.wheel.WheelView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zjh.mylibrary.utils.NToast;
import com.zjh.mylibrary.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class PhotoQuestionActivity extends BaseAlevelActivity {

    /**
     * Action ids passed to action calls and echoed back as the id argument of onNext, which uses
     * them to tell upload results apart from the submit result.
     */
    private final static int ACTION_SUBMIT_QUESTION = 12;
    private final static int ACTION_UPLOAD_IMGS = 11;
    private static final int ACTION_UPLOAD_VOICE = 13;
    private static String TAG = PhotoQuestionActivity.class.getSimpleName();
    /**
     * Photo cap given to the grid adapter and used to size each picker session. For example, with
     * one photo already chosen, the picker allows 4 - 1 = 3 more.
     */
    private static final int PHOTO_NUMBER = 4;
    /**
     * Handler message codes. MSG_IMG_UPLOADED and MSG_VOICE_UPLOADED are posted from onNext after
     * an upload completes. MSG_SUBMIT_ERROR expects its text in msg.obj.
     */
    private static final int MSG_VOICE_UPLOADED = 1008;
    private static final int MSG_IMG_UPLOAD_ERROR = 1003;
    private static final int MSG_SUBMIT_ERROR = 1002;
    private static final int MSG_IMG_UPLOADED = 1000;
    /**
     * Id of the newly created question, set from the submit response and used by
     * joinQQClickListener to open its detail screen.
     */
    public String q_id;
    public String path;
    @BindView(R.id.rv_headview)
    RecyclerView rvHeadview;
    @BindView(R.id.rl_people_chose)
    RelativeLayout rlPeopleChose;
    @BindView(R.id.tv_people_title)
    TextView tvPeopleTitle;
    @BindView(R.id.tv_people_hint)
    TextView tvPeopleHint;
    @BindView(R.id.tv_people_chose)
    TextView tvPeopleChose;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_money_chose)
    TextView tvMoneyChose;
    @BindView(R.id.rl_money_chose)
    RelativeLayout rlMoneyChose;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_time_chose)
    TextView tvTimeChose;
    @BindView(R.id.rl_time_chose)
    RelativeLayout rlTimeChose;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_subject_chose)
    RelativeLayout rlSubjectChose;
    @BindView(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @BindView(R.id.tv_subject_hint)
    TextView tvSubjectHint;
    @BindView(R.id.tv_subject_chose)
    TextView tvSubjectChose;
    @BindView(R.id.takephoto)
    NoScrollGridView takephoto;
    @BindView(R.id.et_desc)
    EditText etDesc;
    /**
     * Server-side paths of uploaded images, appended in onNext and cleared before each upload so
     * that a second submit does not send paths twice.
     */
    List<String> imgpath = new ArrayList<String>();
    /**
     * Uploaded voice entries sent with the question; filled only by the ACTION_UPLOAD_VOICE branch
     * of onNext.
     */
    List<HotVoice> voicelist = new ArrayList<>();
    RecyclerView rv_money;
    EditText et_money;
    Button btnSubmit, btnCancel, btnSubmit2, btnCancel2;
    UserHeadAdapter userHeadAdapter;
    private int REQUEST_CODE = 120;
    private static final int REQUEST_CODE_CHOSEPEOPLE = 1;
    private static final int SET_GRADE_SUBJECTR = 17;
    /**
     * Local photo paths wrapped as ImageItems, rebuilt from the grid adapter on every submit tap.
     */
    List<ImageItem> imgList = new ArrayList<>();
    /**
     * Users returned by the mention picker; at_uids is rebuilt from their ids at each submit tap.
     */
    List<UserInfoSortModel> atUsers = new ArrayList<>();
    List<String> at_uids = new ArrayList<>();
    private NinePicturesAdapter ninePicturesAdapter;
    RewardMoneyAdapter rewardMoneyAdapter;
    /**
     * Reward amount as text, from either a preset or the typed value in the reward popup; stays
     * null if the popup was never confirmed.
     */
    String gold_nr;
    /**
     * Set only by the time popup as 60 * hours + minutes; stays 0 if it is never confirmed.
     */
    int time_limit;//minutes
    /**
     * Both come from the subject picker's pin_id split at the hyphen; the grade comes before the
     * hyphen and the subject after it.
     */
    String subject_id,grade_id;//科目ID
    /**
     * Holds at most one item, built from voicePath at each submit tap.
     */
    List<ImageItem> audioList = new ArrayList<>();
    String voicePath;
    /**
     * Copied into the duration of every HotVoice built from a voice upload response.
     */
    int voiceTimeLen;
    /**
     * 自定义图片加载器
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    /**
     * Created with the no-argument constructor during construction, so it is bound to the main
     * thread's looper. Upload callbacks reach the submit step through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_IMG_UPLOADED:

                    // Submission needs at least one of: an uploaded image path, a voice entry or a
                    // non-empty description. When all three are missing, the user gets a toast and
                    // nothing is sent.
                    if(imgpath.size()<=0&&voicelist.size()<=0&&(desc==null|| TextUtils.isEmpty(desc))){
                        NToast.shortToast(PhotoQuestionActivity.this,"请填写完整信息");
                    }else {
                        // Sends every collected field at once. grade_id, subject_id and gold_nr
                        // may still be null if their pickers were never used.
                        action.submitQuestion(ACTION_SUBMIT_QUESTION,desc, imgpath,voicelist,gold_nr,time_limit,grade_id,subject_id,at_uids);
                    }

                    break;

                case MSG_IMG_UPLOAD_ERROR:
                    break;

                case MSG_SUBMIT_ERROR:
                    // The sender must put a String in obj, or this cast throws.
                    String str = (String) msg.obj;
                    NToast.shortToast(PhotoQuestionActivity.this.mContext, str);
                    break;
                case MSG_VOICE_UPLOADED:
                    // Same completeness rule as the image branch, applied after a voice upload.
                    if(imgpath.size()<=0&&voicelist.size()<=0&&(desc==null|| TextUtils.isEmpty(desc))){
                        NToast.shortToast(PhotoQuestionActivity.this,"请填写完整信息");
                    }else {
                        action.submitQuestion(ACTION_SUBMIT_QUESTION,desc, imgpath,voicelist,gold_nr,time_limit,grade_id,subject_id,at_uids);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Snapshot of the description text, taken when the submit button is tapped rather than kept in
     * sync while typing.
     */
    public String desc;

    /**
     * Listener for the post-submit dialog. Both buttons open the new question's detail using q_id
     * and close this screen, so either choice ends the flow.
     */
    private View.OnClickListener joinQQClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_cancel:
                    QuestionDetailActivity.start(mContext, q_id);
                    finish();
                    break;
                case R.id.btn_save:
                    QuestionDetailActivity.start(mContext, q_id);
                    finish();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Error dialog for failed submissions, created lazily in onNext.
     */
    CustomDialog customDialog;
    /**
     * Both buttons only dismiss the error dialog, leaving the form as it was so the user can
     * retry.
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
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The two popups and their views are inflated on first show and reused on every later show.
     */
    private LinearLayout ll_popup, ll_popup3;
    private PopupWindow pop = null;
    private PopupWindow pop3 = null;
    RelativeLayout parent, parent3;

    @Override
    public void initTitle() {
        // mContext must be set here because the listeners and popups created below use it.
        mContext = this;
        this.setBackTitle(R.string.wendaguangchang);
        this.setTitle(R.string.askbyphoto);
        TextView rightButton = this.getHeadRightTextView();
        rightButton.setText(R.string.submit);
        this.setHeadRightTextViewVisibility(View.VISIBLE);
        rightButton.setOnClickListener(v -> {
            // A null token means no logged-in user, so only a login prompt is shown and no form
            // data is read.
            if (Global.token == null) {
                showLoginTipWin();
            } else {
                desc = etDesc.getText().toString();
                // The photo list is re-read from the grid at every tap, so removals in the grid
                // take effect on the next submit.
                imgList = getPictureList();

                // Cleared before refilling so that repeated taps never hold more than the current
                // recording.
                audioList.clear();
                if(null!=voicePath){
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(voicePath);
                    audioList.add(imageItem);
                }

                LogUtil.i("janedoe rightButton  uploadImg imgList.size===" + imgList.size());

                // Rebuilt from atUsers at every tap so that changed mention choices replace the
                // old ids instead of adding to them.
                at_uids.clear();
                for (UserInfoSortModel u : atUsers) {
                    at_uids.add(u.id);
                }

                submitAnswer();
            }
        });
        // Runs after the header is set up, so the permission dialog appears over a finished title
        // bar.
        initPermission();
    }

    @Override
    public void initView() {
        // A transparent selector hides the grid's default press highlight.
        takephoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Any tap on a grid cell opens the picker; the adapter itself limits how many cells there
        // are, using PHOTO_NUMBER.
        ninePicturesAdapter = new NinePicturesAdapter(this, PHOTO_NUMBER, position -> {
            exitVoiceRecordMode();
            choosePhoto();
        });
        takephoto.setAdapter(ninePicturesAdapter);
    }

    private void choosePhoto() {
        // Results come back to onActivityResult with REQUEST_CODE and a "result" string list.
        // maxNum shrinks as photos are added, so the grid can never exceed PHOTO_NUMBER.
        ImgSelActivity.startActivity(this, new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.ic_arrow_back)
                .title("图片")
                .needCamera(true)
                .maxNum(PHOTO_NUMBER - ninePicturesAdapter.getPhotoCount())
                .build(), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 选择图片返回结果
         */
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            if (null != ninePicturesAdapter) {
                ninePicturesAdapter.addAll(pathList);
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOSEPEOPLE) {
                atUsers.clear();
                // The picker's list replaces the field. The first replacement is also the list
                // handed to the new UserHeadAdapter, and later selections go through setNewData.
                atUsers = (ArrayList<UserInfoSortModel>) data.getSerializableExtra("RESULT_DATA");
                // An empty or missing selection leaves the previous avatars in the row and only
                // shows a toast.
                if (null != atUsers && !atUsers.isEmpty()) {
                    // Hides the hint and placeholder text once at least one user is chosen; the
                    // avatar row takes their place.
                    tvPeopleHint.setVisibility(View.GONE);
                    tvPeopleChose.setVisibility(View.GONE);

                    //用户头像
                    if (null == userHeadAdapter) {
                        userHeadAdapter = new UserHeadAdapter(mContext, atUsers);
                        rvHeadview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        rvHeadview.setHasFixedSize(true);
                        rvHeadview.setAdapter(userHeadAdapter);
                    } else {
                        userHeadAdapter.setNewData(atUsers);
                    }
                } else {
                    NToast.shortToast(mContext, "请选择至少一个联系人！");
                }
            } else if (requestCode == SET_GRADE_SUBJECTR) {
                SubjectsInfo info = (SubjectsInfo) data.getSerializableExtra("subject_info");
                if (null != info) {
                    tvSubjectHint.setVisibility(View.GONE);
                    // The pin_id prefix picks a label for the chosen subject. For example, "2-15"
                    // gives "IGCSE " + name, grade_id "2" and subject_id "15". Any other prefix
                    // leaves the text unchanged but is still split.
                    if(info.pin_id.startsWith("1-")){
                        tvSubjectChose.setText("ALEVEL "+info.name);
                    }else if(info.pin_id.startsWith("2-")){
                        tvSubjectChose.setText("IGCSE "+info.name);
                    }else if(info.pin_id.startsWith("3-")){
                        tvSubjectChose.setText("AP "+info.name);
                    }
                    // pin_id must contain a hyphen, or indexing [1] throws
                    // ArrayIndexOutOfBoundsException.
                    grade_id = info.pin_id.split("-")[0];
                    subject_id = info.pin_id.split("-")[1];
                    LogUtil.i("janedoe  PhotoQuestionActivity  SET_GRADE_SUBJECTR info=="+info.toString());
                } else {
                    NToast.shortToast(mContext, "请选择科目！");
                }
            }
        }
    }

    /**
     * Wraps each non-empty path from the grid adapter in an ImageItem and skips empty strings. It
     * returns an empty list, never null, when the adapter has no data.
     */
    private List<ImageItem> getPictureList() {
        List<ImageItem> listOfFile = new ArrayList<>();
        List<String> list = ninePicturesAdapter.getData();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(list.get(i));
                    listOfFile.add(imageItem);
                }
            }
        }
        return listOfFile;
    }

    /**
     * Clears old server paths so that onNext's appended results are the only ones sent. Submission
     * continues in the handler once the upload response arrives.
     */
    private void uploadImg() {
        imgpath.clear();
        action.uploadImgs(ACTION_UPLOAD_IMGS, imgList);
    }

    @OnClick({2131296913, 2131296891, 2131296881, 2131296922, 2131296615, 2131296617, 2131296916})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_subject_chose:
                exitVoiceRecordMode();
                Intent intent1 = new Intent(mContext, GradeSubjectActivity.class);
                intent1.putExtra("select_mode","single_choice");
                startActivityForResult(intent1,SET_GRADE_SUBJECTR);
                break;
            case R.id.iv_voice_delete:
                // Drops the recording, so the next submit builds an empty audioList.
                voicePath=null;
                voiceTimeLen=0;
                exitVoiceRecordMode();
                break;
            case R.id.rl_people_chose:
                exitVoiceRecordMode();
                // The result arrives in onActivityResult under REQUEST_CODE_CHOSEPEOPLE.
                AtFollowingsActivity.startActivityForResult(mContext, REQUEST_CODE_CHOSEPEOPLE);
                break;
            case R.id.rl_money_chose:
                exitVoiceRecordMode();
                showRewardPop();
                break;
            case R.id.rl_time_chose:
                exitVoiceRecordMode();
                showTimePop();
                break;
            case R.id.rl_switch:
                // Starting a new recording discards the previous path and duration first.
                voicePath=null;
                voiceTimeLen=0;
                enterVoiceRecordMode();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard so it does not cover the recording controls.
     */
    public void enterVoiceRecordMode(){
        showKeyboard(false);
    }

    public void exitVoiceRecordMode(){

    }

    /**
     * Shows the bottom reward popup. The popup and its views are built once, but the adapter and
     * the button listeners are replaced on every show, so a previous preset selection is not kept
     * between openings.
     */
    private void showRewardPop() {
        if (pop == null) {
            pop = new PopupWindow(mContext);
            View view = getLayoutInflater().inflate(R.layout.pop_question_money, null);
            ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            // 设置宽度
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置高度
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置背景颜色
            pop.setBackgroundDrawable(new BitmapDrawable());
            // 设置可以获取焦点
            pop.setFocusable(true);
            // 设置可以触摸弹出框以外的区域
            pop.setOutsideTouchable(true);
            // 更新popupwindow的状态
            pop.setContentView(view);

            // Resize mode makes the popup shrink above the keyboard when et_money gets focus
            // instead of being covered by it.
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            parent = (RelativeLayout) view.findViewById(R.id.parent);
            rv_money = (RecyclerView) view.findViewById(R.id.rv_money);
            et_money = (EditText) view.findViewById(R.id.et_money);
            btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
            btnCancel = (Button) view.findViewById(R.id.btnCancel);

        }

        // The presets come from Global.skillsFilter.question_gold_nrs, and the adapter positions
        // line up with that list's indexes, which the confirm handler relies on.
        rewardMoneyAdapter = new RewardMoneyAdapter(mContext, Global.skillsFilter.question_gold_nrs);
        rv_money.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_money.setHasFixedSize(true);
        rv_money.setAdapter(rewardMoneyAdapter);

        // the popup is reused, so the spacing is added only once
        if (rv_money.getItemDecorationCount() == 0) {
            rv_money.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(8), ScreenUtil
                    .dip2px(8), true));
        }

        // A tap marks that preset; it is read back through getSelectId when the user confirms.
        rewardMoneyAdapter.setOnItemClickListener((adapter, view, position) -> {
            RewardMoneyAdapter rewardMoneyAdapter = (RewardMoneyAdapter) adapter;
            rewardMoneyAdapter.setSelectItem(position);

        });
        btnCancel.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        btnSubmit.setOnClickListener(v -> {
            // A negative id means no preset is selected, so the typed amount is used. For example,
            // typing "50" with no preset selected sets gold_nr to "50". An empty field keeps the
            // popup open and shows a toast.
            if (rewardMoneyAdapter.getSelectId() < 0) {
                String money = et_money.getText().toString();
                if(null!=money&&!TextUtils.isEmpty(money)){
                    gold_nr = money;
                    tvMoneyChose.setText(money);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }else{
                    showToast("请选择金额");
                }

            } else {
                // The selected index is mapped back to the same global list the adapter was built
                // from.
                gold_nr = Global.skillsFilter.question_gold_nrs.get(rewardMoneyAdapter.getSelectId());
                tvMoneyChose.setText(gold_nr);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing any non-empty amount clears the preset selection, so whichever the user
                // touched last decides the reward.
                String money = et_money.getText().toString();
                if(null==money||TextUtils.isEmpty(money)){

                }else{
                    rewardMoneyAdapter.clearSelect();
                }

            }
        });
        // The content slides in before the window is shown; the cancel and confirm handlers clear
        // the animation on dismiss.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));

        // Anchored to the bottom of the root layout, full width, as set when the popup was
        // created.
        pop.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Labels "0" to "23". Each label equals its index, so the wheel's current item converts
     * straight back to an hour.
     */
    private String[] getHoursLabels() {
        String[] labels = new String[24];
        for (int i=0;i<24;i++){
            labels[i] = String.valueOf(i);
        }
        return labels;
    }

    /**
     * Labels "0" to "59", indexed the same way as the hours.
     */
    private String[] getMinutesLabels() {
        String[] labels = new String[60];
        for (int i=0;i<60;i++){
            labels[i] = String.valueOf(i);
        }
        return labels;
    }

    /**
     * Placeholder arrays that are replaced by the label arrays the first time the time popup is
     * built.
     */
    String[] hours = new String[24];
    String[] minutes = new String[60];

    private WheelView wv_hour;
    private WheelView wv_minutes;

    /**
     * Shows the bottom popup with hour and minute wheels; like the reward popup, it is built once
     * and gets new adapters and listeners on each show.
     */
    private void showTimePop() {
        if (pop3 == null) {
            pop3 = new PopupWindow(mContext);
            View view = getLayoutInflater().inflate(R.layout.pop_question_time, null);
            ll_popup3 = (LinearLayout) view.findViewById(R.id.ll_popup3);
            // 设置宽度
            pop3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置高度
            pop3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置背景颜色
            pop3.setBackgroundDrawable(new BitmapDrawable());
            // 设置可以获取焦点
            pop3.setFocusable(true);
            // 设置可以触摸弹出框以外的区域
            pop3.setOutsideTouchable(true);
            // 更新popupwindow的状态
            pop3.setContentView(view);

            parent3 = (RelativeLayout) view.findViewById(R.id.parent3);
            wv_hour = (WheelView) view.findViewById(R.id.id_province2);
            wv_minutes = (WheelView) view.findViewById(R.id.id_school);
            btnSubmit2 = (Button) view.findViewById(R.id.btnSubmit2);
            btnCancel2 = (Button) view.findViewById(R.id.btnCancel2);

            hours = getHoursLabels();
            minutes = getMinutesLabels();

        }

        // 设置可见条目数量
        wv_hour.setViewAdapter(new ArrayWheelAdapter<>(mContext, hours));
        wv_hour.setVisibleItems(7);
        // 设置可见条目数量
        wv_minutes.setViewAdapter(new ArrayWheelAdapter<>(mContext, minutes));
        wv_minutes.setVisibleItems(7);

        // ItemClick的相关设置
        parent3.setOnClickListener(v -> {
            pop3.dismiss();
            ll_popup3.clearAnimation();
        });
        btnCancel2.setOnClickListener(v -> {
            pop3.dismiss();
            ll_popup3.clearAnimation();
        });
        btnSubmit2.setOnClickListener(v -> {
            // Reads the labels back as numbers, which equal the selected wheel positions.
            int h = Integer.valueOf(hours[wv_hour.getCurrentItem()]);
            int m = Integer.valueOf(minutes[wv_minutes.getCurrentItem()]);

            StringBuilder tmpH = new StringBuilder(h+"");
            StringBuilder tmpM = new StringBuilder(m+"");
            // Zero-pads each part for display. For example, h=1 and m=5 show "01:05" and store
            // time_limit 65.
            if(h<10){
                tmpH.insert(0,"0");
            }
            if(m<10){
                tmpM.insert(0,"0");
            }
            time_limit = 60*h+m;
            tvTimeChose.setText(tmpH+":"+tmpM);
            pop3.dismiss();
            ll_popup3.clearAnimation();
        });
        ll_popup3.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));

        pop3.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Chooses between two submit paths. With no photos, the question is sent at once after the
     * completeness check. With photos, the upload runs first and the handler performs the same
     * check and the send once onNext has the server paths. The voice list is sent as it currently
     * stands.
     */
    private void submitAnswer() {
        if (imgList.size() <= 0) {
            // Stale server paths from an earlier upload are discarded, because this path sends no
            // images.
            imgpath.clear();
            if(imgpath.size()<=0&&voicelist.size()<=0&&(desc==null||TextUtils.isEmpty(desc))) {
                NToast.shortToast(PhotoQuestionActivity.this, "请填写完整信息");
            }else{
                action.submitQuestion(ACTION_SUBMIT_QUESTION, desc, imgpath, voicelist, gold_nr, time_limit, grade_id, subject_id, at_uids);
            }
        } else {
            uploadImg();
        }
    }

    /**
     * Clears earlier voice entries, then uploads audioList under ACTION_UPLOAD_VOICE. onNext turns
     * each returned file into a HotVoice and posts MSG_VOICE_UPLOADED.
     */
    private void uploadVoice() {
        voicelist.clear();
        action.uploadImgs(ACTION_UPLOAD_VOICE, audioList);
    }

    private void initPermission() {

        // The returned array lists the permissions still missing; an empty array means nothing
        // needs to be asked.
        String[] permissions = CheckPermissionUtils.checkPermission(this);
        if (permissions.length != 0) {

            showPermissionDialog(permissions);
        }
    }

    private void showPermissionDialog(String[] permissions) {
        // Explains why camera and media access are needed before the system prompt appears.
        // Confirming requests the missing permissions with request code 100, and cancelling does
        // nothing.
        AlertDialog.Builder builder  = new AlertDialog.Builder(mContext);
        builder.setTitle("提示")
                .setMessage("开启摄像头权限，以正常拍照提问,\n开启访问照片、视频和音频文件权限，以访问相册选取照片提问")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(PhotoQuestionActivity.this, permissions, 100);
                    }
                })
                .create()
                .show();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onError(int id, Throwable e) {
        super.onError(id, e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNext(int id, Object result) {
        if (id == ACTION_UPLOAD_IMGS) {
            BaseTypeResponse<UploadImgResponse> baseResponse = (BaseTypeResponse<UploadImgResponse>) result;
            UploadImgResponse data = baseResponse.data;
            for (int i = 0; i < data.files.size(); i++) {
                imgpath.add(data.files.get(i).path);
            }
            handler.sendEmptyMessage(MSG_IMG_UPLOADED);
        } else if (id == ACTION_UPLOAD_VOICE) {
            BaseTypeResponse<UploadImgResponse> baseResponse = (BaseTypeResponse<UploadImgResponse>) result;
            UploadImgResponse data = baseResponse.data;
            for (int i = 0; i < data.files.size(); i++) {
                HotVoice h = new HotVoice();
                // Every returned file gets the same duration, which is the length of the single
                // current recording.
                h.duration=voiceTimeLen;
                h.url=data.files.get(i).path;
                voicelist.add(h);
            }
            handler.sendEmptyMessage(MSG_VOICE_UPLOADED);
        } else if (id == ACTION_SUBMIT_QUESTION) {
            BaseTypeResponse<QuestionResponse> baseResponse = (BaseTypeResponse<QuestionResponse>) result;
            // An err_code of 0 means the question was created; any other code shows the server's
            // err_msg.
            if (baseResponse.err_code == 0) {
                QuestionResponse questionResponse = baseResponse.data;
                q_id = questionResponse.id;
                LogUtil.i("janedoe  submit question id==" + q_id);
                // Notifies EventBus subscribers that a question was added so they can react to it.
                EventBus.getDefault().post(new FirstEvent("event_question_added"));
                // The dialog's buttons use joinQQClickListener, which relies on the q_id set just
                // above.
                showJoinQQGroupDialog(null, joinQQClickListener);
            } else {
                // The error dialog is created on the first failure and reused, with each failure's
                // message, for later ones.
                if (customDialog == null) {
                    customDialog = new CustomDialog(this, R.style.ExamDialog2, onClickListener);
                    customDialog.setTitle(mContext.getString(R.string.prompt));
                    customDialog.setButtonLeft(mContext.getString(R.string.cancel));
                    customDialog.setButtonRight(mContext.getString(R.string.ok));
                }
                // The message is set on every failure, so the reused dialog always shows the
                // latest error.
                customDialog.setMessage(baseResponse.err_msg);

                customDialog.show();
            }
        }
    }

    @Override
    protected int setContentViewId() {
        // Layout inflated by the base activity. The @BindView fields above are bound against views
        // in this layout.
        return R.layout.activity_photo_question;
    }
}
