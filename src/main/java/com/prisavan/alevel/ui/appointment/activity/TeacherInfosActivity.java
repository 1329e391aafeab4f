/*
 * Shows one teacher's profile, chosen by the uid extra, and lets the viewer follow or unfollow
 * them or open a report form. Setup reads the uid, hides the follow button on one's own profile
 * and asks the inherited action object for the profile. onNext receives the reply and stores it in
 * user; loadView then builds the three tab fragments from it and loadData fills the header. The
 * user field is shared state: the fragments get it through their arguments, the follow button
 * reads and updates is_focused, and the scroll listener reads nick_name. Follow requests record
 * op_action so the later reply knows which icon and flag to set.
 */
package com.prisavan.alevel.ui.appointment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.CommonWebActivity;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.appointment.fragment.TeacherDetailFragment;
import com.prisavan.alevel.ui.appointment.fragment.TeacherEvaluationFragment;
import com.prisavan.alevel.ui.appointment.fragment.TeacherProjectFragment;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.fragment.HeaderViewPagerFragment;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.HeaderViewPager;
import com.prisavan.alevel.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfosActivity extends BaseAlevelActivity {
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_title2)
    TextView titleBar_title;
    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.rl_detail_info)
    RelativeLayout rlDetailInfo;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.tv_funs_num)
    TextView tvFunsNum;
    @BindView(R.id.tv_funs)
    TextView tvFuns;
    @BindView(R.id.rl_funs)
    RelativeLayout rlFuns;
    @BindView(R.id.tv_score_num)
    TextView tvScoreNum;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @BindView(R.id.iv_more)
    ImageButton ivMore;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.rl_region)
    RelativeLayout rlRegion;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;

    /**
     * Title bar container, found by id in initView rather than bound; its measured height becomes
     * the scroll top offset.
     */
    private View titleBar;
    /**
     * 举报弹出界面相关对象
     */
    Button btnCancel;
    private LinearLayout ll_popup_report;
    RelativeLayout parent_report;
    TextView tvReport;

    private Drawable mBtnBackDrawable;
    private static final String TAG = TeacherInfosActivity.class.getSimpleName();
    /**
     * Request codes passed with each action call; onNext compares its what argument with them to
     * tell a profile reply from a follow reply.
     */
    private static final int ACTION_GET_TEACHER_INFO = 11;
    private static final int ACTION_TEACHER_OP = 12;
    private final boolean FLAG_ADD_FRIEND_DIRECTLY = true;  //目前没有实际使用
    /**
     * Set by doFocus before each follow request and read in onNext, which reacts only to
     * "add_focus" or "del_focus".
     */
    String op_action;   //用以构建操作导师行为 参数

    /**
     * Profile id from the launching intent; sent with every request and compared with the
     * signed-in user's id.
     */
    private String uid;
    /**
     * Pages in tab order: detail, project, evaluation. The adapter and the page listener both
     * index this list by page position.
     */
    public List<HeaderViewPagerFragment> fragments = new ArrayList<>();
    /**
     * Empty placeholder until the profile reply replaces it; the header, the fragments and the
     * follow logic all read this object.
     */
    User user = new User();
    TeacherDetailFragment mTeacherDetailFragment;
    TeacherProjectFragment mTeacherProjectFragment;
    TeacherEvaluationFragment mTeacherEvaluationFragment;


    /**
     * Tab titles, filled in initTitle and indexed by page position in the adapter.
     */
    String[] mTitles = new String[3];
    /**
     * Launches this screen; the uid goes under the "uid" key that initIntent reads back.
     */
    public static final void start(Context context, String uid){
        Intent intent = new Intent();
        intent.setClass(context, TeacherInfosActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }


    @Override
    public void initTitle() {
        mContext = this;
        // Hides the header handled by the base class; this layout supplies its own title bar
        // through tv_title2.
        setHeadVisibility(View.GONE);
        titleBar_title.setText(getString(R.string.personal_information));
        mTitles[0] = getString(R.string.detail);
        mTitles[1] = getString(R.string.project);
        mTitles[2] = getString(R.string.evaluate);
    }

    @Override
    public void initIntent() {
        uid = getIntent().getStringExtra("uid");
        LogUtil.i("tester" + "   TeacherInfoActivity   initIntent    uid===" + uid);
    }

    @Override
    public void initData() {
        // Asks for the profile; the pages and header data are built only once onNext receives the
        // reply tagged ACTION_GET_TEACHER_INFO.
        action.getTeacherInfo(ACTION_GET_TEACHER_INFO, uid);
    }

    @Override
    public void initView() {
        mBtnBackDrawable = ContextCompat.getDrawable(this, R.drawable.selector_back_tv_left);
        // setCompoundDrawables draws with bounds already set on the drawable, so they are set
        // here: left 0, top 10, right and bottom 20dp in pixels, which moves the arrow down and
        // leaves it 10 pixels shorter than it is wide.
        mBtnBackDrawable.setBounds(0, 10, DisplayUtil.dip2px(20), DisplayUtil.dip2px(20));
        back.setCompoundDrawables(mBtnBackDrawable, null, null, null);
        titleBar = findViewById(R.id.titleBar);
        // Every tab uses the same item layout.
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
        // 查看自己的资料时不显示关注按钮
        if (Global.userInfo.id != null && Global.userInfo.id.equals(uid)){
            ivFocus.setVisibility(View.GONE);
        }
    }

    /**
     * 加载页面
     */
    private void loadView() {
        // Must run after user holds the reply, since each fragment receives the same Bundle
        // carrying that user.
        mTeacherDetailFragment = new TeacherDetailFragment();
        mTeacherProjectFragment = new TeacherProjectFragment();
        mTeacherEvaluationFragment = new TeacherEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user",user);
        mTeacherDetailFragment.setArguments(bundle);
        mTeacherProjectFragment.setArguments(bundle);
        mTeacherEvaluationFragment.setArguments(bundle);
        fragments.add(mTeacherDetailFragment);fragments.add(mTeacherProjectFragment);fragments.add(mTeacherEvaluationFragment);
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 2 keeps every other page alive from any position, so no
        // fragment is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The header layout needs the fragment whose content it scrolls with; page 0 is set first
        // and the page listener updates it on each selection.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        // Forwards each pager event to the tab strip as well, so the indicator follows swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                tabs.onPageSelected(position);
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
                tabs.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }
        });
        // 滚动到顶时标题显示昵称
        scrollableLayout.setOnScrollListener((currentY, maxY) -> {
            // Scroll progress from 0 to 1; the nickname shows only at exactly 1. For example
            // currentY 300 of maxY 300 gives 1, while 150 of 300 gives 0.5 and restores the
            // default title.
            float p = currentY * 1.0f / maxY;
            if (p == 1) {
                titleBar_title.setText(user.nick_name);
            } else {
                titleBar_title.setText(getString(R.string.personal_information));
            }
        });
        viewPager.setCurrentItem(0);
        tabs.setViewPager(viewPager);
    }

    @OnClick({R.id.back, R.id.iv_add, R.id.iv_focus, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_focus:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    if (user.is_focused == 1) {
                        doFocus("del_focus");
                    } else {
                        doFocus("add_focus");
                    }
                }
                break;
            case R.id.iv_more:
                if (Global.token == null){
                    LoginActivity.start(mContext);
                }else{
                    showReportPop(uid,"0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 举报弹出框
     */
    private PopupWindow pop_report = null;
    private void showReportPop(String targetUid, String qid) {
        if (pop_report==null) {
            pop_report = new PopupWindow(mContext);
            View view = getLayoutInflater().inflate(R.layout.pop_report, null);
            // Fills the screen so the parent view behind the panel can catch taps outside it.
            pop_report.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop_report.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The background drawable, focus and outside-touch settings let the popup be closed
            // from outside and by the back key.
            pop_report.setBackgroundDrawable(new BitmapDrawable());
            pop_report.setFocusable(true);
            pop_report.setOutsideTouchable(true);
            pop_report.setContentView(view);
            pop_report.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            parent_report = view.findViewById(R.id.parent);
            ll_popup_report = view.findViewById(R.id.ll_popup);
            tvReport=view.findViewById(R.id.tv_report);
            btnCancel = view.findViewById(R.id.btn_cancel);
        }

        // Listeners are set on every call, not only at creation, because they capture this call's
        // targetUid and qid.
        tvReport.setOnClickListener(v -> {
            if (Global.token == null) {
                LoginActivity.start(mContext);
            }else {
                // Report page query: type 1, the reported uid, the given qid and cid 0.
                String url = String.format("https://app.example/android/pages/public/report?type=%s&uid=%s&qid=%s&cid=%s",
                        "1", targetUid, qid, "0");
                CommonWebActivity.start(mContext, url, getString(R.string.app_report));
                pop_report.dismiss();
                // Each closing path dismisses the window and clears the slide-in animation started
                // below.
                ll_popup_report.clearAnimation();
            }
        });
        parent_report.setOnClickListener(v -> {
            pop_report.dismiss();
            ll_popup_report.clearAnimation();
        });
        btnCancel.setOnClickListener(v ->{
            pop_report.dismiss();
            ll_popup_report.clearAnimation();
        } );
        // Starts the panel's slide-in animation just before the window is shown at the bottom of
        // rlRoot.
        ll_popup_report.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        pop_report.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stores the operation so onNext can apply the right icon and flag when the reply arrives; the
     * screen does not change until then.
     */
    public void doFocus(String op_action) {
        this.op_action = op_action;
        action.teachersOp(ACTION_TEACHER_OP, uid, this.op_action);
    }
    private void loadData() {
        // Fills the header from user; call only after the profile reply has set it.
        ImageLoaderUtils.displayRound(mContext, ivHeadimg, user.avatar_url);
        tvName.setText(user.nick_name);
        tvLikeNum.setText(user.following_nr);
        tvFunsNum.setText(user.follower_nr);
        tvScoreNum.setText(user.credit_nr);
        // Missing region or school rows become INVISIBLE rather than GONE, so the header keeps its
        // layout height.
        if (user.region != null && !TextUtils.isEmpty(user.region)){
            tvRegion.setText(user.region);
            rlRegion.setVisibility(View.VISIBLE);
        }else{
            rlRegion.setVisibility(View.INVISIBLE);
        }
        if (user.prop_school != null && !TextUtils.isEmpty(user.prop_school)){
            tvSchool.setText(user.prop_school);
            rlSchool.setVisibility(View.VISIBLE);
        }else{
            rlSchool.setVisibility(View.INVISIBLE);
        }
        // The icon mirrors is_focused, where 1 means already followed.
        if (user.is_focused == 1){
            ivFocus.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_focused));
        }else {
            ivFocus.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.mipmap.ic_unfocus));
        }
    }

    @Override
    public void onNext(int what, Object response) {
        // The base class handles every reply first.
        super.onNext(what, response);
        if (what == ACTION_GET_TEACHER_INFO) {
            // The reply wraps the profile in a BaseTypeResponse whose data is the User; it
            // replaces the placeholder before loadView and loadData read it.
            user = (User) ((BaseTypeResponse)response).data;
            loadView();
            loadData();
        }else if (what == ACTION_TEACHER_OP) {
            // add_focus sets the followed icon and is_focused 1, del_focus sets the unfollowed
            // icon and 0, so the next tap sends the opposite operation.
            if (op_action.equals("add_focus")) {
                ivFocus.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_focused));
                user.is_focused = 1;
                showToast("关注成功");
            } else if (op_action.equals("del_focus")) {
                ivFocus.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.mipmap.ic_unfocus));
                user.is_focused = 0;
                showToast("取消成功");
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The title bar's height is known only after layout, so the top offset is set on window
        // focus changes, letting the header scroll stop below the title bar.
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("tester" + "  TeacherInfosActivity   onNext" + "   titleBar.getHeight()===" + titleBar.getHeight());
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_teacher_info;
    }

    /**
     * Serves pages from fragments and titles from mTitles by position; getCount follows the list
     * size, while mTitles holds three titles.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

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
}
