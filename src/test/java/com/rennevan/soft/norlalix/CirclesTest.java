/*
 * Runs the circle screens under Robolectric against StubServer's Circles model. Before each test
 * me is signed in and other is added. Each test seeds circles, members, topics and follows
 * straight into that model, reaches the screen through the circles list as a user would, and then
 * asserts both on the shown views and on the seeded objects, which the server changes in place.
 * Results between screens are handed back by back(), which replays the child's result into the
 * parent. Clicks that reach the server are followed by AppDriver.settle.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bazzarstar.apps.ui.photo.OpenCameraOrGellaryActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.AtFriendsActivity;
import com.norlalix.app.activity.CircleAddActivity;
import com.norlalix.app.activity.CircleCreatActivity;
import com.norlalix.app.activity.CircleDetailActivity;
import com.norlalix.app.activity.CircleJingHuaActivity;
import com.norlalix.app.activity.CircleName;
import com.norlalix.app.activity.CirclePhotoActivity;
import com.norlalix.app.activity.CirclePostdetailsListActivity;
import com.norlalix.app.activity.CirclePostTopicActivity;
import com.norlalix.app.activity.CircleRecommendAllActivity;
import com.norlalix.app.activity.CircleTypeListActivity;
import com.norlalix.app.activity.CireClePersonActivity;
import com.norlalix.app.activity.MsgSysNotic1Activity;
import com.norlalix.app.activity.MsgSystemNoticeActivity;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.activityfragement.CircleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import host.Circles;
import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs F1-F7: circles, their topics, invitations. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

    /**
     * Reassigned before each test: me is signed in on the device, and other is a second user with
     * no session.
     */
    private Store.User me, other;

    @Before
    public void server() {
        // The server must be running before signIn, which adds the user to the store.
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
        other = StubServer.store.addUser("13800000002", "secret2");
    }

    /**
     * The circles model the server answers from; tests seed it and read it back directly.
     */
    private static Circles circles() {
        return StubServer.circles;
    }

    /** The circles list, which nothing in the code hosts: a plain activity holds it. */
    private static CircleFragment circleList() {
        // A bare FragmentActivity holds the fragment in android.R.id.content; commitNow creates
        // the fragment's view at once, so settle then waits only for its requests.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CircleFragment fragment = new CircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppDriver.settle();
        return fragment;
    }

    /** Row i of a list, under its headers, as the list would show it. */
    private static View row(ListView list, int i) {
        // Skips the header views, so i = 0 is the first data row; a new view is built on each
        // call, so it reflects the adapter's current data.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of the newest AlertDialog, then settles so the request it starts
     * has answered.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    /** Hands the result that child set back to the screen that started it. */
    private static void back(Activity from, Activity child) {
        // The child's own intent identifies the request: receiveResult finds the request code the
        // parent used when it started that intent for a result.
        ShadowActivity c = Shadows.shadowOf(child);
        Shadows.shadowOf(from).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        // Settling afterwards lets the parent's onActivityResult work, such as reloading, finish
        // before the caller asserts.
        AppDriver.settle();
    }

    /** A picture on the device, as the camera or the album leaves one. */
    private static File picture(String name) throws Exception {
        // The relative path resolves against the working directory, the module root when tests
        // run. Files.copy fails if the file already exists, so a name can be copied once.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png"), f.toPath());
        return f;
    }

    /** Names a circle on CircleName, opened by the pencil of the create screen. */
    private static void name(CircleCreatActivity create, String name, String intro) {
        // The pencil button opens CircleName; after its right button is clicked, back() brings the
        // name and intro into the create screen.
        create.findViewById(R.id.edit_imgbtn).performClick();
        CircleName screen = AppDriver.next(create, CircleName.class);
        ((EditText) screen.findViewById(R.id.circle_name)).setText(name);
        ((EditText) screen.findViewById(R.id.circle_intro)).setText(intro);
        screen.findViewById(R.id.include_right_btn).performClick();
        back(create, screen);
    }

    /** The create screen, opened by the head of the circles list (shown once any circle exists). */
    private CircleCreatActivity createScreen() {
        // Every test that uses this helper starts with one circle owned by other;
        // creatingNeedsA... counts it at the end.
        circles().create(other.uid, "Hiking", "1", "/c/h.jpg", "walk");
        CircleFragment list = circleList();
        ListView lv = list.mListView;
        // The create link is in the last header view, at index headerCount - 1, and not in a data
        // row.
        lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv).findViewById(R.id.creat_cirlce_layout).performClick();
        return AppDriver.next(list.getActivity(), CircleCreatActivity.class);
    }

    /** The circle's screen, opened from my circles (row 0: the circle must be mine or joined). */
    private static CircleDetailActivity detail() {
        CircleFragment list = circleList();
        row(list.mListView, 0).findViewById(R.id.left_re_layout).performClick();
        return AppDriver.next(list.getActivity(), CircleDetailActivity.class);
    }

    /** The album answers the post screen with the pictures picked. */
    private static void pick(Activity post, File... pictures) {
        // The paths are passed as plain strings under "picture_url", the extra the post screen is
        // expected to read.
        ArrayList<String> paths = new ArrayList<>();
        for (File f : pictures) paths.add(f.getPath());
        // The latest started intent is the album request; 999 is passed back as the result code,
        // exactly as written.
        Intent album = Shadows.shadowOf(post).getNextStartedActivity();
        Shadows.shadowOf(post).receiveResult(album, 999, new Intent().putStringArrayListExtra("picture_url", paths));
    }

    /**
     * Seeds one joined circle and one that is not joined. The list shows the joined circle in row
     * 0 and the recommended one in row 1. From the full recommended list the test joins Cooking
     * and lands on its detail screen.
     */
    @Test
    public void browseRecommendedCirclesAndJoinOne() {
        Circles.Circle hiking = circles().create(other.uid, "Hiking", "1", "/c/h.jpg", "walk");
        hiking.members.add(me.uid);
        Circles.Circle cooking = circles().create(other.uid, "Cooking", "2", "/c/c.jpg", "eat");
        CircleFragment list = circleList();
        View joined = row(list.mListView, 0);
        // Row 0 is the section of joined circles; its title and first tile come from Hiking.
        assertEquals("我加入的圈子", text(joined, R.id.title_tv));
        assertEquals("Hiking", text(joined, R.id.circle_name1));
        View recommended = row(list.mListView, 1);
        assertEquals("Cooking", text(recommended, R.id.circle_name1));
        // The "all" link in the recommended row opens the full recommended list.
        recommended.findViewById(R.id.all_tv).performClick();
        CircleRecommendAllActivity all = AppDriver.next(list.getActivity(), CircleRecommendAllActivity.class);
        ListView allList = all.findViewById(com.bazzarstar.apps.R.id.listview);
        row(allList, 0).findViewById(R.id.image2).performClick();
        CircleAddActivity add = AppDriver.next(all, CircleAddActivity.class);
        assertEquals("Cooking", text(add.getWindow().getDecorView(), R.id.tv_cra_circle));
        // Joining runs in the background; the detail screen is started only after the server has
        // answered, so the settle comes before next.
        add.findViewById(R.id.commit_btn).performClick();
        AppDriver.settle();
        CircleDetailActivity detail = AppDriver.next(add, CircleDetailActivity.class);
        // "2" members: Cooking's owner other, plus me after joining.
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_follow_num));
        assertTrue(add.isFinishing());
        assertTrue(cooking.members.contains(me.uid));
    }

    /**
     * One joined circle, with one topic by other. The test likes the topic from its tile, then
     * leaves the circle through a confirm dialog.
     */
    @Test
    public void viewACircleLikeATopicAndLeave() {
        Circles.Circle hiking = circles().create(other.uid, "Hiking", "1", "/c/h.jpg", "walk");
        hiking.members.add(me.uid);
        Circles.Topic topic = circles().post(hiking.cid, other.uid, "Up the hill");
        CircleDetailActivity detail = detail();
        ListView topics = detail.findViewById(R.id.listView01);
        View tile = row(topics, 0);
        assertEquals("Up the hill", text(tile, R.id.left_topic_title));
        // After the like the test fetches row 0 again, because the old tile view is not refreshed.
        tile.findViewById(R.id.left_dig_count).performClick();
        AppDriver.settle();
        assertEquals("1", text(row(topics, 0), R.id.left_dig_count));
        assertTrue(topic.diggs.contains(me.uid));
        // Leaving asks first, so the click alone changes nothing until confirm().
        detail.findViewById(R.id.ibtn_quite_circle).performClick();
        confirm();
        assertTrue(detail.isFinishing());
        assertFalse(hiking.members.contains(me.uid));
    }

    /**
     * Builds a circle through the name screen, the type list and the album helper, then commits.
     * The test reads the new circle back by name and checks its owner, intro, type and uploaded
     * cover.
     */
    @Test
    public void createACircle() throws Exception {
        CircleCreatActivity create = createScreen();
        name(create, "Runners", "We run");
        row(create.findViewById(R.id.listView01), 0).findViewById(R.id.re_circle_type).performClick();
        CircleTypeListActivity types = AppDriver.next(create, CircleTypeListActivity.class);
        ((ListView) types.findViewById(com.bazzarstar.apps.R.id.listview)).performItemClick(null, 2, 0);
        back(create, types);
        create.findViewById(R.id.set_photo).performClick();
        // Item 1 of the photo dialog opens the album helper; the helper then starts its own pick
        // request.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        OpenCameraOrGellaryActivity album = AppDriver.next(create, OpenCameraOrGellaryActivity.class);
        Intent pick = Shadows.shadowOf(album).getNextStartedActivity();
        // Answers the helper's pick with RESULT_OK and a file URI for the copied picture.
        Shadows.shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("cover.png"))));
        AppDriver.settle();
        create.findViewById(R.id.commit_btn).performClick();
        AppDriver.settle();
        assertTrue(create.isFinishing());
        // Found by name because the seeded circle from createScreen is also in the map.
        Circles.Circle made = circles().circles.values().stream().filter(c -> c.cname.equals("Runners")).findFirst().get();
        assertEquals(me.uid, made.uid);
        assertEquals("We run", made.intro);
        assertEquals("2", made.catid);
        // The logo holds the key under which the uploaded cover is stored in store.files.
        assertTrue(StubServer.store.files.containsKey(made.logo));
    }

    /**
     * Each check runs only after the ones before it pass: description, then name, then type, then
     * cover. A refused commit creates nothing.
     */
    @Test
    public void creatingNeedsANameADescriptionATypeAndACover() {
        CircleCreatActivity create = createScreen();
        create.findViewById(R.id.edit_imgbtn).performClick();
        CircleName naming = AppDriver.next(create, CircleName.class);
        ((EditText) naming.findViewById(R.id.circle_name)).setText("Runners");
        naming.findViewById(R.id.include_right_btn).performClick();
        // The name screen refuses a missing description and stays open, so no name reaches the
        // create screen.
        assertEquals("圈子描述不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(naming.isFinishing());
        // Still unnamed, the create screen refuses the commit first for the missing name.
        create.findViewById(R.id.commit_btn).performClick();
        assertEquals("圈子名称不能为空", ShadowToast.getTextOfLatestToast());
        name(create, "Runners", "We run");
        create.findViewById(R.id.commit_btn).performClick();
        assertEquals("圈子类型不能为空", ShadowToast.getTextOfLatestToast());
        row(create.findViewById(R.id.listView01), 0).findViewById(R.id.re_circle_type).performClick();
        CircleTypeListActivity types = AppDriver.next(create, CircleTypeListActivity.class);
        ((ListView) types.findViewById(com.bazzarstar.apps.R.id.listview)).performItemClick(null, 1, 0);
        back(create, types);
        create.findViewById(R.id.commit_btn).performClick();
        assertEquals("圈子封面不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, circles().circles.size());
    }

    /**
     * As owner, leaving is refused even after confirming. Editing through the menu changes the
     * name and intro, and because no new cover is picked the logo keeps its old path.
     */
    @Test
    public void theOwnerEditsTheCircleKeepingItsCoverButCannotLeaveIt() {
        Circles.Circle hiking = circles().create(me.uid, "Hiking", "1", "/c/h.jpg", "walk");
        CircleDetailActivity detail = detail();
        detail.findViewById(R.id.ibtn_quite_circle).performClick();
        confirm();
        assertFalse(detail.isFinishing());
        assertTrue(hiking.members.contains(me.uid));
        detail.findViewById(R.id.include_right_btn).performClick();
        // Item 0 of the circle menu opens the create screen again, this time to edit the circle.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CircleCreatActivity edit = AppDriver.next(detail, CircleCreatActivity.class);
        name(edit, "Hill walkers", "We walk far");
        edit.findViewById(R.id.commit_btn).performClick();
        AppDriver.settle();
        // The edit screen's result makes the detail screen reload its header.
        back(detail, edit);
        assertEquals("Hill walkers", text(detail.getWindow().getDecorView(), R.id.tv_cra_circle));
        assertEquals("Hill walkers", hiking.cname);
        assertEquals("We walk far", hiking.intro);
        assertEquals("/c/h.jpg", hiking.logo);
    }

    /** The friend picker that the circle's menu opens to invite. */
    private static AtFriendsActivity friendPicker(CircleDetailActivity detail) {
        // Item 1 of the circle's menu opens the friend picker.
        detail.findViewById(R.id.include_right_btn).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return AppDriver.next(detail, AtFriendsActivity.class);
    }

    /**
     * me follows two users; one of them is already a member. The test invites the other, checks
     * that a second invite is refused while the first is pending, then becomes the invitee and
     * accepts from the system notices.
     */
    @Test
    public void inviteAFriendWhoAcceptsTheInvitation() {
        Circles.Circle hiking = circles().create(me.uid, "Hiking", "1", "/c/h.jpg", "walk");
        Store.User member = StubServer.store.addUser("13800000003", "secret3");
        hiking.members.add(member.uid);
        StubServer.store.follows.add(me.uid + ">" + member.uid);
        StubServer.store.follows.add(me.uid + ">" + other.uid);
        CircleDetailActivity detail = detail();
        AtFriendsActivity friends = friendPicker(detail);
        ListView lv = friends.findViewById(R.id.listView);
        // Both followed users are listed, and row 1 is other, the one who is not yet a member.
        assertEquals(2, lv.getAdapter().getCount());
        View friend = lv.getAdapter().getView(1, null, lv);
        assertEquals(other.uname, text(friend, R.id.itemTv));
        // Ticks the friend; the right button then sends the invite.
        lv.performItemClick(friend, 1, 1);
        friends.findViewById(R.id.include_right_btn).performClick();
        AppDriver.settle();
        assertEquals("邀请好友成功", ShadowToast.getTextOfLatestToast());
        assertTrue(friends.isFinishing());
        // Exactly one invite is expected, so the first value is the one just sent.
        Circles.Invite invite = circles().invites.values().iterator().next();
        assertEquals(other.uid, invite.to);
        // asked again while it is pending: refused as already invited
        AtFriendsActivity again = friendPicker(detail);
        ListView lv2 = again.findViewById(R.id.listView);
        lv2.performItemClick(lv2.getAdapter().getView(1, null, lv2), 1, 1);
        again.findViewById(R.id.include_right_btn).performClick();
        AppDriver.settle();
        assertEquals("已邀请过该好友", ShadowToast.getTextOfLatestToast());

        // Only the stored uid changes: the test acts as other without signing in again.
        SharedPreferencesUtil.setValue(RuntimeEnvironment.getApplication(), "uid", other.uid);
        // the invitee opens it from the system notices
        MsgSystemNoticeActivity notices = Robolectric.buildActivity(MsgSystemNoticeActivity.class).setup().get();
        AppDriver.settle();
        ListView list = (ListView) notices.findViewById(com.bazzarstar.apps.R.id.listview);
        // The item position includes the headers, so the first notice sits at headerCount.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        MsgSysNotic1Activity notice = AppDriver.next(notices, MsgSysNotic1Activity.class);
        assertEquals("Hiking", text(notice.getWindow().getDecorView(), R.id.circle_name));
        // Accepting adds other to the circle and sets the invite's status to 1.
        notice.findViewById(R.id.ibtn_accept_or_accepted).performClick();
        AppDriver.settle();
        assertTrue(hiking.members.contains(other.uid));
        assertEquals(1, invite.status);
    }

    /**
     * Posts a topic with two picked pictures from a joined circle. It checks the counter, the
     * success toast, the reloaded topic list, and that both pictures were uploaded.
     */
    @Test
    public void postATopicWithPhotos() throws Exception {
        Circles.Circle hiking = circles().create(other.uid, "Hiking", "1", "/c/h.jpg", "walk");
        hiking.members.add(me.uid);
        CircleDetailActivity detail = detail();
        detail.findViewById(R.id.commit_btn).performClick();
        CirclePostTopicActivity post = AppDriver.next(detail, CirclePostTopicActivity.class);
        // The select button starts the album request that pick() answers.
        post.findViewById(R.id.post_select_photo).performClick();
        pick(post, picture("a.png"), picture("b.png"));
        // The counter shows two picked pictures out of the five allowed.
        assertEquals("图片(2/5)", text(post.getWindow().getDecorView(), R.id.tv_num));
        ((EditText) post.findViewById(R.id.post_ed)).setText("Summit at dawn");
        post.findViewById(R.id.include_right_btn).performClick();
        AppDriver.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Returning the post screen's result makes the detail list reload, so the new topic is in
        // row 0.
        back(detail, post);
        assertEquals("Summit at dawn", text(row(detail.findViewById(R.id.listView01), 0), R.id.left_topic_title));
        Circles.Topic topic = circles().topics.values().iterator().next();
        assertEquals(me.uid, topic.uid);
        assertEquals(2, topic.pics.size());
        // Each stored picture path is a key of an uploaded file in store.files.
        assertTrue(StubServer.store.files.keySet().containsAll(topic.pics));
        // A topic posted without using the pin option has top 0.
        assertEquals(0, topic.top);
    }

    /**
     * The post screen refuses missing text first and then a missing picture. As owner, me can pin
     * the topic from the settings popup before publishing.
     */
    @Test
    public void aTopicNeedsTextAndAPictureAndTheOwnerMayPinIt() throws Exception {
        circles().create(me.uid, "Hiking", "1", "/c/h.jpg", "walk");
        CircleDetailActivity detail = detail();
        detail.findViewById(R.id.commit_btn).performClick();
        CirclePostTopicActivity post = AppDriver.next(detail, CirclePostTopicActivity.class);
        post.findViewById(R.id.include_right_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.post_ed)).setText("Rules");
        post.findViewById(R.id.include_right_btn).performClick();
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        post.findViewById(R.id.post_select_photo).performClick();
        pick(post, picture("a.png"));
        post.findViewById(R.id.btn_set_taps).performClick();
        // The pin button lives in a PopupWindow, found through the application's latest popup.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.post_btn_up).performClick();
        post.findViewById(R.id.include_right_btn).performClick();
        AppDriver.settle();
        assertEquals(1, circles().topics.values().iterator().next().top);
    }

    /**
     * Three topics: one highlighted with one picture, one with text only, and one with two
     * pictures. The test opens the highlights, the album and the member list from the detail
     * screen.
     */
    @Test
    public void aCirclesHighlightsAlbumAndMembers() {
        Circles.Circle hiking = circles().create(other.uid, "Hiking", "1", "/c/h.jpg", "walk");
        hiking.members.add(me.uid);
        Circles.Topic best = circles().post(hiking.cid, other.uid, "Best trail");
        // digest 1 marks the only highlighted topic, so the highlights list has a single tile.
        best.digest = 1;
        best.pics.add("/t/1.jpg");
        circles().post(hiking.cid, me.uid, "Plain words");
        circles().post(hiking.cid, me.uid, "Lake view").pics.addAll(Arrays.asList("/t/2.jpg", "/t/3.jpg"));
        CircleDetailActivity detail = detail();

        detail.findViewById(R.id.jinghua_layout).performClick();
        CircleJingHuaActivity highlights = AppDriver.next(detail, CircleJingHuaActivity.class);
        View tile = row(highlights.findViewById(com.bazzarstar.apps.R.id.listview), 0);
        assertEquals("Best trail", text(tile, R.id.left_topic_title));
        // With only one highlighted topic, the right half of the first row is left invisible.
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.right_re_layout).getVisibility());
        tile.findViewById(R.id.left_re_layout).performClick();
        CirclePostdetailsListActivity topic = AppDriver.next(highlights, CirclePostdetailsListActivity.class);
        assertEquals("Best trail", text(topic.getWindow().getDecorView(), R.id.topic_text));
        // me is not the owner, so the pin control is hidden (GONE) on the topic page.
        assertEquals(View.GONE, topic.getWindow().getDecorView().findViewById(R.id.tv_up).getVisibility());

        detail.findViewById(R.id.xiangce_layout).performClick();
        CirclePhotoActivity album = AppDriver.next(detail, CirclePhotoActivity.class);
        View photos = row(album.findViewById(com.bazzarstar.apps.R.id.listview), 0);
        // Row 0 is expected to hold two pictures, so its third slot is invisible, and the viewer
        // gets a list of two.
        assertEquals(View.INVISIBLE, photos.findViewById(R.id.image3).getVisibility());
        photos.findViewById(R.id.image1).performClick();
        Intent viewer = Shadows.shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) viewer.getSerializableExtra(PhotoViewActivity.IMG_LIST)).size());

        detail.findViewById(R.id.group_layout).performClick();
        CireClePersonActivity members = AppDriver.next(detail, CireClePersonActivity.class);
        // The title counts two members: the owner other and me.
        assertEquals("群成员(共2人)", text(members.getWindow().getDecorView(), R.id.include_mid_tv));
    }

    /**
     * Replies to other's topic, then deletes the reply by long-clicking it. The comment count in
     * the header goes 1, then 0. On someone else's topic the delete-or-report control reports
     * instead of deleting.
     */
    @Test
    public void readAndReplyToATopicThenDeleteMyReply() {
        Circles.Circle hiking = circles().create(other.uid, "Hiking", "1", "/c/h.jpg", "walk");
        hiking.members.add(me.uid);
        Circles.Topic trail = circles().post(hiking.cid, other.uid, "Best trail");
        CircleDetailActivity detail = detail();
        row(detail.findViewById(R.id.listView01), 0).findViewById(R.id.left_re_layout).performClick();
        CirclePostdetailsListActivity topic = AppDriver.next(detail, CirclePostdetailsListActivity.class);
        View page = topic.getWindow().getDecorView();
        assertEquals("Best trail", text(page, R.id.topic_text));
        assertEquals(other.uname, text(page, R.id.username));
        ((EditText) topic.findViewById(R.id.et_comment)).setText("Nice one");
        topic.findViewById(R.id.send_comment).performClick();
        AppDriver.settle();
        ListView replies = topic.findViewById(com.bazzarstar.apps.R.id.listview);
        View mine = row(replies, 0);
        assertEquals("Nice one", text(mine, R.id.content));
        // The header count text follows the replies: one after sending, zero after deleting.
        assertEquals("评论  1", text(page, R.id.comment_tv));
        assertEquals(me.uid, trail.replies.get(0).uid);
        // The long-click listener is called directly, with a position that includes the header
        // views.
        replies.getOnItemLongClickListener().onItemLongClick(replies, mine, replies.getHeaderViewsCount(), 0);
        // Item 0 of the long-click dialog deletes the reply.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        assertTrue(trail.replies.isEmpty());
        assertEquals("评论  0", text(page, R.id.comment_tv));
        // On a topic that is not mine this control reports the topic, so the topic stays in the
        // model.
        topic.findViewById(R.id.tv_delete_or_report).performClick();
        AppDriver.settle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(circles().topics.containsKey(trail.tid));
    }

    /**
     * As owner, me pins and highlights his own topic, replies to a member's reply, and deletes the
     * topic. Clicking a reply fills the box with a reply-to prefix, and the new reply carries that
     * member's uid as toUid.
     */
    @Test
    public void theOwnerPinsAndHighlightsHisTopicRepliesToAMemberAndDeletesIt() {
        Circles.Circle hiking = circles().create(me.uid, "Hiking", "1", "/c/h.jpg", "walk");
        hiking.members.add(other.uid);
        Circles.Topic hello = circles().post(hiking.cid, me.uid, "Hello all");
        // other's reply is seeded directly, passing an empty last argument.
        circles().reply(hello, other.uid, "Anyone here?", "");
        CircleDetailActivity detail = detail();
        row(detail.findViewById(R.id.listView01), 0).findViewById(R.id.left_re_layout).performClick();
        CirclePostdetailsListActivity topic = AppDriver.next(detail, CirclePostdetailsListActivity.class);
        // Both clicks go out before a single settle, which then waits for both requests.
        topic.findViewById(R.id.tv_up).performClick();
        topic.findViewById(R.id.tv_jinghua).performClick();
        AppDriver.settle();
        assertEquals(1, hello.top);
        assertEquals(1, hello.digest);
        assertTrue(topic.findViewById(R.id.tv_up).isSelected());
        ListView replies = topic.findViewById(com.bazzarstar.apps.R.id.listview);
        // Clicking a reply row puts the reply-to prefix with that member's name into the comment
        // box.
        replies.performItemClick(row(replies, 0), replies.getHeaderViewsCount(), 0);
        EditText box = topic.findViewById(R.id.et_comment);
        assertEquals("回复" + other.uname + ":", box.getText().toString());
        // Appending keeps the prefix in front of the typed words.
        box.append("yes");
        topic.findViewById(R.id.send_comment).performClick();
        AppDriver.settle();
        assertEquals(other.uid, hello.replies.get(0).toUid);
        // For the owner this control deletes the topic: the page finishes and the model has no
        // topics left.
        topic.findViewById(R.id.tv_delete_or_report).performClick();
        AppDriver.settle();
        assertTrue(topic.isFinishing());
        assertTrue(circles().topics.isEmpty());
    }
}
