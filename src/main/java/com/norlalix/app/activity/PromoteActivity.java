/*
 * Runs a two-page introduction pager. The first page shows three round head images and three
 * tappable areas that open HotVideoPlayActivity at positions 0, 1 and 2. The second page holds six
 * interest checkboxes and an enter button. Pressing enter turns the checked boxes into a
 * comma-separated code list, stores it with the first-run flag cleared, and opens LoginActivity. A
 * row of dot images tracks the current page through onPageSelected. The activity registers with
 * the default EventBus on create, unregisters on destroy, and finishes when a PromoteActivityEvent
 * with status 0 arrives.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.SplashPagerAdapter;
import com.norlalix.app.eventbus.PromoteActivityEvent;
import com.norlalix.app.utils.Clog;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PromoteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private ViewPager mPager;

    /**
     * Pager pages in display order: the hot video page at index 0 and the preferences page at
     * index 1. The adapter is built from this list.
     */
    private ArrayList<View> mviews;

    private SplashPagerAdapter mPagerAdapter;

    /**
     * One dot per page. The dot for the current page is disabled and drawn black. currentIndex
     * remembers that page so setCurDot can re-enable its dot when the page changes.
     */
    private ImageView mdots[];
    private int currentIndex;

    private LinearLayout huangbo_layout;
    private LinearLayout xiaosognjia_layout;
    private LinearLayout moxiaoqi_layout;

    private ImageView first_head;
    private ImageView secode_head;
    private ImageView third_head;

    /**
     * Number of dots. It must match the two pages added in init_viewpager and the dot children
     * inside promote_layout.
     */
    private int mLength = 2;

    private CheckBox mStart_cb;
    private CheckBox mStylist_cb;

    private CheckBox mdesigner_ch;

    private CheckBox mTrends_cb;
    private CheckBox mSuperModel_cb;
    private CheckBox mPhotoGrapher_cb;
    private Button mEnterBtn;

    private String groups;

    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, PromoteActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.viewpager_guide);
        init_viewpager();
        EventBus.getDefault().register(this);
    }


    /**
     * Both pages are inflated with a null parent, so they are detached from the activity layout.
     * Their widgets are therefore found through the inflated page views rather than through the
     * activity. The dots are set up last, once the pager exists.
     */
    private void init_viewpager() {
        mviews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        View page_hotvideo = inflater.inflate(R.layout.activity_hotvideo, null);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mviews.add(page_hotvideo);
        View page_preferences = inflater.inflate(R.layout.activity_preferences, null);
        mviews.add(page_preferences);

        mPager = (ViewPager) findViewById(R.id.view_pager);
        mPager.setVisibility(View.VISIBLE);
        mPagerAdapter = new SplashPagerAdapter(mviews);
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(this);

        huangbo_layout = (LinearLayout) page_hotvideo.findViewById(R.id.huangbo_layout);
        huangbo_layout.setOnClickListener(clickListener);
        xiaosognjia_layout = (LinearLayout) page_hotvideo.findViewById(R.id.xiaosongjia_layout);
        xiaosognjia_layout.setOnClickListener(clickListener);
        moxiaoqi_layout = (LinearLayout) page_hotvideo.findViewById(R.id.moxiaoqi_layout);
        moxiaoqi_layout.setOnClickListener(clickListener);

        first_head = (ImageView) page_hotvideo.findViewById(R.id.first_head);
        secode_head = (ImageView) page_hotvideo.findViewById(R.id.secod_head);
        third_head = (ImageView) page_hotvideo.findViewById(R.id.third_head);

        String params1 = "drawable://2130837911";
        String params2 = "drawable://2130837793";
        String params3 = "drawable://2130838064";

        ImageUtil.displayRoundImage(params1, first_head, 100);
        ImageUtil.displayRoundImage(params2, secode_head, 100);
        ImageUtil.displayRoundImage(params3, third_head, 100);

        mEnterBtn = (Button) page_preferences.findViewById(R.id.enter_btn);
        mEnterBtn.setOnClickListener(clickListener);

        mStart_cb = (CheckBox) page_preferences.findViewById(R.id.cb_start);
        mSuperModel_cb = (CheckBox) page_preferences.findViewById(R.id.cb_supermodel);
        mTrends_cb = (CheckBox) page_preferences.findViewById(R.id.cb_trends);
        mPhotoGrapher_cb = (CheckBox) page_preferences.findViewById(R.id.cb_photographers);
        mdesigner_ch = (CheckBox) page_preferences.findViewById(R.id.cb_designer);
        mStylist_cb = (CheckBox) page_preferences.findViewById(R.id.cb_stylist);

        initBottomDots();
    }

    /**
     * Shared by the three video areas and the enter button. The view id picks the action, and any
     * other id does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.huangbo_layout:
                    HotVideoPlayActivity.launch(mContext,0);
                    break;
                case R.id.xiaosongjia_layout:
                    HotVideoPlayActivity.launch(mContext,1);
                    break;
                case R.id.moxiaoqi_layout:
                    HotVideoPlayActivity.launch(mContext,2);
                    break;
                case R.id.enter_btn:
                    // Codes are appended in a fixed order: start 1, super model 3, trends 2,
                    // photographer 4, designer 13, stylist 5. Each code after the first gets a
                    // leading comma. Checking start, trends and stylist gives 1,2,5; checking only
                    // designer gives 13; checking nothing stores an empty string.
                    groups="";
                    // groups was just reset to empty, so this passes whenever the start box is
                    // checked.
                    if(mStart_cb.isChecked()&&"".equals(groups))
                        groups="1";
                    if (mSuperModel_cb.isChecked()) {
                        if("".equals(groups)){
                            groups="3";
                        }else{
                            groups=groups+",3";
                        }
                    }

                    if (mTrends_cb.isChecked()) {
                        if("".equals(groups)){
                            groups="2";
                        }else{

                            groups=groups+",2";
                        }

                    }


                    if (mPhotoGrapher_cb.isChecked()) {
                        if("".equals(groups)){
                            groups="4";
                        }else{
                            groups=groups+",4";
                        }

                    }

                    if (mdesigner_ch.isChecked()) {
                        if ("".equals(groups)) {
                            groups="13";
                        } else {
                            groups = groups + ",13";
                        }

                    }
                    if (mStylist_cb.isChecked()) {
                        if ("".equals(groups)) {
                            groups="5";
                        } else {
                            groups = groups + ",5";
                        }

                    }
                    // The preference string is saved and the first-run flag cleared before login
                    // opens. This screen stays open until onEventMainThread closes it.
                    SharedPreferencesUtil.setValue(PromoteActivity.this, "preferences", groups);
                    SharedPreferencesUtil.setValue(PromoteActivity.this, "first", false);
                    LoginActivity.launch(PromoteActivity.this, 1);
                    Clog.e("偏好设置", "偏好设置" + groups);


                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        setCurDot(index);

    }


    /**
     * Takes the first mLength children of promote_layout as the dots, so that layout needs at
     * least that many ImageView children. Every dot starts enabled; then dot 0 is disabled and
     * drawn black to match the first page.
     */
    private void initBottomDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.promote_layout);
        mdots = new ImageView[mLength];

        // 循环取得小点图片
        for (int i = 0; i < mLength; i++) {
            mdots[i] = (ImageView) ll.getChildAt(i);
            mdots[i].setEnabled(true);
            mdots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }

        currentIndex = 0;
        mdots[currentIndex].setEnabled(false);// 设为选中状态
        mdots[currentIndex].setImageResource(R.drawable.dot_black);
    }

    /**
     * 设置当前的引导页
     */
    private void setCurDot(int positon) {
        // Positions outside 0 to mLength minus 1 are ignored, and so is the page that is already
        // current.
        if (positon < 0 || positon > mLength - 1 || currentIndex == positon) {
            return;
        }

        // Example: moving from page 0 to 1 disables dot 1, re-enables dot 0, sets currentIndex to
        // 1, and then draws dot 1 black and dot 0 grey.
        mdots[positon].setEnabled(false);
        mdots[currentIndex].setEnabled(true);

        currentIndex = positon;
        draw_Point(currentIndex);
        Log.e("positon", "" + positon);

    }

    /**
     * 每次滑动时重画小点
     */

    public void draw_Point(int index) {
        // Repaints every dot, so the images always agree with index.
        for (int i = 0; i < mdots.length; i++) {
            if (index == i) {
                mdots[i].setImageResource(R.drawable.dot_black);
            } else {
                mdots[i].setImageResource(R.drawable.dot_grey);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Status 0 closes the intro; any other status is
     * ignored.
     */
    public void onEventMainThread(PromoteActivityEvent e){
        if(e.getStatus()==0) finish();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
