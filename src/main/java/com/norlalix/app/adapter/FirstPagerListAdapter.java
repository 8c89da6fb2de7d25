/*
 * Binds a list of NewsBean feed entries to two row layouts in a ListView: recommendation rows
 * (mItemType 0), which have a follow button and a dismiss control, and feed rows, which have text,
 * an image grid or a video, likes, comments, share and follow actions. getView inflates or
 * recycles a row and stores its holder in the shared field viewHolder or holder_rec. It then calls
 * helpers (attentionState, attentionState_rec, init_Pic) that read those fields, so the helpers
 * work only when called from getView after the holder is set. Network actions post API objects
 * and, on success, change the beans in mDiggList in place and call notifyDataSetChanged to redraw.
 * The host supplies data through changeData and handles video taps through setVideoListener.
 */
package com.norlalix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.activity.ArrangeJobActivity;
import com.norlalix.app.activity.CommentListActivity;
import com.norlalix.app.activity.DiggListActivity;
import com.norlalix.app.activity.FindFriendActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiDeleteDyminady;
import com.norlalix.app.api.ApiReport;
import com.norlalix.app.biz.main.view.HeartView;
import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.TextUtilsHeightLight;
import com.norlalix.app.utils.TimeUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.PopWindowUntil;
import com.meltavo.app.umengshare.ShareActivity;
import com.meltavo.app.video.ProgressWheel;
import com.meltavo.app.video.VideoPlayTextureView;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import static android.widget.ImageView.ScaleType.CENTER_CROP;

public class FirstPagerListAdapter extends BaseAdapter {
    /**
     * Holder of the feed row being bound right now. getView clears it and sets it only for item
     * type 1, and attentionState and init_Pic read it instead of taking a parameter.
     */
    ViewHolder viewHolder;
    /**
     * Holder of the recommendation row being bound right now. It is set only for item type 0 and
     * is read by attentionState_rec.
     */
    ViewHolder_rec holder_rec;
    /**
     * An Activity is kept because click handlers start activities and show dialogs, toasts and a
     * popup from it.
     */
    private Activity mContext;
    /**
     * changeData keeps the list it is given by reference rather than copying it. The dismiss
     * handler's removals and the is_follow updates after a follow request therefore change the
     * caller's list as well.
     */
    private ArrayList<NewsBean> mDiggList = new ArrayList<>();
    /**
     * Number of recommendation rows at the head of mDiggList. It stays 0 unless the two-argument
     * changeData is used. With 0, the check-more position rec_size - 1 is -1, so no row shows the
     * link.
     */
    private int rec_size;
    /**
     * Screen width in pixels and half of it, read once in the constructor. Every image and video
     * size below is derived from these. For example, with W = 1080, w2 is 540, a third is 360 and
     * a quarter is 270.
     */
    private int W,w2;
    private LayoutInflater inflater;
    /**
     * Id of the signed-in user, read from preferences at construction. It is compared with each
     * bean's uid to hide follow buttons, to choose delete or report, and to skip opening one's own
     * profile. It must be non-null because equals and equalsIgnoreCase are called on it.
     */
    private String uid;
    private String url;
    private boolean isLoad=true;
    /**
     * Receives play taps from video rows. It must be set through setVideoListener before a play
     * control can be tapped, because the click handler calls it directly.
     */
    private videoPlayListener listener;
    /**
     * Feed kind chosen by the caller. "0" selects the follow preference keys and any other value
     * selects the hot keys. It must be non-null because getView and the dismiss handler call
     * type.equals on it.
     */
    private String type;


