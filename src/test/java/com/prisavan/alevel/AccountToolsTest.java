/*
 * Robolectric tests for the tools reached from the Me tab: cropping and uploading an avatar,
 * settings (version, image cache, logout), the password web page, cancelling an account, help and
 * about, the message list, the consultant card, QR scanning and the invite code. me and fromMe
 * start Home signed in or out and store it in home, whose started intents the tests then follow
 * with launchNext. click and tapDialog advance the clock 100 ms after each tap so posted work
 * runs. picked writes a bitmap into DCIM and returns a file Uri as an album would, decode reads a
 * QR code back with zxing, and field reads private members by reflection.
 */
package com.prisavan.alevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prisavan.alevel.activity.me.AboutUsActivity;
import com.prisavan.alevel.activity.me.CancelAccountActivity;
import com.prisavan.alevel.activity.me.HelpActivity;
import com.prisavan.alevel.activity.me.MyFeedbackActivity;
import com.prisavan.alevel.activity.me.MyQRCodeActivity;
import com.prisavan.alevel.activity.me.ResetPwdActivity;
import com.prisavan.alevel.activity.me.SettingsActivity;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.fragment.MyFragment;
import com.prisavan.alevel.model.base.Consult;
import com.prisavan.alevel.model.base.Notices;
import com.prisavan.alevel.ui.activity.CompleteInfoFirstActivity;
import com.prisavan.alevel.ui.activity.CorpActivity;
import com.prisavan.alevel.ui.activity.CustomerServiceActivity;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.MessageActivity;
import com.prisavan.alevel.ui.activity.MsgTxtActivity;
import com.prisavan.alevel.ui.activity.QRCodeCaptureActivity;
import com.prisavan.alevel.ui.activity.RoleSelectActivity;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Crop, settings, password page, cancel account, help and about, messages, consultant, scan, invite QR. */
public class AccountToolsTest extends AppTestBase {

    /**
     * Set by me(); fromMe and the tests read home's started intents from it, so each test calls me
     * or fromMe before using it.
     */
    private HomeActivity home;

    /** Starts the app (signed in as uid, or not when null) and opens the Me tab. */
    private MyFragment me(String uid) {
        home = uid == null ? startToHome() : startToHome(uid);
        return meTab(home);
    }

    /** Me -> the entry with this id; returns the screen it opened. */
    private <T extends Activity> T fromMe(String uid, int entry, Class<T> screen) {
        me(uid).getView().findViewById(entry).performClick();
        // launchNext takes the next intent home started, so the entry must open its screen from
        // home itself.
        return launchNext(home, screen);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The 100 ms advance lets work the click posted run before the caller asserts.
        advance(100);
    }

