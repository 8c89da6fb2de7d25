/*
 * Plays back a recorded live stream in a 4:3 video area above a pull-to-refresh list whose header
 * shows the host, the gift rank strip, follow and like state, and the tag, while the rows list
 * other videos. initView reads the live and tag ids from the intent and inflates the header,
 * initData finds the header views and calls getData, and initListener wires clicks, so the three
 * must run in that order. Each getData response either replaces detail, the header and video_list
 * (page 1) or appends to video_list (later pages), and the handler then hands the list to the
 * adapter and ends the list's refresh or load state. Tapping a row swaps mLiveId and reloads page
 * 1, which restarts the player with the new replay URL.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.adapter.LiveRankAdapter;
import com.norlalix.app.adapter.PlayBackDetailAdapter;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.biz.main.view.HorizontalListView;
import com.norlalix.app.biz.main.view.MediaControllerLayerForTextureView;
import com.norlalix.app.model.PlayBack;
import com.norlalix.app.model.User;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.view.DefineTextureView_43;
import com.norlalix.app.view.ExpandTextView;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SingleLayoutListView;
import com.meltavo.app.umengshare.ShareActivity;
import com.meltavo.app.video.NetWorkUtil;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.demo.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayBackDetailActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MediaControllerLayerForTextureView.MediaControllerLister {

    /**
     * Intent extra keys; initView reads both back into mLiveId and mTagId, which are sent with
     * every getData request.
     */
    public static final String LIVE_ID = "live_id";
    public static final String TAG_ID = "tag_id";

    public static void launch(Context pContext, String pLive_id, String pTag_id) {
        Intent intent = new Intent(pContext, PlayBackDetailActivity.class);
        intent.putExtra(LIVE_ID, pLive_id);
        intent.putExtra(TAG_ID, pTag_id);
        pContext.startActivity(intent);
    }

    private ImageButton mBackBtn;
    private DefineTextureView_43 viedeo_view;
    private RelativeLayout video_layout;
    private ProgressBar pro;
    private ImageView video_cover;
    private MediaControllerLayerForTextureView mediacontroll_layout;
    View headview;
    private LinearLayout right_layout;
    private TextView live_title;
    private SingleLayoutListView mListView;
    private HorizontalListView mListviewRank;
    private PlayBackDetailAdapter mAdapter;
    private LiveRankAdapter mRankAdapter;
    private ImageView mHeadView, mFollow;
    private TextView mNickName, mSignTv, mFansCount, mFollowCount, mEyeCount, mDiggCount, mGiftCount, mTag, mTagViewNum;
    ExpandTextView detail_tv;
    private String mTagId, uid;
    private int screenWidth, screenHeight;
    /**
     * One-based page of the video list; 1 means the response replaces detail and the list, and any
     * larger value appends.
     */
    private int page = 1;
    private ImageButton mHeadShare;
    /**
     * Null until the first successful response, which is why the follow, like and share clicks
     * check it before use.
     */
    PlayBack.Detatils detail;
    /**
     * On page 1 this reference is swapped for the list from the response, so later pages append to
     * that response list.
     */
    private List<PlayBack.ListS> video_list = new ArrayList<PlayBack.ListS>();
    private static final int LOAD_DATA_FINISH = 10;
    private static final int REFRESH_DATA_FINISH = 11;

    /**
     * Both cases push the current video_list field (not the message object) to the adapter and
     * differ only in which list indicator they end.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_DATA_FINISH:
                    if (mAdapter != null) {
                        mAdapter.changeData(video_list);
                    }
                    mListView.onRefreshComplete();
                    break;
                case LOAD_DATA_FINISH:
                    if (mAdapter != null) {
                        mAdapter.changeData(video_list);
                    }
                    mListView.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Created only by onItemClick; every getData callback dismisses it when it is non-null.
     */
    DialogUtils mdialogUntil;
    String mLiveId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
    }

    @Override
    protected void initView() {
        // Portrait is forced here; fullScreen and onConfigurationChanged handle the later switches
        // to landscape.
        ScreenUtil.setScreenPortrait(this);
        mLiveId = getIntent().getStringExtra(LIVE_ID);
        mTagId = getIntent().getStringExtra(TAG_ID);
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        screenHeight = ScreenUtil.getScreenHeight(mContext);
        // Sent with the playback request and compared with the host uid so the follow button is
        // hidden on the viewer's own replay.
        uid = SharedPreferencesUtil.getStringValue(this, "uid");
        mBackBtn = (ImageButton) findViewById(R.id.back_btn);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        right_layout = (LinearLayout) findViewById(R.id.btn_layout);
        right_layout.setVisibility(View.GONE);
        live_title = (TextView) findViewById(R.id.live_title_tv);
        mListView = (SingleLayoutListView) findViewById(R.id.singpull_listview);
        // The header is inflated with no parent and added before setAdapter, so it sits above the
        // video rows.
        headview = LayoutInflater.from(this).inflate(R.layout.activity_playback_headview, null);
        mListView.addHeaderView(headview);
        mAdapter = new PlayBackDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadListener(onLoadMoreListener);
        mListView.setListViewStatus(true, true, true, false);
        viedeo_view = (DefineTextureView_43) findViewById(R.id.viedeo_view);
        video_cover = (ImageView) findViewById(R.id.video_img);
        mediacontroll_layout = (MediaControllerLayerForTextureView) findViewById(R.id.mediacontroll_layout);
        // Binds the controller to the texture view and cover image so it can drive playback and
        // its full-screen callback.
        mediacontroll_layout.setMyVideoView(viedeo_view, video_cover, true);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy so the player is released while the activity
        // is still intact.
        viedeo_view.justStop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause goes through the controller, and only when the video is playing.
        if (viedeo_view.isPlaying()) {
            mediacontroll_layout.pause();
        }
    }

    @Override
    protected void initData() {
        // The header views are looked up here, after initView has inflated headview, and
        // initListener depends on mFollow, mDiggCount and mHeadShare being set here.
        mListviewRank = (HorizontalListView) headview.findViewById(R.id.rank_listview);
        mRankAdapter = new LiveRankAdapter(mContext);
        mListviewRank.setAdapter(mRankAdapter);
        mGiftCount = (TextView) headview.findViewById(R.id.gift_all_value_tv);
        mHeadView = (ImageView) headview.findViewById(R.id.head_iv);
        mNickName = (TextView) headview.findViewById(R.id.nickname_tv);
        mSignTv = (TextView) headview.findViewById(R.id.sign_name_tv);
        mFansCount = (TextView) headview.findViewById(R.id.fans_count_tv);
        mFollowCount = (TextView) headview.findViewById(R.id.follow_count_tv);
        mFollow = (ImageView) headview.findViewById(R.id.is_follow_iv);
        mEyeCount = (TextView) headview.findViewById(R.id.eye_tv);
        mDiggCount = (TextView) headview.findViewById(R.id.digg_count_tv);
        mHeadShare = (ImageButton) headview.findViewById(R.id.ibtn_share);
        mTag = (TextView) headview.findViewById(R.id.tag_tv);
        // Unlike the views above, this one is found in the activity layout rather than in the
        // header.
        mTagViewNum = (TextView) findViewById(R.id.tag_view_num);
        getData();
        // Video height is three quarters of the screen width, e.g. a 1080 px wide screen gives an
        // 810 px tall area.
        UIUtil.setRelativeLayoutParams(video_layout, screenWidth, (int) (screenWidth * 0.75f));
    }

    @Override
    protected void initListener() {
        mBackBtn.setOnClickListener(this);
        mHeadShare.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mediacontroll_layout.setOnControllerLister(this);
        mFollow.setOnClickListener(this);
        mDiggCount.setOnClickListener(this);
    }

    /**
     * Called only from the page-1 success path right after detail is set; an empty rank list hides
     * the rank strip instead of showing an empty one.
     */
    public void initHeadviewData(List<User> pRankList) {
        if (pRankList.size() == 0) {
            mListviewRank.setVisibility(View.GONE);
        } else {
            mRankAdapter.setData(pRankList);
            mListviewRank.setVisibility(View.VISIBLE);
        }
        GlideUtil.GlidUtilHead(mContext, detail.avatar, mHeadView, 100);
        live_title.setText(detail.title);
        mNickName.setText(detail.uname);
        mSignTv.setText(detail.intro);
        mFansCount.setText(detail.fans);
        mFollowCount.setText(detail.follow);
        if (uid.equalsIgnoreCase(detail.uid)) {
            mFollow.setVisibility(View.GONE);
        } else {
            mFollow.setVisibility(View.VISIBLE);
        }

        // A like state of 0 shows the black icon and any other value shows the red one.
        if (detail.is_digg == 0) {
            Drawable img_off = getResources().getDrawable(
                    R.drawable.like_black_75_66);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon will not appear at its intrinsic size.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            mDiggCount.setCompoundDrawables(img_off, null, null, null);
        } else {
            Drawable img_on = getResources().getDrawable(
                    R.drawable.like_red_75_66);
            img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
            mDiggCount.setCompoundDrawables(img_on, null, null, null);
        }
        initFollow();
        mTag.setText(detail.tag);
        // Formats the tag's view count into the label above the video list.
        mTagViewNum.setText("共" + detail.tag_view + "条视频");
        mEyeCount.setText(detail.play);
        mDiggCount.setText(detail.digg_count);
        mGiftCount.setText(detail.gift_count);

        // The cover is shown before the new source starts so a frame of the cover fills the area
        // while the stream loads.
        video_cover.setVisibility(View.VISIBLE);
        ImageUtil.displayImage(detail.thumb, video_cover);
        viedeo_view.setDataSource(mContext, Uri.parse(detail.replay_url));
        viedeo_view.start();
    }

    /**
     * Maps the follow state 0, 1 and 2 to three icons; any other value leaves the current icon
     * unchanged.
     */
    private void initFollow() {
        // 关注 2代表回关后互相关注 1仅关注 0仅自己关注
        int fl = detail.is_follow;
        if (fl == 0) {
            mFollow.setImageResource(R.drawable.follower_add);
        } else if (fl == 1) {
            mFollow.setImageResource(R.drawable.follower);
        } else if (fl == 2) {
            mFollow.setImageResource(R.drawable.follower_each);
        }
    }

    /**
     * 加载回放详情、排行和视频列表
     */
    public void getData() {
        // Requests one page of the replay detail, the rank list and related videos for mLiveId,
        // mTagId and the current page.
        LiveHttp liveHttp = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        // Marks a request in flight so onRefresh ends its indicator instead of starting a second
        // request.
        isFreshing = true;
        liveHttp.playBack(BaseHttp.getBaseParams(), "Live", "playBack", mLiveId, mTagId, uid, page, new HttpCallBack<BaseResult<PlayBack>>() {
            @Override
            public void succeeded(BaseResult<PlayBack> playBackBaseResult, Response response) {
                isFreshing = false;
                PlayBack mPlayback = playBackBaseResult.getInfo();
                if (mdialogUntil != null) {
                    mdialogUntil.dismiss();
                }
                // Page 1 resets the controller's progress bar and rebuilds the header, which also
                // sets a new data source and starts the video.
                if (page == 1) {
                    mediacontroll_layout.setProgressbar0();
                    detail = mPlayback.detail;
                    initHeadviewData(mPlayback.rank);
                    // The old list object is emptied before the reference moves to the response
                    // list, so any holder of the old list sees it empty.
                    video_list.clear();
                    video_list = mPlayback.list;
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, video_list);
                    mHandler.sendMessage(refresh);
                } else {
                    video_list.addAll(mPlayback.list);
                    Message refresh = mHandler.obtainMessage(LOAD_DATA_FINISH, video_list);
                    mHandler.sendMessage(refresh);
                }
                // A page with fewer than 10 rows is taken as the last, e.g. 7 rows turns load-more
                // off, while exactly 10 leaves it on even if the next page is empty.
                if (mPlayback.list.size() < 10) {
                    mListView.setCanLoadMore(false);
                } else {
                    mListView.setCanLoadMore(true);
                }
            }

            @Override
            public void failed(String msg) {
                isFreshing = false;
                if (mdialogUntil != null) {
                    mdialogUntil.dismiss();
                }
                // A failed load-more rolls page back, e.g. page 3 failing returns it to 2 so the
                // next onLoadMore asks for 3 again; a page-1 failure leaves page unchanged.
                if (page > 1) {
                    page--;
                    mListView.onLoadMoreComplete();
                }
            }

            // Network errors get the same handling as server failures.
            @Override
            public void netFailed(RetrofitError retrofitError) {
                isFreshing = false;
                if (mdialogUntil != null) {
                    mdialogUntil.dismiss();
                }
                if (page > 1) {
                    page--;
                    mListView.onLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Playback is stopped before finishing so the video does not continue during the
                // exit.
                viedeo_view.stop();
                finish();
                break;
            case R.id.is_follow_iv:
                // Without a network the tap does nothing and shows no message.
                if (NetWorkUtil.hasNetwork(this)) {
                    if (detail == null) {
                        MyToast.show_middle(this, "请刷新后重试", Toast.LENGTH_SHORT);
                    } else {
                        final DialogUtils mDialogUntil = new DialogUtils();
                        mDialogUntil.show(this, "");
                        // The follow state is compared as a string; the request flag is true only
                        // for state 0 and false for states 1 and 2.
                        String fl = detail.is_follow + "";
                        boolean b = false;
                        //// 关注 2代表回关后互相关注 1仅关注 0仅自己关注
                        if (fl.equalsIgnoreCase("0")) {
                            b = true;
                        } else if (fl.equalsIgnoreCase("1")) {
                            b = false;
                        } else if (fl.equalsIgnoreCase("2")) {
                            b = false;
                        }
                        new ApiAddFollw(b, uid, detail.uid).post(mContext, new ApiListener() {
                            @Override
                            public void success(ApiBase api) {
                                mDialogUntil.myDialog.dismiss();
                                ApiAddFollw mFollw = (ApiAddFollw) api;
                                // The response's info carries the new follow state as an integer
                                // string, which replaces detail.is_follow before the icon is
                                // redrawn.
                                detail.is_follow = Integer.parseInt(mFollw.info);
                                initFollow();
                            }

                            @Override
                            public void failure(ApiBase api) {
                                mDialogUntil.myDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.digg_count_tv:
                if (NetWorkUtil.hasNetwork(this)) {
                    if (detail == null) {
                        MyToast.show_middle(this, "请刷新后重试", Toast.LENGTH_SHORT);
                    } else {
                        final DialogUtils mDialog = new DialogUtils();
                        mDialog.show(mContext, "");
                        new ApiAddDigg(3, uid, detail.live_id).post(mContext, new ApiListener() {

                            @Override
                            public void success(ApiBase api) {
                                mDialog.myDialog.dismiss();
                                // The like count is bumped locally on success, e.g. "41" becomes
                                // 42 on screen and "42" in detail, and the larger red icon
                                // replaces the current one.
                                int digcount_value = Integer.parseInt(detail.digg_count);
                                mDiggCount.setText((++digcount_value) + "");
                                detail.digg_count=digcount_value+"";
                                Drawable img_off = getResources().getDrawable(
                                        R.drawable.like_red_150);
                                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                                mDiggCount.setCompoundDrawables(img_off, null, null, null);
                            }

                            @Override
                            public void failure(ApiBase api) {
                                mDialog.myDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.ibtn_share:
                if (NetWorkUtil.hasNetwork(this)) {
                    if (detail == null) {
                        MyToast.show_middle(this, "请刷新后重试", Toast.LENGTH_SHORT);
                    } else {
                        // The share uses a fixed title, the host intro as text, the host avatar as
                        // image and the server-supplied share URL as link.
                        String defaultTitle = "时尚星秀";
                        String defaultContent = detail.intro;
                        String defaultCover = detail.avatar;
                        ShareBean shareBean = new ShareBean.Builder(defaultTitle,
                                defaultContent, detail.shareurl)
                                .addImage(mContext, defaultCover).build();
                        ShareActivity.launch(this, shareBean, "");
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions are offset by two from video_list, so position 2 maps to index 0;
        // positions below that or past the last row are ignored.
        if (position - 2 < 0 || position - 2 >= video_list.size()) {
            return;
        }

        mdialogUntil = new DialogUtils();
        mdialogUntil.show(mContext, "加载中，请稍后...");
        // Resetting page makes the response replace detail and the list rather than append to
        // them.
        page = 1;
        mLiveId = video_list.get(position - 2).live_id;
        getData();
        // The current video is suspended while the new replay loads; the page-1 success path sets
        // the new source and starts it.
        viedeo_view.suspend();
    }

    SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Each path that does not start a request still calls onRefreshComplete so the pull
            // indicator is not left spinning.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                if (!isFreshing) {
                    page = 1;
                    // The player is reset before reloading because the page-1 response sets a
                    // fresh data source.
                    viedeo_view.reset();
                    getData();
                } else {
                    mListView.onRefreshComplete();
                }
            } else {
                mListView.onRefreshComplete();
                ToastUtil.show(mContext, "网络连接不可用");
            }
        }

    };
    /**
     * OnLoadMoreListener:加载更多数据
     */
    SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Load-more does not check isFreshing; a failed request rolls page back so the same
            // page is retried.
            page++;
            getData();
        }

    };
    /**
     * Set true at the start of getData and false in each of its three callbacks.
     */
    private boolean isFreshing = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout changes are posted to the video view so they run after the orientation change has
        // been applied.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viedeo_view.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setVisibility(View.GONE);
                    // In landscape the list is hidden and the video area takes the long and short
                    // screen sides; the texture size swaps the portrait width and height captured
                    // in initView.
                    UIUtil.setRelativeLayoutParams(video_layout, ScreenUtil.getScreenMAX(), ScreenUtil.getScreenMIN());
                    viedeo_view.updateTextureViewSize(screenHeight, screenWidth);
                }
            });
        } else {
            viedeo_view.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setVisibility(View.VISIBLE);
                    // In portrait the list returns and the video area goes back to full width at a
                    // 4:3 height.
                    UIUtil.setRelativeLayoutParams(video_layout, ScreenUtil.getScreenMIN(), (int) (ScreenUtil.getScreenMIN() * 0.75f));
                    viedeo_view.updateTextureViewSize(screenWidth, (int) (screenWidth * 0.75f));
                }
            });
        }
    }

    @Override
    public boolean fullScreen(boolean isPortrait) {
        boolean flag;
        if (isPortrait) {// 设置全屏横着
            ScreenUtil.setScreenLandscap(PlayBackDetailActivity.this);
            flag = false;
        } else {
            // 设置全屏恢复
            ScreenUtil.setScreenPortrait(PlayBackDetailActivity.this);
            flag = true;
        }
        return flag;
    }
}
