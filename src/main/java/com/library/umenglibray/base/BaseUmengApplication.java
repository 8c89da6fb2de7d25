package com.library.umenglibray.base;

import android.app.Application;
import android.content.Context;

import com.library.umenglibray.Config;
import com.umeng.analytics.AnalyticsConfig;

public class BaseUmengApplication extends Application {

    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        // Must come first: initAnalyze() passes this application as its context, which reads
        // through the base context that this call attaches.
        super.attachBaseContext(base);

        // Set before onCreate(), so getContext() returns this base context from here on and null
        // before it.
        context = base;
        Config.startConfig();
        initAnalyze();
    }

    protected void initAnalyze() {
        AnalyticsConfig.setAppkey(this, Config.UMENG_APPKEY);
        //渠道名称
        AnalyticsConfig.setChannel(Config.UMENG_CHANNEL);
    }

    public static Context getContext() {
        return context;
    }

}
