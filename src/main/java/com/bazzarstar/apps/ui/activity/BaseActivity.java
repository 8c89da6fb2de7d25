package com.bazzarstar.apps.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.library.umenglibray.base.BaseUmengActivity;

/**
 * Base of the app's screens. A screen either names its layout in getContentView() or calls
 * setContentView itself; a screen whose getContentFragment() gives a fragment shows it full
 * screen under the tag "contentFragment". Every screen closes on the CLOSE broadcast (sign-out).
 */
public abstract class BaseActivity extends BaseUmengActivity {

    private static final String ACTION_CLOSE = "com.bazzarstar.apps.ui.activity.CLOSE";
    private static final String CONTENT_FRAGMENT_TAG = "contentFragment";

    protected Activity mContext;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** The layout to show, or 0 when the screen sets its own content. */
    public int getContentView() {
        return 0;
    }

    /** The fragment to show full screen, or null. */
    public abstract Fragment getContentFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        BZBroadcast.registerReceiver(this, closeReceiver, ACTION_CLOSE);
        if (getContentView() != 0) {
            setContentView(getContentView());
        }
        // After a restore the manager has brought the fragment back by itself.
        if (getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG) == null) {
            Fragment fragment = getContentFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment, CONTENT_FRAGMENT_TAG).commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        BZBroadcast.unregisterReceiver(this, closeReceiver);
        super.onDestroy();
    }
}
