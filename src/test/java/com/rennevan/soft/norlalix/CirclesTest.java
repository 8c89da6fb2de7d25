package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlalix.app.activity.CircleAddActivity;
import com.norlalix.app.activity.CircleDetailActivity;
import com.norlalix.app.activity.CircleRecommendAllActivity;
import com.norlalix.app.activityfragement.CircleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Circles;
import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs F1-F7: circles, their topics, invitations. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

    private Store.User me, owner;

    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
        owner = StubServer.store.addUser("13800000002", "secret2");
    }

    private static Circles circles() {
        return StubServer.circles;
    }

    /** The circles list, which nothing in the code hosts: a plain activity holds it. */
    private static CircleFragment circleList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CircleFragment fragment = new CircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppDriver.settle();
        return fragment;
    }

    /** Row i of a list, under its headers, as the list would show it. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    @Test
    public void browseRecommendedCirclesAndJoinOne() {
        Circles.Circle hiking = circles().create(owner.uid, "Hiking", "1", "/c/h.jpg", "walk");
        hiking.members.add(me.uid);
        Circles.Circle cooking = circles().create(owner.uid, "Cooking", "2", "/c/c.jpg", "eat");
        CircleFragment list = circleList();
        View joined = row(list.mListView, 0);
        assertEquals("我加入的圈子", text(joined, R.id.title_tv));
        assertEquals("Hiking", text(joined, R.id.circle_name1));
        View recommended = row(list.mListView, 1);
        assertEquals("Cooking", text(recommended, R.id.circle_name1));
        recommended.findViewById(R.id.all_tv).performClick();
        CircleRecommendAllActivity all = AppDriver.next(list.getActivity(), CircleRecommendAllActivity.class);
        ListView allList = all.findViewById(com.bazzarstar.apps.R.id.listview);
        row(allList, 0).findViewById(R.id.image2).performClick();
        CircleAddActivity add = AppDriver.next(all, CircleAddActivity.class);
        assertEquals("Cooking", text(add.getWindow().getDecorView(), R.id.tv_cra_circle));
        add.findViewById(R.id.commit_btn).performClick();
        AppDriver.settle();
        CircleDetailActivity detail = AppDriver.next(add, CircleDetailActivity.class);
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_follow_num));
        assertTrue(add.isFinishing());
        assertTrue(cooking.members.contains(me.uid));
    }

    @Test
    public void viewACircleLikeATopicAndLeave() {
        Circles.Circle hiking = circles().create(owner.uid, "Hiking", "1", "/c/h.jpg", "walk");
        hiking.members.add(me.uid);
        Circles.Topic topic = circles().post(hiking.cid, owner.uid, "Up the hill");
        CircleFragment list = circleList();
        row(list.mListView, 0).findViewById(R.id.left_re_layout).performClick();
        CircleDetailActivity detail = AppDriver.next(list.getActivity(), CircleDetailActivity.class);
        ListView topics = detail.findViewById(R.id.listView01);
        View tile = row(topics, 0);
        assertEquals("Up the hill", text(tile, R.id.left_topic_title));
        tile.findViewById(R.id.left_dig_count).performClick();
        AppDriver.settle();
        assertEquals("1", text(row(topics, 0), R.id.left_dig_count));
        assertTrue(topic.diggs.contains(me.uid));
        detail.findViewById(R.id.ibtn_quite_circle).performClick();
        confirm();
        assertTrue(detail.isFinishing());
        assertFalse(hiking.members.contains(me.uid));
    }
}
