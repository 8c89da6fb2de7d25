/*
 * Fills a grid with square thumbnails of feeds, one cell per TagFeed, and opens the feed's detail
 * screen when a cell is tapped. changeData swaps the list and redraws. getView recycles cells
 * through a ViewHolder, loads each thumbnail or a default image, and rebinds the click listener to
 * the current feed.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.model.TagFeed;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class TagGridAdapter extends BaseAdapter {
    private ArrayList<TagFeed> mDiggList = new ArrayList<TagFeed>();
    private LayoutInflater inflater;
    private Context mContext;
    private String uid;
    public int w;

    public TagGridAdapter(Context Pcontext) {
        mContext = Pcontext;
        // Cell side in pixels, a third of the screen width; a 1080 px screen gives 360.
        w = ScreenUtil.getScreenWidth(Pcontext) / 3;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
    }


    /**
     * Keeps the caller's list reference. Null empties the grid because getCount then returns 0.
     */
    public void changeData(ArrayList<TagFeed> deals) {
        mDiggList = deals;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mDiggList != null ? mDiggList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Returns null rather than throwing for an out-of-range position or a missing list.
        return mDiggList != null && mDiggList.size() > 0 && position >= 0 && position < mDiggList.size()
                ? mDiggList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_taggrid, null);
            holder = new ViewHolder();
            holder.chat_user_photo = (ImageView) convertView.findViewById(R.id.chat_user_head);
            // The size is applied once at inflate time. w does not change, so recycled cells keep
            // it.
            UIUtil.setLinearLayoutParams(holder.chat_user_photo, w, w);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Indexes the list directly; the grid only binds positions below getCount.
        final TagFeed feed = mDiggList.get(position);

        // A feed without an attachment shows the default image.
        if (mDiggList.get(position).getmAttach2() != null && mDiggList.get(position).getmAttach2().getThumb_url() != null) {
            ImageUtil.displayImage(mDiggList.get(position).getmAttach2().getThumb_url(),
                    holder.chat_user_photo, R.drawable.defaultimage_65x65);
        } else {
            holder.chat_user_photo.setImageResource(R.drawable.defaultimage_65x65);
        }
        // The feed is captured at bind time, so a later changeData does not change which
        // feed opens.
        holder.chat_user_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch_activity(feed.getFeedid());
            }
        });


        return convertView;
    }

    /**
     * Single cached image view, stored as the cell's tag.
     */
    public static class ViewHolder {

        public ImageView chat_user_photo;
    }

    /**
     * Starts DynamicDetailsActivity with the feed id under the "feed_id" extra, the same key
     * TagAdapter uses.
     */
    private void launch_activity(String feedid) {
        Intent mDynamicDtail = new Intent(mContext, DynamicDetailsActivity.class);
        mDynamicDtail.putExtra("feed_id", feedid);
        mContext.startActivity(mDynamicDtail);
    }
}
