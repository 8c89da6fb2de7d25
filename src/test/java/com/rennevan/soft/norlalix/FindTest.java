/*
 * Robolectric tests of the find area, star rankings, tags, prizes, events and headlines, run
 * against the stub server. Each test seeds StubServer's store, finds, circles and publish data. It
 * then reaches screens through findTab, which builds the main tabs and picks the find tab, or
 * through open, which starts a screen straight from an intent. The private helpers read list rows
 * from the adapter behind any header wrapper, gather fragments from nested managers and pick items
 * in list dialogs. findTab also stores the tabs in a field that later steps use to switch tabs.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlalix.app.activity.CircleAddActivity;
import com.norlalix.app.activity.ExchangeGiftsActivity;
import com.norlalix.app.activity.FillintheinformationActivity;
import com.norlalix.app.activity.FindListByCateActivity;
import com.norlalix.app.activity.FindStartModelActivity;
import com.norlalix.app.activity.FindmActivityDetailActivity;
import com.norlalix.app.activity.FindTagsFeedListActivity;
import com.norlalix.app.activity.FindTvDetail;
import com.norlalix.app.activity.GiftDetailActivity;
import com.norlalix.app.activity.GiftListActivity;
import com.norlalix.app.activity.HitListActivity;
import com.norlalix.app.activity.HomeFindActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.NorlaLixHeadLinesActivity;
import com.norlalix.app.activity.RedsTopActivity;
import com.norlalix.app.activity.SelectCheckMoreListActivity;
import com.norlalix.app.activity.StartshowActivity;
import com.norlalix.app.activity.TagListActivity;
import com.norlalix.app.activity.TagsActivity;
import com.norlalix.app.activityfragement.FindActivityFragement;
import com.norlalix.app.activityfragement.FirstPageListFragment;
import com.norlalix.app.activityfragement.RankFragment;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.activityfragement.RedsTop_StartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Circles;
import host.Finds;
import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The find area's jobs (E1 to E10) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    private Store.User me;
    /**
     * Set only by findTab, so a test that switches tabs through this field must call findTab
     * first, or the field is still null.
     */
    private MainTabActivity tabs;

    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
    }

    /** The main tabs with the find tab chosen. */
    private HomeFindActivity findTab() {
        // The tabs are built directly, without the launch screen, and are settled before the find
        // tab is clicked.
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppDriver.settle();
        tabs.findViewById(R.id.rb_find).performClick();
        AppDriver.settle();
        return (HomeFindActivity) tabs.getCurrentActivity();
    }

    /** A star of the category with the given number of picture posts. */
    private static Store.User star(String phone, String catid, int posts) {
        Store.User u = StubServer.store.addUser(phone, "secret1");
        StubServer.finds.addStar(u, catid);
        for (int i = 0; i < posts; i++) {
            // Each post gets one picture URL made from the uid and the index. The texts run from
            // "look 0" to "look n-1", and the last of these is expected to show as the category's
            // newest.
            StubServer.store.addPost(u.uid, "look " + i).pics.add("http://images.example/" + u.uid + "_" + i + ".jpg");
        }
        return u;
    }

    /** The row the list's adapter makes for the item, as the list would show it. */
    private static View row(ListView list, int position) {
        // Passing null as the convert view makes a fresh row each time. Because the adapter is the
        // unwrapped one, positions skip the header rows.
        return items(list).getView(position, null, list);
    }

    /** A user supported the star the given number of days ago. */
    private static void hit(Store.User fan, Store.User star, int daysAgo) {
        // The hit time is now minus daysAgo times 86400, computed as a long. For example, 10 days
        // puts it 864000 earlier.
        StubServer.finds.addHit(fan, star, Store.now() - daysAgo * 86400L);
    }

    /** Picks the item of the list dialog on screen. */
    private static void choose(int item) {
        // Takes the latest dialog shown anywhere, which must be an AlertDialog with a list, or the
        // cast fails.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /** The screen's live fragments of the type, nested ones included, oldest first. */
    private static <T> List<T> fragments(FragmentActivity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(a.getSupportFragmentManager(), type, out);
        return out;
    }

    private static <T> void collect(FragmentManager fm, Class<T> type, List<T> out) {
        // Depth first: each fragment is added before its children, so nested fragments come
        // straight after their parent and before the parent's next sibling.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) out.add(type.cast(f));
            collect(f.getChildFragmentManager(), type, out);
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass points the passed intent at the screen. setup() takes the screen to resumed,
        // and settle lets its first loads finish.
        T a = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppDriver.settle();
        return a;
    }

    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with headers or footers wraps its adapter in a HeaderViewListAdapter. Unwrapping
        // it gives positions counted from the first data item.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void findPageShowsBannersAndStarsByCategory() {
        // One category "1" star with 10 picture posts. The tenth post, "look 9", is the one
        // expected in the collapsed row.
        Store.User star = star("13800000002", "1", 10);
        HomeFindActivity find = findTab();
        // the server's one banner, with a copy at each end for the carousel
        ViewGroup banners = (ViewGroup) ((ViewGroup) find.findViewById(R.id.ban_layout)).getChildAt(0);
        assertEquals(3, ((ViewPager) banners.getChildAt(0)).getAdapter().getCount());
        ListView list = (ListView) find.findViewById(R.id.listview_normal);
        // the category's newest post, then a row of the server's three topics
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("明星", text(first, R.id.recommend_title));
        assertEquals(star.uname, text(first, R.id.uname));
        assertEquals("look 9", text(first, R.id.tv_inro));
        // The arrow expands the star group: its 10 post rows plus the topics row give 11.
        first.findViewById(R.id.arrow_iv).performClick();
        assertEquals(11, list.getAdapter().getCount());
        // only a group's last row offers to show all, also when its view comes back for a middle row
        View last = row(list, 9);
        assertFalse(AppDriver.shows(items(list).getView(1, last, list).findViewById(R.id.check_all_btn)));
        // Row 9 is the last row of the expanded group, and its button opens the category's full
        // list. That list shows all 10 posts, and none of its rows has a show-all button.
        row(list, 9).findViewById(R.id.check_all_btn).performClick();
        FindListByCateActivity cate = AppDriver.next(find, FindListByCateActivity.class);
        assertEquals("明星STAR", text(cate.getWindow().getDecorView(), R.id.include_mid_tv));
        assertEquals(10, items((ListView) cate.findViewById(com.bazzarstar.apps.R.id.listview)).getCount());
        assertEquals(View.GONE, row((ListView) cate.findViewById(com.bazzarstar.apps.R.id.listview), 0)
                .findViewById(R.id.check_all_btn).getVisibility());

        // nothing opens the selected list: it starts as its launch() starts it
        SelectCheckMoreListActivity selected = open(SelectCheckMoreListActivity.class, new Intent().putExtra("mid", "1").putExtra("tittle", "明星"));
        // two posts to a row
        assertEquals(5, items((ListView) selected.findViewById(com.bazzarstar.apps.R.id.listview)).getCount());
    }

    @Test
    public void searchFindsUsersCirclesAndTopics() {
        // A star with no posts, renamed so that "Li" matches her name, the circle's name and the
        // topic's name.
        Store.User lily = star("13800000002", "1", 0);
        lily.uname = "Lily";
        StubServer.finds.addTag("Lily的穿搭");
        Circles.Circle club = StubServer.circles.create(lily.uid, "Lily的圈子", "1", "", "穿搭交流");
        HomeFindActivity find = findTab();
        EditText box = (EditText) find.findViewById(R.id.search);
        // Focusing the search box makes the search layout visible.
        box.requestFocus();
        assertEquals(View.VISIBLE, find.findViewById(R.id.layout_search).getVisibility());
        box.setText("Li");
        // Enter submits the query, and user results are shown first.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.settle();
        ListView users = (ListView) find.findViewById(R.id.search_user_listview);
        assertEquals(1, items(users).getCount());
        assertEquals("Lily", text(row(users, 0), R.id.find_search_user_name));
        // List position 1 opens the single user result, whose uid goes into the started intent.
        users.performItemClick(null, 1, 0);
        assertEquals(lily.uid, Shadows.shadowOf(find).getNextStartedActivity().getStringExtra("uid"));

        // Switching to circle results lists the one circle, and opening it starts
        // CircleAddActivity with its cid.
        find.findViewById(R.id.search_circle_layout).performClick();
        AppDriver.settle();
        ListView circles = (ListView) find.findViewById(R.id.search_circle_listview);
        assertEquals(1, items(circles).getCount());
        circles.performItemClick(null, 1, 0);
        assertEquals(club.cid, AppDriver.next(find, CircleAddActivity.class).getIntent().getStringExtra("cid"));

        find.findViewById(R.id.search_topic_layout).performClick();
        AppDriver.settle();
        ListView topics = (ListView) find.findViewById(R.id.search_topic_listview);
        assertEquals(1, items(topics).getCount());
        topics.performItemClick(null, 1, 0);
        TagsActivity tag = AppDriver.next(find, TagsActivity.class);
        // The topic page shows the tag's name with a '#' in front.
        assertEquals("#Lily的穿搭", text(tag.getWindow().getDecorView(), R.id.include_mid_tv));
    }

    @Test
    public void rankingsOrderStarsByTheHitsOfThePeriod() {
        List<Store.User> stars = new ArrayList<>();
        // Five distinct users with phones ending 20 to 24, all stars of category "1" with no
        // posts.
        for (int i = 0; i < 5; i++) stars.add(star("1380000002" + i, "1", 0));
        // stars[2] gets 2 hits today and stars[4] gets 3 hits from 10 days ago. So the day list
        // has stars[2] first with "2", the month list has stars[4] first, and the full list has
        // all 5 with stars[4] first.
        hit(stars.get(0), stars.get(2), 0);
        hit(stars.get(1), stars.get(2), 0);
        for (int i = 0; i < 3; i++) hit(stars.get(i), stars.get(4), 10);
        HomeFindActivity find = findTab();
        find.findViewById(R.id.topstar_layout).performClick();
        AppDriver.settle();
        // The first RankFragment collected is the day page.
        ListView day = fragments(find, RankFragment.class).get(0).getListView();
        View top = row(day, 0);
        assertEquals(stars.get(2).uname, text(top, R.id.name));
        assertEquals("2", text(top, R.id.digg_count));
        top.findViewById(R.id.add).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(me.uid, stars.get(2).uid));
        find.findViewById(R.id.rank_month_container).performClick();
        AppDriver.settle();
        // the pager keeps the month page and the one beside it
        ListView month = fragments(find, RankFragment.class).get(1).getListView();
        assertEquals(stars.get(4).uname, text(row(month, 0), R.id.name));

        // cancle_btn opens RedsTopActivity, whose RedsTop_StartFragment lists every star.
        find.findViewById(R.id.cancle_btn).performClick();
        RedsTopActivity reds = AppDriver.next(find, RedsTopActivity.class);
        ListView all = (ListView) fragments(reds, RedsTop_StartFragment.class).get(0).getView()
                .findViewById(com.bazzarstar.apps.R.id.listview);
        assertEquals(5, items(all).getCount());
        assertEquals(stars.get(4).uname, text(row(all, 0), R.id.name));
        // the pages that Android rebuilds with the screen keep their kind
        RedsTopActivity rebuilt = Robolectric.buildActivity(RedsTopActivity.class, reds.getIntent()).setup().recreate().get();
        AppDriver.settle();
        all = (ListView) fragments(rebuilt, RedsTop_StartFragment.class).get(0).getView()
                .findViewById(com.bazzarstar.apps.R.id.listview);
        assertEquals(5, items(all).getCount());
    }

    @Test
    public void tagsListTheirPostsAndTakeNewOnes() {
        // with the server's three topics
        Map<String, String> outfit = StubServer.finds.addTag("穿搭");
        Store.Post post = StubServer.store.addPost(me.uid, "今天的穿搭");
        post.tagId = outfit.get("id");
        post.pics.add("http://images.example/outfit.jpg");
        // a post that names the tag counts as one of its posts too
        Store.Post named = StubServer.store.addPost(me.uid, "也是穿搭");
        // This post has no tagId and only names the tag in its tags text. It is still expected
        // among the tag's posts, which makes 2.
        named.tags = "#穿搭";
        named.pics.add("http://images.example/outfit2.jpg");
        HomeFindActivity find = findTab();
        View tags = row((ListView) find.findViewById(R.id.listview_normal), 0);
        // The added tag is shown in the first cell of the find page's tag row.
        assertEquals("#穿搭", text(tags, R.id.tag_tv1));
        // the find page shows whole rows of three
        assertEquals(1, items((ListView) find.findViewById(R.id.listview_normal)).getCount());
        // The server's three topics plus the added one make 4 tags. One full row of three is
        // shown, and the count of 4 appears on the show-all text.
        assertEquals("显示全部4个#", text(tags, R.id.more_tv));
        tags.findViewById(R.id.more_tv).performClick();
        TagListActivity all = AppDriver.next(find, TagListActivity.class);
        ListView list = (ListView) all.findViewById(R.id.singpull_listview);
        // In rows of three, 4 tags make 2 rows. The second row holds one tag, so its second cell
        // is INVISIBLE.
        assertEquals(2, items(list).getCount());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tag2_re).getVisibility());
        row(list, 0).findViewById(R.id.tag1_re).performClick();
        FindTagsFeedListActivity feed = AppDriver.next(all, FindTagsFeedListActivity.class);
        // The tag's feed lists both posts, the one with the tagId and the one that only names the
        // tag.
        assertEquals(2, items(fragments(feed, FirstPageListFragment.class).get(0).mListView).getCount());

        EditText box = (EditText) all.findViewById(R.id.search);
        // Searching in the tag list screen and then picking topic results opens the tag page of
        // the one match.
        box.setText("穿");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        all.findViewById(R.id.search_topic_layout).performClick();
        AppDriver.settle();
        ((ListView) all.findViewById(R.id.search_topic_listview)).performItemClick(null, 1, 0);
        // The tag page is expected to hold 2 rows: a row of the best liked, then both posts in one
        // row of three.
        TagsActivity tag = AppDriver.next(all, TagsActivity.class);
        // the newest posts, three to a row, after the row of the best liked
        assertEquals(2, items((ListView) tag.findViewById(com.bazzarstar.apps.R.id.listview)).getCount());
        tag.findViewById(R.id.find_act_camer).performClick();
        Intent publish = Shadows.shadowOf(tag).getNextStartedActivity();
        assertEquals(PublishDetailsActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen gets the tag name followed by a space, and the tag's id as
        // ACTIVITY_ID.
        assertEquals("穿搭 ", publish.getStringExtra(PublishDetailsActivity.TAG));
        assertEquals(outfit.get("id"), publish.getStringExtra(PublishDetailsActivity.ACTIVITY_ID));
    }

    @Test
    public void supportingAStarCountsOnItsChart() {
        Store.User star = star("13800000002", "1", 1);
        HomeFindActivity find = findTab();
        // The hit button on the find page's first row opens that star's chart.
        row((ListView) find.findViewById(R.id.listview_normal), 0).findViewById(R.id.hit_iv).performClick();
        HitListActivity hit = AppDriver.next(find, HitListActivity.class);
        View page = hit.getWindow().getDecorView();
        assertEquals("帮" + star.uname + "打榜", text(page, R.id.include_mid_tv));
        assertEquals("当前排名 第 1 名", text(page, R.id.gradetv));
        Button button = (Button) ((ListView) hit.findViewById(R.id.singpull_listview)).findViewById(R.id.hit_btn);
        assertEquals("帮TA打榜", button.getText().toString());
        // One hit sets the count and my rank to 1 and changes the button's text. The server
        // records exactly one hit, from me.
        button.performClick();
        AppDriver.settle();
        assertEquals("1", text(page, R.id.digcount_tv));
        assertEquals("我的当前排名：1", text(page, R.id.mygradetv));
        assertEquals("邀请好友帮他打榜", button.getText().toString());
        assertEquals(1, StubServer.finds.hits.size());
        assertEquals(me.uid, StubServer.finds.hits.get(0).uid);
    }

    @Test
    public void hitsRedeemAPrizeThatIsShippedToTheGivenAddress() {
        Store.User star = star("13800000002", "1", 1);
        // Me has 2 hits on the star. The cap costs 2 and the photo costs 5, so only the photo's
        // cell, at position 1, shows no_rl.
        hit(me, star, 1);
        hit(me, star, 2);
        Finds.Prize cap = StubServer.finds.addPrize(star, "签名帽", 2);
        StubServer.finds.addPrize(star, "签名照", 5);
        HomeFindActivity find = findTab();
        row((ListView) find.findViewById(R.id.listview_normal), 0).findViewById(R.id.hit_iv).performClick();
        HitListActivity hit = AppDriver.next(find, HitListActivity.class);
        hit.findViewById(R.id.exchange_gift_tv).performClick();
        ExchangeGiftsActivity gifts = AppDriver.next(hit, ExchangeGiftsActivity.class);
        ListAdapter grid = ((GridView) gifts.findViewById(R.id.gifts)).getAdapter();
        assertEquals(View.VISIBLE, grid.getView(1, null, null).findViewById(R.id.no_rl).getVisibility());
        // Selecting cell 0, the cap, and pressing ok opens the address form for it.
        grid.getView(0, null, null).performClick();
        gifts.findViewById(R.id.ok).performClick();
        FillintheinformationActivity form = AppDriver.next(gifts, FillintheinformationActivity.class);
        ((EditText) form.findViewById(R.id.contact_people_et)).setText("王小明");
        ((EditText) form.findViewById(R.id.tel_et)).setText("13800000001");
        ((EditText) form.findViewById(R.id.street_adress)).setText("科技园1号");
        ((EditText) form.findViewById(R.id.zip_code)).setText("518000");
        form.findViewById(R.id.arrow_iv).performClick();
        // Three list dialogs, one after another, pick the parts of the address. Their picks are
        // joined into the contact_adress text checked below.
        choose(2);
        choose(1);
        choose(1);
        assertEquals("广东省深圳市南山区", text(form.getWindow().getDecorView(), R.id.contact_adress));
        form.findViewById(R.id.commit_btn).performClick();
        AppDriver.settle();
        assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The single stored order carries the cap's pid, and the chosen address text in its city
        // field.
        Finds.Order order = StubServer.finds.orders.values().iterator().next();
        assertEquals(cap.pid, order.pid);
        assertEquals("广东省深圳市南山区", order.city);

        // Uses the tabs kept by findTab to move to the mine tab. Its gift list shows this order,
        // and the order's detail shows the prize name and street.
        tabs.findViewById(R.id.rb_mine).performClick();
        AppDriver.settle();
        Activity mine = tabs.getCurrentActivity();
        mine.findViewById(R.id.person_gift_ibtn).performClick();
        GiftListActivity list = AppDriver.next(mine, GiftListActivity.class);
        ListView orders = (ListView) list.findViewById(com.bazzarstar.apps.R.id.listview);
        assertEquals(1, items(orders).getCount());
        orders.performItemClick(null, 1, 0);
        GiftDetailActivity detail = AppDriver.next(list, GiftDetailActivity.class);
        assertEquals("签名帽", text(detail.getWindow().getDecorView(), R.id.gift_name));
        assertEquals("科技园1号", text(detail.getWindow().getDecorView(), R.id.street_adress_tv));
    }

    @Test
    public void eventsListTheirEntriesRankThemAndTakeNewOnes() {
        Finds.Event cup = StubServer.finds.addEvent("街拍大赛");
        cup.rule = "http://promo.example/rule";
        Store.User a = StubServer.store.addUser("13800000002", "secret1");
        Store.Post liked = StubServer.store.addPost(a.uid, "我的作品");
        // Two posts are entered in the event, and one of them is liked once by me. A second event
        // is added after it.
        liked.diggs.add(me.uid);
        Store.Post other = StubServer.store.addPost(me.uid, "我也参加");
        StubServer.publish.postEvents.put(liked.id, cup.aid);
        StubServer.publish.postEvents.put(other.id, cup.aid);
        StubServer.finds.addEvent("春季新品");
        findTab();
        tabs.findViewById(R.id.rb_msg).performClick();
        AppDriver.settle();
        Activity msg = tabs.getCurrentActivity();
        msg.findViewById(R.id.tab_acivity_layout).performClick();
        AppDriver.settle();
        ListView list = fragments((FragmentActivity) msg, FindActivityFragement.class).get(0).getView()
                .findViewById(com.bazzarstar.apps.R.id.listview);
        View cupRow = row(list, 1);
        assertEquals("街拍大赛", text(cupRow, R.id.activity_title));
        // Two entered posts make two participants.
        assertEquals("2 人参加", text(cupRow, R.id.tv_joinedperson));
        assertEquals(View.VISIBLE, cupRow.findViewById(R.id.is_newactivity).getVisibility());
        // the pull header and the banner come first
        list.performItemClick(null, 3, 0);
        // With those two headers, list position 3 is item 1, the event's row. Opening it marks the
        // event seen for me, so its new badge goes GONE.
        FindmActivityDetailActivity detail = AppDriver.next(msg, FindmActivityDetailActivity.class);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.is_newactivity).getVisibility());
        assertTrue(cup.seen.contains(me.uid));
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_follow_talk));
        detail.findViewById(R.id.dynamic_list).performClick();
        AppDriver.settle();
        ListView rank = (ListView) detail.findViewById(R.id.listView01);
        // Position 2 of the rank adapter is expected to hold the most liked entry, a's post with 1
        // digg.
        View first = rank.getAdapter().getView(2, null, rank);
        assertEquals(a.uname, text(first, R.id.activitydetailtop_username));
        assertEquals("1", text(first, R.id.activitydetailtop_diggcount));
        detail.findViewById(R.id.ibtn_check_detail).performClick();
        assertEquals(cup.rule, Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
        detail.findViewById(R.id.find_act_camer).performClick();
        Intent publish = Shadows.shadowOf(detail).getNextStartedActivity();
        // Publishing from an event passes type 3 and the event's aid.
        assertEquals(3, publish.getIntExtra(PublishDetailsActivity.TYPE, 0));
        assertEquals(cup.aid, publish.getStringExtra(PublishDetailsActivity.ACTIVITY_ID));
    }

    @Test
    public void headlinesAreReadLikedOnceAndCommented() {
        Finds.Headline top = StubServer.finds.addHeadline("春季秀场", "", "第一段", "http://images.example/show.jpg");
        // A top headline with a child headline under its id. The show screen lists the child's
        // title beneath the top one.
        StubServer.finds.addHeadline("后台花絮", top.id, "花絮");
        findTab();
        tabs.findViewById(R.id.rb_msg).performClick();
        AppDriver.settle();
        Activity msg = tabs.getCurrentActivity();
        msg.findViewById(R.id.notice_start_show_layout).performClick();
        StartshowActivity show = AppDriver.next(msg, StartshowActivity.class);
        View issue = row((ListView) show.findViewById(com.bazzarstar.apps.R.id.listview), 0);
        assertEquals("春季秀场", text(issue, R.id.big_head_tv));
        assertEquals("后台花絮", text(issue, R.id.small_content1));
        issue.findViewById(R.id.big_head_layout).performClick();
        NorlaLixHeadLinesActivity read = AppDriver.next(show, NorlaLixHeadLinesActivity.class);
        View page = read.getWindow().getDecorView();
        ListView body = (ListView) read.findViewById(R.id.headline_listview);
        assertEquals("第一段", text(row(body, 0), R.id.head_content_tv));
        // Matches a timestamp of four-digit year, month, day, hours and minutes. It is used for
        // both the publish time and the comment time.
        String date = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d";
        // The last header view of the body list holds the publish time.
        View head = body.getAdapter().getView(body.getHeaderViewsCount() - 1, null, body);
        assertTrue(text(head, R.id.headline_publishtime).matches(date));
        read.findViewById(R.id.headline_like_iv2).performClick();
        AppDriver.settle();
        assertEquals("1", text(page, R.id.headline_like_tv2));
        // A second like only shows a toast, and the server still holds one digg.
        read.findViewById(R.id.headline_like_iv2).performClick();
        assertEquals("不可重复点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(1, top.diggs.size());
        ((EditText) read.findViewById(R.id.et_comment)).setText("好看");
        read.findViewById(R.id.send_comment).performClick();
        AppDriver.settle();
        assertEquals("好看", top.comments.get(0).content);
        // After the comment is sent, the body holds 3 items, and the one at position 2 shows the
        // comment's time in the same format.
        assertEquals(3, items(body).getCount());
        assertTrue(text(row(body, 2), R.id.headline_time).matches(date));
    }

    @Test
    public void starModelFeedAndTvDetail() {
        Store.User star = star("13800000002", "3", 2);
        // Every post in the store, including the star's two, is put in category "3", so the model
        // feed lists 2.
        for (Store.Post post : StubServer.store.posts.values()) StubServer.feeds.categories.put(post.id, "3");
        // nothing opens these screens: they start as their launch() starts them
        FindStartModelActivity models = open(FindStartModelActivity.class,
                new Intent().putExtra("cateId", "3").putExtra("feedid", "").putExtra("type", "3"));
        // The fragment's mListView field is read directly.
        ListView feed = fragments(models, FirstPageListFragment.class).get(0).mListView;
        assertEquals(2, items(feed).getCount());

        Finds.Tv tv = StubServer.finds.addTv(star, "后台直击");
        StubServer.finds.addTv(star, "彩排");
        FindTvDetail detail = open(FindTvDetail.class, new Intent().putExtra(FindTvDetail.LIVE_ID, tv.id));
        View page = detail.getWindow().getDecorView();
        assertEquals("后台直击", text(page, R.id.title_tv));
        // Opening the detail adds one play on the server, and the viewer count shows it.
        assertEquals("1  人在看", text(page, R.id.paly_count_tv));
        assertEquals(1, tv.plays);
        // the owner's other videos
        assertEquals(1, items((ListView) detail.findViewById(com.bazzarstar.apps.R.id.listview)).getCount());
    }


    @Test
    public void emptyInputIsRefusedWithItsMessage() {
        HomeFindActivity find = findTab();
        // With the box focused and empty, choosing user search only shows a toast.
        find.findViewById(R.id.search).requestFocus();
        find.findViewById(R.id.search_user_layout).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        Finds.Headline news = StubServer.finds.addHeadline("春季秀场", "", "第一段");
        NorlaLixHeadLinesActivity read = open(NorlaLixHeadLinesActivity.class, new Intent().putExtra(NorlaLixHeadLinesActivity.ID, news.id));
        ((EditText) read.findViewById(R.id.et_comment)).setText("  ");
        // Text of spaces alone counts as empty, so nothing is sent and no comment is stored.
        read.findViewById(R.id.send_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(news.comments.isEmpty());

        Store.User star = star("13800000002", "1", 0);
        hit(me, star, 1);
        Finds.Prize cap = StubServer.finds.addPrize(star, "签名帽", 1);
        FillintheinformationActivity form = open(FillintheinformationActivity.class,
                new Intent().putExtra(FillintheinformationActivity.STARID, star.uid).putExtra(FillintheinformationActivity.PID, cap.pid));
        ((EditText) form.findViewById(R.id.contact_people_et)).setText("王小明");
        // Only the contact name is filled, so the form refuses before sending anything and no
        // order is stored.
        form.findViewById(R.id.commit_btn).performClick();
        AppDriver.settle();
        assertEquals("请填写完整信息后再提交", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.finds.orders.isEmpty());
    }

    @Test
    public void aPrizeNeedsEnoughHits() {
        Store.User star = star("13800000002", "1", 0);
        // One hit against a price of 2 keeps the prize locked. Clicking its cell selects nothing,
        // so ok shows a toast and starts no screen.
        hit(me, star, 1);
        Finds.Prize photo = StubServer.finds.addPrize(star, "签名照", 2);
        ExchangeGiftsActivity gifts = open(ExchangeGiftsActivity.class, new Intent().putExtra(ExchangeGiftsActivity.P_STAR_ID, star.uid));
        View cell = ((GridView) gifts.findViewById(R.id.gifts)).getAdapter().getView(0, null, null);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.no_rl).getVisibility());
        cell.performClick();
        gifts.findViewById(R.id.ok).performClick();
        assertEquals("请选择兑换礼物", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(gifts).getNextStartedActivity());

        // the server refuses the order too
        FillintheinformationActivity form = open(FillintheinformationActivity.class,
                new Intent().putExtra(FillintheinformationActivity.STARID, star.uid).putExtra(FillintheinformationActivity.PID, photo.pid));
        ((EditText) form.findViewById(R.id.contact_people_et)).setText("王小明");
        ((EditText) form.findViewById(R.id.tel_et)).setText("13800000001");
        ((TextView) form.findViewById(R.id.contact_adress)).setText("北京市北京市东城区");
        ((EditText) form.findViewById(R.id.street_adress)).setText("东四1号");
        ((EditText) form.findViewById(R.id.zip_code)).setText("100010");
        // Every field is filled here, so the refusal comes from the server, which finds too few
        // hits. The form stays open and no order exists.
        form.findViewById(R.id.commit_btn).performClick();
        AppDriver.settle();
        assertEquals("提交订单失败", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.finds.orders.isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void noRedeemedGiftsLeadToTheRankings() {
        findTab();
        tabs.findViewById(R.id.rb_mine).performClick();
        AppDriver.settle();
        Activity mine = tabs.getCurrentActivity();
        // With no orders, the gift list shows its rankings link, which finishes the list and
        // returns the tabs to the find tab.
        mine.findViewById(R.id.person_gift_ibtn).performClick();
        GiftListActivity list = AppDriver.next(mine, GiftListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.gotorank_layout).getVisibility());
        list.findViewById(R.id.gotorank_btn).performClick();
        AppDriver.settle();
        assertTrue(list.isFinishing());
        assertTrue(tabs.getCurrentActivity() instanceof HomeFindActivity);
    }
}
