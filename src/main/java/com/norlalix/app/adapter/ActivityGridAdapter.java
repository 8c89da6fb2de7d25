/*
 * Fills a grid from a list of feed items plus one extra trailing cell that shows a "more" image.
 * The first cell shows the title as "#title" over a blurred copy of its image, loaded
 * asynchronously; the other cells load their image directly. Each holder records the bean it is
 * bound to, so a slow blur result only lands if the view still shows the same item.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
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
import com.norlalix.app.model.FeedListBean;
import com.norlalix.app.utils.Utils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class ActivityGridAdapter extends BaseAdapter {
    private ArrayList<FeedListBean> mDiggList = new ArrayList<FeedListBean>();
    private Context mContext;
    private LayoutInflater inflater;
    private String uid;
    public int w;

    private String title;

    public ActivityGridAdapter(Context Pcontext, ArrayList<FeedListBean> deals, String pTitle) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        mDiggList = deals;
        title = pTitle;
        // Cell side is 40% of the screen width minus three 10dp gaps. Example: a 1080px screen
        // where 10dp is 30px gives (1080 - 90) * 0.4 = 396px.
        w = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 10) * 3) * 0.4f);
    }

    public void changeData(ArrayList<FeedListBean> deals) {
        this.mDiggList = deals;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // One more than the list size for the trailing "more" cell, so an empty list still shows
        // that one cell; a null list shows nothing.
        if (mDiggList != null)
            return mDiggList.size()+1;
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the trailing "more" position, which is one past the end of the list.
        return (mDiggList != null && mDiggList.size() > 0 && position >= 0 && position < mDiggList.size()) ? (mDiggList
                .get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView =  inflater.inflate(R.layout.item_grid_activity_iem,null);
            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.feed_img);
            holder.uname = (TextView) convertView.findViewById(R.id.tv_biaoqian);
            // The square size is set only when a view is inflated; recycled views keep it.
            UIUtil.setRelativeLayoutParams(holder.iv_photo, w, w);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cleared on every bind because only position 0 sets a label, and a recycled view may
        // carry the old one.
        holder.uname.setText("");
        // Records which bean this view now shows; it is null for the trailing cell, which also
        // makes any pending blur load for this holder fail its check.
        holder.boundBean = (FeedListBean) getItem(position);
        if (position == mDiggList.size()){
            holder.iv_photo.setImageResource(R.drawable.more_red);
        }else {
            FeedListBean mFeedBean = mDiggList.get(position);
            if (position == 0){
                holder.uname.setText("#"+title);
                // Placeholder shown first so a recycled view does not keep a previous image while
                // the blur is loading.
                holder.iv_photo.setImageResource(R.drawable.defaultimage_65x65);
                ViewHolder finalHolder = holder;
                ImageUtil.loadImage(mFeedBean.attach_url, new ImageUtil.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failType) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Drawable m=  Utils.BoxBlurFilter(loadedImage);
                        // Identity check: if the holder has been rebound to another item since the
                        // load began, the blurred image is dropped.
                        if (finalHolder.boundBean == mFeedBean) {
                            finalHolder.iv_photo.setImageDrawable(m);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

                    }
                });
            }else {
                // Cells other than the first load their image straight into the view with the same
                // placeholder.
                ImageUtil.displayImage(mFeedBean.attach_url,holder.iv_photo, R.drawable.defaultimage_65x65);
            }

            }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView iv_photo;
        private TextView uname;
        private FeedListBean boundBean;
        public RelativeLayout photo_layout;
    }
}
