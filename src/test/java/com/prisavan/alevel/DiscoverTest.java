package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.activity.TeacherCourseDetailActivity;
import com.prisavan.alevel.fragment.HomeFragment;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.appointment.activity.OrderBadgesActivity;
import com.prisavan.alevel.ui.appointment.activity.RecommendMoreActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseWebActivity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prisavan.alevel.activity.AePastpaperActivity;
import com.prisavan.alevel.activity.NotePdfActivity;
import com.prisavan.alevel.activity.StudyActivity;
import com.prisavan.alevel.model.study.KPoint;
import com.prisavan.alevel.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** B1-B8: the Discover tab, search, notes as PDF, recent study and the syllabus. */
public class DiscoverTest extends AppTestBase {

    /**
     * ButterKnife lets one click through per main-looper turn; a turn that a past test left
     * unfinished would keep every later click out, as no new process would.
     */
    @Before
    public void clicksEnabled() throws Exception {
        java.lang.reflect.Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /** A tap on a view, then the main looper's turn. */
    private static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static HomeFragment discover(HomeActivity home) {
        return (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** Waits for the Discover feed to show its lists. */
    private HomeFragment feed(HomeActivity home) {
        HomeFragment f = discover(home);
        waitUntil("the overview", () -> adapter(f.getView(), R.id.rv_best_class).getData().size() > 0);
        return f;
    }

    /** The intent the activity started last, with its component class. */
    private static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Taps the list item at the position, as a user does. */
    private static void clickItem(View root, int list, int position) {
        RecyclerView rv = root.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void discoverFeedShowsTheOverviewAndRefreshes() {
        HomeFragment f = feed(startToHome());
        View root = f.getView();
        assertEquals(2, ((android.view.ViewGroup) root.findViewById(R.id.pointsLayout)).getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.riv_promotion).getVisibility());
        assertEquals(5, adapter(root, R.id.rv_recommends).getData().size());
        assertTrue(texts(root).contains("Calculus with Mr. Zhang"));
        assertTrue(texts(root).contains("zhang"));
        assertTrue(texts(root).contains("IGCSE Physics sprint"));

        server.store().get("recommends", "3001").addProperty("title", "Limits with Mr. Zhang");
        f.onRefresh();
        waitUntil("the refreshed overview", () -> texts(root).contains("Limits with Mr. Zhang"));
    }

    @Test
    public void feedItemsOpenTheirScreens() throws Exception {
        signIn("1001");
        HomeActivity home = startToHome();
        HomeFragment f = feed(home);
        View root = f.getView();

        View pager = root.findViewById(R.id.mPosterPager);
        tap(pager);
        Intent ad = started(home, WebAdsActivity.class);
        assertEquals("https://www.edu.example/ads/1", ad.getStringExtra(BaseWebActivity.EXTRA_URL));

        click(root.findViewById(R.id.riv_promotion));
        String url = started(home, WebAdsActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL);
        assertTrue(url, url.startsWith("https://www.edu.example/promo/summer?token=" + Global.token + "&client=" + java.net.URLEncoder.encode(Global.Client_Info, "utf-8") + "&tm="));
        long tm = Long.parseLong(url.substring(url.lastIndexOf('=') + 1));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - tm) < 60);

        clickItem(root, R.id.rv_recommends, 0);
        assertEquals("1003", started(home, TeacherInfosActivity.class).getStringExtra("uid"));
        clickItem(root, R.id.rv_recommends, 2);
        assertEquals("https://www.edu.example/articles/1", started(home, WebAdsActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL));

        clickItem(root, R.id.rv_teachers, 0);
        assertEquals("https://iapp.studyhub.example/teacher/1003",
                started(home, TeacherCourseDetailActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL));
        clickItem(root, R.id.rv_best_class, 1);
        assertEquals("https://iapp.studyhub.example/course/details?grade=igcse&subject=physics&type=sprint",
                started(home, TeacherCourseDetailActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL));

        RecyclerView courses = root.findViewById(R.id.rv_best_class);
        click(courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_chat));
        assertEquals("https://www.studyhub.example/chat?client=app&menubar=yes&token=" + Global.token,
                started(home, TeacherCourseDetailActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL));

        click(root.findViewById(R.id.tv_more));
        launchNext(home, RecommendMoreActivity.class);
    }

