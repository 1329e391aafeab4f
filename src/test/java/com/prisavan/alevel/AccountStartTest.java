/*
 * Robolectric tests that drive the app from SplashActivity into HomeActivity and check what a
 * launch does with stored state: restoring or dropping a saved session, showing the launch ad,
 * turning push extras into screens, and offering, downloading and installing an update. Each test
 * seeds shared preferences or the test server's store (tokens, the version seed, files) before
 * launching. It then moves the clock with the inherited helpers and asserts on started intents,
 * dialogs and toasts. launchAgain builds each later splash after clearing the privacy flag and
 * destroying the previous splash if it finished, so nextScreen and launchNext always follow the
 * splash it returned.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisavan.alevel.activity.me.AboutUsActivity;
import com.prisavan.alevel.activity.me.MyCreditActivity;
import com.prisavan.alevel.activity.me.MyWalletActivity;
import com.prisavan.alevel.activity.me.RechargeActivity;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.AlevelMessage;
import com.prisavan.alevel.push.MyPreferences;
import com.prisavan.alevel.ui.activity.MsgDialogActivity;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.widget.UpdateInfoDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Session restore, the launch ad, push messages and deep links, the update check. */
public class AccountStartTest extends AppTestBase {

    /**
     * The splash built by the latest launchAgain, kept so the next call can destroy it once it has
     * finished.
     */
    private ActivityController<SplashActivity> lastSplash;

    /** A later launch, as a new process starts it: the user agreed to the privacy terms before. */
    private SplashActivity launchAgain(Intent intent) throws Exception {
        // Only a splash that is already finishing is destroyed; on the first call in a test there
        // is none, and a splash still waiting is left alone.
        if (lastSplash != null && lastSplash.get().isFinishing()) {
            lastSplash.destroy();  // as the host does with a finished screen
        }
        resetSession();
        // With the pending flag cleared, setup() goes straight into the splash's own flow instead
        // of a privacy prompt, matching a user who agreed earlier.
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setPrivacyAgreementPending(false);
        // setup() runs create, start and resume, so the splash's launch logic has already run when
        // it is returned.
        lastSplash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return lastSplash.get();
    }

    /**
     * Returns null when the key is absent, which lets tests assert that a launch removed a value.
     */
    private static String pref(String key) {
        return MyApplication.sharedPreferences.getString(key, null);
    }


    /**
     * Two launches: first with a token the server store issued for uid 1001, which restores
     * Global; then with an unknown token, which clears the stored session so Home opens signed out
     * and the Me tab shows the no_login text.
     */
    @Test
    public void storedSessionIsCheckedAtLaunch() throws Exception {
        // The token comes from the server store so the launch's check accepts it; commit() writes
        // synchronously, so the values are stored before the splash reads them.
        String token = server.store().tokenFor("1001");
        MyApplication.sharedPreferences.edit().putString("prisavan_token", token).putString("uid", "1001")
                .putString("user_name", "Lily Chen").commit();
        SplashActivity splash = launchAgain(null);
        nextScreen(splash);
        HomeActivity restored = launchNext(splash, HomeActivity.class);
        assertEquals(token, Global.token);
        assertEquals("Lily Chen", Global.userInfo.nick_name);
        // Polled rather than asserted at once, because the badge is set after the launch rather
        // than during it.
        waitUntil("the notice badge (signed in)", () -> restored.getMessageUnRead().getVisibility() == View.VISIBLE);

        // Only the token is replaced; uid and user_name are still stored from the first half, so
        // the null checks below show the launch removed them itself.
        MyApplication.sharedPreferences.edit().putString("prisavan_token", "expired-token-0000").commit();
        splash = launchAgain(null);
        nextScreen(splash);
        assertNull(pref("prisavan_token"));
        assertNull(pref("user_name"));
        HomeActivity home = launchNext(splash, HomeActivity.class);
        assertNull(Global.token);
        // Tapping rl_my switches to the Me page; advancing 100 ms lets that switch settle before
        // texts() reads the pager.
        home.findViewById(R.id.rl_my).performClick();
        advance(100);
        assertTrue(texts(home.findViewById(R.id.vp_home)).contains(home.getString(R.string.no_login)));
    }


