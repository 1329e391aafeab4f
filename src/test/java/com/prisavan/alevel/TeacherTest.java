/*
 * Covers teacher and user pages: the Teacher tab's web bridge, a teacher's profile and its three
 * tabs, following, reporting, review likes, the "more" lists, recommendations, lesson countdowns,
 * another user's activity, open courses, paging, the skill pickers and back-to-back unfollows.
 * Each test starts from home or launches a screen directly, then reads lists through
 * BaseQuickAdapter data, mapping each item to its public id field by reflection so that orders can
 * be compared as string lists. The web pages' messages are played by calling postMessage on the
 * WebView's "app" interface. The row helpers scroll to a position and lay the list out at 1080 by
 * 1920, so the row's holder is bound before it is clicked or read.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.activity.CommonWebActivity;
import com.prisavan.alevel.activity.TeacherCourseDetailActivity;
import com.prisavan.alevel.activity.me.GoodAtChannelActivity;
import com.prisavan.alevel.activity.me.MyFollowingsActivity;
import com.prisavan.alevel.activity.me.MyOpenCourseActivity;
import com.prisavan.alevel.activity.me.UserProfileSettingActivity;
import com.prisavan.alevel.fragment.HomeFragment;
import com.prisavan.alevel.fragment.TeacherCourseFragment;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.opencourse.OpenCourseComment;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.OpenCourseMoreActivity;
import com.prisavan.alevel.ui.activity.OpenCoursesActivity;
import com.prisavan.alevel.ui.activity.OpencourseMoreCommentsActivity;
import com.prisavan.alevel.ui.activity.TeacherGoodAtActivity;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.activity.UserOpenCourseMoreActivity;
import com.prisavan.alevel.ui.activity.UserOrderMoreActivity;
import com.prisavan.alevel.ui.activity.UserQuestionMoreActivity;
import com.prisavan.alevel.ui.appointment.activity.OrderBadgesActivity;
import com.prisavan.alevel.ui.appointment.activity.RecommendMoreActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherMoreEvaluationActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherMoreOrderActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherMoreQuestionActivity;
import com.prisavan.alevel.ui.appointment.fragment.TeacherDetailFragment;
import com.prisavan.alevel.ui.appointment.fragment.TeacherEvaluationFragment;
import com.prisavan.alevel.ui.appointment.fragment.TeacherProjectFragment;
import com.prisavan.alevel.ui.fragment.MyOpenCourseFragment;
import com.prisavan.alevel.ui.fragment.UserDetailFragment;
import com.prisavan.alevel.ui.fragment.UserTreadFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Teachers, their reviews and lists, other users, upcoming lessons, open courses, skill pickers. */
public class TeacherTest extends AppTestBase {

