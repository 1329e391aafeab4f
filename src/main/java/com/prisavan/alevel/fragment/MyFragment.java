/*
 * Shows the user's own profile page. It draws the avatar, nickname and follow and favorite counts
 * from the shared Global.userInfo, shows an unread-message marker, and lays out entries that open
 * other screens. Data comes in two ways: network replies reach onNext keyed by request code, and
 * EventBus messages reach onEventMainThread, which either requests the profile again or redraws
 * from Global.userInfo. A null Global.token counts as logged out, so most entries send the user to
 * login instead. The consult flow chains dialogs: the consult prompt, then a phone confirmation,
 * then a permission request when the call permission is missing.
 */
package com.prisavan.alevel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.AeExerciseActivity;
import com.prisavan.alevel.activity.RecentStudyActivity;
import com.prisavan.alevel.activity.TeacherCourseDetailActivity;
import com.prisavan.alevel.activity.me.MyFavoriteActivity;
import com.prisavan.alevel.activity.me.MyFeedbackActivity;
import com.prisavan.alevel.activity.me.MyFollowersActivity;
import com.prisavan.alevel.activity.me.MyFollowingsActivity;
import com.prisavan.alevel.activity.me.MyWalletActivity;
import com.prisavan.alevel.activity.me.SettingsActivity;
import com.prisavan.alevel.activity.me.UserProfileSettingActivity;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.biz.MainInit;
import com.prisavan.alevel.model.NoticeBadge;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Consult;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.activity.CustomerServiceActivity;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.MessageActivity;
import com.prisavan.alevel.ui.activity.QRCodeCaptureActivity;
import com.prisavan.alevel.ui.activity.RoleSelectActivity;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CustomDialog;
import com.prisavan.alevel.widget.LmsPromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人页面
 */
