/*
 * Robolectric tests drive the Me tab of the home screen and every screen reached from it,
 * including profile editing, followers, favourites, wallet, recharge, withdrawal, feedback,
 * downloads, credit and gold records. Tests talk to the test server whose store the base class
 * exposes. Each test taps views by id, advances the clock so posted main-looper work runs, then
 * checks either the next intent the shadow recorded or what the server stored. A child screen is
 * launched from the recorded intent, driven, and its result handed back with giveBack, so the
 * order click, launchNext, act, giveBack must be kept. List helpers lay views out at a fixed tall
 * size so that every row exists and can be clicked.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.alevel.activity.me.GoldRceordsActivity;
import com.prisavan.alevel.activity.me.GoodAtChannelActivity;
import com.prisavan.alevel.activity.me.MyCreditActivity;
import com.prisavan.alevel.activity.me.MyDownloadsActivity;
import com.prisavan.alevel.activity.me.MyFavoriteActivity;
import com.prisavan.alevel.activity.me.MyFeedbackActivity;
import com.prisavan.alevel.activity.me.MyFollowersActivity;
import com.prisavan.alevel.activity.me.MyFollowingsActivity;
import com.prisavan.alevel.activity.me.MyFriendActivity;
import com.prisavan.alevel.activity.me.MyWalletActivity;
import com.prisavan.alevel.activity.me.RechargeActivity;
import com.prisavan.alevel.activity.me.RegionSelectActivity;
import com.prisavan.alevel.activity.me.SchoolSelectActivity;
import com.prisavan.alevel.activity.me.UserProfileEditItemActivity;
import com.prisavan.alevel.activity.me.UserProfileSettingActivity;
import com.prisavan.alevel.activity.me.WithDrawResultActivity;
import com.prisavan.alevel.activity.me.WithdrawActivity;
import com.prisavan.alevel.fragment.MyFragment;
import com.prisavan.alevel.ui.activity.CorpActivity;
import com.prisavan.alevel.ui.activity.StudyUnitKnowledgeActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab and the screens it opens. */
public class MeTest extends AppTestBase {

    /** Opens the Me tab (this class's tap: a 10 ms frame before meTab's 100 ms). */
    private MyFragment openMe(HomeActivity home) {
        click(home, R.id.rl_my);
        // The extra 100 ms after the tap gives the tab switch time to run before fragment() looks
        // for the MyFragment instance.
        advance(100);
        return fragment(home, MyFragment.class);
    }

    /** A tap; clicks bound by ButterKnife take the next one only after the main looper ran. */
    private static void click(View root, int id) {
        // findViewById returns null for an id missing from this tree, so a wrong id fails here
        // with a NullPointerException.
        root.findViewById(id).performClick();
        advance(10);
    }

