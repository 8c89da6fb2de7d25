/*
 * Shows one recommended channel: its live video plays at the top with gift and share panels over
 * it, and below that is a pull-to-refresh list of the channel's live and past videos. launch puts
 * the Recommand in the intent, and initData reads it, builds the adapter and requests the list.
 * When that request succeeds, it fills the two item lists, the shared gifts list and videodetail,
 * wires the share buttons, and then asks for the user's info to fill the gift panel. onResume
 * starts watching the stream after a short delay and onPause stops it. Both panels share one
 * dimming cover, and the show and dismiss methods keep at most one panel visible.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.adapter.LiveTwoListAdapter;
import com.norlalix.app.biz.main.view.GiftLayoutView;
import com.norlalix.app.biz.main.view.LivePortraitControlViewLayer;
import com.norlalix.app.biz.main.view.LiveStopView;
import com.norlalix.app.biz.main.view.SwipeRefreshLayout;
import com.norlalix.app.eventbus.UpdateDiamondEvent;
import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.model.Recommand;
import com.norlalix.app.model.User;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.norlalix.app.retrofit.starshowhttp.UserHttp;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.zegolive.ZegoMessage;
import com.norlalix.app.zegolive.ZegoUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennevan.soft.norlalix.R;
import com.zego.zegoavkit.ZegoStreamInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 直播列表
 */
public class LiveTwoListActivity extends CommonActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, GiftLayoutView.closeGiftLayoutViewListener {

    /**
     * Intent extra key under which launch stores the Recommand and initData reads it back.
     */
    public static final String RECOMMAND = "recommand";
    private ImageView back;
    private ImageView video_cover;
    private ViewGroup noData;
    private ViewGroup loadingLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView liveList;
    private LiveTwoListAdapter liveListAdapter;
    private Recommand recommand;
    private ViewGroup videoContainer;
    private ZegoUtil zegoUtil;
    private LivePortraitControlViewLayer livePortraitControlViewLayer;
    private ImageView videoCover;
    private ViewGroup shareLayout;
    private GiftLayoutView giftLayout;
    private ImageView giftIv;
    private ImageView shareIv;
    private ViewGroup bgCover;
    /**
     * Progress dialog shown while a share runs. It is kept as a field so the share callbacks and
     * onPause can close it, and it stays null until the first share click.
     */
    DialogUtils dialogUtils;
    /**
     * Height-to-width ratio of the video area: a screen 1080 pixels wide gets a video container
     * 810 pixels tall.
     */
    public final static double wHradio = 0.75d;

    /**
     * Live and past items from the last successful load. They are cleared and refilled in place
     * rather than replaced, so the adapter and onItemClick always look at the same list objects.
     */
    private List<LiveVideoInfo.VideoItem> video_list = new ArrayList<>();
    private List<LiveVideoInfo.VideoItem> history_list = new ArrayList<>();
    /**
     * Channel detail from the last successful load. It stays null until then, which the video_bg
     * click and the share clicks check for.
     */
    private LiveVideoInfo.Videodetail videodetail;
    /**
     * Gift catalogue, also refilled in place. The same list is handed to the detail screen and to
     * the gift panel.
     */
    private ArrayList<LiveVideoInfo.Gift> gifts;

