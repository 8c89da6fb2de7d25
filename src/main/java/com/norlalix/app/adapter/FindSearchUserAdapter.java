/*
 * Shows one row per user, with a round avatar, the user name and a round official icon. changeData
 * swaps in a new list and refreshes the view. getView reads the row's user straight from the list
 * by position, with no offset.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.norlalix.app.model.User;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class FindSearchUserAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<User> mUserList = new ArrayList<User>();

	private LayoutInflater inflater;

	public FindSearchUserAdapter(Context Pcontext) {

		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);

	}

	public void changeData(ArrayList<User> deals) {
		mUserList = deals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a row.
		return mUserList != null ? mUserList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list or a position outside 0 to size-1, instead of throwing.
		return (mUserList != null && mUserList.size() > 0 && position >= 0 && position < mUserList
				.size()) ? mUserList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.find_item_search_user, null);
			viewHolder = new ViewHolder();
			// The holder keeps the three views so a recycled row can be rebound without another
			// lookup.
			viewHolder.tv_user_head = (ImageView) convertView.findViewById(R.id.find_search_user_head);
			viewHolder.tv_user_name = (TextView)convertView.findViewById(R.id.find_search_user_name);
			viewHolder.tv_user_offic_icon = (ImageView) convertView.findViewById(R.id.find_search_user_offic_icon);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		// 头像
		ImageUtil.displayRoundImage(mUserList.get(position).getAvatar(),
				viewHolder.tv_user_head, 100, R.drawable.default_head_pic);
		viewHolder.tv_user_name.setText(mUserList.get(position).getUname());
		ImageUtil.displayRoundImage(mUserList.get(position).getOfficial_icon(),
				viewHolder.tv_user_offic_icon, 100);

		return convertView;
	}

	public static class ViewHolder {
		private ImageView tv_user_head;
		private ImageView tv_user_offic_icon;
		public TextView tv_user_name;
	}

}
