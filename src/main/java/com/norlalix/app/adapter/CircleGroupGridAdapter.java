/*
 * Binds a list of User entries to grid cells that show a round avatar and the user's name.
 * changeData swaps in the caller's list and triggers a redraw, and getView inflates or recycles a
 * cell and keeps its views in a ViewHolder tag. Tapping an avatar opens OtherCenterActivity for
 * that user, unless the user's uid matches the uid read from preferences when the adapter was
 * created.
 */
package com.norlalix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.model.User;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleGroupGridAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    private ArrayList<User> mDiggList = new ArrayList<User>();
    private String uid;

    public CircleGroupGridAdapter(Activity Pcontext) {

        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        // This is read once here under the key "uid". Clicks compare against this stored value, so
        // a later change to the preference does not reach this adapter.
        uid=SharedPreferencesUtil.getStringValue(mContext, "uid");
    }

    public void changeData(ArrayList<User> deals) {
        mDiggList = deals;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDiggList == null ? 0 : mDiggList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list and for positions outside 0..size-1.
        return mDiggList == null || mDiggList.size() <= 0 || position < 0 || position >= mDiggList.size() ? null
                : mDiggList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chatgroup_grid_iem, null);
            holder = new ViewHolder();
            holder.chat_user_photo = (ImageView) convertView.findViewById(R.id.chat_user_head);
            holder.chat_user_name = (TextView) convertView.findViewById(R.id.chat_user_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final User mInfoBean = mDiggList.get(position);
        ImageUtil.displayRoundImage(mInfoBean.getAvatar(),holder.chat_user_photo, 100,R.drawable.default_head_pic);
        holder.chat_user_name.setText(mInfoBean.getUname());
        // The listener is replaced on each bind, so a recycled cell opens the user it shows now.
        holder.chat_user_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping your own avatar does nothing.
                if(!uid.equals(mInfoBean.getUid()))
                {
                    OtherCenterActivity.launch(mContext, mInfoBean.getUid());
                }

            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public TextView chat_user_name;
        public ImageView chat_user_photo;

    }
}
