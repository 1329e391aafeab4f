/*
 * Runs the app's home screen: it fetches one overview payload and renders it as a looping poster
 * pager with indicator dots, a promotion image and three lists (recommendations, top teachers,
 * courses). The payload can arrive from the direct OkGo/RxJava request in getOverView or through
 * the BaseFragment onNext callback for ACTION_OVERVIEW. Both paths replace mOverView, set count to
 * the number of ads and post message 1 to the handler, which rebuilds the dots, resets the pager
 * and refills the adapters on the main thread. For a logged-in user, an order-badge response fills
 * the course row with a countdown, and a consult response opens a dialog that can lead to a phone
 * call behind a runtime permission. The inflated view is cached across view recreation, and the
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.prisavan.alevel.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.TeacherCourseDetailActivity;
import com.prisavan.alevel.adapter.CourseAdapter;
import com.prisavan.alevel.adapter.TeacherAdapter;
import com.prisavan.alevel.api.callback.JsonConvert;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Consult;
import com.prisavan.alevel.model.base.OverView;
import com.prisavan.alevel.model.order.OrderStatus;
import com.prisavan.alevel.ui.activity.CustomerServiceActivity;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.SearchActivity;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.adapter.ActivityAdapter;
import com.prisavan.alevel.ui.appointment.activity.OrderBadgesActivity;
import com.prisavan.alevel.ui.appointment.activity.RecommendMoreActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrder;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.TimeUtils;
import com.prisavan.alevel.widget.ConsultativeDialog;
import com.prisavan.alevel.widget.CustomDialog;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.prisavan.alevel.widget.RatioImageView;
import com.prisavan.alevel.widget.VpSwipeRefreshLayout;
import com.zjh.mylibrary.utils.GlideRoundTransform;
import com.zjh.mylibrary.widget.ads.AutoScrollViewPager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements AutoScrollViewPager.onSimpleClickListener, SwipeRefreshLayout.OnRefreshListener, NestedScrollView.OnScrollChangeListener {
    /**
     * Request codes handed to the shared action object and returned as the what argument of
     * onNext, which branches on them to cast and handle each response.
     */
    public static final int ACTION_OVERVIEW = 1;
    public static final int ACTION_ORDER_BADGE = 11;
    public static final int ACTION_GET_CONFIG_CONSULT = 12;
    public static final int ACTION_CHECK_SIMOLE_ORDER = 13;
    @BindView(R.id.mPosterPager)
    AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    LinearLayout pointsLayout;
    @BindView(R.id.mHeadScrollView)
    NestedScrollView mHeadScrollView;
    @BindView(R.id.mSwipeLayout)
    VpSwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.search_title)
    protected TextView searchTitle;
    @BindView(R.id.btn_search)
    TextView btnSearch;

    @BindView(R.id.rl_search)
    RelativeLayout rlScan;

    @BindView(R.id.riv_promotion)
    RatioImageView rivPromotion;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_recommends)
    CustomeRecyclerView rvRecommends;
    @BindView(R.id.rv_teachers)
    RecyclerView rvTeachers;
    @BindView(R.id.rv_best_class)
    CustomeRecyclerView rvBestClass;

    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;
    @BindView(R.id.tv_class_info)
    TextView tvClassInfo;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.v_course)
    View vCourse;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    /**
     * Stored at creation and used as the context for every adapter, dialog, image load and
     * activity start.
     */
    private Context mContext;
    /**
     * Indicator dots in ad order; initPoints keeps points.size() equal to count, which
     * PosterPageChange relies on when it indexes the list.
     */
    private List<ImageView> points = new LinkedList<ImageView>();
    /**
     * Number of ads in the current overview, and the modulus for every pager position. It holds 5
     * until the first response replaces it.
     */
    private int count = 5;
    /**
     * Only picks which dot starts highlighted; with 0, the dot for the first ad is highlighted.
     */
    private int index = 0;
    /**
     * Auto-scroll period in milliseconds passed to the pager, so the poster advances every 6
     * seconds.
     */
    private int interval = 6000;
    private Drawable mBtnBackDrawable, mBtnSearchDrawable;
    /**
     * Starts as a fresh OverView so initView can hand its lists to the adapters before any
     * response arrives. Each response replaces the whole object, and loadData then passes the new
     * lists to the adapters.
     */
    OverView mOverView = new OverView();
    ActivityAdapter mActivityAdapter;
    TeacherAdapter mTeacherAdapter;
    CourseAdapter mClassAdapter;

    /**
     * Nearest appointment taken from the ACTION_ORDER_BADGE response; the response data can
     * replace it with null.
     */
    AppointmentOrder nearOrder = new AppointmentOrder();

    EventBus eventBus;
    /**
     * Root view cached so that later onCreateView calls reuse the same view tree instead of
     * inflating again.
     */
    View mConvertView;
    Unbinder unbinder;
    ConsultativeDialog mConsultativeDialog;
    CustomDialog phoneTipDialog;
    private static final int REQUEST_CALL_PHONE = 10000;

    /**
     * Latest consult configuration from ACTION_GET_CONFIG_CONSULT; its phone is dialed after the
     * CALL_PHONE permission is granted.
     */
    Consult consult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // destroyed; the handler's mPosterPager check then drops the UI update.
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and initView run only on the first call, so the listeners and adapters set up
        // there carry over to later view creations.
        if (mConvertView == null) {
            mConvertView = setContentView(inflater, R.layout.fragment_home3);
            LogUtil.i("devlog   HomeFragment3    onCreate!!!!!!!!!!!!!!!!!!!!");
            initView();
        }
        // A cached view can still be attached to the previous container; detaching it first lets
        // the framework add it again without the IllegalStateException thrown for a child that
        // already has a parent.
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) {
            parent.removeView(mConvertView);
        }
        // Binding again on every creation pairs with the unbind in onDestroyView, and every new
        // view also triggers a fresh overview fetch.
        unbinder = ButterKnife.bind(this, mConvertView);
        getOverView();
        return mConvertView;
    }

    @Override
    protected void initView() {
        mHeadScrollView.setOnScrollChangeListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.txt_0f4ee6, R.color.txt_0f4ee6, R.color.txt_0f4ee6,
                R.color.txt_0f4ee6);
        // Pull distance in pixels that the user must drag before onRefresh fires.
        mSwipeLayout.setDistanceToTriggerSync(120);

        mBtnBackDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.more);
        // setCompoundDrawables draws nothing without bounds, so the arrow is sized to 7x12 dp here
        // and the search icon to 14x14 dp below.
        mBtnBackDrawable.setBounds(0, 0, DisplayUtil.dip2px(7), DisplayUtil.dip2px(12));

        mBtnSearchDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.search_home);
        mBtnSearchDrawable.setBounds(0, 0, DisplayUtil.dip2px(14), DisplayUtil.dip2px(14));

        tvMore.setCompoundDrawables(null, null, mBtnBackDrawable, null);
        btnSearch.setCompoundDrawables(mBtnSearchDrawable, null, null, null);
        rvRecommends.setLayoutManager(new LinearLayoutManager(mContext));
        // Built around the initial list; loadData later swaps each adapter's data with setNewData.
        mActivityAdapter = new ActivityAdapter(mContext, mOverView.recommends);
        rvRecommends.setAdapter(mActivityAdapter);
        rvRecommends.setFocusable(false);
        // Reads mOverView at click time, so it always uses the current list. recommend_type 2
        // opens a teacher profile by obj_id, 3 opens the linked web page, and any other type does
        // nothing.
        mActivityAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOverView.recommends.get(position).recommend_type == 2) {
                TeacherInfosActivity.start(mContext, mOverView.recommends.get(position).obj_id);
            } else if (mOverView.recommends.get(position).recommend_type == 3) {
                WebAdsActivity.start(mContext, mOverView.recommends.get(position).href_url,
                        mOverView.recommends.get(position).title, mOverView.recommends.get(position).desc);
            }
        });

        LinearLayoutManager mLinearLayoutManger = new LinearLayoutManager(mContext);
        mLinearLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTeachers.setLayoutManager(mLinearLayoutManger);
        mTeacherAdapter = new TeacherAdapter(mContext, mOverView.top_teachers);
        rvTeachers.setAdapter(mTeacherAdapter);
        rvTeachers.setFocusable(false);
        mTeacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            OverView.TopTeacher topTeacher = mOverView.top_teachers.get(position);
            // The teacher's account is substituted into the page address and the name becomes the
            // page title.
            TeacherCourseDetailActivity.start(mContext, String.format("https://iapp.studyhub.example/teacher/%s", topTeacher.account), topTeacher.name);
        });
        rvBestClass.setLayoutManager(new LinearLayoutManager(mContext));
        mClassAdapter = new CourseAdapter(mContext, mOverView.courses);
        rvBestClass.setAdapter(mClassAdapter);
        rvBestClass.setFocusable(false);
        mClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            OverView.Course topCourse = mOverView.courses.get(position);
            // Grade, subject and course type are lowercased into three query parameters; for
            // example "AS", "Math" and "Online" become grade=as, subject=math and type=online.
            TeacherCourseDetailActivity.start(mContext, String.format("https://iapp.studyhub.example/course/details?grade=%s&subject=%s&type=%s", topCourse.grade.toLowerCase(), topCourse.subject.toLowerCase(), topCourse.course_type.toLowerCase()), topCourse.title);
        });
        // Only the rl_chat child is handled. When a token exists it is appended to the chat
        // address so the page opens in the logged-in session.
        mClassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_chat) {
                    if (Global.token != null) {
                        TeacherCourseDetailActivity.start(mContext, "https://www.studyhub.example/chat?client=app&menubar=yes&token=" + Global.token, getString(R.string.customer));
                    } else {
                        TeacherCourseDetailActivity.start(mContext, "https://www.studyhub.example/chat?client=app&menubar=yes", getString(R.string.customer));
                    }
                }
            }
        });
    }

    /**
     * One ButterKnife handler for all listed views; a clicked view whose id has no case in the
     * switch does nothing.
     */
    @OnClick({R.id.ll_course, R.id.rb_questionbank, R.id.rb_pastpaper, R.id.tv_more, R.id.riv_promotion, R.id.rl_school, R.id.rl_subject, R.id.rl_score, R.id.rl_yuyue,R.id.rl_search,
            R.id.tv_teacher_more,
            R.id.tv_class_more,
            R.id.rb_notes,
            R.id.rb_words,
            2131296564})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_course:
                // A null Global.token means no user is logged in, so the login screen opens
                // instead of the target.
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    OrderBadgesActivity.start(mContext);
                }
                break;
            case R.id.riv_promotion:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    try {
                        // Set before leaving, so onResume refetches the overview when the user
                        // comes back from the promotion page.
                        needRefresh = true;
                        // The @token@ and @client@ placeholders become URL-encoded values, and
                        // @tm@ becomes the current time in whole seconds; a clock reading of
                        // 1700000000123 ms gives "1700000000".
                        WebAdsActivity.start(mContext, mOverView.promotion.href_url.replace("@token@", URLEncoder.encode(Global.token, "utf-8")).replace("@client@", URLEncoder.encode(Global.Client_Info, "utf-8")).replace("@tm@", String.valueOf(System.currentTimeMillis() / 1000)), mOverView.promotion.title, mOverView.promotion.desc);
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support; if this were ever
                        // reached, no page would open.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_subject:
                goWerxinProgram2();
                break;
            case R.id.rl_school:
                goWerxinProgram1();
                break;
            case R.id.rl_score:
                goWerxinProgram3();
                break;
            case R.id.rl_yuyue:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    WebViewActivity.start(mContext, "https://iapp.studyhub.example/android/pages/public/order", getString(R.string.appointment));
                }
                break;
            case R.id.tv_more:
                RecommendMoreActivity.start(mContext);
                break;
            case R.id.tv_class_more:
                TeacherCourseDetailActivity.start(mContext, "https://iapp.studyhub.example/course", "所有课程");
                break;
            case R.id.tv_teacher_more:
                TeacherCourseDetailActivity.start(mContext, "https://iapp.studyhub.example/teacher", "所有教师");
                break;
            case R.id.rb_words:
                // The second argument selects the search mode: words 1, question bank 2, notes 0,
                // past papers 3. The search bar opens the same mode as notes.
                SearchActivity.start(mContext, 1, null);
                break;
            case R.id.rb_questionbank:
                SearchActivity.start(mContext, 2, null);
                break;
            case R.id.rb_notes:
                SearchActivity.start(mContext, 0, null);
                break;
            case R.id.rb_pastpaper:
                SearchActivity.start(mContext, 3, null);
                break;
            case R.id.rl_search:
                SearchActivity.start(mContext, 0, null);
                break;
        }
    }

    public void getOverView() {
        // Saved notice score sent as a query parameter, with "0" when nothing is stored.
        String notice_score = MyApplication.sharedPreferences.getString("notice_score", "0");
        LogUtil.i("devlog   BaseAction   getOverView");
        // A logged-in user's nearest lesson comes back under ACTION_ORDER_BADGE (the course row).
        if (Global.token != null) {
            action.getOrdersBadge(ACTION_ORDER_BADGE);
        }
        // The request runs on the IO scheduler, the map step unwraps the response to its data, and
        // results are delivered on the main thread.
        OkGo.<BaseTypeResponse<OverView>>get("https://app.studyhub.example/api/studyhub/overview")
                .headers("X-Coursemo-Token", Global.token)
                .headers("X-Coursemo-Client", Global.Client_Info)
                .params("notice_score", notice_score)
                .converter(new JsonConvert<BaseTypeResponse<OverView>>() {
                })
                .adapt(new ObservableBody<BaseTypeResponse<OverView>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<BaseTypeResponse<OverView>, OverView>() {
                    @Override
                    public OverView apply(BaseTypeResponse<OverView> freeExerciseResponse) throws Exception {
                        // RxJava 2 does not allow map to return null, so a response with null data
                        // ends the stream in onError and the previous mOverView stays in place.
                        return freeExerciseResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OverView>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered so that dispose() in onDestroy cancels a request still in
                        // flight.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(OverView overView) {
                        mOverView = overView;
                        LogUtil.i("devlog HomeFragment   getOverView onNext   mOverView=" + mOverView);
                        // count must be updated before the handler runs, because initPoints, the
                        // pager adapter and the page listener all reduce positions modulo count.
                        count = mOverView.ads.size();
                        // The UI rebuild is queued as a main-thread message, and the handler
                        // ignores it once the view is unbound.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        LogUtil.i("devlog   BaseAction   getOverView  onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("devlog   BaseAction   getOverView  onComplete");
                    }
                });
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment, where handleMessage then runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // ButterKnife's unbind nulls bound fields, so a response that arrives after
            // onDestroyView is dropped here instead of touching detached views.
            if (msg.what == 1 && mPosterPager != null) {
                //初始化指示点
                initPoints();
                //初始化viewpager适配器
                initPoster();
                loadData();
            }
        }
    };

    private void initPoints() {
        // Dots are built once per ad count. A later refresh with a different ad count rebuilds
        // them.
        if (points.size() == count) {
            return;
        }
        for (ImageView point : points) {
            pointsLayout.removeView(point);
        }
        points.clear();
        // Each dot is a 4 dp square; the margins are raw pixels, not dp.
        LinearLayout.LayoutParams pointParam = new LinearLayout.LayoutParams(DisplayUtil.dip2px
                (4), DisplayUtil.dip2px(4));//设置小
        pointParam.setMargins(10, 30, 10, 30);
        LogUtil.i("devlog HomeFragment   initPoints   count=" + count);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            // With count 0 the loop body never runs, so there is no modulo by zero; with index 0
            // and count 3, dot 0 starts highlighted.
            if (i == index % count) {//设置第一条默认选中
                imageView.setBackgroundResource(R.drawable.feature_point_cur);
            } else {
                imageView.setBackgroundResource(R.drawable.feature_point);
            }
            imageView.setLayoutParams(pointParam);
            points.add(imageView);
            pointsLayout.addView(imageView);
        }
    }

    @Override
    public void setOnSimpleClickListenr(int position) {
        if (count == 0) {
            return;
        }
        if (Global.token == null) {
            WebAdsActivity.start(mContext, mOverView.ads.get(position % count).href_url, mOverView.ads.get(position % count).title, mOverView.ads.get(position % count).desc);
        } else {
            try {
                WebAdsActivity.start(mContext, mOverView.ads.get(position % count).href_url.replace("@token@", URLEncoder.encode(Global.token, "utf-8")).replace("@client@", URLEncoder.encode(Global.Client_Info, "utf-8")).replace("@tm@", String.valueOf(System.currentTimeMillis() / 1000)), mOverView.ads.get(position % count).title, mOverView.ads.get(position % count).desc);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int what, Throwable t) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPosterPager != null) {
            mPosterPager.startAutoScroll();
        }
        // The flag is cleared before fetching, so each promotion visit triggers one refetch.
        if (needRefresh) {
            needRefresh = false;
            getOverView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPosterPager != null) {
            mPosterPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
        eventBus.unregister(this);
        if (mc != null) {
            mc.cancel();
        }
        if (phoneTipDialog != null) {
            phoneTipDialog.dismiss();
        }
    }

    private void initPoster() {
        // A new adapter on every load makes the pager create its pages again with the new ad
        // images.
        mPosterPager.setAdapter(new PosterPagerAdapter());
        // Starts far from position 0 so the user can swipe both ways, and the start is a multiple
        // of count so the first ad shows; with 4 ads it starts at 2000, and 2000 % 4 = 0.
        mPosterPager.setCurrentItem(count * 500);//设置到中间位置
        mPosterPager.setInterval(interval);
        mPosterPager.setOnPageChangeListener(new PosterPageChange());
        mPosterPager.setSlideBorderMode(1);
        mPosterPager.setOnSimpleClickListener(this);
        // Each touch goes to the pager's gesture detector, which reports simple clicks. A press
        // pauses auto-scroll, and a move or release resumes it. Returning false leaves normal
        // swipe handling to the pager.
        mPosterPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPosterPager.getGestureDetector().onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //刚开始按下时去掉滚动
                        mPosterPager.stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPosterPager.startAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        mPosterPager.startAutoScroll();
                        break;
                }
                return false;
            }
        });
        mPosterPager.startAutoScroll(5000);//5秒后开启滚动

    }

    /**
     * The promotion is shown only when is_public is 1 and hidden when it is 0. A null promotion or
     * any other value leaves the visibility as it was. All three lists are then refreshed from the
     * new overview.
     */
    public void loadData() {

        if (mOverView.promotion != null && mOverView.promotion.is_public == 1) {
            rivPromotion.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext, rivPromotion, mOverView.promotion.img_url);
        } else if (mOverView.promotion != null && mOverView.promotion.is_public == 0) {
            rivPromotion.setVisibility(View.GONE);
        }
        mActivityAdapter.setNewData(mOverView.recommends);
        mTeacherAdapter.setNewData(mOverView.top_teachers);
        mClassAdapter.setNewData(mOverView.courses);
    }

    /**
     * Set when the promotion page opens and consumed by onResume to trigger a refetch.
     */
    boolean needRefresh = false;

    @Override
    public void onNext(int what, Object t) {
        if (what == ACTION_OVERVIEW) {
            BaseTypeResponse<OverView> response = (BaseTypeResponse<OverView>) t;
            mOverView = response.data;
            count = mOverView.ads.size();
            LogUtil.i("devlog HomeFragment   onNext   count=" + count);
            handler.sendEmptyMessage(1);
        } else if (what == ACTION_ORDER_BADGE && llCourse != null) {
            BaseTypeResponse<AppointmentOrder> response = (BaseTypeResponse<AppointmentOrder>) t;
            nearOrder = response.data;
            if (nearOrder != null) {
                LogUtil.i("devlog HomeFragment   onNext   ACTION_ORDER_BADGE nearOrder==" + nearOrder.toString());
                // The first value of the first time range is a start time in Unix seconds, stored
                // as a string. Converting it to milliseconds and subtracting the current time
                // gives the gap in milliseconds; a start of 1700003600 at a clock of 1700000000000
                // gives 3600000, one hour ahead.
                long pastSeconds = (Integer.valueOf(nearOrder.time_ranges.get(0).get(0)))*1000L - System.currentTimeMillis();
                LogUtil.i("devlog HomeFragment   onNext   ACTION_ORDER_BADGE offset==" + pastSeconds);
                // A future start begins a countdown that ticks every 10 seconds. The timer is
                // created only while mc is null, so later responses do not start a second one.
                if (pastSeconds > 0) {
                    if (mc == null) {
                        mc = new MyCount(pastSeconds, 10000);
                        mc.start();
                    }
                } else if (pastSeconds <= 0 && pastSeconds > -1 * 60 * 60 * 1000) {
                    tvClassInfo.setText(getString(R.string.order_ing));
                }
                llCourse.setVisibility(View.VISIBLE);
                vCourse.setVisibility(View.VISIBLE);
            }
        } else if (what == ACTION_GET_CONFIG_CONSULT) {
            BaseTypeResponse<Consult> response = (BaseTypeResponse<Consult>) t;
            consult = response.data;
            // The dialog is built once and reused, with its consult and message replaced on each
            // response.
            if (mConsultativeDialog == null) {
                mConsultativeDialog = new ConsultativeDialog(getActivity(), R.style.ExamDialog2, onClickListener1);
            }
            mConsultativeDialog.setConsult(consult);
            // The consult address is inserted into the localized description through its format
            // placeholder.
            mConsultativeDialog.setMessage(String.format(getString(R.string.consultative_desc), consult.url));
            mConsultativeDialog.show();
        } else if (what == ACTION_CHECK_SIMOLE_ORDER) {
            BaseTypeResponse<OrderStatus> response = (BaseTypeResponse<OrderStatus>) t;
            OrderStatus orderStatus = response.data;
            // Any non-zero status shows the server's message as a toast; status 0 shows nothing.
            if (orderStatus.status != 0) {
                showToast(orderStatus.msg);
            }
        }


    }

    public void goWerxinProgram1() {
        // Creates a WeChat SDK client and checks that WeChat is installed, then asks it to open
        // the given mini program page; otherwise a notice is shown. Type 0 opens the release
        // build. The next two methods differ only in the program name and page path, and the third
        // reuses the first program with its admission page.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        boolean installed = iwxapi.isWXAppInstalled();//判断微信是否安装
        if (installed) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID_1"; // 填小程序原始id
            req.path = "pages/home/home";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            iwxapi.sendReq(req);
        } else {
            needInstallWinxin();
        }
    }

    public void goWerxinProgram2() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        boolean installed = iwxapi.isWXAppInstalled();//判断微信是否安装
        if (installed) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID_2"; // 填小程序原始id
            req.path = "pages/tabbar/pastpaper/pastpaper";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            iwxapi.sendReq(req);
        } else {
            needInstallWinxin();
        }
    }

    public void goWerxinProgram3() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        boolean installed = iwxapi.isWXAppInstalled();//判断微信是否安装
        if (installed) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID_1"; // 填小程序原始id
            req.path = "pages/admission/admission";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            iwxapi.sendReq(req);
        } else {
            needInstallWinxin();
        }
    }

    public void needInstallWinxin() {
        // Informational alert whose confirm button only closes it.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("打开小程序失败，您未安装微信")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields; mConvertView keeps the view tree for the next
        // onCreateView.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Pager adapter with an almost endless page range, where page p shows ad p % count. It creates
     * one image view per page and removes it when the pager destroys that page.
     */
    class PosterPagerAdapter extends PagerAdapter {
        private View mCurrentView;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView item = new ImageView(mContext);
            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(vlp);
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            item.setDrawingCacheEnabled(true);
            // With no ads the page stays blank, which also avoids a modulo by zero.
            if (count > 0) {
                // Glide caches both the source and the transformed image on disk, cross-fades the
                // image in, and rounds the corners with a radius of 12.
                Glide.with(mContext).load(mOverView.ads.get(position % count).img_url).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .transform(new GlideRoundTransform(mContext, 12))
                        .into(item);
            }
            container.addView(item);
            return item;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }


        //在子View的setPrimaryItem方法里，一定会将要展示的view作为参数传递进来，将当前的view保存


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager passes the page it is currently showing; getPrimaryItem returns it.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages, together with the start at count * 500, let the poster be
            // swiped in either direction for practically as long as the user likes.
            return Integer.MAX_VALUE;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so the key matches the view
            // only when they are the same object.
            return arg0 == arg1;
        }
    }

    /**
     * On each page change it resets every dot to the normal drawable and highlights dot position %
     * count. This depends on initPoints having built exactly count dots before the adapter was
     * set.
     */
    class PosterPageChange implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < count; i++) {
                points.get(i).setBackgroundResource(R.drawable.feature_point);
            }
            if (count > 0) {
                points.get(position % count).setBackgroundResource(R.drawable.feature_point_cur);
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("fefresh_hotanswer_red_dot")) {
            getOverView();
        }
    }

    /**
     * Countdown to the nearest lesson, created once in onNext and cancelled in onDestroy.
     */
    private MyCount mc;

    /**
     * Updates the course row on every tick with the hours and minutes left until the lesson
     * starts.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i("devlog HomeFragment   MyCount   ACTION_ORDER_BADGE millisUntilFinished==" + millisUntilFinished);
            // The row view is null after unbind, so ticks do nothing while the view is gone.
            if (tvClassInfo == null) {
                return;
            }
            if (millisUntilFinished > 0) {
                // The int cast applies before the division, so this holds for gaps under
                // 2147483647 ms, about 24.8 days. For example, 5430000 ms becomes 5430 seconds,
                // which TimeUtils splits into the hour and minute strings.
                tvClassInfo.setText(transfer(TimeUtils.getHHFromSec((int) millisUntilFinished / 1000), TimeUtils.getMMFromSec((int) millisUntilFinished / 1000)));
            } else {
                tvClassInfo.setText(getString(R.string.order_ing));
            }
        }

        @Override
        public void onFinish() {
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > (searchTitle.getHeight()+searchTitle.getY())) {
            layoutHead.setVisibility(View.VISIBLE);
        } else {
            layoutHead.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds HTML that puts the hour and minute values in orange between localized text pieces.
     * Html.fromHtml runs with no image getter or tag handler.
     */
    public CharSequence transfer(String hh, String mm) {
        LogUtil.i("devlog22    hh=="+hh+",mm=="+mm);
        return Html.fromHtml(getString(R.string.appointment_begain_time) + "<font color=#F78903>" + hh + "</font>" + getString(R.string.hour_hh) + "<font color=#F78903>" + mm + "</font>" + getString(R.string.minute_mm) + getString(R.string.appointment_begain_time_end), null, null);
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(false);
        getOverView();
        String acountNo = Global.token;
    }

    /**
     * Handles the consult dialog's buttons. Phone opens a confirmation prompt, chat opens the chat
     * web page, and qcode opens customer service for the consult's agent. Any click dismisses the
     * consult dialog afterwards.
     */
    View.OnClickListener onClickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_consultative_phone:
                    // The phone prompt is built once, and its text is updated with the phone
                    // number of the current consult each time.
                    if (phoneTipDialog == null) {
                        phoneTipDialog = new CustomDialog(getActivity(), R.style.ExamDialog2, callPhoneClickListener);
                        phoneTipDialog.setTitle(mContext.getString(R.string.prompt));
                    }
                    // The dialog's consult and the consult field are both set from the same
                    // response in onNext, so the number shown is the one dialed later.
                    phoneTipDialog.setMessage(String.format(mContext.getString(R.string.call_phone_tip), mConsultativeDialog.getConsult().phone));
                    phoneTipDialog.show();
                    break;
                case R.id.btn_consultative_chat:
                    WebViewActivity.start(getActivity(), "https://www.studyhub.example/chat?client=app&mobile=yes"
                            , "");
                    break;
                case R.id.btn_consultative_qcode:
                    CustomerServiceActivity.start(mContext, mConsultativeDialog.getConsult().agent);
                    break;
            }
            mConsultativeDialog.dismiss();
        }
    };

    /**
     * Confirming the prompt checks CALL_PHONE: without it an explanation dialog asks for the
     * permission first, and with it the number is dialed at once.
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
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                            .CALL_PHONE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog();
                    } else {
                        callPhone(consult.phone);
                    }
                    break;
            }
        }
    };

    private void showPermissionDialog() {
        // Cancel only closes the dialog; confirm requests CALL_PHONE from the activity under
        // REQUEST_CALL_PHONE.
        new androidx.appcompat.app.AlertDialog.Builder(mContext)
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
                                REQUEST_CALL_PHONE);

                    }
                }).create().show();
    }

    public void callPhone(String phone) {
        // ACTION_CALL dials immediately without a dialer screen, and the platform requires
        // CALL_PHONE to have been granted for it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (consult != null && consult.phone != null && !TextUtils.isEmpty(consult.phone)) {
                    callPhone(consult.phone);
                }
            } else {
                showToast("获取权限失败");
            }
        }
    }
}
