/*
 * Robolectric tests that drive the signed-in user's own screens: the profile tab, the profile
 * editor and its sub-editors, the QR card and its scanner, verification, settings and the web
 * pages. Each test starts from server(), which starts AppDriver's server and signs in one phone
 * number. Tests then seed StubServer.store with users, posts or follows before opening the screens
 * that show them. The helpers tabs(), mine(), settings() and editor() each build on the one
 * before. Results between screens are handed back by hand with receiveResult, and share boards and
 * dialogs are reached through Robolectric's shadows.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bazzarstar.apps.ui.photo.CropImageActivity;
import com.bazzarstar.apps.ui.photo.OpenCameraOrGellaryActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltavo.zxing.CaptureActivity;
import com.norlalix.app.activity.AboutActivity;
import com.norlalix.app.activity.AuthenticateActivity;
import com.norlalix.app.activity.CitySelectActivity;
import com.norlalix.app.activity.CodeActivity;
import com.norlalix.app.activity.DiggListActivity;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.activity.HomeCenterActivity;
import com.norlalix.app.activity.HomeFindActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.MyEditorActivity;
import com.norlalix.app.activity.MyEditor_Part;
import com.norlalix.app.activity.MyEditor_PartSex;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.RedsTopActivity;
import com.norlalix.app.activity.SettingActivity;
import com.norlalix.app.activity.WebViewActivity;
import com.norlalix.app.activity.WebViewNormalActivity;
import com.umeng.fb.ConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import host.Store;
import host.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs I1-I6: my profile, editing it, the QR card, verification, the settings and web pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The user that server() signs in. Tests set its fields directly to seed data, and read the
     * same fields back afterwards to see what the app saved, so it must be the object the store
     * itself holds.
     */
    private Store.User me;

    @Before
    public void server() {
        // Runs before every test, so each test starts with a server and this one user signed in.
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
    }

    /**
     * Works for any TextView subclass. It throws ClassCastException if the id names another kind
     * of view, and NullPointerException if the id is absent from the screen.
     */
    private static String text(Activity in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /**
     * Each tap is followed by AppDriver.settle(). Callers assert right after, so they rely on that
     * call to run the work the tap queued.
     */
    private static void click(Activity in, int id) {
        in.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** Types into a field as a keyboard does: at the cursor, which starts after the old text. */
    private static void type(Activity in, int id, String text) {
        EditText field = in.findViewById(id);
        // The field is emptied first, so the typed text replaces what the screen filled in rather
        // than extending it. For example, the name editor opens already holding the current name.
        field.setText("");
        field.append(text);
    }

    /** Taps the view that shows the text (a title bar's button has no id). */
    private static void clickText(Activity in, String text) {
        // FIND_VIEWS_WITH_TEXT matches every view whose text contains the given text, ignoring
        // case. Only the first match is tapped, and get(0) throws IndexOutOfBoundsException when
        // nothing on the window shows the text.
        ArrayList<View> found = new ArrayList<>();
        in.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        AppDriver.settle();
    }

    /** The screen comes back to the front, as it does when the screen above it closes. */
    private static void resume(Activity screen) {
        // Pausing before resuming follows the platform's order of callbacks. Screens that refresh
        // in onResume therefore show changes made on other screens or on the server.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppDriver.settle();
    }

    /** Taps a platform of the share board now showing (board order: moments, WeChat, Weibo, QQ, Qzone). */
    private static void shareTo(int platform) {
        // Robolectric keeps the most recently shown popup window. This must run right after the
        // tap that opens the share board, or a later popup would be taken instead.
        PopupWindow board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup cells = (ViewGroup) board.getContentView().findViewById(R.id.share_board_content);
        // The platform index counts the children of the board's content group in display order. A
        // child without a share_btn_icon view fails here with NullPointerException.
        cells.getChildAt(platform).findViewById(R.id.share_btn_icon).performClick();
        AppDriver.settle();
    }

    private static MainTabActivity tabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clock is advanced 2000 ms first. The loop then settles at most 20 more times and
        // stops as soon as the launch screen has started another activity. The bound keeps a
        // launch screen that never moves on from hanging the test, and AppDriver.next then takes
        // the tab screen from it.
        AppDriver.advance(2000);
        for (int i = 0; i < 20 && Shadows.shadowOf(main).peekNextStartedActivity() == null; i++) AppDriver.settle();
        return AppDriver.next(main, MainTabActivity.class);
    }

    /** The fourth tab of the main screen, as a signed-in user opens it. */
    private static HomeCenterActivity mine() {
        MainTabActivity tabs = tabs();
        // The main screen hosts its tabs as child activities, so the shown tab comes from
        // getCurrentActivity() and not from a started intent.
        click(tabs, R.id.rb_mine);
        return (HomeCenterActivity) tabs.getCurrentActivity();
    }

    /** The settings, opened by the button at the top of my profile. */
    private static SettingActivity settings() {
        HomeCenterActivity center = mine();
        click(center, R.id.include_right_btn);
        return AppDriver.next(center, SettingActivity.class);
    }

    /** The profile editor, opened by the head row of the settings. */
    private static MyEditorActivity editor() {
        SettingActivity settings = settings();
        click(settings, R.id.re_personinfo);
        return AppDriver.next(settings, MyEditorActivity.class);
    }

    private static File picture(String name) throws Exception {
        // The PNG is copied from the app's resources into the cache directory. Files.copy throws
        // FileAlreadyExistsException if the name already exists, so each name is used at most once
        // per test.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png"), f.toPath());
        return f;
    }

    @Test
    public void myProfileShowsMeAndOpensItsPages() {
        // One post of mine and one follows entry yield the two counts of 1 asserted below; the
        // count with nothing seeded stays 0.
        me.intro = "runner";
        Store.User fan = StubServer.store.addUser("13800000002", "x");
        StubServer.store.follows.add(fan.uid + ">" + me.uid);
        Store.Post post = StubServer.store.addPost(me.uid, "mine");
        post.pics.add("http://images.example/files/a.jpg");
        HomeCenterActivity center = mine();
        assertEquals(me.uname, text(center, R.id.name));
        assertEquals("runner", text(center, R.id.job_tv));
        assertEquals("1", text(center, R.id.dongtai_num));
        assertEquals("1", text(center, R.id.fensi_num));
        assertEquals("0", text(center, R.id.guanzhu_num));
        ListView list = center.findViewById(R.id.listView01);
        // The first row after the list's header views is my post. Its view is built through the
        // adapter, so the image can be tapped without the list being laid out.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.image1).performClick();
        DynamicDetailsActivity detail = AppDriver.next(center, DynamicDetailsActivity.class);
        assertEquals(post.id, detail.getIntent().getStringExtra("feed_id"));
        // deleting it there takes it off my profile
        click(detail, R.id.more_iv);
        // Item 0 of the dialog that more_iv opens is the choice that removes the post from the
        // store.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        assertFalse(StubServer.store.posts.containsKey(post.id));
        // Only header and footer rows remain: adapter count minus footers equals the header count.
        // The profile list therefore dropped the row without being reopened.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount() - list.getFooterViewsCount());
        click(center, R.id.layout_fensi);
        DiggListActivity fans = AppDriver.next(center, DiggListActivity.class);
        // The fans list learns whose fans to show from the touid extra.
        assertEquals(me.uid, fans.getIntent().getStringExtra("touid"));
        click(center, R.id.code_btn);
        assertEquals(me.uname, text(AppDriver.next(center, CodeActivity.class), R.id.name));
    }

    /** The text of the QR code that the image view shows. */
    private static String qr(ImageView view) throws Exception {
        // The bitmap's pixels are read as ARGB ints in row order and handed to ZXing.
        // HybridBinarizer turns luminance into black and white, and QRCodeReader decodes it. The
        // call throws if the drawable is not a BitmapDrawable, or if no readable code is found.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** My card, opened from my profile, scans another user's card and is shared. */
    @Test
    public void myCardShowsMyCodeScansAnotherAndIsShared() throws Exception {
        me.wechat = "neo_wx";
        Store.User other = StubServer.store.addUser("13800000002", "x");
        HomeCenterActivity center = mine();
        click(center, R.id.code_btn);
        CodeActivity card = AppDriver.next(center, CodeActivity.class);
        assertEquals("neo_wx", text(card, R.id.tv_weixinhao));
        assertEquals("13800000001", text(card, R.id.tv_phone));
        // Decoding the drawn image checks the QR code itself, not just a label: it must hold the
        // card URL carrying my uid.
        assertEquals("http://card.example?uid=" + me.uid, qr(card.findViewById(R.id.weima)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.edit_btn).getVisibility());

        click(card, R.id.ibtn_card_scan);
        CaptureActivity scan = AppDriver.next(card, CaptureActivity.class);
        // CaptureActivity takes the code as text typed into capture_text, so no camera frame is
        // needed.
        type(scan, R.id.capture_text, "http://card.example?uid=" + other.uid);
        click(scan, R.id.capture_ok);
        // Robolectric does not deliver activity results by itself. The card gets the scanner's own
        // request intent, result code and data.
        Shadows.shadowOf(card).receiveResult(scan.getIntent(), Shadows.shadowOf(scan).getResultCode(),
                Shadows.shadowOf(scan).getResultIntent());
        AppDriver.settle();
        // A card URL with another user's uid makes the card open that user's profile, which shows
        // that user's name.
        OtherCenterActivity scanned = AppDriver.next(card, OtherCenterActivity.class);
        assertEquals(other.uname, text(scanned, R.id.name));

        click(card, R.id.ibtn_car_share);
        // Index 1 is the second platform on the board, and the success toast follows the share.
        shareTo(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScannerKnowsOnlyThisAppsCodes() {
        // The card is built directly with a uid extra instead of through the profile tab; the
        // scanner path needs nothing more.
        CodeActivity card = Robolectric.buildActivity(CodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class).putExtra("uid", me.uid)).setup().get();
        click(card, R.id.ibtn_card_scan);
        CaptureActivity scan = AppDriver.next(card, CaptureActivity.class);
        // A code text that is not a card URL must be refused with a toast, and no screen may
        // start.
        type(scan, R.id.capture_text, "WIFI:S:home;;");
        click(scan, R.id.capture_ok);
        // RESULT_OK is passed explicitly, so the refusal comes from the scanned text and not from
        // a cancelled scan.
        Shadows.shadowOf(card).receiveResult(scan.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(scan).getResultIntent());
        assertEquals("您扫描的并非本应用的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(card).peekNextStartedActivity());
    }

    private static int shown(Activity in, int id) {
        // Returns the drawable resource id that Robolectric recorded when the image was set. Tests
        // compare it with R.drawable ids to tell which icon is shown.
        return Shadows.shadowOf(((ImageView) in.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The find tab's button opens the ranking of stars, whose top button opens the application. */
    @Test
    public void applyForVerificationOnceItsConditionsAreMet() {
        // An avatar and one post meet two conditions, and the phone one holds from sign-in.
        // Sharing is not done yet, so the icons read on, on, off, on.
        me.avatar = "http://images.example/files/me.png";
        StubServer.store.addPost(me.uid, "first");
        MainTabActivity tabs = tabs();
        click(tabs, R.id.rb_find);
        HomeFindActivity find = (HomeFindActivity) tabs.getCurrentActivity();
        click(find, R.id.cancle_btn);
        RedsTopActivity stars = AppDriver.next(find, RedsTopActivity.class);
        click(stars, R.id.include_right_btn);
        AuthenticateActivity apply = AppDriver.next(stars, AuthenticateActivity.class);
        assertEquals(R.drawable.on1, shown(apply, R.id.avatar_iv));
        assertEquals(R.drawable.on2, shown(apply, R.id.phone_iv));
        assertEquals(R.drawable.off3, shown(apply, R.id.share_iv));
        assertEquals(R.drawable.on4, shown(apply, R.id.publish_iv));
        // The text fields are still empty, yet the message concerns the conditions, so the
        // conditions are checked first.
        click(apply, R.id.commit_btn);
        assertEquals("您还未满足认证条件", ShadowToast.getTextOfLatestToast());

        // After sharing from the board, resume(apply) brings the screen back to the front, and the
        // share icon turns on.
        click(apply, R.id.share_iv);
        shareTo(1);
        resume(apply);
        assertEquals(R.drawable.on3, shown(apply, R.id.share_iv));
        type(apply, R.id.et_name, "Li Lei");
        type(apply, R.id.et_weibo, "lilei");
        type(apply, R.id.et_renzheng, "actor");
        click(apply, R.id.commit_btn);
        // With the first three fields typed, the empty experience field is the one reported.
        assertEquals("主要经历不能为空", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_jingli, "ten films");
        click(apply, R.id.commit_btn);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        // The server keeps the application under my uid, with the et_renzheng text under the info
        // key.
        assertEquals("actor", StubServer.accounts.verifications.get(me.uid).get("info"));
    }

    @Test
    public void settingsSwitchPushClearTheCacheAndOpenFeedbackAndAbout() throws Exception {
        // A file in the cache directory gives the clear-cache button something to remove.
        picture("old.png");
        SettingActivity settings = settings();
        assertEquals(me.uname, text(settings, R.id.name));
        ToggleButton push = settings.findViewById(R.id.push_togbtn);
        // Push starts on. Each tap on the toggle updates the stored user, the push preference and
        // JPush's stopped state together.
        assertTrue(push.isChecked());
        click(settings, R.id.push_togbtn);
        assertEquals(0, me.push);
        // The preference is read with a default of 1, so a missing key would fail this check
        // instead of passing it.
        assertEquals(0, SharedPreferencesUtil.getIntValue(settings, "push", 1));
        assertTrue(JPushInterface.isPushStopped(settings));
        click(settings, R.id.push_togbtn);
        assertEquals(1, me.push);
        assertFalse(JPushInterface.isPushStopped(settings));

        click(settings, R.id.clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the confirm dialog was tapped directly, so settle is called by
        // hand here.
        AppDriver.settle();
        assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
        // Once cleared, the size label reads 0.0 B, and a second tap only reports that there is no
        // cache.
        assertEquals("0.0 B", text(settings, R.id.clear_num));
        click(settings, R.id.clear);
        assertEquals("当前没有缓存", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.fankui);
        // For feedback, the test only checks that the screen starts.
        AppDriver.next(settings, ConversationActivity.class);
        click(settings, R.id.about);
        AboutActivity about = AppDriver.next(settings, AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.tittle));
        assertEquals(View.VISIBLE, about.findViewById(R.id.scroll).getVisibility());
    }

    /** The agreement from the settings; an event's page (type 3 banner) with the intent the banner builds. */
    @Test
    public void webPagesLoadFollowLinksRetryAndShare() {
        SettingActivity settings = settings();
        click(settings, R.id.set_re_agreement_layout);
        WebViewActivity agreement = AppDriver.next(settings, WebViewActivity.class);
        assertEquals("用户协议", text(agreement, R.id.include_mid_tv));
        WebView web = agreement.findViewById(R.id.web);
        // The agreement opens a fixed policy page, and its title bar hides the right button.
        assertEquals("http://api.showcase.example/public/protocol/privacy_policy.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, agreement.findViewById(R.id.include_right_btn).getVisibility());
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // Calling the client directly, as the WebView does when a link is tapped, shows the link
        // loading in the same view.
        client.shouldOverrideUrlLoading(web, "http://api.showcase.example/public/protocol/terms.html");
        assertEquals("http://api.showcase.example/public/protocol/terms.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // A connection error hides the web view and shows the no-data layout. Tapping that layout
        // shows the web view again.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", "http://api.showcase.example/");
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.no_data_layout_re).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        click(agreement, R.id.no_data_layout_re);
        assertEquals(View.VISIBLE, web.getVisibility());
        click(agreement, R.id.include_left_btn);
        assertTrue(agreement.isFinishing());

        // A bare Activity is the screen the event page starts from. Only the URL and title of the
        // launch arguments are checked directly; the right title button, hidden on the agreement,
        // opens the share board here.
        Activity banner = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewNormalActivity.launch(banner, "http://api.videoapp.example/event/7.html", "夏日活动", "夏日活动", "快来参加",
                "http://images.example/files/e.png", "http://api.videoapp.example/share/7", 0);
        WebViewNormalActivity event = AppDriver.next(banner, WebViewNormalActivity.class);
        assertEquals("夏日活动", text(event, R.id.include_mid_tv));
        assertEquals("http://api.videoapp.example/event/7.html", Shadows.shadowOf((WebView) event.findViewById(R.id.web)).getLastLoadedUrl());
        click(event, R.id.include_right_btn);
        shareTo(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks row i of one of the city picker's lists. */
    private static void pickArea(CitySelectActivity picker, int list, int i) {
        ListView lv = picker.findViewById(list);
        // performItemClick needs a row view, so one is built from the adapter for row i; the list
        // never has to be laid out. Position and id are both i.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        AppDriver.settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws: the avatar is decoded for real
    public void editMyNameSexBirthdayCityAndAvatar() throws Exception {
        MyEditorActivity editor = editor();
        click(editor, R.id.layout_name);
        MyEditor_Part name = AppDriver.next(editor, MyEditor_Part.class);
        assertEquals(me.uname, text(name, R.id.info));
        type(name, R.id.info, "Neo");
        click(name, R.id.include_right_btn);
        assertTrue(name.isFinishing());
        assertEquals("Neo", me.uname);

        click(editor, R.id.layout_sex);
        MyEditor_PartSex sex = AppDriver.next(editor, MyEditor_PartSex.class);
        // Tapping nan_layout finishes the screen and stores sex 2, which the editor later shows as
        // 男.
        click(sex, R.id.nan_layout);
        assertTrue(sex.isFinishing());
        assertEquals(2, me.sex);

        click(editor, R.id.layout_bir);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months in DatePickerDialog start at 0, so (2000, 0, 5) is saved as 2000-1-5: the month
        // plus one, with no zero padding.
        date.updateDate(2000, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("2000-1-5", me.birthday);

        click(editor, R.id.layout_location);
        CitySelectActivity city = AppDriver.next(editor, CitySelectActivity.class);
        // Rows 1, 1 and 0 of the three lists build the location asserted below, one name per list
        // joined by spaces.
        pickArea(city, R.id.city_select_listview1, 1);
        pickArea(city, R.id.city_select_listview2, 1);
        pickArea(city, R.id.city_select_listview3, 0);
        // The save button sits in the title bar without an id, so it is found by its text.
        clickText(city, "保存");
        assertTrue(city.isFinishing());
        assertEquals("广东 深圳 南山区", me.location);

        click(editor, R.id.layout_head);
        // Item 1 of the head dialog opens the album-or-camera screen, which at once starts a
        // picker. That picker's intent is answered with a real file.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        OpenCameraOrGellaryActivity album = AppDriver.next(editor, OpenCameraOrGellaryActivity.class);
        Intent pick = Shadows.shadowOf(album).getNextStartedActivity();
        // The picked file is a real PNG that the crop screen must decode; this is why the test
        // runs in native graphics mode.
        Shadows.shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("me.png"))));
        clickText(AppDriver.next(album, CropImageActivity.class), "确定");
        // The avatar URL points at the image host, and its path is a key in the store's files.
        // Confirming the crop therefore uploaded the picture and saved its URL.
        assertTrue(me.avatar.startsWith("http://images.example/"));
        assertTrue(StubServer.store.files.containsKey(me.avatar.substring("http://images.example".length())));

        // Resuming the editor makes it show the name, sex, birthday and location saved by the
        // sub-screens and the dialog.
        resume(editor);
        assertEquals("Neo", text(editor, R.id.title_name));
        assertEquals("男", text(editor, R.id.title_sex));
        assertEquals("2000-1-5", text(editor, R.id.title_bir));
        assertEquals("广东 深圳 南山区", text(editor, R.id.title_location));
    }

    /** One row of the editor opens its text editor, as the editor opened from the settings does. */
    private static MyEditor_Part part(int row) {
        // The editor is built with a plain intent that has no extras. Tapping the given row opens
        // that row's text editor.
        MyEditorActivity editor = Robolectric.buildActivity(MyEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEditorActivity.class)).setup().get();
        click(editor, row);
        return AppDriver.next(editor, MyEditor_Part.class);
    }

    @Test
    public void editsAreCheckedOnTheDeviceAndOnTheServer() {
        // A second user already named Taken makes that name taken on the server.
        StubServer.store.addUser("13800000002", "x").uname = "Taken";
        MyEditor_Part name = part(R.id.layout_name);
        // The name field keeps at most 16 characters: 20 typed letters leave abcdefghijklmnop.
        type(name, R.id.info, "abcdefghijklmnopqrst");
        assertEquals("abcdefghijklmnop", text(name, R.id.info));
        // Text of spaces only counts as empty.
        type(name, R.id.info, "  ");
        click(name, R.id.include_right_btn);
        assertEquals("修改内容不能为空", ShadowToast.getTextOfLatestToast());
        type(name, R.id.info, "Taken");
        click(name, R.id.include_right_btn);
        // The server's refusal of a taken name keeps the editor open and leaves my name unchanged.
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        assertFalse("Taken".equals(me.uname));

        MyEditor_Part phone = part(R.id.layout_phone);
        // A five-digit number fails the phone format check. A well-formed number that another user
        // already has is refused by the server.
        type(phone, R.id.info, "12345");
        click(phone, R.id.include_right_btn);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.info, "13800000002");
        click(phone, R.id.include_right_btn);
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        // A valid, unused number finishes the editor. It is saved both on the stored user and in
        // the phone_num preference.
        type(phone, R.id.info, "13900000009");
        click(phone, R.id.include_right_btn);
        assertTrue(phone.isFinishing());
        assertEquals("13900000009", me.telephone);
        assertEquals("13900000009", SharedPreferencesUtil.getStringValue(phone, "phone_num"));

        MyEditorActivity editor = Robolectric.buildActivity(MyEditorActivity.class).setup().get();
        click(editor, R.id.layout_bir);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date in 2100 lies after today, so it is refused and the birthday stays unset.
        date.updateDate(2100, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("生日不能大于今天", ShadowToast.getTextOfLatestToast());
        assertEquals("", me.birthday);

        click(editor, R.id.layout_location);
        CitySelectActivity city = AppDriver.next(editor, CitySelectActivity.class);
        // Saving before any pick asks for a city.
        clickText(city, "保存");
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        // Picking row 0 of the first list again, after a pick in the second list, drops the
        // earlier city. Only the first list's name is saved.
        pickArea(city, R.id.city_select_listview1, 1);
        pickArea(city, R.id.city_select_listview2, 1);
        pickArea(city, R.id.city_select_listview1, 0);
        clickText(city, "保存");
        assertEquals("北京", me.location);
    }
}
