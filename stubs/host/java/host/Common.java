/*
 * The stand-in backend's calls that many areas share: follows, likes and a user's profile.
 */
package host;

import java.util.Map;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Common {

    Common(final Store s, Map<String, StubServer.Call> calls) {
        calls.put("Home/doFollow", p -> {
            Store.User to = s.users.get(p.get("fid"));
            if (to == null || !s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            if (to.uid.equals(p.get("uid"))) return fail("不能关注自己");
            s.follows.add(p.get("uid") + ">" + to.uid);
            return ok(s.follows(to.uid, p.get("uid")) ? 2 : 1);
        });
        calls.put("Home/unFollow", p -> {
            s.follows.remove(p.get("uid") + ">" + p.get("fid"));
            return ok(0);
        });
        // type 0: a post; the other types belong to the areas that own those items. The app only
        // likes (each caller adds one locally), so a second like is refused.
        calls.put("Home/doDigg", p -> {
            Store.Post post = s.posts.get(p.get("aid"));
            if (post == null) return fail("内容不存在");
            if (!s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            if (!post.diggs.add(p.get("uid"))) return fail("已经赞过了");
            return ok(post.diggs.size());
        });
        calls.put("My/userInfo", p -> {
            String touid = p.get("touid");
            Store.User u = s.users.get(touid == null || touid.isEmpty() ? p.get("uid") : touid);
            if (u == null) return fail("用户不存在");
            Map<String, Object> info = s.person(u, p.get("uid"));
            info.put("is_follow", Dynamics.relation(s, p.get("uid"), u.uid));
            int feeds = 0;
            for (Store.Post post : s.posts.values()) if (post.uid.equals(u.uid)) feeds++;
            info.put("birthday", u.birthday);
            info.put("sex", u.sex);
            info.put("location", u.location);
            info.put("fans", s.followers(u.uid).size());
            info.put("follow", s.followings(u.uid).size());
            info.put("feed", feeds);
            info.put("intro", u.intro);
            info.put("push", u.push);
            info.put("wechat", u.wechat);
            info.put("telephone", u.telephone);
            info.put("job", u.job);
            info.put("email", u.email);
            info.put("diamonds", u.diamonds);
            info.put("star_coins", u.starCoins);
            return ok(info);
        });
    }
}
