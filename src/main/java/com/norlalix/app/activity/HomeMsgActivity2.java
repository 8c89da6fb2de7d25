/*
 * Hosts a two-page pager of a message fragment and an activity fragment, with two tab headers that
 * follow the current page and a top-right button that opens an add menu. Tab clicks and swipes
 * both end in tabChange, which moves the pager, sets the header selection and shows the right
 * button only on page 0. The popup's two items report back through the same onClick as the tabs.
 * initData and initListener use the views that initView looks up, so initView must run first. The
 * static red_dot view is cleared on destroy only by the instance that owns it.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.norlalix.app.activityfragement.FindActivityFragement;
import com.norlalix.app.activityfragement.MsgFragement;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.Utils;
import com.rennevan.soft.norlalix.R;

public class HomeMsgActivity2 extends CommonActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Public and static, so it can be reached without a reference to this activity; it holds the
     * view of whichever instance looked it up last.
     */
    public static TextView red_dot;
    private ViewPager mPager;
    private MyPagerAdapter mPagerAdapter;
    private ImageButton mRightBtn;
    private RelativeLayout msg_layout, activity_layotu;
    private PopupWindow popWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemsg);
    }

    @Override
    protected void initView() {
        mPager = (ViewPager) findViewById(R.id.viewpager_livetv);
        msg_layout = (RelativeLayout) findViewById(R.id.tab_msg_layout);
        activity_layotu = (RelativeLayout) findViewById(R.id.tab_acivity_layout);
        red_dot = (TextView) findViewById(R.id.red_dot);
        int push_currenttype = getIntent().getIntExtra("push_currenttype", 0);
        Clog.e("获取到的ush只", push_currenttype + "");
        if (push_currenttype == 0) {
            msg_layout.setSelected(true);
        } else if (push_currenttype == 2) {
            activity_layotu.setSelected(true);
        }
        // Whatever the push extra selected above, these two lines leave the message header
        // selected and the activity header not, which matches page 0 set in initData.
        msg_layout.setSelected(true);
        activity_layotu.setSelected(false);
        mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so the opening page does not call back into
        // tabChange.
        mPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initListener() {
        msg_layout.setOnClickListener(this);
        activity_layotu.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.launchNum(this, HomeMsgActivity2.class);

    }

    @Override
    protected void onDestroy() {
        // The view is cleared only if it belongs to this instance. If a newer instance has already
        // stored its own dot, an older instance destroyed later leaves that dot alone, and this
        // activity's view is not kept past its lifetime.
        if (red_dot != null && red_dot.getContext() == this) {
            red_dot = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_right_btn:
                // A new PopupWindow is built on every tap and stored in popWindow, which the two
                // popup items below use to dismiss it.
                initPopWindow(mContext);
                showPopWindow(mRightBtn);
                break;
            case R.id.tab_msg_layout:
                tabChange(0);
                break;
            case R.id.tab_acivity_layout:
                // Passes 2 though the pager has only pages 0 and 1; ViewPager clamps it to 1, and
                // the resulting onPageSelected(1) calls tabChange(1), which sets the headers.
                tabChange(2);
                break;
            // These two ids come only from the popup layout, so popWindow has been assigned
            // whenever they arrive here.
            case R.id.add_friend:
                InterestingActivity.launchHasBack(HomeMsgActivity2.this, true);
                popWindow.dismiss();
                break;
            case R.id.add_group_chat:
                popWindow.dismiss();
                AtFriendsActivity.launch(mContext, 2);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and setCurrentItem calls both land here, which keeps the headers and the right
        // button in step with the page.
        tabChange(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Keeps each fragment in a field, so repeated getItem calls for one position return the same
     * instance; any position other than 0 or 1 would give null, but getCount limits requests to
     * those two.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private MsgFragement msg_Fragement;
        private FindActivityFragement activity_Fragementn;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragmentView = null;
            switch (position) {
                case 0:
                    if (msg_Fragement == null) {
                        msg_Fragement = new MsgFragement();
                    }
                    fragmentView = msg_Fragement;
                    break;
                case 1:
                    if (activity_Fragementn == null) {
                        activity_Fragementn = new FindActivityFragement();
                    }
                    fragmentView = activity_Fragementn;
                    break;
            }
            return fragmentView;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }//FragmentStatePagerAdapter

    /**
     * A value other than 0 or 1 still moves the pager, but the switch below then leaves both
     * headers unchanged.
     */
    private void tabChange(int checkedId) {
        mPager.setCurrentItem(checkedId);
        if (checkedId == 0) {
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.INVISIBLE);

        }
        switch (checkedId) {
            case 0:
                msg_layout.setSelected(true);
                activity_layotu.setSelected(false);
                break;

            case 1:
                msg_layout.setSelected(false);
                activity_layotu.setSelected(true);
                break;
        }
    }

    // 初始化popWindow,并设置点击监听
    private void initPopWindow(Context context) {
        // 获取要显示出来的内容视图,用于设置popWindow的大小
        View vPopWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_layout, null, false);
        // WRAP_CONTENT sizes the window to the inflated menu, and the empty BitmapDrawable gives
        // it the background PopupWindow uses for back-key and outside-touch dismissal.
        popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setFocusable(true);

        popWindow.setOutsideTouchable(false);
        // 设置点击监听
        ImageView pop_add_group_chat = (ImageView) vPopWindow.findViewById(R.id.add_group_chat);
        pop_add_group_chat.setOnClickListener(this);
        ImageView pop_add_friend = (ImageView) vPopWindow.findViewById(R.id.add_friend);
        pop_add_friend.setOnClickListener(this);
    }

    private void showPopWindow(View parent) {
        int location[] = new int[2];
        parent.getLocationOnScreen(location);
        // Puts the popup's top-left corner at the anchor's bottom-right corner in screen
        // coordinates: a button at (600, 40) that is 80 by 80 places it at (680, 120).
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, (location[0] + parent.getWidth()), location[1] + parent.getHeight());
    }

    @Override
    public void onBackPressed() {
        // Ends the screen directly instead of calling the superclass back handling.
        finish();
    }


}
