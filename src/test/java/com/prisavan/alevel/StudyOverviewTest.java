/*
 * Checks two study screens that the tests open by hand: the subject overview, which reads its
 * subject from Global.subject, and the exercise search fragment, which is added into
 * HomeActivity's content view. Both fill their lists from the test server, so each list is awaited
 * before its rows are read. The row and title helpers lay a RecyclerView out at a fixed size, so
 * that the view holder for a position exists and its title text can be read.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.ui.activity.StudyHomeActivity;
import com.prisavan.alevel.ui.fragment.ExerciseSearchFragment;

import org.junit.Test;

/** The subject overview and the exercise search. */
public class StudyOverviewTest extends AppTestBase {

    private static View row(RecyclerView rv, int position) {
        // At 1080 by 20000 pixels every row of these short lists gets bound; without this layout
        // findViewHolderForAdapterPosition returns null for unlaid rows and itemView would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void subjectOverviewChaptersExpandToTopics() {
        HomeActivity home = startToHome();
        // nothing in the app opens the overview: the test plays its opener, which sets the subject
        SubjectsInfo maths = new SubjectsInfo();
        maths.grade_id = "1";
        maths.id = "1";
        maths.name = "数学";
        // Global.subject must be set before the launch; the title bar is then checked against its
        // name.
        Global.subject = maths;
        StudyHomeActivity overview = launch(StudyHomeActivity.class, new Intent(home, StudyHomeActivity.class));
        assertEquals("数学", ((TextView) overview.findViewById(R.id.tv_topbar_title)).getText().toString());
        RecyclerView chapters = overview.findViewById(R.id.rv_knowledge);
        // Two chapters come from the server for grade 1, subject 1.
        waitUntil("chapters", () -> chapters.getAdapter().getItemCount() == 2);
        assertEquals("Pure Mathematics 1", title(chapters, 0));
        assertEquals("Pure Mathematics 2", title(chapters, 1));

        // Clicking the second chapter inserts its two topics right after it, so the count goes
        // from 2 to 4 with the topics at positions 2 and 3; a second click collapses them back to
        // 2.
        row(chapters, 1).performClick();
        assertEquals(4, chapters.getAdapter().getItemCount());
        assertEquals("Logarithms", title(chapters, 2));
        assertEquals("Trigonometry", title(chapters, 3));
        row(chapters, 1).performClick();
        assertEquals(2, chapters.getAdapter().getItemCount());
    }

    @Test
    public void exerciseSearchListsMatchesAndANewKeyReplacesThem() {
        HomeActivity home = startToHome();
        // no screen hosts the exercise search: the test puts it into the app's own activity
        ExerciseSearchFragment search = new ExerciseSearchFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        RecyclerView results = search.getView().findViewById(R.id.rv_subject);

        search.startSearch("the");
        // The wait is for at least 4 and the assert is for exactly 4, so a fifth match fails the
        // test instead of passing the wait.
        waitUntil("results", () -> results.getAdapter().getItemCount() >= 4);
        assertEquals(4, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
        // Each result row nests its own option list, rv_practice, whose first row holds the
        // question text.
        RecyclerView first = row(results, 0).findViewById(R.id.rv_practice);
        assertTrue(texts(row(first, 0)).contains("The roots of x² − 5x + 6 = 0 are"));

        // A new key must replace the earlier results rather than add to them: the data size falls
        // from 4 to 1.
        search.startSearch("speed");
        waitUntil("new results", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size() == 1);
        first = row(results, 0).findViewById(R.id.rv_practice);
        assertTrue(texts(row(first, 0)).toString(), texts(row(first, 0)).contains("A car accelerates from rest at 2 m/s² for 5 s. Its speed is"));
    }
}
