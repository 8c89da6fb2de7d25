/*
 * Lays out a tag page as one list: row 0 holds a grid of hot feeds, and every later row shows up
 * to three thumbnails of the newest feeds side by side. getCount turns the length of the new list
 * into a row count, and getView maps each row back to three list indices, hiding slots past the
 * end. The hot list is handed to a fresh TagGridAdapter each time row 0 binds, while thumbnail
 * taps go through launch_activity to open the feed's detail screen. Both lists are set through
 * changeData, which only swaps references and redraws.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.model.TagFeed;
import com.norlalix.app.view.ZishiyingHeightGridview;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter {

    private ArrayList<TagFeed> mNewList = new ArrayList<TagFeed>();
    private ArrayList<TagFeed> mHotList = new ArrayList<TagFeed>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Side of each square thumbnail in pixels: a third of the screen width, less 20. A 1080 px
     * screen gives 340.
     */
    public int w;

    public TagAdapter(Context Pcontext) {
        mContext = Pcontext;
        w = ScreenUtil.getScreenWidth(Pcontext) / 3 - 20;

        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Replaces only the new-feeds list; the hot list keeps whatever was set before.
     */
    public void changeData(ArrayList<TagFeed> deals) {
        mNewList = deals;
        this.notifyDataSetChanged();
    }


    /**
     * Replaces both lists with a single redraw.
     */
    public void changeData(ArrayList<TagFeed> deals, ArrayList<TagFeed> pHotList) {
        mNewList = deals;
        mHotList = pHotList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row for the hot grid plus one row per three new feeds, rounding up. 6 feeds give
        // 6/3+1 = 3 rows. 7 feeds give 7/3+2 = 4 rows, the last showing only item 6. An empty or
        // null list gives just the hot row.
        if (mNewList == null) {
            return 1;
        } else if (mNewList.size() % 3 == 0) {
            return mNewList.size() / 3 + 1;
        } else {
            return mNewList.size() / 3 + 2;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tag, null);
            viewHolder = new ViewHolder();

            viewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            viewHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
            viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            viewHolder.mGridview_HOt = (ZishiyingHeightGridview) convertView.findViewById(
                    R.id.hot_tag_griview);
            viewHolder.img_layout = (LinearLayout) convertView.findViewById(R.id.img_layout);
            viewHolder.tv_layout = (LinearLayout) convertView.findViewById(R.id.tv_layout);

            // Sizes are set only when a row is first inflated. w is fixed per adapter, so recycled
            // rows keep the right size.
            UIUtil.setLinearLayoutParams(viewHolder.image1, w, w);
            UIUtil.setLinearLayoutParams(viewHolder.image2, w, w);
            UIUtil.setLinearLayoutParams(viewHolder.image3, w, w);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Row 0 shows the heading and the hot grid and hides the thumbnail strip. Because one
        // layout is recycled for all rows, every branch sets all three visibilities.
        if (position == 0) {
            viewHolder.img_layout.setVisibility(View.GONE);
            viewHolder.mGridview_HOt.setVisibility(View.VISIBLE);
            viewHolder.tv_layout.setVisibility(View.VISIBLE);
            viewHolder.tv_text.setText("热门帖子");
            // A new grid adapter is built each time row 0 binds, and changeData runs after
            // setAdapter so the grid shows the current hot list.
            TagGridAdapter mGridAdapter_start = new TagGridAdapter(mContext);
            viewHolder.mGridview_HOt.setAdapter(mGridAdapter_start);
            mGridAdapter_start.changeData(mHotList);
        } else {
            // Row 1 carries a heading above the first new feeds, and later rows hide it so the
            // strip reads as one continuous grid.
            if (position == 1) {
                viewHolder.tv_text.setText("最新");
                viewHolder.tv_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_layout.setVisibility(View.GONE);
            }
            viewHolder.img_layout.setVisibility(View.VISIBLE);
            viewHolder.mGridview_HOt.setVisibility(View.GONE);
            // Thumbnails fill their square and crop the overflow.
            viewHolder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.image3.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Row 1 maps to items 0, 1 and 2, and row 2 to items 3, 4 and 5. The listeners capture
            // the feed at bind time, so a later change to the list does not change what opens.
            final int myPosition1 = (position - 1) * 3;
            // A slot whose index is past the end of the list is made invisible rather than gone,
            // so the remaining thumbnails keep their column positions, and it stops taking clicks.
            if (myPosition1 < mNewList.size()) {
                viewHolder.image1.setVisibility(View.VISIBLE);
                // A feed with no attachment or no thumbnail URL shows the default image. Setting
                // it explicitly also clears a picture left on a recycled view. The same drawable
                // is passed to the loader in the other branch.
                if (mNewList.get(myPosition1).getmAttach2() != null && mNewList.get(myPosition1).getmAttach2().getThumb_url() != null) {
                    ImageUtil.displayImage(mNewList.get(myPosition1).getmAttach2().getThumb_url(),
                            viewHolder.image1, R.drawable.defaultimage_65x65);
                } else {
                    viewHolder.image1.setImageResource(R.drawable.defaultimage_65x65);
                }
                viewHolder.image1.setClickable(true);
                final TagFeed feed1 = mNewList.get(myPosition1);
                viewHolder.image1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        launch_activity(feed1.getFeedid());

                    }
                });
            } else {
                viewHolder.image1.setVisibility(View.INVISIBLE);
                viewHolder.image1.setClickable(false);
            }

            // Same steps as the first slot, for the middle column at index (position - 1) * 3 + 1.
            final int myPosition2 = (position - 1) * 3 + 1;
            if (myPosition2 < mNewList.size()) {
                viewHolder.image2.setVisibility(View.VISIBLE);
                if (mNewList.get(myPosition2).getmAttach2() != null && mNewList.get(myPosition2).getmAttach2().getThumb_url() != null) {
                    ImageUtil.displayImage(mNewList.get(myPosition2).getmAttach2().getThumb_url(),
                            viewHolder.image2, R.drawable.defaultimage_65x65);
                } else {
                    viewHolder.image2.setImageResource(R.drawable.defaultimage_65x65);
                }
                viewHolder.image2.setClickable(true);
                final TagFeed feed2 = mNewList.get(myPosition2);
                viewHolder.image2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        launch_activity(feed2.getFeedid());
                    }
                });
            } else {
                viewHolder.image2.setVisibility(View.INVISIBLE);
                viewHolder.image2.setClickable(false);
            }

            // Third column at (position - 1) * 3 + 2. With 7 feeds, row 3 maps to indices 6, 7 and
            // 8, so this slot and the middle one are hidden there.
            final int myPosition3 = (position - 1) * 3 + 2;
            if (myPosition3 < mNewList.size()) {
                viewHolder.image3.setVisibility(View.VISIBLE);
                if (mNewList.get(myPosition3).getmAttach2() != null && mNewList.get(myPosition3).getmAttach2().getThumb_url() != null) {
                    ImageUtil.displayImage(mNewList.get(myPosition3).getmAttach2().getThumb_url(),
                            viewHolder.image3, R.drawable.defaultimage_65x65);
                } else {
                    viewHolder.image3.setImageResource(R.drawable.defaultimage_65x65);
                }
                viewHolder.image3.setClickable(true);
                final TagFeed feed3 = mNewList.get(myPosition3);
                viewHolder.image3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        launch_activity(feed3.getFeedid());
                    }
                });
            } else {
                viewHolder.image3.setVisibility(View.INVISIBLE);
                viewHolder.image3.setClickable(false);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views as the view tag. One layout serves both the hot row and the thumbnail
     * rows, switched by visibility.
     */
    class ViewHolder {

        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView tv_text;
        ZishiyingHeightGridview mGridview_HOt;
        private LinearLayout img_layout;
        LinearLayout tv_layout;
    }

    /**
     * Opens the feed detail screen, passing the feed id under the "feed_id" extra. All three
     * thumbnail slots use it.
     */
    private void launch_activity(String feedid) {
        Intent mDynamicDtail = new Intent(mContext, DynamicDetailsActivity.class);
        mDynamicDtail.putExtra("feed_id", feedid);
        mContext.startActivity(mDynamicDtail);
    }

}
