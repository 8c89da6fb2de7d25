/*
 * The stand-in backend's area: Publishing posts and videos, the topics a post can carry, the
 * event stickers, the contest entries and the @-friends list. Topics, events and contest groups
 * are the server's reference data, read from stubs/host/publish.json.
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Publish {

    /** Where the image cloud's saved paths are served. */
    public static final String IMAGES = "http://images.example";

    public static class Entry {
        public String uid, cid, video = "";
        public final List<String> pics = new ArrayList<>();
    }

    public final List<Map<String, String>> topics;
    public final List<Map<String, String>> events;
    public final List<Map<String, String>> raceGroups;
    /** Post id to the event (activity id) it was published for. */
    public final Map<String, String> postEvents = new HashMap<>();
    /** Posts published in earn-coins mode. */
    public final Set<String> coinPosts = new HashSet<>();
    public final List<Entry> entries = new ArrayList<>();

    Publish(final Store s, Map<String, StubServer.Call> calls) {
        JsonObject data = StubServer.data("publish.json", JsonObject.class);
        Gson gson = new Gson();
        topics = gson.fromJson(data.get("topics"), new TypeToken<List<Map<String, String>>>() { }.getType());
        events = gson.fromJson(data.get("events"), new TypeToken<List<Map<String, String>>>() { }.getType());
        raceGroups = gson.fromJson(data.get("race_groups"), new TypeToken<List<Map<String, String>>>() { }.getType());

        calls.put("Home/getTagslist", p -> {
            String tag = p.get("tag") == null ? "" : p.get("tag").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> t : topics) {
                if (!t.get("name").contains(tag)) continue;
                int n = 0;
                for (Store.Post post : s.posts.values()) if (t.get("id").equals(post.tagId)) n++;
                Map<String, Object> m = new LinkedHashMap<>(t);
                m.put("feed_num", String.valueOf(n));
                out.add(m);
            }
            return ok(out);
        });
        calls.put("Home/doPost", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            List<String> pics = new ArrayList<>();
            String picinfo = p.get("picinfo") == null ? "" : p.get("picinfo");
            for (String one : picinfo.split("\\|")) {
                String url = field(one, "url");
                if (url == null) continue;
                if (!s.files.containsKey(url)) return fail("图片不存在");
                pics.add(IMAGES + url);
            }
            if (pics.isEmpty()) return fail("请添加图片");
            String tagId = p.getOrDefault("tag_id", "");
            if (!tagId.isEmpty() && topic(tagId) == null) return fail("话题不存在");
            Store.Post post = s.addPost(u.uid, p.get("content"));
            post.pics.addAll(pics);
            post.city = p.getOrDefault("city_name", "");
            post.tags = p.getOrDefault("feed_tags", "");
            post.tagId = tagId;
            if (p.containsKey("event")) postEvents.put(post.id, p.get("event"));
            if ("1".equals(p.get("coins"))) coinPosts.add(post.id);
            return posted(post, u);
        });
        calls.put("Home/doPostVideo", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            String cover = field(p.getOrDefault("picinfo", ""), "url");
            String video = p.getOrDefault("video_url", "");
            if (cover == null || !s.files.containsKey(cover)) return fail("封面不存在");
            if (!s.files.containsKey(video)) return fail("视频不存在");
            Store.Post post = s.addPost(u.uid, p.get("content"));
            post.pics.add(IMAGES + cover);
            post.video = video;
            post.city = p.getOrDefault("city_name", "");
            post.tags = p.getOrDefault("feed_tags", "");
            if ("1".equals(p.get("coins"))) coinPosts.add(post.id);
            Map<String, Object> answer = posted(post, u);
            answer.put("info", post.id);
            return answer;
        });
        calls.put("Apixx/get_validity_activity", p -> {
            long now = Store.now();
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> e : events) {
                if ("1".equals(e.get("a_status")) && Long.parseLong(e.get("a_starttime")) <= now
                        && now <= Long.parseLong(e.get("a_endtime"))) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        calls.put("Activity/doMastersCupPost", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            Map<String, String> group = null;
            for (Map<String, String> g : raceGroups) if (g.get("id").equals(p.get("cid"))) group = g;
            if (group == null) return fail("参赛分组不存在");
            Entry entry = new Entry();
            entry.uid = u.uid;
            entry.cid = group.get("id");
            for (String pic : p.getOrDefault("pics", "").split("\\|")) {
                if (pic.isEmpty()) continue;
                if (!s.files.containsKey(pic)) return fail("图片不存在");
                entry.pics.add(IMAGES + pic);
            }
            if ("1".equals(p.get("type"))) {
                if (!s.files.containsKey(p.getOrDefault("video", ""))) return fail("视频不存在");
                entry.video = p.get("video");
            }
            if (entry.pics.isEmpty()) return fail("请添加图片");
            entries.add(entry);
            Map<String, Object> answer = ok(entries.size());
            answer.put("shareurl", "http://api.videoapp.example/index.php?mod=Activity&act=share&uid=" + u.uid);
            answer.put("title", u.uname + "参加了" + group.get("name"));
            return answer;
        });
        calls.put("My/following", p -> {
            if (!s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
            for (Store.User f : s.followings(p.get("uid"))) {
                char c = f.uname.isEmpty() ? '#' : Character.toUpperCase(f.uname.charAt(0));
                String key = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(s.person(f, p.get("uid")));
            }
            return ok(groups);
        });
    }

    public Map<String, String> topic(String id) {
        for (Map<String, String> t : topics) if (t.get("id").equals(id)) return t;
        return null;
    }

    /** The value of key in an upload result "key=value;key=value;...", or null. */
    static String field(String result, String key) {
        for (String kv : result.split(";")) {
            if (kv.startsWith(key + "=")) return kv.substring(key.length() + 1);
        }
        return null;
    }

    private static Map<String, Object> posted(Store.Post post, Store.User u) {
        Map<String, Object> answer = ok(post.id);
        answer.put("shareurl", "http://api.videoapp.example/index.php?mod=Share&feed_id=" + post.id);
        answer.put("title", u.uname + "发布了新动态");
        return answer;
    }
}
