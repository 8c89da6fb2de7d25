/*
 * The stand-in backend's area: A post's detail, its likes and comments, and people lists.
 */
package host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Dynamics {

    /** One report: who, what item (cid), its owner (fid) and the kind (flag). */
    public static class Report {
        public String uid, cid, fid, flag;
    }

    public final List<Report> reports = new ArrayList<>();
    /** Invitations shared to WeChat, by inviting uid. */
    public final Map<String, Integer> invites = new LinkedHashMap<>();

    static final int PAGE = 10;

    /** 0: a does not follow b, 1: a follows b, 2: both follow each other. */
    static int relation(Store s, String a, String b) {
        return !s.follows(a, b) ? 0 : s.follows(b, a) ? 2 : 1;
    }

    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (RuntimeException e) {
            // no page: the first
        }
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static Map<String, Object> people(Store s, List<Store.User> users, Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User u : page(users, p)) {
            Map<String, Object> m = s.person(u, p.get("uid"));
            m.put("is_follow", relation(s, p.get("uid"), u.uid));
            out.add(m);
        }
        return ok(out);
    }

    private static Map<String, Object> feeds(Store s, List<Store.Post> posts, Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Post post : page(posts, p)) {
            Map<String, Object> m = s.feedItem(post, p.get("uid"));
            m.put("is_follow", relation(s, p.get("uid"), post.uid));
            out.add(m);
        }
        return ok(out);
    }

    private static List<Store.Post> newestFirst(Store s) {
        List<Store.Post> all = new ArrayList<>(s.posts.values());
        Collections.reverse(all);
        return all;
    }

    Dynamics(final Store s, Map<String, StubServer.Call> calls) {
        calls.put("Home/detail", p -> {
            Store.Post post = s.posts.get(p.get("feed_id"));
            if (post == null) return fail("内容不存在");
            Map<String, Object> m = s.feedItem(post, p.get("uid"));
            m.put("is_follow", relation(s, p.get("uid"), post.uid));
            return ok(m);
        });
        calls.put("Home/delFeed", p -> {
            Store.Post post = s.posts.get(p.get("feed_id"));
            if (post == null) return fail("内容不存在");
            if (!post.uid.equals(p.get("uid"))) return fail("只能删除自己的动态");
            s.posts.remove(post.id);
            return ok(1);
        });
        calls.put("Home/doReport", p -> {
            String cid = p.get("cid");
            if (!s.users.containsKey(p.get("uid")) || cid == null || cid.isEmpty()) return fail("举报失败");
            if (p.get("uid").equals(p.get("fid"))) return fail("不能举报自己");
            Report r = new Report();
            r.uid = p.get("uid");
            r.cid = cid;
            r.fid = p.get("fid");
            r.flag = p.get("flag");
            reports.add(r);
            return ok(1);
        });
        // Comments on posts (type 0); the areas that own other types of item wrap these calls.
        calls.put("Home/getCommentList", p -> {
            Store.Post post = s.posts.get(p.get("aid"));
            if (post == null) return fail("内容不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Comment c : page(post.comments, p)) {
                Store.User u = s.users.get(c.uid);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("avatar", u.avatar);
                user.put("uid", u.uid);
                user.put("uname", u.uname);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cid", c.id);
                m.put("content", c.content);
                m.put("pubdate", c.time);
                m.put("dtime", c.time);
                m.put("user", user);
                out.add(m);
            }
            Map<String, Object> answer = ok(out);
            answer.put("total", post.comments.size());
            return answer;
        });
        calls.put("Home/doComment", p -> {
            Store.Post post = s.posts.get(p.get("aid"));
            String content = p.get("content");
            if (!s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            if (post == null) return fail("内容不存在");
            if (content == null || content.trim().isEmpty()) return fail("评论内容不能为空");
            Store.Comment c = new Store.Comment();
            c.id = s.newId();
            c.postId = post.id;
            c.uid = p.get("uid");
            c.content = content.trim();
            c.toUid = p.get("fid") == null ? "" : p.get("fid");
            c.time = Store.now();
            post.comments.add(c);
            return ok(c.id);
        });
        calls.put("Home/delComment", p -> {
            Store.Post post = s.posts.get(p.get("aid"));
            if (post == null) return fail("内容不存在");
            for (Store.Comment c : post.comments) {
                if (!c.id.equals(p.get("cid"))) continue;
                if (!c.uid.equals(p.get("uid")) && !post.uid.equals(p.get("uid"))) return fail("不能删除他人的评论");
                post.comments.remove(c);
                return ok(post.comments.size());
            }
            return fail("评论不存在");
        });
        calls.put("Home/getDiggList", p -> {
            Store.Post post = s.posts.get(p.get("aid"));
            if (post == null) return fail("内容不存在");
            List<Store.User> diggers = new ArrayList<>();
            for (String uid : post.diggs) diggers.add(s.users.get(uid));
            return people(s, diggers, p);
        });
        calls.put("My/getFansList", p -> people(s, s.followers(p.get("touid")), p));
        calls.put("My/getFollowList", p -> people(s, s.followings(p.get("touid")), p));
        calls.put("My/getFeedList", p -> {
            List<Store.Post> mine = new ArrayList<>();
            for (Store.Post post : newestFirst(s)) if (post.uid.equals(p.get("touid"))) mine.add(post);
            return feeds(s, mine, p);
        });
        calls.put("My/getAtmeList", p -> {
            Store.User u = s.users.get(p.get("touid"));
            if (u == null) return fail("用户不存在");
            List<Store.Post> at = new ArrayList<>();
            for (Store.Post post : newestFirst(s)) if (post.content.contains("@" + u.uname)) at.add(post);
            return feeds(s, at, p);
        });
        calls.put("Public/inviteFriends", p -> {
            if (!s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            invites.merge(p.get("uid"), 1, Integer::sum);
            return ok(invites.get(p.get("uid")));
        });
    }
}
