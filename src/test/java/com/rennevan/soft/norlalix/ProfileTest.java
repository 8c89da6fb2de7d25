package com.rennevan.soft.norlalix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import host.Store;
import host.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs I1-I6: my profile, editing it, the QR card, verification, the settings and web pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Store.User me;

    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
    }

    private static String text(Activity in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static void click(Activity in, int id) {
        in.findViewById(id).performClick();
        AppDriver.settle();
    }

    private static void type(Activity in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
    }

    /** The screen comes back to the front, as it does when the screen above it closes. */
    private static void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppDriver.settle();
    }

    /** Taps a platform of the share board now showing (board order: moments, WeChat, Weibo, QQ, Qzone). */
    private static void shareTo(int platform) {
        PopupWindow board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup cells = (ViewGroup) board.getContentView().findViewById(R.id.share_board_content);
        cells.getChildAt(platform).findViewById(R.id.share_btn_icon).performClick();
        AppDriver.settle();
    }

    private static MainTabActivity tabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        for (int i = 0; i < 20 && Shadows.shadowOf(main).peekNextStartedActivity() == null; i++) AppDriver.settle();
        return AppDriver.next(main, MainTabActivity.class);
    }

    /** The fourth tab of the main screen, as a signed-in user opens it. */
    private static HomeCenterActivity mine() {
        MainTabActivity tabs = tabs();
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
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png"), f.toPath());
        return f;
    }

    @Test
    public void myProfileShowsMeAndOpensItsPages() {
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
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.image1).performClick();
        assertEquals(post.id, AppDriver.next(center, DynamicDetailsActivity.class).getIntent().getStringExtra("feed_id"));
        click(center, R.id.layout_fensi);
        DiggListActivity fans = AppDriver.next(center, DiggListActivity.class);
        assertEquals(me.uid, fans.getIntent().getStringExtra("touid"));
        click(center, R.id.code_btn);
        assertEquals(me.uname, text(AppDriver.next(center, CodeActivity.class), R.id.name));
    }
}
