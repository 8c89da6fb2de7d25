/*
 * Shows one user's profile page: a zooming header with the profile, and four tabs inside one
 * pull-to-zoom list, switched by swapping the list adapter. The shown uid comes from the intent
 * extra, or from the stored logged-in uid when the extra is missing or empty. Each tab keeps its
 * own item list, 1-based page counter and can-load flag, and currentCheckedTabIndex picks which
 * set refresh, load-more and responses update. Row video callbacks start one Downloader per URL,
 * whose messages reach mHandler, which prepares and plays the local file in the row's texture
 * view. A "com.msg.del_dym" broadcast removes a deleted post from both post lists.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.base.BaseUmengActivity;
import com.norlalix.app.adapter.FindActivityDetail_GridAdapter;
import com.norlalix.app.adapter.HomeUserDynamic_ListAdapter;
import com.norlalix.app.adapter.UserTopicAdapter2;
import com.norlalix.app.api.ApiGetAtMe;
import com.norlalix.app.api.ApiGetUserTopicList;
import com.norlalix.app.api.ApiUserDyList;
import com.norlalix.app.api.ApiUserInfo;
import com.norlalix.app.model.ActivityDetailBean;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.model.TopicListBean;
import com.norlalix.app.model.UserInfoBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DensityUtil;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.PullToZoomListView_video;
import com.meltavo.app.video.Downloader;
import com.meltavo.app.video.FileUtil;
import com.meltavo.app.video.MD5Util;
import com.meltavo.app.video.ProgressWheel;
import com.meltavo.app.video.VideoPlayTextureView;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页
 */
public class HomeCenterActivity extends BaseUmengActivity implements HomeUserDynamic_ListAdapter.videoPlayListener, OnClickListener, PullToZoomListView_video.PlayIngListener, MediaPlayer.OnCompletionListener {
    private ImageButton mBackBtn;
    private ImageButton mRightBtn;
    private ImageButton mDym_grid;
    private ImageButton mDym_list;
    private ImageButton mTopic_list;
    private ImageButton mXinxi_grid;
    private UserTopicAdapter2 mTopic_ListAdapter;
    private FindActivityDetail_GridAdapter mAtMe_GridAdapter;
    LinearLayout layout_guanzhu;
    LinearLayout layout_fensi;
    private TextView mCommentTittle;
    private ImageView mIv_head;
    private TextView job_tv;
    private ProgressBar mhead_loading_pro;
    private ImageButton mPersonGiftIbtn, code_btn;
    private LinearLayout profit_layout;
    private ImageView profit_reddot;
    private TextView shouyi_tv;
    private TextView mCashTotal;
    private RelativeLayout mRe_Alpha;
    private PullToZoomListView_video mListView;
    private TextView mTv_dongtai_num;
    private TextView mTv_guanzhu_num;
    private TextView mTv_fensi_num;
    private ImageView vip;
    private FindActivityDetail_GridAdapter mDym_GridAdapter;
    private HomeUserDynamic_ListAdapter mDym_ListAdapter;
    private Downloader downloader;
    private String lastURL;
    private View bottom_line;
    private final String TAG = HomeCenterActivity.class.getSimpleName();
    private RelativeLayout top_layout_re;
    public final int mSharebtnRequestCode = 888;// 分享的requestCode
    /**
     * Copied from bean.isFllow on each successful profile load.
     */
    public int is_follower = 0;
    String tempFilePath = "";
    private String uid = "";// 当前需要展示的用户id
    public TextView mTv_name;
    /**
     * Logged-in user's id, read from shared preferences under "uid". Comparing it with uid decides
     * whether the back button or the settings button is shown.
     */
    private String mainUid;
    ActivityDetailBean mHeadData;
    /**
     * Each tab owns a triple of list, page counter and can-load flag. The flag is false once a
     * page returned fewer than 10 items, and a tab switch copies it back into the list's pull-load
     * switch.
     */
    private ArrayList<NewsBean> mDym_Gridall = new ArrayList<NewsBean>();
    private int mDym_grid_page = 1;
    private boolean mDym_grid_canload = true;
    private ArrayList<NewsBean> mDym_Listall = new ArrayList<NewsBean>();
    private int mDym_list_page = 1;
    private boolean mDym_list_canload = true;
    private ArrayList<TopicListBean> mTopic_listAll = new ArrayList<TopicListBean>();
    private int mTopic_page = 1;
    private boolean mTopic_canload = true;
    private ArrayList<NewsBean> mAtMe_Gridall = new ArrayList<NewsBean>();
    private int mAtMe_page = 1;
    private boolean mAtMe_canload = true;
    /**
     * 1 is the post grid, 2 the post list, 3 topics and 4 the @ items. It starts at 1 to match the
     * grid adapter and the selected grid button set in onCreate.
     */
    private int currentCheckedTabIndex = 1;

