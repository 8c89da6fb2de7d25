/*
 * Lists comments one per row, each with the commenter's round avatar, name, formatted time and
 * text. Row views are reused through a ViewHolder kept in the view's tag, and tapping an avatar
 * opens that commenter's profile via OtherCenterActivity.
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
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.model.CommentBean2;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CirclePostDetailListAdapter extends BaseAdapter {

	protected static final String TAG = "CommentListAdapter";
	private Context mcontext;

	private ArrayList<CommentBean2> mComment_List = new ArrayList<CommentBean2>();


	private LayoutInflater inflater;
	
	public CirclePostDetailListAdapter(Context context) {
		mcontext = context;
		inflater = LayoutInflater.from(mcontext);
	}

	public void changeData(ArrayList<CommentBean2> deals) {
		// Stores the caller's list as is and redraws; null makes getCount return zero.
		mComment_List = deals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mComment_List != null ? mComment_List.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list and for any out-of-range position instead of
		// throwing.
		return mComment_List != null && mComment_List.size() > 0 && position >= 0 && position < mComment_List.size() ? mComment_List.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows read them
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_comment_list, null);
			holder = new ViewHolder();
			
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.head);
			holder.tv_username = (TextView) convertView.findViewById(R.id.name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.content);
			holder.view1 = convertView.findViewById(R.id.view_line);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CommentBean2 mBean = mComment_List.get(position);
		// A fresh listener is set on every bind, so a recycled row opens the uid of the comment it
		// now shows, not that of an earlier one.
		holder.iv_photo.setOnClickListener(new View.OnClickListener() {
 			@Override
			public void onClick(View v) {
				OtherCenterActivity.launch(mcontext, mBean.getUserDetail().getUid());
				
			}
		});
		
		ImageUtil.displayRoundImage(mBean.getUserDetail().getAvatar() , holder.iv_photo,100,R.drawable.default_head_pic);
		holder.tv_username.setText(mBean.getUserDetail().getUname());
		
		// Time text comes from TimeUtils.formatTimes using both the comment's pubdate and dtime.
		String time_str = TimeUtils.formatTimes(mBean.getPubdate(), mBean.getDtime());
		holder.tv_time.setText(time_str);
		
		holder.tv_content.setText(mBean.getContent());
		return convertView;
		
		
	}

	

	public static class ViewHolder {
		public ImageView iv_photo;
		public TextView tv_username, tv_time, tv_content;
		public View view1;
	}


}
