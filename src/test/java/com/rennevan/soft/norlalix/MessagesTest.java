package com.rennevan.soft.norlalix;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlalix.app.activity.AllTalkMessageActivity;
import com.norlalix.app.activity.HomeMsgActivity2;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.model.MsgBean;
import com.norlalix.app.multialbum.PhotoAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import host.Messages;
import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs H1-H7: the message centre, chats, notifications and pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private Store.User me, ann;

    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
        ann = StubServer.store.addUser("13800000002", "secret1");
        ann.uname = "Ann";
    }

    /** The app from its start, on the message tab. */
    private static HomeMsgActivity2 messageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        MainTabActivity tabs = AppDriver.next(main, MainTabActivity.class);
        tabs.findViewById(R.id.rb_msg).performClick();
        AppDriver.settle();
        return (HomeMsgActivity2) tabs.getCurrentActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the menu dialog that shows. */
    private static void choose(int item) {
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppDriver.settle();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void messageCentreShowsAChatAndDeletesIt() {
        Messages m = StubServer.messages;
        m.add(m.pair(ann.uid, me.uid, true), ann.uid, "str", "hello there");
        HomeMsgActivity2 tab = messageTab();
        ListView list = (ListView) tab.findViewById(R.id.singpull_listview);
        View chat = row(list, 2);
        assertEquals("Ann", text(chat, R.id.chat_name));
        assertEquals("hello there", text(chat, R.id.chat_content));
        assertEquals("1", text(chat, R.id.chat_red));
        list.getOnItemLongClickListener().onItemLongClick(list, chat, 2, 2);
        choose(0);
        AppDriver.settle();
        assertEquals(2, list.getAdapter().getCount());
        Messages.Chat held = m.pair(me.uid, ann.uid, false);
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
        Path picture = Files.createTempFile("chat", ".png");
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/splash_bg.png"), picture, StandardCopyOption.REPLACE_EXISTING);
        Intent picked = new Intent().putStringArrayListExtra("picture_url",
                new ArrayList<>(Arrays.asList(picture.toString())));
        Shadows.shadowOf(chat).receiveResult(Shadows.shadowOf(chat).getNextStartedActivityForResult().intent,
                PhotoAlbumActivity.SUCCESS_CODE, picked);
        AppDriver.settle();

        ListView list = (ListView) chat.findViewById(R.id.chat_listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("hello there", text(row(list, 0), R.id.msg_left_tv_content));
        View mine = row(list, 1);
        assertEquals("hi Ann", text(mine, R.id.msg_right_tv_content));
        Messages.Msg sent = m.pair(me.uid, ann.uid, false).msgs.get(2);
        assertEquals("img", sent.type);
        assertNotNull(StubServer.store.files.get(sent.imgs.get(0)));
        assertEquals("http://images.example" + sent.imgs.get(0), ((MsgBean) list.getAdapter().getItem(2)).getImg());

        mine.findViewById(R.id.msg_right_tv_content).performLongClick();
        choose(0);
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi Ann", clip.getText().toString());
        mine.findViewById(R.id.msg_right_tv_content).performLongClick();
        choose(1);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(m.pair(me.uid, ann.uid, false).msgs.get(1).hidden.contains(me.uid));
    }
}
