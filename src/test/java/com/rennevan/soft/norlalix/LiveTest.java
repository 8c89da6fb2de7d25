/*
 * Robolectric tests of the live-streaming screens, run against StubServer's in-memory stores. Each
 * test seeds users, lives, gift records or held rewards, drives the screens by clicks and text
 * entry, then checks both the views and the stored state. The setup method signs in one viewer,
 * me, and adds a second user, star, who owns most lives. The helpers tabs, channel and room each
 * build on the previous one to walk from the main tabs through the home preview into a room. The
 * helpers replay, clip and give write finished replays, TV clips and gift records straight into
 * the stores, bypassing the app.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bazzarstar.apps.ui.photo.CropImageActivity;
import com.norlalix.app.activity.CoinsRankActivity;
import com.norlalix.app.activity.LiveActivity;
import com.norlalix.app.activity.LiveLivingOrHistoryListActivity;
import com.norlalix.app.activity.LivePlayBackListActivity;
import com.norlalix.app.activity.LiveThreeDetailsActivity;
import com.norlalix.app.activity.LiveTvAllActivity;
import com.norlalix.app.activity.LiveTwoListActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.PlayBackDetailActivity;
import com.norlalix.app.activity.Profit_Exchange_Activity;
import com.norlalix.app.activity.PublishLiveActivity;
import com.norlalix.app.activity.PublishLivingActivity;
import com.norlalix.app.activity.PubllishLivingEndActivity;
import com.norlalix.app.activity.VideoViewActivity;
import com.norlalix.app.activityfragement.LiveTvActivity;
import com.norlalix.app.biz.main.view.HorizontalListView;
import com.norlalix.app.multialbum.PhotoAlbumActivity;
import com.norlalix.app.zegolive.ZegoMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import host.Lives;
import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live area's jobs (G1-G8). */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * me is the signed-in viewer whose diamonds, follows and reports are checked; star is a second
     * stored user who owns most lives and receives coins. Both are set again before every test.
     */
    private Store.User me, star;

    /**
     * Runs before each test. It starts the server, signs in me, and adds star under a different
     * phone number, so every test begins with exactly these two users.
     */
    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
        star = StubServer.store.addUser("13800000002", "secret2");
    }

    /** The main tabs, as the app opens on a signed-in start. */
    private static MainTabActivity tabs() {
        // The launcher is built first. The clock is advanced 2000 ms before asking for the
        // MainTabActivity it started, then another 1000 ms so the tabs finish loading. Looking up
        // the tabs before the first advance would find nothing started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        MainTabActivity tabs = AppDriver.next(main, MainTabActivity.class);
        AppDriver.advance(1000);
        return tabs;
    }

    /** The channel that the home page's live preview opens. */
    private LiveTwoListActivity channel(Lives.Live featured) {
        // Pointing homeLive at the featured id makes the home page's video_bg click open that
        // live's channel.
        StubServer.lives.homeLive = featured.id;
        // the home page shows its preview over a feed with rows: the viewer's own post
        StubServer.store.addPost(me.uid, "hello");
        // getCurrentActivity gives the activity shown in the selected tab, here the home page that
        // holds video_bg.
        Activity home = tabs().getCurrentActivity();
        home.findViewById(R.id.video_bg).performClick();
        return AppDriver.next(home, LiveTwoListActivity.class);
    }

    /** The room that the channel's video opens. */
    private LiveThreeDetailsActivity room(Lives.Live show) {
        // room reuses channel, so it inherits the homeLive setting and the extra post before its
        // own video_bg click.
        LiveTwoListActivity channel = channel(show);
        channel.findViewById(R.id.video_bg).performClick();
        return AppDriver.next(channel, LiveThreeDetailsActivity.class);
    }

    /**
     * Turns a stored live into a finished replay whose video URL is built from its id. 3725
     * seconds is 1 h 2 min 5 s, which the history test expects to see as 01:02:05.
     */
    private Lives.Live replay(String uid, String title) {
        Lives.Live replay = StubServer.lives.add(uid, title);
        replay.living = false;
        replay.video = "http://video-files.example/" + replay.id + ".mp4";
        replay.seconds = 3725;
        return replay;
    }

    @Test
    public void homePreviewOpensTheChannelWithItsLivesAndReplays() {
        // Two live shows and one replay are stored, one per row. The featured show is expected
        // first even though me's show is also live.
        Lives.Live show = StubServer.lives.add(star.uid, "晚间秀");
        StubServer.lives.add(me.uid, "我的直播");
        replay(star.uid, "昨天的秀");
        // The balance is set before the channel opens so the gift panel reads 25 when it is built.
        me.diamonds = 25;

        LiveTwoListActivity channel = channel(show);
        ListView list = (ListView) channel.findViewById(R.id.singpull_listview);
        // Three rows, one for each stored live or replay, with no extra header rows counted by
        // this adapter.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("晚间秀", text(first, R.id.uname));
        // The channel's gift panel shows the viewer's diamond balance, so it reads "25".
        assertEquals("25", text(channel.findViewById(R.id.portrait_gift_layout), R.id.gift_pop_diamond_num));
    }

    @Test
    public void aLongLiveSectionFoldsItsRowsOpenTheRightScreenAndAllLivesAreListed() {
        // Ten live shows titled 1 to 10 and one replay.
        Lives.Live show = StubServer.lives.add(star.uid, "1");
        for (int i = 2; i <= 10; i++) StubServer.lives.add(star.uid, "" + i);
        Lives.Live replay = replay(star.uid, "r");
        LiveTwoListActivity channel = channel(show);
        ListView list = (ListView) channel.findViewById(R.id.singpull_listview);
        // Four rows is three live rows plus the replay, so the live section starts folded and
        // position 3 is the replay.
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        Intent opened = Shadows.shadowOf(channel).getNextStartedActivity();
        assertEquals(PlayBackDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The replay row opens PlayBackDetailActivity with the replay's id under LIVE_ID.
        assertEquals(replay.id, opened.getStringExtra(PlayBackDetailActivity.LIVE_ID));
        // Row 2 is the last visible live row and carries the fold arrow. After a click the list
        // holds all ten lives plus the replay, which is 11 rows.
        list.getAdapter().getView(2, null, list).findViewById(R.id.arrow_iv).performClick();
        assertEquals(11, list.getAdapter().getCount());
        // Unfolded, position 3 is the fourth live rather than the replay, so the same click now
        // opens a live room.
        list.performItemClick(null, 3, 3);
        opened = Shadows.shadowOf(channel).getNextStartedActivity();
        assertEquals(LiveThreeDetailsActivity.class.getName(), opened.getComponent().getClassName());

        // Row 9 is the tenth and last live row. Its all_btn opens the full list, whose wrapped
        // adapter holds exactly the ten lives.
        list.getAdapter().getView(9, null, list).findViewById(R.id.all_btn).performClick();
        LiveLivingOrHistoryListActivity all = AppDriver.next(channel, LiveLivingOrHistoryListActivity.class);
        assertEquals("正在直播", text(all.getWindow().getDecorView(), R.id.include_mid_tv));
        assertEquals(10, rows(all.findViewById(com.bazzarstar.apps.R.id.listview)).getCount());
    }

    /**
     * Records a gift directly in the server's given list, bypassing the app. The receiver is
     * always the live's owner and giftId is always "4". Because the record is only added here, it
     * does not change the giver's diamonds or the receiver's starCoins, as later checks on
     * starCoins show.
     */
    private static void give(Lives.Live live, Store.User from, int coins) {
        Lives.Given g = new Lives.Given();
        g.liveId = live.id;
        g.from = from.uid;
        g.to = live.uid;
        g.giftId = "4";
        g.coins = coins;
        StubServer.lives.given.add(g);
    }

    /**
     * Reads the text of a child view. Throws ClassCastException if the id is not a TextView, and
     * NullPointerException if no such view exists under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoomShowsItsRankAndCardAndTakesChatLikesAndAFollow() {
        Lives.Live show = StubServer.lives.add(star.uid, "晚间秀");
        // A third user's 33-coin gift, stored before the room opens, puts one entry into the rank
        // list with 33 on it.
        give(show, StubServer.store.addUser("13800000003", "secret3"), 33);
        LiveThreeDetailsActivity room = room(show);
        View portrait = room.findViewById(R.id.portrait_layer);
        assertEquals("晚间秀", text(portrait, R.id.video_title));
        HorizontalListView rank = (HorizontalListView) room.findViewById(R.id.rank_user_list);
        assertEquals("33", text(rank.getAdapter().getView(0, null, rank), R.id.live_user_deamond));
        // The host card shows the owner's telephone.
        assertEquals(star.telephone, text(room.findViewById(R.id.card), R.id.tv_phone));

        ((EditText) room.findViewById(R.id.comment_et)).setText("你好");
        room.findViewById(R.id.send).performClick();
        portrait.findViewById(R.id.video_live_like).performClick();
        portrait.findViewById(R.id.video_live_addfollow).performClick();
        room.findViewById(R.id.video_live_share).performClick();
        // The share click opens the share layout. Choosing the WeChat button and settling closes
        // it again.
        assertEquals(View.VISIBLE, room.findViewById(R.id.portrait_share_layout).getVisibility());
        room.findViewById(R.id.share_pop_wx).performClick();
        AppDriver.settle();
        assertEquals(View.GONE, room.findViewById(R.id.portrait_share_layout).getVisibility());
        ListView chat = (ListView) room.findViewById(R.id.comment_list);
        // The chat holds three entries and the typed one is last, at index 2. The first two are
        // not typed by this test.
        assertEquals(3, chat.getAdapter().getCount());
        assertEquals("你好", ((ZegoMessage) chat.getAdapter().getItem(2)).getContent());
        // One like shows as "1" on the button and as likes = 1 on the stored live. The follow is
        // stored as me following star.
        assertEquals("1", text(portrait, R.id.video_live_like));
        assertEquals(1, show.likes);
        assertTrue(StubServer.store.follows(me.uid, star.uid));
    }

    @Test
    public void aGiftMovesDiamondsToTheStreamersCoinsAndTooDearOneSendsToRecharge() {
        Lives.Live show = StubServer.lives.add(star.uid, "晚间秀");
        // 25 diamonds: the gift at grid position 2 costs 10 of them, leaving 15, while the one at
        // position 3 costs more than 15.
        me.diamonds = 25;
        LiveThreeDetailsActivity room = room(show);
        room.findViewById(R.id.video_live_gift).performClick();
        View panel = room.findViewById(R.id.portrait_gift_layout);
        GridView grid = (GridView) panel.findViewById(R.id.gift_grid);
        // performItemClick passes a null view, so selection rests only on the position and id.
        grid.performItemClick(null, 2, 2);
        panel.findViewById(R.id.gift_pop_send).performClick();
        AppDriver.settle();
        assertEquals("送出了礼物", ShadowToast.getTextOfLatestToast());
        // After the send settles, the 10 diamonds move: me falls from 25 to 15 and star's
        // starCoins rise by 10. The rank's first entry shows 10 because no other gift was stored.
        assertEquals("15", text(panel, R.id.gift_pop_diamond_num));
        assertEquals(15, me.diamonds);
        assertEquals(10, star.starCoins);
        HorizontalListView rank = (HorizontalListView) room.findViewById(R.id.rank_user_list);
        assertEquals("10", text(rank.getAdapter().getView(0, null, rank), R.id.live_user_deamond));

        grid.performItemClick(null, 3, 3);
        // Selecting the gift at position 3 leaves the send control unchecked, since 15 diamonds
        // cannot pay for it. The cast needs the send view to implement Checkable.
        assertFalse(((Checkable) panel.findViewById(R.id.gift_pop_send)).isChecked());
        // Recharge opens Profit_Exchange_Activity; it is checked only as the next started intent,
        // not run.
        panel.findViewById(R.id.gift_pop_recharge).performClick();
        assertEquals(Profit_Exchange_Activity.class.getName(),
                Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHeldGiftGoesFreeAndTheServerRefusesWhatTheBalanceNoLongerPays() {
        Lives.Live show = StubServer.lives.add(star.uid, "晚间秀");
        // rewards maps a uid to gift id to held count. computeIfAbsent creates me's inner map when
        // none exists, then records one held gift "2".
        StubServer.lives.rewards.computeIfAbsent(me.uid, k -> new HashMap<>()).put("2", 1);
        me.diamonds = 5;
        LiveThreeDetailsActivity room = room(show);
        View panel = room.findViewById(R.id.portrait_gift_layout);
        GridView grid = (GridView) panel.findViewById(R.id.gift_grid);
        // Grid position 1 shows the held count as "+1".
        assertEquals("+1", text(grid.getAdapter().getView(1, null, grid), R.id.git_num_tv));
        grid.performItemClick(null, 1, 1);
        panel.findViewById(R.id.gift_pop_send).performClick();
        AppDriver.settle();
        // Sending the held gift costs no diamonds (5 stays 5) and drops the held count to 0. star
        // still gets 5 coins, the gift's worth.
        assertEquals(5, me.diamonds);
        assertEquals(0, (int) StubServer.lives.rewards.get(me.uid).get("2"));
        assertEquals(5, star.starCoins);

        // With the held count at 0 and no diamonds, the same send is refused by the server. The
        // toast changes and star's coins stay at 5.
        me.diamonds = 0;
        grid.performItemClick(null, 1, 1);
        panel.findViewById(R.id.gift_pop_send).performClick();
        AppDriver.settle();
        assertEquals("钻石不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(5, star.starCoins);
    }

    /** The cover picked from the album: the album hands the photo to the crop screen, which sends it back. */
    private static void pickCover(PublishLiveActivity setup) throws Exception {
        // Cover click opens a chooser, and item 1 is expected to start PhotoAlbumActivity. The
        // album is not run: the photo is handed straight to the crop screen.
        setup.findViewById(R.id.front_cover_iv).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(PhotoAlbumActivity.class.getName(),
                Shadows.shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        File photo = new File(setup.getFilesDir(), "photo.png");
        // The source path is relative to the working directory, so tests must run from the module
        // root. Files.copy throws FileAlreadyExistsException if photo.png already exists, which
        // holds as long as each test calls pickCover once.
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png"), photo.toPath());
        CropImageActivity.launch(setup, photo.getPath(), 400, 300, 3000);
        Activity crop = AppDriver.next(setup, CropImageActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        AppDriver.settle();
    }

    @Test
    public void aBroadcasterSetsUpGoesLiveAndEndsWithASummary() throws Exception {
        // Both flags are needed: setup requires a broadcaster, and only a VIP is asked for a
        // label.
        StubServer.lives.broadcasters.add(me.uid);
        StubServer.lives.vips.add(me.uid);
        MainTabActivity tabs = tabs();
        tabs.findViewById(R.id.rb_publish).performClick();
        AppDriver.settle();
        ViewGroup content = (ViewGroup) tabs.findViewById(android.R.id.content);
        // The publish menu's entry is picked by position as the third-from-last child of the
        // content view. The PublishLiveActivity it starts is the one checked next.
        content.getChildAt(content.getChildCount() - 3).performClick();
        PublishLiveActivity setup = AppDriver.next(tabs, PublishLiveActivity.class);

        ViewGroup labels = (ViewGroup) setup.findViewById(R.id.browse_list_tags);
        // Label child 1 reads "#主播". Clicking it is what later stores labelId "71" on the live.
        assertEquals("#主播", ((TextView) labels.getChildAt(1)).getText().toString());
        labels.getChildAt(1).performClick();
        pickCover(setup);
        ((TextView) setup.findViewById(R.id.live_title)).setText("开播了");
        setup.findViewById(R.id.publish_live_btn).performClick();
        AppDriver.settle();

        PublishLivingActivity living = AppDriver.next(setup, PublishLivingActivity.class);
        // The first stored live is the new one only because this test stores no other lives.
        Lives.Live live = StubServer.lives.lives.values().iterator().next();
        assertEquals("开播了", live.title);
        assertEquals("71", live.labelId);
        // Stripping the image host prefix from the thumb URL yields the key of the uploaded cover
        // in the store's files.
        assertTrue(StubServer.store.files.containsKey(live.thumb.substring("http://images.example".length())));
        assertEquals("开播了", text(living.findViewById(R.id.landscape_controller), R.id.live_title));
        // One 10-coin gift from star during the broadcast makes the end summary show "1", a count
        // of gifts rather than coins.
        give(live, star, 10);
        living.findViewById(R.id.living_stop).performClick();
        PubllishLivingEndActivity end = AppDriver.next(living, PubllishLivingEndActivity.class);
        assertEquals("1", text(end.getWindow().getDecorView(), R.id.live_gift_num));
    }

    @Test
    public void setupAsksForATitleACoverAndForAVipALabel() throws Exception {
        StubServer.lives.broadcasters.add(me.uid);
        StubServer.lives.vips.add(me.uid);
        PublishLiveActivity setup = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();
        AppDriver.settle();
        // Checks run in the order title, cover, label. Each click stops at the first missing item
        // with its own toast, and nothing is stored.
        setup.findViewById(R.id.publish_live_btn).performClick();
        assertEquals("直播标题不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) setup.findViewById(R.id.live_title)).setText("开播了");
        setup.findViewById(R.id.publish_live_btn).performClick();
        assertEquals("封面不能为空", ShadowToast.getTextOfLatestToast());
        pickCover(setup);
        setup.findViewById(R.id.publish_live_btn).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.lives.lives.isEmpty());
    }

    /** A list's own rows, without the headers it adds. */
    private static Adapter rows(View list) {
        // Unwraps the header/footer adapter. Throws ClassCastException for a ListView that has no
        // header or footer added, since its adapter is then not a HeaderViewListAdapter.
        return ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void historyPlaysAReplayAndItsOwnerDeletesOne() {
        MainTabActivity tabs = tabs();
        tabs.findViewById(R.id.maintab_video_history).performClick();
        // Opened with no replays, the list has no rows. It is finished and reopened after seeding
        // so the list reflects the new replays.
        LivePlayBackListActivity none = AppDriver.next(tabs, LivePlayBackListActivity.class);
        assertEquals("no replay yet", 0, rows(none.findViewById(R.id.singpull_listview)).getCount());
        none.finish();
        Lives.Live theirs = replay(star.uid, "昨天的秀");
        Lives.Live mine = replay(me.uid, "我的回放");
        // Both replays share label "71", whose name titles the first row.
        theirs.labelId = mine.labelId = "71";
        tabs.findViewById(R.id.maintab_video_history).performClick();
        LivePlayBackListActivity history = AppDriver.next(tabs, LivePlayBackListActivity.class);
        Adapter groups = rows(history.findViewById(R.id.singpull_listview));
        assertEquals(2, groups.getCount());
        View first = groups.getView(0, null, null);
        assertFalse("a group of two offers no check-all",
                AppDriver.shows(first.findViewById(R.id.check_all_btn))
                        || AppDriver.shows(groups.getView(1, null, null).findViewById(R.id.check_all_btn)));
        assertEquals("主播", text(first, R.id.recommend_title));
        // all_re_layoput opens a replay; the detail shows theirs and its play count rises from 0
        // to 1.
        first.findViewById(R.id.all_re_layoput).performClick();

        PlayBackDetailActivity replay = AppDriver.next(history, PlayBackDetailActivity.class);
        assertEquals("昨天的秀", text(replay.getWindow().getDecorView(), R.id.live_title_tv));
        assertEquals(1, theirs.plays);
        Adapter below = rows(replay.findViewById(R.id.singpull_listview));
        assertEquals(2, below.getCount());
        // 3725 seconds is shown as hours, minutes and seconds: 3725 = 3600 + 120 + 5, so 01:02:05.
        assertEquals("01:02:05", text(below.getView(0, null, null), R.id.time_tv));
        // Row 1 is me's replay. Menu item 1 on an owner's replay deletes it, from both the list
        // and the stored lives.
        below.getView(1, null, null).findViewById(R.id.more_ibtn).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        assertEquals(1, below.getCount());
        assertFalse(StubServer.lives.lives.containsKey(mine.id));
        // The only row left is theirs, where the same menu item 1 files a report. It is stored as
        // the reporter's uid, ">", and the live id.
        below.getView(0, null, null).findViewById(R.id.more_ibtn).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.uid + ">" + theirs.id, StubServer.lives.reports.get(0));
    }

    /** The single-stream room, which nothing in the app opens: started with the intent its launch builds. */
    private static LiveActivity stream(Lives.Live show) {
        // LiveActivity reads the live's id from the "liveid" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("liveid", show.id);
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        AppDriver.settle();
        return room;
    }

    @Test
    public void aStreamTakesCommentsAGiftALikeAFollowAndAReport() {
        Lives.Live show = StubServer.lives.add(star.uid, "秀");
        // The show gets a video URL before the room opens. A third user's 33 coins and me's 20
        // diamonds set the counters the screen shows first.
        show.video = "http://video-files.example/show.mp4";
        give(show, StubServer.store.addUser("13800000003", "secret3"), 33);
        me.diamonds = 20;
        LiveActivity room = stream(show);
        View screen = room.getWindow().getDecorView();
        assertEquals(star.uname, text(screen, R.id.name));
        assertEquals("33", text(screen, R.id.coin_num));
        assertEquals("20", text(screen, R.id.diamond_num));

        EditText say = (EditText) room.findViewById(R.id.comment_et);
        say.setText("好看");
        // The comment is sent by the keyboard's done action, not by a button.
        say.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppDriver.settle();
        room.findViewById(R.id.live_gift).performClick();
        // gift_2 costs 10 diamonds: me goes 20 to 10, the coin counter 33 to 43, and star's
        // starCoins 0 to 10. The 33 from give() never reached starCoins.
        room.findViewById(R.id.gift_2).performClick();
        room.findViewById(R.id.gift_send).performClick();
        AppDriver.settle();
        ListView said = (ListView) room.findViewById(R.id.comment_list);
        // Two chat rows in order: the typed comment, then the gift notice.
        assertEquals(2, said.getAdapter().getCount());
        assertEquals("好看", text(said.getAdapter().getView(0, null, said), R.id.content));
        assertEquals("送出了礼物", text(said.getAdapter().getView(1, null, said), R.id.content));
        assertEquals("10", text(screen, R.id.diamond_num));
        assertEquals(10, me.diamonds);
        assertEquals("43", text(screen, R.id.coin_num));
        assertEquals(10, star.starCoins);

        room.findViewById(R.id.zan_iv).performClick();
        room.findViewById(R.id.add_friend).performClick();
        room.findViewById(R.id.inappropriate).performClick();
        AppDriver.settle();
        // The like adds me to the show's diggers, the follow changes the button's text, and the
        // report is stored as uid ">" live id.
        assertTrue(show.diggers.contains(me.uid));
        assertTrue(StubServer.store.follows(me.uid, star.uid));
        assertEquals("已关注", text(screen, R.id.add_friend));
        assertEquals(me.uid + ">" + show.id, StubServer.lives.reports.get(0));
    }

    @Test
    public void aStreamsCoinRankingListsItsGiversBestFirst() {
        Lives.Live show = StubServer.lives.add(star.uid, "秀");
        Store.User[] fans = new Store.User[4];
        for (int i = 0; i < 4; i++) fans[i] = StubServer.store.addUser("1390000000" + i, "secret");
        // Totals are summed per giver: fan 3 has 5 + 1 = 6, fan 0 33, fan 1 20, fan 2 10, and all
        // four add to 69.
        give(show, fans[3], 5);
        give(show, fans[0], 33);
        give(show, fans[1], 20);
        give(show, fans[2], 10);
        give(show, fans[3], 1);
        LiveActivity room = stream(show);
        room.findViewById(R.id.coin_num_container).performClick();
        CoinsRankActivity rank = AppDriver.next(room, CoinsRankActivity.class);
        View list = rank.findViewById(com.bazzarstar.apps.R.id.listview);
        assertEquals("69 星币", text(list, R.id.all_coins));
        Adapter givers = rows(list);
        // Four rows, one per giver, not five, sorted by total: 33, 20, 10, 6. fan 3 is last and
        // gets grade "4.".
        assertEquals(4, givers.getCount());
        View best = givers.getView(0, null, null);
        assertEquals(fans[0].uname, text(best, R.id.name));
        assertEquals("33", text(best, R.id.start_conins));
        View last = givers.getView(3, null, null);
        assertEquals(fans[3].uname, text(last, R.id.name));
        assertEquals("4.", text(last, R.id.grade));
    }

    /**
     * A finished clip whose title and tvType are both the type passed. recommended controls
     * whether the recommended list shows it.
     */
    private static Lives.Live clip(Store.User by, String type, boolean recommended) {
        Lives.Live clip = StubServer.lives.add(by.uid, type);
        clip.living = false;
        clip.tvType = type;
        clip.recommended = recommended;
        clip.video = "http://video-files.example/" + clip.id + ".mp4";
        return clip;
    }

    /** A TV tab's list: row 0 is its pull header, the clips follow. */
    private static ListView tvList(android.support.v4.app.Fragment tab) {
        // getView is null until the fragment's view exists, so call this only after the activity
        // is set up and settled.
        return (ListView) tab.getView().findViewById(com.bazzarstar.apps.R.id.listview);
    }

    @Test
    public void tvTabsAndTheRecommendedListPlayAClip() {
        // Type "0" belongs to star and is not recommended; type "1" belongs to me and is
        // recommended.
        Lives.Live goddess = clip(star, "0", false);
        Lives.Live god = clip(me, "1", true);
        LiveTvActivity tv = Robolectric.buildActivity(LiveTvActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class)).setup().get();
        AppDriver.settle();
        // Fragment 0 lists type "0" clips, so the row at position 1, after the pull header, is
        // star's.
        ListView girls = tvList(tv.getSupportFragmentManager().getFragments().get(0));
        assertEquals(star.uname, text(girls.getAdapter().getView(1, null, girls), R.id.name));
        girls.performItemClick(null, 1, 1);
        AppDriver.settle();
        // A clip click starts VideoViewActivity with the clip's video under URL and raises its
        // play count to 1.
        Intent play = Shadows.shadowOf(tv).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(goddess.video, play.getStringExtra(VideoViewActivity.URL));
        assertEquals(1, goddess.plays);
        // Switching to the second tab creates fragment 1, which lists type "1" clips.
        tv.findViewById(R.id.sexy_male_god_layout).performClick();
        AppDriver.settle();
        ListView men = tvList(tv.getSupportFragmentManager().getFragments().get(1));
        assertEquals(me.uname, text(men.getAdapter().getView(1, null, men), R.id.name));
        // the tabs that Android rebuilds with the screen keep their type
        LiveTvActivity rebuilt = Robolectric.buildActivity(LiveTvActivity.class, tv.getIntent()).setup().recreate().get();
        AppDriver.settle();
        men = tvList(rebuilt.getSupportFragmentManager().getFragments().get(1));
        assertEquals(me.uname, text(men.getAdapter().getView(1, null, men), R.id.name));

        LiveTvAllActivity all = Robolectric.buildActivity(LiveTvAllActivity.class).setup().get();
        AppDriver.settle();
        // The recommended list's first fragment holds only recommended clips, so row 1 is me's
        // clip. Playing it raises god.plays to 1.
        ListView rec = tvList(all.getSupportFragmentManager().getFragments().get(0));
        assertEquals(me.uname, text(rec.getAdapter().getView(1, null, rec), R.id.name));
        rec.performItemClick(null, 1, 1);
        AppDriver.settle();
        assertEquals(1, god.plays);
    }
}
