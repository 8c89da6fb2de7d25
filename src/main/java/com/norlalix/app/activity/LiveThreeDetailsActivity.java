/*
 * Runs a screen for watching one live stream: it reads the stream item and gift list from the
 * launching intent, fetches the stream details, the viewer's own account and the streamer's
 * profile over HTTP, and starts playback through ZegoUtil shortly after each resume and stops it
 * on pause. Playback events come back through one VideoCallback, which updates titles, viewer
 * counts, the comment list and the gift rank. One LiveCommentAdapter is shared by the comment
 * list, both orientation layers and both gift views, so a message added anywhere shows in all of
 * them. Orientation changes swap the portrait and landscape layers and resize the video container,
 * while the gift and share panels open below the video behind a cover view that closes them.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.google.gson.Gson;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.adapter.LiveCommentAdapter;
import com.norlalix.app.adapter.LiveRankAdapter;
import com.norlalix.app.biz.main.view.CardView;
import com.norlalix.app.biz.main.view.GiftLayoutView;
import com.norlalix.app.biz.main.view.HorizontalListView;
import com.norlalix.app.biz.main.view.LiveDetails;
import com.norlalix.app.biz.main.view.LiveLandScapeControlViewLayer;
import com.norlalix.app.biz.main.view.LivePortraitControlViewLayer;
import com.norlalix.app.biz.main.view.LiveStopView;
import com.norlalix.app.eventbus.UpdateDiamondEvent;
import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.model.User;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.norlalix.app.retrofit.starshowhttp.UserHttp;
import com.norlalix.app.starshowinterface.UserCallback;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.zegolive.OrderZegoUser;
import com.norlalix.app.zegolive.ZegoMessage;
import com.norlalix.app.zegolive.ZegoUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennevan.soft.norlalix.R;
import com.zego.zegoavkit.ZegoStreamInfo;
import com.zego.zegoavkit.ZegoUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles its own view clicks in onClick and is told by the gift panel when a gift is used through
 * closeLayout.
 */
public class LiveThreeDetailsActivity extends CommonActivity implements View.OnClickListener, GiftLayoutView.closeGiftLayoutViewListener {
    /**
     * Intent extra keys written by launch and read back in initData; both values must be
     * Serializable.
     */
    public static final String VIDEO_ITEM = "videoItem";
    public static final String GIFTS = "gifts";

    /**
     * Share of the screen's short side used as the portrait video height, e.g. a 1080 px short
     * side gives an 810 px tall video.
     */
    private static final float wHradio = 0.75f;

    private HorizontalListView liveList;
    private HorizontalListView rankUserList;

    private LiveListAdapter liveListAdapter;
    private LiveRankAdapter rankUserListAdapter;
    private ZegoUtil zegoUtil;

    private ImageView backBtn;
    private View topController;
    private View bottomController;
    private TextView titleWatchNum;
    private LinearLayout headContainer;

    private LiveCommentAdapter liveCommentAdapter;

    private ZegoUtil.VideoCallback videoCallback;
    private ViewGroup rankContainer;
    private RelativeLayout videoContainer;
    private LivePortraitControlViewLayer portraitLayer;
    private LiveLandScapeControlViewLayer landScapeLayer;
    private ImageView shareIv;
    private ViewGroup bgCover;
    private ViewGroup shareLayout;
    private GiftLayoutView giftLayout;
    private ImageView giftIv;
    private CardView cardView;

    private ArrayList<LiveVideoInfo.Gift> gifts;

    /**
     * Passes the gift list along with the stream so that switching streams from the related list
     * can relaunch this screen with the same gifts.
     */
    public static void launch(Context context, LiveVideoInfo.VideoItem rtmpLinkInfo, ArrayList<LiveVideoInfo.Gift> gifts) {
        Intent intent = new Intent(context, LiveThreeDetailsActivity.class);
        intent.putExtra(LiveThreeDetailsActivity.VIDEO_ITEM, rtmpLinkInfo);
        intent.putExtra(LiveThreeDetailsActivity.GIFTS, gifts);
        context.startActivity(intent);
    }

    /**
     * Read from the intent in initData; its shareurl is overwritten when the details response
     * arrives, and the share buttons read it later.
     */
    private LiveVideoInfo.VideoItem videoItem;

    private EditText commentEt;

    private LiveHttp liveHttp;

    /**
     * Viewer list from the video callback; getNorlalixUsers turns these ids into user profiles.
     */
    private ArrayList<OrderZegoUser> zegoUsers;

