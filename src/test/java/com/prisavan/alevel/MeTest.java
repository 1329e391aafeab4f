package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prisavan.alevel.fragment.MyFragment;

import org.junit.Test;

/** M1-M10: the Me tab and the screens it opens. */
public class MeTest extends AppTestBase {

    /** Signs in, starts the app and opens the Me tab; waits for the profile. */
    private MyFragment openMe(HomeActivity home) {
        home.findViewById(R.id.rl_my).performClick();
        advance(100);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return (MyFragment) f;
        }
        throw new AssertionError("no Me tab");
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view and returns the class name of the activity that the app asked for. */
    private static String opened(android.app.Activity host, View root, int id) {
        root.findViewById(id).performClick();
        advance(10);
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void myPageShowsProfileAndOpensEntries() {
        signIn("1001");
        HomeActivity home = startToHome();
        MyFragment me = openMe(home);
        View v = me.getView();
        waitUntil("profile", () -> "Lily Chen".equals(text(v, R.id.tv_name)));
        assertEquals("2", text(v, R.id.tv_like_num));
        assertEquals("2", text(v, R.id.tv_funs_num));
        assertEquals("0", text(v, R.id.tv_score_num));
        waitUntil("badge", () -> v.findViewById(R.id.tv_message_unread_count).getVisibility() == View.VISIBLE);

        int[] ids = {R.id.rl_like, R.id.rl_funs, R.id.rl_score, R.id.rl_message, R.id.rl_wallet, R.id.rl_teasing,
                R.id.rl_setting, R.id.rl_recent, R.id.iv_edit, R.id.iv_scan, R.id.rl_practice, R.id.rl_customer};
        String[] screens = {"MyFollowingsActivity", "MyFollowersActivity", "MyFavoriteActivity", "MessageActivity",
                "MyWalletActivity", "MyFeedbackActivity", "SettingsActivity", "RecentStudyActivity",
                "UserProfileSettingActivity", "QRCodeCaptureActivity", "AeExerciseActivity", "TeacherCourseDetailActivity"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], opened(home, v, ids[i]));
        }

        // pull to refresh reads the profile again
        server.store().user("1001").addProperty("nick_name", "Lily C.");
        pull(v);
        waitUntil("refreshed profile", () -> "Lily C.".equals(text(v, R.id.tv_name)));
    }

    private static void pull(View root) {
        try {
            java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(root.findViewById(R.id.mSwipeLayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void myPageLoggedOutAsksForLoginAndRoleZeroChoosesRole() {
        HomeActivity home = startToHome();
        View v = openMe(home).getView();
        assertEquals("Log in", text(v, R.id.tv_name));
        assertEquals(View.GONE, v.findViewById(R.id.rl_like).getVisibility());
        assertEquals("LoginActivity", opened(home, v, R.id.rl_wallet));
        assertEquals("MyFeedbackActivity", opened(home, v, R.id.rl_teasing));
        pull(v);
        assertEquals("LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName().replaceFirst(".*\\.", ""));

        // a user whose role is "0" is sent to choose one
        signIn("1002");
        org.greenrobot.eventbus.EventBus.getDefault().post(new FirstEvent("Login_success"));
        waitUntil("role choice", () -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("RoleSelectActivity");
        });
        assertEquals("Sam Li", text(v, R.id.tv_name));
    }
}