    //视频播放
    private String MesgTAG = "message", FileName;
    /**
     * loading, video, videoPlay and textureView belong to the row passed to the latest
     * startDownload call, and mHandler updates those views.
     */
    private ProgressWheel loading;
    private ImageView video;
    private View videoPlay;
    /**
     * Row view from the last pauseDownload call. It is stopped when another row starts, and
     * completion listeners use it to restart playback.
     */
    private View LastShowView;
    /**
     * One Downloader per video URL, so pausing and resuming act per URL. The entry is dropped when
     * mHandler gets the what == 2 message for that URL.
     */
    private Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
    /**
     * Screen size in pixels, filled in onCreate and passed to the list through setScreenInfo.
     */
    private int vWidth;
    private int vHeight;
    private VideoPlayTextureView textureView;

    private UserInfoBean mBean;

    /**
     * The what codes are read as follows. 1 is progress, with obj the URL, arg1 the bytes so far
     * and arg2 the total. 2 is a finished download, with obj as "url`localPath". 3 is a file ready
     * to play, with the path after the backtick. 4 shows a missing-video toast, and 5 a server
     * error toast carrying obj.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Any progress message hides the play controller of the current row.
                    if (videoPlay.getVisibility() == View.VISIBLE) {
                        videoPlay.setVisibility(View.GONE);
                    }
                    String url = (String) msg.obj;
                    Clog.e(MesgTAG, "消息发送的:=" + url + "-------------------------目前view的=" + lastURL);
                    // Progress for a URL other than lastURL is ignored, because loading is the
                    // wheel of the latest row only.
                    if (url.equals(lastURL)) {
                        Clog.e(MesgTAG, "相同设置大小");
                        //下载的文件
                        int length = msg.arg1;
                        //文件长度
                        int filesize = msg.arg2;
                        div(length, filesize, 1);
                        // Scales progress to 0..360. The cast to long stops length * 360 from
                        // overflowing int for files over about 5.96 million bytes. Example: length
                        // 5,000,000 of 10,000,000 gives 1,800,000,000 / 10,000,000 = 180.
                        int res = (int) ((long) length * 360 / filesize);
                        loading.incrementProgress(res);
                        if (loading.getVisibility() != View.VISIBLE) {
                            loading.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    //下载完成
                    String message = (String) msg.obj;
                    // Splits at the first backtick. For "a`b", url2 is "a", which is the
                    // downloaders key, and FileName is "b", the local file to play.
                    String url2 = message.substring(0, message.indexOf("`"));
                    FileName = message.substring(message.indexOf("`") + 1, message.length());
                    String urlstr = textureView.getVideoPath();
                    Clog.e("下载完成", "本地路径" + urlstr);
                    // Play starts only from onPrepared. Overlays are hidden only if the player
                    // actually reports playing, so a failed start leaves the cover visible.
                    textureView.prepare(FileName);
                    textureView.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Clog.e("加入的mediaplayer", "位置0mediaplayer" + textureView.getMediaPlayer());
                            textureView.play();
                            if (textureView.getMediaPlayer().isPlaying()) {
                                Clog.e("下载好的mediaplayer", textureView.getMediaState().toString());
                                loading.setVisibility(View.GONE);
                                video.setVisibility(View.GONE);
                                videoPlay.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The downloader for this URL is cleaned up and removed from the map, so a
                    // later startDownload for the same URL builds a new one.
                    downloaders.get(url2).delete(url2);
                    downloaders.get(url2).reset();
                    downloaders.remove(url2);
                    break;
                case 3:
                    Clog.e("mHandler_case3", "mHandler_case3");
                    // A video that is already playing is not prepared again.
                    if (!textureView.getMediaPlayer().isPlaying()) {
                        loading.setVisibility(View.GONE);
                        video.setVisibility(View.GONE);
                        textureView.getVideoPath();
                        String LocaPath = (String) msg.obj;
                        // If there is no backtick, indexOf gives -1 and substring(0) keeps the
                        // whole string as the path.
                        FileName = LocaPath.substring(LocaPath.indexOf("`") + 1, LocaPath.length());
                        textureView.prepare(FileName);
                        textureView.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                Clog.e("加入的mediaplayer", "位置0mediaplayer" + textureView.getMediaPlayer());
                                textureView.play();
                                if (textureView.getMediaPlayer().isPlaying()) {
                                    videoPlay.setVisibility(View.GONE);
                                }
                            }
                        });
                        // After the end, playback goes back through startDownload with the same
                        // row, so the file is prepared and played again.
                        textureView.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Clog.e("onCompletion()2", "onCompletion()2");
                                startDownload(LastShowView);
                            }
                        });
                    }
                    break;
                case 4:
                    Toast.makeText(HomeCenterActivity.this, "视频不存在", Toast.LENGTH_SHORT).show();
                    break;
                case 5://服务器异常
                    String error = (String) msg.obj;
                    Toast.makeText(HomeCenterActivity.this, "服务器异常:" + error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Plain start, usable from any Context; no result comes back.
     */
    public static void launch(Context pContext, String uid) {
        Intent mCircle_detail = new Intent(pContext, HomeCenterActivity.class);
        mCircle_detail.putExtra("uid", uid);
        pContext.startActivity(mCircle_detail);
    }

