/*
 * Drives the splash screen's first-run privacy dialog under Robolectric. Each test builds
 * SplashActivity, takes the latest dialog shown and acts on its agree, cancel or link views.
 * Agreeing must clear the pending flag in MyPreferences and lead to HomeActivity. Cancelling must
 * finish the splash without starting anything later. A signed-in user who reaches home must end up
 * with a push token stored on the test server.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prisavan.alevel.push.MyPreferences;
import com.prisavan.alevel.ui.activity.WebAdsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The first run's privacy dialog. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunAgreeOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog shown", dialog);
        TextView content = dialog.findViewById(R.id.tv_content);
        // The content must carry the linked policy title, which tells the privacy dialog apart
        // from any other dialog.
        assertTrue(content.getText().toString().contains("《隐私政策》"));

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The pending flag is already cleared at the click, before any time is advanced, so the
        // dialog would not come back on a later launch.
        assertFalse(MyPreferences.getInstance(splash).isPrivacyAgreementPending());
        advance(1000);
        HomeActivity home = launchNext(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        assertNotNull(home.findViewById(R.id.vp_home));
    }

    @Test
    public void cancelFinishesAndLinksOpenThePages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // Exactly two clickable spans are expected; tapping the first must start WebAdsActivity.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebAdsActivity.class.getName(), page.getComponent().getClassName());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Advancing 2000 ms is longer than the 1000 ms the agree path needed, so no launch of home
        // may be left pending after cancel.
        advance(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingBindsThePushToken() {
        signIn("1001");
        startToHome();
        // The binding is checked in the server's store and can land after home shows, so the test
        // waits instead of asserting at once.
        waitUntil("push token bound", () -> server.store().user("1001").has("push_token"));
    }
}
