/*
 * Exercises the wallet screens under Robolectric against a stub server: balances, diamond
 * recharge, star-coin exchange, WeChat withdrawal behind an SMS check, withdrawal history,
 * deposits to a job contact, and paying a contest order from a web page. Each test starts with a
 * fresh EventBus, a started server and a signed-in user. It reaches a screen either through the
 * tabs or by building it directly, acts through clicks and typed text each followed by a settle,
 * and then checks both the screen and the server's books. Payments are two-sided: pay marks the
 * stub order paid and posts the client's success event, and confirm accepts the dialog that
 * follows.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlalix.app.activity.ArrangeJobActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.PayADepositActivity;
import com.norlalix.app.activity.ProfitActivity;
import com.norlalix.app.activity.Profit_Exchange_Activity;
import com.norlalix.app.activity.Profit_Start_Exchange_Activity;
import com.norlalix.app.activity.WithDrawBindWechatActivity;
import com.norlalix.app.activity.WithDrawHistoryListActivity;
import com.norlalix.app.activity.WithDrawSuccessedActiviy;
import com.norlalix.app.activity.WithDrawVerifyPhoneActivity;
import com.norlalix.app.activity.WebViewActivity;
import com.norlalix.app.activity.WithdrawActivity;
import com.norlalix.app.eventbus.PayResultEvent;
import com.norlalix.app.model.WithDrawHistory;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import host.Messages;
import host.Store;
import host.StubServer;
import host.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet's jobs (J1-J7): balances, recharge, exchange, withdrawal, deposits and contest orders. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The signed-in user's record in the stub store; tests set its coins and diamonds before
     * opening screens and read them afterwards to see what the server booked.
     */
    private Store.User me;

    @Before
    public void server() throws Exception {
        // a fresh bus, as in a new process: the payment screens of earlier tests stay registered
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the static field makes EventBus.getDefault build a new bus on its next use, so a
        // PayResultEvent reaches only screens of the current test.
        bus.set(null, null);
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
    }

    /** The main tabs, as the app opens on a signed-in start. */
    private static MainTabActivity tabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        // Settles up to ten times until MainActivity has started its next screen, since a
        // signed-in start may need several rounds with the stub server; next then takes the
        // started tabs.
        for (int i = 0; i < 10 && Shadows.shadowOf(main).peekNextStartedActivity() == null; i++) AppDriver.settle();
        return AppDriver.next(main, MainTabActivity.class);
    }

    /** The wallet, opened from the profit entry of the mine tab. */
    private static ProfitActivity wallet() {
        MainTabActivity tabs = tabs();
        tabs.findViewById(R.id.rb_mine).performClick();
        // The mine tab needs a settle before getCurrentActivity returns its activity, whose
        // mid_layout entry opens the wallet.
        AppDriver.settle();
        Activity mine = tabs.getCurrentActivity();
        mine.findViewById(R.id.mid_layout).performClick();
        return AppDriver.next(mine, ProfitActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** Picks an entry of the latest list dialog (e.g. the payment method). */
    private static void choose(String item) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = Shadows.shadowOf(menu).getItems();
        // Clicks every item equal to the label; if none matches, nothing is clicked and the dialog
        // stays open.
        for (int i = 0; i < items.length; i++) if (items[i].equals(item)) Shadows.shadowOf(menu).clickOnItem(i);
        AppDriver.settle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    /** The payment provider took the money, and its client tells the app so. */
    private static void pay(Wallet.Order order) {
        // The paid flag on the stub order is what counts on the server; the event with code 0 is
        // only the client's claim, and the tests that post it without this flag expect the
        // payment-failed toast and no credit.
        order.paid = true;
        EventBus.getDefault().post(new PayResultEvent(0));
        AppDriver.settle();
    }

    private static Wallet.Order lastOrder() {
        Wallet.Order last = null;
        // Keeps the last value in the map's iteration order, or null when there are no orders.
        for (Wallet.Order o : StubServer.wallet.orders.values()) last = o;
        return last;
    }

    @Test
    public void walletShowsProfitCoinsAndCash() {
        me.starCoins = 1234;
        Wallet.Earning gift = new Wallet.Earning();
        gift.uid = me.uid;
        gift.coins = 88;
        StubServer.wallet.earnings.add(gift);
        ProfitActivity wallet = wallet();
        // 88 is the gift earning's coins; 1234 star coins show as 123 cash, a tenth rounded down,
        // the same rate that turns 34 into 3 and 2000 into 200 below.
        assertEquals("88", text(wallet, R.id.all_profit));
        assertEquals("1234", text(wallet, R.id.start_money));
        assertEquals("123", text(wallet, R.id.exchange_money));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tixian_btn).getVisibility());
    }

    @Test
    public void aBarredUserSeesNoWithdrawal() {
        // A barred uid hides both the withdraw button and the history button.
        StubServer.wallet.barred.add(me.uid);
        ProfitActivity wallet = wallet();
        assertEquals(View.GONE, wallet.findViewById(R.id.tixian_btn).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.withdraw_btn).getVisibility());
    }

    @Test
    public void aRechargeAddsDiamondsOnlyOncePaid() {
        ProfitActivity wallet = wallet();
        click(wallet, R.id.exchange_btn);
        Profit_Exchange_Activity recharge = AppDriver.next(wallet, Profit_Exchange_Activity.class);
        assertEquals("0", text(recharge, R.id.diagmond_tv));
        // btn2 is the 300-diamond option; right after choosing WeChat Pay, with the order still
        // unpaid, the failure toast shows and the diamonds stay 0.
        click(recharge, R.id.btn2);
        choose("微信支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.diamonds);

        pay(lastOrder());
        // Only after the real payment does a dialog appear, and confirming it refreshes the count
        // to 300.
        confirm();
        assertEquals("300", text(recharge, R.id.diagmond_tv));
        assertEquals(300, me.diamonds);
    }

    @Test
    public void aClientSayingPaidWithoutThePaymentAddsNothingAndAlipayPaysToo() {
        // Built directly rather than through the wallet; btn1 is the 60-diamond option.
        Profit_Exchange_Activity recharge = Robolectric.buildActivity(Profit_Exchange_Activity.class).setup().get();
        AppDriver.settle();
        click(recharge, R.id.btn1);
        choose("支付宝支付");
        // A bare success event while the order is unpaid changes nothing but the toast.
        EventBus.getDefault().post(new PayResultEvent(0));
        AppDriver.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.diamonds);
        pay(lastOrder());
        confirm();
        assertEquals("60", text(recharge, R.id.diagmond_tv));
        assertEquals(60, me.diamonds);
        // The order is marked done only after the paid confirmation.
        assertTrue(lastOrder().done);
    }

    @Test
    public void starCoinsBuyDiamondsWhenThereAreEnough() {
        me.starCoins = 300;
        ProfitActivity wallet = wallet();
        click(wallet, R.id.start_exchange_btn);
        Profit_Start_Exchange_Activity exchange = AppDriver.next(wallet, Profit_Start_Exchange_Activity.class);
        // btn2 costs more than the 300 coins held: the confirmation still appears, and accepting
        // it only shows the not-enough toast, leaving coins and diamonds unchanged.
        click(exchange, R.id.btn2);
        confirm();
        assertEquals("星币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(exchange, R.id.diagmond_tv));
        assertEquals(300, me.starCoins);

        click(exchange, R.id.btn1);
        // btn1 trades 266 coins for 100 diamonds, so 300 - 266 leaves 34 coins.
        assertEquals("确认使用266星币兑换100钻石",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("100", text(exchange, R.id.diagmond_tv));
        assertEquals(100, me.diamonds);
        assertEquals(34, me.starCoins);
        exchange.finish();
        // Resuming the wallet by hand after the exchange screen finishes makes it reload the
        // balances: 34 coins now show as 3 cash.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wallet);
        assertEquals("34", text(wallet, R.id.start_money));
        assertEquals("3", text(wallet, R.id.exchange_money));
    }

    /** Whether the screen was started (the home tab may have started others meanwhile). */
    private static boolean opened(Activity from, Class<?> screen) {
        boolean found = false;
        // Drains every started intent, so a later next on the same activity finds none; found
        // stays true once any intent names the screen.
        for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            found |= i.getComponent().getClassName().equals(screen.getName());
        }
        return found;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void cashGoesToTheBoundWeChatAfterAnSmsCheck() {
        me.starCoins = 2000;
        ProfitActivity wallet = wallet();
        click(wallet, R.id.tixian_btn);
        WithDrawBindWechatActivity bind = AppDriver.next(wallet, WithDrawBindWechatActivity.class);
        click(bind, R.id.bind_btn);
        WithDrawVerifyPhoneActivity verify = AppDriver.next(bind, WithDrawVerifyPhoneActivity.class);
        type(verify, R.id.et_phone, "13900000009");
        click(verify, R.id.btn_get_code);
        // The code sent by btn_get_code is read back from the stub store's codes map for that
        // number.
        type(verify, R.id.et_code, StubServer.store.codes.get("13900000009"));
        click(verify, R.id.btn_comfirm_bind);
        WithdrawActivity withdraw = AppDriver.next(verify, WithdrawActivity.class);
        // 2000 coins show as 200 cash available, and the rule text names 200 yuan.
        assertEquals("200", text(withdraw, R.id.avaiable_cash_tv));
        assertTrue(text(withdraw, R.id.withdraw_rule_tv).contains("200元"));
        type(withdraw, R.id.money_et, "150");
        click(withdraw, R.id.next_step_btn);
        WithDrawSuccessedActiviy done = AppDriver.next(withdraw, WithDrawSuccessedActiviy.class);
        // 150 yuan costs 1500 coins at ten per yuan, which leaves 500; the withdrawal goes to the
        // openid the binding left, shown under the default WeChat name.
        assertEquals("150.0元", text(done, R.id.tv_money));
        assertEquals("提现至微信：微信用户", text(done, R.id.wechat_name_tv));
        Wallet.Withdrawal made = StubServer.wallet.withdrawals.get(0);
        assertEquals(150, made.cash);
        assertEquals("wx10001", made.openid);
        assertEquals(500, me.starCoins);
    }

    @Test
    public void aWithdrawalNeedsAnAmountWithinBalanceAndDayLimitAndAVerifiedNumber() {
        me.starCoins = 5000;
        wallet();
        WithDrawVerifyPhoneActivity verify = Robolectric.buildActivity(WithDrawVerifyPhoneActivity.class).setup().get();
        // A seven-digit number is refused before any code check.
        type(verify, R.id.et_phone, "1390000");
        type(verify, R.id.et_code, "1234");
        click(verify, R.id.btn_comfirm_bind);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_phone, "13900000009");
        click(verify, R.id.btn_get_code);
        // Confirming without typing the requested code gives the wrong-code toast and opens
        // nothing.
        click(verify, R.id.btn_comfirm_bind);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(opened(verify, WithdrawActivity.class));

        // Started directly with a phone extra but no verification, so the amount checks run first
        // and the unverified refusal comes last.
        Intent unverified = new Intent(verify, WithdrawActivity.class).putExtra(WithdrawActivity.TEL, "13900000009");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, unverified).setup().get();
        AppDriver.settle();
        // With 5000 coins the balance is 500 yuan: 600 exceeds it, 300 is within it but over the
        // day limit, and 99999999999 is too large for an int, so the screen asks for a whole
        // number.
        String[][] refused = {{"", "提现金额不能为空"}, {"600", "账户余额不足"}, {"0", "提现金额不能为0"},
                {"300", "提现金额大于今日可提现金额"}, {"99999999999", "请输入整数金额"}};
        for (String[] r : refused) {
            type(withdraw, R.id.money_et, r[0]);
            click(withdraw, R.id.next_step_btn);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        type(withdraw, R.id.money_et, "100");
        click(withdraw, R.id.next_step_btn);
        // 100 passes every amount check, so only the unverified number stops it; nothing is
        // recorded and the coins stay at 5000.
        assertEquals("手机号未验证", ShadowToast.getTextOfLatestToast());
        assertFalse(opened(withdraw, WithDrawSuccessedActiviy.class));
        assertTrue(StubServer.wallet.withdrawals.isEmpty());
        assertEquals(5000, me.starCoins);
    }

    @Test
    public void withdrawalHistoryListsMyWithdrawalsNewestFirstPageByPage() {
        Store.User other = StubServer.store.addUser("13800000002", "secret2");
        for (int i = 1; i <= 12; i++) {
            Wallet.Withdrawal w = new Wallet.Withdrawal();
            // Eleven withdrawals of 1 to 11 yuan are mine, with later times for larger amounts;
            // the twelfth belongs to another user and must not show.
            w.uid = i == 12 ? other.uid : me.uid;
            w.cash = i;
            w.time = 1700000000L + i;
            StubServer.wallet.withdrawals.add(w);
        }
        ProfitActivity wallet = wallet();
        click(wallet, R.id.withdraw_btn);
        WithDrawHistoryListActivity history = AppDriver.next(wallet, WithDrawHistoryListActivity.class);
        // 1 + 2 + ... + 11 = 66, with the other user's 12 left out.
        assertEquals("66", text(history, R.id.all_cash_money_tv));
        ListView list = (ListView) history.findViewById(com.bazzarstar.apps.R.id.listview);
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds ten rows, newest first, so row 0 is the 11 yuan withdrawal, still
        // under review.
        assertEquals(10, rows.getCount());
        View first = rows.getView(0, null, list);
        assertEquals("11", ((TextView) first.findViewById(R.id.yuan_tv)).getText().toString());
        assertEquals("审核中", ((TextView) first.findViewById(R.id.state_tv)).getText().toString());
        // The last position of the header-view adapter is the footer; clicking it loads the next
        // page, which adds the single remaining row, the oldest at 1 yuan.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        AppDriver.settle();
        assertEquals(11, rows.getCount());
        assertEquals("1", ((WithDrawHistory.info) rows.getItem(10)).getCash());
    }

    @Test
    public void noWithdrawalsSaysSo() {
        WithDrawHistoryListActivity history = Robolectric.buildActivity(WithDrawHistoryListActivity.class).setup().get();
        AppDriver.settle();
        // With no withdrawals at all, the empty-state layout shows with its no-records text.
        assertEquals("暂无提现记录", text(history, R.id.nodata_tv));
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_data_layout_re).getVisibility());
    }

    /** The deposit screen, opened from the job chat with the contact. */
    private static PayADepositActivity deposit(Store.User contact) {
        // The chat is opened as an arranged job with the contact's uid; after the clock moves
        // 1000, its deposit button opens the deposit screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArrangeJobActivity.class)
                .putExtra(ArrangeJobActivity.COOPER_ID, contact.uid).putExtra(ArrangeJobActivity.ISFROMARRANGEJOB, true);
        ArrangeJobActivity chat = Robolectric.buildActivity(ArrangeJobActivity.class, intent).setup().get();
        AppDriver.advance(1000);
        chat.findViewById(R.id.pay_a_deposit_ibtn).performClick();
        return AppDriver.next(chat, PayADepositActivity.class);
    }

    @Test
    public void aDepositIsPaidToAJobContactAndToldInTheChat() {
        Store.User ann = StubServer.store.addUser("13800000002", "secret2");
        ann.uname = "Ann";
        ann.job = "摄影师";
        PayADepositActivity deposit = deposit(ann);
        // The contact's name and job shown here come from the store record set above.
        assertEquals("Ann", text(deposit, R.id.despoit_uname));
        assertEquals("摄影师", text(deposit, R.id.city_job));
        type(deposit, R.id.money_et, "50");
        type(deposit, R.id.transfer_instructions, "拍摄定金");
        click(deposit, R.id.ensure_account_btn);
        choose("微信支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Wallet.Order order = lastOrder();
        // Choosing WeChat Pay without paying leaves the order open.
        assertFalse(order.done);

        pay(order);
        confirm();
        // Once paid and confirmed, the order is done and addressed to Ann for 50 yuan with the
        // note, a pay message carrying the amount opens the conversation, and the deposit screen
        // closes.
        assertTrue(order.done);
        assertEquals(ann.uid, order.to);
        assertEquals(50, order.yuan);
        assertEquals("拍摄定金", order.content);
        Messages.Msg told = StubServer.messages.pair(me.uid, ann.uid, false).msgs.get(0);
        assertEquals("pay", told.type);
        assertEquals("50", told.content);
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void aDepositBelowOneYuanIsRefusedAndAnUnpaidOneIsNotTaken() {
        PayADepositActivity deposit = deposit(StubServer.store.addUser("13800000002", "secret2"));
        // An empty amount and zero both get the same under-one-yuan toast.
        for (String money : new String[]{"", "0"}) {
            type(deposit, R.id.money_et, money);
            click(deposit, R.id.ensure_account_btn);
            assertEquals("转账金额不能小于1元", ShadowToast.getTextOfLatestToast());
        }
        type(deposit, R.id.money_et, "5");
        click(deposit, R.id.ensure_account_btn);
        choose("支付宝支付");
        // A bare success event for an unpaid Alipay order is rejected, and the screen stays open
        // for another try.
        EventBus.getDefault().post(new PayResultEvent(0));
        AppDriver.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(lastOrder().done);
        assertFalse(deposit.isFinishing());
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void aContestOrderIsPaidFromItsWebPage() {
        String cup = "http://api.videoapp.example/cup/";
        // Two type 6 contest banners share the same URLs, so whichever page is on screen leads to
        // the same cup pages.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> banner = new HashMap<>();
            banner.put("id", "c" + i);
            banner.put("type", "6");
            banner.put("title", "大师杯");
            banner.put("link", cup + "index.html?cid=1");
            banner.put("buy_url", cup + "buy.html?cid=1");
            banner.put("order_url", cup + "result.html?time=1700000000");
            banner.put("my_order_url", cup + "orders.html?cid=1");
            StubServer.feeds.banners.add(banner);
        }
        Wallet.Order entry = new Wallet.Order();
        entry.orderId = "8001";
        entry.uid = me.uid;
        entry.yuan = 100;
        // The contest order is kept in the tattoos map under 8001, the id the web page later asks
        // to pay.
        StubServer.wallet.tattoos.put(entry.orderId, entry);
        StubServer.store.addPost(me.uid, "hello"); // the home page shows its banners beside a feed

        Activity home = tabs().getCurrentActivity();
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.fragment_container)).getChildAt(0)).getChildAt(0);
        // The pager is the first child of the fragment container's first child; the page whose
        // left edge equals the scroll position is the one on screen, and only that page is
        // clicked.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        WebViewActivity page = AppDriver.next(home, WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // A URL with joinImmediately makes the page load the banner's buy_url with the user's uid
        // appended.
        client.shouldOverrideUrlLoading(web, cup + "index.html?joinImmediately");
        assertEquals(cup + "buy.html?cid=1&uid=" + me.uid, Shadows.shadowOf(web).getLastLoadedUrl());

        // An orderConfirm pay action names the order and the method; while the entry is unpaid it
        // fails and the entry stays open.
        client.shouldOverrideUrlLoading(web, cup + "orderConfirm?action=pay&orderId=8001&type=wechatpay");
        AppDriver.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.done);
        pay(lastOrder());
        confirm();
        assertTrue(entry.done);
        // After payment the banner's order_url is loaded with order_id and uid placed before its
        // own time parameter.
        assertEquals(cup + "result.html?order_id=8001&uid=" + me.uid + "&time=1700000000", Shadows.shadowOf(web).getLastLoadedUrl());

        // a later web page (here the agreement) still closes from its back button
        WebViewActivity.launch(home, cup + "agreement.html", "用户协议");
        WebViewActivity agreement = AppDriver.next(home, WebViewActivity.class);
        // include_left_btn is the title bar's back button.
        agreement.findViewById(R.id.include_left_btn).performClick();
        assertTrue(agreement.isFinishing());
    }
}
