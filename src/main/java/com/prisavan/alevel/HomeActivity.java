/*
 * Runs the app's main five-tab screen: a ViewPager of five fragments is kept in step with a bottom
 * bar of icon/label pairs, so a tab tap or a page swipe updates the same selection state (index,
 * currentTabIndex). initTitle registers this activity on the default EventBus and onDestroy
 * unregisters it. While registered, onEventMainThread reacts to string-keyed FirstEvent messages
 * for login, certification status, badge refresh and push token binding. The first onResume starts
 * an update check whose callback drives the update dialog and download progress. Launch intents
 * and those delivered through onNewIntent are read by initIntent to open an ad page or handle a
 * pushed message.
 */
package com.prisavan.alevel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.biz.MainInit;
import com.prisavan.alevel.biz.PushMessageBiz;
import com.prisavan.alevel.fragment.HomeFragment;
import com.prisavan.alevel.fragment.HotAnswerFragment;
import com.prisavan.alevel.fragment.MyFragment;
import com.prisavan.alevel.fragment.StudyFragment;
import com.prisavan.alevel.fragment.TeacherCourseFragment;
import com.prisavan.alevel.model.AlevelMessage;
import com.prisavan.alevel.model.LoadingAds;
import com.prisavan.alevel.push.MyPreferences;
import com.prisavan.alevel.ui.activity.CompleteInfoFirstActivity;
import com.prisavan.alevel.ui.activity.MsgDialogActivity;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.adapter.GuideViewPagerAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.HomeAtPresenter;
import com.prisavan.alevel.ui.view.IHomeAtView;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.MyAndroidUtil;
import com.prisavan.alevel.utils.Utils;
import com.prisavan.alevel.utils.permission.MPermission;
import com.prisavan.alevel.utils.update.DialogHelper;
import com.prisavan.alevel.utils.update.UpdateManager;
import com.prisavan.alevel.widget.TeacherRegDialog;
import com.prisavan.alevel.widget.UpdateInfoDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.zjh.mylibrary.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own IHomeAtView, so the presenter created in createPresenter calls back into this
 * activity.
 */
public class HomeActivity extends BaseAlevelActivity<IHomeAtView, HomeAtPresenter> implements IHomeAtView {


    private static final int REQUEST_CODE_NORMAL = 1;
    private static final int REQUEST_CODE_ADVANCED = 2;

    private final String TAG = "HomeActivity";

    /**
     * Permission results carrying this request code are forwarded to homeFragment in
     * onRequestPermissionsResult; the constant is public so other code can request with the same
     * code.
     */
    public static final int CALL_PHONE_REQUEST_CODE = 10000;


    @BindView(R.id.vp_home)
    ViewPager vpHome;

    @BindView(R.id.iv_discover)
    ImageView ivDiscover;
    @BindView(R.id.tv_discover)
    TextView tvDiscover;


    @BindView(R.id.iv_study)
    ImageView ivStudy;
    @BindView(R.id.tv_study)
    TextView tvStudy;

