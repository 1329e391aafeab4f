/*
 * Exercises the Study tab and the screens it hands off to, along with the past-paper search,
 * knowledge points, two unit-practice screens and the native question bank, all against the test
 * server and its store. The web pages' side is played by calling the bridge objects directly.
 * Screens with no opener in the app are launched with the intent extras or the Global.subject
 * their opener would set. Helpers lay lists out at 1080 by 6000 so rows are bound, tap lists that
 * react to touches instead of clicks, and read the resource ids that backgrounds and icons were
 * created from, so marking colours and favourite states can be compared.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.prisavan.alevel.activity.AePastpaperActivity;
import com.prisavan.alevel.activity.HandoutActivity;
import com.prisavan.alevel.activity.NotePdfActivity;
import com.prisavan.alevel.activity.NotesActivity;
import com.prisavan.alevel.activity.PastpaperActivity;
import com.prisavan.alevel.activity.RecentStudyActivity;
import com.prisavan.alevel.activity.StudyActivity;
import com.prisavan.alevel.activity.TeacherCourseDetailActivity;
import com.prisavan.alevel.activity.me.RechargeActivity;
import com.prisavan.alevel.fragment.SearchPastPaperFragment;
import com.prisavan.alevel.fragment.StudyFragment;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.SearchActivity;
import com.prisavan.alevel.ui.activity.StudyQuestionBankActivity;
import com.prisavan.alevel.ui.activity.StudyUnitExerciseActivity;
import com.prisavan.alevel.ui.activity.StudyUnitExerciseActivity_bak;
import com.prisavan.alevel.ui.activity.StudyUnitKnowledgeActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.widget.BuyAePromptDialog;
import com.prisavan.alevel.widget.BuyPromptDialog;
import com.prisavan.alevel.widget.CustomDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Study tab, its hand-offs, past papers, knowledge points, unit practice and the question bank. */
public class StudyTest extends AppTestBase {

