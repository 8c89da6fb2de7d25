package com.norlalix.app.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.bazzarstar.apps.ui.activity.BaseActivity;

/**
 * Base of screens that set their layout in onCreate: once setContentView has put the views in,
 * initView(), initData() and initListener() run in that order.
 */
public abstract class CommonActivity extends BaseActivity {

    protected Handler handler = new Handler();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
        initListener();
    }

    /** Shows the fragment in the container layoutId in place of what was there. */
    public void replace(int layoutId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss();
    }
}