    @BindView(R.id.iv_flashcard)
    ImageView ivFlashcard;
    @BindView(R.id.tv_flashcard)
    TextView tvFlashcard;

    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.iv_contact)
    ImageView ivContact;
    @BindView(R.id.tv_contact)
    TextView tvContact;


    /**
     * Both lists are filled in initView in the same order as the fragments list (0 discover, 1
     * study, 2 flashcard, 3 contact, 4 my), so one index addresses a tab's icon, label and page
     * together.
     */
    List<ImageView> imageviews = new ArrayList<>();
    List<TextView> textviews = new ArrayList<>();
    //当前tab卡片索引
    private int currentTabIndex;
    /**
     * Target tab of the selection in progress; currentTabIndex is the tab currently drawn as
     * selected and only catches up after the icons and labels are updated.
     */
    private int index;
    HomeFragment homeFragment;
    StudyFragment studyFragment;
    TeacherCourseFragment teacherCourseFragment;
    HotAnswerFragment contactsFragment;
    MyFragment myFragment;

    //显示页面
    private ArrayList<Fragment> fragments = new ArrayList<>();

    //未读消息textview
    @BindView(R.id.tv_unread_count)
    TextView tvUnread;

    @BindView(R.id.tv_message_unread_count)
    TextView tvMessageUnread;


    EventBus eventBus;


    private ProgressDialog updateProgressDialog;


    //第一次启动时检查好更新
    boolean noUpdateCheck = true;


    /**
     * Makes the body of onResume run once per activity instance, so returning from other screens
     * does not repeat the update check.
     */
    boolean hasInit = false;


    @Override
    protected HomeAtPresenter createPresenter() {
        return new HomeAtPresenter(this);
    }

    @Override
    public TextView getMessageUnRead() {
        return tvMessageUnread;
    }

    @Override
    public void init() {
        super.init();
        // Passing the same flag as value and mask switches hardware acceleration on for this
        // window without touching its other flags.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setHeadVisibility(View.GONE);
        eventBus = EventBus.getDefault();
        // Must happen before any event is posted to this activity; onDestroy undoes it.
        eventBus.register(this);
        LogUtil.i("liuming  HomeActivity   initTitle   eventBus.register");

        // Goes to every registered subscriber, this activity included, but onEventMainThread has
        // no branch for this string, so here it has no effect.
        EventBus.getDefault().post(new FirstEvent("event_flashcard_change"));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // hasInit is set before the work, so even if there is no network now, the check is not
        // retried on later resumes of this instance.
        if (!hasInit) {
            hasInit = true;

            LogUtil.i("liuming  HomeActivity   onResume   hasInit");
            //检查app版本更新
            if (Utils.isNetworkConnected(mContext)) {//存在网络
                updateMan = new UpdateManager(mContext, appUpdateCb);
                updateMan.checkUpdate();
                noUpdateCheck = false;
            }


            requestBasicPermission();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void initData() {

        MainInit.getClientInfo(mContext);

        //读取本地记录的用户信息
        MainInit.readLocUserInfo(mContext);


        //获取config
        mPresenter.getConfig();

        //获取筛选选项数据
        mPresenter.getFilterData();

        // The badge request is made only when a token is present, i.e. after a user session has
        // been restored or set.
        if (Global.token != null) {
            mPresenter.getNoticesBadge();//获取通知角标


        }

        // Push registration is skipped while the privacy agreement is still pending. On success
        // the device token is posted as an event, which onEventMainThread receives on the main
        // thread and binds to the account.
        boolean privacyPending = MyPreferences.getInstance(this).isPrivacyAgreementPending();
        LogUtil.i("liuming   HomeActivity  isFirstIn==" + privacyPending);
        if (!privacyPending) {
            //注册push
            PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
            mPushAgent.register(new UPushRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    EventBus.getDefault().post(new FirstEvent("EVENT_PUSH_RIGISTERED", deviceToken));
                }

                @Override
                public void onFailure(String s, String s1) {
                    Log.d(TAG, "code:" + s + " msg:" + s1);
                }
            });
        }


    }


    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP means that if a HomeActivity is already in the task, the
     * activities above it are closed and that instance receives the intent through onNewIntent
     * instead of a new instance being created. The extras are copied so that initIntent can read
     * them there.
     */
    public static void start(Context context, Intent extras) {
        LogUtil.i("liuming  HomeActivity   goHome   time0==" + System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);//must store the new intent unless getIntent() will return the old one
        // Re-runs the extra handling for the intent just stored, exactly as for the launch intent.
        initIntent();
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        //判断intent是否退出程序的请求
        boolean flag = intent.hasExtra(EXTRA_APP_QUIT);
        // A quit request carries no other work here, so nothing else in the intent is acted on.
        if (flag) {
            return;
        }
//加载页广告
        if (intent.hasExtra("alevelads")) {
            LoadingAds ads = (LoadingAds) getIntent().getSerializableExtra("alevelads");

            WebAdsActivity.start(this, ads.url, ads.title, ads.desc);
        } else if (intent.hasExtra("alevelmsg")) {//消息配置
            AlevelMessage msg = (AlevelMessage) getIntent().getSerializableExtra("alevelmsg");
            LogUtil.i("liuming5   HomeActivity  onParseIntent   alevelmsg  msg===" + msg.text);
            // The arg_echo field picks the path: null or "0" hands the message to PushMessageBiz,
            // "1" shows it in MsgDialogActivity, and any other value does nothing.
            if (msg != null && (msg.arg_echo == null || (msg.arg_echo != null && msg.arg_echo.equals("0")))) {
                PushMessageBiz.dealWithMsg(this, msg);
            } else if (msg != null && msg.arg_echo != null && msg.arg_echo.equals("1")) {
                Intent msgIntent = new Intent(this, MsgDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("alevelmsg", msg);
                msgIntent.putExtras(bundle);
                // NEW_TASK is set on the dialog activity's intent, with the custom pop animation
                // applied right after the start call.
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(msgIntent);
                //动画启动方式
                overridePendingTransition(R.anim.pop_enter, R.anim.pop_out);
            }

        }
    }


    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        LogUtil.i("lm   HomeActivity2 onEventMainThread  msg==" + msg);
        if (msg.equals("Login_success")) {
            mPresenter.getConfig();
        } else if (msg.equals("certification_status_change")) {
            // Status 9 is shown only once. On the first event local status is 0, so 9 is stored
            // and the dialog shows; on the next event with 9 the stored value matches and the
            // method returns. Any other status always shows the dialog.
            if (Global.userInfo.certification_status == 9) {
                int localStatus = MyApplication.sharedPreferences.getInt("certification_status", 0);
                if (localStatus == 9) {//不必显示了
                    return;
                } else {
                    MyAndroidUtil.editXmlByInt("certification_status", Global.userInfo.certification_status);
                }
            }

            // The dialog instance is reused across events until the btn_buy path in
            // certificationClickListener clears the field.
            if (mCertificationPopupWindow == null) {
                mCertificationPopupWindow = new TeacherRegDialog(this, R.style.ExamDialog2, certificationClickListener);
            }
            mCertificationPopupWindow.setStatus(Global.userInfo.certification_status);
            mCertificationPopupWindow.show();
        } else if (msg.equals("EVENT_NOTICE_BADGE")) {
            mPresenter.getNoticesBadge();
        } else if (msg.equals("EVENT_PUSH_RIGISTERED")) {//友盟注册后获取到的token
            String token = event.getContent();
            action.bindPushToken(0, "android_umeng", token);


        }
    }

    @Override
    public void initView() {
        imageviews.add(ivDiscover);
        imageviews.add(ivStudy);
        imageviews.add(ivFlashcard);//中间占位
        imageviews.add(ivContact);
        imageviews.add(ivMy);
        // Tab 0 starts selected, matching the default 0 of currentTabIndex and the ViewPager's
        // first page.
        imageviews.get(0).setSelected(true);

        textviews.add(tvDiscover);
        textviews.add(tvStudy);
        textviews.add(tvFlashcard);//中间占位
        textviews.add(tvContact);
        textviews.add(tvMy);
        textviews.get(0).setSelected(true);

        homeFragment = new HomeFragment();
        studyFragment = new StudyFragment();
        teacherCourseFragment = new TeacherCourseFragment();
        contactsFragment = new HotAnswerFragment();
        myFragment = new MyFragment();
        fragments.add(homeFragment);
        fragments.add(studyFragment);
        fragments.add(teacherCourseFragment);
        fragments.add(contactsFragment);
        fragments.add(myFragment);
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpHome.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every fragment alive, so switching tabs never
        // recreates one.
        vpHome.setOffscreenPageLimit(4);//每个tab预加载
        vpHome.setOnPageChangeListener(new MyViewPagerChangeListener());
    }

    /**
     * Maps the clicked tab container to its page index. An unknown id leaves index as it was, so
     * the selection is just redrawn.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_discover:
                index = 0;
                break;
            case R.id.rl_study:
                index = 1;
                break;
            case R.id.rl_flashcard:
                index = 2;
                break;
            case R.id.rl_contact:
                index = 3;
                break;
            case R.id.rl_my:
                index = 4;
                break;
            default:
                break;
        }
        // Changing the page without animation calls onPageSelected at once, and that already moves
        // the selection and sets currentTabIndex. The lines below then deselect and reselect the
        // same tab, so the end state is the same either way.
        if (currentTabIndex != index) {
            vpHome.setCurrentItem(index, false);
        }
        imageviews.get(currentTabIndex).setSelected(false);
        imageviews.get(index).setSelected(true);

        textviews.get(currentTabIndex).setSelected(false);
        textviews.get(index).setSelected(true);

        currentTabIndex = index;
    }

    /**
     * 两秒内按两次退出程序
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
            // Example: a first press at time t shows the toast and stores t. A second press before
            // t+2000 ms finishes and kills the process, while a later one shows the toast again
            // and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                NToast.shortToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }

            // Returning true consumes the back key, so the default handling never finishes the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    class MyViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int curIndex) {
            // Reached both from swipes and from setCurrentItem in onTabClicked; index is updated
            // here so swipes keep the same state as taps.
            index = curIndex;
            if (currentTabIndex != index) {
                vpHome.setCurrentItem(index);
            }

            //当前在闪点卡部分
            if (index == 2) {
                int imagewidth = 36;
                // New LayoutParams replace all earlier rules, so this enlarged icon has no
                // CENTER_HORIZONTAL rule.
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(imagewidth), DisplayUtil.dip2px(imagewidth));
                imageviews.get(index).setLayoutParams(parms);
                textviews.get(index).setVisibility(View.GONE);
            }


            imageviews.get(currentTabIndex).setSelected(false);
            //把选中状态
            imageviews.get(index).setSelected(true);
            textviews.get(currentTabIndex).setSelected(false);
            textviews.get(index).setSelected(true);


            if (currentTabIndex == 2) {//需要把闪点卡的宽度恢复过来
                int imagewidth = 24;
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(imagewidth), DisplayUtil.dip2px(imagewidth));
                parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageviews.get(currentTabIndex).setLayoutParams(parms);
                textviews.get(currentTabIndex).setVisibility(View.VISIBLE);
            }

            currentTabIndex = index;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    TeacherRegDialog mCertificationPopupWindow;
    /**
     * The close button only dismisses, keeping the instance for reuse. The main button opens the
     * info-completion screen when the status is 1, then in every case dismisses, cancels and drops
     * the dialog, so the next certification event builds a new one.
     */
    private View.OnClickListener certificationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_close:
                    mCertificationPopupWindow.dismiss();


                    break;
                case R.id.btn_buy:

                    if (mCertificationPopupWindow.getStatus() == 1) {
                        CompleteInfoFirstActivity.start(mContext, 1);
                    }

                    mCertificationPopupWindow.dismiss();
                    mCertificationPopupWindow.cancel();
                    mCertificationPopupWindow = null;
                    break;
            }
        }
    };


    //###################################版本更新########################
    private UpdateManager updateMan;
    /**
     * Receives results from updateMan: the check outcome, download progress, and completion or
     * cancellation.
     */
    UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {

        @Override
        public void downloadProgressChanged(int prog) {
            // Progress is applied only while the dialog created by the "update now" button is
            // showing.
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.setProgress(prog);
            }
        }

        @Override
        public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();
            }
            // On success the downloaded package is handed to updateMan.update. On failure an alert
            // is shown whose OK button starts the download again.
            if (sucess) {
                updateMan.update();
            } else {
                DialogHelper.Alert(mContext,
                        R.string.dialog_error_title, R.string.dialog_downfailed_msg,
                        R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                updateMan.downloadPackage();
                            }
                        });
            }
        }

        @Override
        public void downloadCanceled() {
        }

        @Override
        public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo, final int isForce) {
            LogUtil.i("lm    HomeActivity   checkUpdateCompleted   hasUpdate===" + hasUpdate);
            if (hasUpdate) {//后台有更新
                UpdateInfoDialog.Builder builder = new UpdateInfoDialog.Builder(HomeActivity.this);
                builder.setTitle(getString(R.string.software_update));
                builder.setMessage(updateInfo.toString());


                // A forced update (isForce 1) cannot be cancelled, and its negative button only
                // shows a toast instead of closing. With 0 that button dismisses, and other values
                // make it do nothing.
                if (isForce == 1) {//强制更新
                    builder.setCancelAble(false);
                }


                builder.setPositiveButton(getString(R.string.update_now),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A new progress dialog is built on each press; its maximum of 100
                                // is the scale against which downloadProgressChanged values are
                                // shown.
                                updateProgressDialog = new ProgressDialog(mContext);
                                updateProgressDialog.setMessage(getText(R.string.dialog_downloading_msg));
                                updateProgressDialog.setIndeterminate(false);
                                updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                updateProgressDialog.setMax(100);
                                updateProgressDialog.setProgress(0);
                                updateProgressDialog.show();

                                updateMan.downloadPackage();

                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(getString(R.string.update_next),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (isForce == 0) {
                                    dialog.dismiss();
                                } else if (isForce == 1) {
                                    NToast.shortToast(mContext, "重要更新，请先升级!");
                                }
                            }
                        });

                builder.create().show();
            }


        }
    };


    //###########################权限申请##############################
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;


    private void requestBasicPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission sees every result first; only CALL_PHONE_REQUEST_CODE results are also
        // passed to homeFragment.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int setContentViewId() {
        // Layout resource holding the views that HomeActivity_ViewBinding looks up by id.
        return R.layout.activity_home;
    }
}
