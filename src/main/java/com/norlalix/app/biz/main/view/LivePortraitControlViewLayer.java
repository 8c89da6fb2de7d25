/*
 * Builds the portrait overlay for a live stream: title, watcher count, a three-state follow
 * button, a like counter, and gift and share buttons. setData stores a PortraitControlBean that
 * the click handlers read, and follow and like clicks do nothing until it is set. Follow and like
 * send requests through ApiAddFollw and ApiAddDigg. On success, they add a message to the comment
 * adapter from setLiveCommentAdapter, or show a toast when no adapter is set, and may broadcast
 * the message through ZegoUtil.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ToastUtil;
import com.norlalix.app.adapter.LiveCommentAdapter;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.UserInfoUtil;
import com.norlalix.app.view.ThreeStateImageView;
import com.norlalix.app.zegolive.ZegoMessage;
import com.norlalix.app.zegolive.ZegoUtil;
import com.rennevan.soft.norlalix.R;

/**
 * 竖屏模式控制层
 */
public class LivePortraitControlViewLayer extends RelativeLayout implements View.OnClickListener {
    /**
     * Type code passed as the first argument of ApiAddDigg for a like.
     */
    public static final int LIVE_LIKE = 3;

    private TextView titleTv, watchNum;
    private ThreeStateImageView addFollow;
    private CheckableTextView like;
    private ImageView gift, share;

    private PortraitControlBean controlBean;

    private LiveCommentAdapter liveCommentAdapter;

    public LivePortraitControlViewLayer(Context context) {
        super(context);
        init();
    }

