/*
 * Manages a photo grid of at most nine local file paths using square image cells, with an add tile
 * shown as the last cell until nine are held. The add tile opens a two-option dialog. One option
 * launches the camera; the other opens an album limited to the remaining slots. Any photo cell
 * opens a full-screen viewer over every held path at its own index. The path list changes only
 * when changeData hands in a new one.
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
import com.bazzarstar.apps.ui.photo.OpenCameraOrGellaryActivity;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.multialbum.PhotoAlbumActivity;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.SquareImageView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class RacePhotosGridAdapter extends BaseAdapter {
    private ArrayList<String> mDiggList = new ArrayList<String>();
    private Activity mContext;
    private LayoutInflater inflater;
    private String uid;

    /**
     * Pixel edge for each cell: screen width over four, minus 10. A 720-pixel screen gives 170.
     */
    int w;

    public RacePhotosGridAdapter(Activity Pcontext) {
        mContext = Pcontext;
        this.inflater = LayoutInflater.from(mContext);
        uid= SharedPreferencesUtil.getStringValue(mContext,"uid");
        w= ScreenUtil.getScreenWidth(Pcontext)/4-10;
    }

    public void changeData(ArrayList<String> deals) {
        this.mDiggList = deals;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds a cell for the add tile while under nine paths: 5 paths make 6 cells, and 9 make 9.
        if(mDiggList.size()<9){
            return mDiggList != null ? (mDiggList.size()+1) : 0;
        }else{
            return mDiggList != null ? mDiggList.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Yields null at the add tile's position, which equals the path count.
        return mDiggList != null && mDiggList.size() > 0 && position >= 0
                && position < mDiggList.size() ? mDiggList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The race layout holds a SquareImageView under the same id, and the cast below relies
            // on that.
            convertView = inflater.inflate(R.layout.item_chatgroup_grid_iem_race, null);
            holder = new ViewHolder();
            holder.chat_user_photo = (SquareImageView) convertView.findViewById(R.id.chat_user_head);
            holder.chat_user_name = (TextView) convertView.findViewById(R.id.chat_user_name);
            // Applied once per inflated cell. Reused cells keep the size.
            UIUtil.setRelativeLayoutParams(holder.chat_user_photo, w, w);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.chat_user_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.chat_user_name.setVisibility(View.GONE);
        // Matches the extra cell counted in getCount.
        if (mDiggList.size()<9&&position == mDiggList.size()) {
            Clog.e("hahh","自行谭家按钮");
            holder.chat_user_photo.setImageResource(R.drawable.add_photo);
            holder.chat_user_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showDialog();
                }
            });
        } else {
            ImageUtil.displayImage(("file://"+mDiggList.get(position)),
                    holder.chat_user_photo, R.drawable.defaultimage_65x65);
            holder.chat_user_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Rebuilt on each tap so the viewer sees the current paths in grid order.
                    ArrayList<ImageBean> list=new ArrayList<ImageBean>();
                    for(int i=0;i<mDiggList.size();i++){
                        ImageBean b=new ImageBean();
                        b.url="file://"+mDiggList.get(i);
                        list.add(b);
                    }
                    PhotoViewActivity.launch(mContext,list,position,"2");
                }
            });
        }

        return convertView;
    }

    /**
     * The dialog's labels and the branches below use identical literals, so editing one requires
     * editing the other.
     */
    public void showDialog() {
        String[] item = new String[]{"照相机", "相册"};
        Dialog.showListDialog(mContext, "", item,
                new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result) {
                        if (result.equalsIgnoreCase("照相机")) {
                            OpenCameraOrGellaryActivity.launchForOpenCamera(mContext);
                        } else if (result.equalsIgnoreCase("相册")) {
                            // Remaining capacity: 9 held gives 0, but that case never arises,
                            // because no add tile is shown then.
                            int lastsize=9-mDiggList.size();
                            PhotoAlbumActivity.launch(mContext,lastsize,2);
                        }
                    }
                });
    }

    public static class ViewHolder {
        public SquareImageView chat_user_photo ;
        public TextView chat_user_name;
    }
}
