/*
 * The stand-in backend's area: Messages, chats and notifications. One-to-one chats (My/doMessage
 * and the job chat's Live/* calls share one thread per pair of users), group chats, the
 * notifications that the shared data implies (@me, comments, follows, likes), system notices and
 * the unread counts of them all.
 */
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Messages {

    /** Where uploaded pictures are served (the app's image host). */
    static final String IMAGES = "http://images.example";

    public static class Msg {
        public String cid, uid, type = "str", content = "", wechat = "", job = "", telephone = "", email = "";
        public final List<String> imgs = new ArrayList<>();
        public long time;
        /** Users who deleted this message from their view. */
        public final Set<String> hidden = new HashSet<>();
    }

    /** A chat of two users (mid "a_b") or a group; job: the pair's job chat has been used. */
    public static class Chat {
        public String mid, title = "";
        public boolean group, job;
        public final Set<String> members = new LinkedHashSet<>();
        public final List<Msg> msgs = new ArrayList<>();
        /** Per member, the last message id read and the last one cleared by deleting the chat. */
        public final Map<String, Integer> read = new HashMap<>(), cleared = new HashMap<>();
    }

    /** A system notice; type 1 is a circle invitation (cid, cname), type 0 concerns a user. */
    public static class Notice {
        public String nid, to, from, content = "", aid = "", cid = "", cname = "", pic = "";
        public int type;
        public long time;
        public boolean read;
    }

    public final Map<String, Chat> chats = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    /** "a>b": a asked b to exchange WeChat ids; exchanged holds the pairs that agreed. */
    public final Set<String> invites = new HashSet<>(), exchanged = new HashSet<>();
    /** Notifications read and deleted, as "uid:nid". */
    public final Set<String> seen = new HashSet<>(), deleted = new HashSet<>();
    private final Map<String, Long> firstSeen = new HashMap<>();
    private final Store s;

    Messages(final Store s, Map<String, StubServer.Call> calls) {
        this.s = s;
        calls.put("Message/index", p -> {
            String uid = p.get("uid");
            if (!s.users.containsKey(uid)) return fail("用户不存在");
            List<Chat> mine = new ArrayList<>();
            for (Chat c : chats.values()) if (c.members.contains(uid) && !visible(c, uid).isEmpty()) mine.add(c);
            mine.sort((a, b) -> Integer.compare(lastId(visible(b, uid)), lastId(visible(a, uid))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Chat c : page(mine, p)) {
                List<Msg> shown = visible(c, uid);
                Msg last = shown.get(shown.size() - 1);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("mid", c.mid);
                row.put("type", c.group ? "1" : c.job ? "4" : "0");
                row.put("tag", last.type);
                row.put("title", c.title);
                List<Map<String, Object>> users = new ArrayList<>();
                for (String m : c.members) if (c.group || !m.equals(uid)) users.add(s.person(s.users.get(m), uid));
                row.put(c.group ? "users" : "user", c.group ? users : users.get(0));
                row.put("content", last.content);
                row.put("create_at", String.valueOf(last.time));
                row.put("dtime", Store.now());
                row.put("tips", unread(c, uid));
                rows.add(row);
            }
            Map<String, Object> tips = new LinkedHashMap<>();
            tips.put("focus", "0");
            tips.put("atme", String.valueOf(unseen(uid, 1)));
            tips.put("comment", String.valueOf(unseen(uid, 2)));
            tips.put("follow", String.valueOf(unseen(uid, 3)));
            tips.put("digg", String.valueOf(unseen(uid, 4)));
            tips.put("msg", String.valueOf(unreadNotices(uid)));
            tips.put("activity", "0");
            Map<String, Object> answer = ok(rows);
            answer.put("tips", Arrays.asList(tips));
            return answer;
        });
        calls.put("Message/tips", p -> {
            String uid = p.get("uid");
            if (!s.users.containsKey(uid)) return fail("用户不存在");
            int n = unreadNotices(uid);
            for (Chat c : chats.values()) if (c.members.contains(uid)) n += unread(c, uid);
            for (int t = 1; t <= 4; t++) n += unseen(uid, t);
            Map<String, Object> answer = ok(n);
            answer.put("acts", 0);
            return answer;
        });
        calls.put("Message/delMessage", p -> clear(p, false));
        calls.put("Message/delGroupMessage", p -> clear(p, true));

        // One-to-one chat: text through My/doMessage, the rest through the job chat's Live/doMessage.
        calls.put("My/doMessage", p -> {
            String uid = p.get("uid"), to = p.get("fid");
            if (!s.users.containsKey(uid) || !s.users.containsKey(to) || uid.equals(to)) return fail("用户不存在");
            if (empty(p.get("content"))) return fail("发送内容不能为空");
            add(pair(uid, to, true), uid, "str", p.get("content"));
            return ok("");
        });
        calls.put("My/delMessage", p -> {
            for (Chat c : chats.values()) {
                if (!c.members.contains(p.get("uid"))) continue;
                for (Msg m : c.msgs) {
                    if (m.cid.equals(p.get("cid"))) {
                        m.hidden.add(p.get("uid"));
                        return ok("");
                    }
                }
            }
            return fail("消息不存在");
        });
        calls.put("Live/aboutJob", p -> {
            Store.User u = s.users.get(p.get("cooper_id"));
            if (u == null || !s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            Map<String, Object> info = s.person(u, p.get("uid"));
            int diggs = 0;
            for (Store.Post post : s.posts.values()) if (post.uid.equals(u.uid)) diggs += post.diggs.size();
            info.put("address", u.location);
            info.put("company", "");
            info.put("job", u.job);
            info.put("works", "");
            info.put("verified", "");
            info.put("fans", String.valueOf(s.followers(u.uid).size()));
            info.put("digg_count", String.valueOf(diggs));
            info.put("play_count", "0");
            info.put("is_follow", s.follows(p.get("uid"), u.uid) ? (s.follows(u.uid, p.get("uid")) ? 2 : 1) : 0);
            return ok(info);
        });
        calls.put("Live/getMessageList", p -> {
            String uid = p.get("uid"), to = p.get("cooper_id");
            if (!s.users.containsKey(uid) || !s.users.containsKey(to)) return fail("用户不存在");
            Chat c = pair(uid, to, false);
            List<Map<String, Object>> rows = new ArrayList<>();
            int after = empty(p.get("mid")) ? 0 : Integer.parseInt(p.get("mid"));
            if (c != null && "1".equals(p.getOrDefault("page", "1"))) {
                for (Msg m : visible(c, uid)) if (Integer.parseInt(m.cid) > after) rows.add(row(m, uid));
                markRead(c, uid);
            }
            Map<String, Object> wechat = new LinkedHashMap<>();
            wechat.put("status", invites.contains(to + ">" + uid) ? 1 : 0);
            wechat.put("agree", exchanged.contains(key(uid, to)) ? 1 : 0);
            Map<String, Object> answer = ok(rows);
            answer.put("wechat", wechat);
            return answer;
        });
        calls.put("Live/doMessage", p -> {
            String uid = p.get("uid"), to = p.get("cooper_id"), type = p.getOrDefault("type", "");
            if (!s.users.containsKey(uid) || !s.users.containsKey(to) || uid.equals(to)) return fail("用户不存在");
            if (!Arrays.asList("str", "card", "img", "wx", "pay", "invite", "no").contains(type)) return fail("消息类型不正确");
            if (type.equals("str") && empty(p.get("content"))) return fail("发送内容不能为空");
            if (type.equals("card") && (empty(p.get("job")) || empty(p.get("telephone")) || empty(p.get("email")))) {
                return fail("请填写完整后发送");
            }
            String wechat = p.getOrDefault("wechat", "");
            if (type.equals("wx") && !exchanged.contains(key(uid, to))) return fail("对方尚未同意交换微信");
            if (type.equals("wx") && empty(wechat)) return fail("请填写微信号");
            List<String> imgs = new ArrayList<>();
            if (type.equals("img")) {
                for (String url : p.getOrDefault("content", "").split("\\|")) if (!url.isEmpty()) imgs.add(url);
                if (imgs.isEmpty()) return fail("图片不能为空");
            }
            Chat c = pair(uid, to, true);
            if (!type.equals("img")) c.job = true;
            Msg m = add(c, uid, type, type.equals("wx") ? "我的微信号：" + wechat : p.get("content"));
            m.imgs.addAll(imgs);
            m.wechat = type.equals("wx") || type.equals("invite") ? wechat : "";
            m.job = p.getOrDefault("job", "");
            m.telephone = p.getOrDefault("telephone", "");
            m.email = p.getOrDefault("email", "");
            return ok("");
        });
        calls.put("Live/postWeChatInvite", p -> {
            if (!s.users.containsKey(p.get("uid")) || !s.users.containsKey(p.get("cooper_id"))) return fail("用户不存在");
            invites.add(p.get("uid") + ">" + p.get("cooper_id"));
            return ok("");
        });
        calls.put("Live/receivedWeChatInvite", p -> {
            if (!invites.remove(p.get("cooper_id") + ">" + p.get("uid"))) return fail("没有待处理的邀请");
            exchanged.add(key(p.get("uid"), p.get("cooper_id")));
            return ok("");
        });
        calls.put("Live/cancelWeChatInvite", p -> {
            if (!invites.remove(p.get("cooper_id") + ">" + p.get("uid"))) return fail("没有待处理的邀请");
            return ok("");
        });

        // Group chats: the first message (no mid yet) creates the group with the sender and fid.
        calls.put("Message/doGroupMessage", p -> {
            String uid = p.get("uid");
            if (!s.users.containsKey(uid)) return fail("用户不存在");
            if (empty(p.get("content"))) return fail("发送内容不能为空");
            Chat c = empty(p.get("mid")) ? new Chat() : chats.get(p.get("mid"));
            if (c == null || (c.mid != null && !c.members.contains(uid))) return fail("群聊不存在");
            c.members.add(uid);
            for (String f : p.getOrDefault("fid", "").split(",")) if (s.users.containsKey(f)) c.members.add(f);
            if (c.mid == null) {
                if (c.members.size() < 3) return fail("至少选择2人才可以群聊");
                c.mid = s.newId();
                c.group = true;
                c.title = p.getOrDefault("title", "");
                chats.put(c.mid, c);
            }
            add(c, uid, "str", p.get("content"));
            return ok(c.mid);
        });
        calls.put("Message/getGroupMessageList", p -> {
            Chat c = group(p);
            if (c == null) return fail("群聊不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("1".equals(p.getOrDefault("page", "1"))) for (Msg m : visible(c, p.get("uid"))) rows.add(row(m, p.get("uid")));
            markRead(c, p.get("uid"));
            return ok(rows);
        });
        calls.put("Message/doGroupMessageName", p -> {
            Chat c = group(p);
            if (c == null) return fail("群聊不存在");
            if (empty(p.get("name"))) return fail("修改内容不能为空");
            c.title = p.get("name").trim();
            return ok("");
        });
        calls.put("Message/delGroup", p -> {
            Chat c = group(p);
            if (c == null) return fail("群聊不存在");
            c.members.remove(p.get("uid"));
            if (c.members.size() < 3) chats.remove(c.mid);
            return ok("");
        });
        // Notifications of the shared data: 1 @me, 2 comments, 3 follows, 4 likes.
        calls.put("Message/getFollowList", p -> {
            String uid = p.get("uid");
            if (!s.users.containsKey(uid)) return fail("用户不存在");
            int type = Integer.parseInt(p.getOrDefault("type", "0"));
            if (type < 1 || type > 4) return fail("通知类型不正确");
            List<Map<String, Object>> all = notifications(uid, type);
            for (Map<String, Object> n : all) seen.add(uid + ":" + n.get("nid"));
            return ok(page(all, p));
        });
        calls.put("Message/delNotifyMessage", p -> {
            String uid = p.get("uid");
            for (int t = 1; t <= 4 && s.users.containsKey(uid); t++) {
                for (Map<String, Object> n : notifications(uid, t)) {
                    if (n.get("nid").equals(p.get("nid"))) {
                        deleted.add(uid + ":" + n.get("nid"));
                        return ok("");
                    }
                }
            }
            return fail("通知不存在");
        });

        calls.put("Message/getMsgList", p -> {
            String uid = p.get("uid");
            if (!s.users.containsKey(uid)) return fail("用户不存在");
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = notices.size() - 1; i >= 0; i--) {
                Notice n = notices.get(i);
                if (!n.to.equals(uid)) continue;
                n.read = true;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("nid", n.nid);
                row.put("type", n.type);
                row.put("content", n.content);
                row.put("aid", n.aid);
                row.put("is_follow", n.from != null && s.follows(uid, n.from) ? 1 : 0);
                row.put("cname", n.cname);
                row.put("pic_url", n.pic);
                row.put("create_at", String.valueOf(n.time));
                row.put("dtime", Store.now());
                if (n.from != null) row.put("user", s.person(s.users.get(n.from), uid));
                all.add(row);
            }
            return ok(page(all, p));
        });
        calls.put("Message/delMsg", p -> {
            for (Notice n : notices) {
                if (n.nid.equals(p.get("nid")) && n.to.equals(p.get("uid"))) {
                    notices.remove(n);
                    return ok("");
                }
            }
            return fail("通知不存在");
        });
    }

    /** A system notice to user to (from may be null), as the operator or another area sends one. */
    public Notice notice(String to, int type, String from, String content) {
        Notice n = new Notice();
        n.nid = s.newId();
        n.to = to;
        n.type = type;
        n.from = from;
        n.content = content;
        n.time = Store.now();
        notices.add(n);
        return n;
    }

    /** The one-to-one chat of a and b; made when create is set, else null until one exists. */
    public Chat pair(String a, String b, boolean create) {
        Chat c = chats.get(key(a, b));
        if (c == null && create) {
            c = new Chat();
            c.mid = key(a, b);
            c.members.add(a);
            c.members.add(b);
            chats.put(c.mid, c);
        }
        return c;
    }

    private static String key(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    public Msg add(Chat c, String uid, String type, String content) {
        Msg m = new Msg();
        m.cid = s.newId();
        m.uid = uid;
        m.type = type;
        m.content = content == null ? "" : content;
        m.time = Store.now();
        c.msgs.add(m);
        c.read.put(uid, Integer.parseInt(m.cid));
        return m;
    }

    private List<Msg> visible(Chat c, String uid) {
        List<Msg> out = new ArrayList<>();
        int from = c.cleared.getOrDefault(uid, 0);
        for (Msg m : c.msgs) if (Integer.parseInt(m.cid) > from && !m.hidden.contains(uid)) out.add(m);
        return out;
    }

    private static int lastId(List<Msg> msgs) {
        return msgs.isEmpty() ? 0 : Integer.parseInt(msgs.get(msgs.size() - 1).cid);
    }

    private int unread(Chat c, String uid) {
        int n = 0;
        for (Msg m : visible(c, uid)) if (!m.uid.equals(uid) && Integer.parseInt(m.cid) > c.read.getOrDefault(uid, 0)) n++;
        return n;
    }

    private void markRead(Chat c, String uid) {
        if (!c.msgs.isEmpty()) c.read.put(uid, lastId(c.msgs));
    }

    private Chat group(Map<String, String> p) {
        Chat c = chats.get(p.get("mid"));
        return c != null && c.group && c.members.contains(p.get("uid")) ? c : null;
    }

    /** Deleting a conversation clears it from the user's list until a new message comes. */
    private Map<String, Object> clear(Map<String, String> p, boolean group) {
        Chat c = chats.get(p.get("mid"));
        if (c == null || c.group != group || !c.members.contains(p.get("uid"))) return fail("会话不存在");
        c.cleared.put(p.get("uid"), lastId(c.msgs));
        return ok("");
    }

    /** A chat message as the chat lists read it. */
    private Map<String, Object> row(Msg m, String viewer) {
        Store.User u = s.users.get(m.uid);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cid", m.cid);
        r.put("content", m.content);
        r.put("pubdate", m.time);
        r.put("dtime", m.time);
        r.put("type", m.type);
        r.put("user", s.person(u, viewer));
        if (m.type.equals("card")) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("address", u.location);
            card.put("job", m.job);
            card.put("phone", m.telephone);
            card.put("verified", m.email);
            card.put("fans", String.valueOf(s.followers(u.uid).size()));
            card.put("email", m.email);
            r.put("card", card);
        }
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String url : m.imgs) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("thumb", IMAGES + url);
            img.put("url", IMAGES + url);
            img.put("width", 480);
            img.put("height", 480);
            imgs.add(img);
        }
        r.put("imgs", imgs);
        return r;
    }

    private int unreadNotices(String uid) {
        int n = 0;
        for (Notice notice : notices) if (notice.to.equals(uid) && !notice.read) n++;
        return n;
    }

    private int unseen(String uid, int type) {
        int n = 0;
        for (Map<String, Object> item : notifications(uid, type)) if (!seen.contains(uid + ":" + item.get("nid"))) n++;
        return n;
    }

    /** The user's notifications of one type, newest first, without the deleted ones. */
    private List<Map<String, Object>> notifications(String uid, int type) {
        Store.User me = s.users.get(uid);
        List<Map<String, Object>> out = new ArrayList<>();
        if (type == 3) {
            for (Store.User f : s.followers(uid)) notification(out, uid, "f" + f.uid, "", "关注了你", f.uid, null, 0);
        }
        for (Store.Post post : s.posts.values()) {
            String pic = post.pics.isEmpty() ? "" : post.pics.get(0);
            if (type == 1 && !post.uid.equals(uid) && post.content.contains("@" + me.uname)) {
                notification(out, uid, "a" + post.id, post.id, post.content, post.uid, pic, post.time);
            }
            for (Store.Comment c : post.comments) {
                if (c.uid.equals(uid)) continue;
                if (type == 2 && post.uid.equals(uid) || type == 1 && c.content.contains("@" + me.uname)) {
                    notification(out, uid, (type == 1 ? "m" : "c") + c.id, post.id, c.content, c.uid, pic, c.time);
                }
            }
            if (type == 4 && post.uid.equals(uid)) {
                for (String d : post.diggs) {
                    if (!d.equals(uid)) notification(out, uid, "d" + post.id + "_" + d, post.id, "赞了你的动态", d, pic, 0);
                }
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("create_at")), Long.parseLong((String) a.get("create_at"))));
        return out;
    }

    private void notification(List<Map<String, Object>> out, String uid, String nid, String aid, String content,
                              String from, String pic, long time) {
        if (deleted.contains(uid + ":" + nid)) return;
        // follows and likes carry no time of their own: the first time the server sees one counts
        if (time == 0) time = firstSeen.computeIfAbsent(uid + ":" + nid, k -> Store.now());
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("nid", nid);
        n.put("aid", aid);
        n.put("content", content);
        n.put("create_at", String.valueOf(time));
        n.put("dtime", Store.now());
        n.put("is_follow", s.follows(uid, from) ? 1 : 0);
        n.put("pic_url", pic == null ? "" : pic);
        n.put("user", s.person(s.users.get(from), uid));
        out.add(n);
    }

    /** The page the request asks for, ten a page. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
