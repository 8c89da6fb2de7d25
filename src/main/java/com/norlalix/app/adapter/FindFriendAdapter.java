/*
 * Binds a list of NewsBean entries into rows that show an avatar, a name, an official badge, a
 * follow-state button and up to four attachment thumbnails, and it handles taps on them.
 * changeData swaps the list in, and getView reads it by position. The follow button posts
 * ApiAddFollw; on success it writes the returned state into every entry with the same uid and
 * redraws, so the next bind and the next tap both see the new state. Avatar and thumbnail taps
 * open OtherCenterActivity or DynamicDetailsActivity. The clickListener field routes clicks on
 * four find-entry views, by view id, to two friend-list screens or to a share through ShareHelper.
 */
package com.norlalix.app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.activity.AddContactFriendListActivity;
import com.norlalix.app.activity.AddWeiBoFriendListActivity;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.activity.FindFriendActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.NewsBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class FindFriendAdapter extends BaseAdapter {
/**
 * The activity serves as the Context for inflation, preferences, screen launches and API posts.
 */
private FindFriendActivity mContext;
/**
 * Starts empty so counts are valid before the first changeData. changeData replaces it by
 * reference, and the follow callback changes the NewsBean objects inside it.
 */
private  ArrayList<NewsBean> mDiggList = new  ArrayList<>();
   private LayoutInflater inflater;
    /**
     * Id of the signed-in user, read from preferences under "uid" and sent as the acting user in
     * ApiAddFollw.
     */
    private  String uid;
    /**
     * Name read from preferences under "uname"; it is appended to the share text in both share
     * cases of clickListener.
     */
    private  String myname;
    /**
     * Thumbnail side length in pixels: a quarter of the screen width less 20. For example, a
     * 1080-pixel screen gives 270 - 20 = 250.
     */
    public int w;
    private ShareHelper shareHelper;
    /**
     * Reads both preference values and the screen width once, so a later change of login or screen
     * width has no effect until a new adapter is built.
     */
    public FindFriendAdapter(FindFriendActivity Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid= SharedPreferencesUtil.getStringValue(mContext,"uid");

        myname=SharedPreferencesUtil.getStringValue(mContext,"uname");
        w= ScreenUtil.getScreenWidth(mContext)/4-20;
        shareHelper = new ShareHelper(Pcontext);


    }

    /**
     * Stores the caller's list itself, not a copy. null is accepted, and getCount then reports 0
     * so no row is bound.
     */
    public void changeData(ArrayList<NewsBean> deals) {
        mDiggList = deals;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDiggList != null ? mDiggList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing or empty list or an out-of-range position instead of
        // throwing.
        return (mDiggList != null)&&(mDiggList.size() > 0)&&(position >= 0)&&(position < mDiggList.size()) ? mDiggList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not stay fixed for an entry across changeData.
        return position;
    }

     /**
      * Title shared by both ShareBean builds in clickListener.
      */
     String defaultTitle="时尚星秀";
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        final ViewHolder holder;
        // For a new row, the layout is inflated once and its child views are cached in a
        // ViewHolder kept as the tag; the four thumbnails are set square at w. A recycled row
        // reuses its cached holder.
        if (convertView == null) {
            convertView=inflater.inflate(R.layout.item_find_friend_xia,null);
            holder=new ViewHolder();
            holder.iv_photo= (ImageView) convertView.findViewById(R.id.head);
            holder.tv_username= (TextView) convertView.findViewById(R.id.name);
            holder.tv_vip= (TextView) convertView.findViewById(R.id.time);
            holder.tv_city= (TextView) convertView.findViewById(R.id.city);
            holder.attention_state= (ImageButton) convertView.findViewById(R.id.add);
            holder.linearLayout1= (LinearLayout) convertView.findViewById(R.id.linearLayout1);
            holder.iv_1= (ImageView) convertView.findViewById(R.id.iv_1);
            holder.iv_2= (ImageView) convertView.findViewById(R.id.iv_2);
            holder.iv_3= (ImageView) convertView.findViewById(R.id.iv_3);
            holder.iv_4= (ImageView) convertView.findViewById(R.id.iv_4);
            holder.vip= (ImageView) convertView.findViewById(R.id.vip);

            UIUtil.setLinearLayoutParams(holder.iv_1,w,w);
            UIUtil.setLinearLayoutParams(holder.iv_2,w,w);
            UIUtil.setLinearLayoutParams(holder.iv_3,w,w);
            UIUtil.setLinearLayoutParams(holder.iv_4,w,w);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();

        }
        // Captured as final so the click listeners below act on this row's entry.
        final NewsBean mNewsBean= mDiggList.get(position);

        // Listeners are set again on every bind, replacing those left from the entry the recycled
        // view showed before.
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                OtherCenterActivity.launch(mContext,mNewsBean.uid);
            }
        });
        ImageUtil.displayRoundImage(mNewsBean.avatar_small,holder.iv_photo,100, R.drawable.default_head_pic);
        // All four thumbnails are resized to iv_1's current width so they stay equal squares.
        int  width=  holder.iv_1.getLayoutParams().width;
        UIUtil.setLinearLayoutParams(holder.iv_1,width,width);
        UIUtil.setLinearLayoutParams(holder.iv_2,width,width);
        UIUtil.setLinearLayoutParams(holder.iv_3,width,width);
        UIUtil.setLinearLayoutParams(holder.iv_4,width,width);

        // Up to four attachments are shown; with none, every slot is hidden. Unused slots are INVISIBLE rather than
        // GONE, so they still take up space and the visible thumbnails keep their width and
        // position.
        if(mNewsBean.attach.size()==1){
            holder.iv_1.setVisibility(View.VISIBLE);
            holder.iv_2.setVisibility(View.INVISIBLE);
            holder.iv_3.setVisibility(View.INVISIBLE);
            holder.iv_4.setVisibility(View.INVISIBLE);
            ImageUtil.displayImage(mNewsBean.attach.get(0).attach_url,holder.iv_1,R.drawable.defaultimage_65x65);
        }else if (mNewsBean.attach.size()==2){
            holder.iv_1.setVisibility(View.VISIBLE);
            holder.iv_2.setVisibility(View.VISIBLE);
            holder.iv_3.setVisibility(View.INVISIBLE);
            holder.iv_4.setVisibility(View.INVISIBLE);
            ImageUtil.displayImage(mNewsBean.attach.get(0).attach_url,holder.iv_1,R.drawable.defaultimage_65x65);
            ImageUtil.displayImage(mNewsBean.attach.get(1).attach_url,holder.iv_2,R.drawable.defaultimage_65x65);

        }else if (mNewsBean.attach.size()==3){
            holder.iv_1.setVisibility(View.VISIBLE);
            holder.iv_2.setVisibility(View.VISIBLE);
            holder.iv_3.setVisibility(View.VISIBLE);
            holder.iv_4.setVisibility(View.INVISIBLE);
            ImageUtil.displayImage(mNewsBean.attach.get(0).attach_url,holder.iv_1,R.drawable.defaultimage_65x65);
            ImageUtil.displayImage(mNewsBean.attach.get(1).attach_url,holder.iv_2,R.drawable.defaultimage_65x65);
            ImageUtil.displayImage(mNewsBean.attach.get(2).attach_url,holder.iv_3,R.drawable.defaultimage_65x65);
        }else if (mNewsBean.attach.size()>=4){
            holder.iv_1.setVisibility(View.VISIBLE);
            holder.iv_2.setVisibility(View.VISIBLE);
            holder.iv_3.setVisibility(View.VISIBLE);
            holder.iv_4.setVisibility(View.VISIBLE);
            // With four or more attachments only the first four are shown. They use the 320x180
            // placeholder instead of the 65x65 one used for fewer attachments.
            ImageUtil.displayImage(mNewsBean.attach.get(0).attach_url,holder.iv_1,R.drawable.defaultimage_320x180);
            ImageUtil.displayImage(mNewsBean.attach.get(1).attach_url,holder.iv_2,R.drawable.defaultimage_320x180);
            ImageUtil.displayImage(mNewsBean.attach.get(2).attach_url,holder.iv_3,R.drawable.defaultimage_320x180);
            ImageUtil.displayImage(mNewsBean.attach.get(3).attach_url,holder.iv_4,R.drawable.defaultimage_320x180);
        }else {
            holder.iv_1.setVisibility(View.INVISIBLE);
            holder.iv_2.setVisibility(View.INVISIBLE);
            holder.iv_3.setVisibility(View.INVISIBLE);
            holder.iv_4.setVisibility(View.INVISIBLE);
        }
        // A non-empty official_icon shows the badge. An empty string hides it with GONE, so it
        // takes no room in the row.
        if(!"".equalsIgnoreCase(mNewsBean.official_icon)){
            holder.vip.setVisibility(View.VISIBLE);
            ImageUtil.displayImage(mNewsBean.official_icon,holder.vip);
        }else {
            holder.vip.setVisibility(View.GONE);
        }

        holder.tv_username.setText(mNewsBean.uname);
        holder.tv_vip.setText(mNewsBean.official_name);
        holder.tv_city.setVisibility(View.GONE);
        // is_follow is a numeric string: 0 shows the add icon, 1 the followed icon and 2 the
        // mutual icon. Any other number sets no icon here. A non-numeric string makes parseInt
        // throw NumberFormatException.
        int isFollow=Integer.parseInt(mNewsBean.is_follow);

        if(isFollow==0){
            holder.attention_state.setImageResource(R.drawable.follower_add);
        }else if (1==isFollow){
            holder.attention_state.setImageResource(R.drawable.follower);
        }else if (2==isFollow){
            holder.attention_state.setImageResource(R.drawable.follower_each);
        }

        holder.attention_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Parsed again at tap time, not taken from the bind-time value, because a
                // successful request rewrites is_follow before the row may have been rebound.
                int isFollow=Integer.parseInt(mNewsBean.is_follow);
                // Only state 0 sends doFollow = true; states 1 and 2 send false. Repeated taps
                // therefore alternate between the two requests as the returned state changes.
                boolean doFollow=false;
                if(isFollow==0){
                    doFollow=true;
                }else if (1==isFollow){
                    doFollow=false;
                }else if (2==isFollow){
                    doFollow=false;
                }



                // Posts with the signed-in uid as actor and this entry's uid as target.
                new ApiAddFollw(doFollow,uid,mNewsBean.uid).post(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        // The same author can appear in several entries. Every entry whose uid
                        // matches, ignoring case, takes the returned info as its new is_follow,
                        // and notifyDataSetChanged redraws all their buttons.
                        ApiAddFollw mFollw=(ApiAddFollw)api;
                        for (int i=0;i<mDiggList.size();i++){
                            if(mNewsBean.uid.equalsIgnoreCase(mDiggList.get(i).uid)){
                                mDiggList.get(i).is_follow=mFollw.info;
                            }
                        }
                        notifyDataSetChanged();
                    }

                    // On failure no entry changes, so the button keeps its current icon.
                    @Override
                    public void failure(ApiBase api) {

                    }
                });

            }
        });


        // Attachment count at bind time. Each thumbnail listener opens DynamicDetailsActivity with
        // the attach_id at its own index as "feed_id", but only when that index exists. For
        // example, with 2 attachments, taps on iv_3 or iv_4 do nothing.
        final int size=mNewsBean.attach.size();
        holder.iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(size>=1){
                    Intent mDynamicDtail =new  Intent(mContext,DynamicDetailsActivity.class);
                    mDynamicDtail.putExtra("feed_id",mNewsBean.attach.get(0).attach_id);
                    mContext.startActivity(mDynamicDtail);
                }
            }
        });

        holder.iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(size>=2){
                    Intent mDynamicDtail =new  Intent(mContext,DynamicDetailsActivity.class);
                    mDynamicDtail.putExtra("feed_id",mNewsBean.attach.get(1).attach_id);
                    mContext.startActivity(mDynamicDtail);
                }
            }
        });

        holder.iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(size>=3){
                    Intent mDynamicDtail =new  Intent(mContext,DynamicDetailsActivity.class);
                    mDynamicDtail.putExtra("feed_id",mNewsBean.attach.get(2).attach_id);
                    mContext.startActivity(mDynamicDtail);
                }
            }
        });

        holder.iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(size>=4){
                    Intent mDynamicDtail =new  Intent(mContext,DynamicDetailsActivity.class);
                    mDynamicDtail.putExtra("feed_id",mNewsBean.attach.get(3).attach_id);
                    mContext.startActivity(mDynamicDtail);
                }
            }
        });

        return convertView;

    }
    /**
     * Dispatches on the clicked view's id. The Weibo and phone entries start
     * AddWeiBoFriendListActivity and AddContactFriendListActivity. The other two build the same
     * ShareBean (defaultTitle, the share_content string plus myname, and a fixed share link) and
     * pass it to shareWeixin or shareQQ with a ShareListenerAdapter.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
                switch (view.getId()){
                    case R.id.find_weibo_layout:
                        Intent mIntent_weibo = new Intent(mContext, AddWeiBoFriendListActivity.class);
                        mContext.startActivity(mIntent_weibo);
                        break;
                    case R.id.find_iphone_layout:
                        Intent mIntent_iphone = new Intent(mContext, AddContactFriendListActivity.class);
                        mContext.startActivity(mIntent_iphone);
                        break;
                    case R.id.find_weixin_layout:
                        ShareBean shareBeanWx = new ShareBean.Builder(defaultTitle,
                                mContext.getResources().getString(R.string.share_content) + myname,
                                "http://api.showapp.example/index.php?app=mobile&mod=Star&act=shareToFriends").build();

                        shareHelper.shareWeixin(shareBeanWx, new ShareHelper.ShareListenerAdapter());

                        break;
                    case R.id.find_qq_layout:
                        ShareBean shareBeanQQ = new ShareBean.Builder(defaultTitle,
                                mContext.getResources().getString(R.string.share_content) + myname,
                                "http://api.showapp.example/index.php?app=mobile&mod=Star&act=shareToFriends").build();
                        shareHelper.shareQQ(shareBeanQQ, new ShareHelper.ShareListenerAdapter());
                        break;
                }
        }
    };

    /**
     * Holds the child views found once per inflated row, so rebinding skips findViewById.
     */
    public  static class ViewHolder{
        public ImageView iv_photo;
        public TextView tv_username;
        public TextView tv_city;
        public TextView tv_vip;
        private ImageButton attention_state;
        private LinearLayout linearLayout1;
        private ImageView iv_1;
        private ImageView iv_2;
        private ImageView iv_3;
        private ImageView iv_4;
        private ImageView vip;
    }




    public  static class ViewHolder_Up{
        public RelativeLayout mWeibo_Layout;
        public RelativeLayout mqq_Layout;
        public RelativeLayout miphone_Layout;
        public RelativeLayout mweixin_Layout;
    }
}
