/*
 * Robolectric tests that drive the home tabs, feeds, sign-in, video and post-text screens against
 * a stub server. Each test seeds host.StubServer's store and feeds, opens activities, and checks
 * views, started intents, toasts and the server's state afterwards. The @Before method starts the
 * server and signs a user in before every test, so each test acts as that user, kept in me. Most
 * tests begin with openTabs, which walks from the launch activity to the main tabs. After each
 * click or launch, the tests call AppDriver.settle or advance before they read any views.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.activity.FindStartModelActivity;
import com.norlalix.app.activity.FindTagsFeedListActivity;
import com.norlalix.app.activity.HomeCenterActivity;
import com.norlalix.app.activity.HomeFindActivity;
import com.norlalix.app.activity.HomeFistPageActivity;
import com.norlalix.app.activity.HomeMsgActivity2;
import com.norlalix.app.activity.HotVideoActivity;
import com.norlalix.app.activity.HotVideoPlayActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.RecommendActivity;
import com.norlalix.app.activity.SignInActivity;
import com.norlalix.app.activity.TagsActivity;
import com.norlalix.app.activity.VideoViewActivity;
import com.norlalix.app.biz.videoplay.VideoPlayActivity;
import com.norlalix.app.activityfragement.FirstPageFragment;
import com.norlalix.app.activityfragement.FirstPageListFragment;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.model.Tag;
import com.meltavo.app.video.SingleLayoutListViewvideo;
import com.meltavo.app.video.VideoPlayTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import host.Feeds;
import host.Store;
import host.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs B1-B6: the main tabs, the home feeds, the sign-in, the videos and a post's text. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    /**
     * The signed-in user for the current test. Tests use its uid to seed follows, posts and
     * streaks, and to check what the server recorded for it.
     */
    private Store.User me;

    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
    }

    /** Opens the app as a signed-in user does and returns the main tabs. */
    private static MainTabActivity openTabs() {
        // setup() takes the launch activity to resumed. The clock then moves 2000 ms before
        // AppDriver.next looks for the MainTabActivity it started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        return AppDriver.next(main, MainTabActivity.class);
    }

    @Test
    public void mainTabsShowUnreadBadgeSwitchAndExit() {
        // The "rid" preference is set before the tabs open, and the test then expects the server
        // to hold it as me's device token. So opening the tabs is what must send it.
        SharedPreferencesUtil.setValue(RuntimeEnvironment.getApplication(), "rid", "reg-7");
        Store.User other = StubServer.store.addUser("13800000002", "secret1");
        // One comment by another user on one of me's posts is what the red dot is expected to show
        // as "1".
        Store.Comment c = new Store.Comment();
        c.uid = other.uid;
        c.content = "nice";
        c.time = Store.now();
        StubServer.store.addPost(me.uid, "my post").comments.add(c);
        MainTabActivity tabs = openTabs();
        assertEquals("reg-7", me.deviceToken);
        TextView badge = tabs.findViewById(R.id.red_dot);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // Each tab click is followed by settle, and then the tabs' current activity is checked for
        // the find, message and mine screens in turn.
        tabs.findViewById(R.id.rb_find).performClick();
        AppDriver.settle();
        assertTrue(tabs.getCurrentActivity() instanceof HomeFindActivity);
        tabs.findViewById(R.id.rb_msg).performClick();
        AppDriver.settle();
        assertTrue(tabs.getCurrentActivity() instanceof HomeMsgActivity2);
        tabs.findViewById(R.id.rb_mine).performClick();
        AppDriver.settle();
        assertTrue(tabs.getCurrentActivity() instanceof HomeCenterActivity);
        // The first back press shows a toast and leaves the tabs running. A second press, sent
        // straight after, finishes them.
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tabs.isFinishing());
    }

    /**
     * A fixed 320 by 640 dp screen fixes which list rows get laid out, which the scrolling and
     * getChildAt(0) below depend on.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void followingFeedShowsBannersPostsAndPlaysTheVideo() throws Exception {
        Store.User other = StubServer.store.addUser("13800000002", "secret1");
        StubServer.store.follows.add(me.uid + ">" + other.uid);
        // The picture is real PNG bytes read from the app's own resources. The clip is 20000 zero
        // bytes, and its playback details come from the media info provider set further down.
        StubServer.store.files.put("/files/p.png", Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png")));
        StubServer.store.files.put("/v/clip.mp4", new byte[20000]);
        Store.Post photo = StubServer.store.addPost(other.uid, "hello from the feed");
        photo.pics.add("http://images.example/files/p.png");
        Store.Post clip = StubServer.store.addPost(other.uid, "my clip");
        clip.pics.add("http://images.example/files/p.png");
        clip.video = "/v/clip.mp4";
        Feeds.VideoTag tag = StubServer.feeds.addTag("travel");
        StubServer.feeds.addVideo(other.uid, tag, "first trip");
        // Each of the two posts gets a banner of type "2". Clicking the visible banner is expected
        // to open DynamicDetailsActivity with that post's id.
        for (String id : new String[]{photo.id, clip.id}) {
            Map<String, Object> banner = new HashMap<>();
            banner.put("id", id);
            banner.put("type", "2");
            banner.put("thumb", "http://images.example/files/p.png");
            StubServer.feeds.banners.add(banner);
        }
        MainTabActivity tabs = openTabs();
        HomeFistPageActivity home = (HomeFistPageActivity) tabs.getCurrentActivity();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Item 0 of the home pager's adapter is the following feed fragment.
        FirstPageFragment following = (FirstPageFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        SingleLayoutListViewvideo list = (SingleLayoutListViewvideo) following.getListView();
        // Expected order: position 1 holds the recommended video, position 3 the clip post and
        // position 4 the photo post, so the post added later comes first. Positions 0 and 2 are
        // not checked.
        assertEquals("first trip", ((Tag.Video) list.getItemAtPosition(1)).getTitle());
        assertEquals("my clip", ((NewsBean) list.getItemAtPosition(3)).content);
        assertEquals("hello from the feed", ((NewsBean) list.getItemAtPosition(4)).content);
        ViewPager banner = (ViewPager) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.fragment_container)).getChildAt(0)).getChildAt(0);
        // Two banners plus one copy at each end of the carousel make 4 pages.
        assertEquals(4, banner.getAdapter().getCount());
        // Clicks the page whose left edge matches the pager's scroll offset, which is the one on
        // screen. With a copy at the front, that page is the first real banner, the photo post.
        for (int i = 0; i < banner.getChildCount(); i++) if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(photo.id, opened.getStringExtra(DynamicDetailsActivity.FEED_ID));
        // Every media source reports a 3000 ms duration and no preparation delay, so the player
        // can be prepared and started on the zero-byte clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ((ScrollView) home.findViewById(R.id.inner_header_scrollview)).fullScroll(View.FOCUS_DOWN);
        // Scrolling the outer header to the bottom and then selecting position 3 puts the clip row
        // first among the list's children, so getChildAt(0) finds its player.
        list.setSelection(3);
        AppDriver.advance(100);
        VideoPlayTextureView player = list.getChildAt(0).findViewById(R.id.videoview);
        // The stored path /v/clip.mp4 is expected to be played from the video host.
        assertEquals("http://video-files.example/v/clip.mp4", player.getVideoPath());
        // An idle scroll state starts the list's autoplay. The loop then advances 200 ms at a
        // time, at most 20 times (4 s), until the player reports playing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        for (int i = 0; i < 20 && !player.getMediaPlayer().isPlaying(); i++) AppDriver.advance(200);
        assertTrue(player.getMediaPlayer().isPlaying());
    }

    /**
     * A bare list with a plain adapter tests the autoplay callbacks on their own, recording only
     * the views given to playBottom and stopBottom.
     */
    @Test
    public void aScrolledVideoListAlsoPlaysOrStopsItsSecondRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SingleLayoutListViewvideo list = new SingleLayoutListViewvideo(host);
        List<View> second = new ArrayList<>();
        list.setPlayIngListener(new SingleLayoutListViewvideo.PlayIngListener() {
            public void playTop(View v) {
            }

            public void playBottom(View v) {
                second.add(v);
            }

            public void stopTop(View v) {
            }

            public void stopBottom(View v) {
                second.add(v);
            }

            public void scrolle() {
            }
        });
        list.setScreenInfo(640, 320);
        String[] clips = new String[20];
        Arrays.fill(clips, "clip");
        // Twenty rows in a list 200 px tall, selected at row 10. After an idle scroll, exactly one
        // bottom callback must fire, and it must be for the second visible child.
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, clips));
        host.setContentView(list, new ViewGroup.LayoutParams(320, 200));
        list.setSelection(10);
        AppDriver.settle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList(list.getChildAt(1)), second);
    }

    @Test
    public void hotFeedListsMostLikedFirstAndFollowsFromThePinnedBar() {
        Store.User a = StubServer.store.addUser("13800000002", "secret1");
        Store.User b = StubServer.store.addUser("13800000003", "secret1");
        StubServer.store.addPost(a.uid, "quiet post");
        // b's post has one digg and a's post has none, so the hot feed is expected to list b's
        // post first.
        StubServer.store.addPost(b.uid, "liked post").diggs.add(a.uid);
        MainTabActivity tabs = openTabs();
        Activity home = tabs.getCurrentActivity();
        home.findViewById(R.id.tab_all).performClick();
        AppDriver.settle();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // After tab_all is clicked, item 1 of the pager's adapter is the hot feed fragment.
        FirstPageListFragment hot = (FirstPageListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        ListView list = hot.getListView();
        assertEquals("liked post", ((NewsBean) list.getItemAtPosition(1)).content);
        assertEquals("quiet post", ((NewsBean) list.getItemAtPosition(2)).content);
        // Selecting the first post and letting 100 ms pass makes the pinned title bar show that
        // post's author, b. Its add button then follows b.
        list.setSelection(1);
        AppDriver.advance(100);
        View bar = hot.getView().findViewById(R.id.title_bar);
        assertEquals(b.uname, ((TextView) bar.findViewById(R.id.name)).getText().toString());
        bar.findViewById(R.id.add).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(me.uid, b.uid));
        // The follow is written to the server and also to the listed NewsBean, whose is_follow
        // becomes "1".
        assertEquals("1", ((NewsBean) list.getItemAtPosition(1)).is_follow);
    }

    /**
     * Returns the list of the FirstPageListFragment in fragement_layout. The screen must be a
     * FragmentActivity, or the cast fails.
     */
    private static ListView feedOf(Activity screen) {
        return ((FirstPageListFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fragement_layout)).getListView();
    }

    @Test
    public void categoryAndTagFeedsListOnlyTheirPosts() {
        Store.User a = StubServer.store.addUser("13800000002", "secret1");
        Store.Post older = StubServer.store.addPost(a.uid, "older in food");
        Store.Post newer = StubServer.store.addPost(a.uid, "newer in food");
        String trips = StubServer.finds.addTag("trips").get("id");
        StubServer.store.addPost(a.uid, "elsewhere").tagId = trips;
        // Only the two food posts are put in category "5". The third post has a tag and no
        // category, so it must appear only in the tag feed.
        StubServer.feeds.categories.put(older.id, "5");
        StubServer.feeds.categories.put(newer.id, "5");
        MainTabActivity tabs = openTabs();
        FindStartModelActivity.launch(tabs, "6", "5", older.id);
        ListView category = feedOf(AppDriver.next(tabs, FindStartModelActivity.class));
        // Subtracting the header and footer views from the adapter count leaves the post rows
        // alone.
        assertEquals(2, category.getAdapter().getCount() - category.getHeaderViewsCount() - category.getFooterViewsCount());
        // In the category feed, the older post comes before the newer one.
        assertEquals("older in food", ((NewsBean) category.getItemAtPosition(1)).content);
        assertEquals("newer in food", ((NewsBean) category.getItemAtPosition(2)).content);
        FindTagsFeedListActivity.launch(tabs, trips, "trips");
        ListView tagged = feedOf(AppDriver.next(tabs, FindTagsFeedListActivity.class));
        assertEquals("elsewhere", ((NewsBean) tagged.getItemAtPosition(1)).content);
        assertEquals(1, tagged.getAdapter().getCount() - tagged.getHeaderViewsCount() - tagged.getFooterViewsCount());
    }

    @Test
    public void seventhDaySignInOpensTheLuckyDraw() {
        // A streak of 6 with the last check-in yesterday makes today day 7. Signing in then shows
        // the lottery, and after 6000 ms of spinning there is one prize and the streak is back at
        // 0.
        StubServer.feeds.streaks.put(me.uid, 6);
        StubServer.feeds.lastCheckIn.put(me.uid, LocalDate.now().toEpochDay() - 1);
        MainTabActivity tabs = openTabs();
        // Opening the tabs starts the sign-in screen without any click, and next() picks it up.
        SignInActivity sign = AppDriver.next(tabs, SignInActivity.class);
        assertEquals("7", ((TextView) sign.findViewById(R.id.check_num)).getText().toString());
        sign.findViewById(R.id.signbtn).performClick();
        AppDriver.settle();
        assertEquals(View.VISIBLE, sign.findViewById(R.id.lottery_layout).getVisibility());
        sign.findViewById(R.id.turntable_ibtn).performClick();
        AppDriver.settle();
        AppDriver.advance(6000);
        assertEquals(View.VISIBLE, sign.findViewById(R.id.lottery_over_layout).getVisibility());
        assertEquals(1, StubServer.feeds.prizes.get(me.uid).size());
        assertEquals(Integer.valueOf(0), StubServer.feeds.streaks.get(me.uid));
    }

    @Test
    public void aMissedDayStartsTheRunOverAndADayIsSignedOnce() {
        StubServer.feeds.streaks.put(me.uid, 4);
        // A last check-in 3 days ago breaks the run. The count shows "1" despite the stored 4,
        // signing in closes the screen and stores 1, and a reopened screen has its button
        // disabled.
        StubServer.feeds.lastCheckIn.put(me.uid, LocalDate.now().toEpochDay() - 3);
        MainTabActivity tabs = openTabs();
        SignInActivity sign = AppDriver.next(tabs, SignInActivity.class);
        assertEquals("1", ((TextView) sign.findViewById(R.id.check_num)).getText().toString());
        sign.findViewById(R.id.signbtn).performClick();
        AppDriver.settle();
        assertTrue(sign.isFinishing());
        assertEquals(Integer.valueOf(1), StubServer.feeds.streaks.get(me.uid));
        SignInActivity.launch(tabs);
        TextView again = AppDriver.next(tabs, SignInActivity.class).findViewById(R.id.signbtn);
        assertEquals("今日已签到", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void recommendedVideoIsLikedAndItsUploaderAndTagFollowed() {
        Store.User up = StubServer.store.addUser("13800000002", "secret1");
        Feeds.VideoTag tag = StubServer.feeds.addTag("travel");
        Feeds.Video video = StubServer.feeds.addVideo(up.uid, tag, "first trip");
        StubServer.feeds.addVideo(up.uid, tag, "second trip");
        MainTabActivity tabs = openTabs();
        Activity home = tabs.getCurrentActivity();
        ViewPager pager = home.findViewById(R.id.viewpager);
        ListView list = ((FirstPageFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0)).getListView();
        // Position 1 of the following feed is the recommended "first trip" video.
        list.performItemClick(null, 1, 1);
        RecommendActivity watch = AppDriver.next(tabs, RecommendActivity.class);
        assertEquals("first trip", ((TextView) watch.findViewById(R.id.titile_tv)).getText().toString());
        // Opening the video counts one play.
        assertEquals("1", ((TextView) watch.findViewById(R.id.play_count_tv)).getText().toString());
        watch.findViewById(R.id.dig_btn).performClick();
        AppDriver.settle();
        assertEquals("1", ((TextView) watch.findViewById(R.id.dig_count_tv)).getText().toString());
        // These two clicks follow the uploader and the tag. Both follows are checked on the server
        // below, together with the digg.
        watch.findViewById(R.id.attention_iv).performClick();
        AppDriver.settle();
        watch.findViewById(R.id.follow_ibtn).performClick();
        AppDriver.settle();
        assertTrue(video.diggs.contains(me.uid));
        assertTrue(StubServer.store.follows(me.uid, up.uid));
        assertTrue(tag.followers.contains(me.uid));
        ListView more = watch.findViewById(R.id.singpull_listview);
        // The list below the video holds only the uploader's other video, so 1 item remains after
        // headers and footers.
        assertEquals(1, more.getAdapter().getCount() - more.getHeaderViewsCount() - more.getFooterViewsCount());
        // a tap on the video's own header rows stays on this video
        more.performItemClick(null, 1, 0);
        assertEquals("first trip", ((TextView) watch.findViewById(R.id.titile_tv)).getText().toString());
    }

    @Test
    public void promoAndFullScreenVideosPlayTheirStreams() {
        // 3000 bytes are stored under /v/full.mp4, and the full-screen player is expected to play
        // a local file of that size.
        StubServer.store.files.put("/v/full.mp4", new byte[3000]);
        HotVideoActivity promos = Robolectric.buildActivity(HotVideoActivity.class).setup().get();
        promos.findViewById(R.id.huangbo_layout).performClick();
        // The promo layout plays a fixed stream URL, and no file for it is stored on the server.
        VideoView promo = AppDriver.next(promos, HotVideoPlayActivity.class).findViewById(R.id.viedo_view);
        assertEquals("http://video.example/2016/0218/10/huangbo_vb900.m3u8", Shadows.shadowOf(promo).getVideoURIString());
        VideoViewActivity.launch(promos, "http://video-files.example/v/full.mp4");
        VideoView live = AppDriver.next(promos, VideoViewActivity.class).findViewById(R.id.videoview);
        assertEquals("http://video-files.example/v/full.mp4", Shadows.shadowOf(live).getVideoPath());
        VideoPlayActivity.launch(promos, "http://video-files.example/v/full.mp4", "");
        VideoPlayActivity full = AppDriver.next(promos, VideoPlayActivity.class);
        String path = Shadows.shadowOf((VideoView) full.findViewById(R.id.video_view)).getVideoPath();
        // The full-screen player is given the URL but plays a local path. That file's length must
        // match the 3000 stored bytes.
        assertEquals(3000, new File(path).length());
    }

    @Test
    public void aPostsTextIsCopiedAndItsNameAndTagOpenTheirScreens() {
        Store.User friend = StubServer.store.addUser("13800000002", "secret1");
        // The text holds a real user's name, an unknown name and a tag, which become three
        // clickable spans in that order.
        String text = "hi @" + friend.uname + " and @nobody look #travel";
        StubServer.store.addPost(me.uid, text).tags = "travel";
        MainTabActivity tabs = openTabs();
        Activity home = tabs.getCurrentActivity();
        ViewPager pager = home.findViewById(R.id.viewpager);
        ListView list = ((FirstPageFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0)).getListView();
        ((ScrollView) home.findViewById(R.id.inner_header_scrollview)).fullScroll(View.FOCUS_DOWN);
        // Scrolling the header down and then selecting position 2 puts the post first among the
        // list's children.
        list.setSelection(2);
        AppDriver.advance(100);
        TextView message = list.getChildAt(0).findViewById(R.id.message);
        // A long press opens a popup, and its pv_tv_del item copies the whole post text to the
        // clipboard.
        message.performLongClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pv_tv_del).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clip.getPrimaryClip().getItemAt(0).getText().toString());
        ClickableSpan[] spans = ((Spanned) message.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, spans.length);
        // The known name opens that user's profile with their uid. The unknown name only shows the
        // no_data toast. The tag opens TagsActivity with the tag name without its '#'.
        spans[0].onClick(message);
        AppDriver.settle();
        Intent profile = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(OtherCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend.uid, profile.getStringExtra("uid"));
        spans[1].onClick(message);
        AppDriver.settle();
        assertEquals(home.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        spans[2].onClick(message);
        assertEquals("travel", AppDriver.next(tabs, TagsActivity.class).getIntent().getStringExtra("tag"));
    }
}