    private LiveStopView stopView;

    /**
     * Only sets the layout here; views, data and listeners are wired in the initView, initData and
     * initListener overrides.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_layout);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy so onEventMainThread gets diamond updates
        // only while the screen exists.
        EventBus.getDefault().register(this);
        liveList = (HorizontalListView) findViewById(R.id.live_list);
        rankUserList = (HorizontalListView) findViewById(R.id.rank_user_list);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        topController = findViewById(R.id.top_controller_up);
        bottomController = findViewById(R.id.bottom_controller_down);
        titleWatchNum = (TextView) findViewById(R.id.title_watch_num);
        headContainer = (LinearLayout) findViewById(R.id.head_container);
        videoContainer = (RelativeLayout) findViewById(R.id.video_container);
        portraitLayer = (LivePortraitControlViewLayer) findViewById(R.id.portrait_layer);
        landScapeLayer = (LiveLandScapeControlViewLayer) findViewById(R.id.landscape_layer);
        shareLayout = (ViewGroup) findViewById(R.id.portrait_share_layout);
        giftLayout = (GiftLayoutView) findViewById(R.id.portrait_gift_layout);
        giftIv = (ImageView) findViewById(R.id.video_live_gift);
        shareIv = (ImageView) findViewById(R.id.video_live_share);
        bgCover = (ViewGroup) findViewById(R.id.bg_cover);
        rankContainer = (ViewGroup) findViewById(R.id.rank_container);

        commentList = (ListView) findViewById(R.id.comment_list);
        commentEt = (EditText) findViewById(R.id.comment_et);
        // Gift and share panels fill the space below the portrait video: long side minus video
        // height minus status bar, e.g. 1920 - 1080 × 0.75 - 72 = 1038 px.
        UIUtil.setRelativeLayoutParams(giftLayout, ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenMAX() - ScreenUtil.getScreenMIN() * wHradio - ScreenUtil.getStatusBarHeight(this)));
        UIUtil.setRelativeLayoutParams(shareLayout, ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenMAX() - ScreenUtil.getScreenMIN() * wHradio - ScreenUtil.getStatusBarHeight(this)));

        giftLayout.setPortraitStyle();
        cardView = (CardView) findViewById(R.id.card);
        userHttp= RetrofitUtils.INSTANCE.getClient(UserHttp.class);
        stopView= (LiveStopView) findViewById(R.id.stopView);
    }

    /**
     * Shows the gift panel and hides the share panel; the cover behind them stays visible until
     * dismissShareAndGift.
     */
    public void showGiftlayout() {
        bgCover.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
    }

    /**
     * Adds a received message to the shared adapter, so it appears in every view that uses that
     * adapter.
     */
    public void pushData(ZegoMessage zegoMessage) {
        liveCommentAdapter.addData(zegoMessage);
    }

