/*
 * Shows a full-screen splash image, waits on a Handler, then routes the user onward in one of two
 * modes chosen by the isScreen extra. The default mode shows the bundled drawable for two seconds.
 * It then sends a first-time user to the welcome guide and a user with no stored uid to login.
 * Otherwise it fetches picture, link URL and link flag through ApiScreen and saves them to shared
 * preferences. A non-empty picture path starts a new splash in screen mode, which shows that
 * picture for five seconds, opens its link on tap when enabled, and then goes to the main tab.
 */
package com.norlalix.app.biz.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.ChannelUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.FeedBackUpdateHelper;
import com.norlalix.app.activity.LoginActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.WelcomeguideActivity;
import com.norlalix.app.api.ApiScreen;
import com.norlalix.app.model.ScreenBean;
import com.umeng.analytics.AnalyticsConfig;
import com.rennevan.soft.norlalix.R;

public class SplashActivity extends BaseActivity implements Runnable {

    public static void launch(Activity activity, boolean isScreen) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("isScreen", isScreen);
        activity.startActivity(intent);

    }

    private boolean isScreen;
    private ImageView screenbg;

    /*
     * ======================================================================
     * Base Activity Override Methods
     * ======================================================================
	 */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flags are set before super.onCreate, so they are in place before any
        // content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        isScreen = getIntent().getBooleanExtra("isScreen", false);
        screenbg = (ImageView) findViewById(R.id.splash_bg);
        screenbg.setOnClickListener(onClickListener);
        FeedBackUpdateHelper umHelper = FeedBackUpdateHelper.getInstance();
        umHelper.getFeedbackAgent(this);//初始化反馈
        if (isScreen) {
            String picpath = SharedPreferencesUtil.getStringValue(mContext, "screen_picpath");
            ImageUtil.displayImage(picpath, screenbg);
            // The activity is itself the Runnable, so run calls goNext after the delay, and
            // onBackPressed can cancel it through the same reference.
            mHandler.postDelayed(this, 5000);
        } else {
            screenbg.setImageResource(R.drawable.splash_bg);
            mHandler.postDelayed(this, 2000);
        }
        AnalyticsConfig.setChannel(ChannelUtil.getChannelName(this));
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the pending runnable stops goNext from opening another screen after the user
        // has backed out.
        mHandler.removeCallbacks(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activitiy_splash;
    }


    private Handler mHandler = new Handler();

    @Override
    public void run() {
        goNext();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.splash_bg:
                    // Taps act only in screen mode when the saved screen_link equals 1. The timer
                    // keeps running, so goNext still fires after the link opens.
                    if (isScreen) {
                        if (SharedPreferencesUtil.getIntValue(mContext, "screen_link") == 1) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            String screenurl = SharedPreferencesUtil.getStringValue(mContext, "screen_link_url");
                            Uri content_url = Uri.parse(screenurl);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public void goNext() {
        if (isScreen) {
            MainTabActivity.launch(mContext);
        } else {
            String uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
            // A missing "first" key reads as true, so a fresh install reaches the welcome guide
            // before any uid check.
            boolean isFirst = SharedPreferencesUtil.getBooleanValue(mContext, "first", true);
            if (isFirst)
                WelcomeguideActivity.launch(mContext);
            else if (!TextUtils.isEmpty(uid)) {
                // Finishing moves into the callbacks, and the return below skips the final finish,
                // so the splash stays up until the request resolves.
                new ApiScreen().get(this, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        ApiScreen mApiScreen = (ApiScreen) api;
                        ScreenBean mScreenBean = mApiScreen.mBean;
                        SharedPreferencesUtil.setValue(mContext, "screen_picpath", mScreenBean.getPicpath());
                        SharedPreferencesUtil.setValue(mContext, "screen_link_url", mScreenBean.getRedirecturl());
                        SharedPreferencesUtil.setValue(mContext, "screen_link", mScreenBean.getIslink());
                        // With an empty picture path there is nothing to show, so the user goes
                        // straight to the main tab.
                        if ("".equals(mScreenBean.getPicpath())) {
                            MainTabActivity.launch(mContext);
                        } else {
                            SplashActivity.launch(SplashActivity.this, true);
                        }
                        finish();

                    }

                    @Override
                    public void failure(ApiBase api) {
                        // A failed request still reaches the main tab.
                        MainTabActivity.launch(mContext);
                        finish();
                    }
                });
                return;
            } else {
                LoginActivity.launch(this, 0);
            }
        }
        // Each synchronous route ends here, removing the splash from the back stack.
        finish();
    }


}
