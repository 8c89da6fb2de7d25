/*
 * Shows a two-page swipeable screen, each page a LiveTvFragement built with type 0 or 1, and keeps
 * the two tab layouts' selected states in step with the visible page. A tap on a tab and a swipe
 * both go through tabChange, so the tabs and the pager always agree. The left button and the back
 * key finish the screen, and the right button opens RankActivity. The fragments call
 * hideHeaderAndFooter and showHeaderAndFooter to slide top_re_live_layout in and out as their
 * lists scroll. initData and initListener use views looked up in initView, so initView has to run
 * first.
 */
package com.norlalix.app.activityfragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlalix.app.activity.CommonActivity;
import com.norlalix.app.activity.RankActivity;
import com.norlalix.app.utils.AnimationUtils;
import com.rennevan.soft.norlalix.R;

/**
 * 直播
 */
public class LiveTvActivity extends CommonActivity implements
        View.OnClickListener,ViewPager.OnPageChangeListener {

    private RelativeLayout top_re_live_layout;
    private RelativeLayout sexy_godness;
    private RelativeLayout getSexy_god_man;
    private ViewPager mPager;
    private MyPagerAdapter mPagerAdapter;
    private ImageButton mBackBtn, mRightBtn;
    private ImageView mMindTv;
    private AnimationUtils animationUtils;

    /**
     * Opens this screen from any Context; no extras are passed, because every page decides its own
     * content.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, LiveTvActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livetv_layout);
    }

    @Override
    protected void initView() {
        mPager = (ViewPager) findViewById(R.id.viewpager_livetv);
        sexy_godness = (RelativeLayout) findViewById(R.id.sexy_goddess_layout);
        getSexy_god_man = (RelativeLayout) findViewById(R.id.sexy_male_god_layout);
        // Page 0 is selected in initData, so the first tab starts selected to match it.
        sexy_godness.setSelected(true);
        
        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
        mMindTv = (ImageView) findViewById(R.id.include_mid_iv);
        mMindTv.setImageResource(R.drawable.logo_live);
        
        mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
        mRightBtn.setImageResource(R.drawable.crown);
        mRightBtn.setVisibility(View.VISIBLE);
        
        top_re_live_layout = (RelativeLayout) findViewById(R.id.top_re_live_layout);
    }

    @Override
    protected void initData() {
        // Uses the support fragment manager so the pager can manage the pages' fragment state.
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(0);
        // Registering the activity means a swipe reaches onPageSelected and updates the tab states
        // the same way a tap does.
        mPager.setOnPageChangeListener(this);
        // Fragments call hideHeaderAndFooter and showHeaderAndFooter, which use this helper, so it
        // has to exist before their lists start scrolling.
        animationUtils = new AnimationUtils();
    }

    @Override
    protected void initListener() {
        sexy_godness.setOnClickListener(this);
        getSexy_god_man.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.include_left_btn:
            finish();
            break;
        case R.id.include_right_btn:
        	RankActivity.launch(this);
            break;
        case R.id.sexy_goddess_layout:
            tabChange(0);
            break;
        case R.id.sexy_male_god_layout:
            tabChange(1);
            break;
        default:
            break;
        }
    }

    /**
     * Holds one fragment per page in its fields and hands back the same instance each time a page
     * is asked for again.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private LiveTvFragement tvFragement_girl,tvFragement_man;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Stays null for any position other than 0 or 1, but getCount keeps the pager from
            // asking for those.
            Fragment fragement = null;
            switch (position) {
            case 0:
                if (tvFragement_girl == null) {
                    // The constructor argument becomes the fragment's list type, so page 0
                    // requests type 0 and page 1 requests type 1.
                    tvFragement_girl = new LiveTvFragement(0);
                }
                fragement = tvFragement_girl;
                break;
            case 1:
                if (tvFragement_man == null) {
                	tvFragement_man = new LiveTvFragement(1);
                }
                fragement = tvFragement_man;
                break;

            default:
                break;
            }
            return fragement;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int pos) {
        // Routes swipes through tabChange. Here the pager is already on pos, so the real work is
        // updating the selected states.
        tabChange(pos);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    /**
     * id is a page index, not a view id. Only 0 and 1 change the selection, and any other value
     * only moves the pager.
     */
    private void tabChange(int id) {
        mPager.setCurrentItem(id);
        switch (id) {
        case 0:
            sexy_godness.setSelected(true);
            getSexy_god_man.setSelected(false);
            break;
        case 1:
            sexy_godness.setSelected(false);
            getSexy_god_man.setSelected(true);
            break;
        default:
            break;
        }
    }
    
    public void hideHeaderAndFooter(){  
        // Passing false slides the top layout away and true brings it back. The fragment's
        // scroll-direction callback decides which one is called.
        animationUtils.showTop(top_re_live_layout,false);
    }  
  
    public void showHeaderAndFooter(){
        animationUtils.showTop(top_re_live_layout,true);
    }


    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }
}
