/*
 * Default refresh header that shows only a progress bar. The bar is hidden after creation and on
 * returnBegin, and visible on repeatAnimation; the progress and reachTarget hooks do nothing.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.rennevan.soft.norlalix.R;

/**
 * 默认刷新头

 */
public class DefaultRefreshHeaderLayout extends BaseRefreshHeaderLayout {
    /**
     * Assigned in onCreate during the base constructor; it has no initializer, so that assignment
     * is kept.
     */
    ProgressBar progressBar;

    public DefaultRefreshHeaderLayout(Context context) {
        super(context);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.norlalix_refresh_layout;
    }

    @Override
    protected void onCreate() {
        //初始化View
        progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
        // Starts hidden until a refresh begins.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void progressShowByVector(int vector) {

    }

    @Override
    protected void repeatAnimation() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void returnBegin() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void progressByVector(int vector) {

    }

    @Override
    protected void reachTarget() {

    }
}
