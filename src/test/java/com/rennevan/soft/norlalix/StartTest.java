/*
 * Drives the app's launch under Robolectric against the stub server and checks where it leads: the
 * first-run guide chain to login, the login screen, the four main tabs, or a sponsored splash
 * whose picture and link come from the server store. Each test writes the stored preferences with
 * returning first, then calls open, then follows the started screens in order with AppDriver.next.
 * The preferences must be in place before open builds MainActivity, since the routing reads them
 * at start.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabHost;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.LoginActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.PreferencesActivity;
import com.norlalix.app.activity.PromoteActivity;
import com.norlalix.app.activity.WelcomeguideActivity;
import com.norlalix.app.biz.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.StubServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job A1: opening the app routes as the splash says. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() {
        // An empty picture path and link in the server store mean no sponsored screen; only the
        // sponsored test fills them in, after this has run.
        AppDriver.startServer();
        StubServer.store.screenPicpath = "";
        StubServer.store.screenLink = "";
    }

    private static MainActivity open() {
        // setup runs create, start and resume, and advancing the clock by 2000 afterwards lets the
        // launch screen's delayed routing run before a test looks for the next screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        return main;
    }

    private static void returning(String uid) {
        // A false first flag skips the welcome guide; with a null uid no user is stored, which the
        // tests expect to route to login.
        SharedPreferencesUtil.setValue(RuntimeEnvironment.getApplication(), "first", false);
        if (uid != null) SharedPreferencesUtil.setValue(RuntimeEnvironment.getApplication(), "uid", uid);
    }

    @Test
    public void firstRunGoesThroughTheGuideToLogin() {
        MainActivity main = open();
        WelcomeguideActivity guide = AppDriver.next(main, WelcomeguideActivity.class);
        guide.findViewById(R.id.welcome_enter_btn).performClick();
        PreferencesActivity prefs = AppDriver.next(guide, PreferencesActivity.class);
        prefs.findViewById(R.id.enter_btn).performClick();
        PromoteActivity promote = AppDriver.next(prefs, PromoteActivity.class);
        promote.findViewById(R.id.enter_btn).performClick();
        LoginActivity login = AppDriver.next(promote, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.username));
        // Passing through the guide must have written the first-run flag as false; the default
        // true is returned only if it was never written.
        assertFalse(SharedPreferencesUtil.getBooleanValue(login, "first", true));
    }

    @Test
    public void noStoredUserOpensLogin() {
        returning(null);
        MainActivity main = open();
        AppDriver.next(main, LoginActivity.class);
        // MainActivity finishes itself once it hands over to login.
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedUserOpensTheFourTabs() {
        returning("10001");
        MainActivity main = open();
        MainTabActivity tabs = AppDriver.next(main, MainTabActivity.class);
        TabHost host = tabs.getTabHost();
        assertEquals(4, host.getTabWidget().getTabCount());
        // The home tab is expected to be the one shown on arrival.
        assertEquals("HomeFistPageActivity", tabs.getCurrentActivity().getClass().getSimpleName());
    }

    @Test
    public void sponsoredScreenShowsItsPictureAndItsLink() throws Exception {
        // The stub server serves these bytes at the path the picture URL below points to, so any
        // real PNG from the resources works.
        StubServer.store.files.put("/files/screen.png",
                Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png")));
        StubServer.store.screenPicpath = "http://api.videoapp.example/files/screen.png";
        StubServer.store.screenLink = "http://promo.example/sale";
        returning("10001");
        MainActivity main = open();
        SplashActivity screen = AppDriver.next(main, SplashActivity.class);
        assertNotNull(((ImageView) screen.findViewById(R.id.splash_bg)).getDrawable());
        screen.findViewById(R.id.splash_bg).performClick();
        // Clicking the picture opens the link as a view intent without ending the splash, which
        // still moves on to the tabs once the clock passes 5000 more.
        Intent link = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://promo.example/sale", link.getDataString());
        AppDriver.advance(5000);
        Activity tabs = AppDriver.next(screen, MainTabActivity.class);
        assertNotNull(tabs);
    }
}
