/*
 * Drives the exam screens end to end under Robolectric, checking both what the lists show and what
 * lands in the server's store. Each test starts at home as user 1001, reaches a screen through
 * helpers such as questionBank or mocks, taps rows laid out by row, and waits with waitUntil for
 * replies before asserting on server.store() collections such as my_exams and submissions. Several
 * tests tap twice before the first reply, to check that each request acts on its own item and that
 * a submission goes out once. Inside an options list, row 0 holds the checkbox and delete button,
 * so option A sits at 1, B at 2 and C at 3.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prisavan.alevel.activity.me.MyExamViewActivity;
import com.prisavan.alevel.activity.me.MyMockActivity;
import com.prisavan.alevel.activity.me.SubKnowledgeActivity;
import com.prisavan.alevel.model.study.SubKnowledge;
import com.prisavan.alevel.ui.activity.StudyExamResultActivity;
import com.prisavan.alevel.ui.activity.StudyExerciseActivity;
import com.prisavan.alevel.ui.activity.StudyMockActivity;
import com.prisavan.alevel.ui.activity.StudyMockDetailActivity;
import com.prisavan.alevel.ui.activity.StudyPaperListActivity;
import com.prisavan.alevel.ui.activity.StudyQuestionBankActivity;
import com.prisavan.alevel.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My papers, sitting a paper, the timed mock exam, the exam result, saved exercises. */
public class ExamTest extends AppTestBase {

