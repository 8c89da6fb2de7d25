/*
 * Shows a list of comments, each with a round avatar, user name, formatted time and text.
 * changeData swaps in the list and refreshes, and getView binds the comment at each position. A
 * tap on the avatar opens that commenter's profile.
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
import com.norlalix.app.activity.CommentListActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.model.CommentBean;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * 评论时候用到的adapter
 * 
 */
public class CommentListAdapter extends BaseAdapter {

	/**
	 * Takes the comment list activity as context, used both to inflate rows and to launch the
	 * profile screen.
	 */
	public CommentListAdapter(CommentListActivity context) {
		mcontext = context;
		inflater = LayoutInflater.from(mcontext);
	}

	private Context mcontext;
	protected static final String TAG = "CommentListAdapter";

	/**
	 * Starts empty so getCount returns 0 before the first changeData; a null list later also
	 * counts as 0.
	 */
	private ArrayList<CommentBean> mComment_List = new ArrayList<CommentBean>();
	private LayoutInflater inflater;

	public void changeData(ArrayList<CommentBean> deals) {
		mComment_List = deals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mComment_List != null ? mComment_List.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		if (mComment_List != null && mComment_List.size() > 0
				&& position >= 0 && position < mComment_List.size()) {
			return mComment_List.get(position);
		} else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
		ViewHolder holder;
		if (cView == null) {
			cView = inflater.inflate(R.layout.item_comment_list, null);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) cView.findViewById(R.id.head);
			holder.tv_username = (TextView) cView.findViewById(R.id.name);
			holder.tv_time = (TextView) cView.findViewById(R.id.time);
			holder.tv_content = (TextView) cView.findViewById(R.id.content);
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}
		CommentBean mBean = mComment_List.get(position);
		// The listener is replaced on each bind, so a recycled row opens the profile of the
		// comment now shown, using the uid captured from mBean.
		holder.iv_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				OtherCenterActivity.launch(mcontext,mBean.uid);
				
			}
		});
		
		// The avatar is drawn round with the default head drawable as placeholder, the same call
		// the other adapters use for heads.
		ImageUtil.displayRoundImage(mBean.avatar_small, holder.iv_photo, 100,R.drawable.default_head_pic);
		holder.tv_username.setText(mBean.uname);
		// The time text is built by TimeUtils.formatTimes from both pubdate and dtime; how the two
		// combine is decided there.
		String time_str = TimeUtils.formatTimes(mBean.pubdate,mBean.dtime);
		holder.tv_time.setText(time_str);
		holder.tv_content.setText(mBean.content);

		return cView;
	}

	public static class ViewHolder {
		public ImageView iv_photo;
		public TextView tv_username;
		public TextView tv_time;
		public TextView tv_content;
	}

}
