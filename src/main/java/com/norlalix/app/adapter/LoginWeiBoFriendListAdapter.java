/*
 * Binds a list of Diggusers into item_digglist rows, each showing a round avatar, name, the fname
 * text and a follow button whose image reflects the user's isFollow state. changeData supplies the
 * list, and getCount, getItem and getView read it. The logged-in uid is read once from shared
 * preferences at construction. Tapping the follow button shows a dialog, posts ApiAddFollw and, on
 * success, writes the returned state into matching rows and redraws. Tapping the avatar opens that
 * user's profile.
 */
package com.norlalix.app.adapter;

import android.app.Activity;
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
import com.norlalix.app.activity.LoginWeiBoFriendListActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.utils.DialogUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class LoginWeiBoFriendListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Diggusers> mDiggList = new ArrayList<Diggusers>();

	private Activity mContext;
	/**
	 * Logged-in user's id, read under "uid"; sent as the acting user in follow requests and
	 * compared with each row's uid in the avatar click.
	 */
	private String uid;

	public LoginWeiBoFriendListAdapter(Activity Pcontext) {
		this.mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");

	}

	public LoginWeiBoFriendListAdapter(LoginWeiBoFriendListActivity Pcontext) {
		this.mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
	}

	/**
	 * Keeps the caller's list itself, not a copy, so the follow callback later edits that same
	 * list; a null list makes getCount report zero rows.
	 */
	public void changeData(ArrayList<Diggusers> deals) {
		this.mDiggList = deals;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDiggList != null ? mDiggList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDiggList != null && mDiggList.size() > 0 && position >= 0
				&& position < mDiggList.size() ? mDiggList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Lookups are cached in a ViewHolder only for a fresh row; recycled rows reuse the tagged
		// holder, so every field below is set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_digglist, null);

			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.head);
			holder.tv_username = (TextView) convertView.findViewById(R.id.name);
			holder.tv_vip = (TextView) convertView
					.findViewById(R.id.vip_state);// 粉丝团身份
			holder.attention_state = (ImageButton) convertView
					.findViewById(R.id.attention_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Diggusers mDiggusers = mDiggList.get(position);
		ImageUtil.displayRoundImage(mDiggusers.getAvatar_small(),
				holder.iv_photo, 100, R.drawable.default_head_pic);
		holder.tv_username.setText(mDiggusers.getUname());
		holder.tv_vip.setText(mDiggusers.getFname());

		int isFollow = mDiggusers.getIsFollow();
		// 0 shows the add icon, 1 the follower icon and 2 the mutual icon; any other value keeps
		// the image the recycled row last had.
		if (0 == isFollow) {
			holder.attention_state
					.setImageResource(R.drawable.follower_add);
		} else if (1 == isFollow) {
			holder.attention_state.setImageResource(R.drawable.follower);
		} else if (2 == isFollow) {
			holder.attention_state
					.setImageResource(R.drawable.follower_each);
		}
		holder.attention_state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final DialogUtils mDialogUntil = new DialogUtils();
				mDialogUntil.show(mContext, "");
				// State is read again at click time so the request uses the latest value after
				// earlier taps: 0 sends doFollow true, 1 and 2 send false.
				int isFollow = mDiggusers.getIsFollow();
				boolean doFollow = false;
				if (0 == isFollow) {
					doFollow = true;
				} else if (1 == isFollow) {
					doFollow = false;
				} else if (2 == isFollow) {
					doFollow = false;
				}
				new ApiAddFollw(doFollow, uid, mDiggusers.getUid()).post(
						mContext, new ApiListener() {
							@Override
							public void success(ApiBase api) {
								mDialogUntil.myDialog.dismiss();
								ApiAddFollw mFollw = (ApiAddFollw) api;

								// Every row whose uid matches the tapped user's, ignoring case, is
								// updated; e.g. info "1" after following a user at 0 sets isFollow
								// to 1, and the redraw shows the follower icon.
								for (int i = 0; i < mDiggList.size(); i++) {
									if (mDiggusers.getUid()
											.equalsIgnoreCase(
													mDiggList.get(i).uid)) {
										mDiggList.get(i).setIsFollow(
												Integer.parseInt(mFollw.info));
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
		holder.iv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the logged-in user's own avatar does nothing.
				if (!uid.equals(mDiggusers.getUid())) {
					OtherCenterActivity
							.launch(mContext, mDiggusers.getUid());
				}
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		public ImageView iv_photo;
		public TextView tv_username;
		public TextView tv_vip;
		private ImageButton attention_state;
	}

}
