package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.fragment.HotAnswerFragment;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.zjh.mylibrary.imagePager.BigImagePagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** H1-H8: the Q&A square, question detail, answers, asking, my questions, reports. */
public class QaTest extends AppTestBase {

    @Test
    public void squareFiltersPagesCountsDownAndOpensImages() throws Exception {
        for (int i = 0; i < 5; i++) ask("1002", "{\"title\":\"AP physics " + i + "\",\"grade_id\":3,\"subject_id\":20}");
        HomeActivity home = startToHome();
        home.findViewById(R.id.rl_contact).performClick();
        advance(100);
        HotAnswerFragment square = fragment(home, HotAnswerFragment.class);
        RecyclerView list = square.getView().findViewById(R.id.rv_questions);
        waitUntil("the first page", () -> ids(list).size() == 10);
        row(list, 9);
        waitUntil("the second page", () -> ids(list).size() == 11);
        assertEquals(List.of("2004", "2001", "2002", "2003", "2005", "2006"), ids(list).subList(5, 11));

        View row = row(list, 6);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title, title.contains("10") && title.contains("How do I integrate"));
        TextView left = row.findViewById(R.id.tv_time_cooldown);
        advance(1000);
        assertTrue(left.getText().toString(), left.getText().toString().matches("00:(49|50):\\d\\d"));

        ((android.view.ViewGroup) row.findViewById(R.id.multiImagView)).getChildAt(0).performClick();
        BigImagePagerActivity pager = launchNext(home, BigImagePagerActivity.class);
        assertEquals(List.of("/questions/2001-1.png"), pager.getIntent().getStringArrayListExtra(BigImagePagerActivity.INTENT_IMGURLS));

        // grade ALEVEL, then its subject Physics, then status "paid"
        square.getView().findViewById(R.id.rl_filter_grade).performClick();
        row(popupList(), 2).performClick();
        waitUntil("ALEVEL questions", () -> ids(list).equals(List.of("2001", "2002", "2005", "2006")));
        assertEquals("ALEVEL", ((TextView) square.getView().findViewById(R.id.tv_grade)).getText().toString());
        row(square.getView().findViewById(R.id.rv_subject), 2).performClick();
        waitUntil("ALEVEL physics questions", () -> ids(list).equals(List.of("2002", "2006")));
        square.getView().findViewById(R.id.rl_filter_grade).performClick();
        row(popupList(), 0).performClick();
        waitUntil("all grades again", () -> ids(list).size() == 10);
        square.getView().findViewById(R.id.rl_filter_statue).performClick();
        row(popupList(), 4).performClick();
        waitUntil("paid questions", () -> ids(list).equals(List.of("2004", "2001")));
    }

    @Test
    public void likeAndFavouriteAQuestionInListAndDetail() {
        HomeActivity home = startToHome();
        RecyclerView list = square(home);
        row(list, 1).findViewById(R.id.ll_fav).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.store().related("1001", "fav_question").isEmpty());

        signIn("1001");
        View row = row(list, 1);
        row.findViewById(R.id.ll_fav).performClick();
        row.findViewById(R.id.ll_zan).performClick();
        waitUntil("favourite and like stored", () -> server.store().related("1001", "fav_question").contains("2001")
                && server.store().related("1001", "zan_question").contains("2001"));
        assertTrue(row.findViewById(R.id.zanbtn).isSelected());
        row = row(list, 1);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_fav_num)).getText().toString());
        row.performClick();
        QuestionDetailActivity detail = launchNext(home, QuestionDetailActivity.class);
        RecyclerView answers = detail.findViewById(R.id.rv_answer);
        waitUntil("the detail", () -> answers.getAdapter().getItemCount() > 1);
        View head = row(answers, -1);
        assertTrue(head.findViewById(R.id.favbtn).isSelected());
        head.findViewById(R.id.ll_fav).performClick();
        waitUntil("favourite removed", () -> server.store().related("1001", "fav_question").isEmpty()
                && !head.findViewById(R.id.favbtn).isSelected());
        head.findViewById(R.id.ll_zan).performClick();
        waitUntil("like removed", () -> server.store().related("1001", "zan_question").isEmpty()
                && !head.findViewById(R.id.zanbtn).isSelected());
        assertEquals("0", ((TextView) head.findViewById(R.id.tv_fav_num)).getText().toString());
        assertEquals("0", ((TextView) head.findViewById(R.id.tv_zan_num)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the Q&A tab and waits for its first page. */
    private static RecyclerView square(HomeActivity home) {
        home.findViewById(R.id.rl_contact).performClick();
        advance(100);
        RecyclerView list = fragment(home, HotAnswerFragment.class).getView().findViewById(R.id.rv_questions);
        waitUntil("the square's questions", () -> !ids(list).isEmpty());
        return list;
    }

    /** Another user asks a question straight at the server stand-in. */
    private void ask(String uid, String json) throws java.io.IOException {
        okhttp3.Request req = new okhttp3.Request.Builder().url(server.baseUrl() + "/api/app/questions")
                .header("Authorization", "JWT " + server.store().tokenFor(uid))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(req).execute()) {
            assertTrue(r.body().string(), r.isSuccessful());
        }
    }

    private static RecyclerView popupList() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView().findViewById(R.id.rv_money);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object q : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((Question) q).id);
        return out;
    }

    /** Lays the list out tall enough to bind every row and returns the row at a data position. */
    private static View row(RecyclerView list, int position) {
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(position + header);
        int w = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        list.measure(w, View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 40000);
        return list.findViewHolderForAdapterPosition(position + header).itemView;
    }
}
