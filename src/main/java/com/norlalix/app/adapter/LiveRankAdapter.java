/*
 * Shows a ranking of users as rows with a round avatar, a name and a coin count, read from a list
 * the adapter owns. setData replaces the contents of that list and redraws. getView inflates or
 * reuses a row and binds the user at that position. Tapping an avatar opens that user's profile,
 * except for the signed-in user, whose uid is read once in the constructor.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.model.User;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class LiveRankAdapter extends BaseAdapter {
    private Context mContext;
    private List<User> userDataList;
    /**
     * Screen width in pixels, read once at construction. Each row is laid out at half this width.
     */
    private int w;
    private String uid;

    public LiveRankAdapter(Context pContext) {
        this.mContext = pContext;
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        userDataList = new ArrayList<>();
        w = ScreenUtil.getScreenWidth(mContext);
    }

    @Override
    public int getCount() {
        return userDataList.size();
    }

    /**
     * Copies the entries into the adapter's own list with clear and addAll, so later changes to
     * the caller's list do not reach the adapter.
     */
    public void setData(List<User> userDataList) {
        this.userDataList.clear();
        this.userDataList.addAll(userDataList);
        notifyDataSetChanged();
    }

    @Override
    public User getItem(int position) {
        return userDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final User user = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.user_item_layout, null);
            holder.rank_item_layout = (RelativeLayout) convertView.findViewById(R.id.rank_item_layout);
            holder.liveAvatar = (ImageView) convertView.findViewById(R.id.live_user_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.live_user_name);
            holder.desc = (TextView) convertView.findViewById(R.id.live_user_deamond);
            // Sizes the row to half the screen width and 60dp tall, only when the row is first
            // inflated. For example, a 1080-pixel screen gives rows 540 pixels wide.
            UIUtil.setRelativeLayoutParams(holder.rank_item_layout, w / 2, ScreenUtil.dip2px(mContext, 60));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty avatar clears the image, so a recycled row does not keep the previous
        // user's picture.
        if (user.getAvatar() != null && !"".equals(user.getAvatar())) {
            ImageUtil.displayRoundImage(user.getAvatar(), holder.liveAvatar, ScreenUtil.dip2px(mContext, 20.0F));
        } else {
            holder.liveAvatar.setImageDrawable(null);
        }

        holder.liveAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own avatar does nothing. Any other user opens that user's profile.
                if (!uid.equals(user.getUid())) {
                    OtherCenterActivity.launch(mContext, user.getUid());
                }
            }
        });
        holder.name.setText(user.getUname());
        // The coin count fills the row's second text line.
        holder.desc.setText(user.getCoins());
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rank_item_layout;
        private ImageView liveAvatar;
        private TextView name;
        private TextView desc;
    }
}
