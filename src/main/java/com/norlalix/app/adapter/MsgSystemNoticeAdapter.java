/*
 * Binds system notices into rows of one layout whose look depends on the notice type. Type 0 rows
 * show the sender's name and content with a follow button reflecting is_follow. Type 1 rows hide
 * that button and show a picture from pic_url. Every row shows the sender's round avatar and a
 * time built from creat_at and dtime, and tapping the avatar opens the sender's profile unless the
 * sender is the logged-in user. A follow tap posts ApiAddFollw and, on success, stores the
 * returned state in each notice from that sender and redraws.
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
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.model.MsgSystemNotice;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class MsgSystemNoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<MsgSystemNotice> mDiggList = new ArrayList<MsgSystemNotice>();
	private Context mContext;
	/**
	 * Logged-in user's id from preferences: the acting user in follow requests and the check that
	 * keeps one's own avatar from opening a profile.
	 */
	private String uid;

	public MsgSystemNoticeAdapter(Context Pcontext) {
		this.mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
	}

	/**
	 * Holds the caller's list directly; the follow callback later edits its items in place.
	 */
	public void changeData(ArrayList<MsgSystemNotice> deals) {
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
	public View getView(int position, View convertView, ViewGroup parent) {

		getItemViewType(position);
		ViewHolder holder = null;

		// One layout serves both types, so a recycled row may have shown either type; each branch
		// below sets the visibility of circle_iv, view_aa and the follow button to undo the other
		// type's settings.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_item_systemnotice0,
					null);

			holder = new ViewHolder();
			holder.iv_head = (ImageView) convertView
					.findViewById(R.id.sys_notice_head);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.sys_notice_name);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.sys_notice_content);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.sys_notice_time);
			holder.circle_iv = (ImageView) convertView
					.findViewById(R.id.circle_iv);
			holder.view_aa = convertView.findViewById(R.id.view_aa);
			holder.attention_btn = (ImageButton) convertView
					.findViewById(R.id.attention_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MsgSystemNotice item = mDiggList.get(position);
		ImageUtil.displayRoundImage(item.getmUser().getAvatar(), holder.iv_head,
				100, R.drawable.default_head_pic);
		// Types other than 0 and 1 set no title, content or visibility, so such a row keeps what
		// its recycled view last showed.
		if (item.getType() == 0) {
			holder.tv_title.setText(item.getmUser().getUname());
			holder.tv_content.setText(item.getContent());
			holder.circle_iv.setVisibility(View.GONE);
			holder.view_aa.setVisibility(View.GONE);
			holder.attention_btn.setVisibility(View.VISIBLE);
			int isFollow = item.getIs_follow();
			if (0 == isFollow) {
				holder.attention_btn
						.setImageResource(R.drawable.follower_add);
			} else if (1 == isFollow) {
				holder.attention_btn
						.setImageResource(R.drawable.follower);
			} else if (2 == isFollow) {
				holder.attention_btn
						.setImageResource(R.drawable.follower_each);
			}
			holder.attention_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// State is read again at click time: 0 sends doFollow true, while 1 or 2 send
					// false.
					int isFollow = item.getIs_follow();
					boolean doFollow = false;
					if (0 == isFollow) {
						doFollow = true;
					} else if (1 == isFollow) {
						doFollow = false;
					} else if (2 == isFollow) {
						doFollow = false;
					}
					new ApiAddFollw(doFollow, uid, item.getmUser().getUid())
							.post(mContext, new ApiListener() {

								@Override
								public void success(ApiBase api) {
									ApiAddFollw mFollw = (ApiAddFollw) api;

									// Matches by sender uid ignoring case, so all notices from one
									// sender change together; e.g. two notices from the same user
									// at is_follow 0 both take the parsed info value, say 1, and
									// show the follower icon after the redraw.
									for (int i = 0; i < mDiggList.size(); i++) {
										if (item.getmUser()
												.getUid()
												.equalsIgnoreCase(
														mDiggList.get(i)
																.getmUser()
																.getUid())) {
											mDiggList.get(i).setIs_follow(
													Integer.parseInt(mFollw.info));
										}
									}
									notifyDataSetChanged();
								}

								@Override
								public void failure(ApiBase api) {

								}

							});
				}
			});
		} else if (item.getType() == 1) {
			holder.tv_title.setText(item.getmUser().getUname());
			holder.tv_content.setText(item.getContent());
			holder.circle_iv.setVisibility(View.VISIBLE);
			holder.view_aa.setVisibility(View.VISIBLE);
			ImageUtil.displayImage(item.getPic_url(), holder.circle_iv,
					R.drawable.defaultimage_480x480);
			// INVISIBLE rather than GONE keeps the button's space in the row.
			holder.attention_btn.setVisibility(View.INVISIBLE);
		}
		
		holder.tv_time
				.setText(TimeUtils.formatTimes(item.getCreat_at(), item.getDtime()));
		holder.iv_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!uid.equals(item.getmUser().getUid())) {
					OtherCenterActivity.launch(mContext, item.getmUser()
							.getUid());
				}
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		ImageView iv_head, circle_iv;
		TextView tv_title, tv_content, tv_time;
		View view_aa;
		ImageButton attention_btn;

	}

}
