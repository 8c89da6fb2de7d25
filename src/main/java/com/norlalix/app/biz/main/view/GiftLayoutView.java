/*
 * A gift picker panel for a live room: it shows the viewer's star and diamond balances above a
 * grid of gifts. Tapping a gift highlights it and enables the send button only if the gift is free
 * or the diamond balance covers it. Sending posts the gift to the server, then refreshes both
 * balances from the reply. It also broadcasts a chat message through ZegoUtil and appends that
 * message to the room's comment list. setGiftsData must supply the reward list before the grid
 * draws, because each cell reads it to show a "+n" badge.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.norlalix.app.activity.LiveThreeDetailsActivity;
import com.norlalix.app.activity.Profit_Exchange_Activity;
import com.norlalix.app.adapter.LiveCommentAdapter;
import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.model.SendGiftResult;
import com.norlalix.app.model.User;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.GiftHttp;
import com.norlalix.app.utils.UserInfoUtil;
import com.norlalix.app.zegolive.ZegoMessage;
import com.norlalix.app.zegolive.ZegoUtil;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Both balances live only in the two TextViews; getDiamondNum parses the text back, so the diamond
 * label must always hold a plain integer.
 */
public class GiftLayoutView extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView starNum;
    private TextView diamondNum;
    private GridView giftGridView;
    private GiftAdapter giftAdapter;
    private GiftHttp giftHttp;
    private String liveId;
    private String liveUid;
    private ImageView recharge;
    private CheckableImageView send;
    private ImageButton closeGift;
    private LiveCommentAdapter liveCommentAdapter;
    private List<User.rewarditem> mRewardList;
    private TextView giftTitle;
    /**
     * Set together with liveCommentAdapter in setLiveCommentAdapter; it is only used when that
     * adapter is non-null.
     */
    LiveThreeDetailsActivity liveThreeDetailsActivity;

    public GiftLayoutView(Context context) {
        super(context);
        init();
    }

    public GiftLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates with attachToRoot false and then adds the view explicitly, so the layout's root
        // becomes this view's single child and the findViewById calls below search inside it.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.gift_layout, this, false));

        starNum = (TextView) findViewById(R.id.gift_pop_star_num);
        diamondNum = (TextView) findViewById(R.id.gift_pop_diamond_num);
        giftGridView = (GridView) findViewById(R.id.gift_grid);
        giftTitle = (TextView) findViewById(R.id.gift_title);
        giftAdapter = new GiftAdapter();
        giftGridView.setAdapter(giftAdapter);
        giftGridView.setOnItemClickListener(this);

        giftHttp = RetrofitUtils.INSTANCE.getClient(GiftHttp.class);

        recharge = (ImageView) findViewById(R.id.gift_pop_recharge);
        recharge.setOnClickListener(this);

        send = (CheckableImageView) findViewById(R.id.gift_pop_send);
        send.setOnClickListener(this);

        closeGift = (ImageButton) findViewById(R.id.close_gift);

    }

    /**
     * Restyles the panel for a white background: the close button is hidden, the text turns black
     * and the selected-cell highlight uses the light gray color instead of the dark overlay.
     */
    public void setPortraitStyle() {
        closeGift.setVisibility(GONE);
        findViewById(R.id.gift_pop_content).setBackgroundResource(R.drawable.transparent);
        setBackgroundColor(getResources().getColor(com.bazzarstar.apps.R.color.white));
        starNum.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.black));
        diamondNum.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.black));
        giftTitle.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.black));
        giftAdapter.setColorStyleGray();

    }

    /**
     * Replaces the grid contents and balances and remembers the room and anchor ids used later by
     * sendGift.
     */
    public void setGiftsData(ArrayList<LiveVideoInfo.Gift> gifts, String starNumStr, String diamonds, String liveId, String liveUid, List<User.rewarditem> pReward) {
        this.liveId = liveId;
        this.liveUid = liveUid;
        giftAdapter.setData(gifts);
        setStarNum(starNumStr);
        setDiamondNum(diamonds);
        mRewardList = pReward;
    }

    /**
     * Updates only the reward counts; the grid is not notified here, so the badges change on the
     * next redraw.
     */
    public void setGiftsData(List<User.rewarditem> pReward) {
        mRewardList = pReward;
    }

    public void setLiveCommentAdapter(LiveCommentAdapter commentAdapter, LiveThreeDetailsActivity liveThreeDetailsActivity) {
        liveCommentAdapter = commentAdapter;
        this.liveThreeDetailsActivity = liveThreeDetailsActivity;
    }

    private void setStarNum(String starNumStr) {
        starNum.setText(starNumStr);
    }

    public void setDiamondNum(String diamondStr) {
        diamondNum.setText(diamondStr);
    }

    // 钻石
    private int getDiamondNum() {
        return Integer.valueOf(diamondNum.getText().toString());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting redraws the grid so that only this cell gets the highlight color.
        giftAdapter.setSelectedPostion(position);

        LiveVideoInfo.Gift gift = (LiveVideoInfo.Gift) parent.getItemAtPosition(position);
        // Compares the gift price with the displayed balance, e.g. price "10" against a balance of
        // "8" leaves send unchecked, so onClick ignores the tap.
        if (gift.isFree() || Integer.valueOf(gift.diamonds) <= getDiamondNum()) {// 钻石足够
            send.setChecked(true);
        } else {// 钻石不够
            send.setChecked(false);

        }
    }

    private void sendGift(final LiveVideoInfo.Gift gift) {
        // The request carries the module/action pair "Live"/"doPostGift", the room id, gift id and
        // anchor uid stored by setGiftsData.
        giftHttp.sendGift(BaseHttp.getBaseParamsModAct("Live", "doPostGift"), liveId, gift.id, liveUid,
                new HttpCallBack<BaseResult<SendGiftResult>>() {
                    @Override
                    public void succeeded(BaseResult<SendGiftResult> baseResult, Response response) {
                        // Balances come from the server reply rather than being subtracted
                        // locally, so the labels match the server after every send.
                        SendGiftResult sendGiftResult = baseResult.getInfo();
                        setDiamondNum(sendGiftResult.getDiamonds());
                        setStarNum(sendGiftResult.getStar_coins());
                        // Clearing the selection and unchecking send forces the user to pick a
                        // gift again before another send.
                        giftAdapter.setSelectedPostion(GiftAdapter.NO_SELECT);
                        send.setChecked(false);
                        giftAdapter.notifyDataSetChanged();
                        ToastUtil.show(getContext(), baseResult.getMsg());


                        // 直播小喇叭 广播道其它人上
                        ZegoMessage zegoMessage = broadcastGiftMsg(baseResult.getMsg(), gift);
                        // The comment list and rank list are updated only when
                        // setLiveCommentAdapter was called; the broadcast above happens either
                        // way.
                        if (liveCommentAdapter != null) {
                            liveCommentAdapter.addData(zegoMessage);
                            liveThreeDetailsActivity.refreshRanklist();
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        ToastUtil.show(getContext(), msg);

                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {
                        ToastUtil.show(getContext(), "网络连接不可用");

                    }
                });
    }

    private ZegoMessage broadcastGiftMsg(String msg, LiveVideoInfo.Gift gift) {
        // The text is the current user's name, a space, then the server's message; the gift's
        // price, id and thumbnail ride along so receivers can draw the gift.
        ZegoMessage zegoMessage = ZegoMessage.create("2", UserInfoUtil.getName() + " " + msg);
        zegoMessage.setGiftDiamond(gift.diamonds);
        zegoMessage.setGiftId(gift.id);
        zegoMessage.setGiftPic(gift.thumb);
        ZegoUtil.broadCastCustomMsg(zegoMessage);
        return zegoMessage;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_pop_recharge:
                Profit_Exchange_Activity.launch(getContext());
                break;

            case R.id.gift_pop_send:
                // The send button's checked state is the gate set by onItemClick and the success
                // callback; an unchecked button does nothing.
                if (send.isChecked()) {
                    LiveVideoInfo.Gift gift = giftAdapter.getSelectedGift();
                    if (mListener != null)
                        mListener.closeLayout(Integer.parseInt(gift.id));
                    if (gift != null)
                        sendGift(gift);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Adapter for the gift grid; it keeps its own copy of the gift list plus a single selected
     * position, where NO_SELECT (-1) means nothing is chosen.
     */
    public class GiftAdapter extends BaseAdapter {
        public final static int NO_SELECT = -1;

        private int selectedPostion = -1;


        ArrayList<LiveVideoInfo.Gift> gifts = new ArrayList<>();

        /**
         * Background drawn behind the selected gift's picture; setColorStyleGray swaps it for the
         * light style.
         */
        private int color = getResources().getColor(R.color.black_overlay);

        public int getSelectedPostion() {
            return selectedPostion;
        }

        public void setSelectedPostion(int selectedPostion) {
            this.selectedPostion = selectedPostion;
            this.notifyDataSetChanged();
        }

        /**
         * Returns null when nothing is selected, otherwise the gift at the stored position.
         */
        public LiveVideoInfo.Gift getSelectedGift() {
            return getSelectedPostion() == NO_SELECT ? null : getItem(selectedPostion);
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        public void setData(ArrayList<LiveVideoInfo.Gift> gifts) {
            // Copies into the adapter's own list, so later changes to the caller's list don't
            // reach the grid.
            this.gifts.clear();
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }

        @Override
        public LiveVideoInfo.Gift getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            LiveVideoInfo.Gift giftItem = getItem(position);

            // Cells are recycled through the ViewHolder tag, so every field below is set on each
            // bind to clear state left by an earlier gift.
            if (convertView == null) {
                viewholder = new ViewHolder();

                convertView = View.inflate(getContext(), R.layout.gift_item, null);
                viewholder.giftPic = (ImageView) convertView.findViewById(R.id.gift_pic);
                viewholder.free = (TextView) convertView.findViewById(R.id.gift_name);
                viewholder.diamonds = (TextView) convertView.findViewById(R.id.gift_diamond);
                viewholder.giftNum = (TextView) convertView.findViewById(R.id.git_num_tv);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            ImageUtil.displayImage(giftItem.thumb, viewholder.giftPic);
            if (giftItem.isFree()) {
                viewholder.free.setVisibility(View.VISIBLE);
                viewholder.diamonds.setVisibility(GONE);
            } else {
                viewholder.free.setVisibility(View.GONE);
                viewholder.diamonds.setVisibility(VISIBLE);
                viewholder.diamonds.setText(giftItem.diamonds);
            }
            // Hidden by default so a recycled cell doesn't keep a previous gift's badge.
            viewholder.giftNum.setVisibility(INVISIBLE);
            for (int i = 0; i < mRewardList.size(); i++) {
                // Reward ids are matched to 1-based grid positions: the cell at position 0 pairs
                // with reward id 1. A count of 0 keeps the badge hidden, and 3 shows "+3".
                if (mRewardList.get(i).getId() == position + 1) {
                    if (mRewardList.get(i).getNum() == 0) {
                        viewholder.giftNum.setVisibility(INVISIBLE);
                    } else {
                        viewholder.giftNum.setVisibility(VISIBLE);
                        viewholder.giftNum.setText("+" + mRewardList.get(i).getNum());
                    }
                    break;
                }
            }


            if (getSelectedPostion() == position) {
                viewholder.giftPic.setBackgroundColor(color);
            } else {
                viewholder.giftPic.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            return convertView;
        }

        public void setColorStyleGray() {
            color = getResources().getColor(R.color.color_f4f4f4);
        }


        class ViewHolder {
            ImageView giftPic;
            TextView diamonds;
            TextView free;
            TextView giftNum;
        }
    }

    /**
     * Notified on send, before the request is made, with the selected gift's id parsed as an int.
     */
    public closeGiftLayoutViewListener mListener;

    public void setCloseGiftViewListener(closeGiftLayoutViewListener pullListener) {
        mListener = pullListener;
    }

    public interface closeGiftLayoutViewListener {
        void closeLayout(int position);
    }
}
