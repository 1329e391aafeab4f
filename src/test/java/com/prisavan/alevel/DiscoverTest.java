/*
 * Drives the Discover tab, the search screen, notes shown as PDFs, recent study and the syllabus
 * under Robolectric, against the seeded server that AppTestBase starts for each test. Each test
 * reaches the screen through startToHome, acts on it with click, clickItem or tap, and checks the
 * screen the app asked for with started or launchNext. Both of these consume the next recorded
 * start, so every tap that starts a screen must be checked before the next one. Some tests change
 * the server's store directly, sometimes through reflection on its private methods, to set up
 * gold, favourites or extra notes before the app reads them.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prisavan.alevel.activity.AePastpaperActivity;
import com.prisavan.alevel.activity.KnowledgeActivity;
import com.prisavan.alevel.activity.NotePdfActivity;
import com.prisavan.alevel.activity.NotesActivity;
import com.prisavan.alevel.activity.RecentStudyActivity;
import com.prisavan.alevel.activity.StudyActivity;
import com.prisavan.alevel.activity.TeacherCourseDetailActivity;
import com.prisavan.alevel.activity.me.MyWalletActivity;
import com.prisavan.alevel.fragment.HomeFragment;
import com.prisavan.alevel.fragment.StudyFragment;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.OverView;
import com.prisavan.alevel.model.study.KPoint;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.SearchActivity;
import com.prisavan.alevel.ui.activity.StudyUnitExerciseActivity_bak;
import com.prisavan.alevel.ui.activity.StudyUnitKnowledgeActivity;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.appointment.activity.OrderBadgesActivity;
import com.prisavan.alevel.ui.appointment.activity.RecommendMoreActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseWebActivity;
import com.prisavan.alevel.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import server.Store;

/** The Discover tab, search, notes as PDF, recent study and the syllabus. */
public class DiscoverTest extends AppTestBase {