    public LivePortraitControlViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LivePortraitControlViewLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.live_portait_layer, this, false);

        addView(root);
        initView();
        initData();
        initListener();
    }

    /**
     * Hides the lower control bar for the second live style.
     */
    public void setStyleForLiveTwo() {
        findViewById(R.id.bottom_controller_down).setVisibility(GONE);
    }

    public void initView() {
        watchNum = (TextView) findViewById(R.id.video_live_view_num);
        addFollow = (ThreeStateImageView) findViewById(R.id.video_live_addfollow);
        like = (CheckableTextView) findViewById(R.id.video_live_like);
        gift = (ImageView) findViewById(R.id.video_live_gift);
        share = (ImageView) findViewById(R.id.video_live_share);

        titleTv = (TextView) findViewById(R.id.video_title);
    }

    public void initData() {
        // The like control starts checked and is not unchecked anywhere in this class.
        like.setChecked(true);
    }

    public void initListener() {
        addFollow.setOnClickListener(this);
        like.setOnClickListener(this);
        gift.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * When the streamer's uid is the current user, both the follow and like controls are hidden.
     * No branch here makes them visible again on a later call.
     */
    public void setData(PortraitControlBean controlBean) {
        this.controlBean = controlBean;

        if (UserInfoUtil.getUid().equals(controlBean.getUid())) {
            addFollow.setVisibility(INVISIBLE);
            like.setVisibility(INVISIBLE);
        }

        setTitle(controlBean.getTitle());
        setLikeStateNum(controlBean.getLikeNum());
        setFollowState(controlBean.getIsFollow());
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setWatchNum(String watchNum) {
        this.watchNum.setText(watchNum);
    }

    public void setLikeStateNum(String likeNum) {
        like.setText(likeNum);
    }

    /**
     * Maps "0" to ONE, "1" to TWO and "2" to THREE. Any other value leaves the button unchanged,
     * and a null value throws.
     */
    public void setFollowState(String isFollow) {
        if (isFollow.equalsIgnoreCase("0")) {
            addFollow.setState(ThreeStateImageView.STATE.ONE);
        } else if (isFollow.equalsIgnoreCase("1")) {
            addFollow.setState(ThreeStateImageView.STATE.TWO);
        } else if (isFollow.equalsIgnoreCase("2")) {
            addFollow.setState(ThreeStateImageView.STATE.THREE);
        }
    }

    /**
     * @return true 关注 false 取消关注
     */
    private boolean toggleFollow() {
        switch (addFollow.currentState) {
            case ONE:
                return true;
            case TWO:
                return false;
            case THREE:
                return false;
        }

        return true;
    }

    /**
     * Returns true from TWO or THREE and false from ONE, the opposite of toggleFollow for these
     * three states.
     */
    private boolean isFollow() {
        switch (addFollow.currentState) {
            case ONE:
                return false;
            case TWO:
                return true;
            case THREE:
                return true;
        }
        return false;
    }

    public void setLiveCommentAdapter(LiveCommentAdapter liveCommentAdapter) {
        this.liveCommentAdapter = liveCommentAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_live_addfollow:
                if (controlBean != null) {
                    // Shows a blocking dialog with an empty message. Both callbacks dismiss it.
                    final DialogUtils mDialogUntil = new DialogUtils();
                    mDialogUntil.show(getContext(), "");

                    new ApiAddFollw(toggleFollow(), UserInfoUtil.getUid(), controlBean.getUid()).post(getContext(), new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                            ApiAddFollw mFollw = (ApiAddFollw) api;

                            // The server's info code becomes the new follow state in both the bean
                            // and the button. broadCastFollowMsg then reads that updated button
                            // state.
                            controlBean.setIsFollow(mFollw.info);
                            setFollowState(mFollw.info);
                            broadCastFollowMsg();

                        }

                        @Override
                        public void failure(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.video_live_like:
                if (controlBean != null) {
                    new ApiAddDigg(LIVE_LIKE, UserInfoUtil.getUid(), controlBean.getLiveId()).post(getContext(), new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            broadCastLikeMsg();
                        }

                        @Override
                        public void failure(ApiBase api) {

                        }
                    });
                    // Goes up locally before and regardless of the response. The text must parse
                    // as an integer, otherwise Integer.valueOf throws.
                    like.setText((Integer.valueOf(like.getText().toString()) + 1) + "");
                }
                break;
            case R.id.video_live_share:
                // Share only shows a toast.
                ToastUtil.show(getContext(), "分享");
                break;
        }

    }

    /**
     * Posts a type "3" message locally for both follow and unfollow, but broadcasts to the room
     * only when the new state is a follow.
     */
    private void broadCastFollowMsg() {
        if (liveCommentAdapter != null) {
            liveCommentAdapter.addData(ZegoMessage.create("3", isFollow() ? "关注了TA" : "取消关注了TA"));
        } else {
            ToastUtil.show(getContext(), new StringBuilder().append("您").append(isFollow() ? "关注了TA" : "取消关注了TA").toString());
        }

        if (isFollow())
            ZegoUtil.broadCastCustomMsg(ZegoMessage.create("3", "关注了TA"));
    }

    /**
     * Called only after a like request succeeds. It always broadcasts a type "1" message, whether
     * or not a local adapter exists.
     */
    private void broadCastLikeMsg() {
        if (liveCommentAdapter != null) {
            liveCommentAdapter.addData(ZegoMessage.create("1", "赞了TA"));
        } else {
            ToastUtil.show(getContext(), "您赞了TA");
        }

        ZegoUtil.broadCastCustomMsg(ZegoMessage.create("1", "赞了TA"));
    }

    /**
     * Holds the streamer uid, live id, title, like count text and follow code for setData. The
     * follow code uses the "0", "1" and "2" values read by setFollowState.
     */
    public static class PortraitControlBean {
        private String uid;
        private String liveId;
        private String title;
        private String likeNum;
        private String isFollow;

        public PortraitControlBean(String uid, String liveId, String title, String likeNum, String isFollow) {
            this.uid = uid;
            this.liveId = liveId;
            this.title = title;
            this.likeNum = likeNum;
            this.isFollow = isFollow;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }
    }
}
