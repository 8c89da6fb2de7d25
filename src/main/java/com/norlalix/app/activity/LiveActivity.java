/*
 * Plays one live stream chosen by the id in the launching intent, shows the host's profile and
 * counters, and lets the viewer comment, like, follow, report, share and send paid gifts. initData
 * reads the user id and live id and calls getData; its reply fills `bean`, starts the video,
 * starts comment polling and sets up the title panel. `bean` stays null until that first reply,
 * and most actions check it first. Comment polling, the heart animation and the title toggle all
 * run as Runnables on the shared `handler`; onPause cancels them and onResume posts them again.
 * refreshData later reloads only the header and balance figures, after a resume or a sent gift.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.DialogUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiGetLiveCommentList;
import com.norlalix.app.api.ApiReportLive;
import com.norlalix.app.api.ApiSendGift;
import com.norlalix.app.api.ApiSendLiveComment;
import com.norlalix.app.biz.main.view.HeartView;
import com.norlalix.app.biz.main.view.HorizontalListView;
import com.norlalix.app.biz.main.view.PopUpDisappearContainer;
import com.norlalix.app.model.ApiGetLiveDetails;
import com.norlalix.app.model.LiveCommentBean;
import com.norlalix.app.model.LiveDetailsBean;
import com.norlalix.app.model.User;
import com.norlalix.app.utils.AnimationUtils;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.TimeUtils;
import com.norlalix.app.view.Dialog;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the player callbacks itself, so initListener can register `this` for clicks,
 * preparation and completion on the single VideoView.
 */
