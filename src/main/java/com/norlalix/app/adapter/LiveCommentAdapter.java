/*
 * Feeds a live-stream comment list from ZegoMessage objects, with the newest message first. It has
 * two view types: user messages show avatar, name, content and an optional gift icon, and system
 * messages show plain text in a layout chosen by the current ItemStyle. The ItemStyle supplies
 * text colour and system layout, and BlackStyle is the default. When landscape control layers are
 * attached, addData also passes each new message's text to them before storing it.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.norlalix.app.biz.main.view.LiveLandScapeControlViewLayer;
import com.norlalix.app.biz.main.view.PublishLandScapeControlViewLayer;
import com.norlalix.app.zegolive.ZegoMessage;
import com.rennevan.soft.norlalix.R;

import java.util.LinkedList;

public class LiveCommentAdapter extends BaseAdapter {
    /**
     * push inserts at the head, so position 0 is always the latest message.
     */
    private LinkedList<ZegoMessage> data = new LinkedList<>();
    private Context mCotext;
    public static final int TOTAL_TYPE_COUNT = 2;
    public static final int USER_MSG = 0;
    public static final int SYSTEM_MSG = 1;
    /**
     * Holds resource ids for the colour and system layout; the text colour is reapplied on each
     * bind.
     */
    private ItemStyle itemStyle;
    private LiveLandScapeControlViewLayer liveLandScapeControlViewLayer;
    private PublishLandScapeControlViewLayer publishLandScapeControlViewLayer;

    public LiveCommentAdapter(Context context, ItemStyle itemStyle) {
        mCotext = context;
        this.itemStyle = itemStyle;
    }

    public LiveCommentAdapter(Context context) {
        mCotext = context;
        itemStyle = new BlackStyle();
    }

    /**
     * The rebind updates text colours at once. System rows that were already inflated keep their
     * old layout, because the layout is chosen only when a view is inflated.
     */
    public void setItemStyle(ItemStyle itemStyle) {
        this.itemStyle = itemStyle;
        notifyDataSetChanged();
    }

    public void addData(ZegoMessage zegoMessage) {
        if (liveLandScapeControlViewLayer != null) {
            liveLandScapeControlViewLayer.setBottomText(zegoMessage.getObjectContent());
        }
        if (publishLandScapeControlViewLayer != null) {
            // This rewrites the message itself, so the replaced wording also appears in the list.
            // It happens after the live layer has already received the text.
            zegoMessage.setContent(zegoMessage.getContent().replace("TA", "您"));
            publishLandScapeControlViewLayer.setBottomMsg(zegoMessage.getObjectContent());
        }
        // Stored after the layers are updated; notifyDataSetChanged then redraws with the new row
        // at the top.
        data.push(zegoMessage);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ZegoMessage getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TOTAL_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        ZegoMessage zegoMessage = getItem(position);
        // A message's system flag decides both its view type and which holder a recycled view
        // carries.
        return zegoMessage.isSystemMsg() ? SYSTEM_MSG : USER_MSG;
    }

    public void setPublishLandScapeControlViewLayer(PublishLandScapeControlViewLayer publishLandScapeControlViewLayer) {
        this.publishLandScapeControlViewLayer = publishLandScapeControlViewLayer;
    }

    /**
     * Also registers this adapter back on the layer. A null layer throws here.
     */
    public void setLandscapelayer(LiveLandScapeControlViewLayer liveLandScapeControlViewLayer) {
        this.liveLandScapeControlViewLayer = liveLandScapeControlViewLayer;
        liveLandScapeControlViewLayer.setLiveCommentAdapter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ZegoMessage itemData = getItem(position);
        ViewHolderUser viewHolderUser;
        ViewHolderSystem viewHolderSystem;
        switch (getItemViewType(position)) {
            case USER_MSG:
                if (convertView == null) {
                    viewHolderUser = new ViewHolderUser();
                    convertView = View.inflate(mCotext, R.layout.live_comment_item, null);
                    viewHolderUser.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
                    viewHolderUser.subject = (TextView) convertView.findViewById(R.id.subject);
                    viewHolderUser.predicate = (TextView) convertView.findViewById(R.id.predicate);
                    viewHolderUser.giftIcon = (ImageView) convertView.findViewById(R.id.gift_icon);
                    convertView.setTag(viewHolderUser);
                } else {
                    viewHolderUser = (ViewHolderUser) convertView.getTag();
                }
                // Avatar is drawn rounded with a 20dp radius.
                ImageUtil.displayRoundImage(itemData.getUserPic(), viewHolderUser.avatar,
                        ScreenUtil.dip2px(mCotext, 20));
                // The gift icon is reset to GONE first, because a recycled row may have shown one.
                viewHolderUser.giftIcon.setVisibility(View.GONE);
                viewHolderUser.subject.setText(itemData.getUserName());
                viewHolderUser.subject.setTextColor(mCotext.getResources().getColor(itemStyle.getTextColor()));
                viewHolderUser.predicate.setTextColor(mCotext.getResources().getColor(itemStyle.getTextColor()));
                // Type 2 adds "：" after the name and shows the gift picture; type 4 adds "：" only.
                // Types 1 and 3, and any other value, leave the name as it is.
                switch (Integer.valueOf(itemData.getMsgType())) {
                    case 1:
                        viewHolderUser.predicate.setText(itemData.getContent());
                        break;
                    case 2:// 送礼
                        viewHolderUser.subject.setText(itemData.getUserName() + "：");
                        viewHolderUser.predicate.setText(itemData.getContent());
                        viewHolderUser.giftIcon.setVisibility(View.VISIBLE);
                        ImageUtil.displayImage(itemData.getGiftPic(), viewHolderUser.giftIcon);
                        break;
                    case 3:
                        viewHolderUser.predicate.setText(itemData.getContent());
                        break;
                    case 4:
                        viewHolderUser.subject.setText(itemData.getUserName() + "：");
                        viewHolderUser.predicate.setText(itemData.getContent());
                        break;
                }

                // After the switch, the content is set once more for every type, so the predicate
                // always ends up showing getContent().
                viewHolderUser.predicate.setText(itemData.getContent());
                break;
            case SYSTEM_MSG:
                if (convertView == null) {
                    viewHolderSystem = new ViewHolderSystem();
                    // The layout comes from the style that is active when the row is inflated.
                    convertView = View.inflate(mCotext, itemStyle.getItemLayoutSystem(), null);
                    viewHolderSystem.something = (TextView) convertView.findViewById(R.id.something);
                    convertView.setTag(viewHolderSystem);
                } else {
                    viewHolderSystem = (ViewHolderSystem) convertView.getTag();
                }
                viewHolderSystem.something.setText(itemData.getContent());
                break;
        }
        return convertView;
    }

    private class ViewHolderUser {
        public ImageView avatar;
        public TextView subject;
        public TextView predicate;
        public ImageView giftIcon;
    }

    private class ViewHolderSystem {
        public TextView something;
    }

    /**
     * Both methods return Android resource ids: a layout for system rows and a colour for user-row
     * text.
     */
    public interface ItemStyle {
        int getItemLayoutSystem();

        int getTextColor();
    }

    /**
     * Default style: black text and the standard system-row layout.
     */
    public static class BlackStyle implements ItemStyle {

        @Override
        public int getItemLayoutSystem() {
            return R.layout.live_system_item;
        }

        @Override
        public int getTextColor() {
            return com.bazzarstar.apps.R.color.black;
        }
    }

    /**
     * Alternative style with its own system-row layout and colour.
     */
    public static class WhiteStyle implements ItemStyle {

        @Override
        public int getItemLayoutSystem() {
            return R.layout.live_system_item_white;
        }

        @Override
        public int getTextColor() {
            return R.color.lofter_blog_gallery_bucket_name;
        }
    }
}