    /**
     * startToHome runs once so getConfig stores the ad prefs. Three later launches then cover the
     * open button (Home, then the ad page), the skip button and the timeout; the last two reach
     * Home without the alevelads extra.
     */
    @Test
    public void launchAdFromTheStoredConfigOpensSkipsOrTimesOut() throws Exception {
        startToHome();
        waitUntil("the ad prefs written by getConfig", () -> pref("SPLASH_URL") != null);

        SplashActivity splash = launchAgain(null);
        TextView open = splash.findViewById(R.id.open_real);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        // The splash only starts Home and finishes; the ad page is started by HomeActivity from
        // that intent, so it is read from home's shadow.
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        HomeActivity home = launch(HomeActivity.class, toHome);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebAdsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.edu.example/ads/spring-camp", page.getStringExtra(WebAdsActivity.EXTRA_URL));
        assertEquals("Spring camp", page.getStringExtra(WebAdsActivity.EXTRA_TITLE));

        splash = launchAgain(null);
        splash.findViewById(R.id.skip_real).performClick();
        toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertFalse(toHome.hasExtra("alevelads"));

        splash = launchAgain(null);
        // Nothing has started after 900 ms, so the splash's timeout is longer than that;
        // nextScreen then yields the screen that follows.
        advance(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        toHome = nextScreen(splash);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertFalse(toHome.hasExtra("alevelads"));
    }


    /**
     * Earlier dialogs can be on top first, so this waits until the newest dialog is an
     * UpdateInfoDialog before returning it.
     */
    private static UpdateInfoDialog updateOffer() {
        waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateInfoDialog);
        return (UpdateInfoDialog) ShadowDialog.getLatestDialog();
    }

    /** The newest version as the server stand-in describes it (its seed, read through reflection). */
    private JsonObject newestVersion() throws Exception {
        // getAsJsonObject returns the member itself, so edits to the returned object change the
        // store's seed and what it serves afterwards.
        java.lang.reflect.Field seed = Store.class.getDeclaredField("seed");
        seed.setAccessible(true);
        return ((JsonObject) seed.get(server.store())).getAsJsonObject("version");
    }

    /**
     * The offer shows the title and release notes; btn_save replaces it with a ProgressDialog that
     * closes at 100. The install intent must then carry the APK MIME type and a content URI, and
     * the saved file must match the store's bytes.
     */
    @Test
    public void updateIsOfferedDownloadedWithProgressAndInstalled() {
        HomeActivity home = startToHome();
        UpdateInfoDialog offer = updateOffer();
        assertEquals(home.getString(R.string.software_update), ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("v5.4.0\n1. Faster question bank\n2. Bug fixes", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());

        offer.findViewById(R.id.btn_save).performClick();
        assertFalse(offer.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil("the download", () -> !progress.isShowing());
        assertEquals(100, progress.getProgress());

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI rather than a file path, as Android 7 and later require when handing a
        // file to another app.
        assertEquals("content", install.getData().getScheme());
        // The saved name (alevel_540.apk) differs from the server path (alevel-5.4.0.apk); the two
        // files are compared byte for byte.
        java.io.File apk = new java.io.File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "alevel_540.apk");
        assertTrue(java.util.Arrays.equals(server.store().file("/files/alevel-5.4.0.apk"), readAll(apk)));
    }

    /**
     * A forced update ignores back and cancel and shows a toast. Its download URL points to a file
     * the store lacks at first, so the download fails and an AlertDialog with
     * dialog_downfailed_msg appears. Once the file is added, the positive button retries and
     * reaches the install intent.
     */
    @Test
    public void forcedUpdateCannotBeWavedAwayAndAFailedDownloadOffersARetry() throws Exception {
        // Both edits land on the same seed object and must happen before startToHome so the
        // launch's version check sees them.
        newestVersion().addProperty("is_force", 1);
        newestVersion().addProperty("download_url", "https://dl.edu.example/files/alevel-5.4.1.apk");
        HomeActivity home = startToHome();
        UpdateInfoDialog offer = updateOffer();
        offer.onBackPressed();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.btn_cancel).performClick();
        assertTrue(offer.isShowing());
        assertEquals("重要更新，请先升级!", ShadowToast.getTextOfLatestToast());

        offer.findViewById(R.id.btn_save).performClick();
        // ProgressDialog extends AlertDialog, so the second test excludes the progress dialog that
        // may still be on top.
        waitUntil("the failed download", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        android.app.AlertDialog failed = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.dialog_downfailed_msg), shadowOf(failed).getMessage().toString());

