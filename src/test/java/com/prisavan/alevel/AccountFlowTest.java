/*
 * Drives the app's screens in Robolectric through the account flows: sign-in through the login
 * page's JavaScript bridge, the role choice, and the three-step teacher certification. Each flow
 * checks both what the screens show and what server.store() holds afterwards. A screen started for
 * a result is launched with forResult, which records its request intent in requests, so that back
 * can hand the child's result to the screen that started it. A screen started plainly is taken
 * with launchNext. tap and clickItem call advance(50) after each click, so every action is handled
 * before the next one.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisavan.alevel.activity.me.RegionSelectActivity;
import com.prisavan.alevel.activity.me.UserProfileEditItemActivity;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.push.MyPreferences;
import com.prisavan.alevel.ui.activity.CompleteInfoFirstActivity;
import com.prisavan.alevel.ui.activity.CompleteInfoSecondActivity;
import com.prisavan.alevel.ui.activity.CompleteInfoThreeActivity;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.RoleSelectActivity;
import com.prisavan.alevel.ui.activity.TeacherProfessionSettingActivity;
import com.prisavan.alevel.ui.activity.TeacherScoreSettingActivity;
import com.prisavan.alevel.ui.activity.TeacherScoreSettingDetailActivity;
import com.prisavan.alevel.ui.hotanswer.activity.GradeSubjectActivity;
import com.prisavan.alevel.widget.TeacherRegDialog;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in through the sign-in page, the role choice and the teacher certification. */
public class AccountFlowTest extends AppTestBase {

