package com.rennevan.soft.norlalix;

import com.norlalix.app.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() {
        AppDriver.startServer();
    }

    @Test
    public void firstRunShowsGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(2000);
        assertTrue(main.isFinishing());
    }
}
