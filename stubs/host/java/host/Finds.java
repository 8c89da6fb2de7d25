/*
 * The stand-in backend's area: The find page, search, rankings, tags and events.
 * Stars are users placed in one of the star categories; users support ("hit") a star once a day,
 * and the hits rank the stars and buy the star's prizes. Tags are the publish area's topics and
 * gather posts by topic id or name. An event gathers the posts published for it; headlines are
 * the editors' articles; TV entries are videos.
 * The star categories and the find page's banners come from stubs/host/finds.json.
 */
package host;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static host.StubServer.fail;
import static host.StubServer.ok;

public class Finds {

    public static class Star {
        public String uid, catid, banner = "";
    }

    public static class Hit {
        public String uid, starId;
        public long time;
    }

    public static class Prize {
        public String pid, starId, name, desc = "", thumb = "";
        public int score;
    }

    public static class Order {
        public String id, uid, pid, name, telephone, city, address, postcode;
        public String expressCompany = "", expressNo = "";
        public long time;
    }

    public static class Event {
        public String aid, title, logo = "", intro = "", rule = "";
        public long time;
        /** Users who opened the event. */
        public final Set<String> seen = new LinkedHashSet<>();
    }

    public static class Headline {
        public String id, title, pic = "", link = "", parent = "";
        /** 0: an article read in the app; 1: a web link. */
        public int type, views;
        public long time;
        /** Paragraphs: text, or a picture url when it starts with http. */
        public final List<String> content = new ArrayList<>();
        public final Set<String> diggs = new LinkedHashSet<>();
        /** Newest first. */
        public final List<Store.Comment> comments = new ArrayList<>();
    }

    public static class Tv {
        public String id, uid, title, desc = "", video = "", thumb = "";
        public int plays;
        public final Set<String> diggs = new LinkedHashSet<>();
    }

    static class Data {
        List<Map<String, String>> cats;
        List<Map<String, String>> banners;
    }

    private static final int PAGE = 10;

    private final Store s;
    private final Data data;
    public final Map<String, Star> stars = new LinkedHashMap<>();
    public final List<Hit> hits = new ArrayList<>();
    public final Map<String, Prize> prizes = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Event> events = new LinkedHashMap<>();
    public final Map<String, Headline> headlines = new LinkedHashMap<>();
    public final Map<String, Tv> tvs = new LinkedHashMap<>();

