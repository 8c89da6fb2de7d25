/*
 * Binds a list of activity entries into rows showing a cover image loaded through GlideUtil,
 * title, intro, joined count and a "new" badge, with a top spacer only above the first row. Rows
 * are recycled through a tag-held ViewHolder, so each visibility is set both ways on every bind.
 * changeData swaps the list reference and redraws; the two-argument form also stores a size value.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.ActivityLIstInfo;
import com.norlalix.app.utils.GlideUtil;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class FindActivityAdapter extends BaseAdapter {
	private List<ActivityLIstInfo> mDiggList = new ArrayList<ActivityLIstInfo>();
	private LayoutInflater inflater;
	String defaultTitle = "时尚星秀";// 活动标题 也是默认的
	private Context mContext;
	private String uid;
	private String myname;
	private int mActiviytSize = 0;// 更多活动列表

	public FindActivityAdapter(Context Pcontext) {
		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		// Both values are read once here, so later preference changes are not seen by this
		// adapter.
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		myname = SharedPreferencesUtil.getStringValue(mContext, "uname");
	}

	/**
	 * 更改所有数据
	 * 
	 * @param deals
	 */
	public void changeData(List<ActivityLIstInfo> deals) {
		// Held by reference and may be null; getCount and getItem then report an empty list.
		mDiggList = deals;
		notifyDataSetChanged();
	}

	public void changeData(List<ActivityLIstInfo> deals, int pActivitySize) {
		mDiggList = deals;
		mActiviytSize = pActivitySize;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDiggList != null ? mDiggList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mDiggList == null || mDiggList.size() <= 0 || position < 0 || position >= mDiggList.size())
			return null;
		return mDiggList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activityhome_list, null);
			holder = new ViewHolder();
			holder.activity_conver = (ImageView) convertView.findViewById(R.id.activity_conver);
			holder.activity_title = (TextView) convertView.findViewById(R.id.activity_title);
			holder.activity_intro = (TextView) convertView.findViewById(R.id.activity_intro);
			holder.tv_joinedperson = (TextView) convertView.findViewById(R.id.tv_joinedperson);
			holder.is_newactivity = (ImageView) convertView.findViewById(R.id.is_newactivity);
			
			holder.mTopSpace = convertView.findViewById(R.id.top_space);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivityLIstInfo item = mDiggList.get(position);
		GlideUtil.GlidUtilNormal(mContext,item.getLogo(),holder.activity_conver);
		holder.activity_title.setText(item.getTitle());
		holder.activity_intro.setText(item.getIntro());
		// Appends a fixed suffix to the count, e.g. 12 followers gives "12 人参加".
		holder.tv_joinedperson.setText(item.getFollower()+" 人参加");
		// The badge is hidden only for exactly 0; any other value shows it.
		if(item.getIs_new()==0){
			holder.is_newactivity.setVisibility(View.GONE);
		}else{
			holder.is_newactivity.setVisibility(View.VISIBLE);
		}
		// Only position 0 gets the spacer; setting GONE elsewhere clears it from a recycled first
		// row.
		if(position==0){
			holder.mTopSpace.setVisibility(View.VISIBLE);
		}else{
			holder.mTopSpace.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's views at inflation so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		private ImageView activity_conver;// 封面图片
		private TextView activity_title;// 标题
		private TextView activity_intro;// 简介

		private ImageView is_newactivity;//新的活动标签
		private TextView tv_joinedperson;//参加的人数
		private View mTopSpace;
	}
}