public class MyFragment extends BaseFragment implements BaseAction.RetrofitCallbackListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These view fields are bound by ButterKnife in onCreateView against the cached layout and
     * cleared by unbind in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.rl_customer)
    RelativeLayout rlCustomer;

    @BindView(R.id.iv_vr)
    ImageView ivVr;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.rl_funs)
    RelativeLayout rlFuns;
    @BindView(R.id.rl_zoom)
    LinearLayout rlZoom;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.rl_teasing)
    RelativeLayout rlTeasing;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_funs_num)
    TextView tvFunsNum;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_score_num)
    TextView tvScoreNum;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_funs)
    TextView tvFuns;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.iv_teasing)
    ImageView ivTeasing;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_teasing)
    TextView tvTeasing;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.iv_recent)
    ImageView ivRecent;
    @BindView(R.id.rl_practice)
    RelativeLayout rlPractice;
    @BindView(R.id.rl_recent)
    RelativeLayout rlRecent;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    /**
     * Request code for the consult configuration; when a reply with this code reaches onNext, it
     * opens the consult prompt dialog.
     */
    public static final int ACTION_GET_CONFIG_CONSULT = 0x000D;

    @BindView(R.id.tv_recent)
    TextView tvRecent;
    /**
     * Request codes passed to action calls; onNext gets the same value as what and uses it to
     * choose how to cast and apply the body.
     */
    private static final int GET_USERINFO = 0x000B;
    private static final int GET_NOTICE_BADGE = 0x000C;
    /**
     * Shown or hidden by the notice badge reply; only its visibility is changed here, never its
     * text.
     */
    @BindView(R.id.tv_message_unread_count)
    TextView ivUnread;
    Unbinder unbinder;
    /**
     * The inflated layout, kept across view recreation so onCreateView inflates and initializes
     * only once per fragment instance.
     */
    View view;
    EventBus eventBus;
    /**
     * The host activity, captured in onCreate; used as the context for every screen start and
     * dialog.
     */
    Context mContext;
    /**
     * Created on the first tap of the phone button in the consult prompt.
     */
    CustomDialog phoneTipDialog;
    /**
     * The most recent consult configuration received in onNext; the phone call reads its phone
     * field.
     */
    Consult consult;
    /**
     * Created on the first consult reply and reused afterward, with its consult and message
     * replaced each time.
     */
    LmsPromptDialog mLmsPromptDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity is non-null here because a fragment is attached before onCreate runs.
        mContext = getActivity();

        eventBus = EventBus.getDefault();
        // Registered here so events arrive even before the view exists. onDestroyView unregisters
        // and onCreateView registers again, checking isRegistered because EventBus throws when the
        // same subscriber registers twice.
        eventBus.register(this);

    }

    /**
     * Runs on the main thread, so every branch may touch views. Login_success and
     * fefresh_update_info reload the profile only when there is a token. fefresh_myinfo redraws
     * from the cached Global.userInfo without a request. EVENT_NOTICE_BADGE asks for the badge
     * with no token check. Any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("Login_success")) {
            //登录成功  请求用户信息
            if (Global.token != null)
                action.getMyProfile(GET_USERINFO);
        } else if (msg.equals("fefresh_myinfo")) {

            refershView();

        }else if (msg.equals("fefresh_update_info")){
            if (Global.token != null)
                action.getMyProfile(GET_USERINFO);
        }else if(msg.equals("EVENT_NOTICE_BADGE")){
            //通知条数
            action.noticesBadge( GET_NOTICE_BADGE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates, sets up the swipe layout, draws the cached user info and, with
        // a token, requests a fresh profile; later calls reuse the same view.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_mypage);
            initView();

            if (Global.token != null)
                action.getMyProfile(GET_USERINFO);
        }
        // A reused view may still be attached to the previous container, and a View that has a
        // parent cannot be added to another one, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Bound on every pass because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, view);
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // The badge is requested each time the view is created, not only on the first pass.
        if (Global.token != null)
            action.noticesBadge(GET_NOTICE_BADGE);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //用户个人信息更新返回成功
        super.onActivityResult(requestCode, resultCode, data);
        // Request 55 is the code used to open the settings and profile-edit screens; the widgets
        // are redrawn from Global.userInfo only when the result code is also 55.
        if (requestCode == 55 && resultCode == 55) {
            refershView();
        }
    }

    /**
     * 刷新用户信息控件
     */
    private void refershView() {

        // A non-null avatar_url marks a loaded user. Global.userInfo itself is read without a null
        // check, so it must be set before this runs. Counts are shown as plain numbers; for
        // example, following_nr 12 appears as "12".
        if (Global.userInfo.avatar_url != null) {

            ImageLoaderUtils.displayHeadViewRound(mContext, ivHeadimg, Global.userInfo.avatar_url);
            tvName.setText(Global.userInfo.nick_name);

            tvLikeNum.setText(String.valueOf(Global.userInfo.following_nr));
            tvFunsNum.setText(String.valueOf(Global.userInfo.follower_nr));
            tvScoreNum.setText(String.valueOf(Global.userInfo.fav_nr));

            if (Global.userInfo.region != null
                    && !TextUtils.isEmpty(Global.userInfo.region)) {
            }
            if (Global.userInfo.school != null &&
                    !TextUtils.isEmpty(Global.userInfo.school)) {
            }
            // The edit icon and the three count rows appear only for a loaded user; otherwise they
            // are set to GONE and take no space.
            ivEdit.setVisibility(View.VISIBLE);
            rlLike.setVisibility(View.VISIBLE);
            rlScore.setVisibility(View.VISIBLE);
            rlFuns.setVisibility(View.VISIBLE);

        } else {
            ivHeadimg.setImageResource(R.mipmap.ic_no_login);
            ivEdit.setVisibility(View.GONE);
            rlLike.setVisibility(View.GONE);
            rlScore.setVisibility(View.GONE);
            rlFuns.setVisibility(View.GONE);
            tvName.setText(getString(R.string.no_login));
        }


    }


    @Override
    public void initView() {

        // Pull-to-refresh calls this fragment's onRefresh.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.txt_0f4ee6, R.color.txt_0f4ee6,
                R.color.txt_0f4ee6, R.color.txt_0f4ee6);
        // The indicator must be pulled 120 pixels before a refresh fires.
        mSwipeLayout.setDistanceToTriggerSync(120);

        //加载本地用户信息数据
        refershView();

    }

    /**
     * Dispatches on the request code. Each branch casts body to BaseTypeResponse and its data to
     * the model that request returns, so a reply matched to the wrong code would throw
     * ClassCastException.
     */
    @Override
    public void onNext(int what, Object body) {
        //用户信息
        if (what == GET_USERINFO) {
            BaseTypeResponse typeResponse = (BaseTypeResponse) body;
            // Only err_code 0 is applied; any other code leaves the old user info and the screen
            // as they were.
            if (typeResponse.err_code == 0) {
                // The new UserInfo replaces the shared Global copy, is redrawn and is passed to
                // MainInit. The fefresh_myinfo post also reaches this fragment's own subscriber,
                // so the widgets are redrawn a second time.
                Global.userInfo = (UserInfo) typeResponse.data;
                refershView();
                MainInit.updateUserInfo(Global.userInfo);
                EventBus.getDefault().post(new FirstEvent("fefresh_myinfo"));
                //不同角色跳转

                //认证中
                if (Global.userInfo.user_type != null && Global.userInfo.user_type.equals("3")) {
                    // For user_type "3" a status-change event is broadcast, and for "0" the role
                    // selection screen opens; null or any other value triggers neither.
                    EventBus.getDefault().post(new FirstEvent("certification_status_change"));
                } else if (Global.userInfo.user_type != null && Global.userInfo.user_type.equals("0")) {
                    // 重新进行角色选择
                    RoleSelectActivity.start(mContext);

                }
            }
        } else if (what == GET_NOTICE_BADGE) {
            BaseTypeResponse baseTypeResponse = (BaseTypeResponse) body;
            NoticeBadge noticeBadge = (NoticeBadge) baseTypeResponse.data;
            // The unread marker is shown for a positive badge and hidden for zero or less.
            if (noticeBadge.badge > 0) {
                ivUnread.setVisibility(View.VISIBLE);
            } else {
                ivUnread.setVisibility(View.GONE);
            }
        } else if (what == ACTION_GET_CONFIG_CONSULT) {
            // The prompt dialog is built once with consultClickListener and refilled with each
            // consult; its message puts consult.url into the consultative_desc string.
            BaseTypeResponse baseTypeResponse = (BaseTypeResponse) body;
            consult = (Consult) baseTypeResponse.data;
            if (mLmsPromptDialog == null) {
                mLmsPromptDialog = new LmsPromptDialog(getActivity(), R.style.ExamDialog2, consultClickListener);
            }

            mLmsPromptDialog.setConsult(consult);
            mLmsPromptDialog.setMessage(String.format(getString(R.string.consultative_desc), consult.url));
            mLmsPromptDialog.show();

        }

    }

    private void showPermissionDialog() {
        // Explains why the call permission is needed. The negative button only closes the dialog;
        // the positive one asks the system for CALL_PHONE with request code 10000.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开启打电话权限，以拨打电话咨询")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE},
                                10000);
                    }
                }).create();
        dialog.show();
    }

    public void callPhone(String phone) {
        // ACTION_CALL places the call without a dialer step and throws SecurityException unless
        // CALL_PHONE is granted, which callPhoneClickListener checks first. For example, phone
        // "12345" becomes the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void onError(int code, Throwable e) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is destroyed this fragment gets no events until onCreateView registers
        // it again.
        eventBus.unregister(this);
        // Unbinding clears the view fields, while the cached view is kept for the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_funs, R.id.rl_score, R.id.rl_like, R.id.rl_practice, R.id.rl_message,
            R.id.iv_edit, R.id.iv_scan, R.id.iv_headimg, R.id.tv_name, R.id.tv_signature,
            R.id.iv_vr, R.id.rl_report, R.id.rl_teasing, R.id.rl_wallet, R.id.rl_setting
            , R.id.rl_recent, R.id.rl_customer})
    public void onViewClicked(View view) {

        // Most entries need a token and send a logged-out user to LoginActivity. The site,
        // customer chat, feedback and settings entries open without one.
        switch (view.getId()) {
            //官网跳转
            case R.id.iv_vr:
                WebAdsActivity.start(mContext, "https://www.learning.example/vr/", "SAMPLEEDU - 智慧校区",
                        "SAMPLEEDU 是人工智能技术驱动的教育品牌，智能教育的倡导者，SAMPLEEDU 携手全球顶尖人工智能科学家及教育领域人才，自主研发 TURING PAD 自适应学习系统，LMS 牛剑题库系统，CMS 内容品控系统等国际教育教辅产品，形成了 SAMPLEEDU 教辅产品生态图，让每一位用户体验个性化，自主化的高效学习模式。");
                break;

            //扫一扫入口
            case R.id.iv_scan:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    QRCodeCaptureActivity.start(mContext);
                }
                break;
            //个人信息更改
            case R.id.iv_edit:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, UserProfileSettingActivity.class);
                    getActivity().startActivityForResult(intent, 55);
                }
                break;
            //我的粉丝
            case R.id.rl_funs:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    MyFollowersActivity.start(mContext);
                }
                break;
            //我的关注
            case R.id.rl_like:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    MyFollowingsActivity.start(mContext);
                }
                break;
            //收藏
            case R.id.rl_score:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    MyFavoriteActivity.start(mContext);
                }
                break;
            //消息中心
            case R.id.rl_message:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    MessageActivity.start(mContext);
                }
                break;
            //在线助教
            case R.id.rl_customer:
                LogUtil.i("devuser8   shouldOverrideUrlLoading  rl_customer==");
                // The chat page opens either way; when there is a token, it is appended as a token
                // query parameter.
                if (Global.token == null)
                    TeacherCourseDetailActivity.start(mContext, "https://www.learning.example/chat?client=app&menubar=yes", getString(R.string.customer));
                else
                    TeacherCourseDetailActivity.start(mContext, "https://www.learning.example/chat?client=app&menubar=yes" + "&token=" + Global.token, getString(R.string.customer));

                break;

            case R.id.rl_practice:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    // The token fills the %s placeholder of the practice address as jwt_token.
                    AeExerciseActivity.start(mContext, String.format("https://www.practice.example/wap/pages/pad/practice?jwt_token=%s", Global.token), mContext.getString(R.string.practice));
                }
                break;

            //最近学习
            case R.id.rl_recent:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    RecentStudyActivity.start(mContext);
                }
                break;
            //自适应报告

            case R.id.rl_report:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    // The report address and title come from the cached user info. Any exception
                    // while starting the screen is caught and printed, so the tap does not crash
                    // the page.
                    Log.i("autolog", "Global.userInfo.adaptive_report_url: " + Global.userInfo.adaptive_report_url);
                    try {
                        WebAdsActivity.start(mContext, Global.userInfo.adaptive_report_url, Global.userInfo.adaptive_report_title, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            //意见反馈
            case R.id.rl_teasing:
                MyFeedbackActivity.start(mContext);
                break;
            //我的钱包
            case R.id.rl_wallet:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    MyWalletActivity.start(mContext);
                }
                break;
            //设置
            case R.id.rl_setting:
                Intent intent = new Intent();
                intent.setClass(mContext, SettingsActivity.class);
                // Started from the fragment with request 55, so a result of 55 comes back to
                // onActivityResult here and redraws the user info.
                startActivityForResult(intent, 55);
                break;
            //头像 昵称 个性签名
            case R.id.iv_headimg:
            // Tapping the avatar, name or signature acts only when logged out, sending the user to
            // login; with a token it does nothing.
            case R.id.tv_name:
            case R.id.tv_signature:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                }
                break;
        }

    }

    /**
     * Handles the three buttons of the consult prompt; the chat button follows the same token rule
     * as the customer entry.
     */
    private View.OnClickListener consultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btn_consultative_chat:
                    if (Global.token == null)
                        TeacherCourseDetailActivity.start(mContext, "https://www.learning.example/chat?client=app&menubar=yes", getString(R.string.customer));
                    else
                        TeacherCourseDetailActivity.start(mContext, "https://www.learning.example/chat?client=app&menubar=yes" + "&token=" + Global.token, getString(R.string.customer));
                    break;
                case R.id.btn_consultative_phone:

                    // Built on the first phone tap only; its message is updated on every tap with
                    // the phone number of the current consult, which the call at 549 also uses.
                    if (phoneTipDialog == null) {
                        phoneTipDialog = new CustomDialog(getActivity(), R.style.ExamDialog2, callPhoneClickListener);
                        phoneTipDialog.setTitle(mContext.getString(R.string.prompt));
                    }
                    phoneTipDialog.setMessage(String.format(mContext.getString(R.string.call_phone_tip),
                            mLmsPromptDialog.getConsult().phone));

                    phoneTipDialog.show();

                    break;
                case R.id.btn_consultative_qcode:
                    // The QR-code button passes the consult's agent field to
                    // CustomerServiceActivity.
                    CustomerServiceActivity.start(mContext, mLmsPromptDialog.getConsult().agent);

                    break;
            }
            // Runs after every branch, including unknown ids, so the prompt never stays open
            // behind the phone tip or a new screen.
            mLmsPromptDialog.dismiss();
        }
    };

    /**
     * Handles the phone tip's buttons. Cancel only closes it. Save closes it and then places the
     * call, or, without CALL_PHONE, shows the permission explanation instead, so no call is made
     * on that tap.
     */
    private View.OnClickListener callPhoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_cancel:
                    phoneTipDialog.dismiss();
                    break;
                case R.id.btn_save:

                    phoneTipDialog.dismiss();

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog();
                    } else {
                        callPhone(consult.phone);
                    }

                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // The spinner stops at once instead of waiting for the profile reply; a logged-out pull
        // opens login rather than sending a request.
        mSwipeLayout.setRefreshing(false);
        if (Global.token == null) {
            LoginActivity.start(mContext);
        } else {
            action.getMyProfile(GET_USERINFO);
        }

    }
}
