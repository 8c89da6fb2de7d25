/*
 * Builds and drives the portrait-mode control layer over a live video: view count, title, follow
 * button, like counter, gift picker and share sheet. create() must run first, since it inflates
 * the layout, wires the widgets and records the container and activity that every later call
 * relies on. setData() then supplies the video details, which the follow and like click handlers
 * read and update after each network reply. The gift and share popups are built on first use and
 * reused after that; both are sized to fill the screen below the container. A static helper shows
 * a bottom-anchored card with a QR code.
 */
package com.norlalix.app.biz.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.base.BaseUmengActivity;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.activity.LiveThreeDetailsActivity;
import com.norlalix.app.activity.LiveTwoListActivity;
import com.norlalix.app.activity.Profit_Exchange_Activity;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.beautifulcode.PopupWindowHelper;
import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.UserInfoUtil;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.ThreeStateImageView;
import com.meltavo.zxing.EncodingHandler;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as one Layer among sibling layers in the same container, and at most one of these layers is
 * visible after create().
 */
public class PortraitControlViewLayer extends RelativeLayout implements Layer, View.OnClickListener {

    /**
     * Passed as the first argument of ApiAddDigg when a like is posted.
     */
    public static final int LIVE_LIKE = 3;
    public static final String TYPE = "type";
    public static final String LIVE_ID="liveId";


    private TextView viewNum;
    private ThreeStateImageView addFollow;
    private CheckableTextView like;
    private ImageView gift;
    private ImageView share;

    /**
     * Set only by create() on the path that inflates; it is used for dialogs, API posts and
     * activity launches, and some paths cast it to a specific activity type.
     */
    private Activity mContext;
    /**
     * Parent view that this layer attaches to. The popups use it as their anchor, and its bottom
     * edge sets their height.
     */
    private ViewGroup container;
    /**
     * Stays null until setData() runs. The follow and like handlers check for null, but the video
     * container branch does not.
     */
    private LiveVideoInfo.Videodetail videodetail;
    private PopupWindow sharePopupWindow;
    private TextView titleTv;


    /**
     * Picks the action of the video container branch in onClick: 2 opens the detail screen and 3
     * shows the name card dialog.
     */
    private int mType=2;

    public PortraitControlViewLayer(Context context) {
        super(context);
    }