    /**
     * Java picks this overload when the static type is Activity. It starts for a result with
     * request code 222, and onActivityResult here only logs.
     */
    public static void launch(Activity pContext, String uid) {
        Intent mCircle_detail = new Intent(pContext, HomeCenterActivity.class);
        mCircle_detail.putExtra("uid", uid);
        pContext.startActivityForResult(mCircle_detail, 222);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homecenter);
        BZBroadcast.registerReceiver(this, broadcastReceiver, "com.msg.del_dym");
        mainUid = SharedPreferencesUtil.getStringValue(this, "uid");
        // 页面启动的时候和跳转时使用这个方法传递uid
        uid = getIntent().getStringExtra("uid");
        // A missing or empty extra means the logged-in user's own profile.
        if (getIntent() == null || uid == null || "".equals(uid)) {
            uid = mainUid;
        }
        // 帖子
        getDYMData(mDym_grid_page);
        this.mRe_Alpha = (RelativeLayout) findViewById(R.id.re_alpha);
        this.top_layout_re = (RelativeLayout) findViewById(R.id.top3_layout_re);
        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
        mBackBtn.setOnClickListener(clickListener);
        mCommentTittle = (TextView) findViewById(R.id.include_mid_tv);
        mCommentTittle.setText("个人");
        mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
        mRightBtn.setOnClickListener(clickListener);
        mRightBtn.setImageResource(R.drawable.setbutton);
        bottom_line = findViewById(R.id.bottome_line);
        mListView = (PullToZoomListView_video) findViewById(R.id.listView01);
        // initHeadView reads mBackBtn and mRightBtn, so the title buttons are bound first. It also
        // runs before initHeadViewActionBar, so the profile header sits above the tab bar.
        initHeadView();
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setPullListViewListener(new PullToZoomListView_video.PullListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the profile and page 1 of the current tab only. A page-1
                // response replaces that tab's list instead of appending to it.
                mhead_loading_pro.setVisibility(View.VISIBLE);
                getUserInfo();
                if (currentCheckedTabIndex == 1) {
                    mDym_grid_page = 1;
                    getDYMData(mDym_grid_page);
                } else if (currentCheckedTabIndex == 2) {
                    mDym_list_page = 1;
                    getDYMData(mDym_list_page);
                } else if (currentCheckedTabIndex == 3) {
                    mTopic_page = 1;
                    getTopicData();
                } else if (currentCheckedTabIndex == 4) {
                    mAtMe_page = 1;
                    getAtMEData();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and the failure handler moves it back.
                if (currentCheckedTabIndex == 1) {
                    mDym_grid_page++;
                    getDYMData(mDym_grid_page);
                } else if (currentCheckedTabIndex == 2) {
                    mDym_list_page++;
                    getDYMData(mDym_list_page);
                } else if (currentCheckedTabIndex == 3) {
                    mTopic_page++;
                    getTopicData();
                } else if (currentCheckedTabIndex == 4) {
                    mAtMe_page++;
                    getAtMEData();
                }
            }
        });
        // Both scroll callbacks are left empty, so scrolling only triggers the list's own
        // behaviour.
        mListView.setPullListViewScrollListener(new PullToZoomListView_video.PullListViewScrollListener() {
            @SuppressLint("NewApi")
            @Override
            public void onPullListViewScroll(float offset) {
            }

            @SuppressLint("NewApi")
            @Override
            public void needRefresh(boolean refresh) {
            }
        });
        initHeadViewActionBar();
        mDym_GridAdapter = new FindActivityDetail_GridAdapter(this);
        mDym_ListAdapter = new HomeUserDynamic_ListAdapter(this);
        // The topic adapter gets uid at creation, so it is bound to the profile resolved above.
        mTopic_ListAdapter = new UserTopicAdapter2(this, uid);
        mAtMe_GridAdapter = new FindActivityDetail_GridAdapter(this);
        // The grid adapter is shown first, matching currentCheckedTabIndex = 1.
        mListView.setAdapter(mDym_GridAdapter);
        mListView.setPlayIngListener(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setItemChecked(0, true);
        // Screen height and width in pixels go to the list, which receives them through
        // setScreenInfo.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int nowHeigth = dm.heightPixels;
        int nowWidth = dm.widthPixels;
        vHeight = nowHeigth;
        vWidth = nowWidth;
        mListView.setScreenInfo(vHeight, vWidth);

    }

    @Override
    protected void onResume() {
        // The profile is fetched on every resume, so counts and profit refresh after returning
        // from other screens. On first start this runs alongside the fetch in initHeadView.
        getUserInfo();

        super.onResume();
    }

    /*
        mListView item点击事件
         */
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            int myPositon = position - 2;
            if (currentCheckedTabIndex == 3 && myPositon >= 0 && myPositon < mTopic_listAll.size()) {
                TagsActivity.launch(HomeCenterActivity.this, mTopic_listAll.get(myPositon).getTittle().replace("#", ""));
            }
        }
    };

    /**
     * The tab bar is a list header, so it scrolls with the content. Grid starts selected to match
     * tab index 1.
     */
    private void initHeadViewActionBar() {
        View mHeaderView2 = getLayoutInflater().inflate(R.layout.layout_center_radio_group, null);
        mListView.addHeaderView(mHeaderView2);
        mDym_grid = (ImageButton) mHeaderView2.findViewById(R.id.dynamic_grid);
        mDym_grid.setOnClickListener(clickListener);
        mDym_grid.setSelected(true);
        mDym_list = (ImageButton) mHeaderView2.findViewById(R.id.dynamic_list);
        mDym_list.setOnClickListener(clickListener);
        mTopic_list = (ImageButton) mHeaderView2.findViewById(R.id.topic_iv);
        mTopic_list.setOnClickListener(clickListener);
        mXinxi_grid = (ImageButton) mHeaderView2.findViewById(R.id.a_iv);
        mXinxi_grid.setOnClickListener(clickListener);
    }

    /**
     * 初始化列表的headerview
     */
    @SuppressWarnings("deprecation")
    private void initHeadView() {
        // 设置HeadImage高度
        mListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mListView.getHeaderView().setImageResource(R.drawable.loading_creatcircle);
        mListView.setmHeaderHeight(DensityUtil.dip2px(this, 300));
        View mHeaderView = getLayoutInflater().inflate(R.layout.layout_centerhead_mine, null);
        mhead_loading_pro = (ProgressBar) mHeaderView.findViewById(R.id.head_loading_pro);
        mhead_loading_pro.setVisibility(View.VISIBLE);
        mListView.getHeaderContainer().addView(mHeaderView);
        mListView.setHeaderView();
        mCashTotal = (TextView) mHeaderView.findViewById(R.id.cash_total_tv);
        mPersonGiftIbtn = (ImageButton) mHeaderView.findViewById(R.id.person_gift_ibtn);
        mPersonGiftIbtn.setOnClickListener(clickListener);
        code_btn = (ImageButton) mHeaderView.findViewById(R.id.code_btn);
        code_btn.setOnClickListener(clickListener);
        //我的收益
        profit_layout = (LinearLayout) mHeaderView.findViewById(R.id.mid_layout);
        profit_layout.setOnClickListener(clickListener);
        shouyi_tv = (TextView) mHeaderView.findViewById(R.id.shouyi_tv);
        //我的收益红点
        profit_reddot = (ImageView) mHeaderView.findViewById(R.id.profit_reddot);
        //头部介绍
        job_tv = (TextView) mHeaderView.findViewById(R.id.job_tv);
        //头像
        mIv_head = (ImageView) mHeaderView.findViewById(R.id.head);
        mTv_name = (TextView) mHeaderView.findViewById(R.id.name);
        mTv_dongtai_num = (TextView) mHeaderView.findViewById(R.id.dongtai_num);
        mTv_guanzhu_num = (TextView) mHeaderView.findViewById(R.id.guanzhu_num);
        mTv_fensi_num = (TextView) mHeaderView.findViewById(R.id.fensi_num);
        vip = (ImageView) mHeaderView.findViewById(R.id.vip);
        //关注、粉丝按钮
        layout_guanzhu = (LinearLayout) mHeaderView.findViewById(R.id.layout_guanzhu);
        layout_guanzhu.setOnClickListener(clickListener);
        layout_fensi = (LinearLayout) mHeaderView.findViewById(R.id.layout_fensi);
        layout_fensi.setOnClickListener(clickListener);
        // Same fallback as onCreate, repeated here because the button choice below needs a
        // non-empty uid.
        if (getIntent() == null || uid == null || "".equals(uid)) {
            uid = mainUid;
        }
        // On your own profile there is no back button and settings is shown; on another user's
        // profile it is the other way round.
        if (uid.equals(mainUid)) {
            mBackBtn.setVisibility(View.GONE);
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mBackBtn.setVisibility(View.VISIBLE);
            mRightBtn.setVisibility(View.GONE);
        }
        getUserInfo();
    }

    /**
     * Asks for uid's profile on behalf of mainUid and fills the header on success. On failure
     * nothing changes, so the header keeps its last values. The avatar click listener is replaced
     * on each success, so it always uses the newest bean.
     */
    public void getUserInfo() {
        new ApiUserInfo(this, mainUid, uid).get(this, false, false, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                //用户详情页返回数据解析
                final ApiUserInfo info = (ApiUserInfo) api;
                final UserInfoBean bean = info.bean;
                mBean = info.bean;
                //动态图像
                ImageUtil.displayRoundImage(bean.avatar_small, mIv_head, 120, R.drawable.default_head_pic);
                //姓名
                mTv_name.setText(bean.uname);
                //简介
                if (bean.intro == null || "".equals(bean.intro)) {
                    job_tv.setText("那个家伙太懒，没留下什么信息。。");
                } else {
                    job_tv.setText(bean.intro);
                }
                mTv_fensi_num.setText(bean.fans_count + "");
                mTv_dongtai_num.setText(bean.feed_count + "");
                mTv_guanzhu_num.setText(bean.follow_count + "");
                shouyi_tv.setText(bean.getProfit_day());
                mCashTotal.setText(bean.getCash_total());
                // The red dot is hidden only when the bean's profit_day text equals the value
                // stored under "profit_day". A null profit_day or any difference shows it.
                String profit_money = SharedPreferencesUtil.getStringValue(HomeCenterActivity.this, "profit_day");
                if (bean != null && (bean.getProfit_day() != null) && (bean.getProfit_day().equals(profit_money))) {
                    profit_reddot.setVisibility(View.GONE);
                } else {
                    profit_reddot.setVisibility(View.VISIBLE);
                }
                //vip(官方)
                if (bean.official_icon != null && !"".equals(bean.official_icon)) {
                    vip.setVisibility(View.VISIBLE);
                    ImageUtil.displayRoundImage(bean.official_icon, vip, 100, R.drawable.vip);
                } else {
                    vip.setVisibility(View.INVISIBLE);
                }
                is_follower = bean.isFllow;
                mIv_head.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!"".equals(bean.avatar_small) && bean.avatar_small != null) {
                            intent_photoview(bean.avatar_small, 0);
                        } else {
                            MyToast.show_middle(HomeCenterActivity.this, R.string.user_nothave_photo2, Toast.LENGTH_SHORT);
                        }

                    }
                });
            }

            @Override
            public void failure(ApiBase api) {
            }
        });
    }

    /**
     * Wraps a single URL in a one-item list for PhotoViewActivity. position and the "4" argument
     * are passed through unchanged.
     */
    private void intent_photoview(String photo_url, int position) {
        ArrayList<ImageBean> list = new ArrayList<ImageBean>();
        ImageBean b = new ImageBean();
        b.url = photo_url;
        list.add(b);
        PhotoViewActivity.launch(this, list, position, "4");
    }

    /**
     * 加载内容列表数据
     *
     * @param pPage
     */
    private void getDYMData(final int pPage) {
        final int tabIndex = currentCheckedTabIndex;
        new ApiUserDyList(mainUid, pPage, uid).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                mhead_loading_pro.setVisibility(View.GONE);
                ApiUserDyList mActivityDetail = (ApiUserDyList) api;
                // The response goes to whichever of tabs 1 or 2 was current when it was requested.
                // Both tabs use the same request, each with its own page counter.
                if (tabIndex == 1) {
                    // A page-1 response replaces the list instead of adding to it, so a refresh
                    // drops rows that were loaded before.
                    if (pPage == 1) {
                        mDym_Gridall = mActivityDetail.feeds;
                    } else {
                        mDym_Gridall.addAll(mActivityDetail.feeds);
                    }
                    mDym_GridAdapter.changeData(mDym_Gridall);
                    if (mActivityDetail.feeds.size() < 10) {
                        mDym_grid_canload = false;
                    } else {
                        mDym_grid_canload = true;
                    }
                } else if (tabIndex == 2) {
                    if (pPage == 1) {
                        mDym_Listall = mActivityDetail.feeds;
                    } else {
                        mDym_Listall.addAll(mActivityDetail.feeds);
                    }
                    mDym_ListAdapter.changeData(mDym_Listall);
                    if (mActivityDetail.feeds.size() < 10) {
                        mDym_list_canload = false;
                    } else {
                        mDym_list_canload = true;
                    }
                }
                // The shared load-more switch follows the tab only while it is still showing.
                if (tabIndex == currentCheckedTabIndex) {
                    mListView.setPullLoadEnable(tabIndex == 1 ? mDym_grid_canload : mDym_list_canload);
                }

            }

            @Override
            public void failure(ApiBase api) {
                mhead_loading_pro.setVisibility(View.GONE);
                if (tabIndex == 1 && mDym_grid_page == 1 && api.isNoData()) {
                    mDym_Gridall.clear();
                    mDym_GridAdapter.changeData(mDym_Gridall);
                } else if (tabIndex == 2 && mDym_list_page == 1 && api.isNoData()) {
                    mDym_Listall.clear();
                    mDym_ListAdapter.changeData(mDym_Listall);
                }
                if (tabIndex == 1 && mDym_grid_page != 1) {
                    mDym_grid_page--;
                    if (api.isNoData()) {
                        if (tabIndex == currentCheckedTabIndex) {
                            mListView.setPullLoadEnable(false);
                        }
                        mDym_grid_canload = false;
                    }
                } else if (tabIndex == 2 && mDym_list_page != 1) {
                    mDym_list_page--;
                    if (api.isNoData()) {
                        if (tabIndex == currentCheckedTabIndex) {
                            mListView.setPullLoadEnable(false);
                        }
                        mDym_list_canload = false;
                    }
                }
            }
        });
    }

    /**
     * 加载话题列表
     */
    private void getTopicData() {
        new ApiGetUserTopicList(mainUid, "" + mTopic_page, uid).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                mhead_loading_pro.setVisibility(View.GONE);
                ApiGetUserTopicList rsp = (ApiGetUserTopicList) api;
                ArrayList<TopicListBean> in_bean = rsp.in_bean;
                ArrayList<TopicListBean> join_bean = rsp.join_bean;
                if (mTopic_page == 1) {
                    mTopic_listAll.clear();
                    mTopic_listAll.addAll(in_bean);
                    mTopic_listAll.addAll(join_bean);
                    mTopic_ListAdapter.changeData(mTopic_listAll, in_bean.size());
                } else {
                    mTopic_listAll.addAll(join_bean);
                    mTopic_ListAdapter.changeData(mTopic_listAll);
                }
                if (rsp.join_bean.size() < 10) {
                    mTopic_canload = false;
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                    mTopic_canload = true;
                }
            }

            @Override
            public void failure(ApiBase api) {
                mhead_loading_pro.setVisibility(View.GONE);
                // A failed later page moves the counter back; a failed page 1 leaves the list as
                // it was.
                if (mTopic_page != 1) {
                    mTopic_page--;
                }
            }
        });
    }

    /**
     * 加载@我的的内容列表数据
     */
    private void getAtMEData() {
        new ApiGetAtMe(mainUid, "" + mAtMe_page, uid).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                mhead_loading_pro.setVisibility(View.GONE);
                ApiGetAtMe mAtMe = (ApiGetAtMe) api;
                if (mAtMe_page == 1) {
                    mAtMe_Gridall = mAtMe.bean;
                } else {
                    mAtMe_Gridall.addAll(mAtMe.bean);
                }
                mAtMe_GridAdapter.changeData(mAtMe_Gridall);
                if (mAtMe.bean.size() < 10) {
                    mAtMe_canload = false;
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                    mAtMe_canload = true;
                }
            }

            @Override
            public void failure(ApiBase api) {
                mhead_loading_pro.setVisibility(View.GONE);
                if (mAtMe_page != 1) {
                    mAtMe_page--;
                }
            }
        });
    }

    /**
     * Unregisters the receiver registered in onCreate and pauses every downloader, so no transfer
     * keeps posting to mHandler after the page closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BZBroadcast.unregisterReceiver(this, broadcastReceiver);
        for (Downloader d : downloaders.values()) {
            d.pause();
        }
    }

    // 视图渲染切换的方法，传入是否选中
    private void tabChange(boolean pgrid_ischeck, boolean pList_ischeck, boolean pMY_Ischeck, boolean pXInXI_isCheck) {
        mDym_grid.setSelected(pgrid_ischeck);
        mDym_list.setSelected(pList_ischeck);
        mTopic_list.setSelected(pMY_Ischeck);
        mXinxi_grid.setSelected(pXInXI_isCheck);
    }

    /**
     * Each tab case sets the index, restores pull-load from that tab's flag, swaps the adapter and
     * shows the kept list. It fetches only when that list is empty, so switching back to a tab
     * does not reload it.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_left_btn:
                    // 返回
                    finish_activity();
                    break;
                case R.id.mid_layout:
                    // 我的收益
                    ProfitActivity.lanuch(HomeCenterActivity.this);
                    break;
                case R.id.include_right_btn:
                    SettingActivity.launch(HomeCenterActivity.this);
                    break;
                case R.id.code_btn:
                    //二维码
                    Intent mIntent = new Intent(HomeCenterActivity.this, CodeActivity.class);
                    mIntent.putExtra("uid", uid);
                    // mBean holds the last successful profile load and is null until one arrives.
                    mIntent.putExtra("bean", mBean);
                    startActivity(mIntent);
                    break;
                case R.id.dynamic_grid:
                    currentCheckedTabIndex = 1;
                    tabChange(true, false, false, false);
                    if (mDym_grid_canload) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    mListView.setAdapter(mDym_GridAdapter);
                    mDym_GridAdapter.changeData(mDym_Gridall);
                    if (mDym_Gridall.size() == 0) {
                        getDYMData(mDym_grid_page);
                    }
                    break;
                case R.id.dynamic_list:
                    currentCheckedTabIndex = 2;
                    if (mDym_list_canload) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    tabChange(false, true, false, false);
                    mListView.setAdapter(mDym_ListAdapter);
                    mDym_ListAdapter.changeData(mDym_Listall);
                    if (mDym_Listall.size() == 0) {
                        getDYMData(mDym_list_page);
                    }
                    break;
                case R.id.topic_iv:
                    currentCheckedTabIndex = 3;
                    if (mTopic_canload) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    tabChange(false, false, true, false);
                    mListView.setAdapter(mTopic_ListAdapter);
                    mTopic_ListAdapter.changeData(mTopic_listAll);
                    if (mTopic_listAll.size() == 0) {
                        getTopicData();
                    }
                    break;
                case R.id.a_iv:
                    currentCheckedTabIndex = 4;
                    if (mAtMe_canload) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    tabChange(false, false, false, true);
                    mListView.setAdapter(mAtMe_GridAdapter);
                    mAtMe_GridAdapter.changeData(mAtMe_Gridall);
                    if (mAtMe_Gridall.size() == 0) {
                        getAtMEData();
                    }
                    break;
                case R.id.fasixin:
                    AllTalkMessageActivity.launch(HomeCenterActivity.this, uid, 0);
                    break;
                case R.id.layout_guanzhu:
                    Intent intent_guanzhu = new Intent(HomeCenterActivity.this, DiggListActivity.class);
                    // layout_guanzhu passes type 2 and layout_fensi passes type 1, both with uid
                    // as "touid".
                    intent_guanzhu.putExtra("type", 2);
                    intent_guanzhu.putExtra("touid", uid);
                    startActivity(intent_guanzhu);
                    break;
                case R.id.layout_fensi:
                    Intent intent_fensi = new Intent(HomeCenterActivity.this, DiggListActivity.class);
                    intent_fensi.putExtra("type", 1);
                    intent_fensi.putExtra("touid", uid);
                    startActivity(intent_fensi);
                    break;
                case R.id.person_gift_ibtn:
                    GiftListActivity.launch(HomeCenterActivity.this);
                    break;
                case R.id.circle_back:
                    finish();
                    break;
                case R.id.ibtn_check_detail:
                    WebViewActivity.launch(HomeCenterActivity.this, mHeadData.getRule(), mHeadData.getTitle());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets the row's media player and shows its cover image again. Both views are null-checked
     * because the row may not contain them.
     */
    protected void stop(View view) {
        ImageView video = (ImageView) view.findViewById(R.id.video_cover_default);
        VideoPlayTextureView textureView = (VideoPlayTextureView) view.findViewById(R.id.videoview);
        if (textureView != null) {
            textureView.getMediaPlayer().reset();
        }
        if (video != null)
            video.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the directory from FileUtil.setMkdir with name; an IOException from it goes to the
     * caller.
     */
    private String getPath(String name) throws IOException {
        String path = FileUtil.setMkdir(this) + File.separator + name;
        return path;
    }

    /**
     * Play and stop callbacks act only on tab 2, the post list, whose rows hold the video views.
     */
    @Override
    public void playTop(View view) {
        Clog.e("开始下载", "开始下载");
        if (currentCheckedTabIndex == 2) {
            startDownload(view);
        }
    }

    @Override
    public void playBottom(View view) {
        if (currentCheckedTabIndex == 2) {
            startDownload(view);
        }
    }

    @Override
    public void stopTop(View view) {
        if (currentCheckedTabIndex == 2) {
            stop(view);
        }
    }

    @Override
    public void stopBottom(View view) {
        if (currentCheckedTabIndex == 2) {
            stop(view);
        }
    }

    /**
     * Unlike the play callbacks, a click starts the video on any tab.
     */
    @Override
    public void OnClicked(View view) {
        Clog.e("执行点击事件", "执行点击事件");
        startDownload(view);
    }

    /**
     * textureView and lastURL are set before the null check, so a row without a video path still
     * becomes the current texture view. Starting a row stops the previous row and pauses every
     * other URL's download. Downloads are single-threaded to a file named from the MD5 of the URL.
     * An existing downloader is reused, and it is started only when it is not already downloading,
     * so repeated taps do not begin a second transfer.
     */
    public void startDownload(View view) {
        Clog.e("startDownload()", "startDownload()");
        textureView = (VideoPlayTextureView) view.findViewById(R.id.videoview);
        lastURL = textureView.getVideoPath();
        if (lastURL == null) {
            return;
        }
        loading = (ProgressWheel) view.findViewById(R.id.loading);
        pauseDownload(lastURL, view);
        Clog.e("startDownload()", "-------------------------目前view的=" + lastURL);
        video = (ImageView) view.findViewById(R.id.video_cover_default);
        videoPlay = view.findViewById(R.id.play_controller);
        textureView.getMediaPlayer().setOnCompletionListener(this);
        FileName = MD5Util.getMd5(lastURL);
        String localfile = Environment.getExternalStorageDirectory() + File.separator + "123456" + FileName + ".mp4";
        int threadcount = 1;
        String newPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "AAA" + File.separator;
        downloader = downloaders.get(lastURL);
        if (downloader == null) {
            downloader = new Downloader(lastURL, localfile, newPath, threadcount, this, mHandler);
            downloaders.put(lastURL, downloader);
        }
        if (!downloader.isdownloading()) {
            downloader.getDownloaderInfors();
        }
    }

    /**
     * The previous row is stopped only when a different view starts. Every download except url is
     * paused, and view becomes the row later completions restart.
     */
    public void pauseDownload(String url, View view) {
        if (LastShowView != null && view != LastShowView) {
            stop(LastShowView);
        }
        for (String key : downloaders.keySet()) {
            if (!key.equals(url)) {
                downloaders.get(key).pause();
            }
        }
        LastShowView = view;
    }

    /**
     * No id is handled here; the page's buttons use clickListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Left empty: the list's scroll notification causes no action on this page.
     */
    @Override
    public void scrolle() {
    }

    /**
     * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精
     * 确的浮点数除法运算.
     *
     * @param d1  被除数
     * @param d2  除数
     * @param len 小数点后的精度
     * @return 两个参数的商
     */
    public static double div(double d1, double d2, int len) {//进行除法运算
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        return b1.divide(b2, len, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Compares each item's feed_id with the "feedid" extra, removes matches from both post lists,
     * and pushes the changed lists to their adapters.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("newsfragementfollowHot_onReceive:" + intent.getAction());
            if (intent.getAction().equals("com.msg.del_dym")) {//删除贴子
                String mfeedid = intent.getStringExtra("feedid");
                Clog.e("得到的feedid", "feedid = " + mfeedid);
                for (int i = 0; i < mDym_Listall.size(); i++) {
                    if (mDym_Listall.get(i).feed_id.equals(mfeedid)) {
                        mDym_Listall.remove(i);
                        mDym_ListAdapter.changeData(mDym_Listall);
                    }
                }

                for (int j = 0; j < mDym_Gridall.size(); j++) {
                    if (mDym_Gridall.get(j).feed_id.equals(mfeedid)) {
                        mDym_Gridall.remove(j);
                        mDym_GridAdapter.changeData(mDym_Gridall);
                    }
                }

            }
        }
    };

    /**
     * Does not restart playback itself. It replaces itself with a listener that calls
     * startDownload on LastShowView at a later completion.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Clog.e("onCompletion()", "onCompletion()");
        textureView.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startDownload(LastShowView);
            }
        });
    }

    /**
     * Only logs; no request code, including 888 or 222, triggers any action here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Clog.e("resutlcode", requestCode + " " + requestCode);
    }

    private void finish_activity() {
        this.finish();
    }

    /**
     * Back finishes the page the same way as the title back button, without calling super.
     */
    @Override
    public void onBackPressed() {
        finish_activity();
    }
}
