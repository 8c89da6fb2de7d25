package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.rennevan.soft.norlalix.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.norlalix.app.activity.BindPhoneActivity;
import com.norlalix.app.activity.FindPasswordEndActivity;
import com.norlalix.app.activity.InterestingActivity;
import com.norlalix.app.activity.LoginActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.RegisterActivity;
import com.norlalix.app.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs A2-A8 and E9: signing in, registering, the password, the phone, onboarding, finding friends. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        AppDriver.startServer();
    }

    /** A returning device with nobody signed in: the splash opens the login screen. */
    private LoginActivity openLogin() {
        SharedPreferencesUtil.setValue(app, "first", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        return AppDriver.next(main, LoginActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.settle();
    }

    private String uid() {
        return SharedPreferencesUtil.getStringValue(app, "uid");
    }

    @Test
    public void phoneLoginOpensOnboarding() {
        Store.User user = StubServer.store.addUser("13800000001", "secret1");
        LoginActivity login = openLogin();
        type(login, R.id.username, "13800000001");
        type(login, R.id.psw, "secret1");
        click(login, R.id.btn_login);
        AppDriver.next(login, InterestingActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(user.uid, uid());
        assertEquals("t" + user.uid, SharedPreferencesUtil.getStringValue(app, "token"));
    }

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
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertEquals("", uid());
        // someone who already follows people goes straight to the tabs
        StubServer.store.follows.add(user.uid + ">" + StubServer.store.addUser("13800000002", "x").uid);
        type(login, R.id.psw, "secret1");
        click(login, R.id.btn_login);
        AppDriver.next(login, MainTabActivity.class);
    }

    @Test
    public void weChatLoginMakesAUserWhoBindsAPhone() {
        LoginActivity login = openLogin();
        click(login, R.id.winxin2_login);
        AppDriver.next(login, BindPhoneActivity.class);
        String uid = StubServer.accounts.thirdParty.get("weixin:wx10001");
        assertEquals(uid, uid());
        assertEquals("微信用户", StubServer.store.users.get(uid).uname);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weiboLoginFindsItsUserAgainAndTheCallbacksClose() {
        LoginActivity login = openLogin();
        click(login, R.id.weibo2_login);
        String uid = uid();
        assertEquals(uid, StubServer.accounts.thirdParty.get("sina:20001"));
        assertEquals(20001L, SharedPreferencesUtil.getLongValue(app, "openid"));
        StubServer.store.users.get(uid).telephone = "13800000009";
        SharedPreferencesUtil.setValue(app, "uid", "");
        login = openLogin();
        click(login, R.id.weibo2_login);
        AppDriver.next(login, MainTabActivity.class);
        assertEquals(uid, uid());
        assertEquals(1, StubServer.store.users.size());
        // the platforms' own callback screens, as WeChat and Weibo open them
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(new BaseResp() {
        });
        assertTrue(wx.isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }

    /** The login screen's register button opens the register screen. */
    private RegisterActivity openRegister() {
        LoginActivity login = openLogin();
        click(login, R.id.register_tv);
        return AppDriver.next(login, RegisterActivity.class);
    }

    @Test
    public void registerWithAnSmsCodeThenBindAPhone() {
        RegisterActivity register = openRegister();
        click(register, R.id.service_argument);
        WebViewActivity agreement = AppDriver.next(register, WebViewActivity.class);
        assertEquals("用户服务协议", ((TextView) agreement.findViewById(R.id.include_mid_tv)).getText().toString());
        type(register, R.id.et_phones_num, "13800000001");
        click(register, R.id.code_btn);
        assertEquals("验证码已发送到您的手机", ShadowToast.getTextOfLatestToast());
        type(register, R.id.code_et, StubServer.store.codes.get("13800000001"));
        type(register, R.id.psw, "secret1");
        click(register, R.id.btn_register);
        AppDriver.next(register, BindPhoneActivity.class);
        Store.User user = StubServer.store.userByPhone("13800000001");
        assertEquals("secret1", user.password);
        assertEquals(user.uid, uid());
    }

    @Test
    public void registerChecksItsInputAndTheCode() {
        StubServer.store.addUser("13800000002", "secret1");
        RegisterActivity register = openRegister();
        click(register, R.id.code_btn);
        assertEquals(app.getString(R.string.phonenum_is_notnull), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phones_num, "1380000");
        click(register, R.id.code_btn);
        assertEquals(app.getString(R.string.phonenum_length), ShadowToast.getTextOfLatestToast());
        click(register, R.id.btn_register);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phones_num, "13800000001");
        click(register, R.id.btn_register);
        assertEquals(app.getString(R.string.code_is_notnull), ShadowToast.getTextOfLatestToast());
        type(register, R.id.code_et, "1234");
        type(register, R.id.psw, "12345");
        click(register, R.id.btn_register);
        assertEquals("密码为6-14字母和数字的组合", ShadowToast.getTextOfLatestToast());
        // a code that was never sent, then a number that is taken
        type(register, R.id.psw, "secret1");
        click(register, R.id.btn_register);
        type(register, R.id.et_phones_num, "13800000002");
        click(register, R.id.code_btn);
        type(register, R.id.code_et, StubServer.store.codes.get("13800000002"));
        click(register, R.id.btn_register);
        assertNull(Shadows.shadowOf(register).getNextStartedActivity());
        assertEquals(1, StubServer.store.users.size());
    }

    private FindPasswordEndActivity openReset() {
        LoginActivity login = openLogin();
        click(login, R.id.frogetpsw_btn);
        return AppDriver.next(login, FindPasswordEndActivity.class);
    }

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

    @Test
    public void resetChecksItsInputAndTheCode() {
        Store.User user = StubServer.store.addUser("13800000001", "secret1");
        FindPasswordEndActivity reset = openReset();
        click(reset, R.id.code_btn);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_phones_num, "13800000009");
        click(reset, R.id.code_btn);
        assertNull(StubServer.store.codes.get("13800000009"));
        click(reset, R.id.btn_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.code_et, "1234");
        click(reset, R.id.btn_register);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.psw, "123456");
        click(reset, R.id.btn_register);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_phones_num, "13800000001");
        type(reset, R.id.psw, "newpass2");
        click(reset, R.id.btn_register);
        assertEquals("secret1", user.password);
        assertFalse(reset.isFinishing());
    }

    /** A first WeChat sign-in leads to the bind-phone screen. */
    private BindPhoneActivity openBind() {
        LoginActivity login = openLogin();
        click(login, R.id.winxin2_login);
        return AppDriver.next(login, BindPhoneActivity.class);
    }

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
        assertNull(Shadows.shadowOf(bind).getNextStartedActivity());
        assertNull(StubServer.store.users.get(uid()).telephone);
        // skipping goes on to onboarding without a phone
        click(bind, R.id.jump_over_layout);
        AppDriver.next(bind, InterestingActivity.class);
    }
}
