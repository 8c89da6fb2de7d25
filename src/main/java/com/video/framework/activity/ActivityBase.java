/*
 * Base fragment activity that calls the requestFeature hook before the framework's onCreate, so
 * subclasses can request window features while that is still allowed.
 */
package com.video.framework.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class ActivityBase extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestFeature();
        super.onCreate(savedInstanceState);
    }

    /**
     * 必须在super.onCreate被调用前执行，设置Feature
     */
    protected void requestFeature() {
    }

}