        java.lang.reflect.Method put = Store.class.getDeclaredMethod("putFile", String.class, byte[].class);
        put.setAccessible(true);
        // putFile is private, hence the reflection; 4096 zero bytes are enough because only the
        // retry's install action is checked.
        put.invoke(server.store(), "/files/alevel-5.4.1.apk", new byte[4096]);
        failed.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        waitUntil("the retried download", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    /**
     * IOException is wrapped in AssertionError so a missing or unreadable file fails the test
     * where it is read.
     */
    private static byte[] readAll(java.io.File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * The oppo_msg extra carries the message as JSON. At launch it passes splash, Home, then a
     * floating MsgDialogActivity; since arg_echo is 1, a dialog is shown first, and its button
     * opens QuestionDetailActivity with arg_id as question_id and finishes.
     */
    @Test
    public void pushMessageOpensItsPageAtLaunchAndWhileRunning() throws Exception {
        Intent push = new Intent().putExtra("oppo_msg", "{\"title\":\"New answer\",\"text\":\"Your question has an answer\","
                + "\"custom_op\":\"page_question\",\"arg_id\":\"2001\",\"arg_echo\":\"1\"}");
        SplashActivity splash = launchAgain(push);
        HomeActivity home = launch(HomeActivity.class, nextScreen(splash));
        MsgDialogActivity shown = launchNext(home, MsgDialogActivity.class);
        assertTrue(shown.getWindow().isFloating());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New answer", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Your question has an answer", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_save).performClick();
        Intent page = shadowOf(shown).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2001", page.getStringExtra("question_id"));
        assertTrue(shown.isFinishing());

        // A second push while the app runs: the splash hands it straight to HomeActivity; arg_echo "0" opens at once.
        push = new Intent().putExtra("oppo_msg", "{\"title\":\"Spring camp\",\"text\":\"Join now\",\"custom_op\":\"go_url\","
                + "\"arg_url\":\"https://www.edu.example/camp\",\"arg_echo\":\"0\"}");
        // Built directly rather than through launchAgain, so the session is not reset and
        // lastSplash keeps the earlier splash, as with an app already running.
        splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        home = launchNext(splash, HomeActivity.class);
        page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebAdsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.edu.example/camp", page.getStringExtra(WebAdsActivity.EXTRA_URL));
        assertEquals("Spring camp", page.getStringExtra(WebAdsActivity.EXTRA_TITLE));
    }

    /**
     * Each row gives custom_op, arg_id, arg_data, the expected screen (null when nothing may
     * start), an extra key and its expected value. Every message is shown with arg_echo 1 and
     * confirmed with btn_save.
     */
    @Test
    public void everyCustomOpOpensItsScreen() {
        // Set before the loop so the page_qa row has a URL without loading the config.
        Global.configs.qa_html_url = "https://www.edu.example/help/faq";
        // The three user_detail rows differ only by user_type in arg_data: "1" opens
        // UserInfoActivity, "3" opens TeacherInfosActivity, and no type starts nothing.
        Object[][] cases = {
                {"go_url", null, null, WebAdsActivity.class, WebAdsActivity.EXTRA_URL, "https://www.edu.example/x"},
                {"page_about", null, null, AboutUsActivity.class, null, null},
                {"page_qa", null, null, WebViewActivity.class, WebViewActivity.EXTRA_URL, "https://www.edu.example/help/faq"},
                {"page_wallet", null, null, MyWalletActivity.class, null, null},
                {"page_recharge", null, null, RechargeActivity.class, null, null},
                {"page_credit", null, null, MyCreditActivity.class, null, null},
                {"page_question", "2002", null, QuestionDetailActivity.class, "question_id", "2002"},
                {"user_detail", "1005", "{\"user_type\":\"1\"}", UserInfoActivity.class, UserInfoActivity.USER_ID, "1005"},
                {"user_detail", "1003", "{\"user_type\":\"3\"}", TeacherInfosActivity.class, "uid", "1003"},
                {"user_detail", "1003", "{}", null, null, null},
                {"chatroom_open", null, null, null, null, null},
        };
        for (Object[] c : cases) {
            AlevelMessage msg = new AlevelMessage();
            msg.custom_op = (String) c[0];
            msg.arg_id = (String) c[1];
            msg.arg_data = (String) c[2];
            // Every row gets the same arg_url; only the go_url row checks it.
            msg.arg_url = "https://www.edu.example/x";
            msg.arg_echo = "1";
            MsgDialogActivity shown = launch(MsgDialogActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MsgDialogActivity.class).putExtra("alevelmsg", msg));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
            Intent page = shadowOf(shown).getNextStartedActivity();
            // arg_data is part of the label so a failure names which of the user_detail rows
            // broke.
            String what = c[0] + " " + c[2];
            if (c[3] == null) {
                // For rows that expect no screen, a started intent fails here and the class check
                // is skipped.
                assertNull(what, page);
                continue;
            }
            assertEquals(what, ((Class<?>) c[3]).getName(), page.getComponent().getClassName());
            if (c[4] != null) {
                assertEquals(what, c[5], page.getStringExtra((String) c[4]));
            }
        }
    }
}
