/*
 * Robolectric tests for making posts: the publish button, picking gallery photos, recording video,
 * filters and stickers, the post screen with its friend, place and topic pickers, background
 * upload with retry and discard, contest entries, and the photo collage. server() signs in and
 * resets two static upload flags. Gallery photos come from photos(), which copies a PNG into the
 * files directory and gives their paths to AppDriver.deviceData for the media store. Screens
 * opened for a result are answered through answer(), and popups are reached through latestPopup().
 * Tests that post through the home page pause and resume its controller and settle before reading
 * posts and files from StubServer.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.SharePrefsUtil;
import com.google.gson.Gson;
import com.norlalix.app.activity.AtFriendsActivity;
import com.norlalix.app.activity.CustomLocationActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.RacePhotosActivity;
import com.norlalix.app.activity.VideoAndPictureTabActivity;
import com.norlalix.app.activity.WebViewActivity;
import com.norlalix.app.activityfragement.PictureFragment;
import com.norlalix.app.biz.post.GPUImageFilterTools;
import com.norlalix.app.biz.post.ImageFilterActivity;
import com.norlalix.app.biz.puzzle.BitmapData;
import com.norlalix.app.biz.puzzle.BitmapPuzzleView;
import com.norlalix.app.biz.puzzle.Polygon;
import com.norlalix.app.biz.puzzle.PuzzleData;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.model.ActCoverModel;
import com.norlalix.app.multialbum.PhotoAlbumActivity;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;
import com.umeng.socialize.ShareAction;
import com.yixia.camera.demo.ui.record.MediaPreviewActivity;

import com.norlalix.app.utils.Contanst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import host.Publish;
import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs D1-D8: the publish menu, picking and shooting, filters, posting and the contest. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * The user server() signs in. Its uid is compared with the uid on contest entries.
     */
    private Store.User me;

    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
        // a fresh process: no post of an earlier test waits for the home page
        Contanst.isPostIMGFinish = false;
        Contanst.isPostVideoFinish = false;
    }

    @Test
    public void publishButtonOpensCaptureOrTheMenuForLiveAuthors() {
        // The tab screen is built on its own, without the launch screen.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppDriver.settle();
        tabs.findViewById(R.id.rb_publish).performClick();
        AppDriver.settle();
        Intent capture = Shadows.shadowOf((Activity) tabs).getNextStartedActivity();
        assertEquals(VideoAndPictureTabActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(0, capture.getIntExtra(VideoAndPictureTabActivity.PAGERSELECT, -1));

        // Adding my uid to the broadcasters makes the same tap show a menu and its cover instead.
        StubServer.lives.broadcasters.add(me.uid);
        tabs.findViewById(R.id.rb_publish).performClick();
        AppDriver.settle();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.conver_bg).getVisibility());
        ViewGroup content = (ViewGroup) tabs.findViewById(android.R.id.content);
        // The menu's views sit in the content frame. Its second-to-last child starts capture on
        // page 2 and hides the cover.
        content.getChildAt(content.getChildCount() - 2).performClick();
        Intent video = Shadows.shadowOf((Activity) tabs).getNextStartedActivity();
        assertEquals(2, video.getIntExtra(VideoAndPictureTabActivity.PAGERSELECT, -1));
        assertEquals(View.GONE, tabs.findViewById(R.id.conver_bg).getVisibility());
    }

    @Test
    public void pickedPhotosReachThePostScreenAndTheAlbumAddsMore() throws Exception {
        // Three gallery photos exist. Cells 0 and 2 select a.png and c.png, so the post grid has 3
        // cells: the two photos and then the add cell.
        List<String> shot = photos("a.png", "b.png", "c.png");
        VideoAndPictureTabActivity pick = capture(0);
        GridView grid = (GridView) pick.findViewById(R.id.gridview);
        toggle(grid, 0);
        toggle(grid, 2);
        pick.findViewById(R.id.next_step_btn).performClick();
        PublishDetailsActivity post = AppDriver.next(pick, PublishDetailsActivity.class);
        ListAdapter cells = ((GridView) post.findViewById(R.id.photo_grid)).getAdapter();
        assertEquals(3, cells.getCount());
        assertEquals(shot.get(0), cells.getItem(0));

        // Cell 2 is the add cell after the two photos, and dialog item 1 opens the album.
        cells.getView(2, null, null).findViewById(R.id.chat_user_head).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        PhotoAlbumActivity album = AppDriver.next(post, PhotoAlbumActivity.class);
        // Selecting album cell 1 adds b.png. The grid then has 4 cells, with b.png at index 2,
        // after the earlier photos and before the add cell.
        toggle((GridView) album.findViewById(R.id.grid_view), 1);
        album.findViewById(R.id.send_layout).performClick();
        answer(post, album);
        cells = ((GridView) post.findViewById(R.id.photo_grid)).getAdapter();
        assertEquals(4, cells.getCount());
        assertEquals(shot.get(1), cells.getItem(2));
    }

    @Test
    public void aRecordingOfThreeSecondsOrMoreGoesToThePostScreen() {
        // Recording needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoAndPictureTabActivity camera = capture(2);
        View shoot = camera.findViewById(R.id.record_controller_video);
        // The next button belongs to the capture screen's PictureFragment view and not to the
        // activity's own layout.
        View next = pictureFragment(camera).getView().findViewById(R.id.next_step_btn);
        // Recording time adds up across presses: 2000 ms leaves next hidden, and another 1500 ms
        // makes 3500 ms, over three seconds, so next shows.
        hold(shoot, 2000);
        assertEquals(View.INVISIBLE, next.getVisibility());
        hold(shoot, 1500);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        AppDriver.settle();
        MediaPreviewActivity preview = AppDriver.next(camera, MediaPreviewActivity.class);
        // The preview screen passes the recording on to the post screen, which shows the video
        // thumbnail instead of the photo grid.
        PublishDetailsActivity post = AppDriver.next(preview, PublishDetailsActivity.class);
        assertEquals(View.VISIBLE, post.findViewById(R.id.video_thumb).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.photo_grid).getVisibility());
        assertTrue(new File(post.getIntent().getStringExtra(PublishDetailsActivity.VIDEO_URI)).isFile());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void filterScreenOffersTheCurrentEventStickers() throws Exception {
        // The GPUImage views need the device to report OpenGL ES 2.0.
        gles2();
        // The store serves this path, so the sticker image can be downloaded.
        StubServer.store.files.put("/files/sticker_summer.png", Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/add_photo.png")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageFilterActivity.class)
                .putExtra("url", photos("shot.png").get(0)).putExtra("id", "");
        ImageFilterActivity filter = Robolectric.buildActivity(ImageFilterActivity.class, open).setup().get();
        AppDriver.settle();
        // The second filter item puts a grayscale filter on the GPU image view.
        filter.findViewById(R.id.iv_item_2).performClick();
        assertTrue(((GPUImageView) filter.findViewById(R.id.gpu_image)).getFilter() instanceof GPUImageGrayscaleFilter);
        ViewGroup stickers = (ViewGroup) filter.findViewById(R.id.cover_list);
        // Exactly one sticker is offered.
        assertEquals(1, stickers.getChildCount());
        stickers.getChildAt(0).performClick();
        AppDriver.settle();
        ImageView overlay = (ImageView) filter.findViewById(R.id.touch_imgage);
        // The overlay keeps the picked sticker's model as its tag. Tapping the overlay clears both
        // the tag and the bitmap.
        assertEquals("7", ((ActCoverModel) overlay.getTag()).a_id);
        assertNotNull(((BitmapDrawable) overlay.getDrawable()).getBitmap());
        overlay.performClick();
        assertNull(overlay.getTag());
        assertNull(((BitmapDrawable) overlay.getDrawable()).getBitmap());
    }

    @Test
    public void aPostWithFriendPlaceAndTopicIsHandedToTheHomePageAndPublished() throws Exception {
        // Anna gets a known name and a follows entry with me, so she can be picked from my friend
        // list at row 1.
        Store.User anna = StubServer.store.addUser("13800000002", "secret1");
        anna.uname = "Anna";
        StubServer.store.follows.add(me.uid + ">" + anna.uid);
        // The home screen exists before the post is sent, and is paused and resumed afterwards.
        ActivityController<MainTabActivity> home = Robolectric.buildActivity(MainTabActivity.class).setup();
        AppDriver.settle();
        PublishDetailsActivity post = postScreen(photos("a.png", "b.png"));
        ((EditText) post.findViewById(R.id.edittext_content)).setText("周末出游 ");
        post.findViewById(R.id.re_at_friend).performClick();
        AtFriendsActivity friends = AppDriver.next(post, AtFriendsActivity.class);
        ListView people = (ListView) friends.findViewById(R.id.listView);
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 1);
        friends.findViewById(R.id.include_right_btn).performClick();
        answer(post, friends);
        post.findViewById(R.id.location_container).performClick();
        CustomLocationActivity place = AppDriver.next(post, CustomLocationActivity.class);
        ((ListView) place.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        // Position 2 of the place list, picked with a null view, is the place whose name is shown
        // and later stored as the post's city.
        answer(post, place);
        assertEquals("王府井", ((TextView) post.findViewById(R.id.location)).getText().toString());

        // sendWithFirstTopic picks topic row 0, whose id is 31, and the post screen finishes.
        sendWithFirstTopic(post);
        home.pause().resume();
        AppDriver.settle();

        Store.Post made = StubServer.store.posts.values().iterator().next();
        // The content is the typed text, then the friend mention, then the topic name after #.
        assertEquals("周末出游 @Anna #街拍", made.content);
        assertEquals("王府井", made.city);
        assertEquals("31", made.tagId);
        assertEquals(2, made.pics.size());
        // The second picture's URL without the image host prefix is a key in the store's files, so
        // that photo was uploaded.
        assertTrue(StubServer.store.files.containsKey(made.pics.get(1).substring(Publish.IMAGES.length())));
        // The upload bar on the current tab is hidden once the post is published.
        assertEquals(View.GONE, home.get().getCurrentActivity().findViewById(R.id.upload_layout).getVisibility());
    }

    @Test
    public void postScreenWantsTextAndAPhotoThenPostsItsTopicDirectly() throws Exception {
        // TYPE 2 with a TAG and an ACTIVITY_ID fixes the topic, so sending shows only the one
        // popup and no topic list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishDetailsActivity.class)
                .putExtra(PublishDetailsActivity.TYPE, 2).putExtra(PublishDetailsActivity.TAG, "纹身 ")
                .putExtra(PublishDetailsActivity.ACTIVITY_ID, "32");
        PublishDetailsActivity post = Robolectric.buildActivity(PublishDetailsActivity.class, open).setup().get();
        post.findViewById(R.id.send).performClick();
        // Empty text is refused first, and then a post without photos.
        assertEquals("发表内容至少大于一个字", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.edittext_content)).setText("新作品");
        post.findViewById(R.id.send).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        // The photo arrives in the success broadcast that the photo screens send, with its path
        // under extra_temp_photo_path.
        BZBroadcast.sendBroadcast(post, new Intent().putExtra("extra_temp_photo_path", photos("new.png").get(0)),
                "com.bazzarstar.apps.ui.photo.SUCCESS");
        AppDriver.settle();
        post.findViewById(R.id.send).performClick();
        latestPopup().performClick();
        AppDriver.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes 1000 ms after the success toast, with result code 666.
        AppDriver.advance(1000);
        assertTrue(post.isFinishing());
        assertEquals(666, Shadows.shadowOf(post).getResultCode());
        Store.Post made = StubServer.store.posts.values().iterator().next();
        // The tag text follows the content after # and keeps its trailing space.
        assertEquals("新作品#纹身 ", made.content);
        assertEquals("32", made.tagId);
        assertEquals(1, made.pics.size());
    }

    @Test
    public void aHandedOffVideoIsUploadedInTheBackgroundAndShared() throws Exception {
        ActivityController<MainTabActivity> home = Robolectric.buildActivity(MainTabActivity.class).setup();
        AppDriver.settle();
        List<String> media = photos("clip.jpg", "clip.mp4");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishDetailsActivity.class)
                .putExtra(PublishDetailsActivity.THUMB_URI, media.get(0)).putExtra(PublishDetailsActivity.VIDEO_URI, media.get(1));
        PublishDetailsActivity post = Robolectric.buildActivity(PublishDetailsActivity.class, open).setup().get();
        ((EditText) post.findViewById(R.id.edittext_content)).setText("第一支视频");
        ((CheckBox) post.findViewById(R.id.sina)).setChecked(true);
        // The share checkbox is ticked, so a share is made when the post goes out.
        AppDriver.settle();
        sendWithFirstTopic(post);
        // ShareAction.last is cleared after the post screen has finished, so the value read below
        // comes from the upload on the home page.
        ShareAction.last = null;
        home.pause().resume();
        AppDriver.settle();

        Store.Post made = StubServer.store.posts.values().iterator().next();
        // The stored video field is itself a key in the store's files, while the picture URLs
        // carry the image host prefix.
        assertTrue(StubServer.store.files.containsKey(made.video));
        assertEquals(1, made.pics.size());
        assertEquals("第一支视频#街拍", made.content);
        // The shared link is the share page for the new post's id.
        assertEquals("http://api.videoapp.example/index.php?mod=Share&feed_id=" + made.id, ShareAction.last.targetUrl);
        assertEquals(View.GONE, home.get().getCurrentActivity().findViewById(R.id.upload_layout).getVisibility());
    }

    @Test
    public void aFailedUploadCanBeRetriedOrDiscarded() throws Exception {
        ActivityController<MainTabActivity> home = Robolectric.buildActivity(MainTabActivity.class).setup();
        AppDriver.settle();
        List<String> shot = photos("a.png", "b.png");
        // Moving b.png aside makes its upload fail while the post screen still lists its path.
        File b = new File(shot.get(1));
        File away = new File(b.getPath() + ".away");
        b.renameTo(away);
        PublishDetailsActivity post = postScreen(shot);
        ((EditText) post.findViewById(R.id.edittext_content)).setText("两张");
        sendWithFirstTopic(post);
        home.pause().resume();
        AppDriver.settle();
        Activity feed = home.get().getCurrentActivity();
        assertEquals("上传失败", ((TextView) feed.findViewById(R.id.upload_text)).getText().toString());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.redo_btn).getVisibility());
        // Putting the file back before retrying lets the same upload succeed, producing one post
        // and not two.
        away.renameTo(b);
        feed.findViewById(R.id.redo_btn).performClick();
        AppDriver.settle();
        assertEquals(1, StubServer.store.posts.size());
        List<String> pics = StubServer.store.posts.values().iterator().next().pics;
        assertEquals(2, pics.size());
        // The uploaded picture's URL contains the lowercase MD5 of the local path, so the file
        // name comes from the path.
        assertTrue(pics.get(1).contains(MD5Tools.toMD5(b.getPath()).toLowerCase()));
        assertEquals(View.GONE, feed.findViewById(R.id.upload_layout).getVisibility());

        // The second attempt fails again. After discarding it and restoring the file, resuming the
        // home page still adds no post.
        b.renameTo(away);
        post = postScreen(shot);
        ((EditText) post.findViewById(R.id.edittext_content)).setText("不发了");
        sendWithFirstTopic(post);
        home.pause().resume();
        AppDriver.settle();
        feed.findViewById(R.id.del_btn).performClick();
        assertEquals(View.GONE, feed.findViewById(R.id.upload_layout).getVisibility());
        away.renameTo(b);
        home.pause().resume();
        AppDriver.settle();
        assertEquals(1, StubServer.store.posts.size());
    }

    @Test
    public void contestPhotosAreEnteredInThePickedGroup() throws Exception {
        // The home feed's contest banner leaves the contest groups on the device.
        SharePrefsUtil.setValue(RuntimeEnvironment.getApplication(), "race_groups", new Gson().toJson(StubServer.publish.raceGroups));
        List<String> shot = photos("a.png", "b.png");
        // The contest page is opened as the banner opens it. Its camera button leads through
        // picking to the contest entry screen, not to the post screen.
        Activity banner = launcher();
        WebViewActivity.launch(banner, "http://api.videoapp.example/cup/index.html", "大师杯",
                "", "", "", "", "", 1, "", "", "", true);
        WebViewActivity cup = AppDriver.next(banner, WebViewActivity.class);
        cup.findViewById(R.id.webview_camera_btn).performClick();
        VideoAndPictureTabActivity pick = AppDriver.next(cup, VideoAndPictureTabActivity.class);
        GridView grid = (GridView) pick.findViewById(R.id.gridview);
        toggle(grid, 0);
        toggle(grid, 1);
        pick.findViewById(R.id.next_step_btn).performClick();
        RacePhotosActivity entry = AppDriver.next(pick, RacePhotosActivity.class);
        entry.findViewById(R.id.rl_group).performClick();
        // The group dialog lists the groups saved above. Item 1, 大师组, gives the entry group id 2.
        assertEquals("大师组", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1).toString());
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("大师组", ((TextView) entry.findViewById(R.id.tv_race_group_name)).getText().toString());
        entry.findViewById(R.id.btn_upload).performClick();
        AppDriver.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The entry screen finishes 1000 ms after the success toast.
        AppDriver.advance(1000);
        assertTrue(entry.isFinishing());
        Publish.Entry made = StubServer.publish.entries.get(0);
        assertEquals("2", made.cid);
        assertEquals(me.uid, made.uid);
        assertEquals(2, made.pics.size());
    }

    @Test
    public void collageCellsSwapTheirPhotosByDragAndFilterOnlyWhenSelected() {
        gles2();
        Activity host = launcher();
        BitmapPuzzleView collage = new BitmapPuzzleView(host);
        host.setContentView(collage);
        // The two photos differ in size, 240x480 and 300x300, so the swap can be seen from both
        // the bitmaps and the scales.
        Bitmap red = Bitmap.createBitmap(240, 480, Bitmap.Config.ARGB_8888);
        Bitmap blue = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        List<BitmapData> cells = new ArrayList<>();
        // Each point of an outline from getPuzzleMode2(2).get(1) becomes a Polygon vertex. The
        // first cell gets red and every later cell gets blue.
        for (int[][] outline : new PuzzleData().getPuzzleMode2(2).get(1)) {
            BitmapData cell = new BitmapData();
            cell.bitmap = cells.isEmpty() ? red : blue;
            Polygon polygon = new Polygon();
            for (int[] point : outline) polygon.addPoint(point[0], point[1]);
            cell.setPolygon(polygon);
            cells.add(cell);
        }
        collage.setBitmapList(cells);
        // Switching the filter while no cell is selected only shows a toast.
        collage.switchFilter(GPUImageFilterTools.FilterType.GRAYSCALE);
        assertEquals("选中之后才可以使用滤镜", ShadowToast.getTextOfLatestToast());
        // Dragging from (100,100) to (350,100) swaps the photos of the cells under those points.
        // Cell 0 then has blue, and cell 1 holds red as tmpBitmap, scaled so its 240 px width
        // fills that cell's window.
        touch(collage, MotionEvent.ACTION_DOWN, 100, 100);
        touch(collage, MotionEvent.ACTION_MOVE, 350, 100);
        touch(collage, MotionEvent.ACTION_UP, 350, 100);
        assertEquals(blue, cells.get(0).bitmap);
        assertEquals(red, cells.get(1).tmpBitmap);
        assertEquals(cells.get(1).getWindowW() / 240f, cells.get(1).getScale(), 0.001f);
        // pinching in to a quarter of the distance shows the photo at a quarter of its size
        float fitted = cells.get(0).getScale();
        touch(collage, MotionEvent.ACTION_DOWN, 60, 100);
        pinch(collage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80);
        pinch(collage, MotionEvent.ACTION_MOVE, 20);
        assertEquals(fitted / 4, cells.get(0).getScale(), 0.001f);
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event at (x, y), with down time and event time both 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Two fingers at y 100, the first at x 60 and the second the given distance to its right. */
    private static void pinch(View view, int action, float distance) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 60 + i * distance;
            at[i].y = 100;
        }
        // Pointer ids are 0 and 1. For the second finger's down, the action carries index 1 in its
        // pointer-index bits.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void gles2() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // 0x20000 means OpenGL ES 2.0: the major version sits in the upper 16 bits.
        gles2.reqGlEsVersion = 0x20000;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
    }

    /** A screen of the device that the job's first screen is started from. */
    private static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Sends the post, continues past the first-time coins notice and publishes with the first topic. */
    private static void sendWithFirstTopic(PublishDetailsActivity post) {
        // The first popup after send is the notice, and tapping its content view continues. The
        // next popup is the topic list: row 0 is chosen, and publish_btn finishes the post screen.
        post.findViewById(R.id.send).performClick();
        latestPopup().performClick();
        AppDriver.settle();
        View topics = latestPopup();
        ((ListView) topics.findViewById(R.id.search_listview)).performItemClick(null, 0, 0);
        topics.findViewById(R.id.publish_btn).performClick();
        assertTrue(post.isFinishing());
    }

    private static PublishDetailsActivity postScreen(List<String> photos) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishDetailsActivity.class)
                .putExtra(PublishDetailsActivity.URL, new ArrayList<>(photos));
        return Robolectric.buildActivity(PublishDetailsActivity.class, open).setup().get();
    }

    /** Hands the result of a screen opened for a result back to the screen that opened it. */
    private static void answer(Activity caller, Activity opened) {
        // Robolectric does not deliver activity results by itself. The caller gets the opened
        // screen's intent, result code and result data.
        Shadows.shadowOf(caller).receiveResult(opened.getIntent(),
                Shadows.shadowOf(opened).getResultCode(), Shadows.shadowOf(opened).getResultIntent());
    }

    private static View latestPopup() {
        // Throws NullPointerException if no popup window has been shown yet.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static VideoAndPictureTabActivity capture(int page) {
        Activity from = launcher();
        // These tests use page 0 to pick pictures and page 2 to record video.
        VideoAndPictureTabActivity.launch(from, page);
        return AppDriver.next(from, VideoAndPictureTabActivity.class);
    }

    private static Fragment pictureFragment(VideoAndPictureTabActivity camera) {
        // The fragments are searched in the manager's order. The test fails if none is a
        // PictureFragment.
        for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
            if (f instanceof PictureFragment) return f;
        }
        throw new AssertionError("no camera page");
    }

    /** Presses the record button for the given time. */
    private static void hold(View button, long millis) {
        // The clock moves between the down and up events, so the button is held for exactly
        // millis.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppDriver.advance(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Photo files on the device, listed by the media store as the gallery lists them. */
    private static List<String> photos(String... names) throws Exception {
        // Mounted external storage is set so the gallery can be read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        List<Object[]> rows = new ArrayList<>();
        for (String name : names) {
            File f = new File(dir, name);
            // Every photo is a copy of the same PNG under its own path. Files.copy throws if the
            // name already exists, so names must differ within a test.
            Files.copy(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png"), f.toPath());
            paths.add(f.getPath());
            // DATE_MODIFIED is in seconds, hence lastModified() / 1000.
            rows.add(new Object[]{f.getPath(), f.lastModified() / 1000});
        }
        AppDriver.deviceData(MediaStore.AUTHORITY,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED}, rows);
        return paths;
    }

    private static void toggle(GridView grid, int position) {
        // A fresh cell view is built for the position, and its picture_toggle is tapped without
        // any layout.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.picture_toggle).performClick();
    }

}
