/*
 * Backs a search list with a fixed hot-search header row followed by one row per tag. changeData
 * replaces the backing list and asks the view to refresh. getCount, getItem and getView all use
 * the same offset: adapter position 0 is the header, and position p is tag p-1.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.Tags;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class FindSearchTagAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * The list is swapped in by changeData; it can become null, which makes getCount return 0.
	 */
	private List<Tags> mCircleList = new ArrayList<Tags>();

	private LayoutInflater inflater;

	private String uid;

	public FindSearchTagAdapter(Context Pcontext) {

		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");

	}

	public void changeData(List<Tags> deals) {
		mCircleList = deals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Adds one for the header row. For example, three tags give 4 rows, an empty list gives
		// just the header, and a null list gives no rows at all.
		return mCircleList != null ? mCircleList.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Shifts the position back by one for the header, so position 0 and out-of-range positions
		// return null. With three tags, positions 1 to 3 map to indices 0 to 2.
		return (mCircleList != null && mCircleList.size() > 0
				&& position >= 1 && position <= mCircleList.size()) ? mCircleList
				.get(position - 1) : null;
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

			convertView = inflater.inflate(R.layout.item_find_tag, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_tag_name = (TextView) convertView
					.findViewById(R.id.tv_tag_name);
			viewHolder.hot_search_layout = (RelativeLayout) convertView
					.findViewById(R.id.hot_search_layout);
			viewHolder.tag_layout = (RelativeLayout) convertView
					.findViewById(R.id.tag_layout);

			// Storing the holder on the view lets a recycled row skip the findViewById lookups.
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		// Both layouts get an explicit visibility on every bind, because a recycled view may last
		// have shown the other kind of row.
		if (position == 0) {
			viewHolder.hot_search_layout.setVisibility(View.VISIBLE);
			viewHolder.tag_layout.setVisibility(View.GONE);
		} else {
			viewHolder.hot_search_layout.setVisibility(View.GONE);
			viewHolder.tag_layout.setVisibility(View.VISIBLE);
			
			
			// Subtracts one to skip the header, matching getItem.
			String mTagName = mCircleList.get(position-1).name;

			viewHolder.tv_tag_name.setText(mTagName);

		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_tag_name;
		private RelativeLayout hot_search_layout;
		private RelativeLayout tag_layout;
	}

}
