/*
 * Robolectric tests for the question-and-answer screens: the square fragment and activity,
 * question detail, answering, asking, my-questions and reporting. They run against the test server
 * from AppTestBase and check both what the views show and what server.store() holds afterwards.
 * Each test starts at home through startToHome, signed in or not, clicks real views, and lets
 * asynchronous loads and countdown timers run through waitUntil and advance. The helpers at the
 * end read question and answer ids from BaseQuickAdapter data, force a RecyclerView to bind a
 * chosen row, drive wheel pickers with synthetic touches, and feed a picked image back through a
 * result intent. Squares kept in a list are unregistered from the default EventBus after every
 * test.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.prisavan.alevel.activity.CommonWebActivity;
import com.prisavan.alevel.fragment.HotAnswerFragment;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.hotanswer.activity.AtFollowingsActivity;
import com.prisavan.alevel.ui.hotanswer.activity.GradeSubjectActivity;
import com.prisavan.alevel.ui.hotanswer.activity.HotAnswerActivity;
import com.prisavan.alevel.ui.hotanswer.activity.MyQuestionMoreActivity;
import com.prisavan.alevel.ui.hotanswer.activity.MyTiwenActivity;
import com.prisavan.alevel.ui.hotanswer.activity.PhotoQuestionActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.bean.Answer;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.ui.hotanswer.fragment.MyQuestionFragment;
import com.prisavan.alevel.widget.CustomDialog;
import com.prisavan.alevel.widget.SideBar;
import com.prisavan.alevel.widget.wheel.WheelView;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yyydjk.library.DropDownMenu;
import com.zjh.mylibrary.imagePager.BigImagePagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The Q&A square, question detail, answers, asking, my questions, reports. */
public class QaTest extends AppTestBase {

    /** Filtered squares, which would go on answering later tests' "new question" events. */
    private final List<Object> filtered = new ArrayList<>();

    /**
     * Runs after every test. Only squares a test added to the list are unregistered; squares
     * opened through square(home) are never added, so they are not unregistered here.
     */
    @After
    public void closeFilteredSquares() {
        for (Object square : filtered) EventBus.getDefault().unregister(square);
    }

    /**
     * Covers paging, the reward countdown, opening an image, and the grade, subject and status
     * filters of the square fragment, with the user signed out.
     */
    @Test
    public void squareFiltersPagesCountsDownAndOpensImages() throws Exception {
        HomeActivity home = startToHome();
        home.findViewById(R.id.rl_contact).performClick();
        advance(100);
        HotAnswerFragment square = fragment(home, HotAnswerFragment.class);
        filtered.add(square);
        RecyclerView list = square.getView().findViewById(R.id.rv_questions);
        // The seeded store gives a first page of six. After five more questions are posted as user
        // 1002 there are eleven, so the refresh fills a page of ten and one question is left for
        // the next page.
        waitUntil("a short first page", () -> ids(list).size() == 6);
        for (int i = 0; i < 5; i++) api("1002", "questions", "{\"title\":\"AP physics " + i + "\",\"grade_id\":3,\"subject_id\":20}");
        square.onRefresh();
        waitUntil("the first page", () -> ids(list).size() == 10);
        // Binding the last of the ten rows, without clicking it, is enough to make the list fetch
        // the next page.
        row(list, 9);
        waitUntil("the second page", () -> ids(list).size() == 11);
        // The five new questions hold positions 0 to 4, and the six seeded questions follow in the
        // order the server returns them.
        assertEquals(List.of("2004", "2001", "2002", "2003", "2005", "2006"), ids(list).subList(5, 11));

        // Position 6 holds question 2001, going by the order asserted above.
        View row = row(list, 6);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title, title.contains("10") && title.contains("How do I integrate"));
        TextView left = row.findViewById(R.id.tv_time_cooldown);
        // After one tick the countdown must read between 00:49 and 00:50, which leaves room for
        // the time the test itself has used.
        advance(1000);
        assertTrue(left.getText().toString(), left.getText().toString().matches("00:(49|50):\\d\\d"));

