/*
 * Hosts the app's four main screens as TabHost tabs, each backed by an activity Intent, and
 * switches between them from a row of radio buttons plus a centre publish button. onCreate builds
 * the intents and registers the tabs. It picks a starting button from the "pushtype" extra and
 * then attaches listeners. Checking a button goes through onCheckedChanged into tabChange, which
 * selects the tab by tag and sets every button's checked state explicitly. EventBus events hide or
 * show the button bar through showTabHost, and the publish button asks the server whether to open
 * a circular menu or start capture. Location is reconfigured on every resume, and back must be
 * pressed twice within two seconds to leave.
 */
package com.norlalix.app.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiSetRegId;
import com.norlalix.app.api.ApicheckPost;
import com.norlalix.app.application.NorlaLixApplication;
import com.norlalix.app.circlemenu.CircleMenuUtil;
import com.norlalix.app.circlemenu.FloatingActionMenu;
import com.norlalix.app.eventbus.MainTabActivityEvent;
import com.norlalix.app.model.Check;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.TaskHttp;
import com.norlalix.app.utils.AnimationUtils;
import com.norlalix.app.utils.Contanst;
import com.norlalix.app.utils.PermissionsUtils;
import com.norlalix.app.utils.Utils;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAB_TAG_FIRSTPAGE = "tab_tag_firstpage";
    private static final String TAB_TAG_MSG = "tab_tag_msg";
    private static final String TAB_TAG_FIND = "tab_tag_find";
    private static final String TAB_TAG_MINE = "tab_tag_mine";
    public static final String TAG = "MainTabActivity";
    private View parentview;
    private Context mContext;
    private LocationClient mLocationClient;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always counts as more than 2000 ms ago.
     */
    private long exitTime;
    private TabHost mTabHost;
    private RadioButton mFirstpageRB;
    private RadioButton mFindRB;
    private RadioButton mPunlishRB;
    private RadioButton mMsgRB;
    private RadioButton mPersonalRB;
    /**
     * Static, so each onCreate overwrites it with the view of the newest instance.
     */
    public static TextView mRedDot;
    /**
     * From the "pushtype" extra. 0 selects the first page and sends the registration call, 1
     * selects find, 2 selects messages and 3 selects the personal tab; any other value checks no
     * button.
     */
    private int pushType;
    private int pushcurrentType;
    private Intent mFirstpageIntent;
    private Intent mFindIntent;
    private Intent mMsgIntent;
    private Intent mPersonalIntent;
    /**
     * The state the bar is moving toward, not whether an animation has finished. showTabHost uses
     * it to ignore a repeated hide or a repeated show.
     */
    private boolean tabHostIsShow = true;
    private FloatingActionMenu mCircleMenu;
    private View mpopView;
    private PopupWindow popWindow = null;
    public static LinearLayout miantab_radio_layout;
    private AnimationUtils animationUtils;
    private ImageView maintab_video_history;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    public FrameLayout tabContent;
    private View mConverBg;
    private TaskHttp taskHttp;
    /**
     * Filled only by a successful taskCheck response.
     */
    private Check mCheck;
    private String uid;
    private String redId;

    public static void launch(Context context) {
        Intent i = new Intent();
        i.setClass(context, MainTabActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_maintab);
        mContext = this;

        // Registration makes onEventMainThread receive events; onDestroy removes it so a destroyed
        // activity gets none.
        EventBus.getDefault().register(this);
        pushType = getIntent().getIntExtra("pushtype", 0);
        // The frame that TabActivity fills with the current tab's activity. showTabHost resizes it
        // when the bar slides away.
        tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
        mFirstpageRB = (RadioButton) findViewById(R.id.rb_firstpage);
        mFindRB = (RadioButton) findViewById(R.id.rb_find);
        mPunlishRB = (RadioButton) findViewById(R.id.rb_publish);
        mMsgRB = (RadioButton) findViewById(R.id.rb_msg);
        mPersonalRB = (RadioButton) findViewById(R.id.rb_mine);

        mRedDot = (TextView) findViewById(R.id.red_dot);

        miantab_radio_layout = (LinearLayout) findViewById(R.id.miantab_radio_layout);
        mConverBg = findViewById(R.id.conver_bg);

        // The intents must exist before setupIntent hands them to the tabs.
        prepareIntent();
        setupIntent();
        uid = SharedPreferencesUtil.getStringValue(this, "uid");
        // Listeners are attached only later in initListener, so these setChecked calls just mark a
        // button and do not run tabChange.
        if (pushType == 0) {
            mFirstpageRB.setChecked(true);
            uid = SharedPreferencesUtil.getStringValue(this, "uid");
            redId = SharedPreferencesUtil.getStringValue(this, "rid");
            // Sends the stored "rid" value, the uid and the app version name to the server. Both
            // outcomes are ignored.
            new ApiSetRegId(redId, uid, Utils.getVersionName(this)).get(this, new ApiListener() {
                @Override
                public void success(ApiBase apiBase) {
                }

                @Override
                public void failure(ApiBase apiBase) {
                }
            });
        } else if (pushType == 1) {
            mFindRB.setChecked(true);
        } else if (pushType == 2) {
            mMsgRB.setChecked(true);
        } else if (pushType == 3) {
            mPersonalRB.setChecked(true);
        }

        animationUtils = new AnimationUtils();
        maintab_video_history = (ImageView) findViewById(R.id.maintab_video_history);
        initListener();
        // Retrofit client used only by taskCheck.
        taskHttp = RetrofitUtils.INSTANCE.getClient(TaskHttp.class);
        // Builds the circular publish menu anchored to the publish button. mConverBg is the
        // overlay shown while that menu is open.
        mCircleMenu = CircleMenuUtil.CircleMenu(MainTabActivity.this, mPunlishRB, mConverBg);
    }

    /**
     * All five buttons share onCheckedChanged, and the history icon and the overlay share onClick.
     */
    public void initListener() {
        mFirstpageRB.setOnCheckedChangeListener(this);
        mFindRB.setOnCheckedChangeListener(this);
        mPunlishRB.setOnCheckedChangeListener(this);
        mMsgRB.setOnCheckedChangeListener(this);
        mPersonalRB.setOnCheckedChangeListener(this);
        maintab_video_history.setOnClickListener(this);
        mConverBg.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the UI thread, so views can be touched directly. Status 0 hides the bar and 1
     * shows it. Status 2 checks the find button, which switches the tab through onCheckedChanged.
     * Any other status does nothing.
     */
    public void onEventMainThread(MainTabActivityEvent event) {
        if (event != null) {
            switch (event.getCurrentTabHostStatus()) {
                case 0:
                    showTabHost(false);
                    break;
                case 1:
                    showTabHost(true);
                    break;
                case 2:
                    mFindRB.setChecked(true);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client is owned by the application object. Options are replaced and the client is
        // started again on each resume.
        mLocationClient = ((NorlaLixApplication) getApplication()).mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        // Uses Baidu bd09ll coordinates with an update interval of 50000 ms, which is 50 s, and
        // asks for address data.
        option.setScanSpan(50000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        // While this shared flag is set, every resume returns to the first page. Checking
        // mFirstpageRB also runs tabChange, because listeners are attached by now.
        if (Contanst.isPostIMGFinish) {
            mTabHost.setCurrentTabByTag(TAB_TAG_FIRSTPAGE);
            mFirstpageRB.setChecked(true);
            mFindRB.setChecked(false);
            mPunlishRB.setChecked(false);
            mMsgRB.setChecked(false);
            mPersonalRB.setChecked(false);
        }
        Utils.getTips(this);
    }

    private void prepareIntent() {
        mFirstpageIntent = new Intent(this, HomeFistPageActivity.class);
        mFindIntent = new Intent(this, HomeFindActivity.class);
        mMsgIntent = new Intent(this, HomeMsgActivity2.class);
        // Forwards the "push_currenttype" extra, defaulting to 0, to the message tab's activity.
        mMsgIntent.putExtra("push_currenttype", getIntent().getIntExtra("push_currenttype", 0));
        mPersonalIntent = new Intent(this, HomeCenterActivity.class);
    }

    /**
     * Tabs are added as first page, find, messages, personal. TabHost shows the first tab added
     * until a tag is selected.
     */
    private void setupIntent() {
        mTabHost = this.getTabHost();
        final TabHost localTabHost = this.mTabHost;

        localTabHost.addTab(buildTabSpec(TAB_TAG_FIRSTPAGE, com.yixia.camera.R.string.app_name, com.yixia.camera.R.drawable.ic_launcher, mFirstpageIntent));
        localTabHost.addTab(buildTabSpec(TAB_TAG_FIND, com.yixia.camera.R.string.app_name, com.yixia.camera.R.drawable.ic_launcher, mFindIntent));
        localTabHost.addTab(buildTabSpec(TAB_TAG_MSG, com.yixia.camera.R.string.app_name, com.yixia.camera.R.drawable.ic_launcher, mMsgIntent));
        localTabHost.addTab(buildTabSpec(TAB_TAG_MINE, com.yixia.camera.R.string.app_name, com.yixia.camera.R.drawable.ic_launcher, mPersonalIntent));

    }

    /**
     * TabSpec requires an indicator or it throws, so every tab gets the same library label and
     * icon. The radio buttons do the visible tab switching.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
                                         final Intent content) {
        return this.mTabHost
                .newTabSpec(tag)
                .setIndicator(getString(resLabel),
                        getResources().getDrawable(resIcon)).setContent(content);
    }

    /**
     * Runs for both checking and unchecking. For example, tapping find calls tabChange(true),
     * which unchecks the first page button. That re-enters here with isChecked false, and
     * tabChange does nothing, so there is no loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()) {
            //首页
            case R.id.rb_firstpage:
                tabChange(isChecked, TAB_TAG_FIRSTPAGE, mFirstpageRB, true, false, false, false, false);
                break;
            //发现
            case R.id.rb_find:
                // The history icon belongs only to the first page. tabChange shows it again when
                // that tab is chosen.
                maintab_video_history.setVisibility(View.GONE);
                tabChange(isChecked, TAB_TAG_FIND, mFindRB, false, true, false, false, false);
                break;
            //发布
            case R.id.rb_publish:
                // The setChecked(false) below fires this method again with false; breaking here
                // stops a second server request.
                if (!isChecked) {
                    break;
                }
                // If the server replies info == 1, the circle menu opens with the overlay.
                // Otherwise the capture screen opens with 0, but only if camera permission is
                // held. A failed request does nothing.
                new ApicheckPost(uid).post(this, new ApiListener() {
                    @Override
                    public void success(ApiBase apiBase) {
                        ApicheckPost apicheckPost = (ApicheckPost) apiBase;
                        int info = apicheckPost.info;
                        if (info == 1) {
                            mCircleMenu.open(true);
                            mConverBg.setVisibility(View.VISIBLE);
                        } else {
                            if (isChecked && PermissionsUtils.isHad_Carmer_Permission(MainTabActivity.this)) {
                                VideoAndPictureTabActivity.launch(MainTabActivity.this,0);
                            }
                        }
                    }

                    @Override
                    public void failure(ApiBase apiBase) {

                    }
                });
                // Unchecked right away, before the asynchronous reply arrives, so publish works as
                // a button and never stays selected.
                mPunlishRB.setChecked(false);
                break;
            //消息
            case R.id.rb_msg:
                maintab_video_history.setVisibility(View.GONE);
                tabChange(isChecked, TAB_TAG_MSG, mMsgRB, false, false, false, true, false);
                break;
            //个人
            case R.id.rb_mine:
                maintab_video_history.setVisibility(View.GONE);
                tabChange(isChecked, TAB_TAG_MINE, mPersonalRB, false, false, false, false, true);
                break;
        }
    }

    /**
     * Utils.getTips runs even on uncheck calls. Only a checked call switches the tab, sets all
     * five buttons from the flags and shakes the chosen button.
     */
    private void tabChange(boolean isChecked,
                           String pSelectTag,
                           View pShareView,
                           boolean pFirstpageChecked,
                           boolean pFindChecked,
                           boolean pPublishChecked,
                           boolean pMsgChecked,
                           boolean pPersonalChecked) {
        Utils.getTips(this);
        if (isChecked) {
            mTabHost.setCurrentTabByTag(pSelectTag);
            mFirstpageRB.setChecked(pFirstpageChecked);
            mFindRB.setChecked(pFindChecked);
            mPunlishRB.setChecked(pPublishChecked);
            mMsgRB.setChecked(pMsgChecked);
            mPersonalRB.setChecked(pPersonalChecked);
            AnimationUtils.shakeView(pShareView);
            if (pSelectTag.equals(TAB_TAG_FIRSTPAGE)) {
                maintab_video_history.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Back is always consumed, both down and up, so the framework's default back handling never
     * runs. For example, with exitTime 0, a press at 10000 ms shows the toast and stores 10000. A
     * press at 11500 ms (1500 ≤ 2000) opens the home screen and finishes. A press at 12500 ms
     * (2500 > 2000) shows the toast again.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Requiring repeat count 0 means holding the key counts as one press.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {

                if ((System.currentTimeMillis() - exitTime) > 2000) {

                    Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT)
                            .show();
                    exitTime = System.currentTimeMillis();

                } else {
                    Intent home = new Intent(Intent.ACTION_MAIN);

                    home.addCategory(Intent.CATEGORY_HOME);

                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(home);
                    finish();
                }
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Hiding cancels any running show, expands the content to full size at once, and slides the
     * bar down by its own height from its layout top. Showing cancels any running hide and slides
     * the bar back.
     */
    public void showTabHost(boolean ishow) {
        if (ishow == false && tabHostIsShow == true) {
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            tabHostIsShow = false;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            tabContent.setLayoutParams(layoutParams);
            hideAnimator = ObjectAnimator.ofFloat(miantab_radio_layout, "y", new float[]{miantab_radio_layout.getTop(), miantab_radio_layout.getTop() + miantab_radio_layout.getHeight()});
            hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimator.start();
        } else if (ishow == true && tabHostIsShow == false) {
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            tabHostIsShow = true;
            showAnimator = ObjectAnimator.ofFloat(miantab_radio_layout, "y", new float[]{miantab_radio_layout.getTop() + miantab_radio_layout.getHeight(), miantab_radio_layout.getTop()});
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The check matters because a hide may have started during this animation; in
                    // that case the full-size layout is kept rather than pinning the content above
                    // the bar again.
                    if (tabHostIsShow == true) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.ABOVE, miantab_radio_layout.getId());
                        tabContent.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.start();
        }
    }

    /**
     * The history icon opens the playback list. Tapping the overlay closes the circle menu and
     * hides the overlay together.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_video_history:
                LivePlayBackListActivity.launch(mContext);
                break;

            case R.id.conver_bg:
                mCircleMenu.close(true);
                mConverBg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requests module "Task", action "check" and stores the returned info in mCheck. Failures and
     * network errors are ignored.
     */
    public void taskCheck() {
        taskHttp.check(BaseHttp.getBaseParamsModAct("Task", "check"), new HttpCallBack<BaseResult<Check>>() {
            @Override
            public void succeeded(BaseResult<Check> checkBaseResult, Response response) {
                mCheck = checkBaseResult.getInfo();
            }

            @Override
            public void failed(String msg) {
            }

            @Override
            public void netFailed(RetrofitError error) {
            }
        });
    }
}
