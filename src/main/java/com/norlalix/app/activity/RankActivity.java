/*
 * Shows three ranking pages, day, week and month, in a ViewPager, each a RankFragment built with
 * "0", "1" or "2". Tapping a header container jumps to its page without animation, and
 * onPageSelected swaps the three header icons so only the current page's icon is drawn as
 * selected. initData and initListener use fields that initView assigns, so initView must run
 * first.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlalix.app.activityfragement.RankFragment;
import com.rennevan.soft.norlalix.R;

/**
 * 排行榜主界面
 */
public class RankActivity extends CommonActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private ViewGroup dayList;
    private ViewGroup weekList;
    private ViewGroup monthList;

    private ImageView dayIv;
    private ImageView weekIv;
    private ImageView monthIv;

    protected ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;

    public static void launch(Context pContext) {
        Intent mIntent = new Intent(pContext, RankActivity.class);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_layout);
    }

    @Override
    protected void initView() {
        dayList = (ViewGroup) findViewById(R.id.rank_day_container);
        weekList = (ViewGroup) findViewById(R.id.rank_week_container);
        monthList = (ViewGroup) findViewById(R.id.rank_month_container);
        dayIv = (ImageView) findViewById(R.id.rank_day);
        weekIv = (ImageView) findViewById(R.id.rank_week);
        monthIv = (ImageView) findViewById(R.id.rank_month);

        viewPager = (ViewPager) findViewById(R.id.rank_fragment_container);
        // Created here but attached only in initData.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(viewPagerAdapter);
        // The page listener keeps the header icons in step with swipes as well as taps.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initListener() {
        dayList.setOnClickListener(this);
        weekList.setOnClickListener(this);
        monthList.setOnClickListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 2 match getCount; each case sets all three icons, so the previous
        // selection is always cleared.
        switch (position){
            case 0:
                dayIv.setImageResource(R.drawable.day_selected);
                weekIv.setImageResource(R.drawable.week_normal);
                monthIv.setImageResource(R.drawable.month_normal);
                break;
            case 1:
                dayIv.setImageResource(R.drawable.day_normal);
                weekIv.setImageResource(R.drawable.week_selected);
                monthIv.setImageResource(R.drawable.month_normal);
                break;
            case 2:
                dayIv.setImageResource(R.drawable.day_normal);
                weekIv.setImageResource(R.drawable.week_normal);
                monthIv.setImageResource(R.drawable.month_selected);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.rank_day_container:
                // Page changes made here also reach onPageSelected, which updates the icons.
                viewPager.setCurrentItem(0 , false);
                break;
            case R.id.rank_week_container:
                viewPager.setCurrentItem(1 , false);
                break;
            case R.id.rank_month_container:
                viewPager.setCurrentItem(2 , false);
                break;
        }
    }


    class ViewPagerAdapter extends FragmentPagerAdapter{

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, the indices the click and page handlers cover.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
           Fragment fragment;
            // FragmentPagerAdapter calls getItem only for a page with no fragment yet, so each
            // RankFragment is built once while the manager keeps it; any out-of-range position
            // falls to the month page.
            switch (position){
                case 0:
                    fragment = new RankFragment("0");
                    break;
                case 1:
                    fragment = new RankFragment("1");
                    break;
                case 2:
                default:
                    fragment =new RankFragment("2");
                    break;
            }
            return fragment;
        }
    }
}
