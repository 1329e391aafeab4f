/*
 * Shows another user's profile: the activity is started with a user id, asks the shared action
 * object for that user's data, and fills the screen when the response reaches onNext. The
 * overridden hooks split the setup. initIntent reads the id, initTitle prepares the titles,
 * initView styles the title bar and tabs, and initData sends the request. loadView and loadData
 * both dereference user, so they run only after onNext has stored it. The follow button goes
 * through doFocus, which records op_action so the later ACTION_TEACHER_OP callback knows which
 * icon and flag to apply. The "more" button opens a bottom report popup.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.CommonWebActivity;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.fragment.HeaderViewPagerFragment;
import com.prisavan.alevel.ui.fragment.UserDetailFragment;
import com.prisavan.alevel.ui.fragment.UserTreadFragment;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.NetworkUtil;
import com.prisavan.alevel.widget.HeaderViewPager;
import com.prisavan.alevel.widget.viewpager.PagerSlidingTabStrip;
import com.zjh.mylibrary.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseAlevelActivity {
    private final static String    TAG = UserInfoActivity.class.getSimpleName();
    /**
     * Extra key shared by start, initIntent and onNewIntent, so all three must use the same
     * constant.
     */
    public static final String USER_ID                 = "user_id";

    /**
     * Request codes passed to action calls; onNext compares them to tell which response has
     * arrived.
     */
    private static final int ACTION_GET_USERINFO = 11;
    private static final int ACTION_TEACHER_OP = 12;

    Context mContext;

    @BindView(R.id.iv_add)
    ImageView      ivAdd;
    @BindView(R.id.iv_headimg)
    ImageView      ivHeadimg;
    @BindView(R.id.iv_focus)
    ImageView      ivFocus;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_name)
    TextView       tvName;
    @BindView(R.id.tv_region)
    TextView       tvRegion;
    @BindView(R.id.tv_school)
    TextView       tvSchool;
    @BindView(R.id.rl_detail_info)
    RelativeLayout rlDetailInfo;

    @BindView(R.id.tv_like_num)
    TextView       tvLikeNum;
    @BindView(R.id.tv_like)
    TextView       tvLike;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;

    @BindView(R.id.tv_funs_num)
    TextView       tvFunsNum;
    @BindView(R.id.tv_funs)
    TextView       tvFuns;
    @BindView(R.id.rl_funs)
    RelativeLayout rlFuns;

    @BindView(R.id.tv_score_num)
    TextView       tvScoreNum;
    @BindView(R.id.tv_score)
    TextView       tvScore;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager)
    ViewPager            viewPager;
    @BindView(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;

    @BindView(R.id.status_bar_fix)
    View statusBarFix;

    private final boolean FLAG_ADD_FRIEND_DIRECTLY = false;

    public final static String ACTION_FRIENDS_DEL = "del_friend";
    public final static String ACTION_FRIENDS_APPLY_ADD = "apply_add_friend";
    public final static String ACTION_FRIENDS_CONFIRM_ADD = "confirm_add_friend";



    private final static int ACTION_FRIENDS_APPLY_OP_ADD = 112;


    /**
     * Id of the profile being shown; it is read from the launching intent, sent with the info
     * request and compared in onNewIntent.
     */
    private String uid;
    private final String KEY_BLACK_LIST = "black_list";
    private final String KEY_MSG_NOTICE = "msg_notice";

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, if this activity is already on top, Android delivers the
     * intent to onNewIntent instead of creating a second instance.
     */
    public static void start(Context context,String userId) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        uid = intent.getStringExtra(USER_ID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // TextUtils.equals treats two nulls as equal. If the same id arrives, the current screen
        // is kept. If a different id arrives, for example "B" while "A" is shown, a fresh instance
        // is started for "B" and this one finishes, so the screen never shows stale data.
        if (!TextUtils.equals(intent.getStringExtra(USER_ID), uid)) {
            Intent relaunch = new Intent(intent);
            // Clearing SINGLE_TOP makes the relaunch create a new instance, instead of being
            // routed back into this still-top activity's onNewIntent.
            relaunch.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(relaunch);
            finish();
        }
    }

    @Override
    public void initTitle() {
        mContext = this;
        titleBar_title.setText(getString(R.string.personal_information));
        // Index 0 and 1 must match the order in which loadView adds the detail and trend
        // fragments, because ContentAdapter reads titles by page position.
        mTitles[0] = getString(R.string.detail);
        mTitles[1] = getString(R.string.trend);
        setHeadVisibility(View.GONE);
    }

    private Drawable mBtnBackDrawable;
    @Override
    public void initView() {
        mContext = this;
        mBtnBackDrawable = ContextCompat.getDrawable(this, R.drawable.selector_back_tv_left);

        // setCompoundDrawables draws nothing without explicit bounds. Here the left edge is 0, the
        // top is 10 px, and the right and bottom are dip2px(20), so the icon is that wide and 10
        // px shorter than it is wide.
        mBtnBackDrawable.setBounds(0, 10, DisplayUtil.dip2px(20), DisplayUtil.dip2px(20));
        back.setCompoundDrawables(mBtnBackDrawable, null, null, null);
        // When the signed-in user's user_type is "3", the add button is hidden; loadData can also
        // hide it later.
        if(Global.userInfo.user_type!=null && Global.userInfo.user_type.equals("3")){
            ivAdd.setVisibility(View.GONE);
        }
        // Kept in a field so onWindowFocusChanged can read its measured height.
        titleBar = findViewById(R.id.titleBar);

        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.tab_layout_main;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }
        });
    }

    @Override
    public void initData() {
        LogUtil.i("devuser   UserInfoActivity   initData");
        // Only sends the request; the views are built when onNext receives ACTION_GET_USERINFO.
        action.getOtherUserInfo(ACTION_GET_USERINFO, uid);
    }

    private View titleBar;
    UserDetailFragment userDetailFragment;
    User user;

    private void loadView() {
        // Both fragments get the same Bundle, with the loaded User under the key "user". Their
        // order in fragments defines page 0 and page 1.
        userDetailFragment = new UserDetailFragment();
        userTreadFragment = new UserTreadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        userDetailFragment.setArguments(bundle);
        userTreadFragment.setArguments(bundle);
        fragments.add(userDetailFragment);
        fragments.add(userTreadFragment);
        viewPager.setAdapter(new UserInfoActivity.ContentAdapter(getSupportFragmentManager()));
        // Page 0 is shown first, so the header's scrolling is first tied to the detail fragment.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.onPageSelected(position);
                // Keeps HeaderViewPager tied to the visible page's scrollable content, so the
                // header collapses with whichever list the user is scrolling.
                scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                tabs.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The title changes to the nick name only when the header is fully collapsed. For
                // example, currentY 300 with maxY 300 gives 1.0 and shows the name, while 299
                // keeps the default title.
                if (currentY * 1.0f / maxY == 1.0f) {
                    titleBar_title.setText(user.nick_name);
                } else {
                    titleBar_title.setText(getString(R.string.personal_information));
                }
            }
        });
        viewPager.setCurrentItem(0);
        // Called after the adapter is set, so the tab strip can read the page count and titles.
        tabs.setViewPager(viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here; requests go through the action field instead.
        return null;
    }

    @OnClick({R.id.back, R.id.iv_focus, R.id.iv_add, R.id.iv_more})
    public void onClick(View view) {
        // Clicks on iv_add, iv_focus and iv_more open LoginActivity while Global.token is null.
        // When a token exists, iv_add does nothing.
        switch (view.getId()) {
            case R.id.iv_add:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.iv_focus:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    // This toggles the follow state: is_focused 1 sends "del_focus", and any other
                    // value sends "add_focus". The icon only changes once the callback arrives.
                    if (user.is_focused == 1) {
                        doFocus("del_focus");
                    } else {
                        doFocus("add_focus");
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.iv_more:
                if (Global.token == null) {
                   LoginActivity.start(mContext);
                } else {
                    showReportPop(uid,"0");
                }

                break;

        }
    }

    //点击更多--弹窗
    RelativeLayout parent_report;
    private LinearLayout ll_popup_report;
    private PopupWindow pop_report = null;
    TextView tvReport;
    Button btnCancel;

    /**
     * The popup and its views are built once and reused. The listeners are reattached on every
     * call, so the lambdas capture the current user_id and qid. The sheet animation restarts each
     * time the popup is shown.
     */
    private void showReportPop(String user_id, String qid) {
        if (pop_report == null) {
            pop_report = new PopupWindow(mContext);
            View view_report = getLayoutInflater().inflate(R.layout.pop_report, null);
            //设置宽高
            pop_report.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup is full-screen; the tappable parent layout behind the sheet acts as the
            // dismiss area.
            pop_report.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置背景透明
            pop_report.setBackgroundDrawable(new BitmapDrawable());
            //设置布局的焦点
            pop_report.setFocusable(true);
            //设置点击外部可取消
            pop_report.setOutsideTouchable(true);
            //设置弹出窗体的布局
            pop_report.setContentView(view_report);
            //解决底部按钮被弹窗遮挡问题
            pop_report.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //设置父布局
            parent_report = (RelativeLayout) view_report.findViewById(R.id.parent);
            ll_popup_report = (LinearLayout) view_report.findViewById(R.id.ll_popup);
            tvReport = (TextView) view_report.findViewById(R.id.tv_report);
            btnCancel = (Button) view_report.findViewById(R.id.btn_cancel);
        }
        //添加举报选项的点击事件
        tvReport.setOnClickListener(v -> {
            if (Global.token == null) {
                LoginActivity.start(mContext);
            } else {
                // Builds the report page address from the user id and qid, opens it in
                // CommonWebActivity and closes the popup.
                String url = String.format("https://app.example/android/pages/public/report?type=%s&uid=%s&qid=%s&cid=%s","1",user_id,qid,"0");
                CommonWebActivity.start(mContext,url,getString(R.string.app_report));
                pop_report.dismiss();
                ll_popup_report.clearAnimation();
            }
        });
        parent_report.setOnClickListener(v -> {
            //销毁弹出框
            pop_report.dismiss();
            ll_popup_report.clearAnimation();
        });
        btnCancel.setOnClickListener(v -> {
            pop_report.dismiss();
            ll_popup_report.clearAnimation();
        });
        //加载弹出动画
        ll_popup_report.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        // Anchored to the bottom of rlRoot; the popup's own layout places the sheet within its
        // full-screen area.
        pop_report.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Records which follow operation is in flight; onNext reads it to decide the result.
     */
    String op_action;

    public void doFocus(String op_action) {
        this.op_action = op_action;
        // If user is still null, the profile has not loaded yet, so the click sends nothing.
        if (user != null) {
            action.teachersOp(ACTION_TEACHER_OP, user.id, this.op_action);
        }
    }

    @Override
    public void onNext(int callbackApi, Object response) {
        super.onNext(callbackApi, response);
        if (callbackApi == ACTION_GET_USERINFO) {
            // This unchecked cast assumes the response for this code carries a User. user must be
            // set before loadView and loadData read it.
            user = ((BaseTypeResponse<User>) response).data;
            loadView();
            loadData();
        } else if (callbackApi == ACTION_TEACHER_OP) {
            // On success, the icon and is_focused are updated locally so the next click toggles
            // the right way. A FirstEvent is then posted to EventBus subscribers.
            if (op_action != null && op_action.equals("add_focus")) {
                ivFocus.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_focused));
                user.is_focused = 1;
                showToast("关注成功");
                EventBus.getDefault().post(new FirstEvent("fefresh_update_info"));
            } else if (op_action != null && op_action.equals("del_focus")) {
                ivFocus.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_unfocus));
                user.is_focused = 0;
                showToast("取消成功");
                EventBus.getDefault().post(new FirstEvent("fefresh_update_info"));
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The title bar's height is only known after layout, so it is read here rather than in
        // initView. This runs on every focus change.
        LogUtil.i("devuser  TeacherInfosActivity   onNext   titleBar.getHeight()===" + titleBar.getHeight());
        // This offset is the title bar's height, so the collapsing header stops under the title
        // bar instead of scrolling behind it.
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }


    /**
     * The list order is the page index that the adapter, the tab strip and
     * setCurrentScrollableContainer all rely on.
     */
    public List<HeaderViewPagerFragment> fragments = new ArrayList<>();
    UserTreadFragment userTreadFragment;

    /**
     * Holds one title per page; it is filled in initTitle.
     */
    String[] mTitles=new String[2];

    /**
     * Serves pages directly from fragments and titles from mTitles, so both must have at least
     * getCount() entries.
     */
    private class  ContentAdapter extends FragmentPagerAdapter{

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void loadData() {
        // When the profile belongs to the signed-in user, both the add and follow buttons are
        // hidden.
        if (Global.userInfo.id != null && user.id.equals(Global.userInfo.id)) {
            ivAdd.setVisibility(View.GONE);
            ivFocus.setVisibility(View.GONE);
        }
        ImageLoaderUtils.displayRound(mContext, ivHeadimg, user.avatar_url);
        tvName.setText(user.nick_name);
        tvLikeNum.setText(user.following_nr);
        tvFunsNum.setText(user.follower_nr);
        tvScoreNum.setText(user.credit_nr);
        // The root layout is made visible only after the header has been filled with the loaded
        // data.
        rlRoot.setVisibility(View.VISIBLE);
        // An empty region or school uses INVISIBLE rather than GONE, so the row keeps its space
        // and the layout does not shift.
        if (user.region != null && !TextUtils.isEmpty(user.region)) {
            tvRegion.setText(user.region);
            rlRegion.setVisibility(View.VISIBLE);
        } else {
            rlRegion.setVisibility(View.INVISIBLE);
        }
        if (user.school != null && !TextUtils.isEmpty(user.school)) {
            tvSchool.setText(user.school);
            rlSchool.setVisibility(View.VISIBLE);
        } else {
            rlSchool.setVisibility(View.INVISIBLE);
        }
        // The initial icon follows is_focused; afterwards onNext keeps the icon and flag in step
        // after each toggle.
        if (user.is_focused == 1) {
            ivFocus.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_focused));
        } else {
            ivFocus.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_unfocus));
        }

    }



    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.tv_title2)
    TextView titleBar_title;
    @BindView(R.id.iv_more)
    ImageButton     ivMore;


    @BindView(R.id.fl_top)
    FrameLayout     flTop;
    @BindView(R.id.rl_root)
    RelativeLayout  rlRoot;
    @BindView(R.id.rl_region)
    RelativeLayout  rlRegion;
    @BindView(R.id.rl_school)
    RelativeLayout  rlSchool;

    private void updateUserOperatorView() {

    }

    private void doAddFriend(String userId, boolean verify) {
        // With no network, a toast is shown and the method returns; otherwise it only writes a log
        // line.
        if (!NetworkUtil.isNetAvailable(this)) {
            NToast.shortToast(this, R.string.network_is_not_available);
            return;
        }
        Log.i(TAG, "onAddFriendByVerify");
    }

    /**
     * remove friend
     */
    private void onRemoveFriend() {

    }

    // chat

    private void onChat() {
        Log.i(TAG, "onChat");

    }
}
