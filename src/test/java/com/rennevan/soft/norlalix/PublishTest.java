package com.rennevan.soft.norlalix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.VideoAndPictureTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import host.Store;
import host.StubServer;

import static org.junit.Assert.assertEquals;

/** Jobs D1-D8: the publish menu, picking and shooting, filters, posting and the contest. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private Store.User me;

    @Before
    public void server() {
        AppDriver.startServer();
        me = AppDriver.signIn("13800000001");
    }

    @Test
    public void publishButtonOpensCaptureOrTheMenuForLiveAuthors() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppDriver.settle();
        tabs.findViewById(R.id.rb_publish).performClick();
        AppDriver.settle();
        Intent capture = Shadows.shadowOf((Activity) tabs).getNextStartedActivity();
        assertEquals(VideoAndPictureTabActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(0, capture.getIntExtra(VideoAndPictureTabActivity.PAGERSELECT, -1));

        StubServer.publish.liveAuthors.add(me.uid);
        tabs.findViewById(R.id.rb_publish).performClick();
        AppDriver.settle();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.conver_bg).getVisibility());
        ViewGroup content = (ViewGroup) tabs.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 2).performClick();
        Intent video = Shadows.shadowOf((Activity) tabs).getNextStartedActivity();
        assertEquals(2, video.getIntExtra(VideoAndPictureTabActivity.PAGERSELECT, -1));
        assertEquals(View.GONE, tabs.findViewById(R.id.conver_bg).getVisibility());
    }
}
