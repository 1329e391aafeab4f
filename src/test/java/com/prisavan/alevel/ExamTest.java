package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.ui.activity.StudyPaperListActivity;
import com.prisavan.alevel.ui.activity.StudyQuestionBankActivity;
import com.zjh.mylibrary.utils.NToast;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** S7-S11: my papers, sitting a paper, the timed mock exam, the exam result, saved exercises. */
public class ExamTest extends AppTestBase {

    /**
     * The subject the study screens read from Global.subject, as the overview (pins/overview)
     * hands it; nothing in the app opens these screens, so the test plays the opener.
     */
    private static void openSubject() {
        SubjectsInfo maths = new SubjectsInfo();
        maths.grade_id = "1";
        maths.id = "1";
        maths.pin_id = "1-1";
        maths.name = "数学";
        Global.subject = maths;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view at position, laid out as on a phone screen. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static EditText typeInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_paper_name);
        name.setText(text);
        dialog.findViewById(R.id.btn_save).performClick();
        return name;
    }

    private List<JsonObject> papersOf(String uid) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject e : server.store().all("my_exams")) {
            if (uid.equals(e.get("uid").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    @Test
    public void s7MyPapersCreateRenameFavouriteAddQuestionsDelete() {
        signIn("1001");
        HomeActivity home = startToHome();
        waitUntil("filters", () -> !Global.skillsFilter.exercises.pins.isEmpty());
        openSubject();
        StudyQuestionBankActivity bank = launch(StudyQuestionBankActivity.class, new Intent(home, StudyQuestionBankActivity.class));
        RecyclerView questions = find(bank.findViewById(R.id.dropDownMenu), RecyclerView.class);
        waitUntil("questions", () -> questions.getAdapter().getItemCount() >= 3);

        bank.findViewById(R.id.btn_right).performClick();
        StudyPaperListActivity papers = launchNext(bank, StudyPaperListActivity.class);
        RecyclerView list = papers.findViewById(R.id.rv_zujuan);
        papers.findViewById(R.id.tv_addzujuan).performClick();
        typeInDialog("  Quadratics revision ");
        waitUntil("new paper", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Quadratics revision", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Quadratics revision", papersOf("1001").get(0).get("title").getAsString());

        row(list, 0).findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_action).getVisibility());
        row(list, 0).findViewById(R.id.ll_rename).performClick();
        typeInDialog("Functions");
        waitUntil("renamed", () -> "Functions".equals(papersOf("1001").get(0).get("title").getAsString()));
        advance(100);
        assertEquals("Functions", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        row(list, 0).findViewById(R.id.ll_fav).performClick();
        waitUntil("favourite", () -> "1".equals(papersOf("1001").get(0).get("is_favorited").getAsString()));
        advance(100);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_fav)).isChecked());

        // back in the bank: pick two questions and add them to the paper
        bank.findViewById(R.id.btn_right0).performClick();
        for (int i = 0; i < 2; i++) {
            RecyclerView options = row(questions, i).findViewById(R.id.rv_practice);
            row(options, 0).findViewById(R.id.cb_chose).performClick();
        }
        bank.findViewById(R.id.rl_addto).performClick();
        StudyPaperListActivity adding = launchNext(bank, StudyPaperListActivity.class);
        RecyclerView list2 = adding.findViewById(R.id.rv_zujuan);
        waitUntil("papers", () -> list2.getAdapter().getItemCount() == 1);
        row(list2, 0).performClick();
        waitUntil("questions added", () -> papersOf("1001").get(0).getAsJsonArray("exercise_ids").size() == 2);
        assertEquals("[\"501\",\"502\"]", papersOf("1001").get(0).getAsJsonArray("exercise_ids").toString());

        row(list, 0).findViewById(R.id.ll_delete).performClick();
        waitUntil("deleted", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(papersOf("1001").isEmpty());
    }
}
