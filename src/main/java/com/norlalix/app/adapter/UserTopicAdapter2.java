/*
 * Feeds a list view with a user's topic rows, each showing an image, title, like count and picture
 * count. A caller replaces the backing list through changeData, optionally with a split index, and
 * the view is told to redraw. getView then reads that list and the split index to decide which
 * rows carry a section header. The header wording depends on whether the shown user's uid equals
 * the uid saved in shared preferences under "uid", which is read once at construction.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.TopicListBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class UserTopicAdapter2 extends BaseAdapter {
	private Context mContext;
	private ArrayList<TopicListBean> mUserTopic_list = new ArrayList<TopicListBean>();
	private LayoutInflater mInflater;
	private String mainUid;
	/**
	 * Number of rows in the first section (initiated topics); the joined-topics section starts at
	 * this index. Zero means the list holds only joined topics.
	 */
	private int insize;
	private String uid;

	public UserTopicAdapter2(Context Pcontext, String uid) {
		mContext = Pcontext;
		mInflater = LayoutInflater.from(mContext);
		// Read once here, so a later change to the stored uid is not seen by this adapter.
		mainUid = SharedPreferencesUtil.getStringValue(Pcontext, "uid");
		this.uid = uid;
	}

	/**
	 * 刷新
	 * 
	 * @param deals
	 */
	public void changeData(ArrayList<TopicListBean> deals) {
		// Leaves insize as it was, so a split set by an earlier two-argument call still applies to
		// the new list.
		mUserTopic_list = deals;
		notifyDataSetChanged();
	}

	/**
	 * 刷新
	 * 
	 * @param deals
	 * @param in_size
	 */
	public void changeData(ArrayList<TopicListBean> deals, int in_size) {
		mUserTopic_list = deals;
		// Example: 3 initiated topics followed by 5 joined ones with in_size 3 put headers on row
		// 0 and row 3.
		insize = in_size;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return mUserTopic_list != null ? mUserTopic_list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range or empty cases return null; getView does not use this and indexes the list
		// directly.
		return (mUserTopic_list != null && mUserTopic_list.size() > 0
				&& position >= 0 && position < mUserTopic_list.size()) ? mUserTopic_list
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pisition, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_center_topic_list,
					null);
			viewHolder = new ViewHolder();
			viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
			viewHolder.mTittle = (TextView) convertView
					.findViewById(R.id.top_tittle);
			viewHolder.mPic_count = (TextView) convertView
					.findViewById(R.id.pic_count);
			viewHolder.mdig_count = (TextView) convertView
					.findViewById(R.id.dig_count);
			viewHolder.tv_tou = (TextView) convertView.findViewById(R.id.tv_tou);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TopicListBean bean = mUserTopic_list.get(pisition);
		ImageUtil.displayImage(bean.getPic_url(), viewHolder.head);
		viewHolder.mTittle.setText(bean.getTittle());
		viewHolder.mdig_count.setText(bean.getDigg_count());
		viewHolder.mPic_count.setText(bean.getPic_count());
		Log.e("insize+pisition", insize + "  " + pisition);
		// With a split, row 0 gets the initiated header and row insize gets the joined header;
		// without one, row 0 gets the joined header.
		if (insize != 0) {
			if (pisition == 0) {
				viewHolder.tv_tou.setVisibility(View.VISIBLE);
				// Compares the signed-in uid with the profile's uid to choose first-person or
				// third-person wording.
				if (mainUid.equals(uid)) {
					viewHolder.tv_tou.setText("我发起的话题");
				} else {
					viewHolder.tv_tou.setText("Ta发起的话题");
				}
			} else if (pisition == insize) {
				viewHolder.tv_tou.setVisibility(View.VISIBLE);
				if (mainUid.equals(uid)) {
					viewHolder.tv_tou.setText("我参与的话题");
				} else {
					viewHolder.tv_tou.setText("Ta参与的话题");
				}
			} else {
				// Hidden explicitly because a recycled row may still show the header from its
				// earlier position.
				viewHolder.tv_tou.setVisibility(View.GONE);
			}
		} else {
			if (pisition == 0) {
				viewHolder.tv_tou.setVisibility(View.VISIBLE);
				if (mainUid.equals(uid)) {
					viewHolder.tv_tou.setText("我参与的话题");
				} else {
					viewHolder.tv_tou.setText("Ta参与的话题");
				}
			} else {
				viewHolder.tv_tou.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView mTittle;
		TextView mPic_count;
		TextView mdig_count;
		TextView tv_tou;

	}
}