    /** The row view at position, laid out as on a phone screen. */
    private static View row(RecyclerView rv, int position) {
        // The exact 1080-px width and 20000-px height make the list lay out every row the tests
        // reach. findViewHolderForAdapterPosition returns null for a row that was not laid out,
        // and the .itemView that follows would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fills the name field of the most recent dialog and presses its save button. It assumes the
     * paper-name dialog is the latest one shown, as it is right after tapping add or rename.
     */
    private static void typeInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_paper_name)).setText(text);
        dialog.findViewById(R.id.btn_save).performClick();
    }

    /**
     * Keeps only the my_exams records whose uid matches, in the order all() returns them; tests
     * read get(0) and get(1) by that order.
     */
    private List<JsonObject> papersOf(String uid) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject e : server.store().all("my_exams")) {
            if (uid.equals(e.get("uid").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    /** Signed in, the question bank of the subject (opened from its manifest entry). */
    private StudyQuestionBankActivity questionBank() {
        HomeActivity home = startToHome("1001");
        // The filter pins must be loaded before openSubject runs, so this blocks until at least
        // one exists.
        waitUntil("filters", () -> !Global.skillsFilter.exercises.pins.isEmpty());
        openSubject();
        return launch(StudyQuestionBankActivity.class, new Intent(home, StudyQuestionBankActivity.class));
    }

    @Test
    public void myPapersCreateRenameFavouriteAddQuestionsDelete() {
        StudyQuestionBankActivity bank = questionBank();
        // The question list is the first RecyclerView found under the drop-down menu view. At
        // least three questions must load before rows 0 and 1 are picked further down.
        RecyclerView questions = (RecyclerView) first(bank.findViewById(R.id.dropDownMenu), v -> v instanceof RecyclerView);
        waitUntil("questions", () -> questions.getAdapter().getItemCount() >= 3);

        bank.findViewById(R.id.btn_right).performClick();
        StudyPaperListActivity papers = launchNext(bank, StudyPaperListActivity.class);
        RecyclerView list = papers.findViewById(R.id.rv_zujuan);
        papers.findViewById(R.id.tv_addzujuan).performClick();
        // The leading and trailing spaces check that the saved name is trimmed, both on the row
        // and in the stored title.
        typeInDialog("  Quadratics revision ");
        waitUntil("new paper", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Quadratics revision", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Quadratics revision", papersOf("1001").get(0).get("title").getAsString());

        // Tapping the row's right icon shows its action bar, which holds rename, favourite and
        // delete.
        row(list, 0).findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_action).getVisibility());
        row(list, 0).findViewById(R.id.ll_rename).performClick();
        typeInDialog("Functions");
        waitUntil("renamed", () -> "Functions".equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("Functions", papersOf("1001").get(0).get("title").getAsString());

        row(list, 0).findViewById(R.id.ll_fav).performClick();
        waitUntil("favourite", () -> ((CheckBox) row(list, 0).findViewById(R.id.cb_fav)).isChecked());
        // The flag is stored as the string "1", not as a boolean.
        assertEquals("1", papersOf("1001").get(0).get("is_favorited").getAsString());

        // back in the bank: pick two questions and add them to the paper
        bank.findViewById(R.id.btn_right0).performClick();
        // Row 0 of each question's options list carries the select checkbox. Questions 0 and 1 are
        // picked, and the store later holds them as 501 and 502 in that order.
        for (int i = 0; i < 2; i++) {
            RecyclerView options = row(questions, i).findViewById(R.id.rv_practice);
            row(options, 0).findViewById(R.id.cb_chose).performClick();
        }
        bank.findViewById(R.id.rl_addto).performClick();
        // Adding opens a second paper list; tapping its one row adds the picked questions to that
        // paper.
        StudyPaperListActivity adding = launchNext(bank, StudyPaperListActivity.class);
        RecyclerView list2 = adding.findViewById(R.id.rv_zujuan);
        waitUntil("papers", () -> list2.getAdapter().getItemCount() == 1);
        row(list2, 0).performClick();
        waitUntil("questions added", () -> papersOf("1001").get(0).getAsJsonArray("exercise_ids").size() == 2);
        assertEquals("[\"501\",\"502\"]", papersOf("1001").get(0).getAsJsonArray("exercise_ids").toString());

        // Deleting goes through the first paper list, the one opened before the add.
        row(list, 0).findViewById(R.id.ll_delete).performClick();
        waitUntil("deleted", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(papersOf("1001").isEmpty());
    }

    @Test
    public void twoFavouriteTapsBeforeTheRepliesMarkTheirOwnPapers() throws Exception {
        StudyQuestionBankActivity bank = questionBank();
        // Two papers are made straight through the API, so the list starts with two rows without
        // going through the dialog.
        api("1001", "pins/1-1/my_exams", "{\"name\":\"Paper A\"}");
        api("1001", "pins/1-1/my_exams", "{\"name\":\"Paper B\"}");
        bank.findViewById(R.id.btn_right).performClick();
        StudyPaperListActivity papers = launchNext(bank, StudyPaperListActivity.class);
        RecyclerView list = papers.findViewById(R.id.rv_zujuan);
        waitUntil("papers", () -> list.getAdapter().getItemCount() == 2);
        // Both favourite taps go out before either reply is handled. Each reply must mark the row
        // it was sent for, so both checkboxes end up checked and the second stored paper carries
        // the flag.
        row(list, 0).findViewById(R.id.ll_fav).performClick();
        row(list, 1).findViewById(R.id.ll_fav).performClick();
        waitUntil("both favourites", () -> ((CheckBox) row(list, 0).findViewById(R.id.cb_fav)).isChecked()
                && ((CheckBox) row(list, 1).findViewById(R.id.cb_fav)).isChecked());
        assertEquals("1", papersOf("1001").get(1).get("is_favorited").getAsString());
    }

    @Test
    public void sitMyPaperWithPhotoAnswerDeleteAndSubmit() throws Exception {
        StudyQuestionBankActivity bank = questionBank();
        String id = api("1001", "pins/1-1/my_exams", "{\"name\":\"Paper A\"}").getAsJsonObject("data").get("id").getAsString();
        // Questions go in as 501, 502, 504, 503, 505, so the rows are 0=501, 1=502, 2=504, 3=503,
        // 4=505; 504 is the photo question.
        api("1001", "my_exams/" + id + "/add_exercises", "{\"question_ids\":[\"501\",\"502\",\"504\",\"503\",\"505\"]}");
        // An earlier submission of this paper (exam_type 3) already exists, so the screen's own
        // submission will be the second one in the store.
        api("1001", "exams/" + id + "/submit", "{\"exam_type\":3,\"answers\":{\"501\":{\"answer_option\":\"A\"},\"503\":{\"answer_option\":\"A\"}}}");
        answerPhoto();

        bank.findViewById(R.id.btn_right).performClick();
        StudyPaperListActivity papers = launchNext(bank, StudyPaperListActivity.class);
        RecyclerView list = papers.findViewById(R.id.rv_zujuan);
        waitUntil("papers", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        MyExamViewActivity exam = launchNext(papers, MyExamViewActivity.class);
        RecyclerView qs = exam.findViewById(R.id.rv_question);
        waitUntil("questions", () -> qs.getAdapter().getItemCount() == 5);

        row(options(qs, 0), 2).performClick();        // 501: B, right
        row(options(qs, 1), 3).performClick();        // 502: C, wrong
        // Row 1 of the photo question holds the grid of picture cells; cell 0 is the add cell that
        // launches the picker.
        android.widget.GridView grid = row(options(qs, 2), 1).findViewById(R.id.takephoto);
        grid.getAdapter().getView(0, null, grid).performClick();   // 504: the add cell
        Intent pick = shadowOf(exam).getNextStartedActivity();
        // The picker is made to choose its first picture, matched by a confirm label showing one
        // picked of four, and its result intent is fed back to the exam screen.
        Intent picked = shadowOf(pickFirstPicture(pick, "确定(1/4)"::equals)).getResultIntent();
        shadowOf(exam).receiveResult(pick, Activity.RESULT_OK, picked);

        // Both delete buttons are fetched before either tap. 503 at row 3 goes first, so its
        // removal does not move 502 at row 1, and 501, 504 and 505 remain in both the list and the
        // store.
        View del503 = row(options(qs, 3), 0).findViewById(R.id.btnDelete);
        View del502 = row(options(qs, 1), 0).findViewById(R.id.btnDelete);
        del503.performClick();
        del502.performClick();   // before the first reply
        // Both conditions must hold, so the wait also covers the second delete's reply, not only
        // the list update.
        waitUntil("questions deleted", () -> qs.getAdapter().getItemCount() == 3
                && server.store().get("my_exams", id).getAsJsonArray("exercise_ids").size() == 3);
        assertEquals("[\"501\",\"504\",\"505\"]", server.store().get("my_exams", id).getAsJsonArray("exercise_ids").toString());

        exam.findViewById(R.id.tv_right_btn).performClick();
        exam.findViewById(R.id.tv_right_btn).performClick();   // again before the photo's upload is back
        waitUntil("result", () -> shadowOf(exam).peekNextStartedActivity() != null);
        // The sleep and the looper step give any duplicate submission time to reach the store
        // before it is counted. Two means the setup's API submission plus exactly one from the
        // screen.
        Thread.sleep(300);
        advance(50);
        assertEquals(2, server.store().all("submissions").size());
        JsonObject sub = server.store().all("submissions").get(1);
        assertEquals(3, sub.get("exam_type").getAsInt());
        JsonObject answers = sub.getAsJsonObject("answers");
        assertEquals("B", answers.getAsJsonObject("501").get("answer_option").getAsString());
        assertTrue(answers.getAsJsonObject("504").getAsJsonArray("img_urls").get(0).getAsString().startsWith("/img/"));
        // Only remaining, answered questions are sent: 505 was never answered, and the answers for
        // the deleted 502 and 503, including 502's C, are dropped.
        assertFalse(answers.has("505") || answers.has("503") || answers.has("502"));

        StudyExamResultActivity result = launchNext(exam, StudyExamResultActivity.class);
        // Three questions remain: 501 is right and 505 is empty, which leaves 504's photo answer
        // as the one counted wrong.
        assertEquals("1", text(result, R.id.tv_right_num));
        assertEquals("1", text(result, R.id.tv_error_num));
        assertEquals("1", text(result, R.id.tv_null_num));
    }

    /**
     * The options list nested in a question row; row 0 holds the checkbox and delete button, and
     * A, B, C follow at 1, 2, 3.
     */
    private static RecyclerView options(RecyclerView questions, int position) {
        return row(questions, position).findViewById(R.id.rv_practice);
    }

    /**
     * Unlike questionBank, this does not wait for the filter pins before opening the subject.
     */
    private StudyMockActivity mocks() {
        HomeActivity home = startToHome("1001");
        openSubject();
        return launch(StudyMockActivity.class, new Intent(home, StudyMockActivity.class));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void timedMockCountdownAnswersFavouritesAndUsedTime() {
        StudyMockActivity mocks = mocks();
        RecyclerView exams = mocks.findViewById(R.id.rv_list);
        // Two mock exams are served. Row 0 is exam 301, whose four questions are 501, 502, 503 and
        // 505 in list order.
        waitUntil("mock exams", () -> exams.getAdapter().getItemCount() == 2);
        assertEquals("A-Level Maths mock 1", ((TextView) row(exams, 0).findViewById(R.id.tv_mock_title)).getText().toString());
        row(exams, 0).performClick();
        StudyMockDetailActivity mock = launchNext(mocks, StudyMockDetailActivity.class);
        RecyclerView qs = mock.findViewById(R.id.rv_list);
        waitUntil("questions", () -> qs.getAdapter().getItemCount() == 4);
        advance(65_000);
        // 30 minutes less 65 s, in whole seconds (the first tick may come a few ms after the start)
        int left = TimeUtils.returnSeconde(text(mock, R.id.tv_countdown_time));
        assertTrue(text(mock, R.id.tv_countdown_time), left == 1735 || left == 1734);

        row(options(qs, 0), 2).performClick();     // 501: B, right
        row(options(qs, 1), 2).performClick();     // 502: B, wrong
        row(options(qs, 3), 3).performClick();     // 505: C, right; 503 left unanswered

        // The add button shows the add-to bar; rows 1 and 2, questions 502 and 503, are then
        // checked.
        mock.findViewById(R.id.tv_add).performClick();
        assertEquals(View.VISIBLE, mock.findViewById(R.id.rl_addto).getVisibility());
        row(options(qs, 1), 0).findViewById(R.id.cb_chose).performClick();
        row(options(qs, 2), 0).findViewById(R.id.cb_chose).performClick();
        advance(1);   // ButterKnife's debounced clicks take the next tap once the main looper ran
        mock.findViewById(R.id.rl_addto).performClick();
        waitUntil("favourites", () -> mock.getString(R.string.fav_suc).equals(ShadowToast.getTextOfLatestToast()));
        // The favourites are read from the server's per-user relation, not from the screen.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("502", "503")), server.store().related("1001", "fav_exam"));

        // Another looper step, so the submit tap is not swallowed by the debounce that follows the
        // add-to tap.
        advance(1);
        mock.findViewById(R.id.tv_submit).performClick();
        waitUntil("result", () -> shadowOf(mock).peekNextStartedActivity() != null);
        JsonObject sub = server.store().all("submissions").get(0);
        assertEquals("301", sub.get("exam_id").getAsString());
        assertEquals(2, sub.get("exam_type").getAsInt());
        // used_time is the seconds the countdown has run, for example 1800 − 1735 = 65.
        assertEquals(1800 - left, sub.get("used_time").getAsInt());
        // The TreeSet sorts the keys; 503 is absent because it was left unanswered.
        assertEquals("[501, 502, 505]", new java.util.TreeSet<>(sub.getAsJsonObject("answers").keySet()).toString());
        StudyExamResultActivity result = launchNext(mock, StudyExamResultActivity.class);
        // Right are 501 and 505, wrong is 502, and empty is 503.
        assertEquals("2", text(result, R.id.tv_right_num));
        assertEquals("1", text(result, R.id.tv_error_num));
        assertEquals("1", text(result, R.id.tv_null_num));
    }

    @Test
    public void mockSubmittedTwiceWhileItsPhotoUploadsIsSentOnce() throws Exception {
        answerPhoto();
        StudyMockActivity mocks = mocks();
        RecyclerView exams = mocks.findViewById(R.id.rv_list);
        waitUntil("mock exams", () -> exams.getAdapter().getItemCount() == 2);
        // Row 1 is the second mock exam, whose two questions start with photo question 504.
        row(exams, 1).performClick();
        StudyMockDetailActivity mock = launchNext(mocks, StudyMockDetailActivity.class);
        RecyclerView qs = mock.findViewById(R.id.rv_list);
        waitUntil("questions", () -> qs.getAdapter().getItemCount() == 2);
        android.widget.GridView grid = row(options(qs, 0), 1).findViewById(R.id.takephoto);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent pick = shadowOf(mock).getNextStartedActivity();
        shadowOf(mock).receiveResult(pick, Activity.RESULT_OK, shadowOf(pickFirstPicture(pick, "确定(1/4)"::equals)).getResultIntent());

        View submit = mock.findViewById(R.id.tv_submit);
        submit.performClick();
        // Calling onClick directly skips the click binding, so the second submit reaches the
        // activity while the first is still waiting on the upload.
        mock.onClick(submit);   // a second tap, past ButterKnife's one-frame debounce, before the upload is back
        waitUntil("result", () -> shadowOf(mock).peekNextStartedActivity() != null);
        Thread.sleep(300);
        advance(50);
        // There is exactly one submission, and it carries the uploaded picture's server path, so
        // the second tap sent nothing of its own.
        assertEquals(1, server.store().all("submissions").size());
        assertTrue(server.store().all("submissions").get(0).getAsJsonObject("answers").getAsJsonObject("504")
                .getAsJsonArray("img_urls").get(0).getAsString().startsWith("/img/"));
    }

    /** A tap (down and up) in the middle of the row, for lists that listen to touches. */
    private static void tap(RecyclerView rv, int position) {
        View v = row(rv, position);
        // The row's centre in the list's coordinates, taken from the layout that row() has just
        // run.
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        // Down and up share one point, 50 ms apart, well under the long-press timeout, so the list
        // sees a tap.
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void myMockResumedToTimeOverThenResultCountsAndAnswerSheet() throws Exception {
        StudyMockActivity mocks = mocks();
        // A saved sitting of exam 301, with 600 s used and 501 and 502 both answered A, puts it
        // under my mocks and sets where it resumes.
        api("1001", "exams/301/submit", "{\"exam_type\":2,\"used_time\":600,\"answers\":"
                + "{\"501\":{\"answer_option\":\"A\"},\"502\":{\"answer_option\":\"A\"}}}");
        mocks.findViewById(R.id.btn_right).performClick();
        MyMockActivity mine = launchNext(mocks, MyMockActivity.class);
        RecyclerView exams = mine.findViewById(R.id.rv_list);
        waitUntil("my mocks", () -> exams.getAdapter().getItemCount() == 1);
        // This list reacts to touches rather than to clicks, so the row is tapped with touch
        // events.
        tap(exams, 0);
        StudyMockDetailActivity mock = launchNext(mine, StudyMockDetailActivity.class);
        RecyclerView qs = mock.findViewById(R.id.rv_list);
        waitUntil("questions", () -> qs.getAdapter().getItemCount() == 4);
        // Lays the question list out, binding all four rows before the countdown is read.
        row(qs, 3);
        int left = TimeUtils.returnSeconde(text(mock, R.id.tv_countdown_time));
        assertTrue(text(mock, R.id.tv_countdown_time), left == 1200 || left == 1199);   // 1800 s less 600 used
        // 501 changes from the saved A to C, which is wrong; 502 keeps its saved A, which is
        // right.
        row(options(qs, 0), 3).performClick();     // 501: C instead of the saved A
        mock.findViewById(R.id.tv_add).performClick();
        advance(100);
        // 1_200_000 ms is the whole 1200 s left, so the countdown reaches its end and shows its
        // finished text.
        advance(1_200_000);
        assertEquals("考试结束", text(mock, R.id.tv_countdown_time));

        mock.findViewById(R.id.tv_submit).performClick();
        waitUntil("result", () -> shadowOf(mock).peekNextStartedActivity() != null);
        // With the time run out, the submission records the full 1800 s. It is index 1 because the
        // setup's API submission is index 0.
        assertEquals(1800, server.store().all("submissions").get(1).get("used_time").getAsInt());
        assertEquals("C", server.store().all("submissions").get(1).getAsJsonObject("answers").getAsJsonObject("501").get("answer_option").getAsString());
        StudyExamResultActivity result = launchNext(mock, StudyExamResultActivity.class);
        assertEquals(result.getString(R.string.question_total, 4), text(result, R.id.tv_total));
        assertEquals("1", text(result, R.id.tv_right_num));
        assertEquals("1", text(result, R.id.tv_error_num));
        // Of the four questions, 502 is right, 501 is wrong, and 503 and 505 are empty.
        assertEquals("2", text(result, R.id.tv_null_num));

        // The top bar opens the answer sheet as a popup; one looper step lets it show.
        result.findViewById(R.id.rl_top).performClick();
        advance(1);
        android.widget.PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        RecyclerView cells = sheet.getContentView().findViewById(R.id.rv_cardgroup);
        assertEquals(4, cells.getAdapter().getItemCount());
        int[] colours = {R.color.red, R.color.green, R.color.white, R.color.white};   // 501 wrong, 502 right, unanswered
        for (int i = 0; i < 4; i++) {
            // Each cell's background is a ColorDrawable, whose colour must equal the resource
            // colour for that answer state.
            assertEquals(result.getColor(colours[i]), ((android.graphics.drawable.ColorDrawable) row(cells, i).getBackground()).getColor());
        }
        // Tapping a cell closes the sheet and scrolls the answer list to that question.
        row(cells, 3).performClick();
        assertFalse(sheet.isShowing());
        RecyclerView answers = result.findViewById(R.id.rv_list);
        // At 300 px tall the list shows only a few rows, so a first visible position of 3 proves
        // the scroll happened.
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 1080, 300);
        assertEquals(3, ((androidx.recyclerview.widget.LinearLayoutManager) answers.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static int background(View v) {
        // The resource id the background drawable was created from, as Robolectric's shadow
        // records it.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void savedExerciseAnsweredOnceAndSavedSnippet() {
        HomeActivity home = startToHome("1001");
        StudyExerciseActivity.start(home, "501");
        StudyExerciseActivity exercise = launchNext(home, StudyExerciseActivity.class);
        RecyclerView rows = exercise.findViewById(R.id.optionlist);
        // Six rows: the question text at 0, the options A to D at 1 to 4, and the explanation
        // block at 5, which stays hidden until an answer is given.
        waitUntil("exercise", () -> rows.getAdapter().getItemCount() == 6);
        assertTrue(texts(row(rows, 0)).contains("The roots of x² − 5x + 6 = 0 are"));
        assertEquals(View.GONE, row(rows, 5).findViewById(R.id.rl_explain).getVisibility());

        tap(rows, 3);   // C: wrong; B is shown as the answer, with the explanation
        assertEquals(R.drawable.border_option_error, background(row(rows, 3)));
        assertEquals(R.drawable.border_option_correct, background(row(rows, 2)));
        assertEquals(View.VISIBLE, row(rows, 5).findViewById(R.id.rl_explain).getVisibility());
        assertEquals("B", ((TextView) row(rows, 5).findViewById(R.id.tv_question_answer)).getText().toString());
        tap(rows, 2);   // a second pick is not taken
        // The wrong pick keeps its error border after the second tap.
        assertEquals(R.drawable.border_option_error, background(row(rows, 3)));

        // The snippet is built locally and handed straight to SubKnowledgeActivity.start.
        SubKnowledge snippet = new SubKnowledge();
        snippet.id = "8112";
        snippet.title = "The discriminant";
        snippet.html = "<p>Δ = b² − 4ac</p>";
        SubKnowledgeActivity.start(home, snippet);
        SubKnowledgeActivity shown = launchNext(home, SubKnowledgeActivity.class);
        assertEquals("The discriminant", text(shown, R.id.tv_title));
        // The HTML is rendered as text, so the paragraph tags are gone; trim drops the whitespace
        // the rendered paragraph leaves around it.
        assertEquals("Δ = b² − 4ac", text(shown, R.id.tv_content).trim());
    }
}
