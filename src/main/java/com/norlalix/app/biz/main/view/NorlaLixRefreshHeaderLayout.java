/*
 * Supplies the pull-to-refresh header: it inflates norlalix_refresh_layout and keeps its progress
 * bar hidden except between repeatAnimation and returnBegin. The reach-target and offset hooks are
 * left empty, so pulling the header shows no progress of its own.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.rennevan.soft.norlalix.R;

/**
 * 刷新头(下拉的时候会显示的)
 */

public class NorlaLixRefreshHeaderLayout extends BaseRefreshHeaderLayout {


    ProgressBar progressBar;

    public NorlaLixRefreshHeaderLayout(Context context) {
        super(context);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.norlalix_refresh_layout;
    }

    @Override
    protected void onCreate() {
        progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
        // Starts hidden so the spinner appears only once repeatAnimation makes it visible.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void reachTarget() {

    }

    @Override
    protected void progressByVector(int offset) {

    }


    @Override
    protected void progressShowByVector(int offset) {

    }

    @Override
    protected void returnBegin() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void repeatAnimation() {
        progressBar.setVisibility(View.VISIBLE);
    }


}