        ((android.view.ViewGroup) row.findViewById(R.id.multiImagView)).getChildAt(0).performClick();
        // Tapping the first thumbnail opens the big image pager with that question's single image
        // path.
        BigImagePagerActivity pager = launchNext(home, BigImagePagerActivity.class);
        assertEquals(List.of("/questions/2001-1.png"), pager.getIntent().getStringArrayListExtra(BigImagePagerActivity.INTENT_IMGURLS));

        // grade ALEVEL, then its subject Physics, then status "paid"
        square.getView().findViewById(R.id.rl_filter_grade).performClick();
        // Row 2 of the grade popup is ALEVEL, as the grade label asserted below confirms.
        row(popupList(), 2).performClick();
        waitUntil("ALEVEL questions", () -> ids(list).equals(List.of("2001", "2002", "2005", "2006")));
        advance(1000);
        // Question 2001 shows a running countdown. The next row, 2002, keeps its countdown
        // INVISIBLE, so the view still takes its space.
        assertTrue(row(list, 0).findViewById(R.id.tv_time_cooldown).isShown());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_time_cooldown)).getText().toString().startsWith("00:4"));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tv_time_cooldown).getVisibility());
        assertEquals("ALEVEL", ((TextView) square.getView().findViewById(R.id.tv_grade)).getText().toString());
        // Row 2 of the subject strip narrows ALEVEL down to 2002 and 2006.
        row(square.getView().findViewById(R.id.rv_subject), 2).performClick();
        waitUntil("ALEVEL physics questions", () -> ids(list).equals(List.of("2002", "2006")));
        advance(100);
        // Row 1 is now question 2006, whose mention marker is shown.
        assertTrue(row(list, 1).findViewById(R.id.ll_ated).isShown());
        square.getView().findViewById(R.id.rl_filter_grade).performClick();
        // Row 0 of the grade popup clears the grade, and the list reloads a first page of ten.
        row(popupList(), 0).performClick();
        waitUntil("all grades again", () -> ids(list).size() == 10);
        square.getView().findViewById(R.id.rl_filter_statue).performClick();
        // Row 4 of the status popup selects paid questions. The result includes 2001, which is not
        // among the physics ids, so clearing the grade also cleared the subject chosen under it.
        row(popupList(), 4).performClick();
        waitUntil("paid questions", () -> ids(list).equals(List.of("2004", "2001")));
    }

    /**
     * Runs the same filtering through the standalone square activity's DropDownMenu instead of the
     * fragment's popups.
     */
    @Test
    public void squareScreenFiltersWithItsDropDownMenus() {
        startToHome();
        // Waits until the grade list has loaded into Global, so the menus can show it when the
        // activity builds them.
        waitUntil("the question filters", () -> Global.skillsFilter.questions.grades.size() == 4);
        HotAnswerActivity square = launch(HotAnswerActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotAnswerActivity.class));
        filtered.add(square);
        RecyclerView list = square.getRecyclerView();
        waitUntil("the questions", () -> ids(list).size() == 6);
        // The menu's ListViews are collected in view-tree order, so index 0 is grade, 1 is subject
        // and 2 is status, as the item clicks below rely on.
        View menu = first(square.getWindow().getDecorView(), v -> v instanceof DropDownMenu);
        List<ListView> menus = new ArrayList<>();
        for (View v : all(menu)) if (v instanceof ListView) menus.add((ListView) v);
        tapText(menu, square.getString(R.string.grade));
        // In this menu ALEVEL is at position 1, while in the fragment's popup it is row 2.
        menus.get(0).performItemClick(null, 1, 1);
        waitUntil("ALEVEL questions", () -> ids(list).equals(List.of("2001", "2002", "2005", "2006")));
        tapText(menu, square.getString(R.string.subject));
        menus.get(1).performItemClick(null, 2, 2);
        waitUntil("ALEVEL physics questions", () -> ids(list).equals(List.of("2002", "2006")));
        tapText(menu, square.getString(R.string.hot_answer_status));
        // Status position 3 keeps only unanswered questions, which leaves 2006 out of 2002 and
        // 2006.
        menus.get(2).performItemClick(null, 3, 3);
        waitUntil("unanswered ALEVEL physics questions", () -> ids(list).equals(List.of("2006")));
        // After each choice the menu's tab titles show the chosen values in place of the headings.
        assertTrue(texts(menu).toString(), texts(menu).containsAll(List.of("ALEVEL", "物理", "等待回答")));
        row(list, 0).performClick();
        // Tapping a row opens the detail page with the question id in the "question_id" extra.
        assertEquals("2006", launchNext(square, QuestionDetailActivity.class).getIntent().getStringExtra("question_id"));
    }

    /**
     * Likes and favourites a question from its list row, then undoes both from the detail header.
     */
    @Test
    public void likeAndFavouriteAQuestionInListAndDetail() {
        HomeActivity home = startToHome();
        RecyclerView list = square(home);
        // While signed out, the favourite tap sends the user to login, and the store records
        // nothing.
        row(list, 1).findViewById(R.id.ll_fav).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.store().related("1001", "fav_question").isEmpty());

        signIn("1001");
        // The row is fetched again after signing in so the clicks go to the view holder that is
        // currently bound.
        View row = row(list, 1);
        row.findViewById(R.id.ll_fav).performClick();
        row.findViewById(R.id.ll_zan).performClick();
        waitUntil("favourite and like stored", () -> server.store().related("1001", "fav_question").contains("2001")
                && server.store().related("1001", "zan_question").contains("2001"));
        assertTrue(row.findViewById(R.id.zanbtn).isSelected());
        // Rebinding row 1 picks up the refreshed favourite count of 1.
        row = row(list, 1);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_fav_num)).getText().toString());
        row.performClick();
        QuestionDetailActivity detail = launchNext(home, QuestionDetailActivity.class);
        RecyclerView answers = detail.findViewById(R.id.rv_answer);
        waitUntil("the detail", () -> answers.getAdapter().getItemCount() > 1);
        // Position -1 plus one header gives adapter position 0, which is the header showing the
        // question itself.
        View head = row(answers, -1);
        assertTrue(head.findViewById(R.id.favbtn).isSelected());
        // Each tap in the header toggles the stored relation and the selected state back off.
        head.findViewById(R.id.ll_fav).performClick();
        waitUntil("favourite removed", () -> server.store().related("1001", "fav_question").isEmpty()
                && !head.findViewById(R.id.favbtn).isSelected());
        head.findViewById(R.id.ll_zan).performClick();
        waitUntil("like removed", () -> server.store().related("1001", "zan_question").isEmpty()
                && !head.findViewById(R.id.zanbtn).isSelected());
        // Both counts fall back to 0 once the favourite and the like are removed.
        assertEquals("0", ((TextView) head.findViewById(R.id.tv_fav_num)).getText().toString());
        assertEquals("0", ((TextView) head.findViewById(R.id.tv_zan_num)).getText().toString());
    }

    /**
     * Pages the answer list of 2001 and checks that an adopted answer is listed first for 2002.
     */
    @Test
    public void questionDetailPagesAnswersAndPutsTheAdoptedOneFirst() throws Exception {
        // Five new hints on 2001 plus its two seeded answers make seven. A page holds five, so two
        // are left for a second page.
        for (int i = 0; i < 5; i++) api("1004", "questions/2001/comments", "{\"content\":\"Hint " + i + "\"}");
        // Gives 2002 a newer answer, so the adopted answer's place at the top cannot come from
        // recency.
        api("1001", "questions/2002/comments", "{\"content\":\"Gravity bends its path.\"}");
        HomeActivity home = startToHome();
        RecyclerView list = square(home);
        row(list, 1).performClick();
        QuestionDetailActivity detail = launchNext(home, QuestionDetailActivity.class);
        RecyclerView answers = detail.findViewById(R.id.rv_answer);
        waitUntil("the first five answers", () -> answerIds(answers).size() == 5);
        assertTrue(((TextView) row(answers, -1).findViewById(R.id.tv_title)).getText().toString().endsWith("How do I integrate x·eˣ?"));
        advance(1000);
        String left = ((TextView) row(answers, -1).findViewById(R.id.tv_time_cooldown)).getText().toString();
        assertTrue(left, left.matches("00:(49|50):\\d\\d"));
        // Answers are newest first, so the last hint posted, "Hint 4", comes first.
        assertEquals("Hint 4", ((TextView) row(answers, 0).findViewById(R.id.tv_title)).getText().toString());
        // Binding the fifth answer row loads the older page.
        row(answers, 4);
        waitUntil("the older answers", () -> answerIds(answers).size() == 7);
        // The two seeded answers come last, 2102 above 2101.
        assertEquals(List.of("2102", "2101"), answerIds(answers).subList(5, 7));

        row(list, 2).performClick();
        QuestionDetailActivity adopted = launchNext(home, QuestionDetailActivity.class);
        RecyclerView answers2 = adopted.findViewById(R.id.rv_answer);
        waitUntil("both answers", () -> answerIds(answers2).size() == 2);
        // The adopted answer 2103 leads even though the answer just posted by 1001 is newer.
        assertEquals("2103", answerIds(answers2).get(0));
        assertEquals(adopted.getString(R.string.adopted), ((TextView) row(answers2, 0).findViewById(R.id.tv_adopt)).getText().toString());
        // Once a question has an adopted answer, the other answers show no adopt control.
        assertEquals(View.GONE, row(answers2, 1).findViewById(R.id.ll_adopt).getVisibility());
    }

    /**
     * User 1001 answers question 2001 with text and one picked photo.
     */
    @Test
    public void answerWithTextAndAPhoto() throws Exception {
        HomeActivity home = startToHome("1001");
        RecyclerView list = square(home);
        // Waits for the upload address from the config, which must be loaded before the photo is
        // submitted.
        waitUntil("config with the upload address", () -> Global.configs.upload_api_url != null);
        row(list, 1).performClick();
        QuestionDetailActivity detail = launchNext(home, QuestionDetailActivity.class);
        RecyclerView answers = detail.findViewById(R.id.rv_answer);
        waitUntil("the two answers", () -> answerIds(answers).size() == 2);
        // A signed-in user who did not ask the question sees the not-adopted label, not an adopt
        // action.
        assertEquals(detail.getString(R.string.noadopt), ((TextView) row(answers, 0).findViewById(R.id.tv_adopt)).getText().toString());

        detail.findViewById(R.id.write_comment_layout).performClick();
        // Submitting the empty dialog only shows the incomplete-input toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        advance(10);
        detail.findViewById(R.id.write_comment_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.commentEdit)).setText("Parts twice gives the same answer.");
        GridView photos = dialog.findViewById(R.id.takephoto);
        pickPhoto(detail, () -> photos.getAdapter().getView(0, null, photos).performClick());
        // After picking a photo the grid holds two cells.
        assertEquals(2, photos.getAdapter().getCount());
        dialog.findViewById(R.id.tv_submit).performClick();

        // The two seeded answers plus the new one make three, and because the list is oldest first
        // the new one is at index 2.
        waitUntil("the answer stored", () -> answersOf("2001").size() == 3);
        JsonObject stored = answersOf("2001").get(2);
        assertEquals("1001", stored.get("uid").getAsString());
        assertEquals("Parts twice gives the same answer.", stored.get("content").getAsString());
        String img = stored.getAsJsonArray("img_urls").get(0).getAsString();
        // The stored image path must point to a file the server received.
        assertTrue(img, server.store().file(img) != null);
        waitUntil("the new answer listed once", () -> answerIds(answers).size() == 3);
        // Half a second later the count must still be three, so the new answer is not listed
        // twice.
        advance(500);
        assertEquals(3, answerIds(answers).size());
        // The new answer is shown at the top of the list.
        assertEquals(stored.get("id").getAsString(), answerIds(answers).get(0));
    }

    /**
     * User 1005, who asked 2001, likes one answer and adopts the other, and the author of the
     * adopted answer is paid.
     */
    @Test
    public void askerAdoptsOneAnswerOnceAndLikesAnother() {
        HomeActivity home = startToHome("1005");
        // The detail page is opened only after the profile id is 1005, because whether adopt
        // actions appear depends on the viewer being the asker.
        waitUntil("the asker's profile", () -> "1005".equals(Global.userInfo.id));
        RecyclerView list = square(home);
        row(list, 1).performClick();
        QuestionDetailActivity detail = launchNext(home, QuestionDetailActivity.class);
        RecyclerView answers = detail.findViewById(R.id.rv_answer);
        waitUntil("the two answers", () -> answerIds(answers).size() == 2);
        assertEquals(List.of("2102", "2101"), answerIds(answers));
        assertEquals(detail.getString(R.string.adopt), ((TextView) row(answers, 1).findViewById(R.id.tv_adopt)).getText().toString());

        // The like on answer 2102 is stored as a "zan_comment" relation and shown as a count of 1.
        row(answers, 0).findViewById(R.id.ll_zan).performClick();
        waitUntil("the like shown", () -> "1".equals(((TextView) row(answers, 0).findViewById(R.id.tv_zan_num)).getText().toString()));
        assertEquals(Set.of("2102"), server.store().related("1005", "zan_comment"));
        assertTrue(row(answers, 0).findViewById(R.id.zanbtn).isSelected());

        // Adopting answer 2101 first shows a confirmation dialog.
        row(answers, 1).findViewById(R.id.ll_adopt).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(detail.getString(R.string.adopt_tip_detail)));
        // The author's gold is read before confirming, so the check below can expect exactly 10
        // more.
        int author = server.store().gold("1003");
        confirm.findViewById(R.id.btn_save).performClick();
        waitUntil("the adoption stored", () -> "2101".equals(server.store().get("questions", "2001").get("adopted").getAsString()));
        assertEquals(author + 10, server.store().gold("1003"));
        waitUntil("the adoption shown", () -> detail.getString(R.string.adopted).equals(
                ((TextView) row(answers, 1).findViewById(R.id.tv_adopt)).getText().toString()));
        // After the adoption, the other answer loses its adopt control.
        assertEquals(View.GONE, row(answers, 0).findViewById(R.id.ll_adopt).getVisibility());
        row(answers, 1).findViewById(R.id.ll_adopt).performClick();
        // A second tap opens no new dialog. The latest dialog is still the dismissed confirmation,
        // so it is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * User 1001 asks a question with a subject, a mentioned user, a reward of 10, a 1:30 time
     * limit and a photo. The first attempt fails for lack of gold and a second succeeds.
     */
    @Test
    public void askAQuestionWithSubjectPeopleRewardTimeAndPhoto() throws Exception {
        // Gives the two followings nicknames so the picker can group them under index letters.
        server.store().user("1003").addProperty("nick_name", "王老师");
        server.store().user("1004").addProperty("nick_name", "张老师");
        HomeActivity home = startToHome("1001");
        RecyclerView list = square(home);
        waitUntil("filters and config", () -> !Global.skillsFilter.question_gold_nrs.isEmpty() && Global.configs.upload_api_url != null);
        fragment(home, HotAnswerFragment.class).getView().findViewById(R.id.ib_photo_question).performClick();
        PhotoQuestionActivity ask = launchNext(home, PhotoQuestionActivity.class);
        ((EditText) ask.findViewById(R.id.et_desc)).setText("What is a moment?");
        // With only a description filled in, submitting shows an error dialog, which is closed
        // through btn_save.
        ask.getHeadRightTextView().performClick();   // no grade or subject yet
        waitUntil("the first error", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();

        ask.findViewById(R.id.rl_subject_chose).performClick();
        // The picker is launched by hand from the captured intent, and its result is fed back with
        // receiveResult, because Robolectric does not run the started activity or deliver its
        // result on its own.
        ShadowActivity.IntentForResult asked = shadowOf(ask).getNextStartedActivityForResult();
        GradeSubjectActivity subjects = launch(GradeSubjectActivity.class, asked.intent);
        waitUntil("subjects", () -> ((RecyclerView) subjects.findViewById(R.id.rv_subject)).getAdapter() != null);
        // Subject row 1 yields the label asserted below and is stored as grade 1, subject 2.
        row(subjects.findViewById(R.id.rv_subject), 1).performClick();
        subjects.findViewById(R.id.tv_right_btn).performClick();
        shadowOf(ask).receiveResult(asked.intent, shadowOf(subjects).getResultCode(), shadowOf(subjects).getResultIntent());
        assertEquals("ALEVEL 物理", ((TextView) ask.findViewById(R.id.tv_subject_chose)).getText().toString());

        ask.findViewById(R.id.rl_people_chose).performClick();
        asked = shadowOf(ask).getNextStartedActivityForResult();
        AtFollowingsActivity people = launch(AtFollowingsActivity.class, asked.intent);
        ListView followings = people.findViewById(R.id.country_lv_list);
        waitUntil("followings", () -> followings.getAdapter().getCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) shown.addAll(texts(followings.getAdapter().getView(i, null, followings)));
        // Each of the two list items shows its index letter followed by its nickname.
        assertEquals(List.of("W", "王老师", "Z", "张老师"), shown);
        SideBar bar = people.findViewById(R.id.country_sidebar);
        // The sidebar is laid out 40 px wide and 27 cells of 40 px tall. A touch at y = 25*40+20
        // lands in the middle of cell 25, which the test expects to be Z.
        bar.layout(0, 0, 40, 27 * 40);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 25 * 40 + 20, 0));
        assertEquals("Z", ((TextView) people.findViewById(R.id.country_dialog)).getText().toString());
        // Item 1 is the second following, whose id 1004 ends up as the only entry of at_uids.
        followings.performItemClick(null, 1, 1);
        people.findViewById(R.id.tv_right_btn).performClick();
        shadowOf(ask).receiveResult(asked.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

        ask.findViewById(R.id.rl_money_chose).performClick();
        // Row 2 of the reward popup gives a reward of 10.
        row(popupList(), 2).performClick();
        latestPopup().getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("10", ((TextView) ask.findViewById(R.id.tv_money_chose)).getText().toString());
        advance(10);
        ask.findViewById(R.id.rl_time_chose).performClick();
        View time = latestPopup().getContentView();
        // Turning the hour wheel 1 row and the minute wheel 30 rows gives 01:30, which is stored
        // as time_limit 1*60+30 = 90.
        turn(time.findViewById(R.id.id_province2), 1);
        turn(time.findViewById(R.id.id_school), 30);
        time.findViewById(R.id.btnSubmit2).performClick();
        assertEquals("01:30", ((TextView) ask.findViewById(R.id.tv_time_chose)).getText().toString());
        GridView photos = ask.findViewById(R.id.takephoto);
        pickPhoto(ask, () -> photos.getAdapter().getView(0, null, photos).performClick());

        // The reward of 10 exceeds the asker's gold, so the server refuses, and the question count
        // stays at the six seeded ones.
        ask.getHeadRightTextView().performClick();
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(texts(error.getWindow().getDecorView()).toString(), texts(error.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("金币不足")));
        error.findViewById(R.id.btn_save).performClick();
        assertEquals(6, server.store().all("questions").size());

        // Crediting 10 lets the retry pass. The balance then ends at 0, so the reward of 10 was
        // taken from the 10 just credited.
        server.store().creditGold("1001", 10);
        ask.getHeadRightTextView().performClick();
        waitUntil("the question stored", () -> server.store().all("questions").size() == 7);
        JsonObject q = server.store().all("questions").get(6);
        assertEquals("What is a moment?", q.get("title").getAsString());
        assertEquals(List.of(1, 2, 10, 90), List.of(q.get("grade_id").getAsInt(), q.get("subject_id").getAsInt(),
                q.get("gold_nr").getAsInt(), q.get("time_limit").getAsInt()));
        assertEquals("[\"1004\"]", q.get("at_uids").toString());
        assertTrue(server.store().file(q.getAsJsonArray("img_urls").get(0).getAsString()) != null);
        assertEquals(0, server.store().gold("1001"));
        // The new question reaches the top of the already-open square, making seven rows.
        waitUntil("the new question on the square", () -> ids(list).size() == 7 && q.get("id").getAsString().equals(ids(list).get(0)));
        // The success dialog's button opens the new question's detail page and finishes the ask
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertEquals(q.get("id").getAsString(), launchNext(ask, QuestionDetailActivity.class).getIntent().getStringExtra("question_id"));
        assertTrue(ask.isFinishing());
    }

    /**
     * Checks the three tabs of the user's own questions, then the list opened from a tab's
     * unsolved "more" link.
     */
    @Test
    public void myQuestionsAnswersAndMentions() {
        HomeActivity home = startToHome("1001");
        square(home);
        fragment(home, HotAnswerFragment.class).getView().findViewById(R.id.btn_right0).performClick();
        MyTiwenActivity mine = launchNext(home, MyTiwenActivity.class);
        List<MyQuestionFragment> tabs = new ArrayList<>();
        // The three fragments are collected in the order the manager returns them, and that order
        // is what the expected list below relies on.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) tabs.add((MyQuestionFragment) f);
        assertEquals(3, tabs.size());
        List<List<String>> shown = new ArrayList<>();
        for (MyQuestionFragment tab : tabs) {
            RecyclerView rows = tab.getView().findViewById(R.id.rv_list);
            waitUntil("a tab's questions", () -> ids(rows).size() == 1);
            shown.add(List.of(ids(rows).get(0), ((TextView) tab.getView().findViewById(R.id.tv_solved)).getText().toString(),
                    ((TextView) tab.getView().findViewById(R.id.tv_unsolved)).getText().toString()));
        }
        // Each tab shows one question, with zero solved and one unsolved.
        assertEquals(List.of(List.of("2003", "Solved (0)", "Unsolved (1)"), List.of("2001", "Solved (0)", "Unsolved (1)"),
                List.of("2006", "Solved (0)", "Unsolved (1)")), shown);
        mine.findViewById(R.id.text2).performClick();
        // Tapping text2 moves the pager to page 1.
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.vPager)).getCurrentItem());

        // The "more" link of tab 1's unsolved section opens a longer list.
        tabs.get(1).getView().findViewById(R.id.tv_unsolved_more).performClick();
        MyQuestionMoreActivity more = launchNext(mine, MyQuestionMoreActivity.class);
        RecyclerView rows = more.findViewById(R.id.rv_subject);
        waitUntil("the unsolved answered questions", () -> rows.getAdapter().getItemCount() >= 2);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 2; i++) lines.addAll(texts(row(rows, i)));
        // The first text of the first row contains the current year, so dates are printed with the
        // year.
        assertTrue(lines.toString(), lines.get(0).contains(new java.text.SimpleDateFormat("yyyy").format(new java.util.Date())));
        assertTrue(lines.toString(), lines.contains("Tom Wu") && lines.stream().anyMatch(t -> t.endsWith("How do I integrate x·eˣ?")));
        // Row 1 is question 2001 and opens its detail page.
        row(rows, 1).performClick();
        assertEquals("2001", launchNext(more, QuestionDetailActivity.class).getIntent().getStringExtra("question_id"));
    }

    /**
     * Reports a question from the square and an answer from the detail page through the web report
     * page and its JavaScript bridge.
     */
    @Test
    public void reportAQuestionAndAnAnswer() throws Exception {
        HomeActivity home = startToHome();
        RecyclerView list = square(home);
        // While signed out, choosing report sends the user to login.
        row(list, 1).findViewById(R.id.iv_more).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_report).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        signIn("1001");
        row(list, 1).findViewById(R.id.iv_more).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_report).performClick();
        // Choosing report closes the popup before the web page opens.
        assertFalse(latestPopup().isShowing());
        CommonWebActivity report = launchNext(home, CommonWebActivity.class);
        // For a question report the address carries the question id and cid=0.
        assertEquals("https://reports.example/android/pages/public/report?type=2&uid=1005&qid=2001&cid=0",
                shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(report.getWindow().getDecorView()).contains(report.getString(R.string.app_report)));
        // The bridge registered as "app" is only available as an Object, so postMessage is called
        // through reflection. A message of type 2 finishes the report page.
        Object bridge = shadowOf((WebView) report.findViewById(R.id.webView)).getJavascriptInterface("app");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"type\":2}");
        advance(10);
        assertTrue(report.isFinishing());

        row(list, 1).performClick();
        QuestionDetailActivity detail = launchNext(home, QuestionDetailActivity.class);
        RecyclerView answers = detail.findViewById(R.id.rv_answer);
        waitUntil("the answers", () -> answerIds(answers).size() == 2);
        row(answers, 0).findViewById(R.id.iv_more).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_report).performClick();
        // For an answer report the address carries the answer id as cid.
        assertEquals("https://iapp.host.example/android/pages/public/report?type=2&uid=1001&qid=2001&cid=2102",
                shadowOf((WebView) launchNext(detail, CommonWebActivity.class).findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- helpers

    /** Drags a wheel up by the given number of rows and lets it settle. */
    private static void turn(WheelView wheel, int rows) {
        // The wheel is measured 300 wide with an unspecified height so it sizes itself. One row is
        // then taken as a seventh of that height. For example, a height of 700 gives rows of 100,
        // and turning 30 rows drags from y 1000 up to -2000.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        float row = wheel.getMeasuredHeight() / 7f;
        float end = 1000 - rows * row;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, end, 0));
        // The second move repeats the end point two seconds later, so the release has no speed and
        // the wheel settles on the dragged row instead of flinging past it.
        wheel.onTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_MOVE, 10, end, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, end, 0));
        // Half a second lets the wheel finish settling before its current item is checked.
        advance(500);
        assertEquals(rows, wheel.getCurrentItem());
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a new picture in the image picker that the tap opens and hands it back. */
    private static void pickPhoto(Activity from, Runnable tap) throws Exception {
        // Writes a fresh 8x8 PNG into the public pictures folder. The time-based name keeps
        // repeated calls from overwriting each other's file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + System.nanoTime() + ".png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap.run();
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        // The picker's result is collected once the confirm button, matched by the start of its
        // text, has been pressed.
        ImgSelActivity picker = pickFirstPicture(asked.intent, t -> t.startsWith("确定"));
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void tapText(View root, String text) {
        first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)).performClick();
    }

    /**
     * Walks the tree depth first and puts each parent before its children, which gives the stable
     * order the menu lookup uses.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i)));
        }
        return out;
    }

    /** The stored answers of a question, oldest first. */
    private List<JsonObject> answersOf(String qid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : server.store().all("comments")) {
            // Comments without a qid field are skipped.
            if (c.has("qid") && qid.equals(c.get("qid").getAsString())) out.add(c);
        }
        return out;
    }

    /**
     * Reads the adapter's data, not its views, so unbound rows count and header views do not.
     */
    private static List<String> answerIds(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object a : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((Answer) a).id);
        return out;
    }

    /** Opens the Q&A tab and waits for its first page. */
    private static RecyclerView square(HomeActivity home) {
        // Unlike the first test, this helper does not add the fragment to the list unregistered
        // after each test.
        home.findViewById(R.id.rl_contact).performClick();
        advance(100);
        RecyclerView list = fragment(home, HotAnswerFragment.class).getView().findViewById(R.id.rv_questions);
        waitUntil("the square's questions", () -> !ids(list).isEmpty());
        return list;
    }

    /**
     * The grade, status and reward popups all put their list under the id rv_money.
     */
    private static RecyclerView popupList() {
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        return pop.getContentView().findViewById(R.id.rv_money);
    }

    /**
     * Reads question ids from adapter data, so it reflects load-more pages without any layout.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object q : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((Question) q).id);
        return out;
    }

    /** Lays the list out tall enough to bind every row and returns the row at a data position. */
    private static View row(RecyclerView list, int position) {
        // Data positions are shifted by the header count, so position -1 reaches the header when
        // there is one.
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(position + header);
        int w = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        // A 40000 px tall layout binds every row, because findViewHolderForAdapterPosition finds
        // only bound rows.
        list.measure(w, View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 40000);
        return list.findViewHolderForAdapterPosition(position + header).itemView;
    }
}
