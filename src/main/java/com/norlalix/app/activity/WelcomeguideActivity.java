/*
 * Builds one centred text page for each string in the welcomeguide_pages array and shows them in
 * the pager through SplashPagerAdapter. The enter button is the only way on: it opens the
 * preference screen and finishes this activity.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.norlalix.app.adapter.SplashPagerAdapter;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * First-run guide: a few pages about the app, then the enter button hands on to the preference
 * choice. The "first" flag is left set here; PromoteActivity clears it.
 */
public class WelcomeguideActivity extends BaseActivity {

    /**
     * Starts the guide from any context.
     */
    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, WelcomeguideActivity.class));
    }

    /**
     * No fragment is used; the layout is set directly in onCreate.
     */
    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomeguide);
        ArrayList<View> pages = new ArrayList<View>();
        for (String text : getResources().getStringArray(R.array.welcomeguide_pages)) {
            TextView page = new TextView(this);
            page.setGravity(Gravity.CENTER);
            // The single-float setTextSize takes scaled pixels, so 20 follows the user's font
            // scale.
            page.setTextSize(20);
            page.setText(text);
            pages.add(page);
        }
        ((ViewPager) findViewById(R.id.welcome_pager)).setAdapter(new SplashPagerAdapter(pages));
        findViewById(R.id.welcome_enter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesActivity.launch(mContext);
                // Finishing means Back from the preference screen does not come back to the guide.
                finish();
            }
        });
    }
}