    private static void click(Activity a, int id) {
        // Searching from the decor view covers the whole window, so ids in the content layout and
        // in the header bar are both reachable.
        click(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The cast requires the id to name a TextView or a subclass such as EditText or Button;
        // any other view type throws ClassCastException.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The simple class name of the activity that the app asked for last. */
    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // recorded start, and null once none are left.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The greedy pattern strips everything through the last dot, so
        // ".activity.me.MyWalletActivity" becomes "MyWalletActivity".
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Clicks a view and returns the simple class name of the activity that the app asked for. */
    private static String opened(Activity host, View root, int id) {
        click(root, id);
        // Because started consumes the intent, a tap that opens nothing yields null and cannot
        // match an earlier screen's intent.
        return started(host);
    }

    @Test
    public void myPageShowsProfileAndOpensEntries() {
        HomeActivity home = startToHome("1001");
        MyFragment me = openMe(home);
        View v = me.getView();
        // The profile arrives asynchronously from the server, so the name is polled before the
        // counters are read.
        waitUntil("profile", () -> "Lily Chen".equals(text(v, R.id.tv_name)));
        assertEquals("2", text(v, R.id.tv_like_num));
        assertEquals("2", text(v, R.id.tv_funs_num));
        assertEquals("0", text(v, R.id.tv_score_num));
        waitUntil("badge", () -> v.findViewById(R.id.tv_message_unread_count).getVisibility() == View.VISIBLE);

        // ids and screens are parallel arrays: entry i of one must match entry i of the other, so
        // an added row needs an entry in both at the same index.
        int[] ids = {R.id.rl_like, R.id.rl_funs, R.id.rl_score, R.id.rl_message, R.id.rl_wallet, R.id.rl_teasing,
                R.id.rl_setting, R.id.rl_recent, R.id.iv_edit, R.id.iv_scan, R.id.rl_practice, R.id.rl_customer};
        String[] screens = {"MyFollowingsActivity", "MyFollowersActivity", "MyFavoriteActivity", "MessageActivity",
                "MyWalletActivity", "MyFeedbackActivity", "SettingsActivity", "RecentStudyActivity",
                "UserProfileSettingActivity", "QRCodeCaptureActivity", "AeExerciseActivity", "TeacherCourseDetailActivity"};
        for (int i = 0; i < ids.length; i++) {
            // Each pass consumes exactly one started intent, so the rows are checked independently
            // and in array order.
            assertEquals(screens[i], opened(home, v, ids[i]));
        }
        click(v, R.id.rl_report);
        Intent report = shadowOf(home).getNextStartedActivity();
        // Joining the URL extra and the title extra with a space lets a single assertion check
        // both.
        assertEquals("https://www.edu.example/report/1001 Learning report",
                report.getStringExtra(WebViewActivity.EXTRA_URL) + " " + report.getStringExtra(WebViewActivity.EXTRA_TITLE));

        // pull to refresh reads the profile again
        server.store().user("1001").addProperty("nick_name", "Lily C.");
        // The stored user was changed only in the server store, so the new name can appear on
        // screen only through the reload that a refresh triggers.
        pull(v);
        waitUntil("refreshed profile", () -> "Lily C.".equals(text(v, R.id.tv_name)));
    }

    private static void pull(View root) {
        try {
            // pull reads SwipeRefreshLayout's private mListener and calls onRefresh directly,
            // which gives the same callback as a finished drag without faking touches.
            java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(root.findViewById(R.id.mSwipeLayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field in the library surfaces here as a test failure rather
            // than as a silent no-op.
            throw new AssertionError(e);
        }
    }

    @Test
    public void myPageLoggedOutAsksForLoginAndRoleZeroChoosesRole() {
        // With no uid the tab opens in the signed-out state that the next assertions check.
        HomeActivity home = startToHome();
        View v = openMe(home).getView();
        assertEquals("Log in", text(v, R.id.tv_name));
        // The follow counters are hidden when signed out.
        assertEquals(View.GONE, v.findViewById(R.id.rl_like).getVisibility());
        // The wallet needs a signed-in user and redirects to login, while the feedback entry opens
        // without one.
        assertEquals("LoginActivity", opened(home, v, R.id.rl_wallet));
        assertEquals("MyFeedbackActivity", opened(home, v, R.id.rl_teasing));
        // A refresh while signed out also goes to login instead of reloading.
        pull(v);
        assertEquals("LoginActivity", started(home));

        // a user whose role is "0" is sent to choose one
        signIn("1002");
        // Signing in alone does not update the tab; the posted "Login_success" event is what makes
        // the page reload, and for a user whose role is "0" it starts the role choice.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FirstEvent("Login_success"));
        waitUntil("role choice", () -> {
            // peekNextStartedActivity leaves the intent in place, unlike started(), so repeated
            // polls keep seeing it until the role screen is started.
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("RoleSelectActivity");
        });
        assertEquals("Sam Li", text(v, R.id.tv_name));
    }

    /** The row view of an adapter position, after laying the list out tall enough to hold it. */
    private static View row(RecyclerView rv, int pos) {
        // Advancing first lets pending adapter updates post before layout, so rows reflect the
        // latest data.
        advance(10);
        // An exact 1080 by 20000 size makes the list bind every row that fits in that height at
        // once, not just what a phone screen would show.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // A position that is not bound returns null; the AssertionError is caught by the paging
        // test's poll at 629 as "not ready yet".
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        if (h == null) throw new AssertionError("no row " + pos);
        return h.itemView;
    }

    /** A finger's tap on a list row (for lists that listen to touches). */
    private static void tap(RecyclerView rv, int pos) {
        View r = row(rv, pos);
        // The touch lands at the row's centre: a row with top 200 and height 100 gives y = 250,
        // using float division so odd sizes are not truncated.
        float x = r.getLeft() + r.getWidth() / 2f;
        float y = r.getTop() + r.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Same-position DOWN then UP 50 ms later makes a short tap, which lists that watch raw
        // touches rather than click listeners read as a selection.
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        advance(10);
    }

    /** Hands the finished child's result back to the activity that started it. */
    private static void giveBack(Activity from, Activity child) {
        // The child must have called finish; otherwise there is no result code or data to deliver.
        assertTrue(child.isFinishing());
        // Passing the child's own intent lets receiveResult match the request that started it and
        // call the parent's onActivityResult with that request code.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        advance(10);
    }

    @Test
    public void editMyProfileFieldByField() throws Exception {
        HomeActivity home = startToHome("1001");
        View v = openMe(home).getView();
        waitUntil("profile", () -> "Lily Chen".equals(text(v, R.id.tv_name)));
        click(v, R.id.iv_edit);
        // The edit icon opens the profile settings screen, whose rows are driven below one field
        // at a time.
        UserProfileSettingActivity p = launchNext(home, UserProfileSettingActivity.class);
        View pv = p.findViewById(R.id.root);
        assertEquals("Female", text(pv, R.id.sexView));
        assertEquals("China", text(pv, R.id.countryView));
        // The object is fetched once and read after each save, so these checks rely on the store
        // updating this same object.
        com.google.gson.JsonObject stored = server.store().user("1001");

        // nickname (key 1), typed into the editor
        click(p, R.id.nameLayout);
        // The nickname editor is filled by setText, then the header's right text is the save
        // action that finishes it with a result.
        UserProfileEditItemActivity edit = launchNext(p, UserProfileEditItemActivity.class);
        ((EditText) edit.findViewById(R.id.edittext)).setText("Lily Q");
        edit.getHeadRightTextView().performClick();
        giveBack(p, edit);
        // The shown name changes only after the result is delivered, and the stored value is
        // checked after that.
        waitUntil("nickname shown", () -> "Lily Q".equals(text(pv, R.id.nameView)));
        assertEquals("Lily Q", stored.get("nick_name").getAsString());

        // gender (key 3)
        click(p, R.id.sexLayout);
        edit = launchNext(p, UserProfileEditItemActivity.class);
        ((RadioButton) edit.findViewById(R.id.manRadio)).setChecked(true);
        // Checking the man radio before saving shows "Male" at once after giveBack, while the
        // stored gender "1" comes from an asynchronous save and must be polled.
        edit.getHeadRightTextView().performClick();
        giveBack(p, edit);
        assertEquals("Male", text(pv, R.id.sexView));
        waitUntil("gender stored", () -> "1".equals(stored.get("gender").getAsString()));

        // region: China > Beijing > Haidian
        click(p, R.id.adrLayout);
        RegionSelectActivity region = launchNext(p, RegionSelectActivity.class);
        RecyclerView list = region.findViewById(R.id.list);
        // Three clicks walk the levels of one list: row 0 twice selects country and province, and
        // row 1 selects the district. Each row() call lays the list out again so the next level's
        // rows exist.
        row(list, 0).performClick();
        row(list, 0).performClick();
        row(list, 1).performClick();
        giveBack(p, region);
        assertEquals("Beijing Haidian", text(pv, R.id.adrView));
        waitUntil("region stored", () -> "Beijing Haidian".equals(stored.get("region").getAsString()));

        // country: United Kingdom -> dialling code 44
        click(p, R.id.countryLayout);
        region = launchNext(p, RegionSelectActivity.class);
        // The same screen opened from the country row lists countries; position 3 is the one whose
        // dialling code 44 is stored.
        row(region.findViewById(R.id.list), 3).performClick();
        giveBack(p, region);
        assertEquals("United Kingdom", text(pv, R.id.countryView));
        waitUntil("dialling code stored", () -> "44".equals(stored.get("dialling_code").getAsString()));

        // school from config/schools: area Shanghai, then Shanghai Academy
        click(p, R.id.schoolLayout);
        SchoolSelectActivity school = launchNext(p, SchoolSelectActivity.class);
        RecyclerView schools = school.findViewById(R.id.rv_subject);
        // The school screen loads its areas from the server, so the list is polled until both rows
        // exist.
        waitUntil("areas", () -> schools.getAdapter().getItemCount() == 2);
        // This list reacts to touches, so tap is used rather than performClick: the first tap
        // picks area 1 and the second picks the school at position 1 of that area.
        tap(schools, 1);
        tap(schools, 1);
        giveBack(p, school);
        assertEquals("Shanghai Academy", text(pv, R.id.schoolView));
        waitUntil("school stored", () -> "Shanghai Academy".equals(stored.get("school").getAsString()));

        // skills: the first two of the filters
        click(p, R.id.ll_goodat);
        GoodAtChannelActivity skills = launchNext(p, GoodAtChannelActivity.class);
        RecyclerView grid = skills.findViewById(R.id.rv_subject);
        waitUntil("skills", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2);
        // Two rows are selected and then confirmed with the header's right text; the store is
        // expected to hold exactly two skills.
        row(grid, 0).performClick();
        row(grid, 1).performClick();
        skills.getHeadRightTextView().performClick();
        giveBack(p, skills);
        waitUntil("skills stored", () -> stored.get("skills").getAsJsonArray().size() == 2);

        // avatar: row -> chooser -> album -> crop -> upload -> my/profile
        shadowOf(p.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(p, R.id.headLayout);
        android.widget.PopupWindow chooser = shadowOf(p.getApplication()).getLatestPopupWindow();
        // The chooser appears as a PopupWindow, and its second action is the album, which starts
        // an ACTION_PICK intent.
        chooser.getContentView().findViewById(R.id.tv_action2).performClick();
        Intent pick = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 120 by 120 PNG is written so the crop screen has an image it can decode.
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/me.png");
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file's Uri as data is what makes the settings screen start
        // the crop screen next.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        CorpActivity crop = launchNext(p, CorpActivity.class);
        click(crop, R.id.buttonDone);
        giveBack(p, crop);
        // The upload's stored path is polled. It must start with "/img/" and end in ".jpg", and
        // the store must hold non-empty bytes for it.
        waitUntil("avatar stored", () -> stored.get("avatar_url").getAsString().startsWith("/img/"));
        assertTrue("the cropped JPEG is uploaded", stored.get("avatar_url").getAsString().endsWith(".jpg"));
        assertTrue(server.store().file(stored.get("avatar_url").getAsString()).length > 0);
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<com.prisavan.alevel.model.user.UserInfo> users(RecyclerView rv) {
        // The unchecked cast assumes a BaseQuickAdapter of UserInfo; getData is the adapter's list
        // itself, so size polls see later updates.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<com.prisavan.alevel.model.user.UserInfo, ?>) rv.getAdapter()).getData();
    }

    private static java.util.List<String> names(java.util.List<com.prisavan.alevel.model.user.UserInfo> l) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Names keep adapter order, so an index here is an adapter position usable with row().
        for (com.prisavan.alevel.model.user.UserInfo u : l) out.add(u.nick_name);
        return out;
    }

    @Test
    public void followersAndFollowingsAndUnfollow() {
        HomeActivity home = startToHome("1001");
        View v = openMe(home).getView();
        waitUntil("profile", () -> "Lily Chen".equals(text(v, R.id.tv_name)));

        click(v, R.id.rl_funs);
        MyFollowersActivity followers = launchNext(home, MyFollowersActivity.class);
        RecyclerView fl = followers.findViewById(R.id.rv_subject);
        waitUntil("followers", () -> users(fl).size() == 2);
        assertTrue(names(users(fl)).containsAll(java.util.Arrays.asList("Mr. Zhang", "Tom Wu")));
        // The followers' order is not asserted, so the row is found by name before it is clicked.
        int tom = names(users(fl)).indexOf("Tom Wu");
        row(fl, tom).performClick();
        assertEquals("UserInfoActivity", started(followers));

        // Time passes before returning to the Me tab so its next tap registers.
        advance(100);
        click(v, R.id.rl_like);
        MyFollowingsActivity followings = launchNext(home, MyFollowingsActivity.class);
        RecyclerView gl = followings.findViewById(R.id.rv_subject);
        waitUntil("followings", () -> users(gl).size() == 2);
        // Followings come in a fixed order, so position 1 is the second name.
        assertEquals(java.util.Arrays.asList("Ms. Wang", "Mr. Zhang"), names(users(gl)));
        row(gl, 1).performClick();
        assertEquals("TeacherInfosActivity", started(followings));

        // ll_focus inside row 0 unfollows that user: the row leaves the list, the store keeps only
        // the other follow, and the Me tab's counter drops from 2 to 1 without a manual refresh.
        row(gl, 0).findViewById(R.id.ll_focus).performClick();
        waitUntil("unfollowed", () -> users(gl).size() == 1);
        assertEquals("Mr. Zhang", users(gl).get(0).nick_name);
        assertEquals(java.util.Collections.singleton("1003"), server.store().related("1001", "follow"));
        waitUntil("count on my page", () -> "1".equals(text(v, R.id.tv_like_num)));
    }

    @Test
    public void myFriendsSearchesFromRowAndMenu() {
        // Nothing on the Me tab opens this screen, so it is started from its manifest entry.
        MyFriendActivity friends = launch(MyFriendActivity.class, fromManifest(MyFriendActivity.class));
        click(friends, R.id.ll_search);
        assertEquals("SearchActivity", started(friends));
        // The header's right button shows a popup menu whose first action opens search and also
        // dismisses the menu.
        friends.getHeadRightButton().performClick();
        android.widget.PopupWindow menu = shadowOf(friends.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_action1).performClick();
        assertEquals("SearchActivity", started(friends));
        assertTrue(!menu.isShowing());
    }

    /** The intent of a screen that nothing opens, as its manifest entry declares it. */
    private static Intent fromManifest(Class<?> cls) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent i = new Intent().setClassName(app, cls.getName());
        // resolveActivity returns null for an activity that is not declared, failing with a
        // message that names the class.
        assertTrue(cls.getSimpleName() + " in the manifest", app.getPackageManager().resolveActivity(i, 0) != null);
        return i;
    }

    private static RecyclerView list(Fragment f) {
        // Every list screen here uses the id rv_subject for its RecyclerView.
        return f.getView().findViewById(R.id.rv_subject);
    }

    @Test
    public void favouritesInThreeTabs() throws Exception {
        signIn("1001");
        for (String fav : new String[]{"learn/pins/1-1/kpoints/112/op", "learn/notes/7002/op", "questions/2001/op"}) {
            // The favourites are added through the API before the app starts, each with err_code
            // 0, so the Me tab's count shows 3 on its first load.
            assertEquals(0, api("1001", fav, "{\"action\":\"add_favorite\"}").get("err_code").getAsInt());
        }
        HomeActivity home = startToHome();
        View v = openMe(home).getView();
        waitUntil("fav count", () -> "3".equals(text(v, R.id.tv_score_num)));
        click(v, R.id.rl_score);
        MyFavoriteActivity fav = launchNext(home, MyFavoriteActivity.class);
        FragmentManager fm = fav.getSupportFragmentManager();

        // The first added fragment is the knowledge-point tab, which is shown by default.
        RecyclerView kp = list(fm.getFragments().get(0));
        waitUntil("knowledge points", () -> kp.getAdapter().getItemCount() >= 1);
        assertTrue(texts(row(kp, 0)).toString(), texts(row(kp, 0)).contains("Functions"));
        // The left part of the row opens the knowledge screen with topic_id 112, the same id as in
        // the favourited path.
        row(kp, 0).findViewById(R.id.rl_left).performClick();
        Intent topic = shadowOf(fav).getNextStartedActivity();
        assertEquals(StudyUnitKnowledgeActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(112, topic.getIntExtra("topic_id", 0));

        click(fav, R.id.rb_notes);
        advance(10);
        // After a tab switch the shown fragment is found by visibility, since the order of
        // getFragments is not relied on.
        Fragment notes = fm.getFragments().stream().filter(f -> f.isVisible()).findFirst().get();
        RecyclerView nl = list(notes);
        waitUntil("notes", () -> nl.getAdapter().getItemCount() >= 1);
        assertTrue(texts(row(nl, 0)).contains("Integration techniques"));
        row(nl, 0).findViewById(R.id.favbtn).performClick();
        // Each poll calls row() again, so the check reads the freshly bound row rather than a
        // stale view.
        waitUntil("note unfavourited", () -> !row(nl, 0).findViewById(R.id.favbtn).isSelected());
        // Unfavouriting removes the note's relation from the store as well as clearing the button.
        assertTrue(server.store().related("1001", "fav_note").isEmpty());

        click(fav, R.id.rb_question);
        advance(10);
        Fragment questions = fm.getFragments().stream().filter(f -> f.isVisible()).findFirst().get();
        RecyclerView ql = list(questions);
        waitUntil("questions", () -> ql.getAdapter().getItemCount() >= 1);
        row(ql, 0).performClick();
        Intent detail = shadowOf(fav).getNextStartedActivity();
        // The question row opens its detail with question_id "2001", matching the favourited
        // question.
        assertEquals("2001", detail.getStringExtra("question_id"));
    }

    /** Me tab -> My wallet, signed in as the user. */
    private MyWalletActivity openWallet(String uid) {
        HomeActivity home = startToHome(uid);
        View v = openMe(home).getView();
        // The wallet entry is tapped straight away; tests that need the balance poll for it
        // themselves.
        click(v, R.id.rl_wallet);
        return launchNext(home, MyWalletActivity.class);
    }

    @Test
    public void walletShowsGoldRecordsAndEntries() {
        server.store().creditGold("1001", 250);
        MyWalletActivity wallet = openWallet("1001");
        waitUntil("balance", () -> "250".equals(text(wallet.getWindow().getDecorView(), R.id.tv_money)));

        click(wallet, R.id.ll_transaction_detail);
        GoldRceordsActivity records = launchNext(wallet, GoldRceordsActivity.class);
        RecyclerView rl = records.findViewById(R.id.rv_subject);
        waitUntil("records", () -> rl.getAdapter().getItemCount() >= 1);
        java.util.List<String> shown = texts(row(rl, 0));
        // The newest record shows the 250 credit with a plus sign.
        assertTrue(shown.toString(), shown.contains("test credit") && shown.contains("+250"));

        // The clock runs between taps on the wallet before each next click.
        advance(100);
        click(wallet, R.id.tv_overage_detail);
        Intent tip = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), tip.getComponent().getClassName());
        assertTrue(tip.getStringExtra(WebViewActivity.EXTRA_URL).startsWith("https://"));
        advance(100);
        click(wallet, R.id.ll_integral_management);
        assertEquals("MyCreditActivity", started(wallet));
        advance(100);
        click(wallet, R.id.btn_recharge);
        assertEquals("RechargeActivity", started(wallet));
        // The header's right text starts withdrawal, and its intent carries the balance as a
        // serialized Gold with gold_nr "250".
        wallet.getHeadRightTextView().performClick();
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals("250", ((com.prisavan.alevel.model.user.Gold) withdraw.getSerializableExtra("gold")).gold_nr);
    }

    @Test
    public void rechargeThroughTheBillingStandInCreditsNothing() {
        MyWalletActivity wallet = openWallet("1001");
        click(wallet, R.id.btn_recharge);
        RechargeActivity pay = launchNext(wallet, RechargeActivity.class);
        View root = pay.getWindow().getDecorView();
        RecyclerView packages = pay.findViewById(R.id.rv_money);
        // Three packages are loaded; PayPal is hidden, and the rate tip reads 10 gold per CNY.
        waitUntil("packages", () -> packages.getAdapter().getItemCount() == 3);
        assertEquals("1 CNY = 10 gold", text(root, R.id.tv_tip));
        assertEquals(View.GONE, pay.findViewById(R.id.rl_paypal).getVisibility());

        // Submitting is checked step by step: with no package chosen, then with no channel, and
        // each missing choice leaves its own toast.
        click(pay, R.id.btn_recharge);
        assertEquals(pay.getString(R.string.scr_recharge_choose_item), ShadowToast.getTextOfLatestToast());
        row(packages, 1).performClick();
        // Package 1 is priced at 30.00 CNY, and the matching order stores item_id "p300".
        assertEquals("30.00", text(root, R.id.tv_cny_num));
        click(pay, R.id.btn_recharge);
        assertEquals(pay.getString(R.string.scr_recharge_choose_pay), ShadowToast.getTextOfLatestToast());
        click(pay, R.id.rl_winxin);
        click(pay, R.id.btn_recharge);
        // Choosing WeChat creates one order on the server, and the screen then reports it unpaid.
        waitUntil("WeChat order", () -> server.store().all("pay_orders").size() == 1);
        waitUntil("unpaid", () -> pay.getString(R.string.scr_recharge_unpaid).equals(ShadowToast.getTextOfLatestToast()));

        // an own amount, paid with Alipay
        ((EditText) pay.findViewById(R.id.et_other_money)).setText("25");
        // Typing 25 into the own-amount field alone recomputes the price: 25 gold at 10 gold per
        // CNY is 2.50.
        assertEquals("2.50", text(root, R.id.tv_cny_num));
        click(pay, R.id.rl_alipay);
        // Clearing toasts lets the later poll see a fresh unpaid toast, not the earlier one with
        // the same text.
        ShadowToast.reset();
        click(pay, R.id.btn_recharge);
        waitUntil("Alipay order", () -> server.store().all("pay_orders").size() == 2);
        waitUntil("unpaid", () -> pay.getString(R.string.scr_recharge_unpaid).equals(ShadowToast.getTextOfLatestToast()));
        com.google.gson.JsonObject wx = server.store().all("pay_orders").get(0);
        com.google.gson.JsonObject ali = server.store().all("pay_orders").get(1);
        assertEquals("p300 wxpay unpaid", wx.get("item_id").getAsString() + " " + wx.get("channel").getAsString() + " " + wx.get("status").getAsString());
        assertEquals("25 alipay 2.50 unpaid", ali.get("gold_nr").getAsString() + " " + ali.get("channel").getAsString()
                + " " + ali.get("fee_cny").getAsString() + " " + ali.get("status").getAsString());
        // Unpaid orders add no gold, so the balance stays 0.
        assertEquals(0, server.store().gold("1001"));
    }

    @Test
    public void withdrawWithinTheRulesShowsPayoutAndResult() {
        server.store().creditGold("1001", 250);
        MyWalletActivity wallet = openWallet("1001");
        View wv = wallet.getWindow().getDecorView();
        waitUntil("balance", () -> "250".equals(text(wv, R.id.tv_money)));
        wallet.getHeadRightTextView().performClick();
        WithdrawActivity w = launchNext(wallet, WithdrawActivity.class);
        View root = w.getWindow().getDecorView();
        // The channels arrive from the server; PayPal becomes visible once they are loaded.
        waitUntil("channels", () -> w.findViewById(R.id.rl_paypal).getVisibility() == View.VISIBLE);
        EditText amount = w.findViewById(R.id.et_money_input);
        // The hint formats the current balance into the withdraw_hint_s string.
        assertEquals(String.format(w.getString(R.string.withdraw_hint_s), "250"), amount.getHint().toString());

        amount.setText("50");
        click(w, R.id.btn_withdraw);
        assertEquals("\u6700\u5c11\u63d0\u73b0\u91d1\u989d100", ShadowToast.getTextOfLatestToast());
        // 300 exceeds the 250 balance, and the over-limit toast appears on typing alone, before
        // any submit.
        amount.setText("300");
        assertEquals(w.getString(R.string.withdraw_above), ShadowToast.getTextOfLatestToast());
        click(w, R.id.tv_withdraw_all);
        assertEquals("250", amount.getText().toString());
        // Integer steps: 250 / 10 = 25, then 25 * 65 = 1625, then / 100 = 16 after truncation.
        assertEquals("16", text(root, R.id.tv_money)); // 250 / 10 * 65 / 100
        amount.setText("200");
        // For 200: 200 / 10 = 20, then 20 * 65 = 1300, then / 100 = 13.
        assertEquals("13", text(root, R.id.tv_money));
        // Missing channel and then missing account each stop the submit with its own toast, and
        // nothing is filed.
        click(w, R.id.btn_withdraw);
        assertEquals("\u8bf7\u9009\u7740\u63d0\u73b0\u65b9\u5f0f", ShadowToast.getTextOfLatestToast());
        click(w, R.id.rl_alipay);
        click(w, R.id.btn_withdraw);
        assertEquals("\u8bf7\u8f93\u5165\u63d0\u73b0\u8d26\u53f7", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("withdrawals").isEmpty());
        ((EditText) w.findViewById(R.id.et_account_num)).setText("lily@example.com");
        // Even with the form complete, an amount over the balance is refused on submit, and gold
        // stays at 250.
        amount.setText("300");
        ShadowToast.reset();
        click(w, R.id.btn_withdraw);
        assertEquals(w.getString(R.string.withdraw_above), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("withdrawals").isEmpty());
        assertEquals(250, server.store().gold("1001"));
        amount.setText("200");
        advance(1);
        click(w, R.id.btn_withdraw);
        // A successful submit finishes the form, and its recorded start is the result screen.
        waitUntil("result screen", () -> w.isFinishing());
        WithDrawResultActivity result = launchNext(w, WithDrawResultActivity.class);
        assertEquals(result.getString(R.string.withdraw_day_end), text(result.getWindow().getDecorView(), R.id.tv_step_time2));
        com.google.gson.JsonObject done = server.store().all("withdrawals").get(0);
        // The record holds amount 200, channel, account in memo, and payout 13; the balance drops
        // to 250 - 200 = 50.
        assertEquals("200 alipay lily@example.com 13", done.get("gold_nr").getAsString() + " " + done.get("withdraw_type").getAsString()
                + " " + done.get("memo").getAsString() + " " + done.get("cny").getAsString());
        assertEquals(50, server.store().gold("1001"));
    }

    /** The on-screen child at an adapter position of a grid, laid out tall enough to hold it. */
    private static View cell(android.widget.AbsListView grid, int pos) {
        // An AbsListView has children only for positions on screen, so a tall exact layout puts
        // all cells on screen before lookup.
        advance(10);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        // Children are indexed from the first visible position; getChildAt returns null for a
        // position outside the laid-out range.
        return grid.getChildAt(pos - grid.getFirstVisiblePosition());
    }

    @Test
    public void feedbackWithFourPicturesIsUploadedThenFiled() throws Exception {
        // Five 20 by 20 PNGs in public DCIM give the picker five images, one more than it will
        // accept.
        File dcim = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (int i = 0; i < 5; i++) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dcim, "shot" + i + ".png"))) {
                android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        HomeActivity home = startToHome("1001");
        click(openMe(home).getView(), R.id.rl_teasing);
        MyFeedbackActivity fb = launchNext(home, MyFeedbackActivity.class);
        android.widget.GridView photos = fb.findViewById(R.id.takephoto);
        // Cell 0 of the photo grid is the add cell, which opens the image picker.
        cell(photos, 0).performClick();
        com.yuyh.library.imgsel.ImgSelActivity picker = launchNext(fb, com.yuyh.library.imgsel.ImgSelActivity.class);
        // The picker's GridView is found by type, as the first match in its view tree.
        android.widget.GridView grid = (android.widget.GridView) first(picker.getWindow().getDecorView(), v -> v instanceof android.widget.GridView);
        for (int i = 1; i <= 5; i++) {
            grid.performItemClick(cell(grid, i), i, i); // cell 0 is the camera; the fifth pick is refused
        }
        // Confirming returns the chosen paths; after giveBack the grid holds four pictures.
        confirm(picker).performClick();
        giveBack(fb, picker);
        assertEquals(4, photos.getAdapter().getCount()); // four pictures, no add cell left

        // The technology reason is stored as reason_code 2.
        click(fb, R.id.rb_technology);
        ((EditText) fb.findViewById(R.id.et_desc)).setText("The PDF viewer is blank.");
        // With the contact field empty, submit is refused with a toast and the screen stays open.
        click(fb, R.id.btn_submit);
        assertEquals("\u8bf7\u586b\u5199\u5b8c\u6574\u4fe1\u606f", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.et_qq)).setText("lily@example.com");
        click(fb, R.id.btn_submit);
        // Once the images are uploaded and the issue is filed, the screen finishes; the issue
        // holds four image URLs, each with stored bytes.
        waitUntil("issue filed", () -> fb.isFinishing());
        com.google.gson.JsonObject issue = server.store().all("issues").get(0);
        assertEquals("2 The PDF viewer is blank. lily@example.com 1001", issue.get("reason_code").getAsString() + " "
                + issue.get("content").getAsString() + " " + issue.get("memo").getAsString() + " " + issue.get("uid").getAsString());
        com.google.gson.JsonArray urls = issue.getAsJsonArray("img_urls");
        assertEquals(4, urls.size());
        for (com.google.gson.JsonElement u : urls) assertTrue(server.store().file(u.getAsString()).length > 0);
    }