    @Test
    public void miniProgramsWithoutWechatShowTheAlert() {
        HomeFragment f = feed(startToHome());
        for (int id : new int[]{R.id.rl_school, R.id.rl_subject, R.id.rl_score}) {
            click(f.getView().findViewById(id));
            android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertEquals("打开小程序失败，您未安装微信", shadowOf(alert).getMessage().toString());
            alert.dismiss();
        }
    }

    @Test
    public void appointmentEntriesAskForLoginThenOpen() {
        HomeActivity home = startToHome();
        HomeFragment f = feed(home);
        click(f.getView().findViewById(R.id.rl_yuyue));
        started(home, LoginActivity.class);

        signIn("1001");
        f.onRefresh();
        View course = f.getView().findViewById(R.id.ll_course);
        waitUntil("the upcoming lesson badge", () -> course.getVisibility() == View.VISIBLE);
        String info = ((TextView) f.getView().findViewById(R.id.tv_class_info)).getText().toString();
        assertTrue(info, info.startsWith("Your lesson starts in 1 h 29 min") || info.startsWith("Your lesson starts in 1 h 30 min"));
        click(f.getView().findViewById(R.id.rl_yuyue));
        assertEquals("https://iapp.studyhub.example/android/pages/public/order",
                started(home, WebViewActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL));
        click(course);
        OrderBadgesActivity badges = launchNext(home, OrderBadgesActivity.class);
        waitUntil("the upcoming lessons", () -> adapter(badges.getWindow().getDecorView(), R.id.rv_orders).getData().size() == 1);
    }

    /** Types the keyword into the search box and presses the keyboard's search key. */
    private static void search(SearchActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View page(SearchActivity screen, int index) {
        return screen.fragments.get(index).getView();
    }

    private static void waitForHits(SearchActivity screen, int index, int n) {
        waitUntil(n + " hits on page " + index, () -> adapter(page(screen, index), R.id.rv_subject).getData().size() == n);
        advance(50);
    }

    @Test
    public void searchByKeywordOnFourPages() {
        signIn("1001");
        HomeActivity home = startToHome();
        click(feed(home).getView().findViewById(R.id.rl_search));
        SearchActivity screen = launchNext(home, SearchActivity.class);

        search(screen, "notes");
        waitForHits(screen, 0, 3);
        assertTrue(texts(page(screen, 0)).contains("Motion in a straight line"));
        clickItem(page(screen, 0), R.id.rv_subject, 1);
        Intent note = started(screen, NotePdfActivity.class);
        assertEquals("7003", ((KPoint) note.getSerializableExtra("kpoint")).id);
        assertEquals("AE", note.getStringExtra("where"));

        click(screen.findViewById(R.id.rb_words));
        search(screen, "photosynthesis");
        waitUntil("the empty-result toast", () -> "搜索结果为空!".equals(ShadowToast.getTextOfLatestToast()));
        search(screen, "integral");
        waitForHits(screen, 1, 1);
        clickItem(page(screen, 1), R.id.rv_subject, 0);
        assertEquals("打开小程序失败，您未安装微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        click(screen.findViewById(R.id.rb_questionbank));
        search(screen, "discriminant");
        waitForHits(screen, 2, 1);
        clickItem(page(screen, 2), R.id.rv_subject, 0);
        assertTrue(started(screen, StudyActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL).endsWith("questiondetail2?id=502"));

        click(screen.findViewById(R.id.rb_pastpaper));
        search(screen, "9709");
        waitForHits(screen, 3, 2);
        clickItem(page(screen, 3), R.id.rv_subject, 1);
        Intent paper = started(screen, AePastpaperActivity.class);
        assertEquals("pp-9709-w21-32", paper.getStringExtra(AePastpaperActivity.EXTRA_DOC_ID));
        assertEquals("9709", paper.getStringExtra(AePastpaperActivity.EXTRA_KEYWORD));
    }
}