    /** A tap on a view, then the main looper's turn. */
    private static void click(View v) {
        v.performClick();
        // performClick runs the listener at once; the idle then runs whatever the click posted to
        // the main looper before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if the id is not a RecyclerView holding a BaseQuickAdapter; a missing adapter makes
     * the caller's getData throw instead of letting a wait retry.
     */
    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** The Discover tab, once its feed shows. */
    private static HomeFragment feed(HomeActivity home) {
        HomeFragment f = fragment(home, HomeFragment.class);
        // A non-empty best-class list is the sign that the overview reply has arrived and been
        // bound.
        waitUntil("the overview", () -> adapter(f.getView(), R.id.rv_best_class).getData().size() > 0);
        return f;
    }

    /** The next activity the screen asked for, which must be the expected one. */
    private static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks exactly one
        // start, in order; with nothing started, the null name makes the assertion fail.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Taps the list item at the position, as a user does. */
    private static void clickItem(View root, int list, int position) {
        RecyclerView rv = root.findViewById(list);
        // The holder is null, and this throws, if the row is not laid out yet, which is why
        // callers wait or advance first.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A finger tapping the view (touch down and up). */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Raw touch events at (10, 10) let the view's own touch handling decide that this is a
        // tap; the up comes 50 ms after the down, both sharing one down time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void discoverFeedShowsTheOverviewAndRefreshes() {
        HomeFragment f = feed(startToHome());
        View root = f.getView();
        // One dot per ad in the seeded overview, so two dots.
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.pointsLayout)).getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.riv_promotion).getVisibility());
        assertEquals(5, adapter(root, R.id.rv_recommends).getData().size());
        assertTrue(texts(root).contains("Calculus with Mr. Zhang"));
        assertTrue(texts(root).contains("zhang"));
        assertTrue(texts(root).contains("IGCSE Physics sprint"));
        assertTrue(texts(root).containsAll(List.of("#Teachers", "#Study guide", "#Q&A")));
        // A tag without a name must not be shown as "#null".
        assertFalse(texts(root).contains("#null"));

        // The record is changed on the server only, so the new title can appear only if the
        // refresh fetches the overview again.
        server.store().get("recommends", "3001").addProperty("title", "Limits with Mr. Zhang");
        f.onRefresh();
        waitUntil("the refreshed overview", () -> texts(root).contains("Limits with Mr. Zhang"));

        // a later overview with one ad more gets a dot more, and the pager turns to it
        BaseTypeResponse<OverView> more = new BaseTypeResponse<>();
        // Three empty ad objects are enough for the dot count; the reply is handed to onNext
        // directly instead of going through the network.
        more.data = new Gson().fromJson("{\"ads\":[{},{},{}]}", OverView.class);
        f.onNext(HomeFragment.ACTION_OVERVIEW, more);
        // Lets the pager turn to the new ad; the dots then go from 2 to 3.
        advance(100);
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.pointsLayout)).getChildCount());
    }

    @Test
    public void feedItemsOpenTheirScreens() throws Exception {
        // Signed in so that the promotion URL carries a real token.
        HomeActivity home = startToHome("1001");
        HomeFragment f = feed(home);
        View root = f.getView();

        View pager = root.findViewById(R.id.mPosterPager);
        tap(pager);
        Intent ad = started(home, WebAdsActivity.class);
        assertEquals("https://www.edu.example/ads/1", ad.getStringExtra(BaseWebActivity.EXTRA_URL));

        click(root.findViewById(R.id.riv_promotion));
        String url = started(home, WebAdsActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL);
        // The promotion URL is checked up to tm, with the client info URL-encoded as UTF-8.
        assertTrue(url, url.startsWith("https://www.edu.example/promo/summer?token=" + Global.token + "&client=" + URLEncoder.encode(Global.Client_Info, "utf-8") + "&tm="));
        // tm is the last parameter, so the text after the last '=' is its value.
        long tm = Long.parseLong(url.substring(url.lastIndexOf('=') + 1));
        // tm is in seconds: currentTimeMillis / 1000 must be within a minute of it.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - tm) < 60);

        // Rows 0 and 2 are of different kinds: a teacher opens the profile by uid, while an
        // article opens its URL in the web ad screen.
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
        // The chat button inside the course row is its own target, separate from the row, and its
        // URL carries the token.
        click(courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_chat));
        assertEquals("https://www.studyhub.example/chat?client=app&menubar=yes&token=" + Global.token,
                started(home, TeacherCourseDetailActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL));

        click(root.findViewById(R.id.tv_more));
        // launchNext checks the class and also sets the screen up, so it must start without
        // failing.
        launchNext(home, RecommendMoreActivity.class);
    }

    @Test
    public void miniProgramsWithoutWechatShowTheAlert() {
        HomeFragment f = feed(startToHome());
        // Not signed in; each of the three entries must show the same alert.
        for (int id : new int[]{R.id.rl_school, R.id.rl_subject, R.id.rl_score}) {
            click(f.getView().findViewById(id));
            android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertEquals("打开小程序失败，您未安装微信", shadowOf(alert).getMessage().toString());
            // Dismissed so that only the next entry's alert is showing when it is checked.
            alert.dismiss();
        }
    }

    @Test
    public void appointmentEntriesAskForLoginThenOpen() {
        HomeActivity home = startToHome();
        HomeFragment f = feed(home);
        click(f.getView().findViewById(R.id.rl_yuyue));
        // Without a login, the booking entry sends the user to LoginActivity.
        started(home, LoginActivity.class);

        // Signing in after start stores the token; the refresh that follows fetches the user's
        // data, which brings up the lesson badge.
        signIn("1001");
        f.onRefresh();
        View course = f.getView().findViewById(R.id.ll_course);
        waitUntil("the upcoming lesson badge", () -> course.getVisibility() == View.VISIBLE);
        String info = ((TextView) f.getView().findViewById(R.id.tv_class_info)).getText().toString();
        // Two minute values are accepted so that a minute boundary passing while the test runs
        // does not fail it.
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
        // Runs the editor action as the keyboard's search key would, with the text already set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View page(SearchActivity screen, int index) {
        // Page indexes follow the radio buttons this test taps: 0 notes, 1 rb_words, 2 question
        // bank, 3 past papers.
        return screen.fragments.get(index).getView();
    }

    private static void waitForHits(SearchActivity screen, int index, int n) {
        waitUntil(n + " hits on page " + index, () -> adapter(page(screen, index), R.id.rv_subject).getData().size() == n);
        // The extra 50 ms lets the rows be laid out so clickItem can find their holders.
        advance(50);
    }

    @Test
    public void searchByKeywordOnFourPages() throws Exception {
        HomeActivity home = startToHome("1001");
        click(feed(home).getView().findViewById(R.id.rl_search));
        SearchActivity screen = launchNext(home, SearchActivity.class);

        // a new keyword before the first one's reply: only its own hits show
        search(screen, "notes");
        search(screen, "integration");
        waitForHits(screen, 0, 1);
        // Real time passes so the late reply for "notes" (3 hits) can arrive; the advance then
        // runs it, and one hit must still be shown.
        Thread.sleep(300);
        advance(50);
        assertEquals(1, adapter(page(screen, 0), R.id.rv_subject).getData().size());
        search(screen, "notes");
        waitForHits(screen, 0, 3);
        assertTrue(texts(page(screen, 0)).contains("Motion in a straight line"));
        clickItem(page(screen, 0), R.id.rv_subject, 1);
        Intent note = started(screen, NotePdfActivity.class);
        // Row 1 of the "notes" hits is note 7003, opened from the search page as "AE".
        assertEquals("7003", ((KPoint) note.getSerializableExtra("kpoint")).id);
        assertEquals("AE", note.getStringExtra("where"));
        search(screen, "photosynthesis");
        // A keyword with no notes raises the first toast of the test and must empty the list.
        waitUntil("the notes emptied", () -> ShadowToast.shownToastCount() == 1);
        advance(50);
        // Counts laid-out rows, not adapter data, so the old hits must be gone from the screen.
        assertEquals(0, ((RecyclerView) page(screen, 0).findViewById(R.id.rv_subject)).getChildCount());

        click(screen.findViewById(R.id.rb_words));
        search(screen, "photosynthesis");
        // The same keyword on the rb_words page raises a second toast with the empty-result text.
        waitUntil("the empty-result toast", () -> ShadowToast.shownToastCount() == 2 && "搜索结果为空!".equals(ShadowToast.getTextOfLatestToast()));
        search(screen, "integral");
        waitForHits(screen, 1, 1);
        clickItem(page(screen, 1), R.id.rv_subject, 0);
        // A hit on the rb_words page opens a mini program, which fails with the same alert as the
        // Discover entries.
        assertEquals("打开小程序失败，您未安装微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        click(screen.findViewById(R.id.rb_questionbank));
        search(screen, "discriminant");
        waitForHits(screen, 2, 1);
        clickItem(page(screen, 2), R.id.rv_subject, 0);
        // A question bank hit opens StudyActivity on the question's detail page, id 502.
        assertTrue(started(screen, StudyActivity.class).getStringExtra(BaseWebActivity.EXTRA_URL).endsWith("questiondetail2?id=502"));

        click(screen.findViewById(R.id.rb_pastpaper));
        search(screen, "9709");
        waitForHits(screen, 3, 2);
        clickItem(page(screen, 3), R.id.rv_subject, 1);
        Intent paper = started(screen, AePastpaperActivity.class);
        // Row 1 of the "9709" hits passes its document id and the keyword on.
        assertEquals("pp-9709-w21-32", paper.getStringExtra(AePastpaperActivity.EXTRA_DOC_ID));
        assertEquals("9709", paper.getStringExtra(AePastpaperActivity.EXTRA_KEYWORD));
    }

    @Test
    public void searchPagesUpToTheTotal() throws Exception {
        // insert is private on Store, so it is reached through reflection.
        java.lang.reflect.Method insert = Store.class.getDeclaredMethod("insert", String.class, JsonObject.class);
        insert.setAccessible(true);
        // 22 extra notes in pin 1-1, more than the first page of 20 holds.
        for (int i = 0; i < 22; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("title", "Revision sheet " + i);
            n.addProperty("description", "Sheet " + i);
            n.addProperty("pin_id", "1-1");
            insert.invoke(server.store(), "notes", n);
        }
        HomeActivity home = startToHome();
        // rb_notes on the feed opens the search screen directly.
        click(feed(home).getView().findViewById(R.id.rb_notes));
        SearchActivity screen = launchNext(home, SearchActivity.class);
        search(screen, "revision");
        waitForHits(screen, 0, 20);
        RecyclerView list = page(screen, 0).findViewById(R.id.rv_subject);
        // Scrolling to position 20, just past the first page, asks for the next page; its two hits
        // bring the total to 22.
        list.scrollToPosition(20);
        waitForHits(screen, 0, 22);
        list.scrollToPosition(22);
        advance(100);
        BaseQuickAdapter<?, ?> hits = adapter(page(screen, 0), R.id.rv_subject);
        assertEquals(22, hits.getData().size());
        // Data and item count are both 22, so no extra footer row remains once all hits are
        // loaded.
        assertEquals("no load-more row once the total is reached", 22, hits.getItemCount());
    }

    /** The Study tab's web page bridge, as the page's script calls it. */
    private static StudyFragment.WebAppInterface studyPage(HomeActivity home) {
        // Opening the Study tab creates its fragment and WebView before the bridge is read.
        click(home.findViewById(R.id.rl_study));
        return studyBridge(home);
    }

    /** Opens the subject's notes from the Study page and taps the note at the position. */
    private NotePdfActivity openNote(HomeActivity home, int position) {
        // Calls the bridge as the page's script would, which must start NotesActivity.
        studyPage(home).doAction("1", "1", 0, "notes");
        NotesActivity notes = launchNext(home, NotesActivity.class);
        // The seeded subject has two notes; both must be bound before a row is tapped.
        waitUntil("the notes", () -> adapter(notes.getWindow().getDecorView(), R.id.rv_subject).getData().size() == 2);
        advance(50);
        clickItem(notes.getWindow().getDecorView(), R.id.rv_subject, position);
        return launchNext(notes, NotePdfActivity.class);
    }

    private static String shownPdf(NotePdfActivity pdf) {
        // Null until the activity has loaded a URL into its WebView.
        return shadowOf((WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void readANoteAsPdf() throws Exception {
        // Row 1 is note 7002, which opens without a buy dialog.
        NotePdfActivity pdf = openNote(startToHome("1001"), 1);
        waitUntil("the viewer page", () -> shownPdf(pdf) != null);
        assertEquals("https://www.study.example/pdfjs/web/viewer.html?file="
                + URLEncoder.encode("https://files.edu.example/notes/7002.pdf", "utf-8"), shownPdf(pdf));
        // Opening the note records it for user 1001 on the server under rec_note.
        assertTrue(server.store().related("1001", "rec_note").contains("7002"));
    }

    @Test
    public void noteBuyGateAsksForGoldThenBuys() {
        HomeActivity home = startToHome("1001");
        NotePdfActivity pdf = openNote(home, 0);
        // Row 0 is note 7001, whose price of 20 gold brings up the buy dialog.
        waitUntil("the buy dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog buy = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("该笔记需要 20 金币，是否购买？", ((TextView) buy.findViewById(R.id.tv_message)).getText().toString());
        click(buy.findViewById(R.id.btn_save));
        // The recharge dialog counts only once a dialog other than the buy dialog shows a btn_save
        // button.
        waitUntil("the recharge dialog", () -> ShadowDialog.getLatestDialog() != buy
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_save) != null);
        Dialog recharge = ShadowDialog.getLatestDialog();
        click(recharge.findViewById(R.id.btn_save));
        launchNext(pdf, MyWalletActivity.class);
        // Going to the wallet closes the PDF screen; nothing is bought and no viewer URL is
        // loaded.
        assertTrue(pdf.isFinishing());
        assertTrue(server.store().related("1001", "bought_note").isEmpty());
        assertEquals(null, shownPdf(pdf));

        // With 25 gold credited and the price of 20 paid, 5 gold is left, as asserted below.
        server.store().creditGold("1001", 25);
        NotePdfActivity again = openNote(home, 0);
        // The old buy dialog is still the latest until the new screen shows its own, so the wait
        // excludes it.
        waitUntil("the buy dialog", () -> ShadowDialog.getLatestDialog() != buy && ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        waitUntil("the bought note", () -> shownPdf(again) != null);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The file URL sits URL-encoded in the viewer's query, so the encoded path is matched at
        // its end.
        assertTrue(shownPdf(again).endsWith(URLEncoder.encode("notes/7001.pdf")));
        assertEquals(5, server.store().gold("1001"));
        assertTrue(server.store().related("1001", "bought_note").contains("7001"));
    }

    @Test
    public void recentStudyListsReadPointsAndNotes() throws Exception {
        // The token is stored before the app starts, and the reads below use it.
        signIn("1001");
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // Reads a knowledge point and a note straight over HTTP, so the server lists them as this
        // user's recent study.
        for (String read : new String[]{"learn/pins/1-1/kpoints/112", "learn/notes/7002"}) {
            http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/api/app/" + read)
                    .header("X-Coursemo-Token", Global.token).build()).execute().close();
        }
        HomeActivity home = startToHome();
        // The recent-study entry lives on the Me tab, which is opened first.
        click(home.findViewById(R.id.rl_my));
        click(home.findViewById(R.id.rl_recent));
        RecentStudyActivity recent = launchNext(home, RecentStudyActivity.class);
        View root = recent.getWindow().getDecorView();
        waitUntil("the recent knowledge points", () -> texts(root).contains("Functions"));
        // The notes tab of the recent screen lists the note read above.
        click(recent.findViewById(R.id.rb_notes));
        waitUntil("the recent notes", () -> texts(root).contains("Integration techniques"));
    }

    @Test
    public void syllabusFromTheStudyPage() throws Exception {
        HomeActivity home = startToHome("1001");
        // Calls the bridge as the page's script would, which must start KnowledgeActivity.
        studyPage(home).goKnowledge("1", "1", 0, "Mathematics");
        KnowledgeActivity syllabus = launchNext(home, KnowledgeActivity.class);
        TextView total = syllabus.findViewById(R.id.tv_total);
        // The total text changes once the units have loaded.
        waitUntil("the units", () -> "共2章".equals(total.getText().toString()));
        ExpandableListView tree = syllabus.findViewById(R.id.itv_knowledge);
        advance(50);
        assertEquals("Pure Mathematics 1", ((TextView) tree.getChildAt(0).findViewById(R.id.group_name)).getText().toString());

        // relate is private on Store and is reached through reflection; topic 112 is made a
        // favourite before the group is expanded.
        java.lang.reflect.Method relate = Store.class.getDeclaredMethod("relate", String.class, String.class, String.class, boolean.class);
        relate.setAccessible(true);
        relate.invoke(server.store(), "1001", "fav_topic", "112", true);
        // Expanding group 0 puts its children at flat positions 1 and 2; position 2 is topic 112.
        tree.performItemClick(tree.getChildAt(0), 0, tree.getItemIdAtPosition(0));
        advance(50);
        View functions = tree.getChildAt(2);
        waitUntil("the favourite star", () -> functions.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        // Only the favourite topic shows the star; its sibling at position 1 does not.
        assertEquals(View.GONE, tree.getChildAt(1).findViewById(R.id.iv_right).getVisibility());

        tree.performItemClick(functions, 2, tree.getItemIdAtPosition(2));
        Intent topic = started(syllabus, StudyUnitKnowledgeActivity.class);
        // The child click passes the topic id as an int and the pin id as a string.
        assertEquals(112, topic.getIntExtra("topic_id", 0));
        assertEquals("1-1", topic.getStringExtra("PIN_ID"));
        // The exercise button in the group header opens the exercise screen for unit 11.
        click(tree.getChildAt(0).findViewById(R.id.rl_exercise));
        assertEquals("11", started(syllabus, StudyUnitExerciseActivity_bak.class).getStringExtra("unit_id"));
    }
}