public class LiveActivity extends CommonActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private ImageView close, send, head, zanBtn;
    private TextView name, time, offic_name;
    private HeartView heartView;
    private VideoView videoView;
    private TextView fans, diamondNum, coinNum;
    private TextView digg_count, play_count, diggCount, addFriend;
    private EditText commentContent;
    private ImageView inappropriate;
    private HorizontalListView avatarList;
    private AvatarListAdapter avatarListAdapter;
    /**
     * `uid` is the signed-in user and `liveid` the stream being watched; both go into almost every
     * request. Comparing `uid` with `bean.getUid()` separates the host from viewers.
     */
    private String uid, liveid;

    private ListView commentList;
    private CommentListAdapter commentListAdapter;

    /**
     * Null until the first details reply arrives. It is replaced whenever getData or refreshData
     * succeeds, so code that reads it always sees the newest server values.
     */
    private LiveDetailsBean bean;
    private RelativeLayout headContainer, videoviewContainer;

    private ViewGroup titleContainer;
    private TextView arrangeJob;
    private LinearLayout msgContainer, giftContainer;
    private RelativeLayout gift0, gift1, gift2, gift3, gift4, gift5;
    private ImageView gift;
    /**
     * List index i holds gift_i, which lets checkGift address a gift by the position passed from
     * onClick.
     */
    private List<RelativeLayout> gifts;
    private LinearLayout charge;
    private ImageView sendGift, sendMsg;
    private LinearLayout coinNumContainer;
    private RelativeLayout commentContainer;
    private PopUpDisappearContainer popUpDisappearContainer;
    private ImageView officialIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the layout only. Every view lookup in initView depends on this layout already being
        // inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_layout);
    }

    public static void launch(Context context, String pLiveId) {
        Intent intent = new Intent(context, LiveActivity.class);
        // The key "liveid" must match the key initData reads back with getStringExtra.
        intent.putExtra("liveid", pLiveId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        heartView = (HeartView) findViewById(R.id.heart_view);
        heartView.addOtherPic();
        arrangeJob = (TextView) findViewById(R.id.arrange_job);
        zanBtn = (ImageView) findViewById(R.id.zan_iv);
        close = (ImageView) findViewById(R.id.close);
        videoView = (VideoView) findViewById(R.id.videoview);
        commentList = (ListView) findViewById(R.id.comment_list);
        avatarList = (HorizontalListView) findViewById(R.id.avatar_list);
        inappropriate = (ImageView) findViewById(R.id.inappropriate);
        time = (TextView) findViewById(R.id.time);
        head = (ImageView) findViewById(R.id.head);
        officialIcon = (ImageView) findViewById(R.id.offic_icon);
        addFriend = (TextView) findViewById(R.id.add_friend);
        name = (TextView) findViewById(R.id.name);
        offic_name = (TextView) findViewById(R.id.offic_name);
        fans = (TextView) findViewById(R.id.fans);
        digg_count = (TextView) findViewById(R.id.diggCount);
        play_count = (TextView) findViewById(R.id.play_count);
        diggCount = (TextView) findViewById(R.id.live_digg_count);
        send = (ImageView) findViewById(R.id.send);
        commentContent = (EditText) findViewById(R.id.comment_et);
        headContainer = (RelativeLayout) findViewById(R.id.head_container);
        titleContainer = (ViewGroup) findViewById(R.id.title_container);
        videoviewContainer = (RelativeLayout) findViewById(R.id.videoviewContainer);
        gift = (ImageView) findViewById(R.id.live_gift);
        gift0 = (RelativeLayout) findViewById(R.id.gift_0);
        gift1 = (RelativeLayout) findViewById(R.id.gift_1);
        gift2 = (RelativeLayout) findViewById(R.id.gift_2);
        gift3 = (RelativeLayout) findViewById(R.id.gift_3);
        gift4 = (RelativeLayout) findViewById(R.id.gift_4);
        gift5 = (RelativeLayout) findViewById(R.id.gift_5);
        sendGift = (ImageView) findViewById(R.id.gift_send);
        charge = (LinearLayout) findViewById(R.id.charge);
        msgContainer = (LinearLayout) findViewById(R.id.msg_container);
        giftContainer = (LinearLayout) findViewById(R.id.gift_container);
        sendMsg = (ImageView) findViewById(R.id.send_msg);
        commentContainer = (RelativeLayout) findViewById(R.id.comment_container);

        // Order matters: checkGift treats list index 0 to 5 as the same positions onClick passes
        // for gift_0 to gift_5.
        gifts = new ArrayList<>();
        gifts.add(gift0);
        gifts.add(gift1);
        gifts.add(gift2);
        gifts.add(gift3);
        gifts.add(gift4);
        gifts.add(gift5);

        coinNum = (TextView) findViewById(R.id.coin_num);
        coinNumContainer = (LinearLayout) findViewById(R.id.coin_num_container);
        diamondNum = (TextView) findViewById(R.id.diamond_num);

        popUpDisappearContainer = (PopUpDisappearContainer) findViewById(R.id.pop_gift_container);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stream when the screen is destroyed. Pause and resume are handled separately
        // in onPause and onResume.
        videoView.stopPlayback();
    }

    /**
     * Playback position in milliseconds, saved in onPause and used for the seek in onResume. The
     * buffering listener in onPrepared uses a local variable with the same name, not this field.
     */
    int currentPosition;

    @Override
    protected void onPause() {
        super.onPause();
        // Removing both Runnables stops the five-second comment poll and the 350 ms heart loop
        // while the screen is hidden.
        handler.removeCallbacks(getCommentListAction);
        handler.removeCallbacks(addHeart);
        // removeCallbacks only drops posted Runnables, not a request already on the network.
        // Raising the generation makes that reply return early, so it cannot schedule a new poll
        // while paused.
        commentPollGeneration++;
        currentPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first details reply `bean` is null; polling then starts from getData instead,
        // so it is not started twice.
        if (bean != null) {
            handler.post(getCommentListAction);
            refreshData();
        }
        // Posted on every resume; this matches onPause, which removes it each time.
        handler.post(addHeart);
        // Only an existing, non-empty video path is resumed. Example: paused at 12000 ms, playback
        // seeks back to 12000 and starts again.
        if (bean != null && bean.getVideo() != null && (!"".equals(bean.getVideo()))) {
            videoView.resume();
            videoView.seekTo(currentPosition);
            videoView.start();
        }
    }

    /**
     * Raised by every poll and by onPause. A reply whose poll is no longer the latest is dropped.
     */
    int commentPollGeneration;

    /**
     * A single Runnable instance, so removeCallbacks(getCommentListAction) cancels every pending
     * poll at once, whichever code posted it.
     */
    Runnable getCommentListAction = new Runnable() {
        @Override
        public void run() {
            getCommentList();
        }
    };

    /**
     * Requests only comments newer than the last one held, using the adapter's last cid as a
     * cursor. Each call takes a fresh generation number. Example: poll A takes 5, then a sent
     * message triggers poll B with 6; when A's reply arrives, 5 does not equal 6, so it is
     * dropped. Only B appends and reschedules, which keeps a single five-second chain.
     */
    private void getCommentList() {
        if (null != bean) {
            final int generation = ++commentPollGeneration;
            new ApiGetLiveCommentList(uid, liveid, commentListAdapter.getLastMsgId())
                    .get(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            if (generation != commentPollGeneration) {
                                return;
                            }
                            ApiGetLiveCommentList commentList = (ApiGetLiveCommentList) api;
                            // Skipped while the list is still empty, so the history loaded on
                            // entry is not animated as new gifts; only gifts arriving in later
                            // polls pop up.
                            if(commentListAdapter.getCount() != 0 ){
                                popGift(commentList.commentBeanList);
                            }
                            commentListAdapter.addData(commentList.commentBeanList);
                            handler.postDelayed(getCommentListAction, 5000);
                        }

                        @Override
                        public void failure(ApiBase api) {
                            if (generation != commentPollGeneration) {
                                return;
                            }
                            // Failures are rescheduled too; without this, one failed request would
                            // end polling until the next resume or send.
                            handler.postDelayed(getCommentListAction, 5000);
                        }
                    });
        }
    }

    /**
     * Adds one pop-up row to popUpDisappearContainer for each entry whose type is non-empty and
     * not "0"; other entries are treated as plain comments and skipped. The loop variable `bean`
     * and the local `name` hide the fields of the same name inside this method.
     */
    public void popGift(List<LiveCommentBean>beans){
        for(LiveCommentBean bean:beans){
            if(!StringUtils.isEmpty(bean.getType())&&!bean.getType().equals("0")){
                View beanView = View.inflate(mContext, R.layout.live_comment_list_item_layout, null);
                ImageView giftIcon = (ImageView) beanView.findViewById(R.id.gift_icon);
                // getGiftId maps types "1" to "6" to drawables and returns 0 for any other type.
                giftIcon.setImageResource(getGiftId(bean.getType()));

                TextView name = (TextView) beanView.findViewById(R.id.name);
                name.setText(bean.getUser().getUname() + ":");
                TextView content = (TextView) beanView.findViewById(R.id.content);
                content.setText(bean.getContent());
                content.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.color_eb6877));
                name.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.color_eb6877));
                popUpDisappearContainer.addView(beanView);
            }
        }
    }

    @Override
    protected void initData() {
        // Read from shared preferences under "uid". initData must run after initView, because the
        // adapters below are attached to list views found there.
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");

        liveid = getIntent().getStringExtra("liveid");

        // The adapters are created before getData, because its reply calls
        // avatarListAdapter.setData and then starts the poll that reads commentListAdapter.
        avatarListAdapter = new AvatarListAdapter(mContext);
        commentListAdapter = new CommentListAdapter(mContext);
        commentList.setAdapter(commentListAdapter);
        avatarList.setAdapter(avatarListAdapter);

        getData();
    }

    @Override
    protected void initListener() {
        // Every view registered here is handled by the single onClick switch below.
        arrangeJob.setOnClickListener(this);
        zanBtn.setOnClickListener(this);
        close.setOnClickListener(this);
        inappropriate.setOnClickListener(this);
        head.setOnClickListener(this);
        addFriend.setOnClickListener(this);
        send.setOnClickListener(this);
        videoView.setOnClickListener(this);
        headContainer.setOnClickListener(this);
        videoviewContainer.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        gift.setOnClickListener(this);
        gift0.setOnClickListener(this);
        gift1.setOnClickListener(this);
        gift2.setOnClickListener(this);
        gift3.setOnClickListener(this);
        gift4.setOnClickListener(this);
        gift5.setOnClickListener(this);
        sendGift.setOnClickListener(this);
        charge.setOnClickListener(this);
        sendMsg.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        coinNumContainer.setOnClickListener(this);
        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean sendResult = false;
                // Done, Go and Next on the keyboard all send the comment. Returning true marks the
                // action as handled; any other action returns false and keeps its default
                // behavior.
                if (EditorInfo.IME_ACTION_DONE == actionId
                        || EditorInfo.IME_ACTION_GO == actionId
                        || EditorInfo.IME_ACTION_NEXT == actionId) {
                    sendMessage();
                    sendResult = true;
                }
                return sendResult;
            }
        });
    }

    /**
     * Reposts itself every 350 ms, so only the removeCallbacks in onPause ends the loop.
     */
    Runnable addHeart = new Runnable() {
        @Override
        public void run() {
            heartView.addHeart();
            handler.postDelayed(addHeart, 350);
        }
    };
    /**
     * Sends the like request at most once per screen instance; later taps on the like button only
     * animate a heart.
     */
    boolean hasAdded = false;

    /**
     * Toggles the title panel. The coin counter is hidden while the panel shows, and made visible
     * again through the listener passed to RightDownDismiss.
     */
    Runnable showOrDismissTitle = new Runnable() {
        @Override
        public void run() {
            if (titleContainer.getVisibility() == View.VISIBLE) {
                AnimationUtils.RightDownDismiss(titleContainer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        coinNumContainer.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                coinNumContainer.setVisibility(View.GONE);
                AnimationUtils.RightDownShow(titleContainer);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head:
                // Tapping the avatar does nothing when the viewer is the host, or before details
                // have loaded.
                if (bean != null && !uid.equals(bean.getUid())) {
                    OtherCenterActivity.launch(mContext, bean.getUid());
                }
                break;
            case R.id.send:
                if (bean != null) {
                    // The host name is used for both title and text, and the video path is used
                    // both as the shared content and as the image source.
                    ShareBean shareBean = new ShareBean.Builder(bean.getUname(), bean.getUname(), bean.getVideo()).addImage(mContext, bean.getVideo()).build();
                    ShareActivity.launch(mContext, shareBean, "");
                }
                break;
            case R.id.head_container:
                // Shares the toggle Runnable that getData schedules six seconds after loading.
                handler.post(showOrDismissTitle);
                break;
            case R.id.gift_0:
                // Each gift checks its diamond price, then toggles the selection at its position
                // and stores giftId as position + 1. Example: gift_3 costs 33; with a balance of
                // 40 the check passes, checkGift(3) marks it and giftId becomes 4. If that tap
                // unselected the gift instead, giftId is still set, but isSendEnable is false, so
                // gift_send does nothing.
                if (checkDiamonds(1)) {
                    checkGift(0);
                    giftId = 1;
                }
                break;
            case R.id.gift_1:
                if (checkDiamonds(5)) {
                    checkGift(1);
                    giftId = 2;
                }
                break;
            case R.id.gift_2:
                if (checkDiamonds(10)) {
                    checkGift(2);
                    giftId = 3;
                }
                break;
            case R.id.gift_3:
                if (checkDiamonds(33)) {
                    checkGift(3);
                    giftId = 4;
                }
                break;
            case R.id.gift_4:
                if (checkDiamonds(66)) {
                    checkGift(4);
                    giftId = 5;
                }
                break;
            case R.id.gift_5:
                if (checkDiamonds(88)) {
                    checkGift(5);
                    giftId = 6;
                }
                break;
            case R.id.videoviewContainer:
                // Tapping the video only animates a heart for viewers; no request is sent.
                if (bean != null && !uid.equals(bean.getUid())) {
                    heartView.addHeart();
                }
                break;
            case R.id.add_friend:
                if (bean != null && !uid.equals(bean.getUid())) {
                    final DialogUtils mDialogUntil = new DialogUtils();
                    mDialogUntil.show(mContext, "");
                    boolean doFollow = false;
                    String fl = bean.getIs_follow();
                    // Only "0" leads to a follow request. "1", "2" and any other value lead to an
                    // unfollow request, since doFollow starts as false.
                    if (fl.equalsIgnoreCase("0")) {//未关注
                        doFollow = true;
                    } else if (fl.equalsIgnoreCase("1")) {//已关注
                        doFollow = false;
                    } else if (fl.equalsIgnoreCase("2")) {//相互关注
                        doFollow = false;
                    }

                    new ApiAddFollw(doFollow, uid, bean.getUid()).post(mContext, new ApiListener() {

                        @Override
                        public void success(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                            ApiAddFollw mFollw = (ApiAddFollw) api;
                            // The server's reply becomes the new follow state, so setFollowState
                            // shows what the server recorded rather than a state guessed on the
                            // client.
                            bean.setIs_follow(mFollw.info);
                            setFollowState();
                        }

                        @Override
                        public void failure(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                        }


                    });
                }
                break;
            case R.id.arrange_job:
                if (bean != null) {
                    ArrangeJobActivity.launch(mContext, bean.getUid(), true);
                }
                break;
            case R.id.coin_num_container:
                if (bean != null) {
                    // Opens the coin ranking for this live, passing the host id and the current
                    // coin total.
                    CoinsRankActivity.launch(mContext, liveid, bean.getUid(), bean.getCoins());
                }
                break;
            case R.id.inappropriate:
                if (bean != null) {
                    reportOneComment(bean);
                }
                // The toast is shown straight away, outside the null check, and does not wait for
                // the report's reply.
                ToastUtil.show(mContext, "举报成功");
                break;
            case R.id.close:
                finish();
                break;
            case R.id.live_gift:
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) commentContainer.getLayoutParams();
                // The gift panel needs 72 dp, while the message row in the send_msg case uses 48
                // dp. The container is resized before one panel is swapped for the other.
                rlp.height = ScreenUtil.dip2px(mContext, 72);
                commentContainer.setLayoutParams(rlp);
                msgContainer.setVisibility(View.GONE);
                giftContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.send_msg:
                RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) commentContainer.getLayoutParams();
                rlp1.height = ScreenUtil.dip2px(mContext, 48);
                commentContainer.setLayoutParams(rlp1);
                msgContainer.setVisibility(View.VISIBLE);
                giftContainer.setVisibility(View.GONE);
                break;
            case R.id.charge:
                Profit_Exchange_Activity.launch(mContext);
                break;
            case R.id.gift_send:
                // isSendEnable is true only while checkGift has a gift selected. The button is
                // disabled during the request so repeated taps cannot send the same gift twice.
                if (isSendEnable) {
                    sendGift.setEnabled(false);
                    final DialogUtils mDialog = new DialogUtils();
                    mDialog.show(mContext, "");
                    // Sends the live id from `bean` rather than the intent's `liveid`, and the
                    // numeric giftId as a string.
                    new ApiSendGift(uid, "" + giftId, bean.getLive_id(), bean.getUid()).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            DialogUtil.dismissLoadingDialog(LiveActivity.this.mContext);
                            sendGift.setImageResource(R.drawable.send_disable);
                            // Passing -1 matches no position, so all selection markers are hidden;
                            // the icon and isSendEnable are reset on the lines around it.
                            checkGift(-1);
                            sendGift.setEnabled(true);
                            // Cancels the pending poll and polls at once, so the gift shows in the
                            // comment list without waiting up to five seconds. refreshData then
                            // reloads the diamond balance.
                            handler.removeCallbacks(getCommentListAction);
                            handler.post(getCommentListAction);
                            mDialog.myDialog.dismiss();
                            isSendEnable = false;
                            refreshData();
                        }

                        @Override
                        public void failure(ApiBase api) {
                            DialogUtil.dismissLoadingDialog(LiveActivity.this.mContext);
                            sendGift.setEnabled(true);
                            mDialog.myDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.zan_iv:
                heartView.addHeart();
                if (!hasAdded) {
                    hasAdded = true;
                    final DialogUtils mDialog = new DialogUtils();
                    mDialog.show(mContext, "");
                    new ApiAddDigg(2, uid, liveid).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            mDialog.myDialog.dismiss();
                        }

                        @Override
                        public void failure(ApiBase api) {
                            mDialog.myDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Gift type sent to the server, from 1 to 6. It matches the types getGiftId turns into icons.
     */
    int giftId;


    boolean isSendEnable = false;

    /**
     * Child 1 of each gift layout is its selection marker. Selecting a gift hides every other
     * marker, so at most one is visible. Tapping the selected gift hides it and breaks early; any
     * later markers are already hidden.
     */
    public void checkGift(int postion) {
        for (int i = 0; i < 6; i++) {
            if (i == postion) {
                if (gifts.get(i).getChildAt(1).getVisibility() == View.VISIBLE) {
                    gifts.get(i).getChildAt(1).setVisibility(View.GONE);
                    sendGift.setImageResource(R.drawable.send_disable);
                    isSendEnable = false;
                    break;
                } else {
                    gifts.get(i).getChildAt(1).setVisibility(View.VISIBLE);
                    sendGift.setImageResource(R.drawable.send_enable);
                    isSendEnable = true;
                }
            } else {
                gifts.get(i).getChildAt(1).setVisibility(View.GONE);
            }

        }
    }

    public void sendMessage() {
        // Empty text sends nothing. After success the field is cleared and an immediate poll
        // replaces the pending one, as after a gift.
        if (!StringUtils.isEmpty(commentContent.getText().toString())) {
            new ApiSendLiveComment(uid, liveid, commentContent.getText().toString()).post(mContext, new ApiListener() {

                @Override
                public void success(ApiBase api) {
                    commentContent.setText("");
                    handler.removeCallbacks(getCommentListAction);
                    handler.post(getCommentListAction);
                    ToastUtil.show(mContext, "发送成功");
                }

                @Override
                public void failure(ApiBase api) {

                    ToastUtil.show(mContext, "发送失败");
                }
            });
        }
    }

    /**
     * Compares a price with the diamond balance, which `bean` holds as a string. Example: balance
     * "30" and price 33 gives 33 > 30, so a dialog offers a recharge screen and the method returns
     * false. A null `bean` returns false without a dialog.
     */
    private boolean checkDiamonds(int values) {
        if (bean == null) {
            return false;
        }
        if (values <= Integer.valueOf(bean.getDiamonds())) {
            return true;
        } else {
            Dialog.showSelectDialog(mContext, "余额不足需要充值", "", "确认", "取消", new Dialog.DialogClickListener() {
                @Override
                public void confirm() {
                    Profit_Exchange_Activity.launch(mContext);
                }

                @Override
                public void cancel() {

                }
            });
            return false;
        }

    }

    /**
     * Repeats the header update from getData without restarting the video, polling, the follow
     * label or the title schedule. This makes it safe to call on every resume and after each gift.
     */
    public void refreshData() {
        new ApiGetLiveDetails(uid, liveid).get(mContext, new ApiListener() {

            @Override
            public void success(ApiBase api) {
                ApiGetLiveDetails apiGetLiveDetails = (ApiGetLiveDetails) api;
                bean = apiGetLiveDetails.liveDetailsBean;
                // The coin and diamond labels are refreshed here, which is how a sent gift's cost
                // shows up in the balance.
                coinNum.setText(bean.getCoins());
                diamondNum.setText(bean.getDiamonds());
                ImageUtil.displayRoundImage(bean.getAvatar(), head, 100, R.drawable.default_head_pic);
                if (StringUtils.isNotEmpty(bean.getOfficial_icon())) {
                    officialIcon.setVisibility(View.VISIBLE);
                    ImageUtil.displayRoundImage(bean.getOfficial_icon(), officialIcon, 100, R.drawable.vip_icon);
                } else {
                    officialIcon.setVisibility(View.INVISIBLE);
                }
                name.setText(bean.getUname());
                offic_name.setText(bean.getOfficial_name());
                fans.setText(bean.getFans());
                digg_count.setText(bean.getDigg_count());
                play_count.setText(bean.getPlay_count());
                diggCount.setText(bean.getOnline());
                avatarListAdapter.setData(bean.getDiggusers());
            }

            @Override
            public void failure(ApiBase api) {
            }
        });
    }

    /**
     * First load of the live. Its reply is the only place that sets the video path, starts polling
     * and attaches the avatar click listener.
     */
    public void getData() {
        new ApiGetLiveDetails(uid, liveid).get(mContext, new ApiListener() {

            @Override
            public void success(ApiBase api) {
                ApiGetLiveDetails apiGetLiveDetails = (ApiGetLiveDetails) api;
                bean = apiGetLiveDetails.liveDetailsBean;
                coinNum.setText(bean.getCoins());
                diamondNum.setText(bean.getDiamonds());
                ImageUtil.displayRoundImage(bean.getAvatar(), head, 100, R.drawable.default_head_pic);
                if (StringUtils.isNotEmpty(bean.getOfficial_icon())) {
                    officialIcon.setVisibility(View.VISIBLE);
                    ImageUtil.displayRoundImage(bean.getOfficial_icon(), officialIcon, 100, R.drawable.vip_icon);
                } else {
                    officialIcon.setVisibility(View.INVISIBLE);
                }
                name.setText(bean.getUname());
                offic_name.setText(bean.getOfficial_name());
                fans.setText(bean.getFans());
                digg_count.setText(bean.getDigg_count());
                play_count.setText(bean.getPlay_count());
                diggCount.setText(bean.getOnline());
                avatarListAdapter.setData(bean.getDiggusers());

                videoView.setVideoPath(bean.getVideo());
                videoView.start();
                // Starts the comment poll chain now that `bean` is set, since getCommentList does
                // nothing while it is null.
                handler.post(getCommentListAction);
                setFollowState();

                avatarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        User user = (User) parent.getItemAtPosition(position);
                        // The viewer's own avatar in the list does not open a profile.
                        if (user != null && !uid.equals(user.getUid())) {
                            OtherCenterActivity.launch(mContext, user.getUid());
                        }
                    }
                });

                // The host's own view hides the title panel for good. Viewers see it for six
                // seconds, after which showOrDismissTitle finds it visible and hides it.
                if (uid.equals(bean.getUid())) {
                    titleContainer.setVisibility(View.GONE);
                } else {
                    titleContainer.setVisibility(View.VISIBLE);
                    handler.postDelayed(showOrDismissTitle, 6000);
                }
            }

            @Override
            public void failure(ApiBase api) {
            }
        });
    }

    public void setFollowState() {
        // Any value other than "0", "1" or "2" leaves the button text unchanged.
        String fl = bean.getIs_follow();
        if (fl.equalsIgnoreCase("0")) {//未关注
            addFriend.setText("加关注");
        } else if (fl.equalsIgnoreCase("1")) {//已关注
            addFriend.setText("已关注");
        } else if (fl.equalsIgnoreCase("2")) {//相互关注
            addFriend.setText("已关注");
        }
    }

    /**
     * Shows the avatars of users from the details reply. Each setData call replaces the whole
     * list.
     */
    private class AvatarListAdapter extends BaseAdapter {
        private Context mContext;
        List<User> userList;
        private LayoutInflater inflater;

        AvatarListAdapter(Context context) {
            mContext = context;
            userList = new LinkedList<>();
            inflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return userList.size();
        }

        public void setData(List<User> list) {
            userList.clear();
            userList.addAll(list);
            notifyDataSetChanged();
        }

        public User getItem(int position) {
            // Returns a User, which the item click listener in getData casts back to open a
            // profile.
            return userList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            User user = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.only_imageview, null);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.imageView);
            // The layout is inflated only when there is no recycled view; the image is set every
            // time because a recycled view still shows the previous user.
            ImageUtil.displayRoundImage(user.getAvatar(), iv, 100, R.drawable.default_head_pic);
            return convertView;
        }
    }

    /**
     * 评论列表适配器
     */
    class CommentListAdapter extends BaseAdapter {
        private Context mcontext;
        /**
         * Comments in arrival order. The last element's cid is the cursor that getCommentList
         * sends on the next poll.
         */
        private LinkedList<LiveCommentBean> mComment_List = new LinkedList<LiveCommentBean>();
        private LayoutInflater inflater;

        public CommentListAdapter(Context context) {
            mcontext = context;
            inflater = LayoutInflater.from(mcontext);
        }

        public void changeData(LinkedList<LiveCommentBean> deals) {
            // Replaces the list reference instead of copying it; getCount and getItem guard
            // against null for this reason.
            mComment_List = deals;
            notifyDataSetChanged();
        }

        /**
         * A null or empty batch changes nothing, so an empty poll neither refreshes nor scrolls
         * the list.
         */
        public void addData(List<LiveCommentBean> deals) {
            if (deals != null && (!deals.isEmpty())) {
                mComment_List.addAll(deals);
                notifyDataSetChanged();
                // Scrolls to the newest comment after each non-empty batch.
                commentList.setSelection(getCount()-1);//list尾部
            }
        }

        public String getLastMsgId() {
            // Returns an empty string when no comment is held yet, which the first poll sends.
            return mComment_List.size() == 0 ? "" : mComment_List.getLast().getCid();
        }

        @Override
        public int getCount() {
            return mComment_List != null ? mComment_List.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            return (mComment_List != null && mComment_List.size() > 0
                    && position >= 0 && position < mComment_List.size()) ? mComment_List.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Looks up the three child views once per inflated row and stores them in the tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.live_comment_list_item_layout, null);
                holder = new ViewHolder();
                holder.tv_username = (TextView) convertView.findViewById(R.id.name);
                holder.tv_content = (TextView) convertView.findViewById(R.id.content);
                holder.gift_icon = (ImageView) convertView.findViewById(R.id.gift_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LiveCommentBean mBean = mComment_List.get(position);

            // Plain comments have type "0", for which getGiftId returns 0 as the icon.
            holder.gift_icon.setImageResource(getGiftId(mBean.getType()));
            holder.tv_username.setText(mBean.getUser().getUname() + ":");
            holder.tv_content.setText(mBean.getContent());
            return convertView;
        }

        public class ViewHolder {
            public TextView tv_username;
            public TextView tv_content;
            public ImageView gift_icon;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The playing-time label changes only on buffering updates, reading the position from the
        // VideoView.
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                int currentPosition = videoView.getCurrentPosition();
                time.setText("正在直播" + "\n" + TimeUtils.mil2seconds(currentPosition));
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting the player on completion loops the video.
        mp.start();
    }

    /**
     * Uses "1".equals(type), so a null type falls through every branch and returns 0 instead of
     * throwing.
     */
    public int getGiftId(String type) {
        int id = 0;
        if ("1".equals(type)) {
            id = R.drawable.gift11;
        } else if ("2".equals(type)) {
            id = R.drawable.gift22;
        } else if ("3".equals(type)) {
            id = R.drawable.gift33;
        } else if ("4".equals(type)) {
            id = R.drawable.gift44;
        } else if ("5".equals(type)) {
            id = R.drawable.gift55;
        } else if ("6".equals(type)) {
            id = R.drawable.gift66;
        }
        return id;
    }


    /**
     * 举报单个评论用户
     */
    private void reportOneComment(LiveDetailsBean bean) {
        // Reports the live's host. Success and failure are both ignored, since the click handler
        // has already shown its toast.
        new ApiReportLive(uid, liveid, bean.getUid()).post(mContext, new ApiListener() {

            @Override
            public void success(ApiBase api) {
            }

            @Override
            public void failure(ApiBase api) {
            }
        });
    }

}
