/*
 * Lists circles one per row with logo, name, intro, follower count and topic count. changeData
 * stores a list and a type flag together. On each bind the title view is hidden, and the fuhao
 * view is hidden when the type is 0 and shown for any other value.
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
import com.norlalix.app.model.CircleBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleSearchTopicAdapter extends BaseAdapter {

	private ArrayList<CircleBean> mCircleList = new ArrayList<CircleBean>();
	/**
	 * Defaults to 0 until changeData runs, so fuhao stays hidden before the first data load.
	 */
	private int mType ;


	private Context mContext;

	private LayoutInflater inflater;

	public CircleSearchTopicAdapter(Context Pcontext) {
		mContext = Pcontext;

		inflater = LayoutInflater.from(mContext);
	}

	public void changeData(ArrayList<CircleBean> deals, int pType) {
		// The list is kept as is; null makes getCount return zero.
		mCircleList = deals;
		mType = pType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCircleList != null ? mCircleList.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		// Null for a null or empty list or an out-of-range position, rather than throwing.
		return mCircleList != null && mCircleList.size() > 0
				&& position >= 0 && position < mCircleList.size() ? mCircleList.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Child views are looked up once at inflation and reused from the tag afterwards.
			convertView = inflater.inflate( R.layout.find_item_search_topic_circle, null);
			holder = new ViewHolder();

			holder.iv_logo = (ImageView) convertView.findViewById(R.id.circle_page_logo);
			holder.tv_circle_name = (TextView) convertView.findViewById(R.id.circle_name);
			holder.tv_circle_info = (TextView) convertView.findViewById(R.id.circle_info);
			holder.tv_circle_follow_num = (TextView) convertView.findViewById(R.id.circle_follow);
			holder.tv_circle_talk_num = (TextView) convertView.findViewById(R.id.circle_talk_num);
			holder.tv_circle_title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.tv_fuhao = (TextView) convertView.findViewById(R.id.fuhao_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every holder field is rebound each time, so a recycled row shows nothing from the circle
		// it held before.
		CircleBean mCircleBean = mCircleList.get(position);

		ImageUtil.displayImage(mCircleBean.getLogo_url() , holder.iv_logo ,R.drawable.defaultimage_480x480);
		holder.tv_circle_name.setText(mCircleBean.getCname());
		holder.tv_circle_info.setText(mCircleBean.getIntro());
		holder.tv_circle_follow_num.setText(mCircleBean.getFollower());
		holder.tv_circle_talk_num.setText(mCircleBean.getTopic());
		holder.tv_circle_title.setVisibility(View.GONE);
		// Both branches set the visibility, so a recycled row never keeps the fuhao state from an
		// earlier type.
		if(mType == 0)
		{
			holder.tv_fuhao.setVisibility(View.GONE);
		}
		else
		{
			holder.tv_fuhao.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public static class ViewHolder {

		public TextView tv_circle_title ;
		public ImageView iv_logo;
		public TextView  tv_circle_name, tv_circle_info;
		public TextView  tv_circle_follow_num,tv_circle_talk_num;
		public TextView tv_fuhao;
		
	}

	

}
