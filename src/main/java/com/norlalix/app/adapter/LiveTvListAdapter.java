/*
 * Shows a feed of live broadcasts. Each row has the broadcaster's avatar, name and official badge,
 * viewer, comment and like counts, and a square cover image. changeData swaps in the caller's list
 * and redraws. getView binds the LiveTvMode at each position and wires taps to open the profile,
 * open comments or send a like. A like plays a heart animation at once, posts to the server behind
 * a progress dialog, and on success raises the local count by one and redraws.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.CommentListActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.biz.main.view.HeartView;
import com.norlalix.app.model.LiveTvMode;
import com.norlalix.app.utils.DialogUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class LiveTvListAdapter extends BaseAdapter {
    private ArrayList<LiveTvMode> mNoticeList = new ArrayList<LiveTvMode>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, used to make the image views square.
     */
    private int w;
    ViewHolder holder;
    private String uid;

    public LiveTvListAdapter(Context Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        w = ScreenUtil.getScreenWidth(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
    }

    /**
     * Keeps the caller's list reference, so getCount and getView read that list directly.
     */
    public void changeData(ArrayList<LiveTvMode> deals) {
        mNoticeList = deals;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mNoticeList != null ? mNoticeList.size() : 0;
    }

    @Override
    public LiveTvMode getItem(int position) {
        // Returns null for a null or empty list or a position outside it. For example, position 5
        // in a list of 5 returns null.
        return mNoticeList != null && mNoticeList.size() > 0 && position >= 0
                && position < mNoticeList.size() ? mNoticeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder field is cleared and then set from either a new inflation or the recycled
        // row's tag.
        holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.livemode_item, null);
            holder = new ViewHolder();
            holder.mphoto = (ImageView) convertView.findViewById(R.id.head);
            holder.offic_icon = (ImageView) convertView.findViewById(R.id.vip);
            holder.uname = (TextView) convertView.findViewById(R.id.name);
            holder.offic_name = (TextView) convertView.findViewById(R.id.offic_name);
            holder.play_count = (TextView) convertView.findViewById(R.id.play_count_tv);
            holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count_tv);
            holder.dig_count = (TextView) convertView.findViewById(R.id.dig_count_tv);

            holder.attach_iv = (ImageView) convertView.findViewById(R.id.attach_iv);
            holder.conver = (ImageView) convertView.findViewById(R.id.conver);
            holder.mHeartView = (HeartView) convertView.findViewById(R.id.heart_view);
            // The attached image, the cover and the cover's parent are each sized w by w. For
            // example, a 1080-pixel screen gives 1080 by 1080 squares.
            UIUtil.setRelativeLayoutParams(holder.attach_iv, w, w);
            UIUtil.setRelativeLayoutParams(holder.conver, w, w);
            UIUtil.setLinearLayoutParams((View) holder.conver.getParent(), w, w);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly rather than through the range-checked getItem.
        final LiveTvMode mBean = mNoticeList.get(position);
        ImageUtil.displayRoundImage(mBean.getAvatar(), holder.mphoto, 100, R.drawable.default_head_pic);
        holder.uname.setText(mBean.getUname());
        holder.offic_name.setText(mBean.getOfficial_name());
        // The badge shows only when an official icon URL is present. Otherwise it is set to GONE
        // so a recycled row drops the previous badge.
        if (mBean.getOfficial_icon() != null && !"".equals(mBean.getOfficial_icon())) {
            ImageUtil.displayRoundImage(mBean.getOfficial_icon(), holder.offic_icon, 100);
            holder.offic_icon.setVisibility(View.VISIBLE);
        } else {
            holder.offic_icon.setVisibility(View.GONE);
        }
        // The viewer count is followed by "人在看".
        holder.play_count.setText(mBean.getPlay_count() + "人在看");
        holder.dig_count.setText(mBean.getDigg_count());
        holder.comment_count.setText(mBean.getComment_count());
        ImageUtil.displayImage(mBean.getAttach(), holder.attach_iv, R.drawable.defaultimage_480x480);

        holder.mphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid.equals(mBean.getUid())) {
                    OtherCenterActivity.launch(mContext, mBean.getUid());
                }
            }
        });

        holder.comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment list for this broadcast's live id with type 2.
                CommentListActivity.launch(mContext, mBean.getLive_id(), 2);
            }
        });

        holder.dig_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Climbs three parent levels from the tapped count view to reach the container
                // holding this row's heart_view. This depends on how livemode_item nests its
                // views.
                ViewGroup vg = (ViewGroup) v.getParent().getParent().getParent();
                HeartView mHeartView = (HeartView) vg.findViewById(R.id.heart_view);
                mHeartView.addHeart();

                // The progress dialog stays up until the like request reports success or failure.
                final DialogUtils mDialog = new DialogUtils();
                mDialog.show(mContext, "");
                // Sends the like with type 2, the signed-in uid and the broadcast's live id.
                new ApiAddDigg(2, uid, mBean.getLive_id()).post(mContext, new ApiListener<ApiBase>() {
                    @Override
                    public void success(ApiBase api) {
                        mDialog.myDialog.dismiss();
                        // Parses the count string, adds one and stores it back as a string. For
                        // example, "41" becomes "42", and the redraw then shows it.
                        int digcount = Integer.parseInt(mBean.getDigg_count());
                        digcount++;
                        mBean.setDigg_count(digcount + "");
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiBase api) {
                        // On failure the dialog is closed and the count stays unchanged, although
                        // the heart animation has already played.
                        mDialog.myDialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Holds each row's views, filled once on inflation. The like handler finds the heart view by
     * lookup rather than through mHeartView.
     */
    public static class ViewHolder {
        private ImageView mphoto;
        private ImageView offic_icon;
        private TextView uname;
        private TextView offic_name;
        private TextView play_count;
        private TextView comment_count;
        private TextView dig_count;
        private ImageView attach_iv;
        private ImageView conver;
        private HeartView mHeartView;
    }

}
