/*
 * Lists top users with the same row layout and follow behavior as the recommendation list, but it
 * fills the slot for the official name with each bean's description. Rows come from setData, which
 * replaces the list whole, and the list starts empty. The current user's id from shared
 * preferences hides the follow button and the profile link on that user's own row. A follow tap
 * posts ApiAddFollw, and on success the returned state is copied into every bean with the same uid
 * before redrawing.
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
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.RedsTopBean;
import com.norlalix.app.utils.DialogUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class RedsTopAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until setData is called.
	 */
	private ArrayList<RedsTopBean> beans = new ArrayList<RedsTopBean>();
	private Context mContext;
	private String uid;
	public RedsTopAdapter(Context context) {
		mContext = context;
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
	}

	@Override
	public int getCount() {
		return beans.size();
	}
	
	public void setData(ArrayList<RedsTopBean> src){
		// Keeps the caller's list, not a copy, so the follow updates below change the caller's
		// beans as well.
		this.beans=src;
		notifyDataSetChanged();
	}
	@Override
	public RedsTopBean getItem(int i) {
		return beans.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		final RedsTopBean bean = getItem(i);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Reuses recommand_item_layout, so the view ids below are shared with the
			// recommendation list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recommand_item_layout, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.head);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.official_icon = (ImageView) convertView.findViewById(R.id.offic_icon);
			viewHolder.official_name = (TextView) convertView.findViewById(R.id.offic_name);

			viewHolder.add = (ImageView) convertView.findViewById(R.id.add);
			viewHolder.fans = (TextView) convertView.findViewById(R.id.fans);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		viewHolder.avatar.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(!uid.equals(bean.getUid()))
					OtherCenterActivity.launch(mContext, bean.getUid());
			}
		});
		// The description goes into the view named for the official title.
		viewHolder.official_name.setText(bean.getDesc());

		viewHolder.fans.setText("粉丝 " + bean.getFans());
		viewHolder.name.setText(bean.getUname());
		
		ImageUtil.displayRoundImage(bean.getAvatar(), viewHolder.avatar,100,R.drawable.default_head_pic);
		String of_icon=bean.getOfficial_icon();
		// A null or empty icon hides the badge but keeps its space. Otherwise the icon loads
		// rounded, with R.drawable.vip as the fallback.
		if(of_icon==null||"".equals(of_icon)){
			viewHolder.official_icon.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.official_icon.setVisibility(View.VISIBLE);
			ImageUtil.displayRoundImage(bean.getOfficial_icon(), viewHolder.official_icon,100,R.drawable.vip);
		}
		// The follow button is hidden when the row's uid equals the current user's, ignoring case.
		if (uid.equalsIgnoreCase(bean.getUid())) {
			viewHolder.add.setVisibility(View.GONE);
		} else {
			viewHolder.add.setVisibility(View.VISIBLE);
		}
		// 0, 1 and 2 map to the add, following and mutual icons. Any other value keeps the icon
		// from the recycled view.
		String fl = bean.getIs_follow();
		if ((fl.equalsIgnoreCase("0"))) {
			viewHolder.add.setImageResource(R.drawable.follower_add);
		} else if ((fl.equalsIgnoreCase("1"))) {
			viewHolder.add.setImageResource(R.drawable.follower);
		} else if ((fl.equalsIgnoreCase("2"))) {
			viewHolder.add.setImageResource(R.drawable.follower_each);
		}
		viewHolder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 后端请求，数据刷新
				DialogUtils mDialogUntil = new DialogUtils();
				mDialogUntil.show(mContext, "");
				// Follows only from state 0. States 1, 2 and unknown values all send false.
				boolean isfollow = false;
				String fl = bean.getIs_follow();
				if ((fl.equalsIgnoreCase("0"))) {
					isfollow = true;
				} else if ((fl.equalsIgnoreCase("1"))) {
					isfollow = false;
				} else if ((fl.equalsIgnoreCase("2"))) {
					isfollow = false;
				}
				new ApiAddFollw(isfollow, uid, bean.getUid()).post(mContext,
						new ApiListener() {

							@Override
							public void success(ApiBase apiBase) {
								mDialogUntil.myDialog.dismiss();
								ApiAddFollw mFollw = (ApiAddFollw) apiBase;
								// Writes the returned follow state into every bean whose uid
								// matches the tapped one, ignoring case, then redraws the list.
								for (int i = 0; i < getCount(); i++) {

									if (bean.getUid().equalsIgnoreCase(
											getItem(i).getUid()))

										getItem(i).setIs_follow(mFollw.info);
								}

								notifyDataSetChanged();
							}

							@Override
							public void failure(ApiBase apiBase) {
								// A failed request only closes the dialog, so the follow state
								// stays as it was.
								mDialogUntil.myDialog.dismiss();

							}
						});
			}
		});
		return convertView;
	}

	class ViewHolder {

		 ImageView avatar;// 头像
		 TextView name;// 名字
		 ImageView official_icon;//等级 forshow
		 TextView official_name;//简介 forshow
		 TextView fans;//粉丝 forshow 
		 ImageView add;//加好友按钮 forshow 


	}
}
