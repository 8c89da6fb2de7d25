/*
 * Lists circle types as one text row each, showing the type's name. changeData swaps in a new list
 * and refreshes, and getView reuses recycled rows through a holder kept in the view tag.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlalix.app.model.CircleType;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleTypeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Starts empty so the count is 0 before the first changeData; a null list passed later is also
	 * treated as zero rows by getCount.
	 */
	private ArrayList<CircleType> mCircleTypeList = new ArrayList<CircleType>();

	public CircleTypeListAdapter(Context Pcontext) {
		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
	}

	public void changeData(ArrayList<CircleType> deals) {
		mCircleTypeList = deals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCircleTypeList != null ? mCircleTypeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list or an out-of-range position rather than throwing.
		if (mCircleTypeList != null && mCircleTypeList.size() > 0
				&& position >= 0 && position < mCircleTypeList.size()) {
			return mCircleTypeList.get(position);
		} else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
		ViewHolder holder;
		if (cView == null) {
			cView = inflater.inflate(R.layout.item_circle_type, null);
			holder = new ViewHolder();
			holder.tv_typename = (TextView) cView.findViewById(R.id.type_tv);
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}
		// Reads the list directly, relying on the list view asking only for positions below
		// getCount.
		CircleType mDiggusers = mCircleTypeList.get(position);
		holder.tv_typename.setText(mDiggusers.getName());
		
		return cView;
	}

	public static class ViewHolder {

		public TextView tv_typename;
	}

}
