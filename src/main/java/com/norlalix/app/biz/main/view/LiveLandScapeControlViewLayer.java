/*
 * Builds the landscape overlay for a live stream. It inflates a layout, then slides its panels
 * (gift picker, card, watcher list, right tool column, top bar) by setting or animating their x
 * position against ScreenUtil.getScreenMAX(). justOrigin (instant) and animationOrigin (animated)
 * both produce the resting layout, and isOrigin tests for it. Every method that opens a panel
 * first calls justOrigin, so opening one panel snaps any other panel shut. setData supplies the
 * live details that the elapsed-time ticker reads, and a Handler re-posts setLiveTime once a
 * second while the view is attached. setGifts stores the reward list that closeLayout decrements
 * when the gift view reports a selection.
 */
package com.norlalix.app.biz.main.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.norlalix.app.activity.LiveThreeDetailsActivity;
import com.norlalix.app.adapter.LiveCommentAdapter;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.model.User;
import com.norlalix.app.starshowinterface.UserCallback;
import com.norlalix.app.utils.UserInfoUtil;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 横幅模式下的控制
 *
 */
public class LiveLandScapeControlViewLayer extends RelativeLayout implements View.OnClickListener, GiftLayoutView.closeGiftLayoutViewListener {
    /**
     * Type code passed as the first argument of ApiAddDigg when the like button is tapped.
     */
    public static final int LIVE_LIKE = 3;
    /**
     * Set by setGifts and also handed to giftLayoutView. closeLayout changes the counts inside
     * this list in place, so it must be set before the gift view can call closeLayout.
     */
    List<User.rewarditem> mReward;


    private View top, right;
    private TextView bottom;
    private ViewGroup avatarContainer;
    private TextView rank, name, starCoinsNum, title, viewNum, likeNum, shareNum, liveTime;
    private ImageView avatar, landscapeComment, landscapeGift;
    private CheckableImageView landscapeLike, landscapeGuest;
    private ListView userList, commentList;
    private ImageButton closeCard, closeGift;
    private GiftLayoutView giftLayoutView;
    private CardView card;
    private HeartViewVertical heartViewVertical;

    private LiveDetails liveDetails;
    private LiveThreeDetailsActivity parentActivity;
    private UserListAdapter watcherAdapter;
    /**
     * Pixel sizes converted once in init from 150, 50 and 321 dp. They are used as slide offsets
     * measured from getScreenMAX().
     */
    private int wacherListWidth, rightToolsWidth, cardWidth;

    /**
     * Runs the once-per-second elapsed-time refresh. All of its pending runnables are cleared
     * together through removeCallbacksAndMessages(null).
     */
    private Handler handler;

    public LiveLandScapeControlViewLayer(Context context) {
        super(context);
        init();
    }

    public LiveLandScapeControlViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveLandScapeControlViewLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters. initView needs the inflated children, initData needs userList from
     * initView, and initListener needs every view found. The pixel sizes are set first because the
     * listeners and animations read them.
     */
    public void init() {
        handler = new Handler();
        wacherListWidth = ScreenUtil.dip2px(getContext(), 150);
        rightToolsWidth = ScreenUtil.dip2px(getContext(), 50);
        cardWidth = ScreenUtil.dip2px(getContext(), 321);
        // Inflated with attachToRoot false and then added, so the layout root becomes the single
        // child of this view.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.live_landscape_layer, this, false));
        initView();
        initData();
        initListener();
    }

    public void setGifts(ArrayList<LiveVideoInfo.Gift> gifts, String starNum, String diamonds, String liveId, String liveUid, List<User.rewarditem> pReward) {
        giftLayoutView.setGiftsData(gifts, starNum, diamonds, liveId, liveUid, pReward);

        mReward = pReward;

    }

