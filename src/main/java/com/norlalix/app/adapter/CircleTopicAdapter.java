/*
 * Feeds a list where each row shows up to two topics from one shared list: row n shows items 2n
 * and 2n+1. changeData swaps in a new list, and the two-argument form also sets the type later
 * passed to the detail screen. getCount derives the row count from the list size, and getView
 * binds both halves, hides a half whose index runs past the list, and wires the like and
 * open-details clicks. A like click posts ApiDiggCircleTopic with the stored user id and shows a
 * dialog until the call returns. On success it bumps the count and like flag in the shared list
 * and refreshes, so getView redraws the new state.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.CirclePostdetailsListActivity;
import com.norlalix.app.api.ApiDiggCircleTopic;
import com.norlalix.app.model.CircleTopic;
import com.norlalix.app.utils.DialogUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleTopicAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<CircleTopic> mDiggList = new ArrayList<CircleTopic>();
	/**
	 * User id read once from shared preferences at construction; later changes to the stored value
	 * are not seen by this adapter.
	 */
	private String uid;
	/**
	 * Half the screen width in pixels, used as both width and height of each cell, image and
	 * cover; a 1080-pixel screen gives 540.
	 */
	private int width;
	/**
	 * Type passed on to CirclePostdetailsListActivity.launch; only the two-argument changeData
	 * sets it, so it stays 0 until that is called.
	 */
	private int mType;
	public CircleTopicAdapter(Context Pcontext) {
		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		width = ScreenUtil.getScreenWidth(Pcontext)/2;
	}

	/**
	 * Stores the caller's list by reference, so the like callbacks change the same topic objects
	 * the caller holds.
	 */
	public void changeData(ArrayList<CircleTopic> deals,int pType) {
		mDiggList = deals;
		this.mType=pType;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the list but keeps whatever type was set before.
	 */
	public void changeData(ArrayList<CircleTopic> deals) {
		mDiggList = deals;
		notifyDataSetChanged();
	}

	/**
	 * Rounds half the size up: 5 topics give 2 + 1 = 3 rows, 4 topics give 2, and a null list
	 * gives 0.
	 */
	@Override
	public int getCount() {
		// each row shows two topics side by side
		return mDiggList == null ? 0 : (mDiggList.size()%2==0?mDiggList.size()/2:(mDiggList.size()/2)+1);
	}

	/**
	 * A row holds two topics, so no single item is returned; every position yields null.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and sizes a row only when no recycled view is offered; a recycled view brings
		// its holder in the tag and keeps the sizes set on first inflation.
		if (cView == null) {
			cView = inflater.inflate(R.layout.item_circle_topic, null);
			holder = new ViewHolder();
			holder.left_re_layout =(RelativeLayout) cView.findViewById(R.id.left_re_layout);
			holder.left_topic_url = (ImageView) cView.findViewById(R.id.pic_iv_left);
			holder.left_cover = (ImageView) cView.findViewById(R.id.left_cover);
			holder.left_like_state_num = (TextView) cView.findViewById(R.id.left_dig_count);
			holder.left_circle_title = (TextView) cView.findViewById(R.id.left_topic_title);
			holder.left_cicle_uanme = (TextView) cView.findViewById(R.id.left_topic_username);
			holder.left_user_head=(ImageView) cView.findViewById(R.id.left_headiv);
			holder.left_circle_talk=(TextView) cView.findViewById(R.id.left_topic_talk);
	
			holder.right_re_layout =(RelativeLayout) cView.findViewById(R.id.right_re_layout);
			holder.right_topic_url = (ImageView) cView.findViewById(R.id.pic_iv_right);
			holder.right_cover=(ImageView) cView.findViewById(R.id.right_cover);
			holder.right_like_state_num= (TextView) cView.findViewById(R.id.right_dig_count);
			holder.right_circle_title = (TextView) cView.findViewById(R.id.right_topic_title);
			holder.right_cicle_uname = (TextView) cView.findViewById(R.id.right_topic_uanme);
			holder.right_user_head =(ImageView) cView.findViewById(R.id.right_headiv);
			holder.right_circle_talk = (TextView) cView.findViewById(R.id.right_topic_talk);
			
			// Forces both cells and their image and cover layers to width by width, so each half
			// is a square filling half the screen.
			UIUtil.setLinearLayoutParams(holder.left_re_layout, width, width);
	        UIUtil.setLinearLayoutParams(holder.right_re_layout, width, width);
			UIUtil.setRelativeLayoutParams(holder.left_topic_url, width, width);
			UIUtil.setRelativeLayoutParams(holder.right_topic_url, width, width);
			UIUtil.setRelativeLayoutParams(holder.left_cover, width, width);
			UIUtil.setRelativeLayoutParams(holder.right_cover, width, width);
			cView.setTag(holder);
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}
		// Row 3 maps to topic 6 on the left and topic 7 on the right.
		final int myPosition1 = position*2 ;
		if(myPosition1<mDiggList.size()){
		holder.left_re_layout.setVisibility(View.VISIBLE);	
		ImageUtil.displayImage(mDiggList.get(myPosition1).getPic_url(), holder.left_topic_url);
		holder.left_circle_title.setText(mDiggList.get(myPosition1).getTitle());
		ImageUtil.displayRoundImage(mDiggList.get(myPosition1).getHeadurl(), holder.left_user_head, 100,R.drawable.default_head_pic);
		holder.left_circle_talk.setText(mDiggList.get(myPosition1).getComment());
		holder.left_like_state_num.setText(mDiggList.get(myPosition1).getDigCount());
		holder.left_cicle_uanme.setText(mDiggList.get(myPosition1).getUname());
		 // A red background marks a topic this user has liked (is_dig 1); any other value shows
		 // gray.
		 if (mDiggList.get(myPosition1).getIs_dig()==1) {
			 holder.left_like_state_num.setBackgroundResource(R.drawable.likednum_red);
		 }else{
			 holder.left_like_state_num.setBackgroundResource(R.drawable.likenumbers_gray);
			  }
		 // A new listener is set on every bind, replacing the one on the recycled row, so the
		 // captured index always matches the row now shown.
		 holder.left_like_state_num.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Only unliked topics (is_dig 0) send a request; taps on liked ones do
					// nothing.
					if (mDiggList.get(myPosition1).getIs_dig()==0) {
						final DialogUtils mDialogUntil = new DialogUtils();
						mDialogUntil.show(mContext,"");
						final ApiDiggCircleTopic mApiDiggCircleTopic= new ApiDiggCircleTopic(uid,
								mDiggList.get(myPosition1).getTid());
						mApiDiggCircleTopic.post(mContext, new ApiListener() {

							@Override
							public void success(ApiBase api) {
								// The dialog is dismissed in both callbacks so it does not stay on
								// screen after the request ends.
								mDialogUntil.myDialog.dismiss();
								// The count is kept as text, so it is parsed, incremented and
								// stored back: "12" becomes "13"; a non-numeric count makes
								// parseInt throw NumberFormatException here.
								int digg_count=Integer.parseInt(mDiggList.get(myPosition1).getDigCount());
								mDiggList.get(myPosition1).setDigCount((digg_count+1)+"");
								mDiggList.get(myPosition1).setIs_dig(1);
								// Refreshing rebinds the visible rows, so the new count and the
								// red background appear.
								notifyDataSetChanged();
							}
							
							@Override
							public void failure(ApiBase api) {
								// On failure the topic is left unliked, so it can be tapped again.
								mDialogUntil.myDialog.dismiss();
							}
						});	
						}
					
				}
			});
		}else{
			holder.left_re_layout.setVisibility(View.INVISIBLE);
		}
		final int myPosition2=position*2+1;
		// Only the last row of an odd-sized list fails this test: with 5 topics, row 2 has right
		// index 5, so the right cell is made INVISIBLE, which keeps its space and leaves the left
		// cell at half width.
		if(myPosition2<mDiggList.size()){
			holder.right_re_layout.setVisibility(View.VISIBLE);	
			ImageUtil.displayImage(mDiggList.get(myPosition2).getPic_url(), holder.right_topic_url);
			holder.right_circle_title.setText(mDiggList.get(myPosition2).getTitle());
			ImageUtil.displayRoundImage(mDiggList.get(myPosition2).getHeadurl(), holder.right_user_head, 100,R.drawable.default_head_pic);
			holder.right_circle_talk.setText(mDiggList.get(myPosition2).getComment());
			holder.right_like_state_num.setText(mDiggList.get(myPosition2).getDigCount());
			holder.right_cicle_uname.setText(mDiggList.get(myPosition2).getUname());
			 if (mDiggList.get(myPosition2).getIs_dig()==1) {
				 holder.right_like_state_num.setBackgroundResource(R.drawable.likednum_red);
			 }else{
				 holder.right_like_state_num.setBackgroundResource(R.drawable.likenumbers_gray);
				  }
			 // Same like flow as the left cell, applied to the odd index.
			 holder.right_like_state_num.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (mDiggList.get(myPosition2).getIs_dig()==0) {
							final DialogUtils mDialogUntil = new DialogUtils();
							mDialogUntil.show(mContext,"");
							final ApiDiggCircleTopic mApiDiggCircleTopic= new ApiDiggCircleTopic(uid,
									mDiggList.get(myPosition2).getTid());
							mApiDiggCircleTopic.post(mContext, new ApiListener() {

								@Override
								public void success(ApiBase api) {
									mDialogUntil.myDialog.dismiss();
									int digg_count=Integer.parseInt(mDiggList.get(myPosition2).getDigCount());
									mDiggList.get(myPosition2).setDigCount((digg_count+1)+"");
									mDiggList.get(myPosition2).setIs_dig(1);
									notifyDataSetChanged();
								}
								
								@Override
								public void failure(ApiBase api) {
									mDialogUntil.myDialog.dismiss();
								}
							});	
							}
						
					}
				});
			}else{
				holder.right_re_layout.setVisibility(View.INVISIBLE);
			}
		 // Opening details passes the topic id and the adapter's current type.
		 holder.left_re_layout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CirclePostdetailsListActivity.launch(mContext,mDiggList.get(myPosition1).getTid(),mType);		
		}
	});
		 holder.right_re_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CirclePostdetailsListActivity.launch(mContext,mDiggList.get(myPosition2).getTid(),mType);		
				}
			});
		return cView;
	}

	/**
	 * Holds the views of both halves, so a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		private ImageView left_topic_url;
		private TextView left_like_state_num;
		private TextView left_circle_title;
		private TextView left_cicle_uanme;
		private ImageView left_user_head;
		private TextView left_circle_talk;
		private TextView right_like_state_num;
		private TextView right_circle_title;
		private TextView right_cicle_uname;
		private ImageView right_user_head;
		private TextView right_circle_talk;
		private ImageView right_topic_url;
		private RelativeLayout left_re_layout;
		private RelativeLayout right_re_layout;
		private ImageView left_cover;
		private ImageView right_cover;

	}
	 private class ItemBean{
		 CircleTopic bean1;
		 CircleTopic bean2;
	 }
}