    /**
     * Reads the user id, the stored small avatar and the screen width once. None of these is
     * refreshed later, so a change of signed-in user or screen width is only picked up by a new
     * adapter.
     */
    public FirstPagerListAdapter(Activity Pcontext,String pType) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        url = SharedPreferencesUtil.getStringValue(mContext, "avatar_small");
        W = ScreenUtil.getScreenWidth(mContext);
        w2 = ScreenUtil.getScreenWidth(mContext) / 2;
        type=pType;
    }


    /**
     * Callback for video rows. OnClicked receives the row's video_layout container when its play
     * control is tapped. The adapter only sets the video path on the row's texture view; starting
     * playback is left to this callback.
     */
    public interface videoPlayListener {
        public void OnClicked(View view);
    }

    public void setVideoListener(videoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the data without touching rec_size, so an earlier recommendation count stays in
     * force. notifyDataSetChanged makes the list call getView again for the visible rows.
     */
    public void changeData(ArrayList<NewsBean> deals) {
        mDiggList = deals;
        notifyDataSetChanged();

    }

    /**
     * Replaces the data and the count of leading recommendation rows together. The rec rows
     * (mItemType 0) must come first, because the check-more link goes on position precsize - 1 and
     * dismissing removes the first precsize entries. For example, five recommendations followed by
     * feed posts means precsize 5.
     */
    public void changeData(ArrayList<NewsBean> deals, int precsize) {
        mDiggList = deals;
        rec_size = precsize;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mDiggList != null ? mDiggList.size() : 0;
    }

    @Override
    public NewsBean getItem(int position) {
        // Returns null instead of throwing for an empty list or an out-of-range position. getView
        // and getItemViewType index mDiggList directly and do not go through this method.
        return mDiggList != null && mDiggList.size() > 0 && position >= 0 && position < mDiggList.size() ? mDiggList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are removed above.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps mItemType 0 to view type 0 (recommendation row) and every other value to 1 (feed
        // row). The ListView recycler keys its scrap views on this value, which lets getView cast
        // a convertView's tag to the holder class that matches the type.
        int type;
        if (mDiggList.get(position).mItemType == 0) {
            type = 0;
        } else {
            type = 1;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {

        // Must equal the number of distinct values getItemViewType returns. With fewer, a recycled
        // view of the other layout could reach getView and the tag cast would fail.
        return 2;
    }


    /**
     * Builds or recycles the row for pisition in three phases: get a holder for the item type,
     * read the dismissal preference, then bind either the recommendation branch or the feed
     * branch. Every listener is set again on each call because recycled views still carry
     * listeners that captured an earlier bean.
     */
    @Override
    public View getView(final int pisition, View convertView, ViewGroup parent) {
        // Both shared holder fields are cleared, so the one that does not match this row's type is
        // null instead of pointing at another row's views.
        holder_rec = null;
        viewHolder = null;
        //adpter中获取type 不同的item 获得对应的viewtype
        int   itemtype = getItemViewType(pisition);

        // A view is inflated only when the list has none to recycle. The holder is stored as the
        // view's tag, so later calls for this view skip all the findViewById lookups.
        if (convertView == null) {
            //view不存在  首次进入此
            if (itemtype == 0) {
                //相应的viewtype 为 0时，走此项，获取fristpager_Rec
                convertView = inflater.inflate(R.layout.firstpage_rec_layout, null);

                //给相关的控件进行赋值
                holder_rec = new ViewHolder_rec();
                holder_rec.tv_tou = (RelativeLayout) convertView.findViewById(R.id.tou_layout);
                holder_rec.delete_btn = (ImageButton) convertView.findViewById(R.id.delete_btn);
                holder_rec.head = (ImageView) convertView.findViewById(R.id.head);
                holder_rec.name = (TextView) convertView.findViewById(R.id.name);
                holder_rec.vip = (ImageView) convertView.findViewById(R.id.vip);
                holder_rec.time = (TextView) convertView.findViewById(R.id.time);
                holder_rec.officialName = (TextView) convertView.findViewById(R.id.offic_name);
                holder_rec.city = (TextView) convertView.findViewById(R.id.city);

                holder_rec.add = (ImageButton) convertView.findViewById(R.id.add);
                holder_rec.tv_chek_more = (TextView) convertView.findViewById(R.id.check_more);
                holder_rec.m_view=convertView.findViewById(R.id.m_view);
                convertView.setTag(holder_rec);
            } else {
                //不是0的时候进入此处


                convertView = inflater.inflate(R.layout.item_newsfollowhot2, null);
                viewHolder = new ViewHolder();

                viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.add = (ImageButton) convertView.findViewById(R.id.add);
                viewHolder.message = (TextView) convertView.findViewById(R.id.message);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.city = (TextView) convertView.findViewById(R.id.city);
                viewHolder.gray = (TextView) convertView.findViewById(R.id.gray);
                viewHolder.replay = (TextView) convertView.findViewById(R.id.replay);
                viewHolder.zan = (TextView) convertView.findViewById(R.id.zan);
                viewHolder.pinglun = (TextView) convertView.findViewById(R.id.pinglun);
                viewHolder.share = (TextView) convertView.findViewById(R.id.share);
                viewHolder.vip = (ImageView) convertView.findViewById(R.id.vip);
                viewHolder.cooperation = (ImageView) convertView.findViewById(R.id.cooperation);
                viewHolder.icon_imag_vidoView = (TextView) convertView.findViewById(R.id.icon_imag_vido);

                viewHolder.iv_diggusers1 = (ImageView) convertView.findViewById(R.id.iv_diggusers1);
                viewHolder.iv_diggusers2 = (ImageView) convertView.findViewById(R.id.iv_diggusers2);
                viewHolder.iv_diggusers3 = (ImageView) convertView.findViewById(R.id.iv_diggusers3);
                viewHolder.iv_diggusers4 = (ImageView) convertView.findViewById(R.id.iv_diggusers4);
                viewHolder.iv_diggusers5 = (ImageView) convertView.findViewById(R.id.iv_diggusers5);
                viewHolder.iv_diggusers6 = (ImageView) convertView.findViewById(R.id.iv_diggusers6);
                viewHolder.iv_diggusers7 = (ImageView) convertView.findViewById(R.id.iv_diggusers7);
                viewHolder.iv_diggusers8 = (ImageView) convertView.findViewById(R.id.iv_diggusers8);

                viewHolder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
                viewHolder.comment1 = (TextView) convertView.findViewById(R.id.tv_comment1);
                viewHolder.comment2 = (TextView) convertView.findViewById(R.id.tv_comment2);
                viewHolder.comment3 = (TextView) convertView.findViewById(R.id.tv_comment3);
                viewHolder.comment1_name = (TextView) convertView.findViewById(R.id.tv_comment1_name);
                viewHolder.comment2_name = (TextView) convertView.findViewById(R.id.tv_comment2_name);
                viewHolder.comment3_name = (TextView) convertView.findViewById(R.id.tv_comment3_name);
                viewHolder.xia_layout = (LinearLayout) convertView.findViewById(R.id.xia_layout);

                viewHolder.mDigguserLayout = (RelativeLayout) convertView.findViewById(R.id.digguser_layout);

                viewHolder.pic_layout = (RelativeLayout) convertView.findViewById(R.id.pic_layout);
                viewHolder.video_layout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
                viewHolder.mVideo_iv = (ImageView) convertView.findViewById(R.id.video_cover_default);
                viewHolder.textureView = (VideoPlayTextureView) convertView.findViewById(R.id.videoview);

                viewHolder.loading = (ProgressWheel) convertView.findViewById(R.id.loading);
                viewHolder.mPalyControl = convertView.findViewById(R.id.play_controller);
                viewHolder.officialName = (TextView) convertView.findViewById(R.id.offic_name);


                viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout_1);
                viewHolder.image1 = (ImageView) convertView.findViewById(R.id.hot_img_1);
                viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout_2);
                viewHolder.image2_1 = (ImageView) convertView.findViewById(R.id.listimg2_1);
                viewHolder.image2_2 = (ImageView) convertView.findViewById(R.id.listimg2_2);
                viewHolder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout_3);
                viewHolder.img3_1 = (ImageView) convertView.findViewById(R.id.listimg3_1);
                viewHolder.img3_2 = (ImageView) convertView.findViewById(R.id.listimg3_2);
                viewHolder.img3_3 = (ImageView) convertView.findViewById(R.id.listimg3_3);
                viewHolder.layout4 = (LinearLayout) convertView.findViewById(R.id.layout_4);
                viewHolder.img4_3 = (ImageView) convertView.findViewById(R.id.listimg4_3);
                viewHolder.img4_4 = (ImageView) convertView.findViewById(R.id.listimg4_4);
                viewHolder.layout5 = (LinearLayout) convertView.findViewById(R.id.layout_5);
                viewHolder.img5_5 = (ImageView) convertView.findViewById(R.id.listimg5_5);
                viewHolder.layout6 = (LinearLayout) convertView.findViewById(R.id.layout_6);
                viewHolder.img6_4 = (ImageView) convertView.findViewById(R.id.listimg6_4);
                viewHolder.img6_5 = (ImageView) convertView.findViewById(R.id.listimg6_5);
                viewHolder.img6_6 = (ImageView) convertView.findViewById(R.id.listimg6_6);
                viewHolder.layout7 = (LinearLayout) convertView.findViewById(R.id.layout_7);
                viewHolder.img7_7 = (ImageView) convertView.findViewById(R.id.listimg7_7);
                viewHolder.layout8 = (LinearLayout) convertView.findViewById(R.id.layout_8);
                viewHolder.img8_4 = (ImageView) convertView.findViewById(R.id.listimg8_8);
                viewHolder.layout9 = (LinearLayout) convertView.findViewById(R.id.layout_9);
                viewHolder.img9_1 = (ImageView) convertView.findViewById(R.id.listimg9_1);
                viewHolder.img9_2 = (ImageView) convertView.findViewById(R.id.listimg9_2);
                viewHolder.img9_3 = (ImageView) convertView.findViewById(R.id.listimg9_3);
                viewHolder.img9_4 = (ImageView) convertView.findViewById(R.id.listimg9_4);
                viewHolder.img9_5 = (ImageView) convertView.findViewById(R.id.listimg9_5);
                viewHolder.img9_6 = (ImageView) convertView.findViewById(R.id.listimg9_6);
                viewHolder.img9_7 = (ImageView) convertView.findViewById(R.id.listimg9_7);
                viewHolder.img9_8 = (ImageView) convertView.findViewById(R.id.listimg9_8);
                viewHolder.img9_9 = (ImageView) convertView.findViewById(R.id.listimg9_9);
                viewHolder.more_iv = (ImageView) convertView.findViewById(R.id.more_iv);
                viewHolder.more_iv2 = (ImageView) convertView.findViewById(R.id.more_iv2);
                viewHolder.mHeartView = (HeartView) convertView.findViewById(R.id.heart_view);
                convertView.setTag(viewHolder);
            }
        } else {
            // On a recycled view the tag holds the holder that matches itemtype, because
            // getViewTypeCount keeps the two layouts in separate pools.
            if (itemtype == 0) {
                holder_rec = (ViewHolder_rec) convertView.getTag();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // A recycled feed row may still hold the previous row's video. Its texture view is
                // therefore reset and the loading wheel hidden before it is rebound.
                viewHolder.textureView.reset();
                viewHolder.loading.setVisibility(View.GONE);
            }

        }
        // The bean is final because the click handlers below capture it. Each handler acts on the
        // bean bound in this call, and the next getView for the same view replaces the handlers.
        final NewsBean bean = mDiggList.get(pisition);



    // Reads the dismissal flag for this feed kind; the dismiss handler writes false to the same
    // key. The value is true when the key has never been written.
    if(type.equals("0")) {
        isLoad = SharedPreferencesUtil.getBooleanValue(mContext, "follow_has_checkmore", true);
    }else{
        isLoad = SharedPreferencesUtil.getBooleanValue(mContext, "hot_has_checkmore", true);
    }

        if (itemtype == 0) {
            Clog.e("进入此处", "进入此处");
            // The header strip appears only above the first row, so the recommendation block gets
            // a single heading.
            if(pisition==0){
                holder_rec.tv_tou.setVisibility(View.VISIBLE);
            }else{
                holder_rec.tv_tou.setVisibility(View.GONE);
            }
            // Only the last recommendation row shows the check-more link and the divider view
            // m_view. For example, rec_size 3 puts them on position 2, and rows 0 and 1 hide them.
            if (pisition == rec_size - 1) {
                holder_rec.tv_chek_more.setVisibility(View.VISIBLE);
                holder_rec.m_view.setVisibility(View.VISIBLE);
            } else {

                holder_rec.tv_chek_more.setVisibility(View.GONE);
                holder_rec.m_view.setVisibility(View.GONE);
            }

            holder_rec.delete_btn.setVisibility(View.VISIBLE);
            ImageUtil.displayRoundImage(bean.avatar_small, holder_rec.head, 100, R.drawable.default_head_pic);
            holder_rec.name.setText(bean.uname);
            holder_rec.officialName.setText(bean.official_name);
            // The badge shows only for a non-null, non-empty official_icon. INVISIBLE, rather than
            // GONE, keeps the space the badge occupies, so the name row is laid out the same
            // either way.
            if (bean.official_icon != null && !"".equals(bean.official_icon)) {
                holder_rec.vip.setVisibility(View.VISIBLE);
                ImageUtil.displayRoundImage(bean.official_icon, holder_rec.vip, 100, R.drawable.vip);
            } else {
                holder_rec.vip.setVisibility(View.INVISIBLE);
            }
            // Dismissing the block stores false under this feed kind's key, then removes the first
            // rec_size entries by removing index 0 rec_size times, since each removal shifts the
            // rest down. For example, rec_size 2 and the list [r0, r1, p0] leaves [p0]. The redraw
            // then shows only feed rows.
            holder_rec.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击删除","点击删除");
                    if(type.equals("0")) {
                        SharedPreferencesUtil.setValue(mContext, "follow_has_checkmore", false);
                    }else{
                        SharedPreferencesUtil.setValue(mContext, "hot_has_checkmore", false);
                    }
                        for (int i=0;i<rec_size;i++){
                            mDiggList.remove(0);
                        }
                    notifyDataSetChanged();

                }
            });
            // Opens the friend-finding screen with no extras.
            holder_rec.tv_chek_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent=new Intent(mContext, FindFriendActivity.class);
                    mContext.startActivity(mIntent);
                }
            });
            // In recommendation rows the time slot also shows the official name, and the city
            // label is always hidden.
            holder_rec.time.setText(bean.official_name);
            holder_rec.city.setVisibility(View.GONE);
            // Tapping the avatar opens that user's profile, except on the signed-in user's own
            // entry.
            holder_rec.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!uid.equals(bean.uid)) {
                        OtherCenterActivity.launch(mContext, bean.uid);
                    }

                }
            });
            // Binds the follow button through holder_rec, which was set above for this row.
            attentionState_rec(bean);

        } else {
            //itemtype不等于0的时候 进入此处   viewholder中的控件进行赋值

            Clog.e("nesadapterfloolwhot221", "nesadapterfloolwhot221");
            // The city label is made visible here and hidden again below when the bean has no city
            // name.
            viewHolder.city.setVisibility(View.VISIBLE);
            viewHolder.xia_layout.setVisibility(View.VISIBLE);
            ImageUtil.displayRoundImage(bean.avatar_small, viewHolder.head, 100, R.drawable.default_head_pic);
            viewHolder.name.setText(bean.uname);
            viewHolder.officialName.setText(bean.official_name);
            // Same badge rule as in the recommendation row.
            if (bean.official_icon != null && !"".equals(bean.official_icon)) {
                viewHolder.vip.setVisibility(View.VISIBLE);
                ImageUtil.displayRoundImage(bean.official_icon, viewHolder.vip, 100, R.drawable.vip);
            } else {
                viewHolder.vip.setVisibility(View.INVISIBLE);
            }

            //type_image_video字段 判断key0为图片  其他为视频
            if (bean.type_image_video == 0) {
                viewHolder.pic_layout.setVisibility(View.VISIBLE);
                viewHolder.video_layout.setVisibility(View.GONE);
            } else {
                viewHolder.pic_layout.setVisibility(View.GONE);
                viewHolder.video_layout.setVisibility(View.VISIBLE);
            }
            // Content is rendered through the highlighter together with the post's feed_tags. A
            // null or empty content clears the text, so a recycled row shows nothing from the
            // previous post.
            if (bean.content != null && !"".equals(bean.content)) {
                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.message, bean.content, bean.feed_tags, true);
            } else {
                viewHolder.message.setText("");
            }
            // The raw content is stored as the view's tag so the long-press handler can read it
            // from the view alone.
            viewHolder.message.setTag(bean.content);
            // A long press opens a popup anchored to the message, with the tag's text. Returning
            // false leaves the long press unconsumed.
            viewHolder.message.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PopWindowUntil mp = new PopWindowUntil();
                    mp.initPop(mContext, v, "" + v.getTag());
                    return false;
                }
            });

            // When there is a city, the time gets a trailing middle dot so that time and city read
            // as one phrase: the formatted time, the dot, then the city.
            if (bean.city_name != null && !"".equals(bean.city_name)) {
                viewHolder.city.setVisibility(View.VISIBLE);
                viewHolder.city.setText(bean.city_name);
                viewHolder.time.setText(TimeUtils.formatTimes(bean.pubdate, bean.dttime) + "·");
            } else {
                viewHolder.city.setVisibility(View.GONE);
                // Without a city, the city label is hidden and the time has no separator.
                viewHolder.time.setText(TimeUtils.formatTimes(bean.pubdate, bean.dttime));
            }

            // Comments are bound before the like section; setComment also decides whether more_iv2
            // is visible.
            setComment(viewHolder, bean);
            // The liker strip is hidden for a zero or negative count. Otherwise the gray label
            // shows the count followed by a fixed suffix, for example 12 and the suffix.
            if (bean.digg_count <= 0) {
                viewHolder.mDigguserLayout.setVisibility(View.GONE);
            } else {
                viewHolder.mDigguserLayout.setVisibility(View.VISIBLE);
                viewHolder.gray.setText(bean.digg_count + "个赞");
            }
            // Only "0" (case ignored) shows the not-liked icon. Any other value, including "1",
            // shows the liked icon.
            if ("0".equalsIgnoreCase(bean.is_digg)) {
                viewHolder.zan.setBackgroundResource(R.drawable.unlike_icon);
            } else {
                viewHolder.zan.setBackgroundResource(R.drawable.liked_icon);
            }


            // Like tap: shows a progress dialog, posts ApiAddDigg for this feed, and on success
            // updates the bean in place instead of reloading. For example, digg_count 4 with
            // is_digg "0" becomes 5 with "1", and the redraw switches the icon and the count
            // label. The dialog is dismissed on both success and failure.
            viewHolder.zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils mDialogUntil = new DialogUtils();
                    mDialogUntil.show(mContext, "");
                    // The request passes 0, the user id and the feed id. The bean is changed only
                    // in the success callback, so a failed request leaves the row as it was.
                    new ApiAddDigg(0, uid, bean.feed_id).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                            // Finds the heart animation view through the like button's
                            // grandparent. The layout must keep zan two levels below a group that
                            // contains heart_view, otherwise this lookup finds nothing.
                            HeartView mHeartView = (HeartView) ((ViewGroup) view.getParent().getParent()).findViewById(R.id.heart_view);
                            mHeartView.addHeart();
                            bean.is_digg = "1";
                            bean.digg_count = bean.digg_count + 1;
                            notifyDataSetChanged();
                        }

                        @Override
                        public void failure(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                        }
                    });
                }
            });

            // Share tap: the title is a fixed string, the text is the post content and the link is
            // shareurl. The first attachment's image is added only when the post has attachments.
            viewHolder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String defaultTitle = "时尚星秀";
                    String defaultContent = bean.content;
                    ShareBean shareBean = bean.attach.isEmpty()
                            ? new ShareBean.Builder(defaultTitle, defaultContent, bean.shareurl).build()
                            : new ShareBean.Builder(
                            defaultTitle, defaultContent, bean.shareurl).addImage(mContext, bean.attach.get(0).attach_url).build();
                    ShareActivity.launch((Context) mContext, shareBean, "");
                }
            });
            // The cooperation button is offered only on posts from accounts with an official icon,
            // and never on the user's own posts. INVISIBLE keeps its slot in the row.
            if (!StringUtils.isEmpty(bean.official_icon) && !uid.equals(bean.uid)) {
                viewHolder.cooperation.setVisibility(View.VISIBLE);
                viewHolder.cooperation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrangeJobActivity.launch(mContext, bean.uid, true);
                    }
                });

            } else {
                viewHolder.cooperation.setVisibility(View.INVISIBLE);
            }
            // The comment-count link and the comment icon launch the same comment list with
            // identical extras: the count, the feed id as aid, the author's id, avatar and name,
            // the content and both time values.
            viewHolder.replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CommentListActivity.class);
                    intent.putExtra("comment_num", bean.comment_count);
                    intent.putExtra("aid", bean.feed_id);
                    intent.putExtra("uid", bean.uid);
                    intent.putExtra("avatar_small", bean.avatar_small);
                    intent.putExtra("uname", bean.uname);
                    intent.putExtra("content", bean.content);
                    intent.putExtra("pubdate", bean.pubdate);
                    intent.putExtra("dtime", bean.dttime);
                    mContext.startActivity(intent);
                }
            });
            // Same launch as the comment-count link, started from the comment icon.
            viewHolder.pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CommentListActivity.class);
                    intent.putExtra("comment_num", bean.comment_count);
                    intent.putExtra("aid", bean.feed_id);
                    intent.putExtra("uid", bean.uid);
                    intent.putExtra("avatar_small", bean.avatar_small);
                    intent.putExtra("uname", bean.uname);
                    intent.putExtra("content", bean.content);
                    intent.putExtra("pubdate", bean.pubdate);
                    intent.putExtra("dtime", bean.dttime);
                    mContext.startActivity(intent);
                }
            });
            // Tapping the like count opens the list of users who liked this feed, passing the feed
            // id and the current count.
            viewHolder.gray.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, DiggListActivity.class);
                    intent.putExtra("aid", bean.feed_id);
                    intent.putExtra("digg_count", bean.digg_count);
                    mContext.startActivity(intent);
                }
            });


            // The visible layout groups depend on the attachment count. 1 gives one W×W image and
            // 2 gives two halves. 3 gives one large image plus two small ones. 4 gives two rows of
            // halves (layout2 and layout4), and 5 gives a row of halves plus a row of thirds
            // (layout2 and layout5). 6 to 8 give the large-plus-small block with extra rows
            // (layout3, layout6, layout7, layout8). 9 or more give a 3×3 grid holding the first
            // nine. With no attachments every group is hidden.
            if (bean.type_image_video == 0) {
                if (bean.attach.size() == 1) {
                    init_Pic(bean.shareurl, bean.attach, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else if (bean.attach.size() == 2) {
                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else if (bean.attach.size() == 3) {
                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else if (bean.attach.size() == 4) {
                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                } else if (bean.attach.size() == 5) {
                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

                } else if (bean.attach.size() == 6) {

                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

                } else if (bean.attach.size() == 7) {
                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);

                } else if (bean.attach.size() == 8) {
                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);

                } else if (bean.attach.size() >= 9) {
                    // Posts with more than nine attachments still show nine cells.
                    // intent_photoview receives the whole list, so the viewer can page past the
                    // ninth image.
                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                } else {
                    // With no attachments every group is hidden. layout4 to layout8 are also
                    // hidden here because init_Pic updates them only inside the branches for
                    // layout2, layout3 or layout6.
                    init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    viewHolder.layout4.setVisibility(View.GONE);
                    viewHolder.layout5.setVisibility(View.GONE);
                    viewHolder.layout6.setVisibility(View.GONE);
                    viewHolder.layout7.setVisibility(View.GONE);
                    viewHolder.layout8.setVisibility(View.GONE);
                }

            } else {
                // Video rows: the path is handed to the texture view, and the cover image and the
                // play control are sized to a W by W square, for example 1080 by 1080.
                viewHolder.textureView.setVideoPath(bean.video_url);
                UIUtil.setRelativeLayoutParams(viewHolder.mVideo_iv, W, W);
                UIUtil.setRelativeLayoutParams(viewHolder.mPalyControl, W, W);

                // The cover comes from the first attachment's attach_url, so a video post needs at
                // least one attachment.
                ImageUtil.displayImage(bean.attach.get(0).attach_url, viewHolder.mVideo_iv);
                // keep the holder of this row; the field is rebound for every row
                final ViewHolder videoHolder = viewHolder;
                // The play tap is forwarded to the host with this row's video container.
                viewHolder.mPalyControl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        listener.OnClicked(videoHolder.video_layout);
                    }
                });
                // Resets the wheel's counter and hides it unless it is already INVISIBLE. The
                // recycle path sets it to GONE, which still passes this check, so a recycled row
                // always gets the reset.
                if (viewHolder.loading.getVisibility() != View.INVISIBLE) {
                    viewHolder.loading.resetCount(0);
                    viewHolder.loading.setVisibility(View.INVISIBLE);
                }
            }


            // Binds the follow button through the viewHolder field, which at this point refers to
            // this row.
            attentionState(bean);

            // Same profile rule as the recommendation avatar: one's own avatar opens nothing.
            viewHolder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!uid.equals(bean.uid)) {
                        OtherCenterActivity.launch(mContext, bean.uid);
                    }

                }
            });
            // The more menu offers one action: delete on the user's own posts, report on anyone
            // else's. Both branches replace the initial array.
            viewHolder.more_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] item = {"删除"};
                    if (uid.equals(bean.uid)) {
                        item = new String[]{"删除"};
                    } else {
                        item = new String[]{"举报"};
                    }
                    showDialog(bean, item);
                }
            });
            // more_iv2 is visible only when the post has no comments (see setComment). It opens
            // the same menu with the same ownership rule.
            viewHolder.more_iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] item = {"删除"};

                    if (uid.equals(bean.uid)) {
                        item = new String[]{"删除"};
                    } else {
                        item = new String[]{"举报"};
                    }
                    showDialog(bean, item);
                }
            });
        }


        return convertView;
    }

    /**
     * Shows a list dialog with the given labels and acts on the chosen one, compared ignoring
     * case. The delete label posts ApiDeleteDyminady; on success it broadcasts the feed id under
     * the action com.msg.del_dym and does not remove the row here, so the row leaves this list
     * only if a receiver of that broadcast updates it. The report label posts ApiReport. Any other
     * result does nothing.
     */
    public void showDialog(final NewsBean bean, String[] item) {
        Dialog.showListDialog(mContext, "", item, new Dialog.DialogItemClickListener() {
            @Override
            public void confirm(String result) {
                if (result.equalsIgnoreCase("删除")) {
                    new ApiDeleteDyminady(uid, bean.feed_id).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("feedid", bean.feed_id);
                            BZBroadcast.sendBroadcast(mContext, mIntent, "com.msg.del_dym");
                        }

                        @Override
                        public void failure(ApiBase api) {
                            // Only a failed delete shows a toast; a successful one shows nothing
                            // here.
                            MyToast.show(mContext, "删除失败请重试", Toast.LENGTH_SHORT);
                        }
                    });
                } else if (result.equalsIgnoreCase("举报")) {
                    // The report carries the reporter's id, the feed id, the feed author's id and
                    // 0.
                    new ApiReport(uid, bean.feed_id, bean.uid, 0).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            MyToast.show(mContext, "举报成功", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void failure(ApiBase api) {
                            MyToast.show(mContext, "举报失败", Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds a feed row's follow button through the shared viewHolder, so it must run inside
     * getView after viewHolder is set. The button is hidden on the user's own posts. is_follow
     * values "0", "1" and "2" select the follow, followed and mutual icons. is_follow must be
     * non-null because equalsIgnoreCase is called on it.
     */
    private void attentionState(final NewsBean bean) {

        if (uid.equalsIgnoreCase(bean.uid)) {
            viewHolder.add.setVisibility(View.GONE);
        } else {
            viewHolder.add.setVisibility(View.VISIBLE);
        }

        String fl = bean.is_follow;
        if (fl.equalsIgnoreCase("0")) {
            viewHolder.add.setImageResource(R.drawable.black_follow_150);
        } else if (fl.equalsIgnoreCase("1")) {
            viewHolder.add.setImageResource(R.drawable.black_followed_150);
        } else if (fl.equalsIgnoreCase("2")) {
            viewHolder.add.setImageResource(R.drawable.black_follow_each_150);
        }
        // Tap: the request sends doFollow true only when the state is "0"; "1" and "2" send false.
        // The state is read from the bean when the tap happens, so it reflects any update made
        // after the row was bound.
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils mDialogUntil = new DialogUtils();
                mDialogUntil.show(mContext, "");
                String fl = bean.is_follow;
                boolean doFollow = false;
                if (fl.equalsIgnoreCase("0")) {
                    doFollow = true;
                } else if (fl.equalsIgnoreCase("1")) {
                    doFollow = false;
                } else if (fl.equalsIgnoreCase("2")) {
                    doFollow = false;
                }

                new ApiAddFollw(doFollow, uid, bean.uid).post(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                        // The response object is cast to ApiAddFollw to read info, which becomes
                        // the new follow state.
                        ApiAddFollw mFollw = (ApiAddFollw) api;

                        // Every row whose author matches this bean's uid takes the returned info,
                        // so all posts by one author change together. For example, rows 2 and 7 by
                        // the same author both go from "0" to the returned value, and a single
                        // redraw updates both buttons.
                        for (int i = 0; i < mDiggList.size(); i++) {

                            if (bean.uid.equalsIgnoreCase(mDiggList.get(i).uid)) {
                                mDiggList.get(i).is_follow = mFollw.info;
                            }

                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();

                    }
                });


            }
        });
    }

    /**
     * Recommendation-row counterpart of attentionState. It uses the same hide rule, state mapping
     * and request, but reads holder_rec and uses the recommendation drawables.
     */
    private void attentionState_rec(final NewsBean bean) {

        if (uid.equalsIgnoreCase(bean.uid)) {
            holder_rec.add.setVisibility(View.GONE);
        } else {
            holder_rec.add.setVisibility(View.VISIBLE);
        }

        String fl = bean.is_follow;
        if (fl.equalsIgnoreCase("0")) {
            holder_rec.add.setImageResource(R.drawable.follower_add);
        } else if (fl.equalsIgnoreCase("1")) {
            holder_rec.add.setImageResource(R.drawable.follower);
        } else if (fl.equalsIgnoreCase("2")) {
            holder_rec.add.setImageResource(R.drawable.follower_each);
        }
        holder_rec.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils mDialogUntil = new DialogUtils();
                mDialogUntil.show(mContext, "");
                String fl = bean.is_follow;
                boolean doFollow = false;
                if (fl.equalsIgnoreCase("0")) {
                    doFollow = true;
                } else if (fl.equalsIgnoreCase("1")) {
                    doFollow = false;
                } else if (fl.equalsIgnoreCase("2")) {
                    doFollow = false;
                }

                new ApiAddFollw(doFollow, uid, bean.uid).post(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                        ApiAddFollw mFollw = (ApiAddFollw) api;
                        // As in attentionState, the returned info updates every row by the same
                        // author, so feed rows by that user change along with the recommendation
                        // row.
                        for (int i = 0; i < mDiggList.size(); i++) {

                            if (bean.uid.equalsIgnoreCase(mDiggList.get(i).uid)) {
                                mDiggList.get(i).is_follow = mFollw.info;
                            }

                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();

                    }
                });


            }
        });
    }



    /**
     * Builds the viewer list from all attachments, using each one's attach_big_url and the same
     * share_url on every entry, and opens the viewer at position. position indexes pAttachs, so
     * callers pass the attachment's index rather than the cell's.
     */
    private void intent_photoview(List<Attach> pAttachs, int position, String share_url) {
        ArrayList<ImageBean> list = new ArrayList<>();
        for (int i = 0; i < pAttachs.size(); i++) {
            ImageBean b = new ImageBean();
            b.url = pAttachs.get(i).attach_big_url;
            b.share_url = share_url;
            list.add(b);
        }
        PhotoViewActivity.launch(mContext, list, position);
    }


    /**
     * Shows or hides the nine layout groups from the passed visibilities, sizes each visible cell
     * from W, loads its image, and sets its tap to open the viewer at the matching attachment
     * index. It reads the shared viewHolder, so it must run inside getView for a feed row. The
     * visibilities must fit pAttachs.size(), because each visible cell reads a fixed index. Nested
     * groups are updated only while their parent group is shown.
     */
    private void init_Pic(final String share_url, final List<Attach> pAttachs, int layout1_VISIBLE, int layout2_vis, int layout3_vis, int layout4_vis, int layout5_vis, int layout6_vis, int layout7_vis, int layout8_vis, int layout9_vis) {

        viewHolder.layout1.setVisibility(layout1_VISIBLE);
        if (layout1_VISIBLE == View.VISIBLE) {

            // One attachment fills a W square, center-cropped, from the full-size attach_url; a
            // tap opens the viewer at 0.
            UIUtil.setLinearLayoutParams(viewHolder.image1, W, W);
            viewHolder.image1.setScaleType(CENTER_CROP);

            ImageUtil.displayImage(pAttachs.get(0).attach_url, viewHolder.image1, R.drawable.defaultimage_480x480);
            viewHolder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0, share_url);
                }
            });
        }

        viewHolder.layout2.setVisibility(layout2_vis);
        if (layout2_vis == View.VISIBLE) {
            // Two cells of w2 by w2 sit side by side, both loaded from attach_url. With W = 1080
            // each cell is a 540 square.
            UIUtil.setLinearLayoutParams(viewHolder.image2_1, w2, w2);
            UIUtil.setLinearLayoutParams(viewHolder.image2_2, w2, w2);
            viewHolder.image2_1.setScaleType(CENTER_CROP);
            viewHolder.image2_2.setScaleType(CENTER_CROP);
            ImageUtil.displayImage(pAttachs.get(0).attach_url, viewHolder.image2_1, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(1).attach_url, viewHolder.image2_2, R.drawable.defaultimage_480x480);


            // For four attachments the second row reuses img4_3 and img4_4 at the same half size
            // for indices 2 and 3, loaded from the full-size URL.
            viewHolder.layout4.setVisibility(layout4_vis);
            if (layout4_vis == View.VISIBLE) {
                UIUtil.setLinearLayoutParams(viewHolder.img4_3, w2, w2);
                UIUtil.setLinearLayoutParams(viewHolder.img4_4, w2, w2);


                viewHolder.img4_3.setScaleType(CENTER_CROP);
                viewHolder.img4_4.setScaleType(CENTER_CROP);


                ImageUtil.displayImage(pAttachs.get(2).attach_url, viewHolder.img4_3, R.drawable.defaultimage_480x480);
                ImageUtil.displayImage(pAttachs.get(3).attach_url, viewHolder.img4_4, R.drawable.defaultimage_480x480);


            }
            // For five attachments layout4 is forced visible after the step above hid it, and that
            // row is resized to thirds. img4_3 and img4_4 get W/3 - 2 and img5_5 gets W/3; with W
            // = 1080 that is 358, 358 and 360. They show thumbnails of indices 2, 3 and 4. This
            // step must follow the layout4 step, otherwise layout4 would stay hidden.
            viewHolder.layout5.setVisibility(layout5_vis);
            if (layout5_vis == View.VISIBLE) {
                viewHolder.layout4.setVisibility(View.VISIBLE);

                UIUtil.setLinearLayoutParams(viewHolder.img4_3, W / 3 - 2, W / 3);
                UIUtil.setLinearLayoutParams(viewHolder.img4_4, W / 3 - 2, W / 3);
                UIUtil.setLinearLayoutParams(viewHolder.img5_5, W / 3, W / 3);


                viewHolder.img4_3.setScaleType(CENTER_CROP);
                viewHolder.img4_4.setScaleType(CENTER_CROP);
                viewHolder.img5_5.setScaleType(CENTER_CROP);


                ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url, viewHolder.img4_3, R.drawable.defaultimage_65x65);
                ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url, viewHolder.img4_4, R.drawable.defaultimage_65x65);
                ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url, viewHolder.img5_5, R.drawable.defaultimage_65x65);

            }

            // Taps open the viewer at the attachment each cell shows: 0 and 1 on the first row, 2
            // and 3 on img4_3 and img4_4, and 4 on img5_5.
            viewHolder.image2_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0, share_url);
                }
            });
            viewHolder.image2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1, share_url);
                }
            });
            viewHolder.img4_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2, share_url);
                }
            });
            viewHolder.img4_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 3, share_url);
                }
            });
            viewHolder.img5_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 4, share_url);
                }
            });
        }

        // Large-plus-small block used for three and for six to eight attachments. img3_1 shows
        // index 0 from the full-size URL, and img3_2 and img3_3 show thumbnails of indices 1 and
        // 2.
        viewHolder.layout3.setVisibility(layout3_vis);
        if (layout3_vis == View.VISIBLE) {
            viewHolder.layout8.setVisibility(layout8_vis);


            if (pAttachs.size() != 8) {

                // Any count other than eight uses thirds: img3_1 is 2W/3 wide and 2 px taller, and
                // the side cells are W/3. With W = 1080 that is 720 by 722 and two 360 squares.
                UIUtil.setLinearLayoutParams(viewHolder.img3_1, W / 3 * 2, W / 3 * 2 + 2);
                UIUtil.setLinearLayoutParams(viewHolder.img3_2, W / 3, W / 3);
                UIUtil.setLinearLayoutParams(viewHolder.img3_3, W / 3, W / 3);


            } else {
                // Eight uses quarters so that a third side cell fits: 810 by 814 and three 270
                // squares. img8_4 takes index 3, which shifts the later rows by one.
                UIUtil.setLinearLayoutParams(viewHolder.img3_1, W / 4 * 3, W / 4 * 3 + 4);
                UIUtil.setLinearLayoutParams(viewHolder.img3_2, W / 4, W / 4);
                UIUtil.setLinearLayoutParams(viewHolder.img3_3, W / 4, W / 4);
                UIUtil.setLinearLayoutParams(viewHolder.img8_4, W / 4, W / 4);
                viewHolder.img8_4.setScaleType(CENTER_CROP);
                Clog.e("8个图片的其中一个",pAttachs.get(3).attach_thumb_url);
                ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url, viewHolder.img8_4, R.drawable.defaultimage_480x480);
            }

            viewHolder.img3_1.setScaleType(CENTER_CROP);
            viewHolder.img3_2.setScaleType(CENTER_CROP);
            viewHolder.img3_3.setScaleType(CENTER_CROP);


            ImageUtil.displayImage(pAttachs.get(0).attach_url, viewHolder.img3_1, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(1).attach_thumb_url, viewHolder.img3_2, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url, viewHolder.img3_3, R.drawable.defaultimage_480x480);

            // The row below the block shows three more attachments. Six uses thirds (360 at W =
            // 1080), and seven and eight use W/4 - 1 (269). Because img8_4 already shows index 3
            // with eight attachments, this row uses indices 4 to 6 for eight and 3 to 5 otherwise.
            viewHolder.layout6.setVisibility(layout6_vis);
            if (layout6_vis == View.VISIBLE) {
                if (pAttachs.size() == 6) {
                    UIUtil.setLinearLayoutParams(viewHolder.img6_4, W / 3, W / 3);
                    UIUtil.setLinearLayoutParams(viewHolder.img6_5, W / 3, W / 3);

                    UIUtil.setLinearLayoutParams(viewHolder.img6_6, W / 3, W / 3);
                } else if (pAttachs.size() == 7 || pAttachs.size() == 8) {

                    UIUtil.setLinearLayoutParams(viewHolder.img6_4, W / 4 - 1, W / 4 - 1);
                    UIUtil.setLinearLayoutParams(viewHolder.img6_5, W / 4 - 1, W / 4 - 1);

                    UIUtil.setLinearLayoutParams(viewHolder.img6_6, W / 4 - 1, W / 4 - 1);
                }


                viewHolder.img6_4.setScaleType(CENTER_CROP);
                viewHolder.img6_5.setScaleType(CENTER_CROP);
                viewHolder.img6_6.setScaleType(CENTER_CROP);


                if (pAttachs.size() != 8) {
                    ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url, viewHolder.img6_4, R.drawable.defaultimage_480x480);
                    ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url, viewHolder.img6_5, R.drawable.defaultimage_480x480);
                    ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url, viewHolder.img6_6, R.drawable.defaultimage_480x480);
                } else {
                    ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url, viewHolder.img6_4, R.drawable.defaultimage_480x480);
                    ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url, viewHolder.img6_5, R.drawable.defaultimage_480x480);
                    ImageUtil.displayImage(pAttachs.get(6).attach_thumb_url, viewHolder.img6_6, R.drawable.defaultimage_480x480);
                }


                // The single extra cell for seven and eight attachments is a W/4 square showing
                // the last attachment: index 6 for seven, index 7 for eight.
                viewHolder.layout7.setVisibility(layout7_vis);
                if (layout7_vis == View.VISIBLE) {

                    UIUtil.setLinearLayoutParams(viewHolder.img7_7, W / 4, W / 4);
                    viewHolder.img7_7.setScaleType(CENTER_CROP);
                    if (pAttachs.size() != 8) {

                        ImageUtil.displayImage(pAttachs.get(6).attach_thumb_url, viewHolder.img7_7, R.drawable.defaultimage_480x480);
                    } else {
                        ImageUtil.displayImage(pAttachs.get(7).attach_thumb_url, viewHolder.img7_7, R.drawable.defaultimage_480x480);
                    }
                }
            }

            // Tap targets follow the same index shift as the images. With eight attachments
            // img6_4, img6_5, img6_6 and img7_7 open indices 4 to 7, otherwise 3 to 6; img8_4
            // always opens 3.
            viewHolder.img3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0, share_url);
                }
            });
            viewHolder.img3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1, share_url);
                }
            });
            viewHolder.img3_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2, share_url);
                }
            });
            viewHolder.img6_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8) {
                        intent_photoview(pAttachs, 3, share_url);
                    } else {
                        intent_photoview(pAttachs, 4, share_url);
                    }
                }
            });
            viewHolder.img6_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8) {
                        intent_photoview(pAttachs, 4, share_url);
                    } else {
                        intent_photoview(pAttachs, 5, share_url);
                    }

                }
            });
            viewHolder.img6_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8) {
                        intent_photoview(pAttachs, 5, share_url);
                    } else {
                        intent_photoview(pAttachs, 6, share_url);
                    }
                }
            });
            viewHolder.img7_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8) {
                        intent_photoview(pAttachs, 6, share_url);
                    } else {
                        intent_photoview(pAttachs, 7, share_url);
                    }
                }
            });
            viewHolder.img8_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    intent_photoview(pAttachs, 3, share_url);

                }
            });

        }

        // Grid for nine or more: nine W/3 squares (360 at W = 1080) showing thumbnails of indices
        // 0 to 8 in row order, each opening the viewer at its own index.
        viewHolder.layout9.setVisibility(layout9_vis);
        if (layout9_vis == View.VISIBLE) {
            UIUtil.setLinearLayoutParams(viewHolder.img9_1, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_2, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_3, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_4, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_5, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_6, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_7, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_8, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_9, W / 3, W / 3);

            viewHolder.img9_1.setScaleType(CENTER_CROP);
            viewHolder.img9_2.setScaleType(CENTER_CROP);
            viewHolder.img9_3.setScaleType(CENTER_CROP);
            viewHolder.img9_4.setScaleType(CENTER_CROP);
            viewHolder.img9_5.setScaleType(CENTER_CROP);
            viewHolder.img9_6.setScaleType(CENTER_CROP);
            viewHolder.img9_7.setScaleType(CENTER_CROP);
            viewHolder.img9_8.setScaleType(CENTER_CROP);
            viewHolder.img9_9.setScaleType(CENTER_CROP);


            ImageUtil.displayImage(pAttachs.get(0).attach_thumb_url, viewHolder.img9_1, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(1).attach_thumb_url, viewHolder.img9_2, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url, viewHolder.img9_3, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url, viewHolder.img9_4, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url, viewHolder.img9_5, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url, viewHolder.img9_6, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(6).attach_thumb_url, viewHolder.img9_7, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(7).attach_thumb_url, viewHolder.img9_8, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(8).attach_thumb_url, viewHolder.img9_9, R.drawable.defaultimage_480x480);
            viewHolder.img9_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0, share_url);
                }
            });
            viewHolder.img9_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1, share_url);

                }
            });
            viewHolder.img9_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2, share_url);

                }
            });
            viewHolder.img9_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 3, share_url);

                }
            });
            viewHolder.img9_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 4, share_url);

                }
            });
            viewHolder.img9_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 5, share_url);

                }
            });
            viewHolder.img9_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 6, share_url);

                }
            });
            viewHolder.img9_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 7, share_url);

                }
            });
            viewHolder.img9_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 8, share_url);

                }
            });

        }
    }

    /**
     * Shows up to the first three comments from comment_list, each as an author label plus
     * highlighted content, and hides the block when the list is empty. Unlike the other helpers it
     * takes the holder as a parameter. comment_list and each shown comment's user must be
     * non-null, because size() and getUser() are called on them.
     */
    private void setComment(ViewHolder viewHolder, NewsBean bean) {
        if (bean.comment_list.size() > 0) {
            final List<Comment> mComments = bean.comment_list;
            viewHolder.comment_layout.setVisibility(View.VISIBLE);
            // While comments are shown more_iv2 is hidden, and the else branch shows it, so
            // exactly one of the comment block and more_iv2 is visible.
            viewHolder.more_iv2.setVisibility(View.INVISIBLE);
            // The link shows comment_count, which can be larger than the three comments listed.
            // For example, with three shown and comment_count 25, the label reads the fixed
            // prefix, 25, then the fixed suffix.
            viewHolder.replay.setText("查看所有  " + bean.comment_count + " 条评论");
            if (bean.comment_list.size() == 1) {
                viewHolder.comment1.setVisibility(View.VISIBLE);
                viewHolder.comment2.setVisibility(View.GONE);
                viewHolder.comment3.setVisibility(View.GONE);

                viewHolder.comment1_name.setVisibility(View.VISIBLE);
                viewHolder.comment2_name.setVisibility(View.GONE);
                viewHolder.comment3_name.setVisibility(View.GONE);
                // Each author label gets a trailing colon, and the comment text goes through the
                // highlighter with no tag list.
                viewHolder.comment1_name.setText(mComments.get(0).getUser().getUname() + ":");
                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment1, mComments.get(0).getContent(), null, true);
            } else if (bean.comment_list.size() == 2) {
                viewHolder.comment1.setVisibility(View.VISIBLE);
                viewHolder.comment2.setVisibility(View.VISIBLE);
                viewHolder.comment3.setVisibility(View.GONE);

                viewHolder.comment1_name.setVisibility(View.VISIBLE);
                viewHolder.comment2_name.setVisibility(View.VISIBLE);
                viewHolder.comment3_name.setVisibility(View.GONE);
                viewHolder.comment1_name.setText(mComments.get(0).getUser().getUname() + ":");
                viewHolder.comment2_name.setText(mComments.get(1).getUser().getUname() + ":");
                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment1, mComments.get(0).getContent(), null, true);
                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment2, mComments.get(1).getContent(), null, true);
            } else if (bean.comment_list.size() >= 3) {

                viewHolder.comment1_name.setVisibility(View.VISIBLE);
                viewHolder.comment2_name.setVisibility(View.VISIBLE);
                viewHolder.comment3_name.setVisibility(View.VISIBLE);

                viewHolder.comment1.setVisibility(View.VISIBLE);
                viewHolder.comment2.setVisibility(View.VISIBLE);
                viewHolder.comment3.setVisibility(View.VISIBLE);
                viewHolder.comment1_name.setText(mComments.get(0).getUser().getUname() + ":");
                viewHolder.comment2_name.setText(mComments.get(1).getUser().getUname() + ":");
                viewHolder.comment3_name.setText(mComments.get(2).getUser().getUname() + ":");
                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment1, mComments.get(0).getContent(), null, true);
                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment2, mComments.get(1).getContent(), null, true);
                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment3, mComments.get(2).getContent(), null, true);
            }
            // Tapping a name opens the commenter's profile, except for one's own comments.
            // Listeners for the second and third names are set even when there are fewer comments,
            // but those labels are GONE then and receive no taps.
            viewHolder.comment1_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!uid.equals(mComments.get(0).getUid())) {
                        OtherCenterActivity.launch(mContext, mComments.get(0).getUid());
                    }

                }
            });
            viewHolder.comment2_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!uid.equals(mComments.get(1).getUid())) {
                        OtherCenterActivity.launch(mContext, mComments.get(1).getUid());
                    }

                }
            });
            viewHolder.comment3_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!uid.equals(mComments.get(2).getUid())) {
                        OtherCenterActivity.launch(mContext, mComments.get(2).getUid());
                    }
                }
            });

        } else {
            viewHolder.comment_layout.setVisibility(View.GONE);
            viewHolder.more_iv2.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Static helper that sets the width, the height and a left margin of num on a view whose
     * layout params are LinearLayout.LayoutParams; any other params type makes the cast throw
     * ClassCastException. A width or height of 0 returns early and leaves the params untouched.
     */
    public static void setLinearLayoutParams(View view, int width, int height, int num) {
        if (width == 0 || height == 0)
            return;
        // The existing params object is changed in place, and setLayoutParams is called so the
        // view requests a new layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        params.width = width;
        params.height = height;
        // Only the left margin is set; top, right and bottom become 0.
        params.setMargins(num, 0, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Same as the helper above, but with all four margins supplied.
     */
    public static void setLinearLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        if (width == 0 || height == 0)
            return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        params.width = width;
        params.height = height;
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /**
     * Views of a recommendation row, looked up once when the layout is inflated and reused through
     * the view's tag.
     */
    class ViewHolder_rec {
        RelativeLayout tv_tou;
        ImageButton delete_btn;
        ImageView head, vip;
        TextView name, time;
        TextView officialName;
        TextView city;
        ImageButton add;
        TextView tv_chek_more;
        View m_view;


    }

    /**
     * Views of a feed row, looked up once per inflated view. layout1 to layout9 are the image
     * groups that init_Pic switches on and off, and pic_layout and video_layout separate image
     * posts from video posts.
     */
    class ViewHolder {

        ImageView head;
        TextView name;
        ImageButton add;
        TextView message;
        TextView time;
        TextView city;
        TextView gray;
        TextView replay;
        TextView zan;
        TextView pinglun;
        TextView share;
        ImageView vip, cooperation;
        TextView icon_imag_vidoView;


        ImageView iv_diggusers1, iv_diggusers2, iv_diggusers3, iv_diggusers4, iv_diggusers5, iv_diggusers6, iv_diggusers7, iv_diggusers8;

        LinearLayout xia_layout;
        LinearLayout comment_layout;
        TextView comment1, comment2, comment3;
        TextView comment1_name, comment2_name, comment3_name;
        private ImageView image1;
        private ImageView image2_1;
        private ImageView image2_2;
        private ImageView img3_1;
        private ImageView img3_2;
        private ImageView img3_3;
        private ImageView img4_3;
        private ImageView img4_4;
        private ImageView img5_5;
        private ImageView img6_4;
        private ImageView img6_5;
        private ImageView img6_6;
        private ImageView img7_7;
        private ImageView img8_4;

        private ImageView img9_1;
        private ImageView img9_2;
        private ImageView img9_3;
        private ImageView img9_4;
        private ImageView img9_5;
        private ImageView img9_6;
        private ImageView img9_7;
        private ImageView img9_8;
        private ImageView img9_9;
        private LinearLayout layout1;

        private LinearLayout layout2;
        private LinearLayout layout3;
        private LinearLayout layout4;
        private LinearLayout layout5;
        private LinearLayout layout6;
        private LinearLayout layout7;
        private LinearLayout layout8;
        private LinearLayout layout9;

        RelativeLayout mDigguserLayout;
        private ImageView more_iv;
        private ImageView more_iv2;
        private HeartView mHeartView;
        TextView officialName;
        RelativeLayout video_layout;

        ImageView mVideo_iv;
        View mPalyControl;
        ProgressWheel loading;


        RelativeLayout pic_layout;
        VideoPlayTextureView textureView;
    }

}
