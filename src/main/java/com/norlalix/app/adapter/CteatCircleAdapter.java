/*
 * Backs a list on the create-circle screen, where each row shows a circle intro and type taken
 * from CreatCircle beans. changeData swaps in the list and refreshes. Tapping the type area starts
 * CircleTypeListActivity for a result, which Android delivers back to the CircleCreatActivity that
 * owns this adapter.
 */
package com.norlalix.app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.CircleCreatActivity;
import com.norlalix.app.activity.CircleTypeListActivity;
import com.norlalix.app.model.CreatCircle;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CteatCircleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Typed as CircleCreatActivity rather than Context because startActivityForResult is an
	 * Activity method.
	 */
	private CircleCreatActivity mContext;
	private ArrayList<CreatCircle> mDiggList = new ArrayList<CreatCircle>();
	private String uid;


	public CteatCircleAdapter(CircleCreatActivity Pcontext) {
		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
	}

	public void changeData(ArrayList<CreatCircle> deals) {
		mDiggList = deals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDiggList != null ? mDiggList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mDiggList != null && mDiggList.size() > 0
				&& position >= 0 && position < mDiggList.size()) {
			return mDiggList.get(position);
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
			cView = inflater.inflate(R.layout.item_creatcircle, null);
			holder = new ViewHolder();
			holder.circle_tyoe=(RelativeLayout) cView.findViewById(R.id.re_circle_type);
			holder.circle_intro=(TextView) cView.findViewById(R.id.citcle_intro);	
			holder.circle_type=(TextView) cView.findViewById(R.id.circle_type);	
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}
		CreatCircle mDiggusers = mDiggList.get(position);
		holder.circle_intro.setText(mDiggusers.getCircleIntro());
		holder.circle_type.setText(mDiggusers.getCircletype());
		// The listener ignores the position, so every row opens the same type picker.
		holder.circle_tyoe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(mContext,CircleTypeListActivity.class);
	    		// Android returns 888 as the request code in mContext's onActivityResult, where it
	    		// tells this request apart from others.
	    		mContext.startActivityForResult(mIntent, 888);
			}
		});
		
		
		return cView;
	}

	/**
	 * Caches the row's views in the tag so recycled rows skip the lookups.
	 */
	public static class ViewHolder {
		public TextView circle_intro;
		public RelativeLayout circle_tyoe;
		private TextView circle_type;
		
	}

	
}
