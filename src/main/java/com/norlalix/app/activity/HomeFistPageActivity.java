/*
 * Hosts a HomePageFragment as the base activity's content, forwards it one kind of activity
 * result, and refreshes it after state is restored.
 */
package com.norlalix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bazzarstar.apps.ui.activity.BaseActivity;

public class HomeFistPageActivity extends BaseActivity {

    private HomePageFragment fragment;

    @Override
    public Fragment getContentFragment() {
        fragment = new HomePageFragment();
        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request 222 / result 333 pair is passed on to the fragment, in addition to the
        // base handling above.
        if (requestCode == 222 && resultCode == 333) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // After recreation the fragment is found by the tag "contentFragment", because the field
        // is set only when getContentFragment runs; it is refreshed before the base restore runs.
        HomePageFragment fragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag("contentFragment");
        if (fragment != null) {
            fragment.refresh();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
