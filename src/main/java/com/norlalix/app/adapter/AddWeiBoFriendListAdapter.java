/*
 * Lists Weibo friends as Diggusers rows beneath a single header row that holds a follow-all
 * button. Two view types keep the header (position 0) and the user rows (position 1 onward) in
 * separate recycling pools, so each convertView's tag matches its type. The header button posts
 * ApiAddWeiboFriendList with the uid, openid and access token read from shared preferences, then
 * asks the owning activity to reload through getData on success. Each user row's follow button
 * posts ApiAddFollw and updates the matching entries in place.
 */
package com.norlalix.app.adapter;

import android.util.Log;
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
import com.norlalix.app.activity.AddWeiBoFriendListActivity;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiAddWeiboFriendList;
import com.norlalix.app.model.Diggusers;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class AddWeiBoFriendListAdapter extends BaseAdapter {
	private AddWeiBoFriendListActivity mContext;
	private ArrayList<Diggusers> mDiggList = new ArrayList<Diggusers>();
	private LayoutInflater inflater;
    private String uid;
    private long openid;
    private String token;
    public AddWeiBoFriendListAdapter(AddWeiBoFriendListActivity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        // openid and token are read once at construction, so values stored after that are not seen
        // by this adapter instance.
        openid = SharedPreferencesUtil.getLongValue(mContext,"openid");
        token = SharedPreferencesUtil.getStringValue(mContext, "access_token");
    }
  
    public void changeData(ArrayList<Diggusers> deals) {
        mDiggList = deals;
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
     * Position 0 is always the header, so the entry at index 0 of mDiggList is never drawn as a
     * user row. An empty list yields no rows at all, header included, because getCount returns the
     * list size.
     */
    @Override
	public int getItemViewType(int position) {
    	int type=0;
    	if(position==0){
    		type=0;
    	}else if(position>=1){
    		type=1;
    	}
		return type;
	}

	/**
	 * getItemViewType must keep returning values from 0 to this count minus one, so the two pools
	 * stay separate.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		ViewHolder_Up holder_up=null;
		int type = getItemViewType(position);
        // Each type branch stores its own holder class as the tag, and the else branch relies on
        // the separate pools to cast the tag back to the right class.
        if (convertView == null) {
        	if(type==0){
        		convertView = inflater.inflate(R.layout.item_addweibofriend_shang, null);
        		holder_up = new ViewHolder_Up();
        		holder_up.attention_all_btn = (ImageButton) convertView.findViewById(R.id.attention_all_btn);
        		convertView.setTag(holder_up);
        	}else if(type==1){
        		convertView = inflater.inflate(R.layout.item_digglist, null);
                holder = new ViewHolder();
                holder.iv_photo = (ImageView) convertView.findViewById(R.id.head);
                holder.tv_username = (TextView) convertView.findViewById(R.id.name);
                holder.tv_vip = (TextView) convertView.findViewById(R.id.vip_state);
                holder.attention_state = (ImageButton) convertView.findViewById(R.id.attention_btn);
                convertView.setTag(holder);
        	}
        } else {
        	if(type==0){
        		holder_up = (ViewHolder_Up) convertView.getTag();
        	}else{
        		holder = (ViewHolder) convertView.getTag();
        	}
        }
        Log.e("type", ""+type);
        if(type==0){
        	holder_up.attention_all_btn.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View arg0) {
    				// On success the activity reloads the list rather than this adapter patching
    				// it; a failure leaves the rows unchanged.
    				new ApiAddWeiboFriendList (false,uid,openid,token,1).post(mContext, new ApiListener() {
    					@Override
    					public void success(ApiBase api) {
    			            
    						mContext.getData();
    					}

    					@Override
    					public void failure(ApiBase api) {
    					    
    					}
    				});
    			}
    		});
        }else if(type==1){
            // User rows read the entry at their own position, so positions 1 to size minus 1 map
            // directly onto the list.
            final Diggusers mDiggusers = mDiggList.get(position);
            ImageUtil.displayRoundImage(
                    mDiggusers.getAvatar_small(), holder.iv_photo,
                    100, R.drawable.default_head_pic);
            holder.tv_username.setText(mDiggusers.getUname());
            holder.tv_vip.setText(mDiggusers.getOfficialName());
            // States 0, 1 and 2 pick the add, follower and mutual icons; any other value leaves
            // whatever image the recycled button already had.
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
                    // State 0 sends a follow; states 1 and 2 send an unfollow.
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
    						// All entries with the same uid, compared ignoring case, take the
    						// state parsed from info, and the list is redrawn with the new icons.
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
        }
        
        return convertView;
    }

    /**
     * Views of a user row, found once per inflated view and kept as its tag.
     */
    public static class ViewHolder {
        public ImageView iv_photo;   // 头像
        public TextView tv_username;      // 名字
        public TextView tv_vip;        //Vip身份
        private ImageButton attention_state; // 关注状态
    }
    /**
     * Holder for the single header row, which only needs the follow-all button.
     */
    public static class ViewHolder_Up {
        private ImageButton attention_all_btn;
    }

}