    Finds(final Store s, Map<String, StubServer.Call> calls) {
        this.s = s;
        data = StubServer.data("finds.json", Data.class);
        calls.put("Find/index", p -> {
            String viewer = p.get("uid");
            List<Map<String, String>> hot = hotTags();
            List<Map<String, Object>> tagRows = new ArrayList<>();
            // the page shows hot tags three to a row
            for (Map<String, String> t : hot.subList(0, Math.min(9, hot.size() / 3 * 3))) tagRows.add(tag(t));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, String> c : data.cats) {
                List<Store.Post> posts = catPosts(c.get("catid"));
                if (posts.isEmpty()) continue;
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("title", c.get("name"));
                g.put("subtitle", c.get("en"));
                g.put("type", 1);
                g.put("catid", c.get("catid"));
                List<Map<String, Object>> feed = new ArrayList<>();
                for (Store.Post post : posts.subList(0, Math.min(PAGE, posts.size()))) feed.add(feedCard(post, viewer));
                g.put("feed", feed);
                groups.add(g);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("tag", tagRows);
            info.put("tag_total", String.valueOf(hot.size()));
            info.put("rec", data.banners);
            info.put("list", groups);
            List<Map<String, Object>> words = new ArrayList<>();
            for (Map<String, String> t : hot.subList(0, Math.min(PAGE, hot.size()))) {
                Map<String, Object> w = new LinkedHashMap<>(t);
                w.put("feed_num", String.valueOf(tagPosts(t).size()));
                words.add(w);
            }
            Map<String, Object> m = ok(info);
            m.put("tags", words);
            return m;
        });
        calls.put("Find/getListByCate", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Post post : page(catPosts(p.get("catid")), p, PAGE)) list.add(feedCard(post, p.get("uid")));
            return ok(list);
        });
        calls.put("Found/getSelectedList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Post post : page(catPosts(p.get("mid")), p, PAGE)) {
                Map<String, Object> m = s.person(s.users.get(post.uid), p.get("uid"));
                m.put("feed_id", post.id);
                m.put("attach", post.pics.isEmpty() ? "" : post.pics.get(0));
                m.put("digg_count", String.valueOf(post.diggs.size()));
                list.add(m);
            }
            return ok(list);
        });
        calls.put("Found/search", p -> {
            String word = p.get("keyword") == null ? "" : p.get("keyword").trim();
            if (word.isEmpty()) return fail("请输入搜索内容");
            List<Map<String, Object>> list = new ArrayList<>();
            if ("1".equals(p.get("type"))) {
                for (Store.User u : s.users.values()) if (u.uname.contains(word)) list.add(s.person(u, p.get("uid")));
            } else if ("2".equals(p.get("type"))) {
                for (Circles.Circle c : StubServer.circles.circles.values()) {
                    if (!c.cname.contains(word)) continue;
                    int topics = 0;
                    for (Circles.Topic t : StubServer.circles.topics.values()) if (t.cid.equals(c.cid)) topics++;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("aid", c.cid);
                    m.put("name", c.cname);
                    m.put("logo", Circles.url(c.logo));
                    m.put("follower", String.valueOf(c.members.size()));
                    m.put("topic", String.valueOf(topics));
                    m.put("intro", c.intro);
                    m.put("join", c.members.contains(p.get("uid")) ? 1 : 0);
                    list.add(m);
                }
            } else if ("3".equals(p.get("type"))) {
                for (Map<String, String> t : hotTags()) {
                    if (!t.get("name").contains(word)) continue;
                    Set<String> authors = new LinkedHashSet<>();
                    for (Store.Post post : tagPosts(t)) authors.add(post.uid);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("cid", t.get("id"));
                    m.put("name", t.get("name"));
                    m.put("logo", t.getOrDefault("thumb", ""));
                    m.put("follower", String.valueOf(authors.size()));
                    m.put("topic", String.valueOf(tagPosts(t).size()));
                    m.put("intro", "");
                    list.add(m);
                }
            } else {
                return fail("不支持的搜索类型");
            }
            return ok(page(list, p, PAGE));
        });
        calls.put("Find/rank", p -> {
            int days = "2".equals(p.get("type")) ? 30 : "1".equals(p.get("type")) ? 7 : 1;
            long since = Store.now() - days * 86400L;
            List<Map<String, Object>> info = new ArrayList<>();
            for (Map<String, String> c : data.cats) {
                List<Star> ranked = ranked(c.get("catid"), since);
                // the list shows five stars of each category before it is expanded
                if (ranked.size() < 5) continue;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Star star : ranked) {
                    Store.User u = s.users.get(star.uid);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("uid", u.uid);
                    m.put("uname", u.uname);
                    m.put("thumb", u.avatar);
                    m.put("desc", u.intro);
                    m.put("grade", String.valueOf(list.size() + 1));
                    m.put("digg_count", String.valueOf(hitCount(star.uid, null, since)));
                    m.put("is_follow", follow(p.get("uid"), u.uid));
                    list.add(m);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("cate", c.get("name"));
                r.put("list", list);
                info.add(r);
            }
            return ok(info);
        });
        calls.put("Public/starRank", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Star star : page(ranked(p.get("catid"), 0), p, PAGE)) {
                Store.User u = s.users.get(star.uid);
                Map<String, Object> m = s.person(u, p.get("uid"));
                m.put("desc", u.intro);
                m.put("fans", String.valueOf(s.followers(u.uid).size()));
                m.put("is_follow", follow(p.get("uid"), u.uid));
                list.add(m);
            }
            return ok(list);
        });
        calls.put("Find/getTagList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> t : page(hotTags(), p, PAGE)) list.add(tag(t));
            return ok(list);
        });
        calls.put("Found/getTagsFeedList", p -> {
            Map<String, String> t = null;
            for (Map<String, String> each : StubServer.publish.topics) if (each.get("name").equals(p.get("tags"))) t = each;
            List<Store.Post> posts = t == null ? new ArrayList<Store.Post>() : tagPosts(t);
            List<Store.Post> best = new ArrayList<>(posts);
            best.sort((a, b) -> b.diggs.size() - a.diggs.size());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("tag_id", t == null ? "" : t.get("id"));
            List<Map<String, Object>> rec = new ArrayList<>();
            for (Store.Post post : best.subList(0, Math.min(3, best.size()))) rec.add(s.feedItem(post, p.get("uid")));
            info.put("rec", rec);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Post post : page(posts, p, PAGE)) list.add(s.feedItem(post, p.get("uid")));
            info.put("list", list);
            return ok(info);
        });
        calls.put("Star/index", p -> {
            Star star = stars.get(p.get("star_id"));
            if (star == null) return fail("明星不存在");
            String viewer = p.get("uid");
            Store.User u = s.users.get(star.uid);
            Map<String, Object> info = new LinkedHashMap<>();
            Map<String, Object> st = new LinkedHashMap<>();
            st.put("uid", u.uid);
            st.put("uname", u.uname);
            st.put("banner", star.banner);
            st.put("group", catName(star.catid));
            st.put("digg_count", String.valueOf(hitCount(star.uid, null, 0)));
            st.put("is_digg", hitCount(star.uid, viewer, today()) > 0 ? 1 : 0);
            st.put("grade", String.valueOf(ranked(star.catid, 0).indexOf(star) + 1));
            info.put("star", st);
            List<String> fans = supporters(star.uid);
            List<Map<String, Object>> rank = new ArrayList<>();
            List<Map<String, Object>> friends = new ArrayList<>();
            for (String fan : fans) {
                Store.User f = s.users.get(fan);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uid", f.uid);
                m.put("grade", rank.size() + 1);
                m.put("uname", f.uname);
                m.put("avatar", f.avatar);
                m.put("friends", String.valueOf(hitCount(star.uid, fan, 0)));
                rank.add(m);
                if (s.follows(viewer, fan)) {
                    Map<String, Object> fr = new LinkedHashMap<>();
                    fr.put("uid", f.uid);
                    fr.put("uname", f.uname);
                    fr.put("avatar", f.avatar);
                    friends.add(fr);
                }
            }
            info.put("rank", rank);
            info.put("friends", friends);
            Map<String, Object> my = new LinkedHashMap<>();
            my.put("uname", s.users.containsKey(viewer) ? s.users.get(viewer).uname : "");
            my.put("grade", String.valueOf(fans.indexOf(viewer) + 1));
            my.put("friends", String.valueOf(friends.size()));
            info.put("my", my);
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("url", "http://api.videoapp.example/index.php?mod=Share&star_id=" + star.uid);
            share.put("thumb", star.banner);
            share.put("title", "帮" + u.uname + "打榜");
            share.put("desc", u.intro);
            info.put("share", share);
            return ok(info);
        });
        calls.put("Star/doDigg", p -> {
            Star star = stars.get(p.get("star_id"));
            if (star == null || !s.users.containsKey(p.get("uid"))) return fail("明星不存在");
            if (hitCount(star.uid, p.get("uid"), today()) > 0) return fail("今天已经为TA打过榜了");
            Hit h = new Hit();
            h.uid = p.get("uid");
            h.starId = star.uid;
            h.time = Store.now();
            hits.add(h);
            return ok(String.valueOf(hitCount(star.uid, null, 0)));
        });
        calls.put("Star/exchange", p -> {
            if (!stars.containsKey(p.get("star_id"))) return fail("明星不存在");
            int points = points(p.get("star_id"), p.get("uid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Prize prize : prizes.values()) {
                if (!prize.starId.equals(p.get("star_id"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pid", prize.pid);
                m.put("name", prize.name);
                m.put("desc", prize.desc);
                m.put("thumb", prize.thumb);
                m.put("score", String.valueOf(prize.score));
                m.put("is_ok", points >= prize.score ? "1" : "0");
                list.add(m);
            }
            return ok(list);
        });
        calls.put("Star/postOrder", p -> {
            Prize prize = prizes.get(p.get("pid"));
            if (prize == null || !prize.starId.equals(p.get("star_id"))) return fail("奖品不存在");
            for (String key : new String[]{"name", "telephone", "city", "address", "postcode"}) {
                if (p.get(key) == null || p.get(key).trim().isEmpty()) return fail("请填写完整信息");
            }
            if (points(prize.starId, p.get("uid")) < prize.score) return fail("打榜次数不足");
            Order o = new Order();
            o.id = s.newId();
            o.uid = p.get("uid");
            o.pid = prize.pid;
            o.name = p.get("name");
            o.telephone = p.get("telephone");
            o.city = p.get("city");
            o.address = p.get("address");
            o.postcode = p.get("postcode");
            o.time = Store.now();
            orders.put(o.id, o);
            return ok(o.id);
        });
        calls.put("Star/myOrder", p -> {
            List<Order> mine = new ArrayList<>();
            for (Order o : orders.values()) if (o.uid.equals(p.get("uid"))) mine.add(0, o);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : page(mine, p, PAGE)) {
                Prize prize = prizes.get(o.pid);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("order_id", o.id);
                m.put("orderID", o.id);
                m.put("name", prize.name);
                m.put("thumb", prize.thumb);
                m.put("ctime", String.valueOf(o.time));
                m.put("status", o.expressNo.isEmpty() ? 0 : 1);
                list.add(m);
            }
            return ok(list);
        });
        calls.put("Star/orderDetail", p -> {
            Order o = orders.get(p.get("order_id"));
            if (o == null || !o.uid.equals(p.get("uid"))) return fail("订单不存在");
            Prize prize = prizes.get(o.pid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderID", o.id);
            m.put("name", prize.name);
            m.put("thumb", prize.thumb);
            m.put("ctime", String.valueOf(o.time));
            m.put("status_msg", o.expressNo.isEmpty() ? "待发货" : "已发货");
            m.put("lx_name", o.name);
            m.put("telephone", o.telephone);
            m.put("city", o.city);
            m.put("address", o.address);
            m.put("postcode", o.postcode);
            m.put("express_company", o.expressCompany);
            m.put("express_no", o.expressNo);
            return ok(m);
        });
        calls.put("Activity/home", p -> {
            List<Event> all = new ArrayList<>(events.values());
            Collections.reverse(all);
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Event e : all.subList(0, Math.min(3, all.size()))) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("aid", e.aid);
                b.put("logo", e.logo);
                b.put("type", "0");
                b.put("title", e.title);
                b.put("share_title", e.title);
                b.put("share_desc", e.intro);
                b.put("share_pic", e.logo);
                b.put("share_url", shareUrl(e));
                b.put("category", new ArrayList<Object>());
                banners.add(b);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Event e : page(all, p, PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("aid", e.aid);
                m.put("title", e.title);
                m.put("logo", e.logo);
                m.put("intro", e.intro);
                m.put("follower", String.valueOf(entrants(e)));
                m.put("is_new", e.seen.contains(p.get("uid")) ? 0 : 1);
                list.add(m);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("activity", banners);
            info.put("list", list);
            return ok(info);
        });
        calls.put("Activity/detail", p -> {
            Event e = events.get(p.get("aid"));
            if (e == null) return fail("活动不存在");
            e.seen.add(p.get("uid"));
            List<Store.Post> posts = entries(e);
            Collections.reverse(posts);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Post post : page(posts, p, PAGE)) {
                Map<String, Object> m = s.person(s.users.get(post.uid), p.get("uid"));
                m.put("feed_id", post.id);
                m.put("content", post.content);
                m.put("digg_count", String.valueOf(post.diggs.size()));
                m.put("comment_count", String.valueOf(post.comments.size()));
                m.put("is_digg", post.diggs.contains(p.get("uid")) ? 1 : 0);
                m.put("attach", post.pics.isEmpty() ? "" : post.pics.get(0));
                list.add(m);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("activity", event(e));
            info.put("list", list);
            return ok(info);
        });
        calls.put("Activity/rank", p -> {
            Event e = events.get(p.get("aid"));
            if (e == null) return fail("活动不存在");
            List<Store.Post> posts = entries(e);
            posts.sort((a, b) -> b.diggs.size() - a.diggs.size());
            List<Map<String, Object>> list = new ArrayList<>();
            int place = (page(p) - 1) * PAGE;
            for (Store.Post post : page(posts, p, PAGE)) {
                Map<String, Object> m = s.person(s.users.get(post.uid), p.get("uid"));
                m.put("feed_id", post.id);
                m.put("rid", post.id);
                m.put("grade", String.valueOf(++place));
                m.put("digg_count", String.valueOf(post.diggs.size()));
                m.put("view", String.valueOf(post.comments.size())); // no views are counted: comments stand in // no views are counted: comments stand in
                list.add(m);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("activity", event(e));
            info.put("list", list);
            return ok(info);
        });
        calls.put("Message/focus", p -> {
            List<Headline> top = new ArrayList<>();
            for (Headline h : headlines.values()) if (h.parent.isEmpty()) top.add(0, h);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Headline h : page(top, p, PAGE)) {
                Map<String, Object> m = card(h);
                List<Map<String, Object>> more = new ArrayList<>();
                for (Headline child : headlines.values()) if (child.parent.equals(h.id)) more.add(card(child));
                m.put("more", more);
                list.add(m);
            }
            Map<String, Object> m = ok(list);
            m.put("dtime", top.isEmpty() ? 0 : top.get(0).time);
            return m;
        });
        calls.put("Message/focusDetail", p -> {
            Headline h = headlines.get(p.get("id"));
            if (h == null || h.type != 0) return fail("头条不存在");
            h.views++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", h.id);
            m.put("title", h.title);
            m.put("thumb", h.pic);
            m.put("digg_count", String.valueOf(h.diggs.size()));
            m.put("view", String.valueOf(h.views));
            m.put("create_at", date(h.time));
            m.put("is_digg", h.diggs.contains(p.get("uid")) ? 1 : 0);
            m.put("share_ur", "http://api.videoapp.example/index.php?mod=Share&focus_id=" + h.id);
            List<Map<String, Object>> content = new ArrayList<>();
            for (String para : h.content) {
                Map<String, Object> c = new LinkedHashMap<>();
                boolean pic = para.startsWith("http");
                c.put("mime", 0);
                c.put("tag", pic ? "IMG" : "P");
                c.put("value", para);
                c.put("width", pic ? "480" : "0");
                c.put("height", pic ? "320" : "0");
                content.add(c);
            }
            m.put("content", content);
            m.put("comments", new ArrayList<Object>());
            return ok(m);
        });
        calls.put("Message/focusCommentList", p -> {
            Headline h = headlines.get(p.get("id"));
            if (h == null) return fail("头条不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Comment c : page(h.comments, p, PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", c.content);
                m.put("pubdate", date(c.time));
                m.put("reply", "");
                m.put("user", s.person(s.users.get(c.uid), p.get("uid")));
                list.add(m);
            }
            return ok(list);
        });
        calls.put("Message/doFocusComment", p -> {
            Headline h = headlines.get(p.get("aid"));
            if (h == null || !s.users.containsKey(p.get("uid"))) return fail("头条不存在");
            if (p.get("content") == null || p.get("content").trim().isEmpty()) return fail("请输入评论内容");
            Store.Comment c = new Store.Comment();
            c.id = s.newId();
            c.postId = h.id;
            c.uid = p.get("uid");
            c.content = p.get("content").trim();
            c.time = Store.now();
            h.comments.add(0, c);
            return ok(c.id);
        });
        calls.put("Message/doFocusDigg", p -> {
            Headline h = headlines.get(p.get("aid"));
            if (h == null || !s.users.containsKey(p.get("uid"))) return fail("头条不存在");
            if (!h.diggs.add(p.get("uid"))) return fail("不可重复点赞");
            return ok(String.valueOf(h.diggs.size()));
        });
        calls.put("Live/TVDetail", p -> {
            Tv tv = tvs.get(p.get("tv_id"));
            if (tv == null) return fail("视频不存在");
            tv.plays++;
            Store.User u = s.users.get(tv.uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tv_id", tv.id);
            m.put("uid", u.uid);
            m.put("uname", u.uname);
            m.put("avatar", u.avatar);
            m.put("fans", String.valueOf(s.followers(u.uid).size()));
            m.put("video", tv.video);
            m.put("play_count", String.valueOf(tv.plays));
            m.put("digg_count", String.valueOf(tv.diggs.size()));
            m.put("is_follow", Integer.parseInt(follow(p.get("uid"), u.uid)));
            m.put("title", tv.title);
            m.put("desc", tv.desc);
            List<Map<String, Object>> relate = new ArrayList<>();
            for (Tv other : tvs.values()) {
                if (other == tv || !other.uid.equals(tv.uid)) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("tv_id", other.id);
                r.put("title", other.title);
                r.put("play_count", String.valueOf(other.plays));
                r.put("thumb", other.thumb);
                relate.add(r);
            }
            m.put("relate", relate);
            return ok(m);
        });
    }

    public Star addStar(Store.User u, String catid) {
        Star star = new Star();
        star.uid = u.uid;
        star.catid = catid;
        stars.put(u.uid, star);
        return star;
    }

    public Hit addHit(Store.User fan, Store.User star, long time) {
        Hit h = new Hit();
        h.uid = fan.uid;
        h.starId = star.uid;
        h.time = time;
        hits.add(h);
        return h;
    }

    public Prize addPrize(Store.User star, String name, int score) {
        Prize p = new Prize();
        p.pid = s.newId();
        p.starId = star.uid;
        p.name = name;
        p.score = score;
        prizes.put(p.pid, p);
        return p;
    }

    public Tv addTv(Store.User owner, String title) {
        Tv tv = new Tv();
        tv.id = s.newId();
        tv.uid = owner.uid;
        tv.title = title;
        tvs.put(tv.id, tv);
        return tv;
    }

    /** A new topic of the publish area. */
    public Map<String, String> addTag(String name) {
        Map<String, String> t = new LinkedHashMap<>();
        t.put("id", s.newId());
        t.put("name", name);
        StubServer.publish.topics.add(t);
        return t;
    }

    public Event addEvent(String title) {
        Event e = new Event();
        e.aid = s.newId();
        e.title = title;
        e.time = Store.now();
        events.put(e.aid, e);
        return e;
    }

    public Headline addHeadline(String title, String parent, String... content) {
        Headline h = new Headline();
        h.id = s.newId();
        h.title = title;
        h.parent = parent;
        h.time = Store.now();
        h.content.addAll(Arrays.asList(content));
        headlines.put(h.id, h);
        return h;
    }

    private String catName(String catid) {
        for (Map<String, String> c : data.cats) if (c.get("catid").equals(catid)) return c.get("name");
        return "";
    }

    /** Posts of the category's stars, newest first. */
    private List<Store.Post> catPosts(String catid) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : s.posts.values()) {
            Star star = stars.get(post.uid);
            if (star != null && star.catid.equals(catid)) out.add(0, post);
        }
        return out;
    }

    /** Posts that carry the tag by id or by name, newest first. */
    List<Store.Post> tagPosts(Map<String, String> t) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : s.posts.values()) {
            if (t.get("id").equals(post.tagId) || Arrays.asList(post.tags.split("[\\s#,]+")).contains(t.get("name"))) out.add(0, post);
        }
        return out;
    }

    private List<Map<String, String>> hotTags() {
        List<Map<String, String>> out = new ArrayList<>(StubServer.publish.topics);
        out.sort((a, b) -> tagPosts(b).size() - tagPosts(a).size());
        return out;
    }

    private Map<String, Object> tag(Map<String, String> t) {
        int likes = 0;
        for (Store.Post post : tagPosts(t)) likes += post.diggs.size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.get("id"));
        m.put("name", t.get("name"));
        m.put("thumb", t.getOrDefault("thumb", ""));
        m.put("view", String.valueOf(tagPosts(t).size()));
        m.put("digg_count", String.valueOf(likes));
        return m;
    }

    /** A star's post as the find page shows it. */
    private Map<String, Object> feedCard(Store.Post post, String viewer) {
        Store.User u = s.users.get(post.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feed_id", post.id);
        m.put("uid", u.uid);
        m.put("uname", u.uname);
        m.put("thumb", post.pics.isEmpty() ? "" : post.pics.get(0));
        m.put("desc", post.content);
        m.put("view", String.valueOf(post.comments.size())); // no views are counted: comments stand in
        m.put("digg_count", String.valueOf(post.diggs.size()));
        m.put("shareurl", "http://api.videoapp.example/index.php?mod=Share&feed_id=" + post.id);
        m.put("hit_url", "http://api.videoapp.example/index.php?mod=Star&act=hit&star_id=" + u.uid);
        m.put("is_hit", hitCount(u.uid, viewer, today()) > 0 ? 1 : 0);
        m.put("share_wx_title", u.uname);
        m.put("share_wx_desc", post.content);
        m.put("share_wx_pic", post.pics.isEmpty() ? "" : post.pics.get(0));
        m.put("share_wx_url", "http://api.videoapp.example/index.php?mod=Share&feed_id=" + post.id);
        return m;
    }

    /** The category's stars, most hits since the given time first. */
    private List<Star> ranked(String catid, long since) {
        List<Star> out = new ArrayList<>();
        for (Star star : stars.values()) if (star.catid.equals(catid)) out.add(star);
        out.sort((a, b) -> hitCount(b.uid, null, since) - hitCount(a.uid, null, since));
        return out;
    }

    /** Hits on a star since the given time, by one user or (null) by all. */
    private int hitCount(String starId, String uid, long since) {
        int n = 0;
        for (Hit h : hits) {
            if (h.starId.equals(starId) && h.time >= since && (uid == null || h.uid.equals(uid))) n++;
        }
        return n;
    }

    /** A star's supporters, most hits first. */
    private List<String> supporters(String starId) {
        List<String> out = new ArrayList<>();
        for (Hit h : hits) if (h.starId.equals(starId) && !out.contains(h.uid)) out.add(h.uid);
        out.sort((a, b) -> hitCount(starId, b, 0) - hitCount(starId, a, 0));
        return out;
    }

    /** A user's hits on a star, less what the prizes already redeemed cost. */
    private int points(String starId, String uid) {
        int points = hitCount(starId, uid, 0);
        for (Order o : orders.values()) {
            if (o.uid.equals(uid) && prizes.get(o.pid).starId.equals(starId)) points -= prizes.get(o.pid).score;
        }
        return points;
    }

    private static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** A time as the headline screens show it. */
    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** "0" not following, "1" following, "2" following each other. */
    private String follow(String viewer, String uid) {
        if (!s.follows(viewer, uid)) return "0";
        return s.follows(uid, viewer) ? "2" : "1";
    }

    private List<Store.Post> entries(Event e) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : s.posts.values()) if (e.aid.equals(StubServer.publish.postEvents.get(post.id))) out.add(post);
        return out;
    }

    private int entrants(Event e) {
        Set<String> uids = new LinkedHashSet<>();
        for (Store.Post post : entries(e)) uids.add(post.uid);
        return uids.size();
    }

    private static String shareUrl(Event e) {
        return "http://api.videoapp.example/index.php?mod=Share&aid=" + e.aid;
    }

    private Map<String, Object> event(Event e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("aid", e.aid);
        m.put("title", e.title);
        m.put("thumb_url", e.logo);
        m.put("share_url", shareUrl(e));
        m.put("rule", e.rule);
        m.put("intro", e.intro);
        m.put("follower", String.valueOf(entrants(e)));
        m.put("topic", String.valueOf(entries(e).size()));
        return m;
    }

    private static Map<String, Object> card(Headline h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        m.put("title", h.title);
        m.put("create_at", String.valueOf(h.time));
        m.put("pic_url", h.pic);
        m.put("link", h.link);
        m.put("type", h.type);
        return m;
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p, int size) {
        int from = (page(p) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }
}
