/*
 * Backs a contact-based friend list in which each StartUsers row is either an app user who can be
 * followed or, when isFollow is 3, a phone contact who can be invited by SMS. changeData stores
 * the list and counts the entries that are not state 3 into misxingxiuyou. getView uses that count
 * to place section headers at position 0 and at the first index after the counted entries. Follow
 * taps post ApiAddFollw and, on success, write the returned state into every matching entry before
 * redrawing. The follow-all button hands off to an optional PhoneFragmentHandler.
 */
package com.norlalix.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activityfragement.PhoneFragmentHandler;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.StartUsers;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class AddContactFriendListAdapter extends BaseAdapter {
	private Activity mContext;
	private ArrayList<StartUsers> mDiggList = new ArrayList<StartUsers>();
	private LayoutInflater inflater;
    private String uid; 
    private String myname;
    PhoneFragmentHandler phoneFragmentHandler;
    public AddContactFriendListAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // uid is sent as the follower in follow requests and is compared in the avatar click
        // handler, so tapping one's own row opens nothing; myname is appended to the SMS
        // invitation text.
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        myname = SharedPreferencesUtil.getStringValue(mContext, "uname");
    }
  
    /**
     * Until this is called the follow-all button does nothing, because its click handler checks
     * the handler for null.
     */
    public void setFragmentHandler(PhoneFragmentHandler phoneFragmentHandler) {
        this.phoneFragmentHandler = phoneFragmentHandler;
    }
    /**
     * getView's headers assume every entry that is not state 3 comes before every state 3 entry,
     * since the second header is placed at index misxingxiuyou. Example: states 0, 2, 3, 3 give
     * misxingxiuyou = 2, so position 0 gets the joined header and position 2 gets the not-joined
     * header.
     */
    public void changeData(ArrayList<StartUsers> deals) {
        mDiggList = deals;
        misxingxiuyou = 0;
        for (int i = 0; i < mDiggList.size(); i++) {
        	if(  mDiggList.get(i).getIsFollow() == 3  ){
        		 
        	}else{
        		misxingxiuyou++;
        	}
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return null != mDiggList ? mDiggList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (null != mDiggList && mDiggList.size() > 0
                && position >= 0 && position < mDiggList.size()) {
            return mDiggList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Number of entries whose isFollow is not 3, recomputed by changeData; 0 means no row shows
     * the joined header or the follow-all layout.
     */
    int misxingxiuyou = 0;
   
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_digglist_addcontact, null);
            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.head);
            holder.tv_username = (TextView) convertView.findViewById(R.id.name);
            holder.phone_or_display_name = (TextView) convertView.findViewById(R.id.vip_state);
            holder.attention_state = (ImageButton) convertView.findViewById(R.id.attention_btn);
            holder.invite_btn = (TextView) convertView.findViewById(R.id.invite_btn);
            holder.gray_layout = (TextView) convertView.findViewById(R.id.gray_layout);
            holder.attention_all_btn = (ImageButton) convertView.findViewById(R.id.attention_all_btn);
            holder.guanzhu_all_layout = (RelativeLayout) convertView.findViewById(R.id.guanzhu_all_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The listener is attached on every row, but the follow-all layout is visible only at
        // position 0 when misxingxiuyou is nonzero.
        holder.attention_all_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			    if(phoneFragmentHandler!=null){
			        phoneFragmentHandler.getData_attention_all();
			    }
			}
		});
        // Every branch sets both header views explicitly because convertView may be a recycled row
        // that showed a header before. With no joined entries, position 0 shows only the
        // not-joined header text.
        if(misxingxiuyou==0){
        	if( position ==0){
    		    holder.guanzhu_all_layout.setVisibility(View.GONE);
        		holder.gray_layout.setVisibility(View.VISIBLE);
        		holder.gray_layout.setText("未加入星秀的好友");
        	}else{
        		holder.guanzhu_all_layout.setVisibility(View.GONE);
        		holder.gray_layout.setVisibility(View.GONE);
        	}
        	
        }else{
        	if( position ==0){
        		holder.guanzhu_all_layout.setVisibility(View.VISIBLE);
        		holder.gray_layout.setVisibility(View.VISIBLE);
        		holder.gray_layout.setText("已加入星秀的好友");
        	}else if( position == misxingxiuyou ){
        		holder.guanzhu_all_layout.setVisibility(View.GONE);
        		holder.gray_layout.setVisibility(View.VISIBLE);
        		holder.gray_layout.setText("未加入星秀的好友");
        	}else{
        		holder.guanzhu_all_layout.setVisibility(View.GONE);
        		holder.gray_layout.setVisibility(View.GONE);
        	}
        	
        }
        
        final StartUsers mDiggusers = mDiggList.get(position);
        // State 3 contacts show their display name and phone number and hide the follow button.
        // The avatar is made INVISIBLE rather than GONE, so the row keeps its layout space.
        if(  mDiggusers.isFollow == 3  ){
        	holder.tv_username.setText(mDiggusers.getDisplay_name());
        	holder.phone_or_display_name.setText(mDiggusers.getPhoneNumber());
        	holder.invite_btn.setVisibility(View.VISIBLE);
        	holder.attention_state.setVisibility(View.GONE);
        	holder.iv_photo.setVisibility(View.INVISIBLE);
        }else{
        	holder.invite_btn.setVisibility(View.GONE);
        	holder.attention_state.setVisibility(View.VISIBLE);
        	holder.iv_photo.setVisibility(View.VISIBLE);
            ImageUtil.displayRoundImage(
                    mDiggusers.getAvatar_small(), holder.iv_photo,
                    100, R.drawable.default_head_pic);
            holder.tv_username.setText(mDiggusers.getUname());
            holder.phone_or_display_name.setText(mDiggusers.getDisplay_name());
        }
        
        
        // State 3 gets no image here because its button was hidden above.
        int isFollow = mDiggusers.getIsFollow();
        if (0 == isFollow) {
            holder.attention_state.setImageResource(R.drawable.follower_add);
        } else if (1 == isFollow) {
            holder.attention_state.setImageResource(R.drawable.follower);
            
        } else if (2 == isFollow) {
            holder.attention_state.setImageResource(R.drawable.follower_each);
            
        }
        holder.attention_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only state 0 sends a follow request (doFollow true); states 1 and 2 send an
                // unfollow.
                boolean doFollow = false;
                int isFollow = mDiggusers.getIsFollow();
                if (0 == isFollow) {
                    doFollow = true;
                } else if (1 == isFollow) {
                    doFollow = false;
                } else if (2 == isFollow) {
                    doFollow = false;
                }
                new ApiAddFollw(doFollow, uid, mDiggusers.getUid())
				.post(mContext, new ApiListener() {

					@Override
					public void success(ApiBase api) {
						ApiAddFollw mFollw = (ApiAddFollw) api;
						// Every entry with the same uid, compared ignoring case, receives the new
						// state, which parseInt reads from info as a decimal integer. On failure
						// nothing changes and the old icon stays.
						for (int i = 0; i < mDiggList.size(); i++) {
							if (mDiggusers.getUid().equalsIgnoreCase(mDiggList.get(i).uid)) {
								mDiggList.get(i).setIsFollow(Integer.parseInt(mFollw.info));

							}
						}
						notifyDataSetChanged();
					}

					@Override
					public void failure(ApiBase api) {
						
					}
				});
            }
        });
        holder.invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// The message body is the share_content string followed directly by the current
            	// user's name, with no separator added.
            	send1(mDiggusers.getPhoneNumber(), mContext.getResources().getString(R.string.share_content)+ myname);
            }
        });
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the profile only for other users who are app members; one's own row and
                // state 3 contacts ignore the tap.
                if (!uid.equals(mDiggusers.getUid()) && mDiggusers.isFollow != 3 ){
                    OtherCenterActivity.launch(mContext, mDiggusers.getUid());
                }
            }
        });
        return convertView;
    }
    
/**
 * Opens a messaging app through an smsto: URI holding the number and prefills the text through the
 * sms_body extra, rather than sending the message itself.
 */
private void send1(String number,String message){
	Uri uri = Uri.parse("smsto:"+number);    
	Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
	sendIntent.putExtra("sms_body", message);  
	mContext.startActivity(sendIntent);     
}
    /**
     * Holds the views found once per inflated row, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
    	private ImageButton attention_all_btn;
        public ImageView iv_photo;   // 头像
        public TextView tv_username;      // 名字
        private RelativeLayout guanzhu_all_layout;
        public TextView phone_or_display_name;// 备注
        private ImageButton attention_state; // 关注状态
        private TextView invite_btn; // 邀请朋友
        private TextView gray_layout;
    }

}