    /** Taps a button of the dialog on top. */
    private static void tapDialog(int id) {
        // Acts on whichever dialog was shown last, so the caller must be sure the intended dialog
        // is on top.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        advance(100);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the queued intent, so the next call sees the following one; if nothing was started
     * this throws.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared there.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A picture in the device's gallery folder, as the album returns it. */
    private static Intent picked(Bitmap b, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The extension chooses the format: PNG is lossless and keeps QR images decodable,
            // while JPEG at quality 95 serves plain photos.
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Only data is set, a file Uri, which is what the screens read from a picked result.
        return new Intent().setData(Uri.fromFile(f));
    }

    /** The text of the QR code in the picture, read with zxing. */
    private static String decode(Bitmap b) throws Exception {
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        // TRY_HARDER makes zxing search more thoroughly; if no code is found, decode throws and
        // the test fails.
        return new QRCodeReader().decode(bits, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    /** Records the app's FirstEvent messages while registered. */
    public static class Events {
        /**
         * Messages in the order they were posted while this object was registered.
         */
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(FirstEvent e) {
            seen.add(e.getMsg());
        }
    }


    /**
     * User 1002 is sent to role choice; picking teacher and confirming the dialog opens
     * CompleteInfoFirstActivity. Its album entry starts ACTION_PICK; the returned 200x100 photo
     * goes to CorpActivity, which rotates it and saves it as a new file. Handing the crop result
     * back triggers the upload.
     */
    @Test
    public void cropRotatesSavesAndReturnsTheNewFile() throws Exception {
        me("1002");
        waitUntil("role choice", () -> shadowOf(home).peekNextStartedActivity() != null);
        RoleSelectActivity role = launchNext(home, RoleSelectActivity.class);
        click(role, R.id.iv_teacher);
        click(role, R.id.btn_submit);
        waitUntil("teacher dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy) != null);
        tapDialog(R.id.btn_buy);
        CompleteInfoFirstActivity info = launchNext(role, CompleteInfoFirstActivity.class);

        // Granted before the tap so no permission prompt interrupts the popup flow.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(info, R.id.headLayout);
        ((PopupWindow) field(info, "bottomPopupWindow")).getContentView().findViewById(R.id.tv_action2).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Intent album = picked(photo, "photo.jpg");
        // receiveResult delivers the album result to onActivityResult for the pick request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, album);

        Intent cropIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        CorpActivity crop = launch(CorpActivity.class, cropIntent);
        click(crop, R.id.buttonRotateImage);
        click(crop, R.id.buttonDone);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("path");
        assertNotEquals(album.getData().getPath(), path);
        assertTrue(path.startsWith(UserConstants.SAVE_IMG_PATH));
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header, so outWidth and outHeight give the saved size
        // without decoding pixels.
        BitmapFactory.decodeFile(path, o);
        // loaded at half size (100x50), turned upright (50x100), the frame then covers 75%
        assertEquals(38, o.outWidth);
        // 75% of 50 is 37.5, stored as 38; 75% of 100 is 75.
        assertEquals(75, o.outHeight);

        // Robolectric does not return the crop's result by itself, so it is handed to the info
        // screen, which then starts the upload.
        shadowOf(info).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        waitUntil("upload", () -> !server.store().all("uploads").isEmpty());
        // The upload is named after the cropped file, not the album picture.
        assertEquals(new File(path).getName(), server.store().all("uploads").get(0).get("name").getAsString());
    }

    /**
     * A picture already inside SAVE_IMG_PATH is cropped in place: the result path is the same file
     * and the folder gains no files.
     */
    @Test
    public void cropOverwritesAPictureOfTheAppsOwnFolder() throws Exception {
        File own = new File(UserConstants.SAVE_IMG_PATH, "t1.jpg");
        own.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(own)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The 80x40 bitmap is placed on the application directly; with no halving, rotation makes
        // it 40x80 and the 75% frame gives 30x60.
        MyApplication.getInstance().cropped = photo;
        // The file count before cropping, compared at the end to show nothing new was written.
        int files = own.getParentFile().list().length;
        CorpActivity crop = launch(CorpActivity.class, new Intent().putExtra("path", own.getPath()));
        click(crop, R.id.buttonRotateImage);
        click(crop, R.id.buttonDone);
        assertEquals(own.getPath(), shadowOf(crop).getResultIntent().getStringExtra("path"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(own.getPath(), o);
        assertEquals(30, o.outWidth);
        assertEquals(60, o.outHeight);
        assertEquals(files, own.getParentFile().list().length);
    }


    /**
     * A 2 MiB file in the image cache shows as 2.00MB; clearing it through the dialog empties the
     * folder. Logout then posts Login_out, finishes settings and clears the token, and once the
     * result reaches home the Me tab reads no_login.
     */
    @Test
    public void settingsShowsVersionClearsCacheAndLogsOut() throws Exception {
        File cache = new File(MyApplication.getInstance().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.0"))) {
            // 2 << 20 is 2,097,152 bytes, shown as "2.00MB", so the label counts 1 MB as 1024 ×
            // 1024 bytes.
            out.write(new byte[2 << 20]);
        }
        MyFragment me = me("1001");
        // The profile name must be loaded first so the final no_login check shows a real change.
        waitUntil("profile", () -> "Lily Chen".equals(((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString()));
        me.getView().findViewById(R.id.rl_setting).performClick();
        // Settings is opened for a result; the intent is kept so the result can be returned to
        // home later.
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        SettingsActivity settings = launch(SettingsActivity.class, opened);
        assertEquals("v5.3.9", text(settings, R.id.tv_vision));
        assertEquals("2.00MB", text(settings, R.id.tv_pic_size));
        click(settings, R.id.ll_clear_pic_cache);
        tapDialog(R.id.btn_save);
        waitUntil("cache emptied", () -> cache.list().length == 0);
        // The extra 300 ms lets the size label refresh; the regex accepts only a byte count such
        // as "0B".
        advance(300);
        assertTrue(text(settings, R.id.tv_pic_size).matches("\\d+B"));

        Events events = new Events();
        // Registered only around the logout so the list holds just that action's events.
        EventBus.getDefault().register(events);
        click(settings, R.id.tv_logout);
        tapDialog(R.id.btn_save);
        EventBus.getDefault().unregister(events);
        assertTrue(events.seen.contains("Login_out"));
        assertTrue(settings.isFinishing());
        assertNull(Global.token);
        assertNull(MyApplication.sharedPreferences.getString("prisavan_token", null));
        // Robolectric does not deliver the result on its own; passing it to home is what updates
        // the Me tab.
        shadowOf(home).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(home.getString(R.string.no_login), ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());
    }


    /**
     * The WebView loads the account page; a message with type 1 leaves the page open and type 2
     * finishes it.
     */
    @Test
    public void passwordPageClosesOnTypeTwo() {
        SettingsActivity settings = fromMe("1001", R.id.rl_setting, SettingsActivity.class);
        click(settings, R.id.ll_mod_pw);
        ResetPwdActivity page = launchNext(settings, ResetPwdActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://www.app-host.example/account?client=app&status=1", shadowOf(web).getLastLoadedUrl());
        // The object registered under the name "app" is called directly, as the page's script
        // would call it.
        ResetPwdActivity.WebAppInterface app = (ResetPwdActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("app");
        app.postMessage("{\"type\":1}");
        assertFalse(page.isFinishing());
        app.postMessage("{\"type\":2}");
        assertTrue(page.isFinishing());
    }


    /**
     * Confirming the cancel dialog removes user 1001 from the store, clears the token and stored
     * token, and leads to HomeActivity; launchNext fails if another screen follows.
     */
    @Test
    public void cancelAccountPurgesAndLogsOut() {
        SettingsActivity settings = fromMe("1001", R.id.rl_setting, SettingsActivity.class);
        click(settings, R.id.tv_cancel);
        CancelAccountActivity cancel = launchNext(settings, CancelAccountActivity.class);
        click(cancel, R.id.btn_cancel_account);
        tapDialog(R.id.btn_save);
        waitUntil("account purged", cancel::isFinishing);
        assertNull(server.store().user("1001"));
        assertNull(Global.token);
        assertNull(MyApplication.sharedPreferences.getString("prisavan_token", null));
        launchNext(cancel, HomeActivity.class);
    }


    /**
     * Signed out, settings hides logout and cancel. About fills its contact rows from the server,
     * dials with a tel: URI and opens the privacy page; the help rows open feedback, the FAQ page
     * and About.
     */
    @Test
    public void helpRowsAndAboutUsContact() {
        SettingsActivity settings = fromMe(null, R.id.rl_setting, SettingsActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_cancel).getVisibility());
        click(settings, R.id.ll_help_contact);
        AboutUsActivity about = launchNext(settings, AboutUsActivity.class);
        waitUntil("contact", () -> text(about, R.id.tv_about_phone).length() > 0);
        assertEquals("400-800-1234", text(about, R.id.tv_about_phone));
        assertEquals("alevel_study", text(about, R.id.tv_about_weibo));
        assertEquals("alevel_study", text(about, R.id.tv_about_weixin));
        assertEquals("800012345", text(about, R.id.tv_about_qq));
        click(about, R.id.ll_about_phone);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        click(about, R.id.ll_about_privacy);
        assertEquals(WebViewActivity.class.getName(), started(about));

        // nothing in the app opens HelpActivity: started from its manifest entry
        HelpActivity help = launch(HelpActivity.class, new Intent(about, HelpActivity.class));
        click(help, R.id.ll_help_feedback);
        assertEquals(MyFeedbackActivity.class.getName(), started(help));
        // The FAQ row uses Global.configs.qa_html_url, so the config must load first.
        waitUntil("config", () -> Global.configs.qa_html_url != null);
        click(help, R.id.ll_help_question);
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://www.edu.example/help/faq", faq.getStringExtra(WebViewActivity.EXTRA_URL));
        click(help, R.id.ll_help_contact);
        assertEquals(AboutUsActivity.class.getName(), started(help));
    }


    /**
     * The list loads 10 notices, then 2 more when scrolled to the end, and a toast reports no more
     * data. Tapping a row marks it read on the server and opens plain text or a web page; deleting
     * row 1 removes notice 6011 and shifts the next row up.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void messagesPagedMarkedReadDeletedAndOpened() {
        MessageActivity messages = fromMe("1001", R.id.rl_message, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_subject);
        // getData returns the adapter's own list, so the polls below see it grow and shrink.
        List<Notices.Notice> rows = ((BaseQuickAdapter<Notices.Notice, ?>) list.getAdapter()).getData();
        waitUntil("first page", () -> rows.size() == 10);
        assertEquals("Holiday hours", rows.get(0).title);
        // Scrolling to the last item is what requests the second page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("second page", () -> rows.size() == 12);
        assertEquals("Welcome", rows.get(11).title);
        assertEquals(messages.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        tapRow(list, 0, R.id.rl_item);
        waitUntil("marked read", () -> server.store().get("notices", "6012").get("has_read").getAsInt() == 1);
        Intent txt = shadowOf(messages).getNextStartedActivity();
        MsgTxtActivity plain = launch(MsgTxtActivity.class, txt);
        // The plain text is shown in the view with id webView, read here as a TextView.
        assertEquals("Support hours change next week.", text(plain, R.id.webView));
        assertEquals("Holiday hours", text(plain, R.id.tv_topbar_title));

        tapRow(list, 5, R.id.rl_item);
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.edu.example/pins/1-1/tips", web.getStringExtra(WebViewActivity.EXTRA_URL));

        tapRow(list, 1, R.id.btnDelete);
        waitUntil("deleted", () -> rows.size() == 11);
        assertNull(server.store().get("notices", "6011"));
        assertEquals("Holiday hours", rows.get(0).title);
        assertEquals("New follower", rows.get(1).title);
    }

    /**
     * Scrolling first makes sure the row is bound; findViewHolderForAdapterPosition returns null
     * for rows with no view.
     */
    private static void tapRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        advance(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        advance(100);
    }


    /**
     * The card shows the agent's name, title and phone. Calling asks for confirmation and the
     * CALL_PHONE permission before ACTION_CALL. Long-pressing the QR image opens a popup that
     * saves the picture or scans it and opens the encoded URL.
     */
    @Test
    public void consultantCardCallsSavesAndScansTheQr() throws Exception {
        Bitmap qr = CodeUtils.createImage("https://u.wechat.example/amy", 300, 300, null);
        Consult.ConsultAgent agent = new Consult.ConsultAgent();
        agent.nick_name = "Amy";
        agent.job_title = "Study consultant";
        agent.phone = "13900000009";
        // qrcode_url is a local PNG path, so the card loads the code from the device.
        agent.qrcode_url = picked(qr, "amy-qr.png").getData().getPath();
        // the consult dialogs that would open it are never shown: started as its start() does
        Intent intent = new Intent(MyApplication.getInstance(), CustomerServiceActivity.class)
                .putExtra(CustomerServiceActivity.EXTRA_CUSTOMER, agent);
        CustomerServiceActivity card = launch(CustomerServiceActivity.class, intent);
        assertEquals("Amy", text(card, R.id.tv_teacher_name));
        assertEquals("Study consultant", text(card, R.id.tv_teacher_desc));
        assertEquals("13900000009", text(card, R.id.tv_phone_num));

        click(card, R.id.rl_phone_call);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(100);
        // The permission request uses code 10000; the same code is passed back below.
        assertEquals(10000, shadowOf(card).getLastRequestedPermission().requestCode);
        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not call back after a grant, so the result is delivered by hand.
        card.onRequestPermissionsResult(10000, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000009", call.getDataString());

        card.findViewById(R.id.iv_weixin_qcode).performLongClick();
        // The popup field is set after the long click, so it is polled; the reflection exception
        // is wrapped because the lambda cannot throw checked exceptions.
        waitUntil("save or scan popup", () -> {
            try {
                return field(card, "pop") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        View popup = ((PopupWindow) field(card, "pop")).getContentView();
        assertTrue(popup.findViewById(R.id.item_popupwindows_camera).isShown() && popup.findViewById(R.id.item_popupwindows_Photo).isShown());
        popup.findViewById(R.id.item_popupwindows_camera).performClick();
        // The toast is picture_save_to, one separator character, then the path, so the path starts
        // at the prefix length plus one.
        String saved = ShadowToast.getTextOfLatestToast().substring(card.getString(R.string.picture_save_to).length() + 1);
        assertTrue(saved.startsWith(UserConstants.SAVE_IMG_PATH));
        assertEquals("https://u.wechat.example/amy", decode(BitmapFactory.decodeFile(saved)));
        popup.findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent scanned = shadowOf(card).getNextStartedActivity();
        assertEquals(WebAdsActivity.class.getName(), scanned.getComponent().getClassName());
        assertEquals("https://u.wechat.example/amy", scanned.getStringExtra(WebAdsActivity.EXTRA_URL));
    }


    @Test
    public void scanAlbumCameraAndMyCode() throws Exception {
        QRCodeCaptureActivity scan = fromMe("1001", R.id.iv_scan, QRCodeCaptureActivity.class);
        // uid_sig must be loaded before the substitution checked below.
        waitUntil("config with the user's sig", () -> Global.configs.uid_sig != null);

        scan.getHeadRightTextView().performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap code = CodeUtils.createImage("https://www.edu.example/event?id=7", 300, 300, null);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, picked(code, "event.png"));
        assertEquals("解析结果:https://www.edu.example/event?id=7", ShadowToast.getTextOfLatestToast());

        // The my-code button is found by its tag inside the capture fragment's container.
        scan.findViewById(R.id.fl_zxing_container).findViewWithTag(CaptureFragment.TAG_MY_CODE).performClick();
        assertEquals(MyQRCodeActivity.class.getName(), started(scan));

        CaptureFragment camera = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
        // an outsider's code gets no signature; the app's own page does
        assertTrue(camera.decodeFrame(CodeUtils.createImage("https://www.other.example/invite?sig=@uid_sig@", 300, 300, null)));
        assertEquals("https://www.other.example/invite?sig=@uid_sig@", shadowOf(scan).getNextStartedActivity().getStringExtra(WebAdsActivity.EXTRA_URL));
        assertTrue(camera.decodeFrame(CodeUtils.createImage("https://learn.example/invite?sig=@uid_sig@", 300, 300, null)));
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebAdsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://learn.example/invite?sig=sig-1001", page.getStringExtra(WebAdsActivity.EXTRA_URL));
        assertTrue(scan.isFinishing());
    }

    /**
     * Signed out, the scan entry opens LoginActivity; after signIn it opens the scanner. A blank
     * white picture from the album gives the failure toast, decodeFrame returns false, and the
     * scanner stays open.
     */
    @Test
    public void scanNeedsLoginAndReportsPicturesWithoutACode() throws Exception {
        View entry = me(null).getView().findViewById(R.id.iv_scan);
        entry.performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
        signIn("1001");
        // The one-second advance lets the sign-in finish before the entry is tapped again.
        advance(1000);
        entry.performClick();
        QRCodeCaptureActivity scan = launchNext(home, QRCodeCaptureActivity.class);
        scan.getHeadRightTextView().performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, picked(blank, "blank.png"));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        CaptureFragment camera = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
        assertFalse(camera.decodeFrame(blank));
        assertFalse(scan.isFinishing());
    }


    /**
     * The invite screen shows the user's name and a code that decodes to invite_url; saving writes
     * one non-empty PNG to external storage and shows picture_save_to alone.
     */
    @Test
    public void inviteQrShownAndSaved() throws Exception {
        QRCodeCaptureActivity scan = fromMe("1001", R.id.iv_scan, QRCodeCaptureActivity.class);
        waitUntil("config and profile", () -> Global.configs.uid_sig != null && "Lily Chen".equals(Global.userInfo.nick_name));
        scan.findViewById(R.id.fl_zxing_container).findViewWithTag(CaptureFragment.TAG_MY_CODE).performClick();
        MyQRCodeActivity mine = launchNext(scan, MyQRCodeActivity.class);
        assertEquals("Lily Chen", text(mine, R.id.tv_name));
        Bitmap shown = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        assertEquals(Global.configs.invite_url, decode(shown));

        // Set before saving so the app sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mine.getHeadRightTextView().performClick();
        assertEquals(mine.getString(R.string.picture_save_to), ShadowToast.getTextOfLatestToast());
        // Only PNG files directly in the storage root are counted; the DCIM folder and its
        // contents are not.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
