/*
 * Shows circle photos as a grid of three square thumbnails per list row, packing each run of three
 * consecutive list entries into one row. getCount turns the list size into a row count, and
 * getView maps each row to three list indices and hides the slots past the end. Tapping a
 * thumbnail turns that entry's attachments into image beans and opens the photo viewer with the
 * poster's avatar and name.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.model.Attach2;
import com.norlalix.app.model.CirclePhoto;
import com.norlalix.app.model.ImageBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CirclePhotoAdapter extends BaseAdapter {
	private ArrayList<CirclePhoto> mCirclePhotList = new ArrayList<CirclePhoto>();
	private Context mContext;;
	private LayoutInflater mInflater;
	public int w;


	public CirclePhotoAdapter(Context Pcontext) {
		mContext = Pcontext;
		// Thumbnail side used for all three slots: one third of the screen width, rounded down,
		// minus 20. For example, a 1080 wide screen gives 1080/3-20 = 340.
		w = ScreenUtil.getScreenWidth(mContext)/3-20;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 修改数据
	 * 
	 * @param deals
	 */
	public void changeData(ArrayList<CirclePhoto> deals) {
		// The caller's list is stored as is, so later changes to it appear on the next redraw; a
		// null list makes getCount report zero rows.
		mCirclePhotList = deals;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Rows are the list size divided by three, rounded up: 7 photos give 2 full rows plus one
		// for the remainder, 3 in all, while 6 give exactly 2.
		return mCirclePhotList == null ? 0 :mCirclePhotList.size()%3 == 0 ? mCirclePhotList.size()/3 :mCirclePhotList.size()/3+1;
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView reads photos straight from the list by computed index, not through
		// this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_usertime, null);
			viewHolder = new ViewHolder();
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			
			UIUtil.setLinearLayoutParams(viewHolder.image1, w, w);
			UIUtil.setLinearLayoutParams(viewHolder.image2, w, w);
			UIUtil.setLinearLayoutParams(viewHolder.image3, w, w);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		 
		// Row p shows list indices 3p, 3p+1 and 3p+2, so row 2 shows 6, 7 and 8; each index is
		// final so its click listener can capture it.
		final int myPosition1 = position*3;
		if(myPosition1 < mCirclePhotList.size())
		{
			viewHolder.image1.setVisibility(View.VISIBLE);
			ImageUtil.displayImage(mCirclePhotList.get(myPosition1).getPic_url(), viewHolder.image1 , R.drawable.defaultimage_65x65);
			viewHolder.image1.setClickable(true);
			viewHolder.image1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					initUrl(myPosition1);					
				}
			});
		}
		else
		{
			// INVISIBLE rather than GONE keeps the empty slot's width, so the last row's
			// thumbnails stay in their columns. The slot is also made unclickable because a
			// recycled view still holds the listener set for an earlier row.
			viewHolder.image1.setVisibility(View.INVISIBLE);
			viewHolder.image1.setClickable(false);
		}
		
		final int myPosition2 = position*3+1;
		if(myPosition2 < mCirclePhotList.size())
		{
			viewHolder.image2.setVisibility(View.VISIBLE);  
			ImageUtil.displayImage(mCirclePhotList.get(myPosition2).getPic_url(), viewHolder.image2 , R.drawable.defaultimage_65x65);
			viewHolder.image2.setClickable(true);
			viewHolder.image2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					initUrl(myPosition2);
					
				}
			});
		}
		else
		{
			viewHolder.image2.setVisibility(View.INVISIBLE);
			viewHolder.image2.setClickable(false);
		}
		
		final int myPosition3 = position*3+2;
		if(myPosition3 < mCirclePhotList.size())
		{
		 
			viewHolder.image3.setVisibility(View.VISIBLE);
			ImageUtil.displayImage(mCirclePhotList.get(myPosition3).getPic_url(), viewHolder.image3 , R.drawable.defaultimage_65x65);
			viewHolder.image3.setClickable(true);
			viewHolder.image3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					initUrl(myPosition3);
				}
			});
		}
		else
		{
			viewHolder.image3.setVisibility(View.INVISIBLE);
			viewHolder.image3.setClickable(false);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView image1,image2,image3;
	}
	
	/**
	 * Opens the detail screen, passing the given id under the "feed_id" extra.
	 */
	private void launch_activity(String feedid)
	{
		Intent mDynamicDtail = new Intent(mContext, DynamicDetailsActivity.class);
		 mDynamicDtail.putExtra("feed_id", feedid);
		 mContext.startActivity(mDynamicDtail);
	}
	
	/**
	 * Builds one ImageBean per attachment of the entry at myPosition, each with that attachment's
	 * url and the entry's share url, then opens the photo viewer on that list. An entry with no
	 * attachments gives an empty list.
	 */
	private void initUrl(int myPosition) {
		ArrayList<ImageBean> list = new ArrayList<ImageBean>();
		ArrayList<Attach2> mAttach2s = mCirclePhotList.get(myPosition).getmAttach2s_list();
		
		for (int i = 0; i < mAttach2s.size(); i++) {
			ImageBean b = new ImageBean();
			b.url = mAttach2s.get(i).getUrl();
			b.share_url = mCirclePhotList.get(myPosition).getShare_url();
			list.add(b);
		
		}
		
		PhotoViewActivity.launch(mContext, list,mCirclePhotList.get(myPosition).getUser().getAvatar(),mCirclePhotList.get(myPosition).getUser().getUname(),"3");

		

	}
}
