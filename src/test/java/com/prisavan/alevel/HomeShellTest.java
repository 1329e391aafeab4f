/*
 * Starts the app at its home shell and checks, in one pass, the config fetched at start-up, whose
 * loading ad image URL is also saved to shared preferences under SPLASH_IMAGE_URL. It then checks
 * that each bottom tab moves the ViewPager to its page and shows the matching fragment. Last, the
 * first back press must be consumed with a toast while the activity keeps running.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.fragment.HomeFragment;
import com.prisavan.alevel.fragment.HotAnswerFragment;
import com.prisavan.alevel.fragment.MyFragment;
import com.prisavan.alevel.fragment.StudyFragment;
import com.prisavan.alevel.fragment.TeacherCourseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home shell's five tabs, its start-up calls and the back key. */
public class HomeShellTest extends AppTestBase {

    @Test
    public void tabsSwitchThePagerAndStartUpLoadsConfig() {
        HomeActivity home = startToHome();
        waitUntil("config from the server", () -> Global.configs.loading_ad != null);
        assertTrue(Global.configs.loading_ad.img_url.startsWith("https://"));
        assertEquals(Global.configs.loading_ad.img_url, MyApplication.sharedPreferences.getString("SPLASH_IMAGE_URL", null));

        ViewPager pager = home.findViewById(R.id.vp_home);
        int[] tabs = {R.id.rl_study, R.id.rl_flashcard, R.id.rl_contact, R.id.rl_my, R.id.rl_discover};
        // Page indices for each tab, in the same order. The discover tab is tapped last, so the
        // pager is also checked moving from page 4 back to 0.
        int[] pages = {1, 2, 3, 4, 0};
        Class<?>[] shown = {StudyFragment.class, TeacherCourseFragment.class, HotAnswerFragment.class,
                MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // The looper step lets the pager settle and the fragment views attach before the
            // check.
            advance(100);
            assertEquals(pages[i], pager.getCurrentItem());
            Class<?> expected = shown[i];
            // Only a visible fragment of the expected class counts, since the pager keeps
            // neighbouring pages alive too.
            Fragment page = home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getClass() == expected && f.isVisible()).findFirst().orElse(null);
            assertTrue(shown[i].getSimpleName() + " shown", page != null && page.getView().isShown());
        }

        // onKeyDown returns true for the first back press, shows the toast asserted next and
        // leaves the activity running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
