/*
 * The stand-in backend's area: the home feed (Index/*), the feeds of a category or a tag, the
 * recommended videos and their tags, the home banners, the daily sign-in with its lucky draw
 * and the device token (Auth/getDeviceToken).
 */
package host;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Feeds {

    public static final int PAGE = 10;

    public static class VideoTag {
        public String id, tag, title = "", subtitle = "", thumb = "";
        public final Set<String> followers = new LinkedHashSet<>();
    }

    public static class Video {
        public String id, uid, tagId, title, desc = "", thumb = "", url = "";
        public int plays;
        public final Set<String> diggs = new LinkedHashSet<>();
    }

    public final Map<String, VideoTag> tags = new LinkedHashMap<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    /** The home banners, each as the app's Recommand reads it (id, type, title, thumb, link...). */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** The headline picture between the videos and the posts of the home feed. */
    public String focus = "";
    /** A post's category (Index/norlalix's catid), by post id. */
    public final Map<String, String> categories = new LinkedHashMap<>();
    /** Daily sign-in: each user's run of days, the day (epoch day) of the last one, prizes won. */
    public final Map<String, Integer> streaks = new LinkedHashMap<>();
    public final Map<String, Long> lastCheckIn = new LinkedHashMap<>();
    public final Map<String, List<Integer>> prizes = new LinkedHashMap<>();
    private final Random draw = new Random(7);
    private final Store s;

    Feeds(final Store s, Map<String, StubServer.Call> calls) {
        this.s = s;
        calls.put("Auth/getDeviceToken", p -> {
            Store.User u = s.users.get(p.get("uid"));
            if (u == null) return fail("用户不存在");
            u.deviceToken = p.get("devicetoken") == null ? "" : p.get("devicetoken");
            return ok("");
        });
        calls.put("Index/home", p -> {
            String viewer = p.get("uid");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("feed", items(page(following(viewer), 1), viewer));
            List<Map<String, Object>> tagList = new ArrayList<>();
            for (VideoTag t : tags.values()) {
                List<Video> vs = videosOf(t.id);
                if (vs.isEmpty()) continue;
                Map<String, Object> tm = tag(t, viewer);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Video v : vs.subList(0, Math.min(vs.size(), PAGE + 1))) list.add(videoItem(v));
                tm.put("video", list);
                tagList.add(tm);
            }
            info.put("tag", tagList);
            info.put("rec", banners);
            info.put("focus", focus);
            return ok(info);
        });
        calls.put("Index/index", p -> {
            String viewer = p.get("uid");
            List<Store.Post> list;
            if ("1".equals(p.get("type"))) {
                list = new ArrayList<>(s.posts.values());
                list.sort(Comparator.comparingInt((Store.Post x) -> -x.diggs.size()).thenComparingLong(x -> -x.time));
            } else {
                list = following(viewer);
            }
            if (p.get("catid") != null) list.removeIf(x -> !p.get("catid").equals(categories.get(x.id)));
            return ok(items(page(list, pageOf(p)), viewer));
        });
        // A category's posts, newest first; type 6 opens at the given post.
        calls.put("Index/norlalix", p -> {
            List<Store.Post> list = newest(s.posts.values());
            list.removeIf(x -> !categories.containsKey(x.id) || !categories.get(x.id).equals(p.get("catid")));
            Store.Post first = s.posts.get(p.get("feed_id"));
            if (first != null && list.remove(first)) list.add(0, first);
            return ok(items(page(list, pageOf(p)), p.get("uid")));
        });
        calls.put("Find/getTagsFeedList", p -> {
            Map<String, String> t = StubServer.publish.topic(p.get("tag_id"));
            List<Store.Post> list = t == null ? new ArrayList<Store.Post>() : StubServer.finds.tagPosts(t);
            return ok(items(page(list, pageOf(p)), p.get("uid")));
        });
        calls.put("Index/videoDetail", p -> {
            Video v = videos.get(p.get("id"));
            if (v == null) return fail("视频不存在");
            String viewer = p.get("uid");
            List<Video> same = videosOf(v.tagId);
            Map<String, Object> detail = videoItem(v);
            if (pageOf(p) == 1) {
                v.plays++;
                detail.put("play", String.valueOf(v.plays));
            }
            Store.User up = s.users.get(v.uid);
            detail.put("content", v.desc);
            detail.put("video", v.url);
            detail.put("logo", up.avatar);
            detail.put("total", String.valueOf(same.size()));
            detail.put("is_digg", v.diggs.contains(viewer) ? 1 : 0);
            detail.put("is_follow", s.follows(viewer, v.uid) ? (s.follows(v.uid, viewer) ? 2 : 1) : 0);
            detail.put("is_follow_tag", tags.get(v.tagId).followers.contains(viewer) ? 1 : 0);
            detail.put("tag_id", v.tagId);
            same.remove(v);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Video o : page(same, pageOf(p))) list.add(videoItem(o));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("detail", detail);
            info.put("list", list);
            return ok(info);
        });
        // type: the tag's state as the app shows it, 0 follows and 1 unfollows.
        calls.put("Live/doFollowVideoTag", p -> {
            VideoTag t = tags.get(p.get("fid"));
            if (t == null || !s.users.containsKey(p.get("uid"))) return fail("标签不存在");
            if ("0".equals(p.get("type"))) t.followers.add(p.get("uid"));
            else t.followers.remove(p.get("uid"));
            return ok(t.followers.contains(p.get("uid")) ? 1 : 0);
        });
        // type 2: a video, here a recommended one (TV clips and shows are Lives'); the app counts a
        // like once, so a second one is refused.
        final StubServer.Call digg = calls.get("Home/doDigg");
        calls.put("Home/doDigg", p -> {
            if (!"2".equals(p.get("type"))) return digg.answer(p);
            Video v = videos.get(p.get("aid"));
            if (v == null) return fail("视频不存在");
            if (!v.diggs.add(p.get("uid"))) return fail("已经赞过了");
            return ok(v.diggs.size());
        });
        calls.put("Home/getUidByUname", p -> {
            for (Store.User u : s.users.values()) if (u.uname.equals(p.get("uname"))) return ok(u.uid);
            return fail("用户不存在");
        });
        // status 0: today may be signed; num: the days signed in a row (7 opens the lucky draw).
        calls.put("Task/check", p -> {
            if (!s.users.containsKey(p.get("uid"))) return fail("请先登录");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("status", today().equals(lastCheckIn.get(p.get("uid"))) ? 1 : 0);
            info.put("num", String.valueOf(streak(p.get("uid"))));
            return ok(info);
        });
        calls.put("Task/check_in", p -> {
            String uid = p.get("uid");
            if (!s.users.containsKey(uid)) return fail("请先登录");
            if (today().equals(lastCheckIn.get(uid))) return fail("今天已经签到过了");
            int days = streak(uid);
            if (days >= 7) return fail("请先抽奖");
            streaks.put(uid, days + 1);
            lastCheckIn.put(uid, today());
            return ok(String.valueOf(days + 1));
        });
        calls.put("Task/luckDraw", p -> {
            String uid = p.get("uid");
            if (streak(uid) < 7) return fail("连续签到7天才能抽奖");
            int prize = draw.nextInt(8) + 1;
            prizes.computeIfAbsent(uid, k -> new ArrayList<>()).add(prize);
            streaks.put(uid, 0);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", String.valueOf(prize));
            return ok(info);
        });
    }

    public VideoTag addTag(String tag) {
        VideoTag t = new VideoTag();
        t.id = s.newId();
        t.tag = tag;
        t.title = tag;
        tags.put(t.id, t);
        return t;
    }

    public Video addVideo(String uid, VideoTag tag, String title) {
        Video v = new Video();
        v.id = s.newId();
        v.uid = uid;
        v.tagId = tag.id;
        v.title = title;
        v.url = "http://video-files.example/v/" + v.id + ".mp4";
        videos.put(v.id, v);
        return v;
    }

    private static Long today() {
        return LocalDate.now().toEpochDay();
    }

    /** The run of days signed in; a missed day breaks it, unless the draw is still waiting. */
    private int streak(String uid) {
        Integer days = streaks.get(uid);
        Long last = lastCheckIn.get(uid);
        if (days == null || last == null) return 0;
        return days >= 7 || last >= today() - 1 ? days : 0;
    }

    private List<Video> videosOf(String tagId) {
        List<Video> out = new ArrayList<>();
        for (Video v : videos.values()) if (v.tagId.equals(tagId)) out.add(v);
        return out;
    }

    private Map<String, Object> tag(VideoTag t, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tag_id", t.id);
        m.put("is_follow_tag", t.followers.contains(viewer) ? 1 : 0);
        m.put("tag", t.tag);
        m.put("title", t.title);
        m.put("subtitle", t.subtitle);
        m.put("thumb", t.thumb);
        int views = 0;
        for (Video v : videosOf(t.id)) views += v.plays;
        m.put("view", String.valueOf(views));
        return m;
    }

    private Map<String, Object> videoItem(Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("uid", v.uid);
        m.put("title", v.title);
        m.put("thumb", v.thumb);
        m.put("desc", v.desc);
        m.put("play", String.valueOf(v.plays));
        m.put("digg_count", String.valueOf(v.diggs.size()));
        m.put("shareurl", "http://api.videoapp.example/index.php?mod=Share&video_id=" + v.id);
        m.put("tag", tags.get(v.tagId).tag);
        return m;
    }

    /** The viewer's own posts and those of the people the viewer follows, newest first. */
    private List<Store.Post> following(String viewer) {
        List<Store.Post> list = newest(s.posts.values());
        list.removeIf(x -> !x.uid.equals(viewer) && !s.follows(viewer, x.uid));
        return list;
    }

    private static List<Store.Post> newest(Collection<Store.Post> posts) {
        List<Store.Post> list = new ArrayList<>(posts);
        list.sort(Comparator.comparingLong((Store.Post x) -> -x.time).thenComparing(x -> -Integer.parseInt(x.id)));
        return list;
    }

    private static int pageOf(Map<String, String> p) {
        return p.get("page") == null ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    private List<Map<String, Object>> items(List<Store.Post> posts, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Post post : posts) out.add(s.feedItem(post, viewer));
        return out;
    }
}