    public PortraitControlViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitControlViewLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public void dismiss() {
        // Changes only a VISIBLE layer, so a layer that is INVISIBLE stays as it is.
        if(getVisibility() == View.VISIBLE){
            setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Shows the layer only when it is GONE, the state that dismiss() leaves it in.
        if(getVisibility() == View.GONE){
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses any PortraitControlViewLayer already in the container, and hides every other Layer
     * child in the same pass. If none exists, this instance becomes the layer and is returned, so
     * callers must use the returned Layer and not assume it is this object.
     */
    public Layer create(ViewGroup container, Activity mContext) {
        PortraitControlViewLayer instance = null;
         for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof PortraitControlViewLayer) {
                instance = ((PortraitControlViewLayer) child);
                instance.show();
            } else if (child instanceof Layer) {
                ((Layer) child).dismiss();
            }
        }
        // The steps run in a fixed order: the fields are set before inflating, the views are
        // attached, initView finds the widgets, and only then does initListener attach handlers to
        // them.
        if (instance == null) {
            this.container = container;
            this.mContext = mContext;
            View root = inflate(mContext, R.layout.live_portait_layer, null);
            addView(root);
            container.addView(this);

            initView(root);
            initData();
            initListener();
            instance = this;
        }

        return instance;

    }


    /**
     * Needs initView to have run, because it writes to like. The counter shows the server's digg
     * count as text, and the check state is on only when is_digg is exactly "1".
     */
    private void setLikeState() {
        like.setText(videodetail.getDigg_count());
        if ("1".equals(videodetail.getIs_digg())){
            like.setChecked(true);
        }else {
            like.setChecked(false);
        }
    }

    /**
     * Call this after create(), since both helpers touch the widgets that initView sets up. The
     * stored details are then shared with the click handlers.
     */
    public void  setData(LiveVideoInfo.Videodetail videodetail) {
        this.videodetail = videodetail;
        setLikeState();
        setFollowState(videodetail);
    }


    @Override
    public void destory() {
        // The container is null when create() returned an existing instance rather than this one,
        // so there is nothing to remove.
        if(container != null){
            container.removeView(this);
        }
    }

    @Override
    public void initView(View view) {

        viewNum = (TextView) view.findViewById(R.id.video_live_view_num);
        addFollow = (ThreeStateImageView) view.findViewById(R.id.video_live_addfollow);
        like = (CheckableTextView) view.findViewById(R.id.video_live_like);
        gift = (ImageView) view.findViewById(R.id.video_live_gift);
        share = (ImageView) view.findViewById(R.id.video_live_share);
        titleTv = (TextView) view.findViewById(R.id.video_title);

    }

    @Override
    public void initData() {


    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setViewNum(String watchNum) {
        viewNum.setText(watchNum);
    }

    @Override
    public void initListener() {
        addFollow.setOnClickListener(this);
        like.setOnClickListener(this);
        gift.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.video_live_addfollow:
                // Following yourself is not allowed: the request is sent only when the video's uid
                // differs from the signed-in uid.
                if (videodetail!=null&& !UserInfoUtil.getUid().equals(videodetail.getUid())){
                    final DialogUtils mDialogUntil = new DialogUtils();
                    mDialogUntil.show(mContext, "");
                    // Reads the current follow state to choose the direction. For example,
                    // is_follow "0" gives true, so the request asks to follow.
                    boolean doFollow = setFollowState();
                    ApiAddFollw apiAddFollw = new ApiAddFollw(doFollow, UserInfoUtil.getUid(), videodetail.getUid());
                    apiAddFollw.post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            // Whether the request succeeds or fails, the progress dialog is
                            // closed. On success the value returned by the server replaces
                            // is_follow, and the button is redrawn from it.
                            mDialogUntil.myDialog.dismiss();
                            ApiAddFollw mFollw = (ApiAddFollw) api;
                            videodetail.setIs_follow(mFollw.info);
                            PortraitControlViewLayer.this.setFollowState(videodetail);
                        }

                        @Override
                        public void failure(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.video_live_like:
                if (videodetail!=null){
                    // The check is set before the reply arrives, and the empty callbacks leave it
                    // set whatever the server answers.
                    if (!like.isChecked()){
                        like.setChecked(true);
                    }
                    ApiAddDigg api = new ApiAddDigg(LIVE_LIKE, UserInfoUtil.getUid(), videodetail.getLive_id());
                    api.post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {

                        }

                        @Override
                        public void failure(ApiBase api) {

                        }
                    });
                    // The counter goes up locally at once. For example, "41" becomes "42". The
                    // text must parse as an integer, or Integer.valueOf throws.
                    like.setText((Integer.valueOf(like.getText().toString())+1)+"");
                }
                break;
            case R.id.video_live_gift:
                // The popup is built once and then reused, so its listeners and the gifts list are
                // wired up only once.
                if (giftPopupWindow==null){
                    initGiftPopupWindow();
                }
                giftPopupWindow.showAtLocation(container, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.video_live_share:
                if (sharePopupWindow==null){
                    initSharePopupWindow();
                }
                sharePopupWindow.showAtLocation(container, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.video_live_videoview_container:
                if (mType== 2){
                    // Casts mContext to LiveTwoListActivity to fetch its gifts, so this branch
                    // works only when the layer was created by that activity.
                    LiveThreeDetailsActivity.launch(mContext, videodetail.convertToVideoItem(), ((LiveTwoListActivity) mContext).getGifts());
                }else if (mType==3){
                     Show_Share_Dialog(mContext);
                }
                break;
        }
    }


    /**
     * Maps is_follow to the action the next click should take: "0" means follow (true), while "1"
     * and "2" mean unfollow (false). Any other value also gives false, and a null value throws.
     */
    private boolean setFollowState() {
        String is_follow = videodetail.getIs_follow();
        boolean doFollow = false;
        if (is_follow.equalsIgnoreCase("0")) {
            doFollow = true;
        } else if (is_follow.equalsIgnoreCase("1")) {
            doFollow = false;
        } else if (is_follow.equalsIgnoreCase("2")) {
            doFollow = false;
        }
        return doFollow;
    }

    public void setFollowState(LiveVideoInfo.Videodetail videodetail) {
        if (videodetail != null) {
            // The button is set to INVISIBLE rather than GONE for the viewer's own video, so the
            // layout keeps its space.
            if (UserInfoUtil.getUid().equals(videodetail.uid)) {
                addFollow.setVisibility(View.INVISIBLE);
            } else {
                String is_follow = videodetail.is_follow;
                // "0" shows STATE.ONE, and both "1" and "2" show STATE.TWO. Any other value leaves
                // the icon in its previous state.
                if (is_follow.equalsIgnoreCase("0")) {
                    addFollow.setState(ThreeStateImageView.STATE.ONE);
                } else if (is_follow.equalsIgnoreCase("1")) {
                    addFollow.setState(ThreeStateImageView.STATE.TWO);
                } else if (is_follow.equalsIgnoreCase("2")) {
                    addFollow.setState(ThreeStateImageView.STATE.TWO);
                }
            }
        }
    }


    /**
     * Shared by all four share buttons. It builds a ShareBean on every click and sends it to the
     * platform that matches the clicked id.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Needs mContext to be a BaseUmengActivity, or this cast throws.
            ShareHelper shareHelper = ((BaseUmengActivity) mContext).getShareHelper();
            ShareBean shareBean = new ShareBean
                    .Builder("测试标题", "测试内容", "http://www.baidu.com")
                    .addImage(mContext, "http://pic.example/2015/1020/14/sample.jpg!100x100.cut.jpg")
                    .build();
            switch (v.getId()) {
                case R.id.share_pop_sina:
                    shareHelper.shareSina(shareBean, new ShareHelper.ShareListenerAdapter());
                    break;
                case R.id.share_pop_circle:
                    shareHelper.shareWeixinCircle(shareBean, new ShareHelper.ShareListenerAdapter());
                    break;
                case R.id.share_pop_wx:
                    shareHelper.shareWeixin(shareBean, new ShareHelper.ShareListenerAdapter());

                    break;
                case R.id.share_pop_qq:
                    shareHelper.shareQQ(shareBean, new ShareHelper.ShareListenerAdapter());
                    break;
            }

            // Closes the popup after any click, including clicks on ids the switch does not
            // handle.
            if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                sharePopupWindow.dismiss();
            }

        }
    };

    /**
     * Sizes the share content to the strip below the container. For example, with a screen 1920 px
     * tall and a container bottom at 608, the content is 1312 px tall.
     */
    public void initSharePopupWindow() {
        sharePopupWindow = PopupWindowHelper.createFull(mContext, R.layout.share_pop_layout, new PopupWindowHelper.CallBack() {
            @Override
            public void root(final View root) {

                View content = root.findViewById(R.id.share_pop_content);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
                Rect rect = new Rect();
                container.getGlobalVisibleRect(rect);
                lp.height = rect.bottom;
                // This assignment replaces the previous value, so the height comes only from the
                // screen height minus the container's bottom.
                lp.height = ScreenUtil.getScreenHeight(mContext) - rect.bottom;
                content.setLayoutParams(lp);
                initShareListener(root);
                // a touch above the content area closes the popup
                root.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int height = root.findViewById(R.id.share_pop_content).getTop();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (y < height) {
                                sharePopupWindow.dismiss();
                            }
                        }
                        // Returning true consumes every touch on the root. Only a press above the
                        // top of the content area closes the popup.
                        return true;
                    }
                });
            }
        });
        sharePopupWindow.setAnimationStyle(R.style.dialogAnim);
        // A half-transparent black background dims the screen behind the popup.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        sharePopupWindow.setBackgroundDrawable(dw);
    }
    /**
     * Created lazily by the gift branch of onClick and then reused.
     */
    private PopupWindow giftPopupWindow;
    /**
     * Records the last gift tapped, numbered 1 to 6 in the order gift_0 to gift_5.
     */
    private int giftId;
    /**
     * Holds the result of the latest checkView call from one tap to the next.
     */
    boolean isSendEnable = false;


    /**
     * Filled by initGiftListener. checkView walks it so that only one gift is selected at a time.
     */
    List<CheckableImageView> gifts = new ArrayList<>();
    View.OnClickListener popGiftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gift_pop_recharge:
                    Profit_Exchange_Activity.launch(mContext);
                    dissmissPop();
                    //充值
                    break;
                case R.id.gift_pop_send:
                    if (send.isChecked()){
                    }
                    break;

                case R.id.gift_0:
                    // Each gift passes its cost along with a balance of 100. For example, gift_2
                    // costs 19, which is no more than 100, so the tap reaches the selection
                    // toggle.
                    check(100, 12, v);
                    giftId = 1;
                    break;
                case R.id.gift_1:
                    check(100, 12, v);
                    giftId = 2;
                    break;
                case R.id.gift_2:
                    check(100, 19, v);
                    giftId = 3;
                    break;
                case R.id.gift_3:
                    check(100, 26, v);
                    giftId = 4;
                    break;
                case R.id.gift_4:
                    check(100, 71, v);
                    giftId = 5;
                    break;
                case R.id.gift_5:
                    check(100, 100, v);
                    giftId = 6;
                    break;
            }
        }
    };


    private int remainingDiamonds = 100;
    /**
     * Assigned in initGiftListener, so check() can run only after the gift popup has been built.
     */
    private CheckableImageView send;

    /**
     * Because of short-circuit evaluation, a gift that costs too much never reaches checkView: its
     * selection is not toggled, and send is unchecked.
     */
    private void check(int remainingDiamonds, int giftValue, View checkGiftView) {
        if (checkDiamonds(giftValue, remainingDiamonds) && checkView(checkGiftView)) {
            send.setChecked(true);
        } else {
            send.setChecked(false);
        }

    }

    /**
     * Clears every other gift and toggles the tapped one. Tapping gift_1 twice first selects it
     * and returns true, then clears it and returns false, which unchecks send.
     */
    private boolean checkView(View v) {
        for(CheckableImageView checkableImageView:gifts){
            if (v!=checkableImageView){
                checkableImageView.setChecked(false);
            }else {
                if (checkableImageView.isChecked()){
                    checkableImageView.setChecked(false);
                    isSendEnable=false;
                    // This returns before the rest of the list is visited; those gifts were
                    // already cleared by the earlier tap that selected this one.
                    return isSendEnable;
                }else {
                    checkableImageView.setChecked(true);
                    isSendEnable=true;
                }
            }
        }
        return isSendEnable;
    }
     public void dissmissPop(){
        if (giftPopupWindow!=null&&giftPopupWindow.isShowing()){
            giftPopupWindow.dismiss();
        }
    }
    /**
     * Parameters are (cost, balance). When the cost is above the balance, a confirm dialog
     * appears, and confirming opens the exchange screen.
     */
    private boolean checkDiamonds(int  diamondsValues,int remainingDiamonds){
        boolean isSendable=true;
        if (diamondsValues<=remainingDiamonds){
            isSendable=true;
        }else {
            Dialog.showSelectDialog(mContext, "余额不足需要充值", "", "确认",
                    "取消", new Dialog.DialogClickListener() {

                        @Override
                        public void confirm() {
                            Profit_Exchange_Activity.launch(mContext);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
            isSendable=false;
        }
        return isSendable;
    }

    /**
     * Works like the share popup: the content fills the area below the container and is given a
     * white background, and a touch above it closes the popup.
     */
    public void initGiftPopupWindow() {
        giftPopupWindow = PopupWindowHelper.createFull(mContext, R.layout.gift_pop_layout, new PopupWindowHelper.CallBack() {
            @Override
            public void root(final View root) {

                View content = root.findViewById(R.id.gift_pop_content);
                ViewGroup.LayoutParams lp =  content.getLayoutParams();
                Rect rect = new Rect();
                container.getGlobalVisibleRect(rect);
                // The height is the screen height minus the bottom of the container's visible
                // rectangle, measured when the popup is first built.
                lp.height = ScreenUtil.getScreenHeight(mContext) - rect.bottom;
                content.setLayoutParams(lp);
                content.setBackgroundColor(getResources().getColor(com.bazzarstar.apps.R.color.white));

                initGiftListener(root);
                // a touch above the content area closes the popup
                root.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int height = root.findViewById(R.id.gift_pop_content).getTop();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (y < height) {
                                giftPopupWindow.dismiss();
                            }
                        }
                        return true;
                    }
                });
            }
        });
        giftPopupWindow.setAnimationStyle(R.style.dialogAnim);
        ColorDrawable dw = new ColorDrawable(0x80000000);
        giftPopupWindow.setBackgroundDrawable(dw);
    }

    /**
     * The picture and description views are looked up here but not used; only the four platform
     * buttons get the shared listener.
     */
    public void initShareListener(View root) {
        ImageView view = (ImageView) root.findViewById(R.id.share_pop_pic);
        EditText text = (EditText) root.findViewById(R.id.share_pop_desc);
        root.findViewById(R.id.share_pop_sina).setOnClickListener(shareClickListener);
        root.findViewById(R.id.share_pop_circle).setOnClickListener(shareClickListener);
        root.findViewById(R.id.share_pop_wx).setOnClickListener(shareClickListener);
        root.findViewById(R.id.share_pop_qq).setOnClickListener(shareClickListener);
    }

    public void initGiftListener(View view) {
        ImageView recharge = (ImageView) view.findViewById(R.id.gift_pop_recharge);
        send = (CheckableImageView) view.findViewById(R.id.gift_pop_send);
        CheckableImageView gift0 = (CheckableImageView) view.findViewById(R.id.gift_0);
        CheckableImageView gift1 = (CheckableImageView) view.findViewById(R.id.gift_1);
        CheckableImageView gift2 = (CheckableImageView) view.findViewById(R.id.gift_2);
        CheckableImageView gift3 = (CheckableImageView) view.findViewById(R.id.gift_3);
        CheckableImageView gift4 = (CheckableImageView) view.findViewById(R.id.gift_4);
        CheckableImageView gift5 = (CheckableImageView) view.findViewById(R.id.gift_5);
        // Clearing the list first means that building the popup again cannot add each gift twice.
        gifts.clear();
        gifts.add(gift0);
        gifts.add(gift1);
        gifts.add(gift2);
        gifts.add(gift3);
        gifts.add(gift4);
        gifts.add(gift5);
        recharge.setOnClickListener(popGiftClickListener);
        send.setOnClickListener(popGiftClickListener);
        gift0.setOnClickListener(popGiftClickListener);
        gift1.setOnClickListener(popGiftClickListener);
        gift2.setOnClickListener(popGiftClickListener);
        gift3.setOnClickListener(popGiftClickListener);
        gift4.setOnClickListener(popGiftClickListener);
        gift5.setOnClickListener(popGiftClickListener);
    }
    /**
     * Static, so it needs no layer instance. It shows a cancelable dialog across the full screen
     * width at the bottom, with a 300-pixel QR code, and returns the dialog after show().
     */
    public static android.app.Dialog Show_Share_Dialog(Context context) {
        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle_share);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.live_namecard, null);
        dialog.setContentView(view);
        ImageView weima=(ImageView)view.findViewById(R.id.weima);
        // If encoding fails, the stack trace is printed and the image is left as it was, so the
        // dialog still opens.
        try {
            Bitmap qrcodeBitmap=EncodingHandler.createQRCode("http://me.example?uid=100000",300);
            weima.setImageBitmap(qrcodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.close_ibtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // getScreenWidth casts the context to Activity, so callers must pass an Activity.
        lp.width = getScreenWidth(context);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.dialogAnim);

        mWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }
    /**
     * Reads the default display's metrics through the activity's WindowManager and returns the
     * width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


}
