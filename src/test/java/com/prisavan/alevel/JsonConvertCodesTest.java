/*
 * Sits a one-question paper whose only answer is a photo and submits it twice: first with a login
 * token the server does not know, then with the real one. The first submit must stop at the
 * upload, with the server's failure message shown as the toast and nothing uploaded, submitted or
 * opened. The second must upload the photo and submit an answer for 504 holding exactly one image
 * path under /img/. The paper is made through the API, and the question bank is reached after
 * opening the subject.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prisavan.alevel.activity.me.MyExamViewActivity;
import com.prisavan.alevel.ui.activity.StudyPaperListActivity;
import com.prisavan.alevel.ui.activity.StudyQuestionBankActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * JsonConvert's err_code rule as a screen shows it: the photo answer of a paper goes up through
 * OkGo's JsonCallback, whose failure message is the toast and whose answer decides the submission.
 */
public class JsonConvertCodesTest extends AppTestBase {

    @Test
    public void photoUploadFailsOn104AndGoesThroughOn0() throws Exception {
        HomeActivity home = startToHome("1001");
        // The filter pins must be loaded before the subject is opened.
        waitUntil("filters", () -> !Global.skillsFilter.exercises.pins.isEmpty());
        openSubject();
        String id = api("1001", "pins/1-1/my_exams", "{\"name\":\"Paper A\"}").getAsJsonObject("data").get("id").getAsString();
        api("1001", "my_exams/" + id + "/add_exercises", "{\"question_ids\":[\"504\"]}");
        answerPhoto();

        StudyQuestionBankActivity bank = launch(StudyQuestionBankActivity.class, new Intent(home, StudyQuestionBankActivity.class));
        bank.findViewById(R.id.btn_right).performClick();
        StudyPaperListActivity papers = launchNext(bank, StudyPaperListActivity.class);
        RecyclerView list = papers.findViewById(R.id.rv_zujuan);
        waitUntil("papers", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        MyExamViewActivity exam = launchNext(papers, MyExamViewActivity.class);
        RecyclerView qs = exam.findViewById(R.id.rv_question);
        waitUntil("question", () -> qs.getAdapter().getItemCount() == 1);
        // Row 1 of the question's options list holds the picture grid; cell 0 is the add cell that
        // opens the picker.
        GridView cells = row(row(qs, 0).findViewById(R.id.rv_practice), 1).findViewById(R.id.takephoto);
        cells.getAdapter().getView(0, null, cells).performClick();
        Intent pick = shadowOf(exam).getNextStartedActivity();
        // The picker's confirm button is matched by its label prefix alone, whatever count follows
        // it.
        ImgSelActivity picker = pickFirstPicture(pick, t -> t.startsWith("确定"));
        shadowOf(exam).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // 104: the kept login is one the server no longer knows; the upload fails with its message.
        String login = Global.token;
        Global.token = "0badc0de0badc0de0badc0de0badc0de";
        exam.findViewById(R.id.tv_right_btn).performClick();
        // The toast text is the message that came back with the refused upload.
        waitUntil("upload refused", () -> "用户授权信息无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("nothing uploaded", server.store().all("uploads").isEmpty());
        assertTrue("nothing submitted", server.store().all("submissions").isEmpty());
        assertNull("no result screen", shadowOf(exam).peekNextStartedActivity());

        // 0: with the valid login the photo goes up and the answer carries its server path.
        Global.token = login;
        // The same submit button again, with the photo picked earlier still attached, so only the
        // token differs between the two attempts.
        exam.findViewById(R.id.tv_right_btn).performClick();
        waitUntil("submitted", () -> !server.store().all("submissions").isEmpty());
        JsonObject answer = server.store().all("submissions").get(0).getAsJsonObject("answers").getAsJsonObject("504");
        // One picture was picked, so the answer holds one path.
        assertEquals(1, answer.getAsJsonArray("img_urls").size());
        assertTrue(answer.getAsJsonArray("img_urls").get(0).getAsString().startsWith("/img/"));
    }

    private static View row(RecyclerView rv, int position) {
        // The same layout pass as in the exam tests, 1080 by 20000 px, so the row's view holder
        // exists before it is read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
