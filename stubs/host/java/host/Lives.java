/*
 * The stand-in backend's area: Live rooms, gifts, replays and TV. A live is on air until it gets a
 * replay video; TV clips are lives with a tab type ("0", "1"). Gifts and labels are the server's
 * reference data, read from stubs/host/live.json.
 */
package host;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Lives {

    public static class Live {
        public String id, uid, title = "", thumb = "", labelId = "", desc = "", video = "", tvType = "";
        public String zegoId = "0", zegoToken = "0";
        public boolean living = true, recommended;
        public long created = Store.now();
        public int plays, likes;
        /** How long it was on air, in seconds: a replay's length. */
        public int seconds;
        public final Set<String> diggers = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    /** A line in a room: a text comment (type "0") or a sent gift (type = its gift id). */
    public static class Comment {
        public String id, uid, content, type = "0";
    }

    /** One gift sent in a live: coins is the gift's price in diamonds. */
    public static class Given {
        public String liveId, from, to, giftId;
        public int coins;
    }

    public final Map<String, Live> lives = new LinkedHashMap<>();
    public final List<Given> given = new ArrayList<>();
    /** Gifts a user holds for free, by uid then gift id. */
    public final Map<String, Map<String, Integer>> rewards = new HashMap<>();
    /** Users who may pick a label for their live, and users who may broadcast. */
    public final Set<String> vips = new LinkedHashSet<>(), broadcasters = new LinkedHashSet<>();
    /** Reports of lives: "uid>live_id". */
    public final List<String> reports = new ArrayList<>();
    /** The live that the home page shows as its preview (its id), or null. */
    public String homeLive;
    final List<Map<String, Object>> gifts, labels;
    private final Store s;

    @SuppressWarnings("unchecked")
    Lives(final Store s, Map<String, StubServer.Call> calls) {
        this.s = s;
        Map<String, Object> ref = (Map<String, Object>) StubServer.data("live.json", Map.class);
        gifts = (List<Map<String, Object>>) ref.get("gifts");
        labels = (List<Map<String, Object>>) ref.get("labels");

        // the home page shows a live preview when rec is that one live (type 3), else its banners
        final StubServer.Call home = calls.get("Index/home");
        calls.put("Index/home", p -> {
            Map<String, Object> answer = home.answer(p);
            Live l = homeLive == null ? null : lives.get(homeLive);
            if (l != null && answer.get("info") instanceof Map) {
                List<Object> rec = new ArrayList<>();
                rec.add(item(l, p.get("uid")));
                ((Map<String, Object>) answer.get("info")).put("rec", rec);
            }
            return answer;
        });
        final StubServer.Call userInfo = calls.get("My/userInfo");
        calls.put("My/userInfo", p -> {
            Map<String, Object> answer = userInfo.answer(p);
            if (answer.get("info") instanceof Map) {
                String touid = p.get("touid");
                List<Object> reward = new ArrayList<>();
                Map<String, Integer> held = rewards.get(touid == null || touid.isEmpty() ? p.get("uid") : touid);
                if (held != null) {
                    for (Map.Entry<String, Integer> e : held.entrySet()) {
                        Map<String, Object> r = new LinkedHashMap<>();
                        r.put("id", Integer.parseInt(e.getKey()));
                        r.put("num", e.getValue());
                        reward.add(r);
                    }
                }
                ((Map<String, Object>) answer.get("info")).put("reward", reward);
            }
            return answer;
        });
        calls.put("Live/getList", p -> {
            Live l = lives.get(p.get("live_id"));
            if (l == null) return fail("直播不存在");
            List<Object> onAir = new ArrayList<>(), replays = new ArrayList<>();
            for (Live o : onAir()) onAir.add(item(o, p.get("uid")));
            for (Live o : replays()) replays.add(item(o, p.get("uid")));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("detail", item(l, p.get("uid")));
            info.put("live", onAir);
            info.put("history", replays);
            info.put("gift", gifts);
            return ok(info);
        });
        calls.put("Live/liveDetail", p -> {
            Live l = lives.get(p.get("live_id"));
            if (l == null) return fail("直播不存在");
            l.plays++;
            List<Object> onAir = new ArrayList<>();
            for (Live o : onAir()) onAir.add(item(o, p.get("uid")));
            Map<String, Object> info = new LinkedHashMap<>();
            Map<String, Object> detail = item(l, p.get("uid"));
            info.put("detail", detail);
            info.put("list", onAir);
            info.put("rank", rank(l.id, p.get("uid")));
            info.put("shareurl", detail.get("shareurl"));
            return ok(info);
        });
        calls.put("Live/giftRank", p -> lives.containsKey(p.get("live_id"))
                ? ok(rank(p.get("live_id"), p.get("uid"))) : fail("直播不存在"));
        calls.put("Live/getLiveUserInfo", p -> {
            List<Object> users = new ArrayList<>();
            for (Object id : new Gson().fromJson(p.get("uids"), List.class)) {
                Store.User u = s.users.get(String.valueOf(id));
                if (u != null) users.add(s.person(u, p.get("uid")));
            }
            return ok(users);
        });
        // type 3: a like in a live room or of a replay, as many as the viewer taps; type 2: a like
        // of a video, here a TV clip or a single-stream show (a recommended one is Feeds'), once
        // per viewer as there: every caller only likes.
        final StubServer.Call digg = calls.get("Home/doDigg");
        calls.put("Home/doDigg", p -> {
            String type = p.get("type");
            Live l = lives.get(p.get("aid"));
            if (!"3".equals(type) && !("2".equals(type) && l != null)) return digg.answer(p);
            if (l == null) return fail("直播不存在");
            if ("3".equals(type)) l.likes++;
            else if (!l.diggers.add(p.get("uid"))) return fail("已经赞过了");
            return ok(l.diggers.size() + l.likes);
        });
        // the publish button opens the full menu, with its live entry, for broadcasters only
        calls.put("My/doPostAuth", p -> {
            if (!s.users.containsKey(p.get("uid"))) return fail("用户不存在");
            return ok(broadcasters.contains(p.get("uid")) ? 1 : 0);
        });
        calls.put("Live/label", p -> {
            Map<String, Object> answer = ok(labels);
            answer.put("is_vip", vips.contains(p.get("uid")) ? 1 : 0);
            return answer;
        });
        calls.put("Live/doPost", p -> {
            String uid = p.get("uid"), label = p.get("label_id"), pic = p.get("picpath");
            if (!broadcasters.contains(uid)) return fail("没有直播权限");
            if (p.get("title") == null || p.get("title").trim().isEmpty()) return fail("直播标题不能为空");
            if (pic == null || !s.files.containsKey(pic)) return fail("封面不能为空");
            if (vips.contains(uid) && (label == null || label.isEmpty())) return fail("请选择标签");
            Live l = add(uid, p.get("title").trim());
            l.thumb = "http://images.example" + pic;
            l.labelId = label == null ? "" : label;
            l.zegoId = p.get("zegoId");
            l.zegoToken = p.get("zegoToken");
            return ok(l.id);
        });
        calls.put("Live/liveInfo", p -> {
            Live l = lives.get(p.get("live_id"));
            if (l == null) return fail("直播不存在");
            Map<String, Object> info = item(l, p.get("uid"));
            info.put("gift_count", giftCount(l.id));
            return ok(info);
        });
        calls.put("Live/getLiveList", p -> {
            List<Object> out = new ArrayList<>();
            for (Live l : "0".equals(p.get("type")) ? onAir() : replays()) out.add(item(l, p.get("uid")));
            return ok(page(out, p.get("page")));
        });
        calls.put("Live/getLivePlayBack", p -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Live l : replays()) {
                Map<String, Object> g = groups.computeIfAbsent(l.labelId, k -> new LinkedHashMap<>());
                if (g.isEmpty()) {
                    g.put("tag", label(l.labelId));
                    g.put("tag_id", l.labelId);
                    g.put("view", 0);
                    g.put("list", new ArrayList<>());
                }
                g.put("view", (Integer) g.get("view") + l.plays);
                ((List<Object>) g.get("list")).add(item(l, p.get("uid")));
            }
            List<Live> all = replays();
            if (all.isEmpty()) return fail("暂无回放");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("detail", item(all.get(all.size() - 1), p.get("uid")));
            info.put("list", new ArrayList<>(groups.values()));
            return ok(info);
        });
        // a replay: live_id "0" means the first replay of the label tag_id
        calls.put("Live/playBack", p -> {
            Live l = lives.get(p.get("live_id"));
            for (Live o : replays()) if (l == null && o.labelId.equals(p.get("tag_id"))) l = o;
            if (l == null || l.living) return fail("回放不存在");
            if ("1".equals(p.get("page"))) l.plays++;
            List<Object> same = new ArrayList<>();
            for (Live o : replays()) if (o.labelId.equals(l.labelId)) same.add(item(o, p.get("uid")));
            Store.User owner = s.users.get(l.uid);
            Map<String, Object> detail = item(l, p.get("uid"));
            detail.put("intro", owner.intro);
            detail.put("fans", String.valueOf(s.followers(l.uid).size()));
            detail.put("follow", String.valueOf(s.followings(l.uid).size()));
            detail.put("gift_count", giftCount(l.id));
            detail.put("tag", label(l.labelId));
            detail.put("tag_view", String.valueOf(same.size()));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("detail", detail);
            info.put("list", page(same, p.get("page")));
            info.put("rank", rank(l.id, p.get("uid")));
            return ok(info);
        });
        calls.put("Live/delLivePlayBack", p -> {
            Live l = lives.get(p.get("live_id"));
            if (l == null || !l.uid.equals(p.get("uid"))) return fail("只能删除自己的直播");
            lives.remove(l.id);
            return ok(l.id);
        });
        // flag 2: a live or replay is reported; other flags belong to the areas of those items
        final StubServer.Call report = calls.get("Home/doReport");
        calls.put("Home/doReport", p -> {
            if (!"2".equals(p.get("flag"))) return report.answer(p);
            if (!lives.containsKey(p.get("cid"))) return fail("直播不存在");
            reports.add(p.get("uid") + ">" + p.get("cid"));
            return ok(reports.size());
        });
        calls.put("Live/detail", p -> {
            Live l = lives.get(p.get("live_id"));
            Store.User viewer = s.users.get(p.get("uid"));
            if (l == null || viewer == null) return fail("直播不存在");
            Map<String, Object> info = item(l, viewer.uid);
            int coins = 0;
            for (Given g : given) if (g.liveId.equals(l.id)) coins += g.coins;
            List<Object> diggers = new ArrayList<>();
            for (String uid : l.diggers) diggers.add(s.person(s.users.get(uid), viewer.uid));
            info.put("fans", String.valueOf(s.followers(l.uid).size()));
            info.put("online", String.valueOf(l.plays));
            info.put("diamonds", String.valueOf(viewer.diamonds));
            info.put("coins", String.valueOf(coins));
            info.put("diggusers", diggers);
            return ok(info);
        });
        calls.put("Live/gifts", p -> give(p.get("uid"), p.get("live_id"), p.get("gift"), p.get("cooper_id")));
        calls.put("Live/contribution", p -> {
            if (!lives.containsKey(p.get("live_id"))) return fail("直播不存在");
            List<Object> all = rank(p.get("live_id"), p.get("uid"));
            for (int i = 0; i < all.size(); i++) ((Map<String, Object>) all.get(i)).put("grade", i + 1);
            return ok(page(all, p.get("page")));
        });
        // type 1: the comments of a live room, those after the last one shown (mid)
        final StubServer.Call comments = calls.get("Home/getCommentList");
        calls.put("Home/getCommentList", p -> {
            if (!"1".equals(p.get("type"))) return comments.answer(p);
            Live l = lives.get(p.get("aid"));
            if (l == null) return fail("直播不存在");
            List<Object> out = new ArrayList<>();
            boolean after = p.get("mid") == null || p.get("mid").isEmpty();
            for (Comment c : l.comments) {
                if (after) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("cid", c.id);
                    m.put("content", c.content);
                    m.put("type", c.type);
                    m.put("user", s.person(s.users.get(c.uid), p.get("uid")));
                    out.add(m);
                }
                after |= c.id.equals(p.get("mid"));
            }
            return ok(out);
        });
        final StubServer.Call comment = calls.get("Home/doComment");
        calls.put("Home/doComment", p -> {
            if (!"1".equals(p.get("type"))) return comment.answer(p);
            Live l = lives.get(p.get("aid"));
            String text = p.get("content");
            if (l == null) return fail("直播不存在");
            if (text == null || text.trim().isEmpty()) return fail("评论内容不能为空");
            Comment c = new Comment();
            c.id = s.newId();
            c.uid = p.get("uid");
            c.content = text;
            l.comments.add(c);
            return ok(c.id);
        });
        // TV clips: one tab per type, and the recommended ones
        calls.put("Live/index", p -> {
            List<Object> out = new ArrayList<>();
            for (Live l : lives.values()) if (l.tvType.equals(p.get("type"))) out.add(item(l, p.get("uid")));
            return ok(page(out, p.get("page")));
        });
        calls.put("Live/getLiveRecList", p -> {
            List<Object> out = new ArrayList<>();
            for (Live l : lives.values()) if (l.recommended) out.add(item(l, p.get("uid")));
            return ok(page(out, p.get("page")));
        });
        calls.put("Live/doPlay", p -> {
            Live l = lives.get(p.get("live_id"));
            if (l == null) return fail("视频不存在");
            return ok(++l.plays);
        });
        calls.put("Live/doPostGift", p -> give(p.get("uid"), p.get("live_id"), p.get("gift_id"), p.get("fid")));
    }

    /**
     * A viewer gives a gift in a live: a gift the viewer holds goes for free, a paid one costs its
     * diamonds; the streamer earns its price in star coins and the room gets a line about it.
     */
    Map<String, Object> give(String uid, String liveId, String giftId, String to) {
        Store.User from = s.users.get(uid), streamer = s.users.get(to);
        Live l = lives.get(liveId);
        Map<String, Object> gift = null;
        for (Map<String, Object> g : gifts) if (g.get("id").equals(giftId)) gift = g;
        if (from == null || streamer == null || l == null || gift == null) return fail("礼物赠送失败");
        int price = Integer.parseInt((String) gift.get("diamonds"));
        Map<String, Integer> held = rewards.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if (held.getOrDefault(giftId, 0) > 0) {
            held.merge(giftId, -1, Integer::sum);
        } else if (from.diamonds < price) {
            return fail("钻石不足，请充值");
        } else {
            from.diamonds -= price;
        }
        streamer.starCoins += price;
        Given g = new Given();
        g.liveId = liveId;
        g.from = uid;
        g.to = to;
        g.giftId = giftId;
        g.coins = price;
        given.add(g);
        Comment c = new Comment();
        c.id = s.newId();
        c.uid = uid;
        c.type = giftId;
        c.content = "送出了礼物";
        l.comments.add(c);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("diamonds", String.valueOf(from.diamonds));
        info.put("star_coins", String.valueOf(from.starCoins));
        Map<String, Object> answer = ok(info);
        answer.put("msg", c.content);
        return answer;
    }

    List<Live> onAir() {
        List<Live> out = new ArrayList<>();
        for (Live l : lives.values()) if (l.living && l.tvType.isEmpty()) out.add(l);
        return out;
    }

    /** Lives that have ended and left a video. */
    List<Live> replays() {
        List<Live> out = new ArrayList<>();
        for (Live l : lives.values()) if (!l.living && !l.video.isEmpty() && l.tvType.isEmpty()) out.add(l);
        return out;
    }

    String label(String id) {
        for (Map<String, Object> l : labels) if (l.get("id").equals(id)) return (String) l.get("label");
        return "其他";
    }

    /** Page n (from 1) of ten. */
    static List<Object> page(List<Object> all, String n) {
        int from = Math.max(0, (n == null || n.isEmpty() ? 0 : Integer.parseInt(n) - 1) * 10);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
    }

    String giftCount(String liveId) {
        int count = 0;
        for (Given g : given) if (g.liveId.equals(liveId)) count++;
        return String.valueOf(count);
    }

    /** Who gave the most in a live, with the coins each gave. */
    List<Object> rank(String liveId, String viewer) {
        Map<String, Integer> coins = new LinkedHashMap<>();
        for (Given g : given) if (g.liveId.equals(liveId)) coins.merge(g.from, g.coins, Integer::sum);
        List<Map.Entry<String, Integer>> order = new ArrayList<>(coins.entrySet());
        order.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : order) {
            Map<String, Object> m = s.person(s.users.get(e.getKey()), viewer);
            m.put("coins", String.valueOf(e.getValue()));
            out.add(m);
        }
        return out;
    }

    /** A live as every live list and detail of the app reads one (each reader takes its keys). */
    Map<String, Object> item(Live l, String viewer) {
        Store.User owner = s.users.get(l.uid);
        Map<String, Object> m = s.person(owner, viewer);
        m.put("is_follow", s.follows(viewer, l.uid) ? (s.follows(l.uid, viewer) ? 2 : 1) : 0);
        m.put("id", l.id);
        m.put("live_id", l.id);
        m.put("type", "3");
        m.put("title", l.title);
        m.put("desc", l.desc);
        m.put("thumb", l.thumb);
        m.put("attach", l.thumb);
        m.put("tag_id", l.labelId);
        m.put("zegoId", l.zegoId);
        m.put("zegoToken", l.zegoToken);
        m.put("video", l.video);
        m.put("replay_url", l.video);
        m.put("play", String.valueOf(l.plays));
        m.put("play_count", String.valueOf(l.plays));
        m.put("digg_count", String.valueOf(l.diggers.size() + l.likes));
        m.put("is_digg", l.diggers.contains(viewer) ? 1 : 0);
        m.put("comment_count", String.valueOf(l.comments.size()));
        m.put("share_count", "0"); // shares go to the room only, the app tells no server
        m.put("create_time", String.valueOf(l.created));
        m.put("duration", String.format("%02d:%02d:%02d", l.seconds / 3600, l.seconds / 60 % 60, l.seconds % 60));
        String share = "http://api.videoapp.example/index.php?mod=Share&live_id=" + l.id;
        m.put("shareurl", share);
        m.put("share_url", share);
        return m;
    }

    /** A live on air, as a broadcaster starts one; tests call it to set up the server. */
    public Live add(String uid, String title) {
        Live l = new Live();
        l.id = s.newId();
        l.uid = uid;
        l.title = title;
        l.zegoId = uid;
        lives.put(l.id, l);
        return l;
    }
}
