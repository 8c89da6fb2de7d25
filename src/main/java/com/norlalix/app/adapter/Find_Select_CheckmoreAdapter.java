/*
 * Lays out recommended feed items two per row, as a left cell and a right cell. Each cell shows a
 * square image, the user name, an optional official icon, the official name and a like count.
 * getCount packs the list into rows, getView maps row n to items 2n and 2n+1, and tapping a filled
 * cell opens the detail screen for that item's feed id through launch_activity. The square size w
 * is worked out once from the screen width in the constructor.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.model.SelectedListBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * 推荐界面更多
 */
public class Find_Select_CheckmoreAdapter extends BaseAdapter{
	
	private Context mContext;
	
	/**
	 * Bound directly by index in getView. getItem does not expose it and returns null for every
	 * row.
	 */
	private ArrayList<SelectedListBean> mDiggList = new ArrayList<SelectedListBean>();
	
	/**
	 * Side length of each square image: half the screen width minus 30, as reported by ScreenUtil.
	 */
	public int w;
	
	private LayoutInflater mInflater ;
	
	public Find_Select_CheckmoreAdapter(Context Pcontext){
		
		mContext  = Pcontext;
		// For example, a screen width of 720 gives 720/2-30 = 330.
		w = ScreenUtil.getScreenWidth(Pcontext)/2-30;
		
		mInflater = LayoutInflater.from(mContext) ;
		
	}
	
	public void changeData(ArrayList<SelectedListBean> deals) {
		mDiggList = deals;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// This is size divided by two, rounded up, so an odd last item gets a row of its own. For
		// example, 5 items give 3 rows, 4 items give 2 rows, and a null list gives 0.
		return mDiggList == null?0:(mDiggList.size()%2)==0?mDiggList.size()/2:mDiggList.size()/2+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;

		if (convertView == null) {
			// 得到控件集合
			convertView = mInflater.inflate(R.layout.item_find_checkmore, null) ;
			viewHolder = new ViewHolder();
			
			viewHolder.layout_left = (RelativeLayout)convertView.findViewById(R.id.layout_left);
			viewHolder.image1 = (ImageView)convertView.findViewById(R.id.image1);
			viewHolder.tv_username = (TextView)convertView.findViewById(R.id.tv_uname);
			viewHolder.vip       = (ImageView) convertView.findViewById(R.id.iv_vip_icon);
			viewHolder.tv_official_name = (TextView)convertView.findViewById(R.id.tv_official_name);
			viewHolder.digcount = (TextView)convertView.findViewById(R.id.tv_digg_count);

			viewHolder.layout_right = (RelativeLayout)convertView.findViewById(R.id.layout_right);
			viewHolder.image2 = (ImageView)convertView.findViewById(R.id.image2);
			viewHolder.tv_username2 = (TextView)convertView.findViewById(R.id.tv_uname2);
			viewHolder.vip2       = (ImageView) convertView.findViewById(R.id.iv_vip_icon2);
			viewHolder.tv_official_name2 = (TextView)convertView.findViewById(R.id.tv_official_name2);
			viewHolder.digcount2 = (TextView)convertView.findViewById(R.id.tv_digg_count2);
			
			// Both images are sized to w by w once, when the row is inflated, so recycled rows
			// keep this size.
			UIUtil.setRelativeLayoutParams(viewHolder.image1, w, w);
			UIUtil.setRelativeLayoutParams(viewHolder.image2, w, w);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		
		//设置左边item内容
		viewHolder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// The left cell of row n shows item 2n. With 5 items, row 2 shows item 4 on the left.
		final int myPosition1 =  position * 2;
		// Checks the index against the list size, so a short final row does not read past the end
		// of the list.
		if(myPosition1<mDiggList.size()){
			viewHolder.layout_left.setVisibility(View.VISIBLE);

			ImageUtil.displayImage(mDiggList.get(myPosition1).getAttach(), viewHolder.image1, R.drawable.defaultimage_65x65);
			viewHolder.tv_username.setText(mDiggList.get(myPosition1).getUname());
			// An official icon that is null or empty hides the icon view, and any other value
			// shows it and loads the image.
			if(mDiggList.get(myPosition1).getOfficial_icon()==null||"".equalsIgnoreCase(mDiggList.get(myPosition1).getOfficial_icon())){

				viewHolder.vip.setVisibility(View.GONE);
			}else{
				viewHolder.vip.setVisibility(View.VISIBLE);
				ImageUtil.displayRoundImage(mDiggList.get(myPosition1).getOfficial_icon(), viewHolder.vip, R.drawable.defaultimage_65x65);
			}
			viewHolder.tv_official_name.setText(mDiggList.get(myPosition1).getOfficial_name());
			viewHolder.digcount.setText(mDiggList.get(myPosition1).getDigg_count());
			
			//是否允许点击
			viewHolder.layout_left.setClickable(true);
			// A fresh listener is set on each bind. It captures this row's final index, so a
			// recycled view opens the item it now shows.
			viewHolder.layout_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					launch_activity(mDiggList.get(myPosition1).getFeed_id());
				}
			});
			
		}else{
			// INVISIBLE keeps the cell's space in the layout, while GONE would give it up.
			viewHolder.layout_left.setVisibility(View.INVISIBLE);
			viewHolder.layout_left.setClickable(false);
			
		}
		
		//设置右边item内容
		final int myPosition2 =  position*2+1;
		if(myPosition2<mDiggList.size()){
			viewHolder.layout_right.setVisibility(View.VISIBLE);

			ImageUtil.displayImage(mDiggList.get(myPosition2).getAttach(), viewHolder.image2, R.drawable.defaultimage_65x65);
			
			viewHolder.tv_username2.setText(mDiggList.get(myPosition2).getUname());
			
			if(mDiggList.get(myPosition2).getOfficial_icon()==null||"".equalsIgnoreCase(mDiggList.get(myPosition2).getOfficial_icon())){

				viewHolder.vip2.setVisibility(View.GONE);
			}else{
				viewHolder.vip2.setVisibility(View.VISIBLE);
				ImageUtil.displayRoundImage(mDiggList.get(myPosition2).getOfficial_icon(), viewHolder.vip2, R.drawable.defaultimage_65x65);
			}
			viewHolder.tv_official_name2.setText(mDiggList.get(myPosition2).getOfficial_name());
			viewHolder.digcount2.setText(mDiggList.get(myPosition2).getDigg_count());
			
			//是否允许点击
			viewHolder.layout_right.setClickable(true);
			viewHolder.layout_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					launch_activity(mDiggList.get(myPosition2).getFeed_id());
				}
			});
			
			
		}else{
			viewHolder.layout_right.setVisibility(View.INVISIBLE);
			viewHolder.layout_right.setClickable(false);
			
		}

		return convertView;
	}
	
	/**
	 * 打开动态详情
	 * @param feedid 动态id
	 */
	private void launch_activity(String feedid){
		
		Intent mDynamicDtail = new Intent(mContext,DynamicDetailsActivity.class);
		mDynamicDtail.putExtra("feed_id", feedid);
		mContext.startActivity(mDynamicDtail);
		
	}
	
	class ViewHolder {
		
		private RelativeLayout layout_left;
		ImageView image1;
		private ImageView  vip;
		public TextView tv_username;
		private ImageView  vip2;
		private TextView tv_official_name;
		private TextView digcount;
		
		private RelativeLayout layout_right;
		ImageView image2;
		public TextView tv_username2;
		private TextView tv_official_name2;
		private TextView digcount2;
		
	}

}