    /** The picker's confirm button: the text reading "确定(n/max)". */
    private static View confirm(Activity picker) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches a case-insensitive substring, so "/4)" finds the button
        // whatever count it shows.
        picker.getWindow().getDecorView().findViewsWithText(found, "/4)", View.FIND_VIEWS_WITH_TEXT);
        // An empty result throws IndexOutOfBoundsException, which fails the test when the button
        // is missing.
        return found.get(0);
    }

    /** A download as the app starts one: the file, and a DownloadInfo of the given type in the store. */
    private File download(String file, String type, String name) {
        // course_id holds the file name, and type selects which downloads tab lists the entry.
        com.prisavan.alevel.model.base.DownloadInfo info = new com.prisavan.alevel.model.base.DownloadInfo();
        info.type = type;
        info.name = name;
        info.course_id = file;
        info.url = server.baseUrl() + "/files/" + file;
        File target = new File(com.prisavan.alevel.app.UserConstants.SAVE_PPT_PATH, file);
        // The task's tag is the URL; extra1 attaches the DownloadInfo to the task's progress
        // record, and start() begins the transfer.
        com.lzy.okserver.OkDownload.request(info.url, com.lzy.okgo.OkGo.<File>get(info.url)).extra1(info)
                .fileName(file).filePath(target.getPath()).start();
        return target;
    }

    private static int rows(Fragment f) {
        return list(f).getAdapter().getItemCount();
    }

    @Test
    public void downloadsListByKindAndDelete() {
        File course = download("oc-400111.mp4", "open_course", "Limits, lesson 1");
        File kpoint = download("oc-400112.mp4", "KPoint", "Quadratics summary");
        File ppt = download("oc-400121.mp4", "PPT", "Kinematics slides");
        // The downloads run in the background, so the manager's records are polled until all three
        // are FINISH.
        waitUntil("downloads finished", () -> {
            java.util.List<com.lzy.okgo.model.Progress> all = com.lzy.okgo.db.DownloadManager.getInstance().getAll();
            return all.size() == 3 && all.stream().allMatch(pr -> pr.status == com.lzy.okgo.model.Progress.FINISH);
        });
        // The served file is 4096 bytes, so the KPoint download's length confirms a complete
        // transfer.
        assertTrue(kpoint.length() == 4096 && course.exists() && ppt.exists());

        MyDownloadsActivity d = launch(MyDownloadsActivity.class, fromManifest(MyDownloadsActivity.class));
        FragmentManager fm = d.getSupportFragmentManager();
        Fragment oc = fm.getFragments().get(0);
        // The first tab lists only the open_course entry with its finished state label.
        assertEquals(1, rows(oc));
        assertEquals("Limits, lesson 1", text(row(list(oc), 0), R.id.tv_title_left));
        assertEquals("下载完成", text(row(list(oc), 0), R.id.tv_state_left));

        click(d, R.id.rb_document);
        Fragment kp = fm.getFragments().stream().filter(Fragment::isVisible).findFirst().get();
        assertEquals(1, rows(kp));
        // The first three texts of the row are its index, its name, and the percent done.
        assertEquals(java.util.Arrays.asList("1", "Quadratics summary", "100.00%"), texts(row(list(kp), 0)).subList(0, 3));
        // Deleting removes the row and the file, and it also drops the manager's record, leaving 2
        // of 3.
        click(row(list(kp), 0), R.id.btnDelete);
        assertEquals(0, rows(kp));
        assertTrue(!kpoint.exists());
        assertEquals(2, com.lzy.okgo.db.DownloadManager.getInstance().getAll().size());

        // The rb_mock tab lists the PPT-type download.
        click(d, R.id.rb_mock);
        Fragment slides = fm.getFragments().stream().filter(Fragment::isVisible).findFirst().get();
        assertEquals(1, rows(slides));
        assertEquals("Kinematics slides", text(row(list(slides), 0), R.id.tv_unitname));
    }

    @Test
    public void creditShowsTotalAndRecords() {
        MyWalletActivity wallet = openWallet("1001");
        click(wallet, R.id.ll_integral_management);
        MyCreditActivity credit = launchNext(wallet, MyCreditActivity.class);
        View root = credit.getWindow().getDecorView();
        // The total is polled because it loads asynchronously; two records follow, newest first,
        // with +10 at the top.
        waitUntil("credit", () -> "20".equals(text(root, R.id.tv_credit)));
        RecyclerView rl = credit.findViewById(R.id.rv_credit);
        assertEquals(2, rl.getAdapter().getItemCount());
        java.util.List<String> newest = texts(row(rl, 0));
        assertTrue(newest.toString(), newest.contains("Profile completed") && newest.contains("+10"));
        // The detail link opens the web view on the credit help page.
        click(credit, R.id.tv_credit_detail);
        Intent page = shadowOf(credit).getNextStartedActivity();
        assertEquals("https://www.edu.example/help/credit", page.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void goldRecordsPageByRefValToTheEnd() {
        // 23 credits of 1 to 23 gold make more records than one page holds, so paging must run.
        for (int i = 1; i <= 23; i++) server.store().creditGold("1001", i);
        MyWalletActivity wallet = openWallet("1001");
        click(wallet, R.id.ll_transaction_detail);
        GoldRceordsActivity records = launchNext(wallet, GoldRceordsActivity.class);
        RecyclerView rl = records.findViewById(R.id.rv_subject);
        @SuppressWarnings("unchecked")
        java.util.List<com.prisavan.alevel.model.user.GoldRecords.GoldRecord> shown =
                ((com.chad.library.adapter.base.BaseQuickAdapter<com.prisavan.alevel.model.user.GoldRecords.GoldRecord, ?>) rl.getAdapter()).getData();
        // each time the list's end is laid out, the next page is asked for after the last ref_val
        waitUntil("all pages", () -> {
            try {
                // Laying the list out on every poll is what reaches its end and asks for the next
                // page; an AssertionError means no row yet.
                row(rl, 0);
            } catch (AssertionError notYet) {
                return false;
            }
            // Both the data and the adapter count must reach 23, so no extra rows are left in the
            // list.
            return shown.size() == 23 && rl.getAdapter().getItemCount() == 23;
        });
        // Records come newest first: position 0 holds 23 and position 22 holds 1.
        for (int i = 0; i < 23; i++) assertEquals(23 - i, shown.get(i).val);
    }
}
