package com.prisavan.alevel;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavan.alevel.api.factory.ServerOverride;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.fragment.MyFragment;
import com.prisavan.alevel.fragment.StudyFragment;
import com.prisavan.alevel.model.base.Configs;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.model.user.UserInfo;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.AlevelServer;

/**
 * Each test gets a fresh server stand-in (seeded store) that the app is pointed at through the
 * alevel.server property, and the app's static state as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AlevelServer server;

    @Before
    public void startServer() throws Exception {
        server = new AlevelServer().start();
        System.setProperty(ServerOverride.PROPERTY, server.baseUrl());
        resetSession();
        Global.configs = new Configs();
        // ButterKnife's click debounce is static: a test that ended right after a bound click
        // would leave it off for the next one.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The splash's first entry, no login and an empty user, as a new process has them. */
    protected static void resetSession() throws ReflectiveOperationException {
        java.lang.reflect.Field first = SplashActivity.class.getDeclaredField("firstEnter");
        first.setAccessible(true);
        first.set(null, true);
        Global.token = null;
        Global.userInfo = new UserInfo();
    }

    /** Runs the main looper until the condition holds, letting background calls finish. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Advances the app's clock, running what falls due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores a login as the app keeps it, so the app starts signed in. */
    protected void signIn(String uid) {
        String token = server.store().tokenFor(uid);
        MyApplication.sharedPreferences.edit().putString("prisavan_token", token).commit();
        Global.token = token;
    }

    /** A user's POST straight at the server stand-in, for what no screen does here; its answer (HTTP 2xx). */
    protected JsonObject api(String uid, String path, String json) throws IOException {
        Request req = new Request.Builder().url(server.baseUrl() + "/api/app/" + path)
                .header("X-Coursemo-Token", server.store().tokenFor(uid))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            String body = r.body().string();
            assertTrue(body, r.isSuccessful());
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** Runs the first start as a user does: accept the privacy dialog and land on HomeActivity. */
    protected HomeActivity startToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a stored login the dialog comes only after check_token has answered.
        waitUntil("privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        advance(3000);
        return launchNext(splash, HomeActivity.class);
    }

    /** The same first start, signed in as the user. */
    protected HomeActivity startToHome(String uid) {
        signIn(uid);
        return startToHome();
    }

    /**
     * The subject the study screens read from Global.subject, as the overview (pins/overview)
     * hands it; nothing in the app opens these screens, so the test plays the opener.
     */
    protected static void openSubject() {
        SubjectsInfo maths = new SubjectsInfo();
        maths.grade_id = "1";
        maths.id = "1";
        maths.pin_id = "1-1";
        maths.name = "数学";
        Global.subject = maths;
    }

    /** A small answer.png in the device's Pictures folder, for the image picker to list. */
    protected static void answerPhoto() throws IOException {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "answer.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
    }

    /** Lets the splash run (token check, ad fallback) until it starts its next screen. */
    protected static Intent nextScreen(Activity from) {
        waitUntil("the next screen", () -> {
            advance(100);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Starts the activity that the given activity asked for, as the host would. */
    protected static <T extends Activity> T launchNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return launch(expected, next);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity's fragment of the class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the Me tab and returns its page, 100 ms on. */
    protected static MyFragment meTab(HomeActivity home) {
        home.findViewById(R.id.rl_my).performClick();
        advance(100);
        return fragment(home, MyFragment.class);
    }

    /** The Study tab's "Study" bridge, as the page's script calls it (the tab opened). */
    protected static StudyFragment.WebAppInterface studyBridge(HomeActivity home) {
        WebView page = fragment(home, StudyFragment.class).getView().findViewById(R.id.webView);
        return (StudyFragment.WebAppInterface) shadowOf(page).getJavascriptInterface("Study");
    }

    /** Launches the image picker of the intent, picks its first picture and taps the confirm text that passes. */
    protected static ImgSelActivity pickFirstPicture(Intent pick, Predicate<String> confirm) {
        ImgSelActivity picker = launch(ImgSelActivity.class, pick);
        View root = picker.getWindow().getDecorView();
        ((GridView) first(root, v -> v instanceof GridView)).performItemClick(null, 1, 1);
        first(root, v -> v instanceof TextView && confirm.test(((TextView) v).getText().toString())).performClick();
        return picker;
    }

    /** The first view under root (root included, depth first) that passes, or null. */
    protected static View first(View root, Predicate<View> which) {
        if (which.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