    /**
     * Hides the like button when the current uid equals getLiverUid(). Pending callbacks are
     * cleared before the first tick is scheduled one second later, so repeated setData calls leave
     * only one ticker chain running.
     */
    public void setData(final LiveDetails liveDetails, LiveThreeDetailsActivity activity) {
        this.liveDetails = liveDetails;
        this.parentActivity = activity;

        if (UserInfoUtil.getUid().equals(getLiverUid())) {
            landscapeLike.setVisibility(INVISIBLE);
        }

        setTitle(liveDetails.getDetail().getTitle());
        setLikeNum(liveDetails.getDetail().getDigg_count());
        setShareNum(liveDetails.getDetail().getShare_count());
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLiveTime();
            }
        }, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (liveDetails != null) {
            handler.removeCallbacksAndMessages(null);
            setLiveTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setLiveCommentAdapter(LiveCommentAdapter liveCommentAdapter) {
        commentList.setAdapter(liveCommentAdapter);
    }

    /**
     * A null user hides the rank block with INVISIBLE, so it still takes its layout space.
     * Otherwise it shows the coins, a round avatar at 20 dp and the name.
     */
    public void setFirstRank(User user) {
        if (user == null) {
            avatarContainer.setVisibility(View.INVISIBLE);
        } else {
            avatarContainer.setVisibility(View.VISIBLE);
            starCoinsNum.setText(user.getCoins());
            ImageUtil.displayRoundImage(user.getAvatar(), avatar, ScreenUtil.dip2px(getContext(), 20));
            name.setText(user.getUname());
        }
    }

    public void initView() {
        top = findViewById(R.id.live_top_container);
        right = findViewById(R.id.live_right_container);
        bottom = (TextView) findViewById(R.id.live_bottom);

        avatarContainer = (ViewGroup) findViewById(R.id.live_avatar_container);
        rank = (TextView) findViewById(R.id.live_rank);
        avatar = (ImageView) findViewById(R.id.live_avatar);
        name = (TextView) findViewById(R.id.live_name);
        starCoinsNum = (TextView) findViewById(R.id.live_diamond_num);

        title = (TextView) findViewById(R.id.live_title);
        viewNum = (TextView) findViewById(R.id.live_view_num);
        likeNum = (TextView) findViewById(R.id.live_like_num);
        shareNum = (TextView) findViewById(R.id.live_share_num);
        liveTime = (TextView) findViewById(R.id.live_view_time);

        landscapeGuest = (CheckableImageView) findViewById(R.id.landscape_guest);
        landscapeGift = (ImageView) findViewById(R.id.landscape_gift);
        landscapeLike = (CheckableImageView) findViewById(R.id.landscape_like);
        landscapeComment = (ImageView) findViewById(R.id.landscape_comment);

        userList = (ListView) findViewById(R.id.userList);
        closeCard = (ImageButton) findViewById(R.id.close_ibtn);
        closeGift = (ImageButton) findViewById(R.id.close_gift);
        giftLayoutView = (GiftLayoutView) findViewById(R.id.gifts_layout);
        commentList = (ListView) findViewById(R.id.commnet_list);
        card = (CardView) findViewById(R.id.card);

        heartViewVertical = (HeartViewVertical) findViewById(R.id.landscape_heart_view);
    }

    public void setBottomText(String lastedMessage) {
        bottom.setText(lastedMessage);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    public void setWatchNum(String num) {
        viewNum.setText(num);
    }

    public void setLikeNum(String likeNumStr) {
        likeNum.setText(likeNumStr);
    }

    public void setShareNum(String shareNumStr) {
        shareNum.setText(shareNumStr);
    }

    /**
     * Reads liveDetails, so it needs setData first. Each call schedules one more call a second
     * later. Callers clear the handler before starting it, otherwise two chains would each update
     * the label every second.
     */
    public void setLiveTime() {
        liveTime.setText(getDateStr(liveDetails.getDetail().getCreate_time()));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLiveTime();
            }
        }, 1000);
    }


    /**
     * timeStr is the create time in whole seconds, and a non-numeric value throws
     * NumberFormatException. Formats the elapsed time as hours:minutes:seconds, independent of
     * the device zone. For example, a stream created 100 s ago shows as 00:01:40. Hours keep
     * counting past 24.
     */
    public String getDateStr(String timeStr) {
        long timePast = (System.currentTimeMillis() - Long.parseLong(timeStr) * 1000L) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", timePast / 3600, timePast / 60 % 60, timePast % 60);
    }

    public void initData() {
        watcherAdapter = new UserListAdapter(getContext());
        userList.setAdapter(watcherAdapter);
    }

    public void initListener() {
        giftLayoutView.setCloseGiftViewListener(this);
        landscapeGuest.setOnClickListener(this);
        landscapeLike.setOnClickListener(this);
        landscapeGift.setOnClickListener(this);
        landscapeComment.setOnClickListener(this);

        // Tapping the overlay background opens the card when every panel is at rest. Otherwise it
        // animates everything back to rest.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOrigin()) {
                    showCardAnimation();
                } else {
                    animationOrigin();
                }
            }
        });

        closeCard.setOnClickListener(this);
        closeGift.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both close buttons return every panel to rest with animation.
            case R.id.close_ibtn:
                animationOrigin();
                break;
            case R.id.close_gift:
                animationOrigin();
                break;
            case R.id.landscape_guest:
                showOrHideWatcherList();
                break;
            case R.id.landscape_gift:
                showGiftAnimation();
                break;
            case R.id.landscape_like:
                // A heart is added on every tap. The checked state is only set once and is never
                // cleared here.
                heartViewVertical.addHeart();
                if (!landscapeLike.isChecked()) {
                    landscapeLike.setChecked(true);
                }
                // The response is ignored. The count below goes up right away whether or not the
                // request succeeds.
                new ApiAddDigg(LIVE_LIKE, UserInfoUtil.getUid(),getLiverUid()).post(getContext(), new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                    }

                    @Override
                    public void failure(ApiBase api) {

                    }
                });
                // The like label must hold a plain integer, otherwise Integer.valueOf throws. For
                // example, "41" becomes "42".
                likeNum.setText((Integer.valueOf(likeNum.getText().toString()) + 1) + "");
                break;
            case R.id.landscape_comment:
                justOrigin();
                // After the reset, the right tool column slides fully off to getScreenMAX() and
                // the comment list appears. isOrigin is then false because commentList is visible.
                ObjectAnimator.ofFloat(right, "x", right.getX(), ScreenUtil.getScreenMAX()).start();
                commentList.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Does nothing until setData has supplied the activity. The callback replaces the watcher
     * adapter's whole contents.
     */
    private void getUserData() {
        if (parentActivity != null) {
            parentActivity.getNorlalixUsers(new UserCallback() {
                @Override
                public void getUser(List<User> userList) {
                    watcherAdapter.setData(userList);
                }
            });
        }
    }

    /**
     * The guest button's checked state picks the branch. For example, with getScreenMAX() at 1920
     * and the list width at 300 px, the list slides to x = 1620 and the top bar slides to x =
     * -300, so both move by the same amount. The other tool buttons are hidden while the list is
     * open.
     */
    public void showOrHideWatcherList() {
        if (!landscapeGuest.isChecked()) {
            justOrigin();
            landscapeGift.setVisibility(INVISIBLE);
            landscapeComment.setVisibility(INVISIBLE);
            landscapeLike.setVisibility(INVISIBLE);
            landscapeGuest.setChecked(true);
            ObjectAnimator.ofFloat(userList, "x", userList.getX(), ScreenUtil.getScreenMAX() - wacherListWidth).start();
            ObjectAnimator.ofFloat(top, "x", top.getX(), -wacherListWidth).start();
            getUserData();
        } else {
            landscapeGuest.setChecked(false);
            animationOrigin();
        }
    }

    /**
     * Places the card so that its right edge sits 8 dp short of getScreenMAX(), since 321 dp of
     * card plus 8 dp of margin are subtracted.
     */
    public void showCardAnimation() {
        justOrigin();
        ObjectAnimator.ofFloat(card, "x", card.getX(), ScreenUtil.getScreenMAX() - cardWidth - ScreenUtil.dip2px(getContext(), 8)).start();
    }

    /**
     * Slides the gift picker in until its left edge is 322 dp from getScreenMAX().
     */
    public void showGiftAnimation() {
        justOrigin();
        ObjectAnimator.ofFloat(giftLayoutView, "x", giftLayoutView.getX(), ScreenUtil.getScreenMAX() - ScreenUtil.dip2px(getContext(), 322)).start();
    }

    /**
     * Each animation starts from the view's current position, so closing midway through an opening
     * slide still ends at rest. The visibility and checked changes below take effect at once,
     * before the slides finish.
     */
    public void animationOrigin() {
        ObjectAnimator.ofFloat(giftLayoutView, "x", giftLayoutView.getX(), ScreenUtil.getScreenMAX()).start();
        ObjectAnimator.ofFloat(card, "x", card.getX(), ScreenUtil.getScreenMAX()).start();
        ObjectAnimator.ofFloat(avatarContainer, "alpha", avatarContainer.getAlpha(), 1).start();
        ObjectAnimator.ofFloat(right, "x", right.getX(), ScreenUtil.getScreenMAX() - rightToolsWidth).start();
        ObjectAnimator.ofFloat(userList, "x", userList.getX(), ScreenUtil.getScreenMAX()).start();
        ObjectAnimator.ofFloat(top, "x", top.getX(), 0).start();

        landscapeGift.setVisibility(VISIBLE);
        landscapeComment.setVisibility(VISIBLE);
        landscapeLike.setVisibility(UserInfoUtil.getUid().equals(getLiverUid()) ? INVISIBLE : VISIBLE);
        landscapeGuest.setChecked(false);
        commentList.setVisibility(GONE);

    }

    /**
     * Jumps to rest without animating. It also unchecks the guest button, so showOrHideWatcherList
     * sees the list as closed afterwards.
     */
    public void justOrigin() {
        giftLayoutView.setX(ScreenUtil.getScreenMAX());
        card.setX(ScreenUtil.getScreenMAX());
        avatarContainer.setAlpha(1);
        right.setX(ScreenUtil.getScreenMAX() - rightToolsWidth);
        userList.setX(ScreenUtil.getScreenMAX());
        top.setX(0);
        commentList.setVisibility(GONE);

        landscapeGift.setVisibility(VISIBLE);
        landscapeComment.setVisibility(VISIBLE);
        landscapeLike.setVisibility(UserInfoUtil.getUid().equals(getLiverUid()) ? INVISIBLE : VISIBLE);
        landscapeGuest.setChecked(false);
    }

    public boolean isOrigin() {
        // Uses exact float equality, so it returns false while any slide is still running. A
        // background tap during an animation therefore resets the panels instead of opening the
        // card.
        return commentList.getVisibility() == GONE && giftLayoutView.getX() == ScreenUtil.getScreenMAX() && card.getX() == ScreenUtil.getScreenMAX() && right.getX() == ScreenUtil.getScreenMAX() - rightToolsWidth && userList.getX() == ScreenUtil.getScreenMAX();
    }

    private String getLiverUid() {
        // Returns an empty string before setData, and afterwards the live_id from the details.
        return liveDetails == null ? "" : liveDetails.getDetail().getLive_id();
    }

    public GiftLayoutView getLandScapeGiftView() {
        return giftLayoutView;
    }


    /**
     * Keeps its own list. setData clears it and copies the given users, so later changes to the
     * caller's list do not show here. A null list makes addAll throw.
     */
    class UserListAdapter extends BaseAdapter {
        private Context context;
        private List<User> users;
        private int avatarWidth;

        private UserListAdapter(Context context) {
            this.context = context;
            users = new ArrayList<>();
            // Round avatars in watcher rows are drawn at 18 dp.
            avatarWidth = ScreenUtil.dip2px(getContext(), 18);
        }

        public void setData(List<User> users) {
            this.users.clear();
            this.users.addAll(users);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            User user = (User) getItem(position);
            ViewHolder viewHolder;
            // Recycles rows. A new row is inflated and its children are cached in a ViewHolder
            // tag. A reused row gets its holder back from the tag, so findViewById runs once per
            // row view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.live_user_item_layout, null);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.live_user_avatar);
                viewHolder.name = (TextView) convertView.findViewById(R.id.live_user_name);
                viewHolder.location = (TextView) convertView.findViewById(R.id.live_user_location);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.name.setText(user.getUname());

            ImageUtil.displayRoundImage(user.getAvatar(), viewHolder.avatar, avatarWidth);

            viewHolder.location.setText(user.getLocation());

            return convertView;
        }

        class ViewHolder {
            private ImageView avatar;
            private TextView location;
            private TextView name;
        }
    }


    @Override
    public void closeLayout(int selsectid) {
        animationOrigin();
        for (int i = 0; i < mReward.size(); i++) {

            if (mReward.get(i).getId() == selsectid && mReward.get(i).getNum() >= 1) {
                mReward.get(i).setNum(mReward.get(i).getNum() - 1);
                break;
            }
        }

        giftLayoutView.setGiftsData(mReward);
    }

}
