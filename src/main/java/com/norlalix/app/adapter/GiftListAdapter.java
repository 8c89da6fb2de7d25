/*
 * Lists gift orders, one row per GiftBean, showing the order number, a status label, a thumbnail,
 * the gift name and the creation time. changeData replaces the list and refreshes the view.
 * getView fetches each row's bean through getItem and formats its fields for display.
 */
package com.norlalix.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalix.app.model.GiftBean;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {
	
	/**
	 * It starts as null until changeData is called, and getCount treats null as empty.
	 */
	private List<GiftBean> mGiftList;
	private Activity activity;
	
	public GiftListAdapter(Activity activity) {
		this.activity = activity;
	}
	public void changeData(List<GiftBean> pGiftList) {
		this.mGiftList = pGiftList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null and empty lists both give 0 rows.
		return mGiftList != null && mGiftList.size() > 0?mGiftList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Reads the list directly, with no bounds or null check, so it relies on positions within
		// getCount.
		return mGiftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		// 每次都重新创建item布局，不复用convertView
		if (0 != 0) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// 得到控件集合
			viewHolder = new ViewHolder();
			// 填充item布局
			convertView = activity.getLayoutInflater().inflate(R.layout.item_exchange_gift, null);
			viewHolder.exchange_outtrade_num = (TextView) convertView.findViewById(R.id.exchange_num);
			viewHolder.gift_status = (TextView) convertView.findViewById(R.id.gift_status);
			viewHolder.gift_image = (ImageView) convertView.findViewById(R.id.gift_image);
			viewHolder.gift_name = (TextView) convertView.findViewById(R.id.gift_name);
			viewHolder.exchange_time = (TextView) convertView.findViewById(R.id.exchange_time);
			convertView.setTag(viewHolder);
		}
		
		
		//绑定数据
		  GiftBean mItem = (GiftBean) getItem(position);
		  // The order number is shown after a fixed "订单编号：" label.
		  viewHolder.exchange_outtrade_num.setText("订单编号："+ mItem.getOrderID());
		  // Status 0 shows "待处理" and status 1 shows "已完成". Any other value sets no status text.
		  if(mItem.getStatus()==0){
			  viewHolder.gift_status.setText("待处理");
		  }else if(mItem.getStatus()==1){
			  viewHolder.gift_status.setText("已完成");
		  }
		  // Loads the thumbnail through GlideUtil, using the Activity held by the adapter.
		  GlideUtil.GlidUtilNormal2(activity,mItem.getThumb(),viewHolder.gift_image);
		  viewHolder.gift_name.setText(mItem.getName());
		  // ctime must be a decimal string that fits a long. Long.parseLong throws
		  // NumberFormatException otherwise, and the parsed number is formatted by TimeUtils.
		  viewHolder.exchange_time.setText(TimeUtils.getTmLong_to_String(Long.parseLong(mItem.getCtime())));
		  
		
		return convertView;
	}
	
	// 控件集合
	private class ViewHolder {
		private TextView exchange_time,gift_name,gift_status,exchange_outtrade_num;
		private ImageView gift_image;
	}

}
