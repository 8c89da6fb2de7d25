/*
 * The stand-in backend's account calls (Auth/*) and the start screen (Home/screen).
 */
package host;

import java.util.LinkedHashMap;
import java.util.Map;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Accounts {

    Accounts(final Store s, Map<String, StubServer.Call> calls) {
        calls.put("Home/screen", p -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("picpath", s.screenPicpath);
            info.put("islink", s.screenLink.isEmpty() ? 0 : 1);
            info.put("redirecturl", s.screenLink);
            return ok(info);
        });
        calls.put("Auth/sendCode", p -> {
            String tel = p.get("telephone");
            if (tel == null || tel.length() != 11) return fail("手机号码格式不正确");
            s.newCode(tel);
            return ok("");
        });
        calls.put("Auth/register", p -> {
            String tel = p.get("telephone");
            String code = p.get("code");
            if (s.userByPhone(tel) != null) return fail("该手机号已注册");
            if (code == null || !code.equals(s.codes.get(tel))) return fail("验证码错误");
            if (p.get("password") == null || p.get("password").isEmpty()) return fail("请输入密码");
            s.codes.remove(tel);
            Store.User u = s.addUser(tel, p.get("password"));
            if (p.containsKey("devicetoken")) u.deviceToken = p.get("devicetoken");
            Map<String, Object> info = profile(u);
            info.put("is_binding", 1);
            info.put("is_sina", 0);
            info.put("is_address", 0);
            info.put("is_like", 0);
            return ok(info);
        });
        calls.put("Auth/doTelLogin", p -> {
            Store.User u = s.userByPhone(p.get("telephone"));
            if (u == null || !u.password.equals(p.get("password"))) return fail("手机号或密码错误");
            if (p.containsKey("devicetoken")) u.deviceToken = p.get("devicetoken");
            Map<String, Object> info = profile(u);
            info.put("avatar_small", u.avatar);
            info.put("mbnumber", u.telephone);
            info.put("release_type", 0);
            info.put("is_like", 1);
            info.put("user_official_category_id", 0);
            info.put("token", "t" + u.uid);
            return ok(info);
        });
    }

    static Map<String, Object> profile(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("uname", u.uname);
        m.put("avatar", u.avatar);
        return m;
    }
}
