/*
 * Runs the account screens end to end under Robolectric against StubServer. Each test seeds the
 * server's store, reaches a screen the way a user would (usually splash, then login), types into
 * fields, clicks, and follows each started screen with AppDriver.next. The uid kept in
 * SharedPreferences marks who is signed in, and most tests check it beside the store's own
 * records. Every click is followed by AppDriver.settle so that background requests have answered
 * before a toast, a preference or the store is read. Each test adds the users, codes and links it
 * needs itself instead of relying on another test.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.rennevan.soft.norlalix.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norlalix.app.activity.AddContactFriendListActivity;
import com.norlalix.app.activity.AddWeiBoFriendListActivity;
import com.norlalix.app.activity.BindPhoneActivity;
import com.norlalix.app.activityfragement.PhoneFragment;
import com.norlalix.app.activityfragement.RecommandFragment;
import com.norlalix.app.activityfragement.SinaFragment;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.model.StartUsers;
import com.norlalix.app.activity.FindFriendActivity;
import com.norlalix.app.activity.FindPasswordEndActivity;
import com.norlalix.app.activity.InterestingActivity;
import com.norlalix.app.activity.LoginActivity;
import com.norlalix.app.activity.LoginContactFriendListActivity;
import com.norlalix.app.activity.LoginWeiBoFriendListActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.RegisterActivity;
import com.norlalix.app.activity.SettingActivity;
import com.norlalix.app.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Store;
import host.StubServer;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs A2-A8 and E9: signing in, registering, the password, the phone, onboarding, finding friends. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Robolectric's application context, used to read and write the app's SharedPreferences and to
     * look up string resources for the expected toasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test has a running StubServer; startServer turns an
     * IOException into an IllegalStateException, so a failed start fails the test as an error.
     */
    @Before
    public void server() {
        AppDriver.startServer();
    }

    /** A returning device with nobody signed in: the splash opens the login screen. */
    private LoginActivity openLogin() {
        // Written before the splash is built, so the value is already in place when the splash
        // runs.
        SharedPreferencesUtil.setValue(app, "first", false);
        // setup() takes the splash through create, start and resume, so its delayed work is
        // already posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets 2000 ms pass on the main looper so the splash's delayed posts run, then settles
        // until the requests they start have answered.
        AppDriver.advance(2000);
        // Fails with an AssertionError if the splash started nothing, or started a screen other
        // than LoginActivity.
        return AppDriver.next(main, LoginActivity.class);
    }

    /**
     * Sets the text directly, with no key events and no settle; only click waits for background
     * work.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * A click and everything it starts, such as requests, posts to the main looper and follow-on
     * screens, are finished before the caller asserts; settle gives up after 20 seconds.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.settle();
    }

    /**
     * The tests treat an empty value as nobody signed in: failed logins and the logout both expect
     * "".
     */
    private String uid() {
        return SharedPreferencesUtil.getStringValue(app, "uid");
    }

    /**
     * A user who follows nobody is expected to land on onboarding (InterestingActivity); compare
     * the end of phoneLoginChecksItsInput, where a user who follows someone reaches the tabs.
     */
    @Test
    public void phoneLoginOpensOnboarding() {
        Store.User user = StubServer.store.addUser("13800000001", "secret1");
        LoginActivity login = openLogin();
        type(login, R.id.username, "13800000001");
        type(login, R.id.psw, "secret1");
        click(login, R.id.btn_login);
        AppDriver.next(login, InterestingActivity.class);
        // The login screen is expected to finish itself, so Back from onboarding does not return
        // to it.
        assertTrue(login.isFinishing());
        assertEquals(user.uid, uid());
        // The stored token is expected to be "t" followed by the uid: a uid of 7 would give "t7".
        assertEquals("t" + user.uid, SharedPreferencesUtil.getStringValue(app, "token"));
    }

    /**
     * The checks run in a fixed order: an empty phone is refused first, then an empty password,
     * then a wrong password. Each click leaves its own toast, so each assertion reads only the
     * latest one.
     */
    @Test
    public void phoneLoginChecksItsInput() {
        Store.User user = StubServer.store.addUser("13800000001", "secret1");
        LoginActivity login = openLogin();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.psw, "wrong1");
        click(login, R.id.btn_login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // After three refused attempts no screen has been started and no uid has been stored.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertEquals("", uid());
        // someone who already follows people goes straight to the tabs
        StubServer.store.follows.add(user.uid + ">" + StubServer.store.addUser("13800000002", "x").uid);
        // The same login screen retries with the right password; because the user now follows
        // someone, the expected next screen is the tabs, not onboarding.
        type(login, R.id.psw, "secret1");
        click(login, R.id.btn_login);
        AppDriver.next(login, MainTabActivity.class);
    }

    /**
     * No user is seeded: the WeChat sign-in creates one, and because that user has no phone the
     * app sends them to BindPhoneActivity.
     */
    @Test
    public void weChatLoginMakesAUserWhoBindsAPhone() {
        LoginActivity login = openLogin();
        click(login, R.id.winxin2_login);
        AppDriver.next(login, BindPhoneActivity.class);
        // thirdParty maps "platform:id" keys to uids; "weixin:wx10001" is the key the test expects
        // the WeChat profile to produce.
        String uid = StubServer.accounts.thirdParty.get("weixin:wx10001");
        assertEquals(uid, uid());
        // The new user takes their name from the platform's profile.
        assertEquals("微信用户", StubServer.store.users.get(uid).uname);
        assertTrue(login.isFinishing());
    }

    /**
     * The first Weibo sign-in creates a user with no phone. The test then gives that user a phone,
     * signs out by clearing uid, and signs in again, expecting the same user and the tabs.
     */
    @Test
    public void weiboLoginFindsItsUserAgainAndTheCallbacksClose() {
        LoginActivity login = openLogin();
        click(login, R.id.weibo2_login);
        String uid = uid();
        assertEquals(uid, StubServer.accounts.thirdParty.get("sina:20001"));
        // The Weibo id is also kept on the device as a long under "openid".
        assertEquals(20001L, SharedPreferencesUtil.getLongValue(app, "openid"));
        // Editing the store's user object in place gives the user a phone, so the next Weibo
        // sign-in skips the bind-phone screen.
        StubServer.store.users.get(uid).telephone = "13800000009";
        // Clearing uid is all the test does to sign out before reopening the login screen.
        SharedPreferencesUtil.setValue(app, "uid", "");
        login = openLogin();
        click(login, R.id.weibo2_login);
        AppDriver.next(login, MainTabActivity.class);
        assertEquals(uid, uid());
        // The second Weibo sign-in found the existing user instead of creating another, so the
        // store still holds exactly one user.
        assertEquals(1, StubServer.store.users.size());
        // a platform that refuses the sign-in
        Map<String, String> qq = UMShareAPI.PROFILES.remove(SHARE_MEDIA.QQ);
        // The finally block puts the QQ profile back even if an assertion fails, because the
        // static map outlives this test.
        try {
            click(login, R.id.qq2_login);
            assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        } finally {
            UMShareAPI.PROFILES.put(SHARE_MEDIA.QQ, qq);
        }
        // the platforms' own callback screens, as WeChat and Weibo open them
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An empty anonymous BaseResp is enough: the WeChat callback screen is expected to finish
        // whatever the response holds.
        wx.onResp(new BaseResp() {
        });
        assertTrue(wx.isFinishing());
        // The Weibo callback screen is expected to finish during its own setup.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }

    /** The login screen's register button opens the register screen. */
    private RegisterActivity openRegister() {
        // Each call opens a fresh splash and login screen before pressing register.
        LoginActivity login = openLogin();
        click(login, R.id.register_tv);
        return AppDriver.next(login, RegisterActivity.class);
    }

    /**
     * Before registering, the test checks the agreement page and how its WebView handles a linked
     * page that fails to load. It then requests an SMS code, reads back the code the server sent,
     * and registers; a new user without a bound phone is sent to BindPhoneActivity.
     */
    @Test
    public void registerWithAnSmsCodeThenBindAPhone() {
        RegisterActivity register = openRegister();
        click(register, R.id.service_argument);
        WebViewActivity agreement = AppDriver.next(register, WebViewActivity.class);
        assertEquals("用户服务协议", ((TextView) agreement.findViewById(R.id.include_mid_tv)).getText().toString());
        // a linked page that fails to load leaves the error panel up and loads nothing more
        WebView page = agreement.findViewById(R.id.web);
        // The shadow exposes the WebViewClient the screen installed, so the test can call its
        // callbacks directly.
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
        // Following a link loads it in the same WebView: the last loaded URL checked below is the
        // link.
        client.shouldOverrideUrlLoading(page, "http://help.example/more.html");
        // A load error is expected to show the screen's no-data panel; shows() walks up from the
        // view and needs it and every parent to be VISIBLE.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "offline", "http://help.example/more.html");
        assertEquals("http://help.example/more.html", Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(AppDriver.shows(agreement.findViewById(R.id.no_data_layout_re)));
        type(register, R.id.et_phones_num, "13800000001");
        click(register, R.id.code_btn);
        assertEquals("验证码已发送到您的手机", ShadowToast.getTextOfLatestToast());
        // codes holds the last code the server sent for each phone, so the test types the exact
        // code it should accept.
        type(register, R.id.code_et, StubServer.store.codes.get("13800000001"));
        type(register, R.id.psw, "secret1");
        click(register, R.id.btn_register);
        AppDriver.next(register, BindPhoneActivity.class);
        Store.User user = StubServer.store.userByPhone("13800000001");
        // The store keeps the password exactly as typed, so the test can compare it as plain text.
        assertEquals("secret1", user.password);
        assertEquals(user.uid, uid());
    }

    /**
     * A number is taken first, so the last step can check that a taken number is refused. The code
     * button and the register button check the phone separately: a 7-digit number gets the length
     * message from the code button but a format message from register.
     */
    @Test
    public void registerChecksItsInputAndTheCode() {
        StubServer.store.addUser("13800000002", "secret1");
        RegisterActivity register = openRegister();
        click(register, R.id.code_btn);
        // Messages that come from string resources are compared through app.getString, not as
        // literals.
        assertEquals(app.getString(R.string.phonenum_is_notnull), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phones_num, "1380000");
        click(register, R.id.code_btn);
        assertEquals(app.getString(R.string.phonenum_length), ShadowToast.getTextOfLatestToast());
        click(register, R.id.btn_register);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phones_num, "13800000001");
        click(register, R.id.btn_register);
        assertEquals(app.getString(R.string.code_is_notnull), ShadowToast.getTextOfLatestToast());
        // The code "1234" was never sent, and the 5-character password "12345" is refused before
        // the code is checked.
        type(register, R.id.code_et, "1234");
        type(register, R.id.psw, "12345");
        click(register, R.id.btn_register);
        assertEquals("密码为6-14字母和数字的组合", ShadowToast.getTextOfLatestToast());
        // a code that was never sent, then a number that is taken
        type(register, R.id.psw, "secret1");
        click(register, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A real code sent to the taken number passes the code check, so the refusal here comes
        // from the number being registered already.
        type(register, R.id.et_phones_num, "13800000002");
        click(register, R.id.code_btn);
        type(register, R.id.code_et, StubServer.store.codes.get("13800000002"));
        click(register, R.id.btn_register);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts started a screen, and the store still holds only the seeded
        // user.
        assertNull(Shadows.shadowOf(register).getNextStartedActivity());
        assertEquals(1, StubServer.store.users.size());
    }

    /**
     * Reached from the login screen's forgot-password button.
     */
    private FindPasswordEndActivity openReset() {
        LoginActivity login = openLogin();
        click(login, R.id.frogetpsw_btn);
        return AppDriver.next(login, FindPasswordEndActivity.class);
    }

    /**
     * The reset screen is expected to finish after a successful reset. The test holds the same
     * user object as the store, so the new password shows up on it directly.
     */
    @Test
    public void resetAForgottenPassword() {
        Store.User user = StubServer.store.addUser("13800000001", "secret1");
        FindPasswordEndActivity reset = openReset();
        type(reset, R.id.et_phones_num, "13800000001");
        click(reset, R.id.code_btn);
        assertEquals("验证码已发送到您的手机", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.code_et, StubServer.store.codes.get("13800000001"));
        type(reset, R.id.psw, "newpass2");
        click(reset, R.id.btn_register);
        assertTrue(reset.isFinishing());
        assertEquals("newpass2", user.password);
    }

    /**
     * Each refusal leaves the stored password unchanged and keeps the screen open.
     */
    @Test
    public void resetChecksItsInputAndTheCode() {
        Store.User user = StubServer.store.addUser("13800000001", "secret1");
        FindPasswordEndActivity reset = openReset();
        click(reset, R.id.code_btn);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // An unregistered number is refused before any code is sent, so codes has no entry for it.
        type(reset, R.id.et_phones_num, "13800000009");
        click(reset, R.id.code_btn);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.store.codes.get("13800000009"));
        // On the confirm button the order is: empty code, then empty password, then the password
        // format. The all-digit "123456" is refused with the format message.
        click(reset, R.id.btn_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.code_et, "1234");
        click(reset, R.id.btn_register);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.psw, "123456");
        click(reset, R.id.btn_register);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        // With a registered number and a password the screen accepts, the code "1234", which was
        // never sent, is refused, so the password stays "secret1".
        type(reset, R.id.et_phones_num, "13800000001");
        type(reset, R.id.psw, "newpass2");
        click(reset, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", user.password);
        assertFalse(reset.isFinishing());
    }

    /** A first WeChat sign-in leads to the bind-phone screen. */
    private BindPhoneActivity openBind() {
        // A first WeChat sign-in creates a user with no phone, so the app sends them to the
        // bind-phone screen.
        LoginActivity login = openLogin();
        click(login, R.id.winxin2_login);
        return AppDriver.next(login, BindPhoneActivity.class);
    }

    /**
     * The code is requested for the same number it is typed against; after binding, the store's
     * record of the signed-in user carries the phone number, and the app moves on to onboarding.
     */
    @Test
    public void bindAPhoneNumber() {
        BindPhoneActivity bind = openBind();
        type(bind, R.id.et_phone, "13800000001");
        click(bind, R.id.btn_get_code);
        type(bind, R.id.et_code, StubServer.store.codes.get("13800000001"));
        click(bind, R.id.btn_comfirm_bind);
        AppDriver.next(bind, InterestingActivity.class);
        assertEquals("13800000001", StubServer.store.users.get(uid()).telephone);
    }

    /**
     * The confirm button checks, in order, an empty phone, a short phone and a missing code,
     * before the server refuses a number that belongs to another user.
     */
    @Test
    public void bindChecksItsInputAndRefusesATakenNumber() {
        StubServer.store.addUser("13800000002", "secret1");
        BindPhoneActivity bind = openBind();
        click(bind, R.id.btn_comfirm_bind);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "1380000");
        click(bind, R.id.btn_comfirm_bind);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "13800000002");
        click(bind, R.id.btn_comfirm_bind);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.btn_get_code);
        type(bind, R.id.et_code, StubServer.store.codes.get("13800000002"));
        click(bind, R.id.btn_comfirm_bind);
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        // After the refusal no screen was started and the WeChat user still has no phone.
        assertNull(Shadows.shadowOf(bind).getNextStartedActivity());
        assertNull(StubServer.store.users.get(uid()).telephone);
        // skipping goes on to onboarding without a phone
        click(bind, R.id.jump_over_layout);
        AppDriver.next(bind, InterestingActivity.class);
    }

    /** Signs in a new user by phone, which opens onboarding. */
    private InterestingActivity openOnboarding() {
        // Adds the user the helper signs in with, so a test that also seeds users must not reuse
        // 13800000001.
        StubServer.store.addUser("13800000001", "secret1");
        LoginActivity login = openLogin();
        type(login, R.id.username, "13800000001");
        type(login, R.id.psw, "secret1");
        click(login, R.id.btn_login);
        return AppDriver.next(login, InterestingActivity.class);
    }

    /**
     * Matches with isInstance, so the first fragment of the class or of a subclass wins; its view
     * is null if the fragment has none yet. Throws an AssertionError when no such fragment is
     * attached.
     */
    private static View page(FragmentActivity screen, Class<?> fragment) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** The list's own adapter (without the pull-to-refresh header). */
    private static ListAdapter rows(View root) {
        // The list id comes from the library's R class, not the app's; the ListView's adapter is a
        // HeaderViewListAdapter once headers are added.
        ListAdapter a = ((ListView) root.findViewById(com.bazzarstar.apps.R.id.listview)).getAdapter();
        // Unwrapping makes positions count data rows only, so position 0 is the first item and not
        // the pull-to-refresh header.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(View root, int position) {
        // Builds a new row view with no convertView on every call, so a row fetched after a settle
        // shows current data, and clicks on it reach the listeners the adapter sets.
        return rows(root).getView(position, null, (ViewGroup) root.findViewById(com.bazzarstar.apps.R.id.listview));
    }

    /**
     * Only one other user exists, and one suggestion is expected, so the signed-in user is not
     * offered to themselves.
     */
    @Test
    public void onboardingFollowsASuggestionThenOpensTheTabs() {
        Store.User star = StubServer.store.addUser("13800000011", "x");
        InterestingActivity onboarding = openOnboarding();
        View suggested = page(onboarding, RecommandFragment.class);
        assertEquals(1, rows(suggested).getCount());
        View first = row(suggested, 0);
        assertEquals(star.uname, ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The follow request runs in the background, so the test settles before checking the
        // store.
        first.findViewById(R.id.add).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(uid(), star.uid));
        click(onboarding, R.id.next_step_btn);
        AppDriver.next(onboarding, MainTabActivity.class);
    }

    /**
     * DeviceData gets null columns, so the cursor takes whatever projection the app asks for. Each
     * String[] must therefore follow that projection's order, here name then number.
     */
    private static void phoneBook(String[]... people) {
        AppDriver.deviceData(ContactsContract.AUTHORITY, null, Arrays.<Object[]>asList(people));
    }

    /**
     * Seeds one phone contact who uses the app and one who does not, plus a Weibo friend who uses
     * the app. It checks both onboarding tabs: inviting and following from contacts, and following
     * from the Weibo list.
     */
    @Test
    public void onboardingFindsContactsAndWeiboFriends() {
        Store.User friend = StubServer.store.addUser("13800000011", "x");
        Store.User weibo = StubServer.store.addUser("13800000012", "x");
        // Weibo id 20002 belongs to the second user, and thirdNames gives the display name the
        // Sina list shows for them.
        StubServer.accounts.thirdParty.put("sina:20002", weibo.uid);
        StubServer.accounts.thirdNames.put("sina:20002", "老朋友");
        // Friend list for Weibo id 20001, the id the Weibo sign-in stores as openid in
        // weiboFriendLoginFindsItsUserAgain...
        StubServer.accounts.weiboFriends.put("20001", Arrays.asList("20002"));
        // Ann's number is typed with spaces but is still expected to match the user 13800000011;
        // Bo's number matches no user.
        phoneBook(new String[]{"Ann", "138 0000 0011"}, new String[]{"Bo", "13900000000"});
        InterestingActivity onboarding = openOnboarding();
        View contacts = page(onboarding, PhoneFragment.class);
        // Both contacts are listed: the member first, with their app name and, under vip_state,
        // the name from the phone book.
        assertEquals(2, rows(contacts).getCount());
        View member = row(contacts, 0);
        assertEquals(friend.uname, ((TextView) member.findViewById(R.id.name)).getText().toString());
        assertEquals("Ann", ((TextView) member.findViewById(R.id.vip_state)).getText().toString());
        // Inviting a contact who is not a member starts an SMS intent addressed to their number.
        row(contacts, 1).findViewById(R.id.invite_btn).performClick();
        assertEquals("smsto:13900000000", Shadows.shadowOf(onboarding).getNextStartedActivity().getDataString());
        member.findViewById(R.id.attention_all_btn).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(uid(), friend.uid));
        // Switches onboarding to the Sina tab; the page helper can only find SinaFragment once it
        // is attached.
        click(onboarding, R.id.interesting_sina_container);
        View sina = page(onboarding, SinaFragment.class);
        assertEquals(1, rows(sina).getCount());
        View friendRow = row(sina, 0);
        // The row shows the Weibo display name from thirdNames, not the app user's own name.
        assertEquals("老朋友", ((TextView) friendRow.findViewById(R.id.vip_state)).getText().toString());
        friendRow.findViewById(R.id.attention_btn).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(uid(), weibo.uid));
    }

    /** Nothing in the app opens these two lists: started as their launch() builds the intent. */
    @Test
    public void weiboThenContactFriendListsAfterSignIn() {
        // Signing in with Weibo first stores uid and openid, which the list is expected to use for
        // the friend lookup.
        Store.User friend = StubServer.store.addUser("13800000011", "x");
        Store.User weibo = StubServer.store.addUser("13800000012", "x");
        StubServer.accounts.thirdParty.put("sina:20002", weibo.uid);
        StubServer.accounts.weiboFriends.put("20001", Arrays.asList("20002"));
        click(openLogin(), R.id.weibo2_login);
        // "telphone_name" packs the phone book as number|name pairs joined by ':', e.g.
        // "13800000011|Ann" is Ann's entry.
        Intent intent = new Intent(app, LoginWeiBoFriendListActivity.class)
                .putExtra("is_adress", 1).putExtra("telphone_name", "13800000011|Ann:13900000000|Bo");
        LoginWeiBoFriendListActivity weiboList = Robolectric.buildActivity(LoginWeiBoFriendListActivity.class, intent).setup().get();
        AppDriver.settle();
        // getDecorView() is the root here because these lists live in activities, not in
        // fragments.
        assertEquals(weibo.uid, ((Diggusers) rows(weiboList.getWindow().getDecorView()).getItem(0)).getUid());
        click(weiboList, R.id.next_step_btn);
        LoginContactFriendListActivity contactList = AppDriver.next(weiboList, LoginContactFriendListActivity.class);
        StartUsers contact = (StartUsers) rows(contactList.getWindow().getDecorView()).getItem(0);
        assertEquals(friend.uid, contact.getUid());
        assertEquals("Ann", contact.getFname());
        // Listing the contacts is expected to record exactly one join notice, from the signed-in
        // user to Ann's matching account.
        assertEquals(Arrays.asList(uid() + ">" + friend.uid), StubServer.accounts.joinNotices);
        click(contactList, R.id.next_step_btn);
        AppDriver.next(contactList, MainTabActivity.class);
    }

    /**
     * Goes from the splash through the tabs to the mine tab and its settings screen. Quitting
     * needs the confirm dialog's positive button; after that uid is cleared, login opens, and the
     * tab children get the close broadcast.
     */
    @Test
    public void logOutFromTheSettingsClosesTheScreensAndOpensLogin() {
        AppDriver.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        MainTabActivity tabs = AppDriver.next(main, MainTabActivity.class);
        click(tabs, R.id.rb_mine);
        // The tabs host their pages as child activities, so the mine page is reached through
        // getCurrentActivity, not through a started intent.
        Activity mine = tabs.getCurrentActivity();
        click(mine, R.id.include_right_btn);
        SettingActivity settings = AppDriver.next(mine, SettingActivity.class);
        click(settings, R.id.button_quit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        AppDriver.next(settings, LoginActivity.class);
        assertEquals("", uid());
        assertTrue(settings.isFinishing());
        // the close broadcast ends the screens (a device would then end the tabs with their child)
        assertTrue(tabs.getLocalActivityManager().getActivity("tab_tag_firstpage").isFinishing());
    }

    /** Opened from the home feed's "see more" of suggested people, with the intent it builds. */
    private FindFriendActivity openFindFriends() {
        // The find-friends screen is built directly with a plain intent and no extras, then
        // settled so that its list has loaded before the test reads it.
        AppDriver.signIn("13800000001");
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class,
                new Intent(app, FindFriendActivity.class)).setup().get();
        AppDriver.settle();
        return find;
    }

    /**
     * A single suggested user with one picture post. Following goes through the row's add button,
     * and clicking the row's first picture opens that post, with its id as "feed_id".
     */
    @Test
    public void findFriendsFollowsASuggestionAndOpensItsPost() {
        Store.User star = StubServer.store.addUser("13800000011", "x");
        Store.Post post = StubServer.store.addPost(star.uid, "look");
        // Without a picture there is no iv_1 image to click at the end of the test.
        post.pics.add("http://api.videoapp.example/files/look.jpg");
        FindFriendActivity find = openFindFriends();
        View root = find.getWindow().getDecorView();
        assertEquals(1, rows(root).getCount());
        View first = row(root, 0);
        assertEquals(star.uname, ((TextView) first.findViewById(R.id.name)).getText().toString());
        first.findViewById(R.id.add).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(uid(), star.uid));
        first.findViewById(R.id.iv_1).performClick();
        assertEquals(post.id, Shadows.shadowOf(find).getNextStartedActivity().getStringExtra("feed_id"));
    }

    /**
     * The contacts part matches the onboarding test but runs through AddContactFriendListActivity,
     * opened from find-friends.
     */
    @Test
    public void findFriendsByContactsWeiboAndInvites() {
        Store.User friend = StubServer.store.addUser("13800000011", "x");
        Store.User weibo = StubServer.store.addUser("13800000012", "x");
        StubServer.accounts.thirdParty.put("sina:20002", weibo.uid);
        StubServer.accounts.weiboFriends.put("20001", Arrays.asList("20002"));
        phoneBook(new String[]{"Ann", "13800000011"}, new String[]{"Bo", "13900000000"});
        FindFriendActivity find = openFindFriends();
        click(find, R.id.find_iphone_layout);
        AddContactFriendListActivity contacts = AppDriver.next(find, AddContactFriendListActivity.class);
        View root = contacts.getWindow().getDecorView();
        assertEquals(2, rows(root).getCount());
        row(root, 1).findViewById(R.id.invite_btn).performClick();
        assertEquals("smsto:13900000000", Shadows.shadowOf(contacts).getNextStartedActivity().getDataString());
        row(root, 0).findViewById(R.id.attention_all_btn).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(uid(), friend.uid));
        // Weibo: signs in to Weibo first, then lists the Weibo friends who use the app
        click(find, R.id.find_weibo_layout);
        AddWeiBoFriendListActivity weiboList = AppDriver.next(find, AddWeiBoFriendListActivity.class);
        root = weiboList.getWindow().getDecorView();
        // The Weibo user is expected at item 1, while the follow-all button clicked next sits in
        // row 0; pressing it follows that user.
        assertEquals(weibo.uid, ((Diggusers) rows(root).getItem(1)).getUid());
        row(root, 0).findViewById(R.id.attention_all_btn).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(uid(), weibo.uid));
        // WeChat and QQ invitations go out through the share stand-in
        click(find, R.id.find_weixin_layout);
        click(find, R.id.find_qq_layout);
    }
}
