/*
 * A two-page capture screen. Page 0 is a MediaStoreFragment picker and page 1 is a PictureFragment
 * that switches between photo and video. Video is not a third page but a state of page 1, held in
 * isVideoChecked. setIsVideoChecked is the central toggle: it recolors the tab titles and the
 * separate video label, tells the cached PictureFragment to switch, and swaps the strip's
 * underline for a standalone underline view. Tab clicks, the video label, flings on page 1 and the
 * launch extra all go through it, and paging is locked while video is active. The runnable posted
 * in initListener needs defaultPagerselect from initView and the adapter from initData.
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
import android.view.WindowManager;
import android.widget.TextView;

import com.norlalix.app.activityfragement.MediaStoreFragment;
import com.norlalix.app.activityfragement.PictureFragment;
import com.norlalix.app.biz.main.view.SlidingTabLayout;
import com.norlalix.app.biz.main.view.SlidingTabStrip;
import com.norlalix.app.view.NoScrollViewPager;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.Log;

import java.util.HashMap;

public class VideoAndPictureTabActivity extends CommonActivity implements View.OnClickListener,SlidingTabLayout.PositionClickListerner,NoScrollViewPager.FlingDirection {

    public static final String PAGERSELECT = "pagerselect";

    private NoScrollViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private ViewPagerAdapter viewPagerAdapter;
    private ViewGroup videoContainer;
    private TextView videoText;
    private TextView videoTextEn;
    private View underLine;

    /**
     * True while page 1 is in video mode. Paging is disabled for the whole time it is true.
     */
    boolean isVideoChecked=false;

    /**
     * Launch extra, defaulting to 0. Values 0 and 1 select that page directly; 2 maps to page 1 in
     * video mode.
     */
    private int defaultPagerselect;

    /**
     * Static, so every instance shares it. Each launch call sets it, and fragments read it when
     * getItem creates them. The plain launch resets it to false.
     */
    private static boolean isDashibei=false;// 是否是大师杯

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_picture_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * pagerselect 0 相册 1拍照 2摄像
     */
    public static void launch(Context context, int pagerselect) {
        Intent intent = new Intent(context, VideoAndPictureTabActivity.class);
        intent.putExtra(PAGERSELECT, pagerselect);
        context.startActivity(intent);
        isDashibei=false;
    }

    /**
     * 大师杯的添加照片
     * @param context
     * @param pagerselect
     * @param isdashibei
     */
    public static void launch(Context context, int pagerselect,boolean isdashibei) {
        Intent intent = new Intent(context, VideoAndPictureTabActivity.class);
        intent.putExtra(PAGERSELECT, pagerselect);
        context.startActivity(intent);
        isDashibei=isdashibei;
    }

    @Override
    protected void initView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_container);
        videoText = (TextView) findViewById(R.id.video_text);
        videoTextEn = (TextView) findViewById(R.id.video_text_en);
        underLine = findViewById(R.id.under_line);
        videoContainer = (ViewGroup) findViewById(R.id.video_container);
        defaultPagerselect = getIntent().getIntExtra(PAGERSELECT, 0);

    }

    public boolean isVideoChecked() {
        return isVideoChecked;
    }

   public void setIsVideoChecked(boolean isVideoChecked) {
       // Returns early when the state is unchanged, so repeated calls, such as successive left
       // flings, do not switch the fragment again.
       if (this.isVideoChecked==isVideoChecked){
           return;
       }
        this.isVideoChecked = isVideoChecked;
        if (isVideoChecked) {
            videoText.setTextColor(getResources().getColor(R.color.tab_selected));
            videoTextEn.setTextColor(getResources().getColor(R.color.tab_text_en_selected));
            // getItem returns the fragment that instantiateItem cached for position 1, so the
            // switch reaches the live page once it exists.
            PictureFragment pictureFragment= (PictureFragment) viewPagerAdapter.getItem(1);
            pictureFragment.switchToVideo();
            slidingTabLayout.setUnderLineVisibility(false);
            underLine.setVisibility(View.VISIBLE);
            // Both tab titles get unselected colors because the separate video label now shows the
            // selection.
            for (int i = 0; i < 2; i++) {
                    TextView title1 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text);
                    title1.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.white));

                    TextView title2 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text_en);
                    title2.setTextColor(getResources().getColor(R.color.tab_text_en_unselected));
            }
            // Smoothly moves to page 1, so video mode is always shown on the photo page.
            viewPager.setCurrentItem(1,true);
        } else {
            videoText.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.white));
            videoTextEn.setTextColor(getResources().getColor(R.color.tab_text_en_unselected));
            PictureFragment pictureFragment= (PictureFragment) viewPagerAdapter.getItem(1);
            pictureFragment.switchToCamera();
            slidingTabLayout.setUnderLineVisibility(true);
            underLine.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        slidingTabLayout.setCustomTabView(R.layout.tab_item_container, R.id.tab_text);
        slidingTabLayout.setTabContentCallBack(new SlidingTabLayout.TabContentCallBack() {
            @Override
            public void initTabContent(ViewGroup itemRoot, int postion) {

                TextView title1 = (TextView) itemRoot.findViewById(R.id.tab_text);
                TextView title2 = (TextView) itemRoot.findViewById(R.id.tab_text_en);

                // Only position 0 starts with selected colors. Later changes are recolored by
                // onPageSelected, clickPostion and flingRight.
                switch (postion) {
                    case 0:
                        title1.setTextColor(getResources().getColor(R.color.tab_selected));
                        title2.setTextColor(getResources().getColor(R.color.tab_text_en_selected));
                        title1.setText("相册");
                        title2.setText("Library");
                        break;
                    case 1:
                        title1.setText("拍照");
                        title2.setText("Photo");
                        break;
                    case 2:
                        title1.setText("摄像");
                        title2.setText("Video");
                        break;
                }
            }
        });
        slidingTabLayout.setViewPager(viewPager);
        // Keeps both pages attached, so the cached PictureFragment stays live when the user pages
        // to the picker.
        viewPager.setOffscreenPageLimit(2);
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tab_selected);
            }

            @Override
            public int getIndicatorHeight() {
                // An indicator height of 0 and a divider color of 0 (fully transparent ARGB) leave
                // only the colored titles and underlines visible.
                return 0;
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }
        });

        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.e("viewpager", "position:" + position + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights only the selected tab. In video mode, even the selected tab keeps
                // unselected colors because the video label carries the highlight.
                for (int i = 0; i < 2; i++) {
                    if (i != position) {
                        TextView title1 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text);
                        title1.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.white));

                        TextView title2 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text_en);
                        title2.setTextColor(getResources().getColor(R.color.tab_text_en_unselected));

                    } else {
                        if (isVideoChecked){
                            TextView title1 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text);
                            title1.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.white));

                            TextView title2 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text_en);
                            title2.setTextColor(getResources().getColor(R.color.tab_text_en_unselected));
                        }else {

                            TextView title1 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text);
                            title1.setTextColor(getResources().getColor(R.color.tab_selected));

                            TextView title2 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text_en);
                            title2.setTextColor(getResources().getColor(R.color.tab_text_en_selected));
                        }
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {
        videoContainer.setOnClickListener(this);
        slidingTabLayout.setPositionClickListerner(this);
        viewPager.setFlingDirection(this);
        // Deferred with post so it runs after the pager is attached. A value of 2 opens page 1,
        // locked in video mode.
        viewPager.post(new Runnable() {
            @Override
            public void run() {

                if (defaultPagerselect == 2) {
                    viewPager.setCurrentItem(1);
                    viewPager.setScrollEnabled(false);
                    setIsVideoChecked(true);
                } else {
                    viewPager.setCurrentItem(defaultPagerselect);
                }
            }
        });
    }

    /**
     * Two fixed pages whose fragments are cached by position key ("0" or "1"), so
     * setIsVideoChecked can reach page 1 through getItem.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        HashMap<String, Fragment> fragments = new HashMap<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = fragments.get("0");
                    if (null == fragment) {
                        // Passes the current static isDashibei value to the picker.
                        fragment = new MediaStoreFragment(9,isDashibei);
                        fragments.put("0", new MediaStoreFragment(9,isDashibei));
                    }
                    break;
                case 1:
               default:
                    fragment=fragments.get("1");
                    if (null==fragment){
                        fragment = new PictureFragment(0,isDashibei);
                        fragments.put("1", fragment);
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Overwrites the cache with the fragment the FragmentManager actually attached. This
            // may be an instance restored by the FragmentManager rather than one created by
            // getItem.
            fragments.put(String.valueOf(position), fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Only two pages; video is a mode of page 1, not a page of its own.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

    /**
     * Tapping the video label locks paging and turns on video mode, which also moves to page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.video_container:
               viewPager.setScrollEnabled(false);
               setIsVideoChecked(true);
               break;
        }
    }

    @Override
    public void clickPostion(int position) {
        viewPager.setScrollEnabled(true);
        setIsVideoChecked(false);
        for (int i = 0; i < 2; i++) {
            if (i!=position){
                TextView title1 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text);
                title1.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.white));

                TextView title2 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text_en);
                title2.setTextColor(getResources().getColor(R.color.tab_text_en_unselected));
            }else {
                TextView title1 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text);
                title1.setTextColor(getResources().getColor(R.color.tab_selected));

                TextView title2 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text_en);
                title2.setTextColor(getResources().getColor(R.color.tab_text_en_selected));
            }

        }
    }

    @Override
    public void flingRight(boolean toRight) {
        if (viewPager.getCurrentItem()==1&&!toRight){
            setIsVideoChecked(true);
            viewPager.setScrollEnabled(false);
        }else
        if (isVideoChecked()&&viewPager.getCurrentItem()==1&&toRight){
            setIsVideoChecked(false);
            viewPager.setScrollEnabled(true);
            TextView title1 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(1).findViewById(R.id.tab_text);
            title1.setTextColor(getResources().getColor(R.color.tab_selected));

            TextView title2 = (TextView) ((SlidingTabStrip) slidingTabLayout.getChildAt(0)).getChildAt(1).findViewById(R.id.tab_text_en);
            title2.setTextColor(getResources().getColor(R.color.tab_text_en_selected));
        }
    }
}