    /**
     * Mirror of showGiftlayout: only one of the two panels is visible at a time.
     */
    public void showShareLayout() {
        bgCover.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both panels and the cover; it is used by cover taps, back presses, landscape switches
     * and gift or share actions.
     */
    public void dismissShareAndGift() {
        bgCover.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
    }

    /**
     * Reward items from the viewer's own account, filled by getMyUserInfo; closeLayout lowers
     * their counts in place.
     */
    private List<User.rewarditem> mRewardList;

    /**
     * The stream id and token are stored as strings and parsed to ints here; playback is drawn
     * into the live_surface view and its events go to videoCallback.
     */
    public void startWatch() {
        zegoUtil.watchShowInRoom(Integer.valueOf(videoItem.zegoId),
                Integer.valueOf(videoItem.zegoToken), R.id.live_surface, videoCallback);
    }

    UserHttp userHttp;

    /**
     * Fetches the signed-in user's account and hands the gift list, both balances, the stream ids
     * and the reward items to both the landscape and the portrait gift views. It also keeps the
     * reward list for closeLayout.
     */
    public void getMyUserInfo() {
        userHttp.getUserInfo(BaseHttp.getBaseParamsModAct("My", "userInfo"), new HttpCallBack<BaseResult<User>>() {
            @Override
            public void succeeded(BaseResult<User> result, Response response) {
                User info = result.getInfo();
                mRewardList =info.getReward();
                landScapeLayer.setGifts(gifts, info.getStar_coins(), info.getDiamonds(), videoItem.id, videoItem.uid,info.getReward());
                giftLayout.setGiftsData(gifts, info.getStar_coins(), info.getDiamonds(), videoItem.id, videoItem.uid,info.getReward());
            }

            @Override
            public void failed(String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void netFailed(RetrofitError error) {

            }
        });
    }

    public void getLiveUserInfo() {
        // Same request as getMyUserInfo but with the streamer's uid, so the card shows the
        // streamer's profile.
        userHttp.getUserInfo(BaseHttp.getBaseParamsModActUid("My", "userInfo", videoItem.uid), new HttpCallBack<BaseResult<User>>() {
            @Override
            public void succeeded(BaseResult<User> result, Response response) {
                User info = result.getInfo();
                cardView.setData(info,liveCommentAdapter);
            }

            @Override
            public void failed(String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void netFailed(RetrofitError error) {

            }
        });
    }

    @Override
    protected void initData() {
        // Created first because the comment list, both gift views and the portrait layer all
        // receive this one instance below.
        liveCommentAdapter = new LiveCommentAdapter(mContext);
        commentList.setAdapter(liveCommentAdapter);
        giftLayout.setLiveCommentAdapter(liveCommentAdapter,this);
        landScapeLayer.getLandScapeGiftView().setLiveCommentAdapter(liveCommentAdapter,this);
        zegoUtil = new ZegoUtil(mContext);
        // Must be read before the callback and the HTTP calls below, since they all read
        // videoItem.
        videoItem = (LiveVideoInfo.VideoItem) getIntent().getSerializableExtra(VIDEO_ITEM);
        liveListAdapter = new LiveListAdapter();
        rankUserListAdapter = new LiveRankAdapter(mContext);
        liveList.setAdapter(liveListAdapter);
        rankUserList.setAdapter(rankUserListAdapter);
        liveHttp = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        gifts = (ArrayList<LiveVideoInfo.Gift>) getIntent().getSerializableExtra(GIFTS);
        portraitLayer.setLiveCommentAdapter(liveCommentAdapter);
        // Every override calls super first and then forwards the event to the views; the callback
        // also keeps the viewer list read just below.
        videoCallback = new ZegoUtil.VideoCallback() {
            @Override
            public void getRoomInfo(ZegoStreamInfo info) {
                super.getRoomInfo(info);
                portraitLayer.setTitle(info.streamTitle);
                landScapeLayer.setTitle(info.streamTitle);
            }

            @Override
            public void watcherNum(int num) {
                super.watcherNum(num);
                // The same count goes to three places: the portrait layer and title with fixed
                // text after it, and the landscape layer as a bare number.
                portraitLayer.setWatchNum(num + " 人在看");
                titleWatchNum.setText(num + "人正在观看直播");
                landScapeLayer.setWatchNum("" + num);
            }

            @Override
            public void receiveBroadCast(ZegoUser fromUserID, int sendTime, ZegoMessage content) {
                super.receiveBroadCast(fromUserID, sendTime, content);
                pushData(content);
                // Only messages whose type equals the Integer 2 trigger a rank reload; every
                // message is still added to the comment list first.
                if (content.getMsgType().equals(2)) {//礼物
                    refreshRanklist();
                }
            }

            @Override
            public void resume() {
                super.resume();
                stopView.dismiss();
            }

            @Override
            public void pause() {
                super.pause();
                // When the stream pauses, the stop view is shown for this stream and its button
                // closes the screen; resume hides it again.
                stopView.show(videoItem.id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        };
        // The viewer list is taken once from the callback; getNorlalixUsers reads it later.
        zegoUsers = videoCallback.getUserList();

        // Needs liveCommentAdapter, which is why it runs after the adapter is built; it sets the
        // starting layout to portrait.
        setContainerHeightPortrait();

        // These three requests run independently and their callbacks may arrive in any order.
        getDetailsData();
        getMyUserInfo();
        getLiveUserInfo();
        liveCommentAdapter.setLandscapelayer(landScapeLayer);
    }

    @Override
    protected void initListener() {
        giftLayout.setCloseGiftViewListener(this);
        topController.setOnClickListener(this);
        bottomController.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);
        initShareListener();
        bgCover.setOnClickListener(this);
        giftIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        // Tapping the stream already playing only hides the list; tapping another one starts a new
        // screen for it and closes this one.
        liveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveDetails.Live item = (LiveDetails.Live) parent.getItemAtPosition(position);
                if (videoItem.id.equals(item.getId())) {
                    showHead(false);
                } else {
                    launch(mContext, item.toVideoItem(), gifts);
                    finish();
                }
            }
        });
    }

    /**
     * Kept as a field so onPause can remove exactly the instance that onResume posted.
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
        // Starts watching half a second after each resume rather than at once.
        handler.postDelayed(startWatchRunnable, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending start first stops a quick pause within 500 ms from starting
        // playback after stopWatch has already run.
        handler.removeCallbacks(startWatchRunnable);
        zegoUtil.stopWatch();
        if (dialogUtils != null) {
            dialogUtils.dismiss();
        }
    }

    private void broadCastCommentMsg(String commentMsg) {
        // The comment is added to the local list and also broadcast, both as type "4" messages
        // built from the same text.
        liveCommentAdapter.addData(ZegoMessage.create("4", commentMsg));
        ZegoUtil.broadCastCustomMsg(ZegoMessage.create("4", commentMsg));
    }

    private void getDetailsData() {
        // Loads the related streams, the portrait header data, the landscape layer and the rank in
        // one response.
        liveHttp.getDetails(BaseHttp.getBaseParamsModAct("Live", "liveDetail"), videoItem.id, new HttpCallBack<BaseResult<LiveDetails>>() {
            @Override
            public void succeeded(BaseResult<LiveDetails> result, Response response) {
                LiveDetails info = result.getInfo();
                liveListAdapter.setData(info.getList());
                LiveDetails.Detail detail = info.getDetail();
                portraitLayer.setData(new LivePortraitControlViewLayer.PortraitControlBean(detail.getUid(), detail.getLive_id(), detail.getTitle(), detail.getDigg_count(),
                        detail.getIs_follow()));
                landScapeLayer.setData(info, ((LiveThreeDetailsActivity) mContext));
                setRankInfo(info.getRank());
                // Stored on videoItem so later share taps use the server's share link; getShareUrl
                // falls back when it is empty.
                videoItem.shareurl = info.shareurl;
            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void netFailed(RetrofitError error) {

            }
        });
    }

    /**
     * An empty or null rank hides the rank row and clears the landscape top spot; otherwise the
     * first user in the list is shown as the top spot.
     */
    private void setRankInfo(List<User> rankUserListList) {
        if (rankUserListList == null || rankUserListList.size() == 0) {
            rankContainer.setVisibility(View.GONE);
            landScapeLayer.setFirstRank(null);
        } else {
            rankContainer.setVisibility(View.VISIBLE);
            rankUserListAdapter.setData(rankUserListList);
            landScapeLayer.setFirstRank(rankUserListList.get(0));
        }
    }

    public void refreshRanklist() {//获取礼物排行数据
        // Runs on every gift message and replaces the whole rank with the response; failures leave
        // the old rank showing.
        liveHttp.getGiftRank(BaseHttp.getBaseParamsModAct("Live", "giftRank"), videoItem.id, new HttpCallBack<BaseResult<List<User>>>() {
            @Override
            public void succeeded(BaseResult<List<User>> result, Response response) {
                List<User> rankUserListList = result.getInfo();
                setRankInfo(rankUserListList);
            }

            @Override
            public void failed(String msg) {
            }

            @Override
            public void netFailed(RetrofitError error) {
            }
        });
    }

    public void getNorlalixUsers(final UserCallback callback) {//获取用户信息
        // With no known viewers it returns at once and the callback is never called.
        if (zegoUsers == null || zegoUsers.isEmpty()) {
            return;
        }
        LiveHttp liveHttp = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        // Ids are gathered in viewer-list order and sent as one JSON array string built by Gson.
        ArrayList ids = new ArrayList<>();
        for (OrderZegoUser zegoUser : zegoUsers) {
            ids.add(zegoUser.id);
        }
        liveHttp.getWatcherList(BaseHttp.getBaseParamsModAct("Live", "getLiveUserInfo"), new Gson().toJson(ids), new HttpCallBack<BaseResult<List<User>>>() {
            @Override
            public void succeeded(BaseResult<List<User>> result, Response response) {
                // A null callback is allowed; the response is then dropped.
                if (callback != null) {
                    callback.getUser(result.getInfo());
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.show(mContext, "获取观众列表失败");
            }

            @Override
            public void netFailed(RetrofitError error) {
                ToastUtil.show(mContext, "获取观众列表失败");
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The head list is hidden on any orientation change, whichever way the device turns.
        headContainer.setVisibility(View.GONE);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContainerHeightLandscape();
        } else {
            setContainerHeightPortrait();
        }
    }

    public void setContainerHeightPortrait() {
        // Portrait comments use the black item style, and the video height is set from wHradio.
        liveCommentAdapter.setItemStyle(new LiveCommentAdapter.BlackStyle());
        ViewGroup.LayoutParams llp = videoContainer.getLayoutParams();
        llp.height = (int) (ScreenUtil.getScreenMIN() * wHradio);
        videoContainer.setLayoutParams(llp);
        portraitLayer.setVisibility(View.VISIBLE);
        landScapeLayer.setVisibility(View.GONE);
    }

    public void setContainerHeightLandscape() {
        // Landscape comments use the white style; open panels are closed because they are sized
        // for portrait.
        liveCommentAdapter.setItemStyle(new LiveCommentAdapter.WhiteStyle());
        dismissShareAndGift();
        ViewGroup.LayoutParams llp = videoContainer.getLayoutParams();
        // The video fills the short side minus the status bar, e.g. 1080 - 72 = 1008 px.
        llp.height = ScreenUtil.getScreenMIN() - ScreenUtil.getStatusBarHeight(mContext);
        videoContainer.setLayoutParams(llp);
        portraitLayer.setVisibility(View.GONE);
        landScapeLayer.setVisibility(View.VISIBLE);
        // The re-layout is posted so it runs on a later message-loop pass, after the visibility
        // and size changes above have been applied.
        landScapeLayer.post(new Runnable() {
            @Override
            public void run() {
                landScapeLayer.requestLayout();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on the head area toggle the list of related streams, the cover closes the panels,
        // and the two icons open the gift or share panel.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.top_controller_up:
                showHead(false);
                break;
            case R.id.bottom_controller_down:
                showHead(true);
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
            case R.id.send:
                // Blank input is ignored; after a comment is sent the field is cleared.
                String commentText = commentEt.getText().toString();
                if (!TextUtils.isEmpty(commentText)) {
                    broadCastCommentMsg(commentText);
                    commentEt.setText("");
                }
                break;
        }
    }

    /**
     * Shows or hides the list of related streams above the video.
     */
    private void showHead(boolean isShow) {
        if (isShow) {
            headContainer.setVisibility(View.VISIBLE);
        } else {
            headContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Feeds the list of related streams; it keeps its own copy of the data, so later changes to
     * the caller's list do not reach it.
     */
    private class LiveListAdapter extends BaseAdapter {

        private List<LiveDetails.Live> liveList = new ArrayList<>();

        @Override
        public int getCount() {
            return liveList.size();
        }

        /**
         * Clears and refills the list, then redraws it; a null argument is not handled here.
         */
        public void setData(List<LiveDetails.Live> allLiveList) {
            liveList.clear();
            liveList.addAll(allLiveList);
            notifyDataSetChanged();
        }

        @Override
        public LiveDetails.Live getItem(int position) {
            return liveList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; clicks read the item itself through getItemAtPosition.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LiveDetails.Live itemData = getItem(position);
            ViewHolder holder;

            // Inflates a row and its holder only for new views; recycled views reuse the holder
            // stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.live_item_layout, null);

                holder.livePic = (ImageView) convertView.findViewById(R.id.live_item_pic);
                holder.viewNum = (TextView) convertView.findViewById(R.id.live_view_num);
                holder.likeNum = (TextView) convertView.findViewById(R.id.live_like_num);
                holder.title = (TextView) convertView.findViewById(R.id.live_view_title);
                holder.desc = (TextView) convertView.findViewById(R.id.live_view_desc);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageUtil.displayImage(itemData.getThumb(), holder.livePic, R.drawable.defaultimage_65x65);
            holder.viewNum.setText(itemData.getPlay());
            holder.likeNum.setText(itemData.getDigg_count());
            holder.title.setText(itemData.getTitle());
            holder.desc.setText(itemData.getDesc());
            return convertView;
        }

        class ViewHolder {
            private ImageView livePic;
            private TextView viewNum;
            private TextView likeNum;
            private TextView title;
            private TextView desc;
        }
    }

    /**
     * Holds the progress dialog from the most recent share tap; onPause and the share listeners
     * dismiss it.
     */
    DialogUtils dialogUtils;

    /**
     * Called when a gift is used: it closes the panels, then takes one from the first reward item
     * with this id that still has at least one. E.g. items {id 3, num 2}, {id 3, num 0}:
     * closeLayout(3) leaves the first at 1; an item already at 0 is never lowered below zero.
     */
    @Override
    public void closeLayout(int id) {
        dismissShareAndGift();

        for (int i = 0; i < mRewardList.size(); i++) {
            if (mRewardList.get(i).getId() == id&&mRewardList.get(i).getNum()>=1) {
                mRewardList.get(i).setNum(mRewardList.get(i).getNum()-1);
                break;
            }
        }
        giftLayout.setGiftsData(mRewardList);
    }

    /**
     * Reads videoItem.thumb, so it needs initData to have read the intent first; all four share
     * buttons use one listener.
     */
    public void initShareListener() {
        ImageView sharePic = (ImageView) findViewById(R.id.share_pop_pic);
        ImageUtil.displayImage(videoItem.thumb, sharePic);
        findViewById(R.id.share_pop_sina).setOnClickListener(shareClickListener);
        findViewById(R.id.share_pop_circle).setOnClickListener(shareClickListener);
        findViewById(R.id.share_pop_wx).setOnClickListener(shareClickListener);
        findViewById(R.id.share_pop_qq).setOnClickListener(shareClickListener);
    }

    private ListView commentList;

    /**
     * Each tap builds the share text, shows a progress dialog and sends the share to the target
     * chosen by the button id; cancel and error listeners close the dialog.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EditText shareDesc = (EditText) findViewById(R.id.share_pop_desc);
            // Text typed in the share field wins; otherwise the stream's own description is used;
            // if both are empty, a fixed default text is used.
            String desc = videoItem.desc;
            if (!TextUtils.isEmpty(shareDesc.getText())) {
                desc = shareDesc.getText().toString();
            } else if (TextUtils.isEmpty(desc)) {
                desc = "时尚星秀";
            }
            ShareHelper shareHelper = getShareHelper();
            // A new dialog replaces the field on each tap, so the listeners and onPause always
            // close the latest one.
            dialogUtils = new DialogUtils();
            dialogUtils.show(mContext, "");
            // Uses the stream title, the chosen text, the share link with its fallback and the
            // stream thumbnail as the image.
            ShareBean shareBean = new ShareBean.Builder(videoItem.title, desc, getShareUrl(videoItem.shareurl)).addImage(mContext, videoItem.thumb).build();
            switch (v.getId()) {
                case R.id.share_pop_sina:
                    shareHelper.shareSina(shareBean, new ShareHelper.ShareListenerAdapter() {

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            super.onCancel(shareMedia);
                            if (dialogUtils != null) {
                                dialogUtils.dismiss();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            super.onError(shareMedia, throwable);
                            if (dialogUtils != null) {
                                dialogUtils.dismiss();
                            }
                        }
                    });
                    break;
                case R.id.share_pop_circle:

                    shareHelper.shareWeixinCircle(shareBean, new ShareHelper.ShareListenerAdapter() {

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            super.onCancel(shareMedia);
                            if (dialogUtils != null) {
                                dialogUtils.dismiss();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            super.onError(shareMedia, throwable);
                            if (dialogUtils != null) {
                                dialogUtils.dismiss();
                            }
                        }
                    });
                    break;
                case R.id.share_pop_wx:
                    shareHelper.shareWeixin(shareBean, new ShareHelper.ShareListenerAdapter() {

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            super.onCancel(shareMedia);
                            dialogUtils.dismiss();
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            super.onError(shareMedia, throwable);
                            dialogUtils.dismiss();
                        }
                    });
                    break;
                case R.id.share_pop_qq:
                    shareHelper.shareQQ(shareBean, new ShareHelper.ShareListenerAdapter() {

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            super.onCancel(shareMedia);
                            dialogUtils.dismiss();
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            super.onError(shareMedia, throwable);
                            dialogUtils.dismiss();
                        }
                    });
                    break;
            }
            // After starting any share, the panels close and an empty type "5" message is
            // broadcast to the room.
            dismissShareAndGift();
            ZegoUtil.broadCastCustomMsg(ZegoMessage.create("5", ""));
        }
    };

    /**
     * Returns the given link, or a fixed fallback address when it is null or empty.
     */
    public String getShareUrl(String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://api.liveshare.example/index.php?app=mobile&mod=Star&act=shareToFriends";
        }
        return shareUrl;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open gift or share panel first; only with both hidden does it leave the
        // screen.
        if (shareLayout.getVisibility() == View.VISIBLE || giftLayout.getVisibility() == View.VISIBLE) {
            dismissShareAndGift();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the EventBus main-thread naming rule; the event's status value is shown as the gift
     * panel's diamond count.
     */
    public void onEventMainThread(UpdateDiamondEvent updateDiamondEvent) {
        giftLayout.setDiamondNum(updateDiamondEvent.getStatus());
    }
}