    /** Home -> Study tab; returns the page's "Study" bridge (the page's part is played by the test). */
    private StudyFragment.WebAppInterface studyTab(HomeActivity home) {
        // rl_study switches home to the Study tab; 100 ms are advanced before the bridge is looked
        // up.
        home.findViewById(R.id.rl_study).performClick();
        advance(100);
        return studyBridge(home);
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webView);
    }

    private static View row(Activity a, int id, int position) {
        return row((RecyclerView) a.findViewById(id), position);
    }

    /** The row at an adapter position, with the list laid out tall enough to hold every row. */
    private static View row(RecyclerView rv, int position) {
        // Without this measure and layout, findViewHolderForAdapterPosition returns null for rows
        // that were never laid out; 6000 pixels is tall enough for the lists used here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row the way a finger does (the lists that take clicks through a touch listener). */
    private static void tap(RecyclerView rv, int position) {
        View row = row(rv, position);
        // The touch lands at the row's centre in list coordinates; for example, a row at top 200
        // with height 150 is touched at y = 275.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart read as a tap to a touch listener; 10 ms are
        // then advanced before the caller checks the result.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(10);
    }

    private static int background(RecyclerView rv, int position) {
        // Robolectric's drawable shadow keeps the resource id it was inflated from, so marking can
        // be compared against R.drawable ids instead of colours.
        return shadowOf(row(rv, position).getBackground()).getCreatedFromResId();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Nothing in the app opens the native question bank: the test plays its opener, which starts
     * it with no extras and leaves the subject in Global.subject (which nothing in the app sets).
     */
    private StudyQuestionBankActivity openBank(String uid, String grade, String subject) {
        // A null uid starts home as a guest; otherwise that user is signed in first.
        HomeActivity home = uid == null ? startToHome() : startToHome(uid);
        // The bank's filters come from Global.skillsFilter, so its pins must be loaded before the
        // launch.
        waitUntil("filters", () -> !Global.skillsFilter.exercises.pins.isEmpty());
        SubjectsInfo pin = new SubjectsInfo();
        pin.grade_id = grade;
        pin.id = subject;
        // pin_id joins grade and subject with a dash; grade "1" and subject "1" give "1-1", the
        // key later found in bought_pin.
        pin.pin_id = grade + "-" + subject;
        Global.subject = pin;
        return launch(StudyQuestionBankActivity.class, new Intent(home, StudyQuestionBankActivity.class));
    }

    private static RecyclerView questions(StudyQuestionBankActivity bank) {
        // The dropdown menu's third child is its content frame, and the frame's first child is the
        // question list; this lookup depends on that child order.
        ViewGroup content = (ViewGroup) ((ViewGroup) bank.findViewById(R.id.dropDownMenu)).getChildAt(2);
        return (RecyclerView) content.getChildAt(0);
    }

    /** The option list of the question at position. */
    private static RecyclerView options(RecyclerView questions, int position) {
        return row(questions, position).findViewById(R.id.rv_practice);
    }

    @Test
    public void studyTabLoadsWithTokenAndItsBridgeHandsOff() throws Exception {
        HomeActivity home = startToHome("1001");
        StudyFragment.WebAppInterface page = studyTab(home);
        StudyFragment tab = fragment(home, StudyFragment.class);
        // The tab's page URL carries the current Global.token as its token parameter.
        assertEquals("https://learn.example/android/pages/study/study_home2?token=" + Global.token,
                shadowOf((WebView) tab.getView().findViewById(R.id.webView)).getLastLoadedUrl());

        // For this user, both login() and needBuy() start LoginActivity.
        page.login();
        launchNext(home, LoginActivity.class);
        page.needBuy();
        launchNext(home, LoginActivity.class);
        // the page calls in on the WebView's bridge thread
        Thread bridge = new Thread(() -> page.doAction("1", "1", 0, "words"));
        // The thread is joined before time is advanced, so the call has finished before the alert
        // is looked for.
        bridge.start();
        bridge.join();
        advance(100);
        assertEquals("打开小程序失败，您未安装微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // goPastpaper passes its number as the directory page's id parameter, so 7 gives id=7.
        page.goPastpaper(7);
        PastpaperActivity paper = launchNext(home, PastpaperActivity.class);
        assertEquals("https://learn.example/android/pages/pastpaperdir/pastpaperdir?id=7", shadowOf(web(paper)).getLastLoadedUrl());
    }

    @Test
    public void handOffsOpenQuestionBankHandoutsAndNotes() {
        HomeActivity home = startToHome("1001");
        StudyFragment.WebAppInterface page = studyTab(home);

        // The three arguments of goQuestionBank fill id, grade and subject in that order.
        page.goQuestionBank("3", "1", "1");
        StudyActivity bank = launchNext(home, StudyActivity.class);
        assertEquals("https://learn.example/android/pages/question/questionbank2?id=3&grade=1&subject=1", shadowOf(web(bank)).getLastLoadedUrl());

        page.goHandout("1", "1", "Maths handouts");
        HandoutActivity handouts = launchNext(home, HandoutActivity.class);
        // The handout list holds two units; clicking rl_left on the second starts WebViewActivity
        // only after a server reply, so the next started activity is awaited.
        waitUntil("units", () -> ((RecyclerView) handouts.findViewById(R.id.rv_subject)).getAdapter().getItemCount() == 2);
        assertTrue(texts(row(handouts, R.id.rv_subject, 1)).contains("Pure Mathematics 2"));
        row(handouts, R.id.rv_subject, 1).findViewById(R.id.rl_left).performClick();
        waitUntil("handout pdf", () -> shadowOf(handouts).peekNextStartedActivity() != null);
        WebViewActivity pdf = launchNext(handouts, WebViewActivity.class);
        // The PDF's address is percent-encoded as the viewer's file parameter: ':' becomes %3A and
        // '/' becomes %2F.
        assertEquals("https://www.study.example/pdfjs/web/viewer.html?file=https%3A%2F%2Ffiles.edu.example%2Fhandouts%2F12.pdf",
                shadowOf(web(pdf)).getLastLoadedUrl());

        // With "notes" as its last argument, doAction opens NotesActivity, while "words" earlier
        // ended in the alert.
        page.doAction("1", "1", 0, "notes");
        NotesActivity notes = launchNext(home, NotesActivity.class);
        waitUntil("notes", () -> ((RecyclerView) notes.findViewById(R.id.rv_subject)).getAdapter().getItemCount() == 2);
        row(notes, R.id.rv_subject, 1).findViewById(R.id.rl_left).performClick();
        NotePdfActivity note = launchNext(notes, NotePdfActivity.class);
        waitUntil("note pdf", () -> shadowOf(web(note)).getLastLoadedUrl() != null);
        assertEquals("https://www.study.example/pdfjs/web/viewer.html?file=https%3A%2F%2Ffiles.edu.example%2Fnotes%2F7002.pdf",
                shadowOf(web(note)).getLastLoadedUrl());
    }

    @Test
    public void pastPaperFromSearchShowsInThePdfViewer() {
        HomeActivity home = startToHome("1001");
        advance(500);
        home.findViewById(R.id.rb_pastpaper).performClick();
        SearchActivity search = launchNext(home, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("9709 June");
        // IME_ACTION_SEARCH plays the keyboard's search key, which starts the search for the typed
        // text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = fragment(search, SearchPastPaperFragment.class).getView().findViewById(R.id.rv_subject);
        waitUntil("past paper hits", () -> hits.getAdapter().getItemCount() == 1);
        row(hits, 0).performClick();
        AePastpaperActivity paper = launchNext(search, AePastpaperActivity.class);
        waitUntil("pdf", () -> shadowOf(web(paper)).getLastLoadedUrl() != null);
        // The viewer URL gains a fragment that opens page 1 and searches for the key, with its
        // space encoded as %20.
        assertEquals("https://www.study.example/pdfjs/web/viewer.html?file=https%3A%2F%2Ffiles.edu.example%2Fpastpapers%2F9709_s21_qp_12.pdf"
                + "#page=1&search=9709%20June", shadowOf(web(paper)).getLastLoadedUrl());
    }

    @Test
    public void readAKnowledgePointAndFavouriteIt() throws Exception {
        // read before (the server's learn record), so it is in Me -> recent study
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/app/learn/pins/1-1/kpoints/112")
                .header("X-Coursemo-Token", server.store().tokenFor("1001")).build()).execute().close();
        HomeActivity home = startToHome("1001");
        home.findViewById(R.id.rl_my).performClick();
        home.findViewById(R.id.rl_recent).performClick();
        RecentStudyActivity recent = launchNext(home, RecentStudyActivity.class);
        // The list of read points is in the recent screen's first fragment.
        RecyclerView read = recent.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_subject);
        waitUntil("recent points", () -> ((BaseQuickAdapter<?, ?>) read.getAdapter()).getData().size() == 1);
        row(read, 0).findViewById(R.id.rl_left).performClick();

        StudyUnitKnowledgeActivity point = launchNext(recent, StudyUnitKnowledgeActivity.class);
        waitUntil("the point's page", () -> shadowOf(web(point)).getLastLoadedUrl() != null);
        // The point's page URL and title come from the server's record for knowledge point 112.
        assertEquals("https://www.edu.example/kp/112", shadowOf(web(point)).getLastLoadedUrl());
        assertEquals("Functions", ((TextView) point.findViewById(R.id.tv_topbar_title)).getText().toString());
        ImageView star = point.findViewById(R.id.btn_right);
        // The star starts as fav_normal; each click changes it only after the server replies, so
        // the icon is awaited, and the fav_topic relation follows each change.
        assertEquals(R.mipmap.fav_normal, icon(star));

        star.performClick();
        waitUntil("favourite", () -> icon(star) == R.mipmap.fav_pressed);
        assertTrue(server.store().related("1001", "fav_topic").contains("112"));
        star.performClick();
        waitUntil("unfavourite", () -> icon(star) == R.mipmap.fav_normal);
        assertFalse(server.store().related("1001", "fav_topic").contains("112"));
    }

    /** Started with the extra that the syllabus's exercise button puts (KnowledgeActivity). */
    @Test
    public void practiseAUnitMarksOnTheDeviceFavouritesAndSubmits() {
        signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyUnitExerciseActivity_bak.class);
        intent.putExtra("unit_id", "11");
        StudyUnitExerciseActivity_bak practice = launch(StudyUnitExerciseActivity_bak.class, intent);
        TextView count = practice.findViewById(R.id.numtip);
        // numtip shows position over total, so "1/4" is the first of four questions.
        waitUntil("first question", () -> "1/4".equals(count.getText().toString()));
        RecyclerView options = practice.findViewById(R.id.optionlist);
        tap(options, 1);
        // Row 1, option A, is a wrong pick and gets the error border; row 2, option B, is the
        // right answer and gets the correct border. The marking is done on the device.
        assertEquals(R.drawable.border_option_error, background(options, 1));
        assertEquals(R.drawable.border_option_correct, background(options, 2));
        // Row 5 follows the options and holds the explanation, which shows answer B.
        View explain = row(options, 5);
        assertTrue(explain.findViewById(R.id.rl_explain).isShown());
        assertEquals("B", ((TextView) explain.findViewById(R.id.tv_question_answer)).getText().toString());
        assertTrue(texts(explain).toString().contains("(x − 2)(x − 3)"));

        CheckBox fav = practice.findViewById(R.id.favbrn);
        fav.performClick();
        // The favourite is stored on the server under question id 501.
        waitUntil("favourite stored", () -> server.store().related("1001", "fav_exercise").contains("501"));

        practice.findViewById(R.id.btn_next).performClick();
        waitUntil("second question", () -> "2/4".equals(count.getText().toString()));
        // Moving on clears the favourite box, because question 2 has not been favourited.
        assertFalse(fav.isChecked());
        tap(options, 1);
        // On question 2, row 1 (option A) is the right answer.
        assertEquals(R.drawable.border_option_correct, background(options, 1));

        practice.findViewById(R.id.tv_submit).performClick();
        waitUntil("submission", () -> server.store().all("submissions").size() == 1);
        JsonObject sub = server.store().all("submissions").get(0);
        assertEquals("11", sub.get("exam_id").getAsString());
        // The picked option is what gets submitted, not the right one: 501 was answered A although
        // its answer is B.
        assertEquals("A", sub.getAsJsonObject("answers").getAsJsonObject("501").get("answer_option").getAsString());
        assertEquals("A", sub.getAsJsonObject("answers").getAsJsonObject("502").get("answer_option").getAsString());
    }

    /** The paged twin of the unit practice (nothing opens it): answers picked in its pages are submitted. */
    @Test
    public void unitPracticePagesSubmitTheirAnswers() {
        signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyUnitExerciseActivity.class);
        intent.putExtra("unit_id", "11");
        StudyUnitExerciseActivity practice = launch(StudyUnitExerciseActivity.class, intent);
        ViewPager pages = practice.findViewById(R.id.vp_exercise);
        // The pager is awaited until its adapter exists and holds 4 pages, one for each question.
        waitUntil("pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        RecyclerView first = practice.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_question);
        waitUntil("first question", () -> first.getAdapter().getItemCount() == 6);
        // On this page, row 2 is option B, the right answer for 501.
        row(first, 2).performClick();
        assertEquals(R.drawable.border_option_correct, background(first, 2));

        practice.findViewById(R.id.tv_submit).performClick();
        waitUntil("submission", () -> server.store().all("submissions").size() == 1);
        JsonObject sub = server.store().all("submissions").get(0);
        // Only the answered question appears in answers; the three pages left unanswered send
        // nothing.
        assertEquals("[501]", sub.getAsJsonObject("answers").keySet().toString());
        assertEquals("B", sub.getAsJsonObject("answers").getAsJsonObject("501").get("answer_option").getAsString());
    }

    @Test
    public void questionBankFiltersMarksAndSellsTheExplanations() {
        StudyQuestionBankActivity bank = openBank("1001", "1", "1");
        RecyclerView list = questions(bank);
        // With no filter, unit 1 holds 4 questions.
        waitUntil("unit 1 questions", () -> list.getAdapter().getItemCount() == 4);

        // filter: topic "Functions" of the first unit
        ViewGroup menu = (ViewGroup) bank.findViewById(R.id.dropDownMenu);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        // The third tab opens the topic filter, whose list is found by position in the content
        // frame; item 1 is the topic Functions.
        tabs.getChildAt(2).performClick();
        ListView topics = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(1);
        topics.performItemClick(null, 1, 1);
        assertEquals("Functions", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The Functions topic narrows the list from 4 questions to 2.
        waitUntil("topic questions", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 0)).toString().contains("f⁻¹(5)"));

        // marking on the device: 503's answer is C (row 3); B is picked
        row(options(list, 0), 2).performClick();
        // Row 2 (B) gets the error border and row 3 (C), the right answer, gets the correct
        // border.
        assertEquals(R.drawable.border_option_error, background(options(list, 0), 2));
        assertEquals(R.drawable.border_option_correct, background(options(list, 0), 3));

        // the explanation is sold with the subject: 40302 offers it, the gold pays for it
        server.store().creditGold("1001", 200);
        // Before the subject is bought, clicking the explanation row opens a buy dialog instead of
        // the explanation.
        row(options(list, 0), 5).performClick();
        waitUntil("buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyPromptDialog);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("200 金币", ((TextView) buy.findViewById(R.id.tv_title_mid)).getText().toString());
        buy.findViewById(R.id.btn_buy).performClick();
        waitUntil("bought", () -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, the list reloads with the same 2 topic questions.
        waitUntil("reloaded", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(0, server.store().gold("1001"));
        assertTrue(server.store().related("1001", "bought_pin").contains("1-1"));
        // With the subject bought, picking an option on the second question shows its explanation
        // with answer B.
        row(options(list, 1), 2).performClick();
        View explain = row(options(list, 1), 5);
        assertTrue(explain.findViewById(R.id.rl_explain).isShown());
        assertEquals("B", ((TextView) explain.findViewById(R.id.tv_question_answer)).getText().toString());
        assertTrue(texts(explain).toString().contains("x² + 1 ≥ 1"));
    }

    @Test
    public void questionBankBuyGateNeedsGoldOrSendsPromotedSubjectsToTheConsultant() {
        StudyQuestionBankActivity bank = openBank("1001", "1", "1");
        RecyclerView list = questions(bank);
        waitUntil("questions", () -> list.getAdapter().getItemCount() == 4);
        // no gold: 40301 offers the recharge screen, nothing is bought
        row(options(list, 1), 5).performClick();
        waitUntil("buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyPromptDialog);
        // With no gold, buying opens a CustomDialog, and its save button starts RechargeActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy).performClick();
        waitUntil("recharge dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        launchNext(bank, RechargeActivity.class);
        assertTrue(server.store().related("1001", "bought_pin").isEmpty());
        assertEquals(0, server.store().gold("1001"));

        // a promoted subject (40303) is sold by the consultants
        Global.subject.grade_id = "1";
        Global.subject.id = "2";
        Global.subject.pin_id = "1-2";
        StudyQuestionBankActivity physics = launch(StudyQuestionBankActivity.class, new Intent(bank, StudyQuestionBankActivity.class));
        RecyclerView list2 = questions(physics);
        waitUntil("physics questions", () -> list2.getAdapter().getItemCount() == 2);
        row(options(list2, 0), 5).performClick();
        waitUntil("promotion", () -> ShadowDialog.getLatestDialog() instanceof BuyAePromptDialog);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertEquals("Physics question bank", ((TextView) promo.findViewById(R.id.tv_title_left)).getText().toString());
        assertEquals("https://www.edu.example/buy/physics", ((TextView) promo.findViewById(R.id.tv_title_url)).getText().toString());
        promo.findViewById(R.id.action_chat).performClick();
        Intent chat = shadowOf(physics).getNextStartedActivity();
        assertEquals(TeacherCourseDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The consultant page URL carries the user's token appended at its end.
        assertTrue(chat.getStringExtra(TeacherCourseDetailActivity.EXTRA_URL).endsWith("&token=" + Global.token));
    }

    @Test
    public void questionBankPagesByFiveAndSendsAGuestToLogIn() throws Exception {
        // The store's private insert method is reached by reflection to add three more exercises
        // to pin 1-1, unit 11, topic 111, taking the bank from 4 questions to 7.
        java.lang.reflect.Method insert = server.store().getClass().getDeclaredMethod("insert", String.class, JsonObject.class);
        insert.setAccessible(true);
        for (int i = 0; i < 3; i++) {
            JsonObject e = new JsonObject();
            for (String[] kv : new String[][]{{"pin_id", "1-1"}, {"unit_id", "11"}, {"topic_id", "111"}, {"title", "Extra " + i}, {"answer_option", "A"}}) {
                e.addProperty(kv[0], kv[1]);
            }
            e.addProperty("type", 1);
            e.add("options", new com.google.gson.JsonArray());
            insert.invoke(server.store(), "exercises", e);
        }
        StudyQuestionBankActivity bank = openBank(null, "1", "1");
        RecyclerView list = questions(bank);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Pages hold 5 questions; binding position 5, just past the 5 loaded items, makes the list
        // ask for the next page, which adds the last 2 for a total of 7.
        waitUntil("page 1", () -> adapter.getData().size() == 5);
        row(list, 5);
        waitUntil("page 2", () -> adapter.getData().size() == 7);
        // An item count equal to the 7 data items means no load-more row is left after the last
        // page.
        assertEquals("no more pages", 7, adapter.getItemCount());
        // Question numbers count from 1: position 6 shows "7.".
        assertEquals("7.", ((TextView) row(options(list, 6), 0).findViewById(R.id.tv_question_id)).getText().toString());

        // For a guest, the explanation row leads to LoginActivity instead of a buy dialog.
        row(options(list, 1), 5).performClick();
        waitUntil("login", () -> shadowOf(bank).peekNextStartedActivity() != null);
        launchNext(bank, LoginActivity.class);
    }
}
