package com.rennevan.soft.norlalix;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlalix.app.activity.FindListByCateActivity;
import com.norlalix.app.activity.HomeFindActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.SelectCheckMoreListActivity;
import com.norlalix.app.activity.TagsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;

/** The find area's jobs (E1 to E10) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    private Store.User me;

    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
    }

    /** The main tabs with the find tab chosen. */
    private static HomeFindActivity findTab() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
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
            StubServer.store.addPost(u.uid, "look " + i).pics.add("http://images.example/" + u.uid + "_" + i + ".jpg");
        }
        return u;
    }

    /** The row the list's adapter makes for the position, as the list would show it. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void findPageShowsBannersAndStarsByCategory() {
        Store.User star = star("13800000002", "1", 10);
        HomeFindActivity find = findTab();
        // the server's one banner, with a copy at each end for the carousel
        ViewGroup banners = (ViewGroup) ((ViewGroup) find.findViewById(R.id.ban_layout)).getChildAt(0);
        assertEquals(3, ((ViewPager) banners.getChildAt(0)).getAdapter().getCount());
        ListView list = (ListView) find.findViewById(R.id.listview_normal);
        assertEquals(1, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("明星", text(first, R.id.recommend_title));
        assertEquals(star.uname, text(first, R.id.uname));
        assertEquals("look 9", text(first, R.id.tv_inro));
        first.findViewById(R.id.arrow_iv).performClick();
        assertEquals(10, list.getAdapter().getCount());
        row(list, 9).findViewById(R.id.check_all_btn).performClick();
        FindListByCateActivity cate = AppDriver.next(find, FindListByCateActivity.class);
        assertEquals("明星STAR", text(cate.getWindow().getDecorView(), R.id.include_mid_tv));
        assertEquals(10, items((ListView) cate.findViewById(com.bazzarstar.apps.R.id.listview)).getCount());

        Intent more = new Intent(find, SelectCheckMoreListActivity.class).putExtra("mid", "1").putExtra("tittle", "明星");
        SelectCheckMoreListActivity selected = Robolectric.buildActivity(SelectCheckMoreListActivity.class, more).setup().get();
        AppDriver.settle();
        // two posts to a row
        assertEquals(5, items((ListView) selected.findViewById(com.bazzarstar.apps.R.id.listview)).getCount());
    }

    @Test
    public void searchFindsUsersAndTopics() {
        Store.User lily = star("13800000002", "1", 0);
        lily.uname = "Lily";
        StubServer.finds.addTag("Lily的穿搭");
        StubServer.finds.addTag("街拍");
        HomeFindActivity find = findTab();
        EditText box = (EditText) find.findViewById(R.id.search);
        box.requestFocus();
        assertEquals(View.VISIBLE, find.findViewById(R.id.layout_search).getVisibility());
        box.setText("Li");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.settle();
        ListView users = (ListView) find.findViewById(R.id.search_user_listview);
        assertEquals(1, items(users).getCount());
        assertEquals("Lily", text(row(users, 1), R.id.find_search_user_name));
        users.performItemClick(null, 1, 0);
        assertEquals(lily.uid, Shadows.shadowOf(find).getNextStartedActivity().getStringExtra("uid"));

        find.findViewById(R.id.search_topic_layout).performClick();
        AppDriver.settle();
        ListView topics = (ListView) find.findViewById(R.id.search_topic_listview);
        assertEquals(1, items(topics).getCount());
        topics.performItemClick(null, 1, 0);
        TagsActivity tag = AppDriver.next(find, TagsActivity.class);
        assertEquals("#Lily的穿搭", text(tag.getWindow().getDecorView(), R.id.include_mid_tv));
    }
}
