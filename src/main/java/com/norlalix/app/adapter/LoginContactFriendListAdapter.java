/*
 * Lists contact-matched users with an avatar, a name, a secondary name and a follow button.
 * getView binds each StartUsers entry and chooses the follow icon from its isFollow value. Tapping
 * the icon posts a follow or unfollow request; on success, the server's new follow state is
 * written back into the list and the list redraws. Tapping the avatar opens that user's profile
 * screen.
 */
package com.norlalix.app.adapter;

import android.app.Activity;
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
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.StartUsers;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class LoginContactFriendListAdapter extends BaseAdapter
{
	private ArrayList<StartUsers> mDiggList = new ArrayList<StartUsers>();
	private LayoutInflater inflater;
	private Activity mContext;
	/**
	 * Current user id from shared preferences. It hides the follow button on the user's own row
	 * and is sent as the follower in follow requests.
	 */
	private String uid;
	private String myname;

	public LoginContactFriendListAdapter(Activity Pcontext)
	{
		mContext=Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid=SharedPreferencesUtil.getStringValue(mContext, "uid");
		myname=SharedPreferencesUtil.getStringValue(mContext, "uname");
	}
	public void changeData(ArrayList<StartUsers> deals)
	{
		this.mDiggList = deals;
		
		notifyDataSetChanged();
		
	}
	@Override
	public int getCount()
	{
		int result = 0;
		
		// A null list gives zero rows.
		if (this.mDiggList != null)
		{
			result = this.mDiggList.size();
		}
		return result;
	}
	
	@Override
	public Object getItem(int position)
	{
		Object result = null;
		
		// Positions outside the list return null.
		if (this.mDiggList != null && this.mDiggList.size() > 0 && position >= 0 && position < this.mDiggList.size())
		{
			result = this.mDiggList.get(position);
		}
		return result;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Views are looked up only when a row is first inflated; recycled rows reuse the tagged
		// holder.
		ViewHolder holder = null;
		if (null == convertView)
		{			
			convertView = inflater.inflate(R.layout.item_digglist_addcontact, null);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView)convertView.findViewById(R.id.head);
			holder.tv_username = (TextView)convertView.findViewById(R.id.name);
			holder.phone_or_display_name=(TextView)convertView.findViewById(R.id.vip_state);
			holder.attention_state=(ImageButton)convertView.findViewById(R.id.attention_btn);
			holder.invite_btn=(TextView)convertView.findViewById(R.id.invite_btn);
			holder.gray_layout=(TextView)convertView.findViewById(R.id.gray_layout);
			holder.guanzhu_all_layout=(RelativeLayout)convertView.findViewById(R.id.guanzhu_all_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The guanzhu_all, gray and invite views are hidden on every bind; this list uses only the
		// follow button from the layout.
		holder.guanzhu_all_layout.setVisibility(View.GONE);
		holder.gray_layout.setVisibility(View.GONE);
		
		// Read directly from the list, so the position must be below getCount.
		final StartUsers mDiggusers = mDiggList.get(position);
		holder.invite_btn.setVisibility(View.GONE);
		// No follow button on the user's own row.
		if(uid.equals(mDiggusers.getUid()))
			holder.attention_state.setVisibility(View.GONE);
		else
			holder.attention_state.setVisibility(View.VISIBLE);
		holder.iv_photo.setVisibility(View.VISIBLE);
		
		
		
		ImageUtil.displayRoundImage(mDiggusers.getAvatar_small(), holder.iv_photo,100,R.drawable.default_head_pic);
		holder.tv_username.setText(mDiggusers.getUname());
		holder.phone_or_display_name.setText(mDiggusers.getFname());
		final int isFollow=mDiggusers.getIsFollow();
		
		// isFollow 0 shows the add icon, 1 the followed icon and 2 the mutual icon; any other
		// value leaves the current icon in place.
		if(isFollow==0)
			holder.attention_state.setImageResource(R.drawable.follower_add);
		else if(1==isFollow)
			holder.attention_state.setImageResource(R.drawable.follower);
		else if(2==isFollow)
			holder.attention_state.setImageResource(R.drawable.follower_each);
		holder.attention_state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The state is read again at click time because a finished request may have
				// changed it since binding. Only 0 sends a follow request; 1 and 2 send an
				// unfollow.
				int isFollow=mDiggusers.getIsFollow();
				boolean doFollow=false;
				if(isFollow==0)
					doFollow=true;
				else if(1==isFollow)
					doFollow=false;
				else if(2==isFollow)
					doFollow=false;					
				new ApiAddFollw(doFollow, uid, mDiggusers.getUid()).post(mContext, new ApiListener()
				{
					
					@Override
					public void success(ApiBase api)
					{
						// The response info string is parsed as the new isFollow value. It is
						// applied to every entry with that uid, compared ignoring case, so
						// repeated rows for the same user stay in step.
						ApiAddFollw mFollw = (ApiAddFollw) api;
						for (int i = 0; i < mDiggList.size(); i++) {
							if (mDiggusers.getUid().equalsIgnoreCase(mDiggList.get(i).uid)) {
								mDiggList.get(i).setIsFollow(Integer.parseInt(mFollw.info));
								
							}
						}
						notifyDataSetChanged();
					}
					
					@Override
					public void failure(ApiBase api)
					{
						
					}
				});
				
			}
		});
		
		// An avatar tap opens the profile screen of that row's user.
		holder.iv_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				OtherCenterActivity.launch(mContext, mDiggusers.getUid());
			}
		});
		return convertView;
	}
	
	
	
	/**
	 * Holds the row's child views and is stored as the inflated view's tag.
	 */
	public static class ViewHolder
	{
		public ImageView iv_photo;
		private TextView gray_layout;
		private TextView invite_btn;
		private ImageButton attention_state;
		public TextView tv_username;
		private RelativeLayout guanzhu_all_layout;
		public TextView phone_or_display_name;
	}

}
