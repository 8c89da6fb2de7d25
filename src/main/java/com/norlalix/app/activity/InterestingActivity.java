/*
 * Shows three pages in a pager: a recommendation fragment, a phone fragment and a Sina fragment.
 * The header icons follow the current page. Page 2 needs a Sina login: selecting that page, or
 * tapping its header while a network is available, runs loginSinaForData, which saves the token
 * and then asks that page to load. The Weixin button shares an invite and is throttled by
 * ClickFilter. When launched with the back flag, the screen shows a back arrow; otherwise it shows
 * a next button that opens MainTabActivity.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.LoginHelper;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.base.BaseUmengActivity;
import com.library.umenglibray.model.ShareBean;
import com.library.umenglibray.model.UserInfo;
import com.norlalix.app.activityfragement.PhoneFragment;
import com.norlalix.app.activityfragement.RecommandFragment;
import com.norlalix.app.activityfragement.SinaFragment;
import com.norlalix.app.tools.UserTools;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.video.NetWorkUtil;
import com.rennevan.soft.norlalix.R;

import java.util.HashMap;

public class InterestingActivity extends BaseUmengActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private String uid;
    private String myname;
    private Button nextStep_btn;
    private ViewPager fragmentContainer;
    private MyPagerAdapter myPagerAdapter;

    private ImageView recommand;
    private ImageView phone;
    private ImageButton weixin;
    private ImageView sina;


    /**
     * Set from the HASBACKBTN extra; it is false when the extra is absent, which gives the
     * next-button layout.
     */
    private boolean mHasBackBtn;
    public static final String HASBACKBTN = "hasbackbtn";
    private ImageView back;
    private ViewGroup recommandContainer;
    private ViewGroup phoneContainer;
    private ViewGroup sinaContainer;


    public static void launchHasBack(Context context, boolean pHasBack) {
        Intent intent = new Intent(context, InterestingActivity.class);
        intent.putExtra(HASBACKBTN, pHasBack);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interesting_layout);

        uid = SharedPreferencesUtil.getStringValue(this, "uid");
        // Stored user name, appended to the Weixin share text in onClick.
        myname = SharedPreferencesUtil.getStringValue(this, "uname");
        mHasBackBtn = getIntent().getBooleanExtra(HASBACKBTN, false);
        // Order matters: initData and initListener use the views that initView looks up, and
        // initData also reads mHasBackBtn, set just above.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        nextStep_btn = (Button) findViewById(R.id.next_step_btn);
        back = (ImageView) findViewById(R.id.back);
        recommand = (ImageView) findViewById(R.id.interesting_recommand);
        phone = (ImageView) findViewById(R.id.interesting_phone);
        weixin = (ImageButton) findViewById(R.id.interesting_weixin);
        sina = (ImageView) findViewById(R.id.interesting_sina);
        fragmentContainer = (ViewPager) findViewById(R.id.interesting_fragment_container);
        recommandContainer = (ViewGroup) findViewById(R.id.interesting_recommand_container);
        phoneContainer = (ViewGroup) findViewById(R.id.interesting_phone_container);
        sinaContainer = (ViewGroup) findViewById(R.id.interesting_sina_container);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page's icon gets its selected image; a position outside 0 to 2 changes
        // nothing.
        switch (position) {
            case 0:
                recommand.setImageResource(R.drawable.recommand_selected);
                phone.setImageResource(R.drawable.phone_unselected);
                sina.setImageResource(R.drawable.sina_unselected);
                break;
            case 1:
                recommand.setImageResource(R.drawable.recommand_unselected);
                phone.setImageResource(R.drawable.phone_selected);
                sina.setImageResource(R.drawable.sina_unselected);
                break;
            case 2:
                recommand.setImageResource(R.drawable.recommand_unselected);
                phone.setImageResource(R.drawable.phone_unselected);
                sina.setImageResource(R.drawable.sina_selected);
                // Every time the Sina page is selected, by swipe or by tap, a login or user-info
                // request runs.
                loginSinaForData();
                break;

        }

    }

    private void loginSinaForData() {
        // The callback runs after the login flow. On success it saves the platform id and token,
        // then shows page 2 without animation and tells its fragment to load data.
        getLoginHelper().sinaLoginOrGetInfo(new LoginHelper.LoginCallBackAdapter() {
            @Override
            public void info(boolean getInfoSuccess, UserInfo userInfo) {
                super.info(getInfoSuccess, userInfo);
                if (getInfoSuccess) {
                    // Long.decode accepts decimal, 0x-prefixed hex or leading-zero octal text; any
                    // other text, including an empty id, throws NumberFormatException.
                    UserTools.Sava_openid_token(InterestingActivity.this, Long.decode(userInfo.getPlatformId()), userInfo.getToken());
                    // getItem(2) reads the adapter's map, which instantiateItem keeps pointing at
                    // the attached fragment, and position 2 always holds a SinaFragment, so the
                    // cast below holds.
                    fragmentContainer.setCurrentItem(2, false);
                    ((SinaFragment) myPagerAdapter.getItem(2)).getData();
                }
            }

            @Override
            public void failed() {
                super.failed();
                // Login or info failure shows a short toast and leaves the current page unchanged.
                MyToast.show(InterestingActivity.this, "授权失败...", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initData() {
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        fragmentContainer.setAdapter(myPagerAdapter);
        fragmentContainer.setCurrentItem(0);
        if (mHasBackBtn) {
            back.setVisibility(View.VISIBLE);
            nextStep_btn.setVisibility(View.INVISIBLE);
        } else {
            back.setVisibility(View.INVISIBLE);
            nextStep_btn.setVisibility(View.VISIBLE);
        }


        fragmentContainer.setOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every page alive once it has been created, so the
        // fragments in the adapter map stay attached while the user switches pages.
        fragmentContainer.setOffscreenPageLimit(3);
    }

    private void initListener() {
        nextStep_btn.setOnClickListener(this);
        weixin.setOnClickListener(this);
        recommandContainer.setOnClickListener(this);
        phoneContainer.setOnClickListener(this);
        sinaContainer.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_step_btn:
                finish();
                // The screen finishes as the main tabs open, so pressing back there does not
                // return here.
                MainTabActivity.launch(InterestingActivity.this);
                break;
            case R.id.interesting_recommand_container:
                fragmentContainer.setCurrentItem(0, false);
                break;
            case R.id.interesting_phone_container:

                fragmentContainer.setCurrentItem(1, false);
                break;
            case R.id.interesting_weixin:
                // ClickFilter returns true for a tap within 3 seconds of the previous one, so only
                // spaced-out taps start a share.
                if (!ClickFilter.filter()) {

                    ShareBean shareBean = new ShareBean.Builder("时尚星秀", getResources().getString(R.string.share_content) + myname,
                            "http://share.example/index.php?app=mobile&mod=Star&act=shareToFriends").build();
                    getShareHelper().shareWeixin(shareBean, new ShareHelper.ShareListenerAdapter());
                }
                break;

            case R.id.interesting_sina_container:
                // Without a network the tap is ignored; with one, the page changes only after
                // login succeeds.
                if (NetWorkUtil.hasNetwork(InterestingActivity.this)) {
                    loginSinaForData();
                }

                break;

        }
    }

    /**
     * 点击事件过滤器，当连续点击某一按钮时序响应一次
     *
     */
    public static class ClickFilter {
        /**
         * Static, so every caller in the process shares one throttle.
         */
        private static long lastClickTime = 0;
        public static final long INTERVAL = 3000;

        public static boolean filter() {
            long time = System.currentTimeMillis();
            // Every call records its time, including a filtered call, so steady tapping stays
            // filtered. With taps at T, T+1000 and T+3500 ms, the first passes because
            // lastClickTime starts at 0, the second is 1000 ms after it and is filtered, and the
            // third is 2500 ms after the second and is also filtered.
            boolean result = time - lastClickTime > INTERVAL ? false : true;
            lastClickTime = time;
            return result;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Map from position to fragment; getItem fills it on demand and instantiateItem refreshes
         * it.
         */
        HashMap<Integer, Fragment> fragments = new HashMap<>();

        private MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                // Any position other than 0 or 1 falls to the default branch and gets a
                // SinaFragment stored under key 2; getCount keeps positions within 0 to 2.
                switch (position) {
                    case 0:
                        fragment = new RecommandFragment();
                        fragments.put(0, fragment);
                        break;
                    case 1:
                        fragment = new PhoneFragment();
                        fragments.put(1, fragment);
                        break;
                    default:
                        fragment = new SinaFragment();
                        fragments.put(2, fragment);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation, the FragmentManager can return a restored fragment without calling
            // getItem. Storing the returned instance keeps the map on the fragment that is
            // actually attached, which loginSinaForData relies on.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }

}
