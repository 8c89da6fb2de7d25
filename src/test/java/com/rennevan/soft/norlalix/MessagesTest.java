/*
 * Robolectric tests that drive the app's messaging screens against an in-process stub server. Each
 * test seeds server state through StubServer.store and StubServer.messages, walks the UI by
 * clicking views and handing results between activities, then checks both the rendered rows and
 * the records the server kept. Before each test the server starts and a user signs in, so every
 * test runs as that user, with Ann as a second account. Helpers build rows straight from adapters,
 * answer menu dialogs, pass activity results back by hand and find views in popup windows.
 * AppDriver.settle is called after most actions, before anything is checked.
 */
package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.widget.EditText;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.AllTalkMessageActivity;
import com.norlalix.app.activity.ArrangeJobActivity;
import com.norlalix.app.activity.AtFriendsActivity;
import com.norlalix.app.activity.ChatGroupDetail;
import com.norlalix.app.activity.HomeMsgActivity2;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.MsgSystemNoticeActivity;
import com.norlalix.app.activity.MyEditor_Part;
import com.norlalix.app.activity.NoticeNoticeActivity;
import com.norlalix.app.activity.PayADepositActivity;
import com.norlalix.app.model.MsgBean;
import com.norlalix.app.multialbum.PhotoAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import host.Messages;
import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs H1-H7: the message centre, chats, notifications and pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Reassigned before every test, so no test sees another's users; me is the signed-in account
     * and ann the other party in most chats.
     */
    private Store.User me, ann;

    @Before
    public void server() {
        // The server has to be running before signIn, which talks to it.
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
        ann = StubServer.store.addUser("13800000002", "secret1");
        ann.uname = "Ann";
    }

    /** The app from its start, on the message tab. */
    private static HomeMsgActivity2 messageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the driver clock past the start screen's delay so it opens MainTabActivity, which
        // AppDriver.next then picks up as the next started activity.
        AppDriver.advance(2000);
        MainTabActivity tabs = AppDriver.next(main, MainTabActivity.class);
        tabs.findViewById(R.id.rb_msg).performClick();
        AppDriver.settle();
        // The tab host embeds the message screen as its current activity, so clicking the message
        // radio button is what selects this cast target.
        return (HomeMsgActivity2) tabs.getCurrentActivity();
    }

    private static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView, which makes a wrong
        // layout fail loudly.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the menu dialog that shows. */
    private static void choose(int item) {
        // Only the latest alert dialog is used, so call this right after the action that opens the
        // menu; the index counts entries from the top.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppDriver.settle();
    }

    private static View row(ListView list, int position) {
        // Builds a new row view with no view to recycle, so it is detached from the list but still
        // carries its listeners. When headers exist, the adapter returned by ListView wraps them,
        // so positions count header rows too; that is why the first chat is position 2 here.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void messageCentreShowsAChatAndDeletesIt() {
        Messages m = StubServer.messages;
        // The pair is created on demand, and Ann sends one text to me, so the chat row shows one
        // unread.
        m.add(m.pair(ann.uid, me.uid, true), ann.uid, "str", "hello there");
        HomeMsgActivity2 tab = messageTab();
        ListView list = (ListView) tab.findViewById(R.id.singpull_listview);
        View chat = row(list, 2);
        assertEquals("Ann", text(chat, R.id.chat_name));
        assertEquals("hello there", text(chat, R.id.chat_content));
        assertEquals("1", text(chat, R.id.chat_red));
        // The listener is invoked directly, with the position doubling as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, chat, 2, 2);
        choose(0);
        AppDriver.settle();
        // Subtracting headers leaves only conversation rows, so zero means the chat row is gone.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // The pair is looked up with the uids in the other order and without creating it, so the
        // same chat must be found either way.
        Messages.Chat held = m.pair(me.uid, ann.uid, false);
        // Deleting a chat does not drop messages on the server; it records, per user, the cid of
        // the last message cleared, compared here as a string.
        assertEquals(held.msgs.get(0).cid, String.valueOf(held.cleared.get(me.uid)));
    }

    @Test
    public void privateChatSendsTextAndPicturesCopiesAndDeletes() throws Exception {
        Messages m = StubServer.messages;
        m.add(m.pair(ann.uid, me.uid, true), ann.uid, "str", "hello there");
        HomeMsgActivity2 tab = messageTab();
        ListView conversations = (ListView) tab.findViewById(R.id.singpull_listview);
        conversations.performItemClick(row(conversations, 2), 2, 2);
        AllTalkMessageActivity chat = AppDriver.next(tab, AllTalkMessageActivity.class);
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.include_mid_tv)).getText().toString());
        ((EditText) chat.findViewById(R.id.content_layout)).setText("hi Ann");
        chat.findViewById(R.id.send_btn).performClick();
        AppDriver.settle();
        chat.findViewById(R.id.msgalbum_btn).performClick();
        // Stands in for the album's reply, a list of file paths under picture_url.
        Intent picked = new Intent().putStringArrayListExtra("picture_url", new ArrayList<>(Arrays.asList(picture())));
        // Consumes the album launch the button started and answers it with the success code, so
        // the chat goes on to upload the picture and send it.
        Shadows.shadowOf(chat).receiveResult(Shadows.shadowOf(chat).getNextStartedActivityForResult().intent,
                PhotoAlbumActivity.SUCCESS_CODE, picked);
        AppDriver.settle();

        ListView list = (ListView) chat.findViewById(R.id.chat_listview);
        // Three rows: Ann's text, my text, then the picture.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("hello there", text(row(list, 0), R.id.msg_left_tv_content));
        View mine = row(list, 1);
        assertEquals("hi Ann", text(mine, R.id.msg_right_tv_content));
        Messages.Msg sent = m.pair(me.uid, ann.uid, false).msgs.get(2);
        assertEquals("img", sent.type);
        // The upload is stored under the same key the message refers to.
        assertNotNull(StubServer.store.files.get(sent.imgs.get(0)));
        // The row's image URL is that key prefixed with the image host.
        assertEquals("http://images.example" + sent.imgs.get(0), ((MsgBean) list.getAdapter().getItem(2)).getImg());

        mine.findViewById(R.id.msg_right_tv_content).performLongClick();
        // Menu entry 0 copies the text; this clipboard is the legacy android.text one.
        choose(0);
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi Ann", clip.getText().toString());
        mine.findViewById(R.id.msg_right_tv_content).performLongClick();
        // Entry 1 deletes. The server keeps the message but marks it hidden for me, while the list
        // drops it from three rows to two.
        choose(1);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(m.pair(me.uid, ann.uid, false).msgs.get(1).hidden.contains(me.uid));
    }

    @Test
    public void groupChatStartsAddsAMemberIsRenamedAndLeft() {
        Store.User bob = user("13800000003", "Bob"), cat = user("13800000004", "Cat");
        for (Store.User u : Arrays.asList(ann, bob, cat)) StubServer.store.follows.add(me.uid + ">" + u.uid);
        HomeMsgActivity2 tab = messageTab();
        tab.findViewById(R.id.include_right_btn).performClick();
        // The header button opens a popup window outside the activity's view tree, so the entry is
        // found through the window manager.
        windowView(R.id.add_group_chat).performClick();
        AtFriendsActivity pick = AppDriver.next(tab, AtFriendsActivity.class);
        ListView friends = (ListView) pick.findViewById(R.id.listView);
        // Rows 1 and 3 pick Ann and Bob, as the member check below confirms; Cat stays out for
        // now.
        friends.performItemClick(row(friends, 1), 1, 1);
        friends.performItemClick(row(friends, 3), 3, 3);
        pick.findViewById(R.id.include_right_btn).performClick();
        AllTalkMessageActivity chat = AppDriver.next(pick, AllTalkMessageActivity.class);
        say(chat, "hi all");
        // The group is the only chat on the server, so the first value is it.
        Messages.Chat group = StubServer.messages.chats.values().iterator().next();
        // Members keep the order they were added in, with me first.
        assertEquals(Arrays.asList(me.uid, ann.uid, bob.uid), new ArrayList<>(group.members));

        chat.findViewById(R.id.include_right_btn).performClick();
        ChatGroupDetail detail = AppDriver.next(chat, ChatGroupDetail.class);
        GridView grid = (GridView) detail.findViewById(R.id.person_grid);
        // Grid cell 3, after the three members, opens another friend picker to add people.
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.chat_user_head).performClick();
        AtFriendsActivity more = AppDriver.next(detail, AtFriendsActivity.class);
        friends = (ListView) more.findViewById(R.id.listView);
        friends.performItemClick(row(friends, 5), 5, 5);
        more.findViewById(R.id.include_right_btn).performClick();
        // Results are passed back by hand, from picker to detail and then detail to chat, which
        // closes the add flow.
        returnResult(more, detail);
        returnResult(detail, chat);
        // Cat is checked only after this send.
        say(chat, "welcome Cat");
        assertTrue(group.members.contains(cat.uid));

        chat.findViewById(R.id.include_right_btn).performClick();
        detail = AppDriver.next(chat, ChatGroupDetail.class);
        detail.findViewById(R.id.chat_group_name_layout).performClick();
        MyEditor_Part editor = AppDriver.next(detail, MyEditor_Part.class);
        ((EditText) editor.findViewById(R.id.info)).setText("Team");
        editor.findViewById(R.id.include_right_btn).performClick();
        AppDriver.settle();
        returnResult(editor, detail);
        assertEquals("Team", group.title);
        // The detail screen's own name label must also show the new title once the editor's result
        // arrives.
        assertEquals("Team", text(detail.getWindow().getDecorView(), R.id.group_name));

        detail.findViewById(R.id.exit_btn).performClick();
        AppDriver.settle();
        assertTrue(detail.isFinishing());
        assertTrue(chat.isFinishing());
        assertEquals(Arrays.asList(ann.uid, bob.uid, cat.uid), new ArrayList<>(group.members));
    }

    @Test
    public void notificationsCountOpenAndDelete() {
        // Seeds one of each notice kind for me: a comment and a like on my post, a follow from Ann
        // and a post by Ann that mentions me.
        Store.Post post = StubServer.store.addPost(me.uid, "my look");
        Store.Comment comment = new Store.Comment();
        comment.id = StubServer.store.newId();
        comment.uid = ann.uid;
        comment.content = "nice";
        comment.time = Store.now();
        post.comments.add(comment);
        post.diggs.add(ann.uid);
        StubServer.store.follows.add(ann.uid + ">" + me.uid);
        StubServer.store.addPost(ann.uid, "look @" + me.uname);
        HomeMsgActivity2 tab = messageTab();
        // Row 1 of the message tab is the notification header that holds the badges.
        View head = row((ListView) tab.findViewById(R.id.singpull_listview), 1);
        for (int badge : new int[] {R.id.notice_atme_red, R.id.notice_comment_red, R.id.attentionme_red, R.id.notice_like_red}) {
            assertEquals("1", text(head, badge));
        }
        head.findViewById(R.id.notice_comment_layout).performClick();
        // The comment badge hides as soon as its entry is clicked, before the notice screen is
        // checked.
        assertEquals(View.INVISIBLE, head.findViewById(R.id.notice_comment_red).getVisibility());
        NoticeNoticeActivity notices = AppDriver.next(tab, NoticeNoticeActivity.class);
        ListView list = (ListView) notices.findViewById(com.bazzarstar.apps.R.id.listview);
        View item = row(list, 1);
        assertEquals("Ann", text(item, R.id.notice_name));
        assertEquals("nice", text(item, R.id.notice_content));
        // Opening the list marks the comment seen on the server under a key of user id, a colon, c
        // and the comment id.
        assertTrue(StubServer.messages.seen.contains(me.uid + ":c" + comment.id));
        list.getOnItemLongClickListener().onItemLongClick(list, item, 1, 1);
        choose(0);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.no_data_layout_re).getVisibility());
        // Deleting the only notice shows the empty layout and records the same key as deleted.
        assertTrue(StubServer.messages.deleted.contains(me.uid + ":c" + comment.id));
    }

    @Test
    public void systemNoticesCountOpenAndDelete() {
        Messages m = StubServer.messages;
        // The second argument sets the notice kind: 0 for the recommendation, 1 for the circle
        // invite.
        m.notice(me.uid, 0, ann.uid, "Ann recommends you");
        Messages.Notice invite = m.notice(me.uid, 1, ann.uid, "Ann invites you to a circle");
        HomeMsgActivity2 tab = messageTab();
        View head = row((ListView) tab.findViewById(R.id.singpull_listview), 1);
        // Both unread notices count toward the ring badge: 2.
        assertEquals("2", text(head, R.id.notice_ring_red));
        head.findViewById(R.id.notice_noticelayout).performClick();
        MsgSystemNoticeActivity notices = AppDriver.next(tab, MsgSystemNoticeActivity.class);
        ListView list = (ListView) notices.findViewById(com.bazzarstar.apps.R.id.listview);
        // Newest first: the invite, added last, sits in row 1 and the recommendation in row 2.
        assertEquals("Ann invites you to a circle", text(row(list, 1), R.id.sys_notice_content));
        assertEquals("Ann recommends you", text(row(list, 2), R.id.sys_notice_content));
        assertTrue(invite.read);
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 2);
        choose(0);
        // Only the recommendation is removed from the server, leaving the invite.
        assertEquals(Arrays.asList(invite), m.notices);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void pushOfAMessageBadgesTheTabAndOpensTheChat() {
        // Stops at the tab host without opening the message tab, so only the push can raise the
        // badge.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        MainTabActivity tabs = AppDriver.next(main, MainTabActivity.class);
        Messages m = StubServer.messages;
        m.add(m.pair(ann.uid, me.uid, true), ann.uid, "str", "are you there?");
        // The extra JSON carries a type and Ann's uid; this pair of type 6 and a uid is what leads
        // to her chat below.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"tp\":\"6\",\"id\":\"" + ann.uid + "\"}");
        tabs.sendBroadcast(push);
        AppDriver.settle();
        assertEquals("1", text(tabs.getWindow().getDecorView(), R.id.red_dot));
        // setAction changes this same intent, so the opened broadcast keeps the notification id
        // and extras.
        tabs.sendBroadcast(push.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED));
        AppDriver.settle();
        AllTalkMessageActivity chat = AppDriver.next(tabs, AllTalkMessageActivity.class);
        // Besides the chat, opening the push starts the tab host again with pushtype 2.
        Intent under = Shadows.shadowOf((Activity) tabs).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), under.getComponent().getClassName());
        assertEquals(2, under.getIntExtra("pushtype", 0));
        ListView list = (ListView) chat.findViewById(R.id.chat_listview);
        assertEquals("are you there?", text(row(list, 0), R.id.msg_left_tv_content));
    }

    @Test
    public void jobChatSendsTextAndPicturesExchangesWeChatAndOpensTheDeposit() throws Exception {
        Messages m = StubServer.messages;
        // Marking the chat as a job chat makes the conversation row open ArrangeJobActivity
        // instead of the plain chat.
        Messages.Chat job = m.pair(ann.uid, me.uid, true);
        job.job = true;
        m.add(job, ann.uid, "str", "shall we work together?");
        // A pending exchange request from Ann to me, which the chat screen raises as a dialog.
        m.invites.add(ann.uid + ">" + me.uid);
        HomeMsgActivity2 tab = messageTab();
        ListView conversations = (ListView) tab.findViewById(R.id.singpull_listview);
        conversations.performItemClick(row(conversations, 2), 2, 2);
        ArrangeJobActivity chat = AppDriver.next(tab, ArrangeJobActivity.class);
        // The request dialog only shows after this 5000 advance of the driver clock.
        AppDriver.advance(5000);

        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("Ann想要和你交换微信", ((TextView) asked.findViewById(R.id.contenttv)).getText().toString());
        asked.findViewById(R.id.agreebtn).performClick();
        // Agreeing opens a second dialog asking for my own WeChat id.
        Dialog mine = ShadowDialog.getLatestDialog();
        ((EditText) mine.findViewById(R.id.wechat_et)).setText("me_wx");
        mine.findViewById(R.id.confirm).performClick();
        AppDriver.settle();
        // The exchange is recorded as my uid, an underscore, then Ann's uid.
        assertTrue(m.exchanged.contains(me.uid + "_" + ann.uid));

        ((EditText) chat.findViewById(R.id.content_layout)).setText("yes");
        chat.findViewById(R.id.send_btn).performClick();
        AppDriver.settle();
        // The album button is inside the extra panel, so the panel is opened first.
        chat.findViewById(R.id.add_or_del_btn).performClick();
        chat.findViewById(R.id.msgalbum_btn).performClick();
        Intent picked = new Intent().putStringArrayListExtra("picture_url", new ArrayList<>(Arrays.asList(picture())));
        Shadows.shadowOf(chat).receiveResult(Shadows.shadowOf(chat).getNextStartedActivityForResult().intent,
                PhotoAlbumActivity.SUCCESS_CODE, picked);
        AppDriver.settle();

        List<String> types = new ArrayList<>();
        for (Messages.Msg msg : job.msgs) types.add(msg.type);
        // The WeChat reply is stored as its own wx message between Ann's text and mine.
        assertEquals(Arrays.asList("str", "wx", "str", "img"), types);
        assertEquals("我的微信号：me_wx", job.msgs.get(1).content);
        ListView list = (ListView) chat.findViewById(com.bazzarstar.apps.R.id.listview);
        // This list has a header row, so message n sits at row n + 1.
        assertEquals("shall we work together?", text(row(list, 1), R.id.msg_left_tv_content));
        assertEquals("yes", text(row(list, 3), R.id.msg_right_tv_content));
        // Item 4, the picture, has type 4 on the client.
        assertEquals(4, ((MsgBean) list.getAdapter().getItem(4)).getType());

        chat.findViewById(R.id.pay_a_deposit_ibtn).performClick();
        Intent deposit = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(PayADepositActivity.class.getName(), deposit.getComponent().getClassName());
    }

    @Test
    public void groupChatNeedsTwoFriendsTextAndAGroupToLeaveAndEndsBelowThree() {
        Store.User bob = user("13800000003", "Bob");
        StubServer.store.follows.add(me.uid + ">" + ann.uid);
        StubServer.store.follows.add(me.uid + ">" + bob.uid);
        HomeMsgActivity2 tab = messageTab();
        tab.findViewById(R.id.include_right_btn).performClick();
        windowView(R.id.add_group_chat).performClick();
        AtFriendsActivity pick = AppDriver.next(tab, AtFriendsActivity.class);
        ListView friends = (ListView) pick.findViewById(R.id.listView);
        friends.performItemClick(row(friends, 1), 1, 1);
        pick.findViewById(R.id.include_right_btn).performClick();
        // Picking one friend is refused with an alert and no chat opens.
        assertEquals("至少选择2人才可以群聊", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        friends.performItemClick(row(friends, 3), 3, 3);
        pick.findViewById(R.id.include_right_btn).performClick();
        AllTalkMessageActivity chat = AppDriver.next(pick, AllTalkMessageActivity.class);
        // Whitespace alone is refused with a toast and creates nothing.
        say(chat, " ");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.include_right_btn).performClick();
        // Before any message, the group does not exist yet, so leaving only shows a toast and the
        // server has no chats.
        AppDriver.next(chat, ChatGroupDetail.class).findViewById(R.id.exit_btn).performClick();
        assertEquals("该群尚未创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.messages.chats.isEmpty());

        say(chat, "hi both");
        chat.findViewById(R.id.include_right_btn).performClick();
        ChatGroupDetail detail = AppDriver.next(chat, ChatGroupDetail.class);
        detail.findViewById(R.id.exit_btn).performClick();
        // With three members, leaving needs confirmation, and the group ends entirely rather than
        // dropping me.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(chat.isFinishing());
        assertTrue(StubServer.messages.chats.isEmpty());
    }

    @Test
    public void jobCardNeedsAllFieldsAndAGoodEmailAndAnAgreedExchangeSendsTheStoredWeChatId() {
        // A prior agreed exchange plus a stored WeChat id let the exchange button send at once,
        // with no dialog.
        StubServer.messages.exchanged.add(me.uid + "_" + ann.uid);
        SharedPreferencesUtil.setValue(RuntimeEnvironment.getApplication(), "wechat_num", "me_wx");
        // the intent of ArrangeJobActivity.launch(context, uid, true), as the feed, find and live lists open it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArrangeJobActivity.class)
                .putExtra(ArrangeJobActivity.COOPER_ID, ann.uid).putExtra(ArrangeJobActivity.ISFROMARRANGEJOB, true);
        // Opened directly from the launch intent, without passing through the message tab.
        ArrangeJobActivity chat = Robolectric.buildActivity(ArrangeJobActivity.class, open).setup().get();
        AppDriver.settle();
        ListView list = (ListView) chat.findViewById(com.bazzarstar.apps.R.id.listview);
        // Row 1, after the header, shows Ann's name.
        assertEquals("Ann", text(row(list, 1), R.id.name_tv));
        chat.findViewById(R.id.add_or_del_btn).performClick();
        chat.findViewById(R.id.send_business_card_ibtn).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        ((EditText) card.findViewById(R.id.position_et)).setText("model");
        card.findViewById(R.id.confirm).performClick();
        // Sending with fields left empty is refused with the fill-all toast.
        assertEquals("请填写完整后发送", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.tel_et)).setText("13800000001");
        ((EditText) card.findViewById(R.id.email_et)).setText("me.example");
        card.findViewById(R.id.confirm).performClick();
        // Once the fields are filled, an email with no @ is refused with its own toast.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.email_et)).setText("me@mail.example");
        card.findViewById(R.id.confirm).performClick();
        AppDriver.settle();
        chat.findViewById(R.id.exchange_wechatnum_ibtn).performClick();
        AppDriver.settle();

        List<Messages.Msg> sent = StubServer.messages.pair(me.uid, ann.uid, false).msgs;
        assertEquals("card", sent.get(0).type);
        assertEquals("me@mail.example", sent.get(0).email);
        // The WeChat message carries the id from shared preferences.
        assertEquals("me_wx", sent.get(1).wechat);
        // The card row shows the phone and email in two views, joined here with a space.
        assertEquals("13800000001 me@mail.example", text(row(list, 2), R.id.tel_tv) + " " + text(row(list, 2), R.id.vefied_tv));
    }

    /** A picture file on the device, as the album hands one back. */
    private static String picture() throws Exception {
        Path picture = Files.createTempFile("chat", ".png");
        // REPLACE_EXISTING is required because createTempFile has already made the target; the
        // relative source path resolves only when tests run from the module directory.
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png"), picture, StandardCopyOption.REPLACE_EXISTING);
        return picture.toString();
    }

    private static Store.User user(String telephone, String uname) {
        // Every extra user shares Ann's password; only the phone number tells them apart.
        Store.User u = StubServer.store.addUser(telephone, "secret1");
        u.uname = uname;
        return u;
    }

    private static void say(AllTalkMessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.content_layout)).setText(text);
        chat.findViewById(R.id.send_btn).performClick();
        AppDriver.settle();
    }

    /** Hands the result that a finished screen set back to the screen that opened it. */
    private static void returnResult(Activity from, Activity to) {
        // Robolectric matches the request intent to the pending startActivityForResult call to
        // find its request code, so from must have been started for a result by to. The result
        // code and intent are whatever from set before finishing.
        Shadows.shadowOf(to).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(),
                Shadows.shadowOf(from).getResultIntent());
        AppDriver.settle();
    }

    /** A view of any window that shows, such as a popup's. */
    private static View windowView(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Each window root is searched in turn and the first match is returned, so a lookup in a
        // popup does not depend on which activity owns the window.
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null) return view;
        }
        // Fails the test if no window shows the id, for example when the popup never opened.
        throw new AssertionError("no window shows " + id);
    }
}
