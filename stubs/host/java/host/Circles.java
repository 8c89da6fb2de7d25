/*
 * The stand-in backend's area: Circles and their topics. A circle has an owner and members; a
 * topic has pictures, likes and replies; an invitation is a notice that the invitee accepts.
 * The categories and the creation notice come from stubs/host/circles.json.
 */
package host;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Circles {

    public static class Circle {
        public String cid, uid, cname, catid, logo, intro;
        public final Set<String> members = new LinkedHashSet<>();
    }

    public static class Topic {
        public String tid, cid, uid, content;
        public final List<String> pics = new ArrayList<>();
        public int top, digest;
        public long time;
        public final Set<String> diggs = new LinkedHashSet<>();
        /** Newest first. */
        public final List<Store.Comment> replies = new ArrayList<>();
    }

    public static class Invite {
        public String nid, cid, from, to;
        public int status;
    }

    static class Data {
        String intro;
        List<Map<String, String>> cats;
    }

    private static final String IMAGES = "http://images.example";
    private static final int PAGE = 10;

    private final Store s;
    private final Data data;
    public final Map<String, Circle> circles = new LinkedHashMap<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final Map<String, Invite> invites = new LinkedHashMap<>();

    Circles(final Store s, Map<String, StubServer.Call> calls) {
        this.s = s;
        data = StubServer.data("circles.json", Data.class);
        calls.put("Circle/getCircleCat", p -> ok(data.cats));
        calls.put("Circle/index", p -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            List<Circle> rec = new ArrayList<>();
            for (Circle c : byFollowers()) {
                if (c.members.contains(p.get("uid"))) mine.add(item(c, p.get("uid")));
                else rec.add(c);
            }
            Map<String, Object> m = ok(mine);
            m.put("rec", items(page(rec, p), p.get("uid")));
            m.put("intro", data.intro);
            return m;
        });
        calls.put("Circle/getCircleList", p -> ok(items(page(byFollowers(), p), p.get("uid"))));
        calls.put("Circle/apply", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null) return fail("圈子不存在");
            Map<String, Object> m = item(c, p.get("uid"));
            m.put("catname", catname(c.catid));
            List<Map<String, Object>> followers = new ArrayList<>();
            for (String uid : c.members) followers.add(s.person(s.users.get(uid), p.get("uid")));
            m.put("followers", followers);
            List<Object> info = new ArrayList<>();
            info.add(m);
            return ok(info);
        });
        calls.put("Circle/doFollow", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null || !s.users.containsKey(p.get("uid"))) return fail("圈子不存在");
            if (!c.members.add(p.get("uid"))) return fail("你已经加入该圈子");
            return ok(c.members.size());
        });
        calls.put("Circle/unFollow", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null || !c.members.contains(p.get("uid"))) return fail("你不在该圈子中");
            if (c.uid.equals(p.get("uid"))) return fail("圈主不能退出圈子");
            c.members.remove(p.get("uid"));
            return ok(c.members.size());
        });
        calls.put("Circle/detail", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null) return fail("圈子不存在");
            Map<String, Object> circle = item(c, p.get("uid"));
            circle.put("uid", c.uid);
            circle.put("catname", catname(c.catid));
            circle.put("catid", c.catid);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : page(topicsOf(c.cid, false, false), p)) {
                Map<String, Object> m = tile(t);
                m.put("digg_count", t.diggs.size());
                m.put("is_digg", t.diggs.contains(p.get("uid")) ? 1 : 0);
                m.put("user", s.person(s.users.get(t.uid), p.get("uid")));
                list.add(m);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("circle", circle);
            info.put("topic", list);
            return ok(info);
        });
        calls.put("Circle/doDigg", p -> {
            Topic t = topics.get(p.get("tid"));
            if (t == null) return fail("帖子不存在");
            if (!t.diggs.add(p.get("uid"))) return fail("你已经赞过了");
            return ok(t.diggs.size());
        });
        calls.put("Circle/doPost", p -> {
            String wrong = check(p);
            if (wrong != null) return fail(wrong);
            return ok(create(p.get("uid"), p.get("cname"), p.get("catid"), p.get("logo"), p.get("intro")).cid);
        });
        calls.put("Circle/doEdit", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null || !c.uid.equals(p.get("uid"))) return fail("只有圈主可以编辑圈子");
            String wrong = check(p);
            if (wrong != null) return fail(wrong);
            c.cname = p.get("cname");
            c.catid = p.get("catid");
            c.logo = p.get("logo");
            c.intro = p.get("intro");
            return ok(c.cid);
        });
        calls.put("My/getInviteFriends", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null) return fail("圈子不存在");
            Map<String, List<Map<String, Object>>> info = new LinkedHashMap<>();
            for (Store.User u : s.followings(p.get("uid"))) {
                if (c.members.contains(u.uid)) continue;
                char first = Character.toUpperCase(u.uname.charAt(0));
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                info.computeIfAbsent(letter, k -> new ArrayList<>()).add(s.person(u, p.get("uid")));
            }
            return ok(info);
        });
        calls.put("Found/inviteCircle", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null || !c.members.contains(p.get("uid"))) return fail("你不在该圈子中");
            int sent = 0;
            boolean invited = false, member = false;
            for (String to : String.valueOf(p.get("fids")).split(",")) {
                if (!s.users.containsKey(to)) continue;
                if (c.members.contains(to)) {
                    member = true;
                    continue;
                }
                if (pending(c.cid, to)) {
                    invited = true;
                    continue;
                }
                // the invitee's system notice (type 1) carries the invitation's nid
                Messages.Notice n = StubServer.messages.notice(to, 1, p.get("uid"),
                        s.users.get(p.get("uid")).uname + "邀请你加入圈子" + c.cname);
                n.cid = c.cid;
                n.cname = c.cname;
                n.pic = url(c.logo);
                Invite i = new Invite();
                i.nid = n.nid;
                i.cid = c.cid;
                i.from = p.get("uid");
                i.to = to;
                invites.put(i.nid, i);
                sent++;
            }
            return sent > 0 ? ok(sent) : fail(invited ? "已邀请过该好友"
                    : member ? "该好友已在圈子中" : "请选择要邀请的好友");
        });
        calls.put("Message/getMsgDetail", p -> {
            Invite i = invites.get(p.get("nid"));
            if (i == null) return fail("通知不存在");
            Circle c = circles.get(i.cid);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("cid", c.cid);
            info.put("cname", c.cname);
            info.put("intro", c.intro);
            info.put("logo", url(c.logo));
            info.put("status", i.status);
            info.put("user", s.person(s.users.get(i.from), i.to));
            return ok(info);
        });
        calls.put("Message/joinCircle", p -> {
            Invite i = invites.get(p.get("nid"));
            if (i == null || !i.to.equals(p.get("uid")) || !i.cid.equals(p.get("cid"))) return fail("邀请不存在");
            if (i.status == 1) return fail("你已经接受了邀请");
            i.status = 1;
            circles.get(i.cid).members.add(i.to);
            return ok(1);
        });
        calls.put("Circle/doPostTopic", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null || !c.members.contains(p.get("uid"))) return fail("请先加入圈子");
            if (p.get("content") == null || p.get("content").trim().isEmpty()) return fail("内容不能为空");
            boolean flags = "1".equals(p.get("top")) || "1".equals(p.get("digest"));
            if (flags && !c.uid.equals(p.get("uid"))) return fail("只有圈主可以置顶或加精");
            Topic t = post(c.cid, p.get("uid"), p.get("content"));
            t.top = "1".equals(p.get("top")) ? 1 : 0;
            t.digest = "1".equals(p.get("digest")) ? 1 : 0;
            for (String pic : String.valueOf(p.get("pic_paths")).split("\\|")) {
                if (!pic.isEmpty() && !pic.equals("null")) t.pics.add(pic);
            }
            return ok(t.tid);
        });
        calls.put("Circle/getTopicRecList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : page(topicsOf(p.get("cid"), true, false), p)) {
                Map<String, Object> m = tile(t);
                m.put("uname", s.users.get(t.uid).uname);
                list.add(m);
            }
            return ok(list);
        });
        calls.put("Circle/getPhotosList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : page(topicsOf(p.get("cid"), false, true), p)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tid", t.tid);
                m.put("pic_url", url(t.pics.get(0)));
                m.put("share_url", share(t));
                m.put("user", s.person(s.users.get(t.uid), p.get("uid")));
                m.put("attach", pics(t));
                list.add(m);
            }
            return ok(list);
        });
        calls.put("Circle/getMembersList", p -> {
            Circle c = circles.get(p.get("cid"));
            if (c == null) return fail("圈子不存在");
            List<Map<String, Object>> star = new ArrayList<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uid : c.members) {
                (uid.equals(c.uid) ? star : list).add(s.person(s.users.get(uid), p.get("uid")));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("star", star);
            info.put("list", list);
            return ok(info);
        });
        calls.put("Circle/topic", p -> {
            Topic t = topics.get(p.get("tid"));
            if (t == null) return fail("帖子不存在");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", t.tid);
            info.put("user", s.person(s.users.get(t.uid), p.get("uid")));
            info.put("shareurl", share(t));
            info.put("text", t.content);
            info.put("create_at", String.valueOf(t.time));
            info.put("dtime", Store.now());
            info.put("digest", String.valueOf(t.digest));
            info.put("top", String.valueOf(t.top));
            info.put("comment_num", t.replies.size());
            info.put("pic_paths", pics(t));
            return ok(info);
        });
        // A profile's topics: those the user started (in, all on page 1), then those replied to (join).
        calls.put("My/getTopicList", p -> {
            String who = p.get("touid");
            List<Map<String, Object>> in = new ArrayList<>(), join = new ArrayList<>();
            for (Topic t : topics.values()) {
                boolean replied = false;
                for (Store.Comment r : t.replies) replied |= r.uid.equals(who);
                if (!t.uid.equals(who) && !replied) continue;
                Map<String, Object> m = tile(t);
                m.put("pic_count", t.pics.size());
                m.put("digg_count", t.diggs.size());
                (t.uid.equals(who) ? in : join).add(0, m);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("in", "1".equals(p.get("page")) ? in : new ArrayList<>());
            info.put("join", page(join, p));
            return ok(info);
        });
        calls.put("Circle/getTopicReplyList", p -> {
            Topic t = topics.get(p.get("tid"));
            if (t == null) return fail("帖子不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Comment r : page(t.replies, p)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("content", r.content);
                m.put("create_at", r.time);
                m.put("dtime", Store.now());
                m.put("user", s.person(s.users.get(r.uid), p.get("uid")));
                list.add(m);
            }
            return ok(list);
        });
        calls.put("Circle/doTopicReply", p -> {
            Topic t = topics.get(p.get("tid"));
            if (t == null || !s.users.containsKey(p.get("uid"))) return fail("帖子不存在");
            if (p.get("content") == null || p.get("content").trim().isEmpty()) return fail("评论不能为空");
            return ok(reply(t, p.get("uid"), p.get("content"), p.containsKey("fid") ? p.get("fid") : "").id);
        });
        calls.put("Circle/delTopicReply", p -> {
            Topic t = topics.get(p.get("tid"));
            Store.Comment r = null;
            if (t != null) for (Store.Comment c : t.replies) if (c.id.equals(p.get("cid"))) r = c;
            if (r == null) return fail("评论不存在");
            if (!r.uid.equals(p.get("uid")) && !owner(t, p)) return fail("不能删除他人的评论");
            t.replies.remove(r);
            return ok(t.replies.size());
        });
        calls.put("Circle/delTopic", p -> {
            Topic t = topics.get(p.get("tid"));
            if (t == null) return fail("帖子不存在");
            if (!t.uid.equals(p.get("uid")) && !owner(t, p)) return fail("不能删除他人的帖子");
            topics.remove(t.tid);
            return ok(0);
        });
        calls.put("Circle/setTopic", p -> {
            Topic t = topics.get(p.get("tid"));
            if (t == null) return fail("帖子不存在");
            if (!owner(t, p)) return fail("只有圈主可以置顶或加精");
            int value = "1".equals(p.get("value")) ? 1 : 0;
            if ("1".equals(p.get("type"))) t.top = value;
            else if ("2".equals(p.get("type"))) t.digest = value;
            else return fail("类型错误");
            return ok(value);
        });
    }

    /** A new circle, its owner its first member; logo is the image cloud's path. */
    public Circle create(String uid, String cname, String catid, String logo, String intro) {
        Circle c = new Circle();
        c.cid = s.newId();
        c.uid = uid;
        c.cname = cname;
        c.catid = catid;
        c.logo = logo;
        c.intro = intro;
        c.members.add(uid);
        circles.put(c.cid, c);
        return c;
    }

    /** A new topic of uid in circle cid, without pictures. */
    public Topic post(String cid, String uid, String content) {
        Topic t = new Topic();
        t.tid = s.newId();
        t.cid = cid;
        t.uid = uid;
        t.content = content;
        t.time = Store.now();
        topics.put(t.tid, t);
        return t;
    }

    /** A new reply of uid to topic t, to the author of another reply (toUid) or to none (""). */
    public Store.Comment reply(Topic t, String uid, String content, String toUid) {
        Store.Comment r = new Store.Comment();
        r.id = s.newId();
        r.postId = t.tid;
        r.uid = uid;
        r.content = content;
        r.toUid = toUid;
        r.time = Store.now();
        t.replies.add(0, r);
        return r;
    }

    private String check(Map<String, String> p) {
        if (!s.users.containsKey(p.get("uid"))) return "用户不存在";
        if (empty(p.get("cname"))) return "圈子名称不能为空";
        if (empty(p.get("intro"))) return "圈子描述不能为空";
        if (catname(p.get("catid")).isEmpty()) return "圈子类型不能为空";
        if (empty(p.get("logo"))) return "圈子封面不能为空";
        for (Circle c : circles.values()) {
            if (c.cname.equals(p.get("cname")) && !c.cid.equals(p.get("cid"))) return "圈子名称已存在";
        }
        return null;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private boolean owner(Topic t, Map<String, String> p) {
        return circles.get(t.cid).uid.equals(p.get("uid"));
    }

    private boolean pending(String cid, String to) {
        for (Invite i : invites.values()) if (i.cid.equals(cid) && i.to.equals(to) && i.status == 0) return true;
        return false;
    }

    private String catname(String catid) {
        for (Map<String, String> cat : data.cats) if (cat.get("id").equals(catid)) return cat.get("name");
        return "";
    }

    private List<Circle> byFollowers() {
        List<Circle> all = new ArrayList<>(circles.values());
        all.sort(Comparator.comparingInt((Circle c) -> -c.members.size()));
        return all;
    }

    /** A circle's topics, the top ones first, then the newest; only highlights or only photos. */
    private List<Topic> topicsOf(String cid, boolean digest, boolean photos) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (t.cid.equals(cid) && (!digest || t.digest == 1) && (!photos || !t.pics.isEmpty())) list.add(0, t);
        }
        if (!digest && !photos) list.sort(Comparator.comparingInt((Topic t) -> -t.top));
        return list;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = p.get("page") == null ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private Map<String, Object> item(Circle c, String viewer) {
        int count = 0;
        for (Topic t : topics.values()) if (t.cid.equals(c.cid)) count++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", c.cid);
        m.put("cname", c.cname);
        m.put("logo", url(c.logo));
        m.put("follower", c.members.size());
        m.put("topic", count);
        m.put("intro", c.intro);
        m.put("is_join", c.members.contains(viewer) ? 1 : 0);
        return m;
    }

    private List<Map<String, Object>> items(List<Circle> list, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Circle c : list) out.add(item(c, viewer));
        return out;
    }

    private Map<String, Object> tile(Topic t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", t.tid);
        m.put("title", t.content);
        m.put("comment", t.replies.size());
        m.put("pic_url", t.pics.isEmpty() ? "" : url(t.pics.get(0)));
        return m;
    }

    private List<Map<String, Object>> pics(Topic t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String pic : t.pics) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", url(pic));
            m.put("thumb_url", url(pic));
            out.add(m);
        }
        return out;
    }

    private static String share(Topic t) {
        return "http://api.videoapp.example/index.php?mod=Circle&act=share&tid=" + t.tid;
    }

    /** The image cloud serves a stored path on its own host. */
    static String url(String path) {
        return path.startsWith("http") ? path : IMAGES + path;
    }
}
