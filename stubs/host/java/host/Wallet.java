/*
 * The stand-in backend's area: The wallet: recharge, exchange and withdrawal. Payments (diamond
 * recharges, job deposits and contest orders) are orders that the payment provider marks paid; no
 * provider can be had, so only a test sets Order.paid, and an order's query credits it once paid.
 * Cash is star coins at COINS_PER_YUAN; gifts received are the profit.
 */
package host;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Wallet {

    static final int COINS_PER_YUAN = 10, DIAMONDS_PER_YUAN = 10, DAILY_LIMIT = 200;
    /** Recharge packages by price in yuan; exchange packages 1-5: {star coins, diamonds}. */
    static final int[] PRICES = {6, 30, 98, 298, 588, 1598};
    static final int[][] EXCHANGES = {{266, 100}, {800, 300}, {2666, 1000}, {5333, 2000}, {13333, 5000}};
    static final String RULE = "提现1元起，每人每日最多提现" + DAILY_LIMIT + "元，3个工作日内到账微信零钱";

    /** A payment: kind "recharge" (diamonds), "deposit" (to a job contact) or "tattoo" (a contest order). */
    public static class Order {
        public String outTradeNo, orderId, uid, kind, type, to = "", content = "";
        public int yuan, diamonds;
        /** paid: the provider took the money; done: the server has credited it. */
        public boolean paid, done;
    }

    public static class Withdrawal {
        public String uid, telephone, openid;
        public int cash;
        public long time;
    }

    /** A gift received: coins to uid at time. */
    public static class Earning {
        public String uid;
        public int coins;
        public long time = Store.now();
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Contest orders made on the contest's web pages, by order id: their price in yuan and owner. */
    public final Map<String, Order> tattoos = new LinkedHashMap<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    /** Users who may not withdraw; "uid>telephone" of numbers verified by SMS. */
    public final Set<String> barred = new HashSet<>(), verified = new HashSet<>();
    public final List<Earning> earnings = new ArrayList<>();
    private final Store s;

    Wallet(final Store s, Map<String, StubServer.Call> calls) {
        this.s = s;
        final StubServer.Call userInfo = calls.get("My/userInfo");
        calls.put("My/userInfo", p -> {
            Map<String, Object> answer = userInfo.answer(p);
            if (answer.get("info") instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> info = (Map<String, Object>) answer.get("info");
                Store.User u = s.users.get(String.valueOf(info.get("uid")));
                int total = 0, today = 0;
                for (Earning e : earnings) {
                    if (!e.uid.equals(u.uid)) continue;
                    total += e.coins;
                    if (day(e.time).equals(day(Store.now()))) today += e.coins;
                }
                info.put("profit_total", String.valueOf(total));
                info.put("profit_day", String.valueOf(today));
                info.put("available_cash", String.valueOf(cash(u)));
                info.put("available_cash_day", String.valueOf(cashToday(u)));
                info.put("is_withdraw", barred.contains(u.uid) ? 1 : 0);
                info.put("cash_total", String.valueOf(withdrawn(u.uid, false)));
            }
            return answer;
        });
        final StubServer.Call gift = calls.get("Live/doPostGift");
        final Lives lives = StubServer.lives;
        calls.put("Live/doPostGift", p -> {
            Map<String, Object> answer = gift.answer(p);
            if (Integer.valueOf(1).equals(answer.get("status"))) {
                Earning e = new Earning();
                e.uid = p.get("fid");
                e.coins = lives.given.get(lives.given.size() - 1).coins;
                earnings.add(e);
            }
            return answer;
        });

        calls.put("Recharge/profit", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            return ok(balances(u));
        });
        calls.put("Recharge/wxPay", p -> recharge(p, "1"));
        calls.put("Recharge/alipay", p -> recharge(p, "2"));
        calls.put("Recharge/wxQueryorder", p -> {
            Order o = orders.get(p.get("out_trade_no"));
            if (o == null || !o.kind.equals("recharge") || !o.uid.equals(p.get("uid"))) return fail("订单不存在");
            if (!o.paid) return fail("订单未支付");
            Store.User u = s.users.get(o.uid);
            if (!o.done) u.diamonds += o.diamonds;
            o.done = true;
            return ok(balances(u));
        });
        calls.put("Recharge/coinsExchangeDiamonds", p -> {
            Store.User u = s.users.get(p.get("uid"));
            int product = number(p.get("product"));
            if (u == null) return fail("用户不存在");
            if (product < 1 || product > EXCHANGES.length) return fail("兑换项目不存在");
            int[] e = EXCHANGES[product - 1];
            if (u.starCoins < e[0]) return fail("星币不足");
            u.starCoins -= e[0];
            u.diamonds += e[1];
            return ok(balances(u));
        });

        calls.put("Recharge/smsSendCode", p -> {
            String tel = p.getOrDefault("telephone", "");
            if (!tel.matches("1\\d{10}")) return fail("手机号码不正确");
            s.newCode(tel);
            return ok("");
        });
        calls.put("Recharge/smsValidate", p -> {
            String tel = p.get("telephone");
            if (!s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            if (tel == null || p.get("code") == null || !p.get("code").equals(s.codes.get(tel))) return fail("验证码错误");
            s.codes.remove(tel);
            verified.add(p.get("uid") + ">" + tel);
            return ok("");
        });
        calls.put("Recharge/rule", p -> ok(RULE));
        calls.put("Recharge/doPostPay", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            if (barred.contains(u.uid)) return fail("暂不能提现");
            if (!verified.contains(u.uid + ">" + p.get("telephone"))) return fail("手机号未验证");
            if (p.getOrDefault("openid", "").isEmpty()) return fail("请先绑定微信");
            double asked;
            try {
                asked = Double.parseDouble(p.getOrDefault("cash", ""));
            } catch (NumberFormatException e) {
                return fail("提现金额不正确");
            }
            if (asked < 1 || asked != Math.floor(asked)) return fail("提现金额不正确");
            if (asked > cash(u)) return fail("账户余额不足");
            if (asked > cashToday(u)) return fail("提现金额大于今日可提现金额");
            Withdrawal w = new Withdrawal();
            w.uid = u.uid;
            w.telephone = p.get("telephone");
            w.openid = p.get("openid");
            w.cash = (int) asked;
            w.time = Store.now();
            withdrawals.add(w);
            u.starCoins -= w.cash * COINS_PER_YUAN;
            return ok("");
        });
        calls.put("Recharge/getWithdrawList", p -> {
            String uid = p.get("uid");
            if (!s.users.containsKey(uid)) return fail("用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = withdrawals.size() - 1; i >= 0; i--) {
                Withdrawal w = withdrawals.get(i);
                if (!w.uid.equals(uid)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cash", String.valueOf(w.cash));
                m.put("crate_at", String.valueOf(w.time));
                m.put("msg", "审核中");
                list.add(m);
            }
            int from = Math.min(list.size(), (Math.max(number(p.get("page")), 1) - 1) * 10);
            Map<String, Object> answer = ok(list.subList(from, Math.min(list.size(), from + 10)));
            answer.put("total", String.valueOf(withdrawn(uid, false)));
            return answer;
        });

        calls.put("Recharge/cooperPay", p -> {
            Store.User u = s.users.get(p.get("uid")), to = s.users.get(p.get("cooper_id"));
            if (u == null || to == null || u == to) return fail("用户不存在");
            int yuan = number(p.get("money"));
            if (yuan < 1) return fail("转账金额不能小于1元");
            Order o = order(u.uid, "deposit", p.get("type"), yuan);
            if (o == null) return fail("支付方式不正确");
            o.orderId = s.newId();
            o.to = to.uid;
            o.content = p.getOrDefault("content", "");
            Map<String, Object> info = pay(o, "付定金给" + to.uname);
            info.put("order_id", o.orderId);
            return ok(info);
        });
        calls.put("Recharge/cooperQueryorder", p -> query(p, "deposit"));
        calls.put("Recharge/tattooPay", p -> {
            Order t = tattoos.get(p.get("order_id"));
            if (t == null || !t.uid.equals(p.get("uid"))) return fail("订单不存在");
            if (t.done) return fail("订单已支付");
            Order o = order(t.uid, "tattoo", p.get("type"), t.yuan);
            if (o == null) return fail("支付方式不正确");
            o.orderId = t.orderId;
            return ok(pay(o, "大师杯报名"));
        });
        calls.put("Recharge/tattooQueryorder", p -> {
            Map<String, Object> answer = query(p, "tattoo");
            if (Integer.valueOf(1).equals(answer.get("status"))) tattoos.get(p.get("order_id")).done = true;
            return answer;
        });
    }

    /** A diamond package bought by WeChat (type 1) or Alipay (type 2); product is its MD5 id. */
    private Map<String, Object> recharge(Map<String, String> p, String type) {
        Store.User u = s.users.get(p.get("uid"));
        if (u == null) return fail("用户不存在");
        for (int yuan : PRICES) {
            if (!md5("norlalix" + yuan).equals(p.get("product"))) continue;
            Order o = order(u.uid, "recharge", type, yuan);
            o.diamonds = yuan * DIAMONDS_PER_YUAN;
            return ok(pay(o, o.diamonds + "钻石"));
        }
        return fail("充值项目不存在");
    }

    private Order order(String uid, String kind, String type, int yuan) {
        if (!"1".equals(type) && !"2".equals(type)) return null;
        Order o = new Order();
        o.outTradeNo = "T" + s.newId();
        o.uid = uid;
        o.kind = kind;
        o.type = type;
        o.yuan = yuan;
        orders.put(o.outTradeNo, o);
        return o;
    }

    /** What the payment client needs: WeChat's prepay fields or Alipay's order text. */
    private static Map<String, Object> pay(Order o, String subject) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("out_trade_no", o.outTradeNo);
        if (o.type.equals("1")) {
            info.put("appid", "wx-app");
            info.put("mch_id", "1000100");
            info.put("prepay_id", "wx" + o.outTradeNo);
            // The sign is only the MD5 of the trade number, while WeChat Pay signs the sorted
            // request fields together with the merchant key, so this value does not match what
            // WeChat Pay's rule would give.
            info.put("sign", md5(o.outTradeNo));
            info.put("result_code", "SUCCESS");
            info.put("return_code", "SUCCESS");
            info.put("return_msg", "OK");
        } else {
            info.put("notify_url", "http://api.videoapp.example/index.php?mod=Recharge&act=notify");
            info.put("total_fee", o.yuan + ".00");
            info.put("subject", subject);
            info.put("body", subject);
        }
        return info;
    }

    /** A deposit or contest payment, asked by its order id and trade number once the client says paid. */
    private Map<String, Object> query(Map<String, String> p, String kind) {
        Order o = orders.get(p.get("out_trade_no"));
        if (o == null || !o.kind.equals(kind) || !o.uid.equals(p.get("uid")) || !o.orderId.equals(p.get("order_id"))) {
            return fail("订单不存在");
        }
        if (!o.paid) return fail("订单未支付");
        o.done = true;
        return ok(o.orderId);
    }

    private Map<String, Object> balances(Store.User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("diamonds", String.valueOf(u.diamonds));
        info.put("star_coins", String.valueOf(u.starCoins));
        info.put("available_cash", String.valueOf(cash(u)));
        return info;
    }

    private static int cash(Store.User u) {
        return u.starCoins / COINS_PER_YUAN;
    }

    /** Today's withdrawable cash: the daily limit less today's withdrawals, at most the balance. */
    private int cashToday(Store.User u) {
        return Math.max(0, Math.min(cash(u), DAILY_LIMIT - withdrawn(u.uid, true)));
    }

    private int withdrawn(String uid, boolean today) {
        int sum = 0;
        for (Withdrawal w : withdrawals) {
            if (w.uid.equals(uid) && (!today || day(w.time).equals(day(Store.now())))) sum += w.cash;
        }
        return sum;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
