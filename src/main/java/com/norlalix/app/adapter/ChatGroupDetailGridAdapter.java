/*
 * Shows a group's members as a grid of avatar and name cells, with an extra add tile after the
 * last member while the group has fewer than 200 members. getCount and getView use the same size
 * check, so the tile's position is always the list size. Tapping a member opens that member's
 * profile unless it is the signed-in user, and tapping the tile opens AtFriendsActivity with the
 * current members.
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
import com.norlalix.app.activity.AtFriendsActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.model.UserInfoBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class ChatGroupDetailGridAdapter extends BaseAdapter {
	
	private Activity mContext;
	private LayoutInflater inflater;
	private ArrayList<UserInfoBean> mDiggList = new ArrayList<UserInfoBean>();
	/**
	 * Signed-in user's id, read once from shared preferences under "uid"; getView compares it with
	 * each member's uid.
	 */
	private String uid;
	
	public ChatGroupDetailGridAdapter(Activity Pcontext) {
		this.mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
	}
	
	public ChatGroupDetailGridAdapter(Activity Pcontext, ArrayList<UserInfoBean> deals) {
		this.mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		this.mDiggList = deals;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, then rebinds the grid; the 200 check in
	 * getCount is made again against the new size.
	 */
	public void changeData(ArrayList<UserInfoBean> deals) {
		this.mDiggList = deals;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		int i = 0;
		// Below 200 members one extra cell is counted for the add tile: 5 members give 6 cells,
		// with the tile at position 5. At 200 or more no tile is added and the count equals the
		// list size.
		if(mDiggList.size() < 200 ) {
			i = mDiggList != null ? mDiggList.size() + 1 : 0;
		} else {
			i = mDiggList != null ? mDiggList.size() : 0;
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		// The add tile's position is one past the end of the list, so it returns null here.
		return mDiggList != null && mDiggList.size() > 0 && position >= 0 && position < mDiggList.size() ? mDiggList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chatgroup_grid_iem, null);
			holder = new ViewHolder();
			// 【控件初始化】
			holder.chat_user_photo = (ImageView) convertView.findViewById(R.id.chat_user_head);
			holder.chat_user_name = (TextView)convertView.findViewById(R.id.chat_user_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 【控件赋值】
		if(mDiggList.size() < 200 && position == mDiggList.size()) {
			// INVISIBLE rather than GONE keeps the name's space in the layout.
			holder.chat_user_name.setVisibility(View.INVISIBLE);
			holder.chat_user_photo.setImageResource(R.drawable.add_group_user);
			holder.chat_user_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Collects the uid of every current member and passes both the id list and the
					// member list to AtFriendsActivity.
					ArrayList<String> user_uid_list= new ArrayList<>();
					for(int i = 0 ; i < mDiggList.size(); i++) {
						user_uid_list.add(mDiggList.get(i).uid);
					}
					AtFriendsActivity.launch(mContext, user_uid_list, mDiggList);
				}
			});
		} else {
			final UserInfoBean mInfoBean = mDiggList.get(position);
			ImageUtil.displayRoundImage(mInfoBean.avatar_small,holder.chat_user_photo, 100, R.drawable.default_head_pic);
			holder.chat_user_name.setVisibility(View.VISIBLE);
			holder.chat_user_name.setText(mInfoBean.uname);
			holder.chat_user_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the profile only when the tapped member is not the signed-in user.
					if(!uid.equals(mInfoBean.uid)) {
						OtherCenterActivity.launch(mContext, mInfoBean.uid);
					}
				}
			});
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView chat_user_photo;
		public TextView chat_user_name;
	}
}
