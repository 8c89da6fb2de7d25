/*
 * The stand-in backend's shared data, in memory (see StubServer): users, follows, posts with their
 * likes and comments, SMS codes and files. Each area class (Accounts, Feeds, ...) keeps the rest.
 */
package host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static class User {
        public String uid, telephone, password, uname, avatar = "";
        public String deviceToken = "";
        public int sex = 1;
        public String intro = "", birthday = "", location = "", wechat = "", job = "", email = "";
        public int push = 1;
        public int diamonds, starCoins;
    }

    public static class Post {
        public String id, uid, content = "", city = "", tags = "", tagId = "", video = "";
        public final List<String> pics = new ArrayList<>();
        public long time;
        public final Set<String> diggs = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id, postId, uid, content, toUid = "";
        public long time;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** "a>b": a follows b. */
    public final Set<String> follows = new LinkedHashSet<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    /** The last SMS code sent to each telephone number, as the phone would receive it. */
    public final Map<String, String> codes = new HashMap<>();
    /** Files the server holds, by name, served at /files/<name>. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The sponsored start screen: an empty picpath means none. */
    public String screenPicpath = "", screenLink = "";
    private int nextId = 10001;
    private int nextCode = 4821;

    public String newId() {
        return String.valueOf(nextId++);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public User userByPhone(String telephone) {
        for (User u : users.values()) {
            if (u.telephone != null && u.telephone.equals(telephone)) return u;
        }
        return null;
    }

    public User addUser(String telephone, String password) {
        User u = new User();
        u.uid = newId();
        u.telephone = telephone;
        u.password = password;
        u.uname = "user" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    public String newCode(String telephone) {
        String code = String.valueOf(nextCode);
        nextCode = (nextCode * 7 + 13) % 9000 + 1000;
        codes.put(telephone, code);
        return code;
    }

    public Post addPost(String uid, String content) {
        Post p = new Post();
        p.id = newId();
        p.uid = uid;
        p.content = content == null ? "" : content;
        p.time = now();
        posts.put(p.id, p);
        return p;
    }

    public boolean follows(String from, String to) {
        return follows.contains(from + ">" + to);
    }

    public List<User> followers(String uid) {
        List<User> out = new ArrayList<>();
        for (String f : follows) {
            if (f.endsWith(">" + uid)) out.add(users.get(f.substring(0, f.indexOf('>'))));
        }
        return out;
    }

    public List<User> followings(String uid) {
        List<User> out = new ArrayList<>();
        for (String f : follows) {
            if (f.startsWith(uid + ">")) out.add(users.get(f.substring(f.indexOf('>') + 1)));
        }
        return out;
    }

    /** A user as the lists of people read one: uid, uname, avatar and whether viewer follows. */
    public Map<String, Object> person(User u, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("uname", u.uname);
        m.put("avatar", u.avatar);
        m.put("is_follow", follows(viewer, u.uid) ? 1 : 0);
        m.put("official_name", "");
        m.put("official_icon", "");
        return m;
    }

    /** A post as the feed parsers read it, seen by viewer. */
    public Map<String, Object> feedItem(Post p, String viewer) {
        User author = users.get(p.uid);
        Map<String, Object> m = person(author, viewer);
        m.put("feed_id", p.id);
        m.put("content", p.video.isEmpty() ? p.content : p.content + "###***" + p.video);
        m.put("shareurl", "http://api.videoapp.example/index.php?mod=Share&feed_id=" + p.id);
        m.put("type", p.video.isEmpty() ? "2" : "3");
        m.put("ctime", p.time);
        m.put("pubdate", p.time);
        m.put("dtime", p.time);
        m.put("city_name", p.city);
        m.put("feed_tags", p.tags);
        m.put("digg_count", p.diggs.size());
        m.put("is_digg", p.diggs.contains(viewer) ? "1" : "0");
        m.put("comment_count", p.comments.size());
        List<Map<String, Object>> attach = new ArrayList<>();
        for (String pic : p.pics) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("attach_id", p.id + "_" + attach.size());
            a.put("attach_url", pic);
            a.put("attach_thumb_url", pic);
            a.put("attach_big_url", pic);
            a.put("attach_small", pic);
            a.put("attach_middle", pic);
            a.put("attach_width", 480);
            a.put("attach_height", 480);
            attach.add(a);
        }
        m.put("attach", attach);
        List<Map<String, Object>> diggers = new ArrayList<>();
        for (String uid : p.diggs) {
            Map<String, Object> d = person(users.get(uid), viewer);
            d.put("avatar_small", users.get(uid).avatar);
            diggers.add(d);
        }
        m.put("diggusers", diggers);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Comment c : p.comments) {
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("cid", c.id);
            cm.put("content", c.content);
            cm.put("pubdate", c.time);
            cm.put("user", person(users.get(c.uid), viewer));
            comments.add(cm);
        }
        m.put("comment", comments);
        return m;
    }
}