    /** The Teacher tab's page asks, through its "app" bridge, for a teacher page and the chat. */
    @Test
    public void teacherTabBridgeOpensDetailPages() throws Exception {
        HomeActivity home = startToHome();
        // rl_flashcard switches home to the tab that hosts TeacherCourseFragment.
        home.findViewById(R.id.rl_flashcard).performClick();
        advance(100);
        WebView web = fragment(home, TeacherCourseFragment.class).getView().findViewById(R.id.webView);
        assertEquals("https://learn.example/course", shadowOf(web).getLastLoadedUrl());
        post(web, "{\"type\":-3,\"data\":{\"url\":\"/teacher/zhang\"}}");
        TeacherCourseDetailActivity page = launchNext(home, TeacherCourseDetailActivity.class);
        assertEquals("https://learn.example/teacher/zhang", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // An absolute chat URL opens the same activity, but titled with the customer service
        // string.
        post(web, "{\"type\":-3,\"data\":{\"url\":\"https://www.learn.example/chat?client=app\"}}");
        TeacherCourseDetailActivity chat = launchNext(home, TeacherCourseDetailActivity.class);
        assertEquals(home.getString(R.string.customer), title(chat));
    }

    /** Discover -> recommended teacher -> header, detail (labels, transcript), projects and reviews. */
    @Test
    public void teacherProfileShowsHeaderAndThreeTabs() {
        TeacherInfosActivity t = openTeacher();
        assertTrue(texts(t.findViewById(R.id.rl_head)).containsAll(List.of("Mr. Zhang", "Beijing", "Peking University")));
        List<String> detail = texts(fragment(t, TeacherDetailFragment.class).getView());
        assertTrue(detail.toString(), detail.containsAll(List.of("Male", "一对一辅导", "答疑", "数学", "物理", "A*", "A")));
        View project = fragment(t, TeacherProjectFragment.class).getView();
        waitUntil("projects", () -> texts(project).contains("Open courses (2)"));
        assertTrue(texts(project).containsAll(List.of("Lessons (2)", "Answers (2)")));
        // Lessons are listed lowest id first, while open courses and reviews come highest id
        // first, as 4002 before 4001 shows.
        assertEquals(List.of("5001", "5002"), ids(project.findViewById(R.id.rv_appoinment)));
        assertEquals(List.of("4002", "4001"), ids(project.findViewById(R.id.rv_opencourse)));
        assertEquals(List.of("2001", "2005"), ids(project.findViewById(R.id.rv_answer)));
        View reviews = fragment(t, TeacherEvaluationFragment.class).getView();
        waitUntil("reviews", () -> texts(reviews).contains("Reviews (2)"));
        assertEquals(List.of("2302", "2301"), ids(reviews.findViewById(R.id.rv_comments)));
    }

    /** Follow asks a guest to log in; logged in, it follows, and a second tap unfollows. */
    @Test
    public void followAndUnfollowTeacher() {
        TeacherInfosActivity t = openTeacher();
        // As a guest, the follow button leads to login; after signIn the same screen's button
        // follows without being reopened.
        t.findViewById(R.id.iv_focus).performClick();
        launchNext(t, LoginActivity.class);
        signIn("1002");
        t.findViewById(R.id.iv_focus).performClick();
        // The follow relation goes from user 1002 to teacher 1003.
        waitUntil("followed", () -> server.store().related("1002", "follow").contains("1003"));
        waitUntil("toast", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        t.findViewById(R.id.iv_focus).performClick();
        waitUntil("unfollowed", () -> !server.store().related("1002", "follow").contains("1003"));
    }

    /** Report a user: the report page for that user, which closes itself when done. */
    @Test
    public void reportTeacher() throws Exception {
        signIn("1005");
        TeacherInfosActivity t = openTeacher();
        t.findViewById(R.id.titleBar).findViewById(R.id.iv_more).performClick();
        // The more button opens a popup window, which is found through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_report).performClick();
        CommonWebActivity report = launchNext(t, CommonWebActivity.class);
        assertEquals(t.getString(R.string.app_report), title(report));
        WebView web = report.findViewById(R.id.webView);
        // The report URL names the reported user's uid, 1003, with type=1 and qid and cid both set
        // to 0.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/report?type=1&uid=1003&qid=0&cid=0"));
        // A type 2 message tells the report page that it is done, after which it finishes.
        post(web, "{\"type\":2}");
        advance(100);
        assertTrue(report.isFinishing());
    }

    /** Like a review on the profile, unlike it in the full review list. */
    @Test
    public void likeAndUnlikeReviews() {
        signIn("1005");
        TeacherInfosActivity t = openTeacher();
        View reviews = fragment(t, TeacherEvaluationFragment.class).getView();
        RecyclerView rv = reviews.findViewById(R.id.rv_comments);
        waitUntil("reviews", () -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0).findViewById(R.id.zanbtn).performClick();
        waitUntil("liked", () -> server.store().related("1005", "zan_comment").contains("2302"));
        // After the like, the row's count shows 1.
        waitUntil("count", () -> texts(row(rv, 0)).contains("1"));
        reviews.findViewById(R.id.tv_more).performClick();
        TeacherMoreEvaluationActivity more = launchNext(t, TeacherMoreEvaluationActivity.class);
        RecyclerView all = more.findViewById(R.id.rv_subject);
        waitUntil("all reviews", () -> ids(all).equals(List.of("2302", "2301")));
        row(all, 0).findViewById(R.id.zanbtn).performClick();
        // A tap in the full list unlikes 2302; both the server relation and the item's is_zaned
        // must drop.
        waitUntil("unliked", () -> !server.store().related("1005", "zan_comment").contains("2302") && zaned(all, 0) == 0);
        View zan0 = row(all, 0).findViewById(R.id.zanbtn), zan1 = row(all, 1).findViewById(R.id.zanbtn);
        zan0.performClick();
        zan1.performClick();   // before the first answer
        waitUntil("both liked", () -> server.store().related("1005", "zan_comment").containsAll(List.of("2302", "2301")));
        // Each reply must update its own row, so both rows end at is_zaned 1 even though the
        // second tap went out before the first reply.
        waitUntil("both shown liked", () -> zaned(all, 0) == 1 && zaned(all, 1) == 1);
    }

    private static int zaned(RecyclerView rv, int i) {
        // is_zaned is read from the adapter's data item, not from the row's views.
        return ((OpenCourseComment) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(i)).is_zaned;
    }

    /** The full lists of a teacher's lessons, open courses and answers. */
    @Test
    public void teacherMoreLists() {
        TeacherInfosActivity t = openTeacher();
        View project = fragment(t, TeacherProjectFragment.class).getView();
        project.findViewById(R.id.tv_appoinment_more).performClick();
        // Each more list must hold the same ids, in the same order, as the profile's preview of
        // it.
        assertEquals(List.of("5001", "5002"), listOf(launchNext(t, TeacherMoreOrderActivity.class), 2));
        project.findViewById(R.id.tv_opencourse_more).performClick();
        assertEquals(List.of("4002", "4001"), listOf(launchNext(t, OpenCourseMoreActivity.class), 2));
        project.findViewById(R.id.tv_answer_more).performClick();
        assertEquals(List.of("2001", "2005"), listOf(launchNext(t, TeacherMoreQuestionActivity.class), 2));
    }

    /** Discover -> more recommendations, all on one page; a teacher item opens the profile. */
    @Test
    public void moreRecommendations() {
        HomeActivity home = startToHome();
        fragment(home, HomeFragment.class).getView().findViewById(R.id.tv_more).performClick();
        RecommendMoreActivity more = launchNext(home, RecommendMoreActivity.class);
        assertEquals(List.of("3001", "3002", "3003", "3004", "3005"), listOf(more, 5));
        // All five recommendations fit on one page, so the list shows the no-more-data toast at
        // once.
        assertEquals(more.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        clickRow(more.findViewById(R.id.rv_subject), 4);
        // Row 4 is teacher 1004, which is passed to the profile as the "uid" extra.
        assertEquals("1004", launchNext(more, TeacherInfosActivity.class).getIntent().getStringExtra("uid"));
    }

    /** Discover -> upcoming lesson (login) -> the list with a countdown to its start. */
    @Test
    public void upcomingLessonsCountDown() {
        HomeActivity home = startToHome("1001");
        View course = fragment(home, HomeFragment.class).getView().findViewById(R.id.ll_course);
        // a screen that is left stops its countdowns
        course.performClick();
        // A controller is built from the started intent, so the screen can be destroyed on
        // purpose.
        ActivityController<OrderBadgesActivity> gone = Robolectric.buildActivity(OrderBadgesActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals(List.of("5001"), listOf(gone.get(), 1));
        TextView stopped = row(gone.get().findViewById(R.id.rv_orders), 0).findViewById(R.id.tv_time_cooldown);
        gone.destroy();
        // The text is read after destroy; a minute later it must be unchanged, which shows the
        // countdown stopped with its screen.
        String shownAtLeaving = stopped.getText().toString();
        advance(60000);
        assertEquals(shownAtLeaving, stopped.getText().toString());

        course.performClick();
        OrderBadgesActivity badges = launchNext(home, OrderBadgesActivity.class);
        assertEquals(List.of("5001"), listOf(badges, 1));
        assertTrue(texts(badges.findViewById(R.id.tv_order_num)).get(0).contains("1"));
        TextView countdown = row(badges.findViewById(R.id.rv_orders), 0).findViewById(R.id.tv_time_cooldown);
        int left = seconds(countdown);
        // The lesson starts 90 minutes ahead, that is 5400 s; the lower bound of 4800 allows up to
        // 10 minutes of drift.
        assertTrue(left + " s to a lesson 90 min ahead", left <= 5400 && left > 4800);
        advance(60000);
        // Advancing one minute must take exactly 60 s off the display.
        assertEquals(left - 60, seconds(countdown));
        advance(left * 1000L);
        // Advancing the remaining seconds must stop the display at 00:00:00.
        assertEquals("00:00:00", countdown.getText().toString());
    }

    private static int seconds(TextView hms) {
        // Parses HH:MM:SS into seconds, for example 01:29:30 gives 3600 + 1740 + 30 = 5370.
        String[] p = hms.getText().toString().split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** Me -> followings -> a student: unfollow, details, activity, a section, the "more" lists. */
    @Test
    public void otherUserProfileAndActivity() {
        HomeActivity home = startToHome("1005");
        meTab(home).getView().findViewById(R.id.rl_like).performClick();
        MyFollowingsActivity followings = launchNext(home, MyFollowingsActivity.class);
        RecyclerView rv = followings.findViewById(R.id.rv_subject);
        waitUntil("followings", () -> ids(rv).contains("1001"));
        // The position of user 1001 is looked up from the ids rather than assumed.
        clickRow(rv, ids(rv).indexOf("1001"));
        UserInfoActivity u = launchNext(followings, UserInfoActivity.class);
        waitUntil("profile", () -> texts(u.findViewById(R.id.rl_head)).contains("Lily Chen"));
        advance(100);
        assertTrue(texts(fragment(u, UserDetailFragment.class).getView()).containsAll(List.of("Female", "A-Level student.")));
        u.findViewById(R.id.rl_head).findViewById(R.id.iv_focus).performClick();
        waitUntil("unfollowed", () -> !server.store().related("1005", "follow").contains("1001"));
        View trend = fragment(u, UserTreadFragment.class).getView();
        waitUntil("trend", () -> texts(trend).containsAll(List.of("Lessons (1)", "Questions (1)", "Answers (1)", "Mentions (1)")));
        // tv_question_num switches the activity section to the question list, which must then be
        // visible.
        trend.findViewById(R.id.tv_question_num).performClick();
        waitUntil("questions", () -> ids(trend.findViewById(R.id.rv_question)).equals(List.of("2003")));
        assertEquals(View.VISIBLE, trend.findViewById(R.id.rv_question).getVisibility());

        // The more links lead to questions (tv_more3), answers (tv_more4), mentions (tv_more5),
        // appointments (tv_more1) and open courses (tv_more2).
        trend.findViewById(R.id.tv_more3).performClick();
        assertEquals(List.of("2003"), listOf(launchNext(u, UserQuestionMoreActivity.class), 1));
        trend.findViewById(R.id.tv_more4).performClick();
        assertEquals(List.of("2001"), listOf(launchNext(u, UserQuestionMoreActivity.class), 1));
        trend.findViewById(R.id.tv_more5).performClick();
        UserQuestionMoreActivity mentions = launchNext(u, UserQuestionMoreActivity.class);
        assertEquals("Mentions", title(mentions));
        assertEquals(List.of("2006"), listOf(mentions, 1));
        trend.findViewById(R.id.tv_more1).performClick();
        UserOrderMoreActivity orders = launchNext(u, UserOrderMoreActivity.class);
        assertEquals("Appointments", title(orders));
        assertEquals(List.of("5001"), listOf(orders, 1));
        trend.findViewById(R.id.tv_more2).performClick();
        assertEquals("Open courses", title(launchNext(u, UserOpenCourseMoreActivity.class)));
    }

    /** All open courses (started from the manifest); my open courses behind the login. */
    @Test
    public void openCoursesAndMine() throws Exception {
        OpenCoursesActivity all = launch(OpenCoursesActivity.class, new Intent(RuntimeEnvironment.getApplication(), OpenCoursesActivity.class));
        // Open courses come highest id first.
        assertEquals(List.of("4004", "4003", "4002", "4001"), listOf(all, 4));
        // For a guest, the head's right button asks for login; after joining 4001 through the api,
        // the same button opens the user's own open courses.
        all.getHeadRightButton().performClick();
        launchNext(all, LoginActivity.class);
        signIn("1001");
        api("1001", "opencourses/4001/join", "{}");
        all.getHeadRightButton().performClick();
        MyOpenCourseActivity mine = launchNext(all, MyOpenCourseActivity.class);
        List<MyOpenCourseFragment> tabs = new ArrayList<>();
        // Every fragment of the screen is cast to MyOpenCourseFragment; tab 0 must hold the joined
        // course and tab 1 nothing.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) tabs.add((MyOpenCourseFragment) f);
        waitUntil("my courses", () -> ids(tabs.get(0).getView().findViewById(R.id.rv_subject)).equals(List.of("4001")));
        assertEquals(List.of(), ids(tabs.get(1).getView().findViewById(R.id.rv_subject)));
    }

    /** An open course's comments, started from the manifest: the detail screen that would open them is not in the app. */
    @Test
    public void openCourseCommentsAndLike() {
        signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpencourseMoreCommentsActivity.class).putExtra("opencourse_id", "4001");
        RecyclerView rv = launch(OpencourseMoreCommentsActivity.class, intent).findViewById(R.id.rv_subject);
        waitUntil("comments", () -> ids(rv).equals(List.of("2202", "2201")));
        row(rv, 1).findViewById(R.id.zanbtn).performClick();
        waitUntil("liked", () -> server.store().related("1001", "zan_comment").contains("2201"));
        waitUntil("count", () -> texts(row(rv, 1)).contains("1"));
    }

    /** Paging: the lists ask for the next page (after the last item's ref_val) when their end is shown. */
    @Test
    public void listsLoadTheNextPageAtTheirEnd() throws Exception {
        // 11 new comments plus the 2 seeded ones make 13; the first page holds at least 10, and
        // binding row 10 fetches the rest, with 2202 and 2201 last at positions 11 and 12.
        for (int i = 0; i < 11; i++) api("1001", "opencourses/4001/comments", "{\"star_nr\":\"4.0\",\"content\":\"c" + i + "\"}");
        // Nine questions by user 1005, each answered by teacher 1003, give the teacher 11 answers
        // with the seeded ones, so the oldest answer, 2005, ends up at position 10 on the second
        // page.
        for (int i = 0; i < 9; i++) {
            String q = api("1005", "questions", "{\"title\":\"q" + i + "\",\"grade_id\":1,\"subject_id\":1}")
                    .getAsJsonObject("data").get("id").getAsString();
            api("1003", "questions/" + q + "/comments", "{\"content\":\"a" + i + "\"}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpencourseMoreCommentsActivity.class).putExtra("opencourse_id", "4001");
        RecyclerView comments = launch(OpencourseMoreCommentsActivity.class, intent).findViewById(R.id.rv_subject);
        waitUntil("first page", () -> ids(comments).size() >= 10);
        row(comments, 10);
        waitUntil("second page", () -> ids(comments).size() == 13);
        assertEquals(List.of("2202", "2201"), ids(comments).subList(11, 13));

        TeacherInfosActivity t = openTeacher();
        fragment(t, TeacherProjectFragment.class).getView().findViewById(R.id.tv_answer_more).performClick();
        RecyclerView answers = launchNext(t, TeacherMoreQuestionActivity.class).findViewById(R.id.rv_subject);
        waitUntil("first page", () -> ids(answers).size() >= 10);
        row(answers, 10);
        waitUntil("second page", () -> ids(answers).size() == 11);
        assertEquals("2005", ids(answers).get(10));
    }

    /** The skill picker from my profile (at most three) and the course picker from its manifest entry. */
    @Test
    public void skillAndCoursePickers() {
        HomeActivity home = startToHome("1003");
        meTab(home).getView().findViewById(R.id.iv_edit).performClick();
        UserProfileSettingActivity settings = launchNext(home, UserProfileSettingActivity.class);
        settings.findViewById(R.id.ll_goodat).performClick();
        // Peeking keeps the request, whose intent is needed later to deliver the result back to
        // settings.
        Intent asked = shadowOf(settings).peekNextStartedActivityForResult().intent;
        GoodAtChannelActivity skills = launchNext(settings, GoodAtChannelActivity.class);
        RecyclerView grid = skills.findViewById(R.id.rv_subject);
        waitUntil("skills", () -> ids(grid).size() == 5);
        clickRow(grid, 3);
        clickRow(grid, 4);
        // Together with the earlier selections, the stored skills are 1, 2 and 4, so one of the
        // two picks is refused with this toast.
        assertEquals("最多三项", ShadowToast.getTextOfLatestToast());
        skills.getHeadRightTextView().performClick();
        // The picker returns REQUEST_CODE as its result code.
        assertEquals(GoodAtChannelActivity.REQUEST_CODE, shadowOf(skills).getResultCode());
        // receiveResult hands the picker's result to settings, which then saves the skills to the
        // server.
        shadowOf(settings).receiveResult(asked, shadowOf(skills).getResultCode(), shadowOf(skills).getResultIntent());
        waitUntil("skills stored", () -> server.store().user("1003").get("skills").toString().equals("[\"1\",\"2\",\"4\"]"));

        // Global.skillsFilter is replaced with an empty Filters before the course picker starts.
        Global.skillsFilter = new Filters();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherGoodAtActivity.class).putExtra("EXTRA_KEY", 7);
        TeacherGoodAtActivity cats = launch(TeacherGoodAtActivity.class, intent);
        RecyclerView list = cats.findViewById(R.id.rv_channel);
        waitUntil("categories", () -> ids(list).size() == 2);
        clickRow(list, 1);
        cats.getHeadRightTextView().performClick();
        // EXTRA_KEY, 7 here, must come back unchanged in the result.
        assertEquals(7, shadowOf(cats).getResultIntent().getIntExtra("EXTRA_KEY", 0));
        // EXTRA_DATA holds the picked categories, and row 1 has id "2".
        assertEquals(List.of("2"), idsOf((List<?>) shadowOf(cats).getResultIntent().getSerializableExtra("EXTRA_DATA")));
    }

    // ---------------------------------------------------------------- helpers

    /** Discover tab -> the teacher recommendation (Mr. Zhang) -> TeacherInfosActivity. */
    private TeacherInfosActivity openTeacher() {
        HomeActivity home = startToHome();
        RecyclerView rv = fragment(home, HomeFragment.class).getView().findViewById(R.id.rv_recommends);
        waitUntil("recommendations", () -> rv.getAdapter().getItemCount() > 0);
        clickRow(rv, 0);
        TeacherInfosActivity t = launchNext(home, TeacherInfosActivity.class);
        // The header is awaited by its name, then 100 ms are advanced before the profile is
        // returned.
        waitUntil("teacher", () -> texts(t.findViewById(R.id.rl_head)).contains("Mr. Zhang"));
        advance(100);
        return t;
    }

    /** The page's part: a message posted to the WebView's "app" bridge. */
    private static void post(WebView web, String message) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("app");
        // The registered object's class is not named here, so postMessage is found and called by
        // reflection.
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_topbar_title)).getText().toString();
    }

    /** The ids of a screen's list (rv_subject, rv_orders or rv_openclass) once it holds n items. */
    private static List<String> listOf(Activity a, int n) {
        RecyclerView found = a.findViewById(R.id.rv_subject);
        // Screens with no rv_subject fall back to rv_orders for OrderBadgesActivity and to
        // rv_openclass for the others.
        RecyclerView rv = found != null ? found : a.findViewById(a instanceof OrderBadgesActivity ? R.id.rv_orders : R.id.rv_openclass);
        // The wait is for at least n items, so the returned list may hold more than n.
        waitUntil("list of " + a.getClass().getSimpleName(), () -> ids(rv).size() >= n);
        return ids(rv);
    }

    private static List<String> ids(RecyclerView rv) {
        return idsOf(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData());
    }

    private static List<String> idsOf(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) {
            try {
                // Each data item needs a public id field; if getField fails, the error is turned
                // into an AssertionError that fails the test.
                out.add(String.valueOf(o.getClass().getField("id").get(o)));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }

    /** The row at position, laid out (binding it, as scrolling to it does). */
    private static View row(RecyclerView rv, int position) {
        // The list is only 1920 pixels tall, so scrolling to the position first makes sure that
        // row is laid out and has a holder.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }

    @Test
    public void twoUnfollowsBeforeTheRepliesRemoveTheirOwnRows() throws Exception {
        // Following user 1002 as well gives user 1005 three followings.
        api("1005", "users/1002/op", "{\"action\":\"add_focus\"}");
        HomeActivity home = startToHome("1005");
        meTab(home).getView().findViewById(R.id.rl_like).performClick();
        MyFollowingsActivity followings = launchNext(home, MyFollowingsActivity.class);
        RecyclerView rv = followings.findViewById(R.id.rv_subject);
        waitUntil("followings", () -> ids(rv).size() == 3);
        View f0 = row(rv, 0).findViewById(R.id.ll_focus);
        View f1 = row(rv, 1).findViewById(R.id.ll_focus);
        String kept = ids(rv).get(2);
        // Both clicks go out before either reply; each reply must remove its own row, leaving only
        // the third user on the screen and on the server.
        f0.performClick();
        f1.performClick();
        waitUntil("server", () -> server.store().related("1005", "follow").size() == 1);
        waitUntil("rows", () -> ids(rv).size() == 1);
        assertEquals(List.of(kept), ids(rv));
        assertEquals(List.of(kept), new ArrayList<>(server.store().related("1005", "follow")));
    }
}
