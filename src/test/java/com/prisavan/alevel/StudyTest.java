package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.alevel.activity.AePastpaperActivity;
import com.prisavan.alevel.activity.HandoutActivity;
import com.prisavan.alevel.activity.NotePdfActivity;
import com.prisavan.alevel.activity.NotesActivity;
import com.prisavan.alevel.activity.PastpaperActivity;
import com.prisavan.alevel.activity.StudyActivity;
import com.prisavan.alevel.fragment.SearchPastPaperFragment;
import com.prisavan.alevel.fragment.StudyFragment;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.SearchActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;

import org.junit.Test;

/** S1-S6: the Study tab, its hand-offs, past papers, knowledge points, unit practice and the question bank. */
public class StudyTest extends AppTestBase {

    /** Home -> Study tab; returns the page's "Study" bridge (the page's part is played by the test). */
    private StudyFragment.WebAppInterface studyTab(HomeActivity home) {
        home.findViewById(R.id.rl_study).performClick();
        advance(100);
        StudyFragment tab = (StudyFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StudyFragment).findFirst().get();
        WebView web = tab.getView().findViewById(R.id.webView);
        return (StudyFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("Study");
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webView);
    }

    private static View row(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void s1StudyTabLoadsWithTokenAndItsBridgeHandsOff() {
        signIn("1001");
        HomeActivity home = startToHome();
        StudyFragment.WebAppInterface page = studyTab(home);
        StudyFragment tab = (StudyFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StudyFragment).findFirst().get();
        assertEquals("https://learn.example/android/pages/study/study_home2?token=" + Global.token,
                shadowOf((WebView) tab.getView().findViewById(R.id.webView)).getLastLoadedUrl());

        page.login();
        launchNext(home, LoginActivity.class);
        page.goPastpaper(7);
        PastpaperActivity paper = launchNext(home, PastpaperActivity.class);
        assertEquals("https://learn.example/android/pages/pastpaperdir/pastpaperdir?id=7", shadowOf(web(paper)).getLastLoadedUrl());
    }

    @Test
    public void s2HandOffsOpenQuestionBankHandoutsAndNotes() {
        signIn("1001");
        HomeActivity home = startToHome();
        StudyFragment.WebAppInterface page = studyTab(home);

        page.goQuestionBank("3", "1", "1");
        StudyActivity bank = launchNext(home, StudyActivity.class);
        assertEquals("https://learn.example/android/pages/question/questionbank2?id=3&grade=1&subject=1", shadowOf(web(bank)).getLastLoadedUrl());

        page.goHandout("1", "1", "Maths handouts");
        HandoutActivity handouts = launchNext(home, HandoutActivity.class);
        waitUntil("units", () -> ((RecyclerView) handouts.findViewById(R.id.rv_subject)).getAdapter().getItemCount() == 2);
        assertTrue(texts(row(handouts, R.id.rv_subject, 1)).contains("Pure Mathematics 2"));
        row(handouts, R.id.rv_subject, 1).findViewById(R.id.rl_left).performClick();
        waitUntil("handout pdf", () -> shadowOf(handouts).peekNextStartedActivity() != null);
        WebViewActivity pdf = launchNext(handouts, WebViewActivity.class);
        assertEquals("https://www.study.example/pdfjs/web/viewer.html?file=https%3A%2F%2Ffiles.edu.example%2Fhandouts%2F12.pdf",
                shadowOf(web(pdf)).getLastLoadedUrl());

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
    public void s3PastPaperFromSearchShowsInThePdfViewer() {
        signIn("1001");
        HomeActivity home = startToHome();
        advance(500);
        home.findViewById(R.id.rb_pastpaper).performClick();
        SearchActivity search = launchNext(home, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("9709 June");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchPastPaperFragment).findFirst().get().getView().findViewById(R.id.rv_subject);
        waitUntil("past paper hits", () -> hits.getAdapter().getItemCount() == 1);
        hits.measure(0, 0);
        hits.layout(0, 0, 1080, 1920);
        hits.findViewHolderForAdapterPosition(0).itemView.performClick();
        AePastpaperActivity paper = launchNext(search, AePastpaperActivity.class);
        waitUntil("pdf", () -> shadowOf(web(paper)).getLastLoadedUrl() != null);
        assertEquals("https://www.study.example/pdfjs/web/viewer.html?file=https%3A%2F%2Ffiles.edu.example%2Fpastpapers%2F9709_s21_qp_12.pdf"
                + "#page=1&search=9709%20June", shadowOf(web(paper)).getLastLoadedUrl());
    }
}
