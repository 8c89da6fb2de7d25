/*
 * Lists withdrawal history entries. Each row shows the amount, the creation time converted from a
 * numeric timestamp by TimeUtils, and a status message. changeData replaces the list, stores a
 * type value and asks the view to redraw. getView binds each row straight from the list by
 * position.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.WithDrawHistory;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class WithDrawHistoryListAdapter extends BaseAdapter {
	private Context mContext;

	private LayoutInflater inflater;
	private List<WithDrawHistory.info> withdrawList = new ArrayList<>();
	private String uid;
	private int type;

	public WithDrawHistoryListAdapter(Context Pcontext) {
		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");

	}

	/**
	 * 刷新列表
	 * 
	 * @param deals
	 */
	public void changeData(List<WithDrawHistory.info> deals, int pType) {
		withdrawList = deals;
		type = pType;
		notifyDataSetChanged();
	}

	

	@Override
	public int getCount() {
		// A null list counts as empty.
		return withdrawList != null ? withdrawList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list or an out-of-range position instead of throwing.
		return (withdrawList != null && withdrawList.size() > 0 && position >= 0 && position < withdrawList
				.size()) ? withdrawList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static public class ViewHolder {
		public TextView tv_money;
		public TextView tv_time;
		private TextView tv_state;
		private View line_view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag for reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.withdraw_item, null);
			holder = new ViewHolder();
			holder.tv_money = (TextView) convertView.findViewById(R.id.yuan_tv);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.tv_state = (TextView) convertView.findViewById(R.id.state_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Indexes the list directly rather than through getItem, so position must be within range.
		WithDrawHistory.info mItem = withdrawList.get(position);
		holder.tv_money.setText(mItem.getCash());
		// The creation time must be decimal digits. Long.parseLong throws NumberFormatException on
		// empty or non-numeric text, and that exception leaves getView.
		holder.tv_time.setText(TimeUtils.getTmLong_to_String(Long.parseLong(mItem.getCrate_at())));
		holder.tv_state.setText(mItem.getMsg());
		return convertView;
	}
}
