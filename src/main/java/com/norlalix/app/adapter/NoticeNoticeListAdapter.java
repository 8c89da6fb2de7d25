/*
 * Turns a list of notice items into rows that show the sender's avatar, name, time and content.
 * changeData swaps in the list and a type flag, and the flag picks the row variant. Type 3 shows a
 * follow button whose image follows each item's is_follow value. A tap on that button calls
 * ApiAddFollw and then writes the returned state back into every row from the same sender. Other
 * types show the item's picture instead, and in every type a tap on the avatar opens that user's
 * page.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.NoticeFlowBean;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class NoticeNoticeListAdapter extends BaseAdapter {

    /**
     * Starts empty, but changeData swaps in the caller's own list object, so getCount and getItem
     * allow it to be null.
     */
    private ArrayList<NoticeFlowBean> mDiggList = new ArrayList<NoticeFlowBean>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Only the value 3 is tested in getView. Any other value gives the picture variant of the row.
     */
    private int type;

    /**
     * The signed-in user's id, read once from shared preferences when the adapter is built. A
     * value stored later is not seen by this adapter.
     */
    private String uid;

    public NoticeNoticeListAdapter(Context Pcontext) {
        mContext = Pcontext;
        this.inflater = LayoutInflater.from(mContext);
        uid= SharedPreferencesUtil.getStringValue(mContext,"uid");
    }

    public void changeData(ArrayList<NoticeFlowBean> deals,int pType) {
        // The reference is kept, not copied, so the follow-state updates made in getView also
        // change the caller's list.
        this.mDiggList = deals;
        this.type=pType;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDiggList != null ? mDiggList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or empty, or when the position is
        // out of range.
        return mDiggList != null && mDiggList.size() > 0 && position >= 0
                && position < mDiggList.size() ? mDiggList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay tied to an item after changeData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its child views in the tag. A recycled row
        // reuses the cached views, so every field below must be set again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_noticeflow, null);
            holder = new ViewHolder();

            holder.iv_photo = (ImageView) convertView
                    .findViewById(R.id.head);
            holder.tv_username = (TextView) convertView
                    .findViewById(R.id.notice_name);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.notice_time);
            holder.tv_content=(TextView) convertView.findViewById(R.id.notice_content);
            holder.attention_state=(ImageButton)convertView.findViewById(R.id.attention_btn);
            holder.right_pic=(ImageView)convertView.findViewById(R.id.right_pic);
            holder.line_view=convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below can capture it. They keep this same bean object, not
        // the position.
        final NoticeFlowBean mDiggusers = mDiggList
                .get(position);

        ImageUtil.displayRoundImage(mDiggusers.getAvatar(),
                holder.iv_photo, 100, R.drawable.default_head_pic);

        holder.tv_username.setText(mDiggusers.getUname());
        holder.tv_time
                .setText(TimeUtils.formatTimes(mDiggusers.getCreate_at(), mDiggusers.getDttime()));
        holder.tv_content.setText(mDiggusers.getContent());
        if(type==3){
            holder.attention_state.setVisibility(View.VISIBLE);
            holder.right_pic.setVisibility(View.GONE);
            // The values 0, 1 and 2 each choose an image. Any other value sets none, so a recycled
            // row keeps the image it showed before.
            int isFollow=mDiggusers.getIs_follow();
            if(isFollow==0){
                holder.attention_state.setImageResource(R.drawable.follower_add);
            }else if(1==isFollow){
                holder.attention_state.setImageResource(R.drawable.follower);
            }else if(2==isFollow){
                holder.attention_state.setImageResource(R.drawable.follower_each);
            }
            holder.attention_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Read again at tap time because a success callback may have changed the bean
                    // since the row was bound.
                    int isFollow=mDiggusers.getIs_follow();
                    // Only state 0 sends true. States 1 and 2 both send false.
                    boolean doFollow=false;
                    if(isFollow==0){
                        doFollow=true;
                    }else if(1==isFollow){
                        doFollow=false;
                    }else if(2==isFollow){
                        doFollow=false;
                    }

                    new ApiAddFollw(doFollow,uid,mDiggusers.getUid()).post(mContext, new ApiListener(){
                        @Override
                        public void success(ApiBase api) {
                            ApiAddFollw mFollw = (ApiAddFollw)api;
                            // Updates every item whose uid matches, ignoring case. For example,
                            // two notices from the same sender both change to the returned state.
                            // The response's info field must be numeric text, or parseInt throws.
                            for (int i=0;i <mDiggList.size();i++){
                                if(mDiggusers.getUid().equalsIgnoreCase(mDiggList.get(i).getUid())){
                                    mDiggList.get(i).setIs_follow(Integer.parseInt(mFollw.info));
                                }
                            }
                            // Binds the rows again so each button image matches the new is_follow
                            // value.
                            notifyDataSetChanged();
                        }
                        @Override
                        public void failure(ApiBase api) {
                        }
                    });
                }
            });
        }else {
            // Non-follow rows hide the button and load the item's picture, using a default image
            // while it loads.
            holder.attention_state.setVisibility(View.GONE);
            holder.right_pic.setVisibility(View.VISIBLE);
            ImageUtil.displayImage(mDiggusers.getPic_url(),holder.right_pic,R.drawable.defaultimage_65x65);
        }

        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                OtherCenterActivity.launch(mContext, mDiggusers.getUid());
            }
        });

        return convertView;
    }

    /**
     * Holds the looked-up child views in the row's tag so a recycled row skips findViewById.
     */
    public static class ViewHolder {

        public ImageView iv_photo;

        public TextView tv_username;

        public TextView tv_time;
        private TextView tv_content;
        private View line_view;
        private ImageButton attention_state;
        private ImageView right_pic;
    }
}
