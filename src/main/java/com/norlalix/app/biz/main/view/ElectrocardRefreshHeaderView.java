/*
 * Refresh header that shows progress with an Electrocardiogram trace and a shadow image, both
 * inflated from refresh_layout. BaseRefreshHeaderLayout callbacks drive it: progressShowByVector
 * fades the trace in, progressByVector sets the shadow's alpha and how much of the trace is drawn,
 * repeatAnimation loops the trace, and returnBegin stops and clears it.
 */
package com.norlalix.app.biz.main.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.Log;

public class ElectrocardRefreshHeaderView extends BaseRefreshHeaderLayout {

    ImageView shadow;
    private Electrocardiogram electrocardiogram;

    public ElectrocardRefreshHeaderView(Context context) {
        super(context);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.refresh_layout;
    }

    @Override
    protected void onCreate() {
        shadow = (ImageView) findViewById(R.id.shadow);
        electrocardiogram = (Electrocardiogram) findViewById(R.id.electrocardiogram);
        // The "progress" property is applied through Electrocardiogram.setProgress, so the loop
        // redraws the trace from 0 to 100 every 800 ms until cancelled.
        electrocardiogramAnimation = ObjectAnimator.ofInt(electrocardiogram, "progress", 0, 100);
        electrocardiogramAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        electrocardiogramAnimation.setDuration(800);
        electrocardiogramAnimation.setRepeatCount(ValueAnimator.INFINITE);
    }

    ObjectAnimator electrocardiogramAnimation;

    @Override
    protected void progressShowByVector(int absVector) {
        Log.e("refresh","progressShowByVector");
        // absVector is read as a percentage: 100 gives full opacity.
        ViewCompat.setAlpha(electrocardiogram, absVector * 0.01f);
        ViewCompat.setAlpha(shadow, 0);
    }


    @Override
    protected void progressByVector(int absVector) {
        Log.e("refresh","progressByVector");
        ViewCompat.setAlpha(shadow, absVector * 0.01f);
        electrocardiogram.setProgress(absVector);
    }


    @Override
    protected void reachTarget() {
        Log.e("refresh","reachTarget");
    }

    @Override
    protected void repeatAnimation() {
        Log.e("refresh","repeatAnimation");
        if (electrocardiogramAnimation != null) {
            electrocardiogramAnimation.start();
        }
    }

    @Override
    protected void returnBegin() {
        // Cancelling leaves the last animated progress in place, so progress is reset to 0 to
        // clear the trace.
        if (electrocardiogramAnimation != null) {
            electrocardiogramAnimation.cancel();
            electrocardiogram.setProgress(0);
        }
        Log.e("refresh","returnBegin");
    }
}
