/*
 * Shows a list of users, each row with a round avatar, name, official label and a follow button
 * whose icon reflects the user's follow state (0, 1 or 2). The signed-in uid is read from shared
 * preferences once, at construction. It hides the button on the user's own row and is sent with
 * each follow request. Tapping the button shows a progress dialog and posts ApiAddFollw. On
 * success the state returned in the response's info is written into matching rows and the list
 * redraws; on failure only the dialog closes.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.utils.DialogUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class DiggListAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount is 0 before changeData is called; changeData may set it to null,
	 * which getCount and getItem treat as empty.
	 */
	private ArrayList<Diggusers> mDiggList = new ArrayList<Diggusers>();
	private LayoutInflater inflater;
	private Context mContext;
	 private String uid;
	public DiggListAdapter(Context Pcontext) {
		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
	}

	/**
	 * 更改所有数据
	 * 
	 * @param deals
	 */
	public void changeData(ArrayList<Diggusers> deals) {
		// Keeps the caller's list by reference; follow results later update entries of this same
		// list in place.
		mDiggList = deals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDiggList != null ? mDiggList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mDiggList == null || mDiggList.size() <= 0 || position < 0 || position >= mDiggList.size())
			return null;
		return mDiggList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_digglist, null);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.head);
			holder.tv_username = (TextView) convertView.findViewById(R.id.name);
			holder.tv_vip = (TextView) convertView.findViewById(R.id.vip_state);
			holder.attention_state = (ImageButton) convertView.findViewById(R.id.attention_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Diggusers mDiggusers = mDiggList.get(position);
		// Hidden when the row's uid matches the signed-in uid; the else branch resets visibility
		// because a recycled row may have been hidden before.
		if(uid.equals(mDiggusers.uid)){
			holder.attention_state.setVisibility(View.GONE);
		}else{
			holder.attention_state.setVisibility(View.VISIBLE);
		}
		ImageUtil.displayRoundImage(mDiggusers.getAvatar_small(), holder.iv_photo, 100, R.drawable.default_head_pic);
		holder.tv_username.setText(mDiggusers.getUname());
		holder.tv_vip.setText(mDiggusers.getOfficialName());
		int isFollow = mDiggusers.getIsFollow();
		if (isFollow == 0) {
			// 未添加
			holder.attention_state.setImageResource(R.drawable.follower_add);
			// 1--添加关注，0-取消关注
		} else if (1 == isFollow) {
			// 已添加
			holder.attention_state.setImageResource(R.drawable.follower);
		} else if (2 == isFollow) {
			// 双方关注
			holder.attention_state.setImageResource(R.drawable.follower_each);
		}
		holder.attention_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final DialogUtils mDialogUntil = new DialogUtils();
				mDialogUntil.show(mContext, "");
				boolean isCancal = false;
				// Read again at click time from the same entry, so a state already updated by an
				// earlier success is used; state 0 sends true, 1 or 2 send false.
				int isFollow = mDiggusers.getIsFollow();
				if (isFollow == 0) {
					// 未添加
					isCancal = true;
					// 1--添加关注，0-取消关注
				} else if (1 == isFollow) {
					// 已添加
					isCancal = false;
				} else if (2 == isFollow) {
					// 双方关注
					isCancal = false;
				}

				new ApiAddFollw(isCancal, uid, mDiggusers.getUid()).post(mContext, new ApiListener() {
					@Override
					public void success(ApiBase api) {
						mDialogUntil.myDialog.dismiss();
						ApiAddFollw mFollw = (ApiAddFollw) api;
						// Matches by uid ignoring case, so every row for that user gets the new
						// state; for example, an info of "2" stores 2, and the redraw shows the
						// mutual-follow icon.
						for (int i = 0; i < mDiggList.size(); i++) {
							if (mDiggusers.getUid().equalsIgnoreCase(mDiggList.get(i).uid)) {
								mDiggList.get(i).setIsFollow(Integer.parseInt(mFollw.info));
							}
						}
						notifyDataSetChanged();
					}

					@Override
					public void failure(ApiBase api) {
						mDialogUntil.myDialog.dismiss();
					}

				});
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views, found once at inflation and stored as the row's tag, so recycled rows
	 * skip findViewById.
	 */
	public static class ViewHolder {
		private ImageButton attention_state;
		public ImageView iv_photo;
		public TextView tv_username;
		public TextView tv_vip;
	}
}
