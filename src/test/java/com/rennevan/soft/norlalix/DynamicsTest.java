/*
 * Robolectric tests that drive the app's dynamic, comment, like, profile, share and photo screens
 * against an in-process stub server, then check both the views and the stub's stored records. Each
 * test starts from server(), which holds a signed-in user as me and adds a second user as author.
 * Helpers seed store posts and comments and open screens with the extras those screens read. Data
 * is seeded before a screen is built, and AppDriver.settle is called after steps that reach the
 * server, before any assertion on their result.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlalix.app.activity.AllTalkMessageActivity;
import com.norlalix.app.activity.CodeActivity;
import com.norlalix.app.activity.CommentListActivity;
import com.norlalix.app.activity.DiggListActivity;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.activity.HomeCenterActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.activity.SettingActivity;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.multialbum.PhotoAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.nio.file.Paths;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.Circles;
import host.Dynamics;
import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs C1-C7: a dynamic, its likes, comments and sharing; people lists and profiles; photos. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {

    /**
     * The signed-in user; likes, follows, comments and reports made through the screens are
     * checked against me.uid.
     */
    private Store.User me;
    /**
     * A second user who owns most posts, so that following, reporting and replying target someone
     * other than me.
     */
    private Store.User author;

    @Before
    public void server() {
        // The server is started before signing in and before adding users, and every test relies
        // on this order.
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
        author = StubServer.store.addUser("13800000002", "secret2");
    }

    /**
     * Adds a post by the given user and gives it exactly one picture. The bundled splash PNG bytes
     * are stored in the stub's files under a path built from the post id, and a URL ending in that
     * path is added to pics. A post with id 7 gets /files/pic7.png. The PNG is read by a path
     * relative to the working directory, so tests must run from the module root.
     */
    private static Store.Post post(Store.User by, String content) throws Exception {
        Store.Post p = StubServer.store.addPost(by.uid, content);
        String path = "/files/pic" + p.id + ".png";
        StubServer.store.files.put(path, Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png")));
        // One entry in pics is why the photo viewer in the first test shows "1/1".
        p.pics.add("http://api.videoapp.example" + path);
        return p;
    }

    /** A user's profile, opened as OtherCenterActivity.launch opens it. */
    private static OtherCenterActivity profile(String uid) {
        // The uid extra selects whose profile loads; setup() carries the activity through create,
        // start and resume, and settle lets the server-backed loading finish before callers read
        // views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCenterActivity.class).putExtra("uid", uid);
        OtherCenterActivity screen = Robolectric.buildActivity(OtherCenterActivity.class, intent).setup().get();
        AppDriver.settle();
        return screen;
    }

    /** DynamicDetailsActivity as DynamicDetailsActivity.launch opens it. */
    private static DynamicDetailsActivity detail(String feedId) {
        // The feed_id extra selects the post; an id with no post behind it gives the no-data
        // layout, as the second test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtra("feed_id", feedId);
        DynamicDetailsActivity screen = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
        AppDriver.settle();
        return screen;
    }

    private static String text(Activity a, int id) {
        // Casts the found view to TextView, so a wrong or missing id fails with an exception
        // rather than a false assertion.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void viewADynamicLikeItFollowItsAuthorAndOpenItsPhoto() throws Exception {
        Store.Post p = post(author, "first look");
        OtherCenterActivity center = profile(author.uid);
        // image1 is the first dynamic in the profile's list; author has just one, so the next
        // screen is its detail.
        center.findViewById(R.id.image1).performClick();
        DynamicDetailsActivity detail = AppDriver.next(center, DynamicDetailsActivity.class);
        assertEquals(author.uname, text(detail, R.id.name));
        assertEquals("first look", text(detail, R.id.message));

        detail.findViewById(R.id.zan).performClick();
        AppDriver.settle();
        // gray holds the like count; one like from me turns it to "1", and the store's diggs gains
        // me.uid.
        assertEquals("1", text(detail, R.id.gray));
        assertTrue(p.diggs.contains(me.uid));

        detail.findViewById(R.id.add).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(me.uid, author.uid));

        // hot_img_1 is the first picture cell; with a single picture the viewer's page reads
        // "1/1".
        detail.findViewById(R.id.hot_img_1).performClick();
        PhotoViewActivity photos = AppDriver.next(detail, PhotoViewActivity.class);
        assertEquals("1/1", text(photos, R.id.page));
    }

    private static void choose(int item) {
        // Clicks the item at the given index in the most recent AlertDialog. In these tests, index
        // 0 deletes when the post is mine and reports when it is another's.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppDriver.settle();
    }

    @Test
    public void aGoneDynamicSaysSoAVideoShowsItsPlayerAndASecondLikeIsRefused() throws Exception {
        // An id the test never creates, so the screen shows the no-data layout and hides the data
        // layout.
        DynamicDetailsActivity gone = detail("99999");
        assertEquals(View.VISIBLE, gone.findViewById(R.id.no_data_layout_re).getVisibility());
        assertEquals(View.GONE, gone.findViewById(R.id.data_layout).getVisibility());
        Store.Post mine = post(me, "mine");
        DynamicDetailsActivity removed = detail(mine.id);
        // Removing the post after the screen has loaded makes the later delete fail on the server,
        // so the screen shows the failure toast and stays open.
        StubServer.store.posts.remove(mine.id);
        removed.findViewById(R.id.more_iv2).performClick();
        choose(0);
        assertEquals("删除失败请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(removed.isFinishing());

        Store.Post video = post(author, "a clip");
        video.video = "/files/clip.mp4";
        // me has already liked this post before the screen opens, so the click below must not add
        // a second like: gray stays "1" and diggs keeps one entry.
        video.diggs.add(me.uid);
        DynamicDetailsActivity clip = detail(video.id);
        assertEquals(View.VISIBLE, clip.findViewById(R.id.video_layout).getVisibility());
        assertEquals(View.GONE, clip.findViewById(R.id.pic_layout).getVisibility());
        // The loading view must also be hidden once the video layout is shown.
        assertEquals(View.GONE, clip.findViewById(R.id.loading).getVisibility());
        assertEquals("a clip", text(clip, R.id.message));
        clip.findViewById(R.id.zan).performClick();
        AppDriver.settle();
        assertEquals("1", text(clip, R.id.gray));
        assertEquals(1, video.diggs.size());
    }

    @Test
    public void deleteMyDynamicAndReportAnothers() throws Exception {
        Store.Post mine = post(me, "mine");
        Store.Post theirs = post(author, "theirs");
        // my profile pages that were closed before the delete take no more broadcasts
        List<ListView> closed = new ArrayList<>();
        for (Class<? extends Activity> page : Arrays.asList(OtherCenterActivity.class, HomeCenterActivity.class)) {
            // Builds each profile page for me, keeps its list view, then closes the page before
            // the delete happens.
            ActivityController<? extends Activity> shut = Robolectric.buildActivity(page,
                    new Intent(RuntimeEnvironment.getApplication(), page).putExtra("uid", me.uid)).setup();
            AppDriver.settle();
            closed.add((ListView) shut.get().findViewById(R.id.listView01));
            // pause, stop and destroy run in lifecycle order, so each page is fully torn down.
            shut.pause().stop().destroy();
        }
        OtherCenterActivity center = profile(me.uid);
        center.findViewById(R.id.image1).performClick();
        DynamicDetailsActivity detail = AppDriver.next(center, DynamicDetailsActivity.class);
        detail.findViewById(R.id.more_iv2).performClick();
        choose(0);
        // A successful delete closes the detail screen and removes the post from the store.
        assertTrue(detail.isFinishing());
        assertFalse(StubServer.store.posts.containsKey(mine.id));
        for (ListView grid : closed) {
            // getWrappedAdapter skips the header rows of the ListView, so the count covers
            // dynamics alone. It is 1 for "mine", loaded before the delete; theirs belongs to
            // author.
            assertEquals(1, ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter().getCount());
        }

        DynamicDetailsActivity other = detail(theirs.id);
        // a picture post shows no video player
        assertEquals(View.GONE, other.findViewById(R.id.video_layout).getVisibility());
        other.findViewById(R.id.more_iv2).performClick();
        choose(0);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Dynamics.Report r = StubServer.dynamics.reports.get(0);
        // The four fields are joined into one string, so a mismatch shows them all at once:
        // reporter uid, post id, post owner's uid and flag 0.
        assertEquals(me.uid + " " + theirs.id + " " + author.uid + " 0", r.uid + " " + r.cid + " " + r.fid + " " + r.flag);
    }

    /**
     * Writes a comment straight into the store without going through the app: a new id, the
     * current time and no toUid, appended to the post's comments.
     */
    private static Store.Comment comment(Store.Post p, Store.User by, String content) {
        Store.Comment c = new Store.Comment();
        c.id = StubServer.store.newId();
        c.postId = p.id;
        c.uid = by.uid;
        c.content = content;
        c.time = Store.now();
        p.comments.add(c);
        return c;
    }

    @Test
    public void commentReplyToSomeoneAndDeleteMyComment() throws Exception {
        Store.Post p = post(author, "theirs");
        comment(p, author, "nice");
        DynamicDetailsActivity detail = detail(p.id);
        detail.findViewById(R.id.pinglun).performClick();
        CommentListActivity comments = AppDriver.next(detail, CommentListActivity.class);
        // The title carries the comment count, 1 for the seeded comment.
        assertEquals("评论(共1条)", text(comments, R.id.include_mid_tv));

        ListView list = (ListView) comments.findViewById(com.bazzarstar.apps.R.id.listview);
        // Clicking position 1 selects the author's comment, so the box is filled with an
        // at-mention of the author followed by a space.
        list.performItemClick(null, 1, 0);
        EditText box = (EditText) comments.findViewById(R.id.et_comment);
        assertEquals("@" + author.uname + " ", box.getText().toString());
        box.append("thanks");
        comments.findViewById(R.id.send_comment).performClick();
        AppDriver.settle();
        // The reply is second in the list, after "nice"; its toUid records who was replied to.
        Store.Comment reply = p.comments.get(1);
        assertEquals("@" + author.uname + " thanks", reply.content);
        assertEquals(author.uid, reply.toUid);
        assertEquals("评论(共2条)", text(comments, R.id.include_mid_tv));

        // A long click at position 2 targets the reply just sent, and dialog item 0 deletes it,
        // bringing the count back to 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        choose(0);
        assertEquals(1, p.comments.size());
        assertEquals("评论(共1条)", text(comments, R.id.include_mid_tv));
    }

    @Test
    public void anEmptyCommentIsRefusedAndTheDetailShowsANewOne() throws Exception {
        Store.Post p = post(author, "theirs");
        DynamicDetailsActivity detail = detail(p.id);
        detail.findViewById(R.id.pinglun).performClick();
        CommentListActivity none = AppDriver.next(detail, CommentListActivity.class);
        // A post with no comments opens a list that shows its no-data layout and text.
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data_layout_re).getVisibility());
        assertEquals("没有数据", text(none, R.id.nodata_tv));

        // An empty box is refused with a toast and no server call, so no settle is needed before
        // the check.
        detail.findViewById(R.id.send_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("hello");
        detail.findViewById(R.id.send_comment).performClick();
        AppDriver.settle();
        assertEquals("hello", p.comments.get(0).content);
        // After sending, the detail screen shows the new comment in its first comment slot and
        // updates the count line.
        assertEquals("hello", text(detail, R.id.tv_comment1));
        assertEquals("查看所有  1 条评论", text(detail, R.id.replay));
        // the box is empty again once the comment is sent
        assertEquals("", ((EditText) detail.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void seeWhoLikedADynamicFollowOneAndOpenTheirProfile() throws Exception {
        Store.Post p = post(author, "theirs");
        Store.User liker = StubServer.store.addUser("13800000003", "secret3");
        // The like is added straight to the store before the detail is built, so the likes list
        // loads it.
        p.diggs.add(liker.uid);
        DynamicDetailsActivity detail = detail(p.id);
        // Tapping the like count opens the list of users who liked the post.
        detail.findViewById(R.id.gray).performClick();
        DiggListActivity likes = AppDriver.next(detail, DiggListActivity.class);
        assertEquals("点赞用户", text(likes, R.id.include_mid_tv));
        assertEquals(liker.uname, text(likes, R.id.name));

        // The follow button on the liker's row makes me a follower of the liker.
        likes.findViewById(R.id.attention_btn).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(me.uid, liker.uid));

        ((ListView) likes.findViewById(com.bazzarstar.apps.R.id.listview)).performItemClick(null, 1, 0);
        OtherCenterActivity center = AppDriver.next(likes, OtherCenterActivity.class);
        assertEquals(liker.uname, text(center, R.id.name));
    }

    private static DiggListActivity people(OtherCenterActivity center, int tap) {
        // Taps one of the profile's people areas and returns the list screen that the tap started.
        center.findViewById(tap).performClick();
        return AppDriver.next(center, DiggListActivity.class);
    }

    @Test
    public void aUsersFansAndFollowingsAreListedAndNoFansSaysSo() {
        Store.User friend = StubServer.store.addUser("13800000003", "secret3");
        // Follow entries are "follower>followed" strings: me follows author, and author follows
        // friend. Author's fans list therefore shows me, and author's followings list shows
        // friend.
        StubServer.store.follows.add(me.uid + ">" + author.uid);
        StubServer.store.follows.add(author.uid + ">" + friend.uid);
        OtherCenterActivity center = profile(author.uid);
        DiggListActivity fans = people(center, R.id.layout_fensi);
        assertEquals("粉丝", text(fans, R.id.include_mid_tv));
        assertEquals(me.uname, text(fans, R.id.name));
        assertFalse("the spinner stops once the list is in", fans.findViewById(R.id.load_pro).isShown());
        DiggListActivity follows = people(center, R.id.layout_guanzhu);
        assertEquals("关注", text(follows, R.id.include_mid_tv));
        assertEquals(friend.uname, text(follows, R.id.name));

        // Nobody follows me, so the fans list shows its no-data layout and text.
        DiggListActivity none = people(profile(me.uid), R.id.layout_fensi);
        assertEquals("没有粉丝", text(none, R.id.nodata_tv));
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data_layout_re).getVisibility());
    }

    @Test
    public void viewAProfileFollowItOpenChatAndItsCard() throws Exception {
        Store.Post p = post(author, "theirs");
        DynamicDetailsActivity detail = detail(p.id);
        detail.findViewById(R.id.head).performClick();
        OtherCenterActivity center = AppDriver.next(detail, OtherCenterActivity.class);
        assertEquals(author.uname, text(center, R.id.name));
        // author has one dynamic and no fans before the follow; after jiaguanzhu, fensi_num
        // becomes "1".
        assertEquals("1", text(center, R.id.dongtai_num));
        assertEquals("0", text(center, R.id.fensi_num));

        center.findViewById(R.id.jiaguanzhu).performClick();
        AppDriver.settle();
        assertTrue(StubServer.store.follows(me.uid, author.uid));
        assertEquals("1", text(center, R.id.fensi_num));

        center.findViewById(R.id.fasixin).performClick();
        AllTalkMessageActivity chat = AppDriver.next(center, AllTalkMessageActivity.class);
        // The chat screen receives the profile's uid as the touid extra.
        assertEquals(author.uid, chat.getIntent().getStringExtra("touid"));
        center.findViewById(R.id.code_btn).performClick();
        CodeActivity card = AppDriver.next(center, CodeActivity.class);
        assertEquals(author.uname, text(card, R.id.name));
        // The card must have a drawable set in weima, not just the name.
        assertNotNull(((ImageView) card.findViewById(R.id.weima)).getDrawable());
    }

    @Test
    public void aProfilesTabsListItsDynamicsTopicsAndMentions() throws Exception {
        Store.Post p = post(author, "theirs");
        Store.User friend = StubServer.store.addUser("13800000003", "secret3");
        // This post by friend mentions author by name, so it belongs on author's mentions tab;
        // post() also gives it a picture.
        Store.Post at = post(friend, "hi @" + author.uname);
        // Creates a circle owned by author and posts a topic into it, for the profile's topics
        // tab.
        Circles.Circle street = StubServer.circles.create(author.uid, "街拍", "1", "/street.png", "街拍爱好者");
        StubServer.circles.post(street.cid, author.uid, "#street#");
        OtherCenterActivity center = profile(author.uid);

        // Each tab reloads the same profile screen, so a settle follows each tab tap before its
        // views are read.
        center.findViewById(R.id.dynamic_list).performClick();
        AppDriver.settle();
        assertEquals("theirs", text(center, R.id.message));
        center.findViewById(R.id.zan).performClick();
        AppDriver.settle();
        assertTrue(p.diggs.contains(me.uid));

        center.findViewById(R.id.topic_iv).performClick();
        AppDriver.settle();
        assertEquals("#street#", text(center, R.id.top_tittle));
        assertEquals("Ta发起的话题", text(center, R.id.tv_tou));

        center.findViewById(R.id.a_iv).performClick();
        AppDriver.settle();
        // After switching to the mentions tab, image1 opens the mention post, which the feed_id
        // extra confirms.
        center.findViewById(R.id.image1).performClick();
        DynamicDetailsActivity detail = AppDriver.next(center, DynamicDetailsActivity.class);
        assertEquals(at.id, detail.getIntent().getStringExtra("feed_id"));
    }

    /** Taps a platform of the share board now showing (board order: moments, WeChat, Weibo, QQ, Qzone). */
    private static void shareTo(int platform) {
        // Reads the latest popup window the application showed, so this must follow the tap that
        // opened the board.
        PopupWindow board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup cells = (ViewGroup) board.getContentView().findViewById(R.id.share_board_content);
        // The index picks a child cell of the board, and its icon is clicked; an index beyond the
        // cells fails with an exception.
        cells.getChildAt(platform).findViewById(R.id.share_btn_icon).performClick();
        AppDriver.settle();
    }

    @Test
    public void shareADynamicAndCountAnInvitationSharedToWeChat() throws Exception {
        Store.Post p = post(author, "theirs");
        detail(p.id).findViewById(R.id.share).performClick();
        shareTo(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Sharing a post records no invitation.
        assertTrue(StubServer.dynamics.invites.isEmpty());
        // a post without pictures is shared without one
        ShadowToast.reset();
        // addPost is called directly rather than post(), so this post has no pictures.
        detail(StubServer.store.addPost(author.uid, "words").id).findViewById(R.id.share).performClick();
        shareTo(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        OtherCenterActivity mine = profile(me.uid);
        mine.findViewById(R.id.include_right_btn).performClick();
        SettingActivity settings = AppDriver.next(mine, SettingActivity.class);
        settings.findViewById(R.id.tuijian).performClick();
        shareTo(3);
        // An invitation shared to index 3 leaves the invite count empty, while one shared to index
        // 1 stores 1 under me.uid.
        assertTrue(StubServer.dynamics.invites.isEmpty());
        settings.findViewById(R.id.tuijian).performClick();
        shareTo(1);
        assertEquals(Integer.valueOf(1), StubServer.dynamics.invites.get(me.uid));
    }

    @Test
    public void viewSaveAndShareADynamicsPhotos() throws Exception {
        Store.Post p = post(author, "two");
        // Repeating the first URL gives the post two pictures; listimg2_2 opens the second, so the
        // page reads "2/2".
        p.pics.add(p.pics.get(0));
        DynamicDetailsActivity detail = detail(p.id);
        detail.findViewById(R.id.listimg2_2).performClick();
        PhotoViewActivity photos = AppDriver.next(detail, PhotoViewActivity.class);
        assertEquals("2/2", text(photos, R.id.page));

        photos.findViewById(R.id.save).performClick();
        AppDriver.settle();
        String saved = ShadowToast.getTextOfLatestToast();
        // substring(4) drops the four-character prefix of the toast, leaving the saved file path,
        // which must name a non-empty file. The toast is passed as the message so a failure shows
        // it.
        assertTrue(saved, saved.startsWith("已保存到") && new java.io.File(saved.substring(4)).length() > 0);

        photos.findViewById(R.id.share).performClick();
        shareTo(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the photo viewer on local files without the server. IMG_LIST gets file URIs, "type"
     * selects the mode, and photo_list gets the raw paths.
     */
    private static PhotoViewActivity review(String type, String... paths) {
        ArrayList<ImageBean> list = new ArrayList<>();
        for (String path : paths) list.add(ImageBean.createImageBean("file://" + path));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra(PhotoViewActivity.IMG_LIST, list).putExtra("type", type)
                .putStringArrayListExtra("photo_list", new ArrayList<>(Arrays.asList(paths)));
        return Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    }

    @Test
    public void pickedPhotosAreSentToPublishOrDeletedFromThePick() {
        // The album screen is built first so that sending from the viewer can be checked to close
        // it as well.
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        PhotoViewActivity picked = review("1", "/sdcard/a.jpg", "/sdcard/b.jpg");
        // In type "1" the viewer shows how many photos are picked, 2 here.
        assertEquals("2", text(picked, R.id.tv_pics));
        picked.findViewById(R.id.send_layout).performClick();
        assertTrue(album.isFinishing() && picked.isFinishing());
        // The intent the send started goes to the publish screen and carries both paths under
        // PublishDetailsActivity.URL, in order.
        Intent publish = Shadows.shadowOf(picked).getNextStartedActivity();
        assertEquals(PublishDetailsActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), publish.getStringArrayListExtra(PublishDetailsActivity.URL));

        PhotoViewActivity editing = review("2", "/sdcard/a.jpg", "/sdcard/b.jpg");
        // In type "2" the delete removes the photo showing, a.jpg, so the page becomes "1/1" and
        // only b.jpg is returned on back.
        editing.findViewById(R.id.del_btn).performClick();
        assertEquals("1/1", text(editing, R.id.page));
        editing.findViewById(R.id.back).performClick();
        // Back sets PHOTO_SUCCESS_CODE and returns the remaining paths under picture_url.
        assertEquals(PhotoViewActivity.PHOTO_SUCCESS_CODE, Shadows.shadowOf(editing).getResultCode());
        assertEquals(Arrays.asList("/sdcard/b.jpg"), Shadows.shadowOf(editing).getResultIntent().getStringArrayListExtra("picture_url"));
    }
}
