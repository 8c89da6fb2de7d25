/*
 * Lays out circles two per row as square tiles, each half the screen width, pairing consecutive
 * entries of the circle list. getCount rounds half the list size up, and getView maps row p to
 * entries 2p and 2p+1. Tapping a tile's image calls intentAcivity, which picks the detail screen
 * or the join screen from the entry's join flag. It also passes along the intro text given to the
 * two-argument changeData.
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
import com.norlalix.app.activity.CircleAddActivity;
import com.norlalix.app.activity.CircleDetailActivity;
import com.norlalix.app.model.CircleBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleRecommendAllAdapter extends BaseAdapter {

	private ArrayList<CircleBean> mDiggList = new ArrayList<CircleBean>();
	private Context mContext;
	/**
	 * Set only by the two-argument changeData and passed unchanged to CircleDetailActivity.launch;
	 * the one-argument form keeps the last value, which is null before any set.
	 */
	private String Circlecreatintro;

	private LayoutInflater mInflater;
	public int w;

	public CircleRecommendAllAdapter(Context Pcontext) {
		mContext = Pcontext;
		// Tile side, half the screen width rounded down: a 1081 wide screen gives 540.
		w = ScreenUtil.getScreenWidth(mContext) / 2;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 修改数据
	 * 
	 * @param deals
	 */
	public void changeData(ArrayList<CircleBean> deals) {
		mDiggList = deals;
		notifyDataSetChanged();
	}
	public void changeData(ArrayList<CircleBean> deals,String Circlecreatintro) {
		mDiggList = deals;
		this.Circlecreatintro = Circlecreatintro;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Size over two, rounded up: 5 circles give 3 rows, the last holding only a left tile.
		return mDiggList == null ? 0 : mDiggList.size() % 2 == 0 ? mDiggList
				.size() / 2 : mDiggList.size() / 2 + 1;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_circle_grid, null);
			holder = new ViewHolder();


			holder.title_layout_re = (RelativeLayout) convertView
					.findViewById(R.id.title_layout_re);
			holder.tv_circle_title = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.title_en_tv = (TextView) convertView
					.findViewById(R.id.title_en_tv);
			holder.all_tv= (TextView) convertView
					.findViewById(R.id.all_tv);
			
			holder.left_re_layout = (RelativeLayout) convertView
					.findViewById(R.id.left_re_layout);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.left_cover = (ImageView) convertView.findViewById(R.id.left_cover);
			holder.tv_circle_name1 = (TextView) convertView
					.findViewById(R.id.circle_name1);
			holder.tv_circle_follow_num1 = (TextView) convertView
					.findViewById(R.id.circle_follow1);
			holder.tv_circle_talk_num1 = (TextView) convertView
					.findViewById(R.id.circle_talk_num1);

			holder.right_re_layout = (RelativeLayout) convertView
					.findViewById(R.id.riht_re_layout);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.right_cover = (ImageView) convertView.findViewById(R.id.right_cover);
			holder.tv_circle_name2 = (TextView) convertView
					.findViewById(R.id.circle_name2);
			holder.tv_circle_follow_num2 = (TextView) convertView
					.findViewById(R.id.circle_follow2);
			holder.tv_circle_talk_num2 = (TextView) convertView
					.findViewById(R.id.circle_talk_num2);
			// Sizes are applied only at inflation. Both tile containers get LinearLayout
			// parameters, and the image and cover inside each get RelativeLayout parameters, all w
			// by w.
			UIUtil.setLinearLayoutParams(holder.left_re_layout, w, w);
			UIUtil.setRelativeLayoutParams(holder.image1, w, w);
			UIUtil.setRelativeLayoutParams(holder.left_cover, w, w);
			UIUtil.setLinearLayoutParams(holder.right_re_layout, w, w);
			UIUtil.setRelativeLayoutParams(holder.image2, w, w);
			UIUtil.setRelativeLayoutParams(holder.right_cover, w, w);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The title header in the row layout is hidden on every bind, so this adapter never shows
		// it.
		holder.title_layout_re.setVisibility(View.GONE);
		final int myPosition1 = position * 2;
		if (myPosition1 < mDiggList.size()) {
			final CircleBean bean1 = mDiggList.get(myPosition1);
			holder.left_re_layout.setVisibility(View.VISIBLE);
			ImageUtil.displayImage(bean1.getLogo_url(), holder.image1);
			holder.tv_circle_name1.setText(bean1.getCname());
			holder.tv_circle_follow_num1.setText(bean1.getFollower());
			holder.tv_circle_talk_num1.setText(bean1.getTopic());
		} else {
			// For any row below getCount, 2p is a valid index, so this branch only guards. For
			// example, 5 entries give rows 0 to 2 with left indices 0, 2 and 4.
			holder.left_re_layout.setVisibility(View.GONE);
		}

		final int myPosition2 = position * 2 + 1;
		if (myPosition2 < mDiggList.size()) {
			holder.right_re_layout.setVisibility(View.VISIBLE);
			CircleBean bean2 = mDiggList.get(myPosition2);
			ImageUtil.displayImage(bean2.getLogo_url(), holder.image2);
			holder.tv_circle_name2.setText(bean2.getCname());
			holder.tv_circle_follow_num2.setText(bean2.getFollower());
			holder.tv_circle_talk_num2.setText(bean2.getTopic());
		} else {
			// INVISIBLE rather than GONE keeps the empty right slot taking up its space in the
			// row.
			holder.right_re_layout.setVisibility(View.INVISIBLE);
		}
		
		// Listeners are replaced on every bind so a recycled row opens the entries it now shows;
		// myPosition1 and myPosition2 are captured as final.
		holder.image1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intentAcivity(myPosition1);
				
			}
		});
		
		holder.image2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intentAcivity(myPosition2);
				
			}
		});
		
		return convertView;
	}
	/**
	 * Reads the entry's join flag: 1 opens CircleDetailActivity.launch with the cid and intro
	 * text, and 0 opens CircleAddActivity with the cid under the "cid" extra. Any other value does
	 * nothing.
	 */
	public void intentAcivity(int pPosition )
	{
		if(mDiggList.get(pPosition).getIs_join() == 1)
		{
			CircleDetailActivity.launch(mContext, mDiggList.get(pPosition).getCid(),Circlecreatintro);
		}
		else if(mDiggList.get(pPosition).getIs_join() == 0)
		{
			Intent mCircle_add = new Intent(mContext, CircleAddActivity.class);
			mCircle_add.putExtra("cid", mDiggList.get(pPosition).getCid());

			mContext.startActivity(mCircle_add);
		}
	}
	public static class ViewHolder {

		public TextView tv_circle_title,title_en_tv,all_tv;
		public RelativeLayout title_layout_re;

		public RelativeLayout left_re_layout,right_re_layout;
		public ImageView image1,image2;
		private ImageView left_cover;
		public ImageView right_cover;
		public TextView tv_circle_name1,tv_circle_follow_num1,tv_circle_talk_num1;		
		public TextView tv_circle_name2,tv_circle_follow_num2,tv_circle_talk_num2;
		
	}

	

}