    /**
     * Recommand must be Serializable, since initData reads it back with getSerializableExtra. Its
     * id, uid, thumb and stream ids drive everything else on this screen.
     */
    public static void launch(Context pContext, Recommand recommand) {
        Intent intent = new Intent(pContext, LiveTwoListActivity.class);
        intent.putExtra(RECOMMAND, recommand);
        pContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelistl);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; between the two, onEventMainThread
        // receives diamond updates.
        EventBus.getDefault().register(this);
        noData = (ViewGroup) findViewById(R.id.no_data_layout_re);
        loadingLayout = (ViewGroup) findViewById(R.id.loading_relayout);
        back = (ImageView) findViewById(R.id.back_btn);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        liveList = (ListView) findViewById(R.id.singpull_listview);
        video_cover = (ImageView) findViewById(R.id.video_img);
        videoContainer = (ViewGroup) findViewById(R.id.video_container);
        livePortraitControlViewLayer = (LivePortraitControlViewLayer) findViewById(R.id.portrait_layer);
        videoCover = (ImageView) findViewById(R.id.video_cover);
        shareLayout = (ViewGroup) findViewById(R.id.portrait_share_layout);
        giftLayout = (GiftLayoutView) findViewById(R.id.portrait_gift_layout);
        giftIv = (ImageView) findViewById(R.id.video_live_gift);
        shareIv = (ImageView) findViewById(R.id.video_live_share);
        bgCover = (ViewGroup) findViewById(R.id.bg_cover);
        // Each panel's height is the screen's long side minus the video height (short side times
        // wHradio) minus the status bar, e.g. 1920 - 810 - 60 = 1050 pixels.
        UIUtil.setRelativeLayoutParams(giftLayout, ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenMAX() - ScreenUtil.getScreenMIN() * wHradio - ScreenUtil.getStatusBarHeight(this)));
        UIUtil.setRelativeLayoutParams(shareLayout, ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenMAX() - ScreenUtil.getScreenMIN() * wHradio - ScreenUtil.getStatusBarHeight(this)));
        giftLayout.setPortraitStyle();
        stopView = (LiveStopView) findViewById(R.id.stopView);
    }

      LiveStopView stopView;

    /**
     * Shows the gift panel over the dimming cover and hides the share panel, so only one panel is
     * up at a time.
     */
    public void showGiftlayout() {
        bgCover.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
    }

    public void showShareLayout() {
        bgCover.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both panels and the cover. It is called on a cover click, on back, after a share and
     * when the gift panel asks to close.
     */
    public void dismissShareAndGift() {
        bgCover.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Must run before initListener and getData, because both read recommand's thumb and id.
        recommand = (Recommand) getIntent().getSerializableExtra(RECOMMAND);
        zegoUtil = new ZegoUtil(mContext);
        liveListAdapter = new LiveTwoListAdapter(this);
        liveList.setAdapter(liveListAdapter);
        // Sizes the video area to the full screen width and a height of width times wHradio.
        UIUtil.setRelativeLayoutParams(videoContainer, ScreenUtil.getScreenWidth(mContext), (int) (ScreenUtil.getScreenWidth(mContext) * wHradio));
        // Shows the refresh spinner for the first load; each of getData's callbacks turns it off.
        swipeRefreshLayout.setRefreshing(true);
        getData();
        gifts = new ArrayList<LiveVideoInfo.Gift>();
        livePortraitControlViewLayer.setStyleForLiveTwo();
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        liveList.setOnItemClickListener(this);
        // Shows the channel thumbnail as the video placeholder.
        ImageUtil.displayImage(recommand.getThumb(), video_cover);
        back.setOnClickListener(this);
        findViewById(R.id.video_bg).setOnClickListener(this);
        giftIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        bgCover.setOnClickListener(this);
        giftLayout.setCloseGiftViewListener(this);
    }

    public ArrayList<LiveVideoInfo.Gift> getGifts() {
        return gifts;
    }

    /**
     * Reloads the channel, both for the first load and for each pull-to-refresh. It hides the
     * empty view and shows the loading view until a callback answers.
     */
    public void getData() {
        noData.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        LiveHttp liveHttp = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        liveHttp.getLiveList(BaseHttp.getBaseParamsModAct("Live", "getList"), recommand.getId(),
                new HttpCallBack<BaseResult<LiveVideoInfo>>() {
                    @Override
                    public void succeeded(BaseResult<LiveVideoInfo> liveVideoInfoBaseResult, Response response) {
                        LiveVideoInfo liveVideoInfo = liveVideoInfoBaseResult.getInfo();
                        setLiveList(liveVideoInfo.live);
                        setHistoryList(liveVideoInfo.history);
                        videodetail = liveVideoInfo.detail;
                        // The adapter is given both lists together, once both have been refilled.
                        liveListAdapter.changeData(video_list, history_list);
                        swipeRefreshLayout.setRefreshing(false);
                        loadingLayout.setVisibility(View.GONE);
                        // Cleared and refilled rather than reassigned, so any reference obtained
                        // from getGifts keeps seeing the current contents.
                        gifts.clear();
                        gifts.addAll(liveVideoInfo.getGift());
                        // Share buttons are wired only once videodetail is known, since the share
                        // image comes from it.
                        initShareListener();
                        livePortraitControlViewLayer.setData(new LivePortraitControlViewLayer.PortraitControlBean(videodetail.getUid(), videodetail.getLive_id(), videodetail.getTitle(), videodetail.getDigg_count(), videodetail.getIs_follow()));
                        // User info is fetched only after gifts has been refilled, because
                        // setGiftsData is handed this same gifts list.
                        getGiftLayoutInfo();
                    }

                    @Override
                    public void failed(String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        loadingLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        ToastUtil.show(mContext, msg);
                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {
                        swipeRefreshLayout.setRefreshing(false);
                        loadingLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fetches the current user's coins, diamonds and reward items and passes them, with the gift
     * list and the channel's ids, to the gift panel. It also keeps the reward list for
     * closeLayout.
     */
    public void getGiftLayoutInfo() {
        UserHttp userHttp = RetrofitUtils.INSTANCE.getClient(UserHttp.class);
        userHttp.getUserInfo(BaseHttp.getBaseParamsModAct("My", "userInfo"), new HttpCallBack<BaseResult<User>>() {
            @Override
            public void succeeded(BaseResult<User> userBaseResult, Response response) {
                User user = userBaseResult.getInfo();
                // closeLayout decrements counts in this list, so it relies on this success having
                // run before the gift panel sends a close.
                mRewardList = user.getReward();
                giftLayout.setGiftsData(gifts, user.getStar_coins(), user.getDiamonds(), recommand.getId(), recommand.getUid(), user.getReward());
            }

            @Override
            public void failed(String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Copies into video_list in place; videoItems must not be null.
     */
    private void setLiveList(List<LiveVideoInfo.VideoItem> videoItems) {
        video_list.clear();
        video_list.addAll(videoItems);
    }

    private void setHistoryList(List<LiveVideoInfo.VideoItem> videoItems) {
        history_list.clear();
        history_list.addAll(videoItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Opens the channel's detail screen only after a load has set videodetail.
            case R.id.video_bg:
                if ((videodetail != null) && (gifts != null))
                    LiveThreeDetailsActivity.launch(mContext, videodetail.convertToVideoItem(), gifts);
                break;
            case R.id.bg_cover:
                dismissShareAndGift();
                break;
            case R.id.video_live_gift:
                showGiftlayout();
                break;
            case R.id.video_live_share:
                showShareLayout();
                break;
        }
    }

    /**
     * Held in a field so that onPause can remove this exact instance from the handler.
     */
    private final Runnable startWatchRunnable = new Runnable() {
        @Override
        public void run() {
            startWatch();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Watching starts half a second after resume. If the activity pauses before then, the post
        // is removed and nothing starts.
        handler.postDelayed(startWatchRunnable, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The removal comes first so that a pending start cannot run after stopWatch.
        handler.removeCallbacks(startWatchRunnable);
        zegoUtil.stopWatch();
        // Closes any share progress dialog that is still showing.
        if (dialogUtils != null) {
            dialogUtils.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item, as the adapter shows it: a collapsed live section shows fewer rows than
        // video_list holds, so the position alone does not tell the section.
        LiveVideoInfo.VideoItem item = (LiveVideoInfo.VideoItem) liveListAdapter.getItem(position);
        // Membership in video_list decides the target: live items open the live detail screen and
        // history items open the playback screen.
        if (video_list.contains(item)) {
            LiveThreeDetailsActivity.launch(mContext, item, gifts);
        } else {
            PlayBackDetailActivity.launch(mContext, item.id, "0");
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Shows the thumbnail cover, then joins this channel's room and renders into the video view.
     * The callbacks update the viewer count and title, drop the cover once the stream starts, and
     * show or hide the stop view on pause and resume.
     */
    public void startWatch() {
        videoCover.setVisibility(View.VISIBLE);
        ImageUtil.displayImage(recommand.getThumb(), videoCover);
        // Both ids are stored as strings, so a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        zegoUtil.watchShowInRoom(Integer.valueOf(recommand.getZegoId()), Integer.valueOf(recommand.getZegoToken()), R.id.video_view, new ZegoUtil.VideoCallback() {
            @Override
            public void watcherNum(int nums) {
                super.watcherNum(nums);
                ((TextView) findViewById(R.id.video_live_view_num)).setText(nums + " 人在看");
            }

            @Override
            public void start(long streamId) {
                super.start(streamId);
                // The thumbnail cover is removed only once the stream has started.
                videoCover.setVisibility(View.GONE);
            }

            @Override
            public void getRoomInfo(ZegoStreamInfo zegoStreamInfo) {
                super.getRoomInfo(zegoStreamInfo);
                // An empty stream title leaves the title text already shown.
                if (!TextUtils.isEmpty(zegoStreamInfo.streamTitle)) {
                    ((TextView) findViewById(R.id.video_title)).setText(zegoStreamInfo.streamTitle);
                }
            }

            @Override
            public void pause() {
                super.pause();
                // The stop view's button closes this screen.
                stopView.show(recommand.getId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }

            @Override
            public void resume() {
                super.resume();
                stopView.dismiss();
            }
        });
    }

    /**
     * Loads the share popup's picture and points all four share buttons at shareClickListener. It
     * needs videodetail, so it runs only from a successful load.
     */
    public void initShareListener() {
        ImageView sharePic = (ImageView) findViewById(R.id.share_pop_pic);//分享弹出框分享的图片
        ImageUtil.displayImage(videodetail.thumb, sharePic);
        findViewById(R.id.share_pop_sina).setOnClickListener(shareClickListener);
        findViewById(R.id.share_pop_circle).setOnClickListener(shareClickListener);
        findViewById(R.id.share_pop_wx).setOnClickListener(shareClickListener);
        findViewById(R.id.share_pop_qq).setOnClickListener(shareClickListener);
    }

    /**
     * Builds one share payload from the channel detail and the typed description, and shows a
     * progress dialog. It sends the payload to the target matching the clicked button, then closes
     * the panels and broadcasts a custom room message.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (videodetail != null) {
                EditText shareDesc = (EditText) findViewById(R.id.share_pop_desc);//分享弹出框分享的描述
                final String shareDescStr;
                // An empty description box falls back to a fixed default text.
                if (!TextUtils.isEmpty(shareDesc.getText())) {
                    shareDescStr = shareDesc.getText().toString();
                } else {
                    shareDescStr = "时尚星秀";
                }
                // Each click puts a new dialog in the field, and the listeners below close
                // whichever dialog the field holds when they fire.
                dialogUtils = new DialogUtils();
                dialogUtils.show(mContext, "");
                ShareHelper shareHelper = getShareHelper();
                // Title and image come from videodetail. The link comes from getShareUrl, so an
                // empty share URL still yields a link.
                ShareBean shareBean = new ShareBean.Builder(videodetail.title, shareDescStr, getShareUrl(videodetail.shareurl)).addImage(mContext, videodetail.thumb).build();
                switch (v.getId()) {
                    case R.id.share_pop_circle:
                        // On cancel or error the progress dialog is closed; onPause also closes
                        // it.
                        shareHelper.shareWeixinCircle(shareBean, new ShareHelper.ShareListenerAdapter() {
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                super.onCancel(share_media);
                                if (dialogUtils != null) {
                                    dialogUtils.dismiss();
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                super.onError(share_media, throwable);
                                if (dialogUtils != null) {
                                    dialogUtils.dismiss();
                                }
                            }
                        });
                        break;
                    case R.id.share_pop_sina:
                        shareHelper.shareSina(shareBean, new ShareHelper.ShareListenerAdapter() {
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                super.onCancel(share_media);
                                if (dialogUtils != null) {
                                    dialogUtils.dismiss();
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                super.onError(share_media, throwable);
                                if (dialogUtils != null) {
                                    dialogUtils.dismiss();
                                }
                            }
                        });
                        break;
                    case R.id.share_pop_wx:
                        shareHelper.shareWeixin(shareBean, new ShareHelper.ShareListenerAdapter() {
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                super.onCancel(share_media);
                                dialogUtils.dismiss();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                super.onError(share_media, throwable);
                                dialogUtils.dismiss();
                            }
                        });
                        break;
                    case R.id.share_pop_qq:
                        shareHelper.shareQQ(shareBean, new ShareHelper.ShareListenerAdapter() {
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                super.onCancel(share_media);
                                dialogUtils.dismiss();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                super.onError(share_media, throwable);
                                dialogUtils.dismiss();
                            }
                        });
                        break;
                }
                // Runs right after the share call is started, not after the share finishes.
                dismissShareAndGift();
                ZegoUtil.broadCastCustomMsg(ZegoMessage.create("5", ""));
            }
        }
    };


    /**
     * Returns shareUrl unless it is null or empty, in which case a fixed default page is used.
     */
    public String getShareUrl(String shareUrl) {
        return TextUtils.isEmpty(shareUrl) ? "http://api.liveshare.example/index.php?app=mobile&mod=Star&act=shareToFriends" : shareUrl;
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; only a press with no panel open leaves the
        // screen.
        if ((shareLayout.getVisibility() == View.VISIBLE) || (giftLayout.getVisibility() == View.VISIBLE)) {
            dismissShareAndGift();
            return;
        }
        super.onBackPressed();
    }

    private List<User.rewarditem> mRewardList;

    @Override
    public void closeLayout(int selsectid) {
        dismissShareAndGift();
        for (int i = 0; i < mRewardList.size(); i++) {
            if ((mRewardList.get(i).getId() == selsectid) && (mRewardList.get(i).getNum() >= 1)) {
                mRewardList.get(i).setNum(mRewardList.get(i).getNum() - 1);
                break;
            }
        }
        giftLayout.setGiftsData(mRewardList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each UpdateDiamondEvent, and the event's status
     * value is shown as the diamond count.
     */
    public void onEventMainThread(UpdateDiamondEvent event) {
        giftLayout.setDiamondNum(event.getStatus());
    }
}
