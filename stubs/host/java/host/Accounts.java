/*
 * The stand-in backend's account calls (Auth/*), the start screen (Home/screen) and the calls that
 * find people to follow: suggestions, phone-book contacts and Weibo friends; and the user's own
 * profile: editing it, the avatar, push, verification, the about page and the areas to pick a city
 * from (stubs/host/profile.json).
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Accounts {

    private static final int PAGE = 10;

    /** The interest groups each user picked before signing in ("1,3"), by uid. */
    public final Map<String, String> groups = new HashMap<>();
    /** Third-party accounts signed in with Auth/dologin, "sina:20001" -> uid. */
    public final Map<String, String> thirdParty = new HashMap<>();
    /** Each third-party account's name on its platform, "sina:20001" -> name. */
    public final Map<String, String> thirdNames = new HashMap<>();
    /** Weibo's own friend lists, as the Weibo platform would answer them: weibo id -> friend ids. */
    public final Map<String, List<String>> weiboFriends = new HashMap<>();
    /** Notices sent by My/pushMsgForAddress, "from>to": to learns that contact from has joined. */
    public final List<String> joinNotices = new ArrayList<>();
    /** Verification requests sent with Public/verified, by uid: realname, weibo, info, experience. */
    public final Map<String, Map<String, String>> verifications = new HashMap<>();

    private final Store s;

    Accounts(final Store s, Map<String, StubServer.Call> calls) {
        this.s = s;
        JsonObject data = StubServer.data("profile.json", JsonObject.class);
        final Map<String, Object> about = new Gson().fromJson(data.get("about"), new TypeToken<Map<String, Object>>() { }.getType());
        final List<Map<String, Object>> areas = new Gson().fromJson(data.get("areas"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        // One field of the profile per call.
        calls.put("My/doUserInfo", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            if (p.containsKey("sex")) {
                if (!p.get("sex").matches("[12]")) return fail("性别有误");
                u.sex = Integer.parseInt(p.get("sex"));
            } else if (p.containsKey("uname")) {
                String name = p.get("uname").trim();
                if (name.isEmpty()) return fail("昵称不能为空");
                for (Store.User o : s.users.values()) if (o != u && name.equals(o.uname)) return fail("该昵称已被使用");
                u.uname = name;
            } else if (p.containsKey("intro")) {
                u.intro = p.get("intro");
            } else if (p.containsKey("city_names")) {
                u.location = p.get("city_names");
            } else if (p.containsKey("birthday")) {
                LocalDate day;
                try {
                    day = LocalDate.parse(p.get("birthday"), DateTimeFormatter.ofPattern("yyyy-M-d"));
                } catch (RuntimeException e) {
                    return fail("生日格式不正确");
                }
                if (day.isAfter(LocalDate.now())) return fail("生日不能大于今天");
                u.birthday = p.get("birthday");
            } else if (p.containsKey("wechat")) {
                u.wechat = p.get("wechat");
            } else if (p.containsKey("telephone")) {
                String tel = p.get("telephone");
                if (!isPhone(tel)) return fail("手机号码格式不正确");
                Store.User owner = s.userByPhone(tel);
                if (owner != null && owner != u) return fail("该手机号已被绑定");
                u.telephone = tel;
            } else {
                return fail("没有要修改的资料");
            }
            return ok("");
        });
        // The avatar is a picture uploaded to the image cloud first.
        calls.put("Func/doSaveAvatar", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            String url = Publish.field(p.getOrDefault("picinfo", ""), "url");
            if (url == null || !s.files.containsKey(url)) return fail("图片不存在");
            u.avatar = Publish.IMAGES + url;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("big", u.avatar);
            return ok(info);
        });
        // Push is switched over: the call names no state.
        calls.put("My/doPush", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            u.push = 1 - u.push;
            return ok(u.push);
        });
        calls.put("Public/verificationPost", p -> {
            Store.User u = s.users.get(p.get("uid"));
            return u == null ? fail("用户不存在") : ok(conditions(u));
        });
        calls.put("Public/verified", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            if (conditions(u).containsValue(0)) return fail("您还未满足认证条件");
            Map<String, String> form = new LinkedHashMap<>();
            for (String key : new String[]{"realname", "weibo", "info", "experience"}) {
                String value = p.get(key) == null ? "" : p.get(key).trim();
                if (value.isEmpty()) return fail("认证信息不完整");
                form.put(key, value);
            }
            verifications.put(u.uid, form);
            return ok("");
        });
        calls.put("My/about", p -> ok(about));
        // The areas under pid (the provinces without one), as the city picker reads them.
        calls.put("Func/getArea", p -> {
            double pid = p.get("pid") == null ? 0 : Double.parseDouble(p.get("pid"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : areas) {
                if ((Double) a.get("pid") != pid) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("area_id", ((Double) a.get("area_id")).intValue());
                m.put("pit", ((Double) a.get("pid")).intValue());
                m.put("sort", out.size());
                m.put("title", a.get("title"));
                out.add(m);
            }
            return ok(out);
        });
        calls.put("Home/screen", p -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("picpath", s.screenPicpath);
            info.put("islink", s.screenLink.isEmpty() ? 0 : 1);
            info.put("redirecturl", s.screenLink);
            return ok(info);
        });
        calls.put("Auth/sendCode", p -> {
            String tel = p.get("telephone");
            if (!isPhone(tel)) return fail("手机号码格式不正确");
            s.newCode(tel);
            return ok("");
        });
        calls.put("Auth/register", p -> {
            String tel = p.get("telephone");
            String code = p.get("code");
            if (!isPhone(tel)) return fail("手机号码格式不正确");
            if (s.userByPhone(tel) != null) return fail("该手机号已注册");
            if (code == null || !code.equals(s.codes.get(tel))) return fail("验证码错误");
            if (p.get("password") == null || p.get("password").isEmpty()) return fail("请输入密码");
            s.codes.remove(tel);
            Store.User u = s.addUser(tel, p.get("password"));
            signedIn(u, p);
            Map<String, Object> info = profile(u);
            info.put("is_binding", 1);
            info.put("is_sina", 0);
            info.put("is_address", 0);
            info.put("is_like", liked(u));
            return ok(info);
        });
        calls.put("Auth/doTelLogin", p -> {
            Store.User u = s.userByPhone(p.get("telephone"));
            if (u == null || u.password == null || !u.password.equals(p.get("password"))) return fail("手机号或密码错误");
            signedIn(u, p);
            Map<String, Object> info = profile(u);
            info.put("avatar_small", u.avatar);
            info.put("mbnumber", u.telephone);
            info.put("release_type", 0);
            info.put("is_like", liked(u));
            info.put("user_official_category_id", 0);
            info.put("token", "t" + u.uid);
            return ok(info);
        });
        // A WeChat, Weibo or QQ account signs in; its first sign-in makes a user without a phone.
        calls.put("Auth/dologin", p -> {
            JsonObject info;
            try {
                info = JsonParser.parseString(p.get("userinfo")).getAsJsonObject().getAsJsonObject("userinfo");
            } catch (RuntimeException e) {
                info = null;
            }
            if (info == null || !info.has("from") || !info.has("id")) return fail("授权信息有误");
            String key = info.get("from").getAsString() + ":" + info.get("id").getAsString();
            String name = info.has("name") ? info.get("name").getAsString() : "";
            Store.User u = s.users.get(thirdParty.get(key));
            if (u == null) {
                u = s.addUser(null, null);
                if (!name.isEmpty()) u.uname = name;
                if (info.has("profile_image_url")) u.avatar = info.get("profile_image_url").getAsString();
                if (info.has("gender") && info.get("gender").getAsString().equals("2")) u.sex = 2;
                thirdParty.put(key, u.uid);
            }
            thirdNames.put(key, name);
            signedIn(u, p);
            Map<String, Object> m = profile(u);
            m.put("mbnumber", u.telephone == null ? "" : u.telephone);
            m.put("release_type", 0);
            m.put("user_official_category_id", 0);
            m.put("token", "t" + u.uid);
            m.put("is_binding", u.telephone == null ? 0 : 1);
            m.put("is_sina", key.startsWith("sina:") ? 1 : 0);
            m.put("is_address", 0);
            m.put("is_like", liked(u));
            m.put("is_subscribe", groups.containsKey(u.uid) ? 1 : 0);
            return ok(m);
        });
        calls.put("Auth/findSendCode", p -> {
            String tel = p.get("telephone");
            if (!isPhone(tel)) return fail("手机号码格式不正确");
            if (s.userByPhone(tel) == null) return fail("该手机号未注册");
            s.newCode(tel);
            return ok("");
        });
        calls.put("Auth/findPassword", p -> {
            String tel = p.get("telephone");
            Store.User u = s.userByPhone(tel);
            if (u == null) return fail("该手机号未注册");
            if (p.get("code") == null || !p.get("code").equals(s.codes.get(tel))) return fail("验证码错误");
            String password = p.get("password");
            if (password == null || password.length() < 6) return fail("密码格式不正确");
            s.codes.remove(tel);
            u.password = password;
            return ok("");
        });
        calls.put("Auth/bindingTel", p -> {
            Store.User u = s.users.get(p.get("uid"));
            String tel = p.get("telephone");
            if (u == null) return fail("用户不存在");
            if (!isPhone(tel)) return fail("手机号码格式不正确");
            if (p.get("code") == null || !p.get("code").equals(s.codes.get(tel))) return fail("验证码错误");
            Store.User owner = s.userByPhone(tel);
            if (owner != null && owner != u) return fail("该手机号已被绑定");
            s.codes.remove(tel);
            u.telephone = tel;
            return ok("");
        });
        // Suggested people: those the user does not follow yet, the most followed first.
        calls.put("My/getRelatedUsers", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User u : page(suggestions(p.get("uid")), p)) {
                Map<String, Object> m = person(u, p.get("uid"));
                m.put("fans", String.valueOf(s.followers(u.uid).size()));
                out.add(m);
            }
            return ok(out);
        });
        // The same suggestions, each with up to four of their latest picture posts.
        calls.put("Home/getRelatedUserList", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User u : page(suggestions(p.get("uid")), p)) {
                Map<String, Object> m = person(u, p.get("uid"));
                List<Store.Post> posts = new ArrayList<>(s.posts.values());
                List<Map<String, Object>> feed = new ArrayList<>();
                for (int i = posts.size() - 1; i >= 0 && feed.size() < 4; i--) {
                    Store.Post post = posts.get(i);
                    if (!post.uid.equals(u.uid) || post.pics.isEmpty()) continue;
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("feed_id", post.id);
                    f.put("attach", post.pics.get(0));
                    feed.add(f);
                }
                m.put("feed", feed);
                out.add(m);
            }
            return ok(out);
        });
        // The phone book's numbers ("a:b"): users with those numbers first, then the others to invite.
        calls.put("My/getAddressList", p -> {
            List<Map<String, Object>> members = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            for (String tel : numbers(p.get("telephone"))) {
                Store.User u = s.userByPhone(tel);
                if (u != null && u.uid.equals(p.get("uid"))) continue;
                Map<String, Object> m;
                if (u == null) {
                    m = new LinkedHashMap<>();
                    m.put("uid", "");
                    m.put("is_follow", 3);
                    others.add(m);
                } else {
                    m = person(u, p.get("uid"));
                    members.add(m);
                }
                m.put("telephone", tel);
            }
            members.addAll(others);
            return ok(members);
        });
        calls.put("My/doAddressFollow", p -> {
            if (!s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            for (String tel : numbers(p.get("telephone"))) {
                Store.User u = s.userByPhone(tel);
                if (u != null && !u.uid.equals(p.get("uid"))) s.follows.add(p.get("uid") + ">" + u.uid);
            }
            return ok("");
        });
        // Contacts ("number|name:number|name") who use the app learn that this user has joined.
        calls.put("My/pushMsgForAddress", p -> {
            if (!s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String entry : numbers(p.get("telephone"))) {
                String[] parts = entry.split("\\|", 2);
                Store.User u = s.userByPhone(parts[0]);
                if (u == null || u.uid.equals(p.get("uid"))) continue;
                joinNotices.add(p.get("uid") + ">" + u.uid);
                Map<String, Object> m = person(u, p.get("uid"));
                m.put("telephone", parts[0]);
                m.put("fname", parts.length > 1 ? parts[1] : "");
                out.add(m);
            }
            return ok(out);
        });
        // The Weibo friends of open_id who use the app, with their Weibo names.
        calls.put("My/getWeiboFriends", p -> {
            List<Store.User> friends = weiboFriendsOf(p);
            if (friends == null) return fail("微博授权已失效");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User u : page(friends, p)) {
                Map<String, Object> m = person(u, p.get("uid"));
                m.put("fname", weiboName(u.uid));
                out.add(m);
            }
            return ok(out);
        });
        calls.put("My/doWeiboFollow", p -> {
            List<Store.User> friends = weiboFriendsOf(p);
            if (friends == null || !s.users.containsKey(p.get("uid"))) return fail("微博授权已失效");
            for (Store.User u : friends) s.follows.add(p.get("uid") + ">" + u.uid);
            return ok("");
        });
    }

    /** The four conditions of verification: an avatar, a phone, a share of the app and a post. */
    private Map<String, Object> conditions(Store.User u) {
        boolean posted = false;
        for (Store.Post post : s.posts.values()) posted |= post.uid.equals(u.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatar", u.avatar.isEmpty() ? 0 : 1);
        m.put("phone", u.telephone == null ? 0 : 1);
        m.put("share", StubServer.dynamics.invites.containsKey(u.uid) ? 1 : 0);
        m.put("feed", posted ? 1 : 0);
        return m;
    }

    /** A sign-in stores the device's push id and the interest groups picked before it. */
    private void signedIn(Store.User u, Map<String, String> p) {
        if (p.containsKey("devicetoken")) u.deviceToken = p.get("devicetoken");
        if (p.get("groups") != null && !p.get("groups").isEmpty()) groups.put(u.uid, p.get("groups"));
    }

    /** is_like: the user has picked interests or follows someone, so onboarding is done. */
    private int liked(Store.User u) {
        return groups.containsKey(u.uid) || !s.followings(u.uid).isEmpty() ? 1 : 0;
    }

    private static boolean isPhone(String tel) {
        return tel != null && tel.matches("1\\d{10}");
    }

    /** is_follow as the lists read it: 0 none, 1 viewer follows, 2 both follow each other. */
    private Map<String, Object> person(Store.User u, String viewer) {
        Map<String, Object> m = s.person(u, viewer);
        if (s.follows(viewer, u.uid) && s.follows(u.uid, viewer)) m.put("is_follow", 2);
        return m;
    }

    private List<Store.User> suggestions(String uid) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (!u.uid.equals(uid) && !s.follows(uid, u.uid)) out.add(u);
        }
        out.sort((a, b) -> s.followers(b.uid).size() - s.followers(a.uid).size());
        return out;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = p.get("page") == null ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static List<String> numbers(String joined) {
        List<String> out = new ArrayList<>();
        if (joined == null) return out;
        for (String n : joined.split(":")) if (!n.trim().isEmpty()) out.add(n.trim());
        return out;
    }

    /** Null when the Weibo credentials are missing. */
    private List<Store.User> weiboFriendsOf(Map<String, String> p) {
        String openId = p.get("open_id");
        if (openId == null || openId.equals("0") || p.get("access_token") == null || p.get("access_token").isEmpty()) {
            return null;
        }
        List<Store.User> out = new ArrayList<>();
        for (String friend : weiboFriends.getOrDefault(openId, new ArrayList<>())) {
            Store.User u = s.users.get(thirdParty.get("sina:" + friend));
            if (u != null && !u.uid.equals(p.get("uid"))) out.add(u);
        }
        return out;
    }

    private String weiboName(String uid) {
        for (Map.Entry<String, String> e : thirdParty.entrySet()) {
            if (e.getValue().equals(uid) && e.getKey().startsWith("sina:")) return thirdNames.get(e.getKey());
        }
        return "";
    }

    static Map<String, Object> profile(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("uname", u.uname);
        m.put("avatar", u.avatar);
        return m;
    }
}
