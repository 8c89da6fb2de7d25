/*
 * A user card view that shows avatar, intro, fan count, phone, WeChat and a QR code, with a
 * three-state follow button. setData must be called first, because it stores the user and the
 * optional comment adapter that the click handler needs. A click posts a follow or unfollow
 * request chosen from the button's current state and applies the state the server returns. It then
 * reports the new state to the comment list or a toast and broadcasts it through ZegoUtil.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.google.zxing.WriterException;
import com.norlalix.app.adapter.LiveCommentAdapter;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.User;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.UserInfoUtil;
import com.norlalix.app.view.ThreeStateImageView;
import com.norlalix.app.zegolive.ZegoMessage;
import com.norlalix.app.zegolive.ZegoUtil;
import com.meltavo.zxing.EncodingHandler;
import com.rennevan.soft.norlalix.R;

public class CardView extends RelativeLayout {


    /**
     * Avatar corner radius in dp, converted to pixels with ScreenUtil.dip2px in setData.
     */
    public static final int AVATAR_RADIUS = 32;
    private ImageView head;
    private TextView intro;
    private TextView followNum;
    private TextView phone;
    private TextView weixin;
    private ImageView qrCode;
    private ThreeStateImageView addFollow;
    private User user;

    private LiveCommentAdapter liveCommentAdapter;

    public CardView(Context context) {
        super(context);
        init();
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflated without attaching, then added, so the card gets layout params from this
        // RelativeLayout; the findViewById calls below search the added child.
        View cardView = LayoutInflater.from(getContext()).inflate(R.layout.card_layout, this, false);
        addView(cardView);
        head = (ImageView) findViewById(R.id.head);
        intro = (TextView) findViewById(R.id.intro_tv);
        followNum = (TextView) findViewById(R.id.tv_fans);
        phone = (TextView) findViewById(R.id.tv_phone);
        weixin = (TextView) findViewById(R.id.tv_wechat);
        qrCode = (ImageView) findViewById(R.id.weima);
        addFollow = (ThreeStateImageView) findViewById(R.id.add_follow);

        //关注
        addFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setData do nothing.
                if (user != null) {
                    final DialogUtils mDialogUntil = new DialogUtils();
                    // A progress dialog covers the request and is dismissed on both success and
                    // failure.
                    mDialogUntil.show(getContext(), "");
                    final ApiAddFollw followRequest = new ApiAddFollw(toggleFollow(), UserInfoUtil.getUid(), user.getUid());
                    followRequest.post(getContext(), new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                            ApiAddFollw followResponse = (ApiAddFollw) api;
                            // The server's info string decides the new button state instead of a
                            // local flip; for example, ONE sends follow=true, and a reply of "1"
                            // moves the button to TWO.
                            setFollowState(followResponse.info);
                            // Runs after setFollowState, so the message reflects the new state.
                            broadCastFollowMsg();
                        }
                        @Override
                        public void failure(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                        }
                    });

                }
            }
        });
    }

    private void broadCastFollowMsg() {
        if (liveCommentAdapter != null) {
            // A type "3" message is appended to the local comment list when an adapter was given.
            liveCommentAdapter.addData(ZegoMessage.create("3", isFollow() ? "关注了TA" : "取消关注了TA"));
        } else {
            ToastUtil.show(getContext(), "您" + (isFollow() ? "关注了TA" : "取消关注了TA"));
        }
        // Sent to others whichever local branch ran.
        ZegoUtil.broadCastCustomMsg(ZegoMessage.create("3", isFollow() ? "关注了TA" : "取消关注了TA"));
    }

    public void setFollowState(String isFollow) {
        // "0" maps to ONE, "1" to TWO and "2" to THREE; any other value leaves the button
        // unchanged, and null throws NullPointerException.
        if (isFollow.equalsIgnoreCase("0")) {
            addFollow.setState(ThreeStateImageView.STATE.ONE);
        } else if (isFollow.equalsIgnoreCase("1")) {
            addFollow.setState(ThreeStateImageView.STATE.TWO);
        } else if (isFollow.equalsIgnoreCase("2")) {
            addFollow.setState(ThreeStateImageView.STATE.THREE);
        }
    }

    /**
     * Request flag where true asks to follow: TWO and THREE count as already followed, so they
     * request unfollow, while ONE or any other state requests follow.
     */
    private boolean toggleFollow() {
        boolean follow = false;
        switch (addFollow.currentState) {
            case THREE:
            case TWO:
                follow = false;
                break;
            default:
                follow = true;
                break;
        }

        return follow;
    }

    /**
     * The inverse of toggleFollow: TWO and THREE mean followed.
     */
    private boolean isFollow() {
        boolean follow = false;
        switch (addFollow.currentState) {
            case THREE:
            case TWO:
                follow = true;
                break;
            default:
                follow = false;
                break;
        }

        return follow;
    }

    public void setData(User user, LiveCommentAdapter liveCommentAdapter) {
        this.user = user;
        this.liveCommentAdapter = liveCommentAdapter;
        // A null user throws NullPointerException at this first getter.
        ImageUtil.displayRoundImage(user.getAvatar(), head, ScreenUtil.dip2px(getContext(), AVATAR_RADIUS));
        intro.setText(user.getIntro());
        followNum.setText(user.getFans());
        phone.setText(user.getTelephone());
        weixin.setText(user.getWechat());
        try {
            // Encodes the card address built from the user's uid as a QR bitmap with size argument
            // 300; if encoding fails, the trace is printed and the image is left as it was.
            String url = "http://card.example?uid=" + user.getUid();
            qrCode.setImageBitmap(EncodingHandler.createQRCode(url, 300));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