    /** Plays the sign-in page: it hands the app the code it got for this phone and password. */
    private void signInPage(LoginActivity login, String phone, String pwd) {
        // The page's JavaScript interface registered as "app" is called directly, with a type 1
        // message that carries the authorization code.
        WebView page = login.findViewById(R.id.webView);
        LoginActivity.WebAppInterface app = (LoginActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("app");
        String code = server.store().ssoCode(phone, pwd);
        // A null code means the store rejected this phone and password, so the test fails here and
        // not later at login.
        assertNotNull(code);
        app.postMessage("{\"type\":1,\"data\":{\"authorizationCode\":\"" + code + "\"}}");
    }


    @Test
    public void logInThroughTheSignInPage() {
        HomeActivity home = startToHome();
        View me = meTab(home).getView();
        // The config loads while the user is still signed out, so it has no uid_sig yet.
        waitUntil("config", () -> Global.configs.loading_ad != null);
        assertNull(Global.configs.uid_sig);
        me.findViewById(R.id.tv_name).performClick();
        LoginActivity login = launchNext(home, LoginActivity.class);
        WebView page = login.findViewById(R.id.webView);
        LoginActivity.WebAppInterface app = (LoginActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("app");
        // The store never issued this code, so the screen must show the refusal toast, stay open
        // and leave no token.
        app.postMessage("{\"type\":1,\"data\":{\"authorizationCode\":\"sso-made-up\"}}");
        waitUntil("the refused code", () -> "登录码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(Global.token);
        signInPage(login, "13800000001", "alevel123");
        waitUntil("the login", login::isFinishing);

        // After a valid code, the user id is set, the token is valid on the server, and both the
        // token and the user name are saved in shared preferences.
        assertEquals("1001", Global.userInfo.id);
        assertTrue(server.store().tokenValid(Global.token));
        assertEquals(Global.token, MyApplication.sharedPreferences.getString("prisavan_token", null));
        assertEquals("Lily Chen", MyApplication.sharedPreferences.getString("user_name", null));
        // Home loads the config again after sign-in, and this time it carries the user's
        // signature.
        waitUntil("Home's config again, signed in", () -> "sig-1001".equals(Global.configs.uid_sig));
        waitUntil("Me's profile", () -> texts(me).contains("Lily Chen"));
    }


    /**
     * Maps each child screen to the intent that started it, because receiveResult must be given
     * that same request intent.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();

    /** A returning user's launch: the stored login is checked and the splash moves on to Home. */
    private HomeActivity startSignedIn(String uid) {
        signIn(uid);
        // The privacy prompt is marked as done, so the splash screen goes straight on.
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setPrivacyAgreementPending(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextScreen(splash);
        return launchNext(splash, HomeActivity.class);
    }

    /** Starts the screen that the activity asked for with a result, as the host would. */
    private <T extends Activity> T forResult(Activity from, Class<T> cls) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // Shadow activities keep separate queues for starts with and without a result. Both are
        // drained so that later peeks do not see this start again.
        shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        T child = launch(cls, next.intent);
        requests.put(child, next.intent);
        return child;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private void back(Activity from, Activity child) {
        // A child that has not finished has no result to give.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(requests.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void next(Activity a) {
        // next taps the view with id tv_right_btn, which these screens use to go on or to confirm.
        tap(a, R.id.tv_right_btn);
    }

    /** A tap, and the frame after it (ButterKnife takes one click per frame). */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        advance(50);
    }

    private static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    private static void tap(Dialog d, int id) {
        tap(d.getWindow().getDecorView(), id);
    }

    private static void clickItem(View root, int viewId, int position) {
        RecyclerView list = root.findViewById(viewId);
        // A ViewHolder exists only after layout, so the list is measured and laid out at 1080x1920
        // before a row is looked up.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        advance(50);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Types into the one-line editor that the row opens, and confirms. */
    private void edit(Activity form, int row, String value) {
        // The row opens the editor for a result. The text is set, confirmed with next, and the
        // result is delivered back to the form.
        tap(form, row);
        UserProfileEditItemActivity editor = forResult(form, UserProfileEditItemActivity.class);
        ((EditText) editor.findViewById(R.id.edittext)).setText(value);
        next(editor);
        back(form, editor);
    }

    /** A picture in the device's Pictures folder. */
    private static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        // The file holds the bytes of "picture " followed by its name. The certificate upload is
        // later compared against these bytes.
        Files.write(f.toPath(), ("picture " + name).getBytes());
        return f;
    }

    @Test
    public void roleChoiceFromMe() {
        HomeActivity home = startSignedIn("1002");
        // Home starts another screen for this user, and that screen is expected to be the role
        // choice.
        waitUntil("the role choice", () -> shadowOf(home).peekNextStartedActivity() != null);
        RoleSelectActivity role = launchNext(home, RoleSelectActivity.class);
        Button submit = role.findViewById(R.id.btn_submit);
        // Submitting stays disabled until a role is picked.
        assertFalse(submit.isEnabled());
        // Going back without a role is refused: the screen stays open and shows the select_role
        // toast.
        role.onBackPressed();
        assertFalse(role.isFinishing());
        assertEquals(role.getString(R.string.select_role), ShadowToast.getTextOfLatestToast());

        // Picking the teacher and then the student leaves only the student marked.
        tap(role, R.id.iv_teacher);
        tap(role, R.id.iv_student);
        assertTrue(role.findViewById(R.id.iv_student_tag).isSelected());
        assertFalse(role.findViewById(R.id.iv_teacher_tag).isSelected());
        tap(role, R.id.btn_submit);
        waitUntil("PUT my/profile", role::isFinishing);
        // The submitted role is stored as user_type "1".
        assertEquals("1", server.store().user("1002").get("user_type").getAsString());
    }

    @Test
    public void teacherCertificationInThreeSteps() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = startSignedIn("1002");
        waitUntil("the role choice", () -> shadowOf(home).peekNextStartedActivity() != null);
        RoleSelectActivity role = launchNext(home, RoleSelectActivity.class);
        tap(role, R.id.iv_teacher);
        tap(role, R.id.btn_submit);
        // Choosing the teacher role shows the TeacherRegDialog. Accepting it with btn_buy stores
        // user_type "3".
        waitUntil("the certification offer", () -> dialog() instanceof TeacherRegDialog && dialog().isShowing());
        assertEquals(role.getString(R.string.teacher_reg_title), text(dialog(), R.id.tv_title));
        tap(dialog(), R.id.btn_buy);
        assertEquals("3", server.store().user("1002").get("user_type").getAsString());

        // Step 1: profile, country, categories
        CompleteInfoFirstActivity first = launchNext(role, CompleteInfoFirstActivity.class);
        // Waits for the order categories of Global.skillsFilter before the category popup is used.
        waitUntil("the filters", () -> Global.skillsFilter.order_cats != null && !Global.skillsFilter.order_cats.isEmpty());
        tap(first, R.id.countryLayout);
        RegionSelectActivity countries = forResult(first, RegionSelectActivity.class);
        // Row 3 of the region list is shown as the United Kingdom and saves a dialling code of 44.
        clickItem(countries.getWindow().getDecorView(), R.id.list, 3);
        back(first, countries);
        assertEquals("United Kingdom", ((TextView) first.findViewById(R.id.countryView)).getText().toString());
        waitUntil("PUT dialling_code", () -> server.store().user("1002").get("dialling_code").getAsString().equals("44"));
        // Going on with no category is refused with a toast. The first category is then picked in
        // the popup and confirmed.
        next(first);
        assertEquals("请选择预约分类！", ShadowToast.getTextOfLatestToast());
        tap(first, R.id.ll_goodat);
        clickItem(popup().getContentView(), R.id.rv_channel, 0);
        tap(popup().getContentView(), R.id.tv_confirm);
        next(first);

        // Step 2: name, ID number, three ID photos, uploaded one by one
        CompleteInfoSecondActivity second = launchNext(first, CompleteInfoSecondActivity.class);
        edit(second, R.id.ll_realname, "Sam Li");
        edit(second, R.id.ll_id, "110101199001011234");
        // For each of the three ID photos, the popup's second action starts an ACTION_PICK
        // request. The test answers it with the URI of a new picture file.
        int[] photos = {R.id.iv_id_photo_front, R.id.iv_id_photo_back, R.id.iv_id_photo_people};
        for (int i = 0; i < photos.length; i++) {
            tap(second, photos[i]);
            tap(popup().getContentView(), R.id.tv_action2);
            ShadowActivity.IntentForResult gallery = shadowOf(second).getNextStartedActivityForResult();
            shadowOf(second).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
            shadowOf(second).receiveResult(gallery.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture("id" + i + ".jpg"))));
        }
        next(second);
        // The next screen starts only after the photo uploads, so its start marks the end of step
        // 2.
        waitUntil("the ID photos uploaded", () -> shadowOf(second).peekNextStartedActivity() != null);

        // Step 3: qualification, speciality, courses, transcript, certificates; submit
        CompleteInfoThreeActivity three = launchNext(second, CompleteInfoThreeActivity.class);
        // Each of these two rows opens the same picker, where the first item is chosen and saved.
        // They are later checked as aptitude and speciality "1".
        int[] lists = {R.id.ll_qualification, R.id.ll_professional};
        for (int row : lists) {
            tap(three, row);
            TeacherProfessionSettingActivity pick = forResult(three, TeacherProfessionSettingActivity.class);
            clickItem(pick.getWindow().getDecorView(), R.id.rv_subject, 0);
            tap(pick, R.id.tv_save);
            back(three, pick);
        }
        tap(three, R.id.ll_course);
        GradeSubjectActivity courses = forResult(three, GradeSubjectActivity.class);
        clickItem(courses.getWindow().getDecorView(), R.id.rv_subject, 0);
        next(courses);
        back(three, courses);

        tap(three, R.id.ll_score_info);
        TeacherScoreSettingActivity scores = forResult(three, TeacherScoreSettingActivity.class);
        // The course row opens a popup, and its first action leads to a subject list. Item 0 opens
        // the detail screen, where subject row 1 and score row 0 are picked. The screen then shows
        // the summary text checked below.
        tap(scores, R.id.ll_course);
        tap(popup().getContentView(), R.id.tv_action1);
        clickItem(scores.getWindow().getDecorView(), R.id.rv_subject, 0);
        TeacherScoreSettingDetailActivity detail = forResult(scores, TeacherScoreSettingDetailActivity.class);
        clickItem(detail.getWindow().getDecorView(), R.id.rv_subject, 1);
        clickItem(detail.getWindow().getDecorView(), R.id.rv_score, 0);
        tap(detail, R.id.tv_save);
        back(scores, detail);
        next(scores);
        back(three, scores);
        assertEquals("物理-A*;", ((TextView) three.findViewById(R.id.tv_score_info)).getText().toString());

        // The certificate's modified time is moved a minute ahead, so it is newer than the ID
        // pictures written earlier.
        picture("certificate.png").setLastModified(System.currentTimeMillis() + 60000);
        GridView grid = three.findViewById(R.id.takephoto);
        // The grid's first cell is built from its adapter and clicked, which opens the image
        // picker for a result.
        grid.getAdapter().getView(0, null, grid).performClick();
        ImgSelActivity picker = forResult(three, ImgSelActivity.class);
        View pictures = picker.getWindow().getDecorView();
        ((GridView) first(pictures, v -> v instanceof GridView)).performItemClick(null, 1, 0);
        first(pictures, v -> v instanceof TextView && v.isClickable() && ((TextView) v).getText().length() > 0).performClick();
        back(three, picker);

        next(three);
        waitUntil("the certification submitted", three::isFinishing);
        // The certification saved under user 1002 holds the typed values, the picked ids, three ID
        // image paths under /img/ and one certificate whose stored bytes match the file.
        JsonObject sent = server.store().get("certifications", "1002");
        assertEquals("Sam Li", sent.get("realname").getAsString());
        assertEquals("110101199001011234", sent.get("id_number").getAsString());
        assertEquals("1", sent.get("aptitude").getAsString());
        assertEquals("1", sent.get("speciality").getAsString());
        assertEquals("1", sent.get("grade").getAsString());
        assertEquals("[\"1-1\"]", sent.get("pins").toString());
        assertEquals("[\"1\"]", sent.get("order_cats").toString());
        assertEquals(3, sent.getAsJsonArray("id_img_urls").size());
        assertEquals(1, sent.getAsJsonArray("aptitude_img_urls").size());
        for (JsonElement path : sent.getAsJsonArray("id_img_urls")) {
            assertTrue(path.getAsString().startsWith("/img/"));
        }
        assertTrue(Arrays.equals("picture certificate.png".getBytes(),
                server.store().file(sent.getAsJsonArray("aptitude_img_urls").get(0).getAsString())));
        assertEquals("物理", sent.getAsJsonArray("transcript").get(0).getAsJsonObject().get("name").getAsString());

        // After submitting, Home shows the TeacherRegDialog again, now with the
        // teacher_fill_success_title title.
        waitUntil("the status in Home", () -> dialog() instanceof TeacherRegDialog
                && text(dialog(), R.id.tv_title).equals(home.getString(R.string.teacher_fill_success_title)));
        assertTrue(dialog().isShowing());
    }
}
