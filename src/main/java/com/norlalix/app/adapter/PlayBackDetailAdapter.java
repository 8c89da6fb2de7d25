/*
 * Lists replay entries, each row showing a thumbnail, title, uploader name, play count, duration
 * and like count. The more button opens a dialog whose mode depends on whether the signed-in user
 * owns the entry. The first action shares the entry. The second action either deletes the entry
 * with ApiDelLiveHistory and drops it from the list, or files a report for another user's entry.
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
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiDelLiveHistory;
import com.norlalix.app.api.ApiUtils;
import com.norlalix.app.model.PlayBack;
import com.norlalix.app.view.Dialog;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class PlayBackDetailAdapter extends BaseAdapter {
	/**
	 * Replaced wholesale by changeData. getCount and getItem have no null guard, so this must
	 * never be null.
	 */
	private List<PlayBack.ListS> video_list = new ArrayList<>();
	private Context mContext;
	private LayoutInflater inflater;
	private String uid;
	/**
	 * Set on each tap of a more button just before the dialog opens, then read by confirm2: 0
	 * means the entry is the user's own and 1 means it is someone else's.
	 */
	int mType;


	public PlayBackDetailAdapter(Context Pcontext) {
		this.mContext = Pcontext;
		this.inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext,"uid");
	}
	public void changeData(List<PlayBack.ListS> pvideo_list) {
		this.video_list = pvideo_list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return video_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws for a position outside the list. It relies on the list view asking only for
		// positions below getCount.
		return video_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is made on every call, but for a recycled view it is replaced by the one stored
		// in the tag.
		ViewHolder holder = new ViewHolder();
		if(convertView==null){
			convertView = inflater.inflate(R.layout.playback_item_list, null);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.iv_recommend = (ImageView)convertView.findViewById(R.id.iv_recommend);
			holder.title = (TextView) convertView.findViewById(com.bazzarstar.apps.R.id.title);
			holder.uname = (TextView) convertView.findViewById(R.id.uname);
			holder.play_count = (TextView) convertView.findViewById(R.id.play_count_tv);
			holder.digg_count_tv = (TextView) convertView.findViewById(R.id.digg_count_tv);
			holder.more_ibtn = (ImageButton) convertView.findViewById(R.id.more_ibtn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

			final PlayBack.ListS item = (PlayBack.ListS) getItem(position);
			holder.uname.setText(item.title);
			// The thumbnail is only requested for a non-empty URL. An empty one shows the default
			// image.
			if (item.thumb != null && !"".equals(item.thumb)) {
				ImageUtil.displayImage(item.thumb, holder.iv_recommend, R.drawable.default_header_rectagle);
			} else {
				holder.iv_recommend.setImageResource(R.drawable.default_header_rectagle);
			}
			holder.title.setText(item.title);
			holder.uname.setText(item.uname);
			holder.play_count.setText(item.play);
			// Joining with the empty string turns the duration into text, whatever its declared
			// type.
			holder.time_tv.setText("" + item.duration);
			holder.digg_count_tv.setText(item.digg_count);
			holder.more_ibtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Compares the signed-in id with the entry's owner to choose the dialog mode.
					if (uid.equals(item.uid)) {
						mType = 0;
					} else {
						mType = 1;
					}
					Dialog.Show_Share_Dialog(mContext, mType, new Dialog.DialogClickListener2() {
						@Override
						public void confirm1() {
							ShareBean shareBean = null;
							// Uses the entry's own share link and thumbnail when present.
							// Otherwise it falls back to a fixed link and the launcher icon.
							if (item.share_url != null && !"".equals(item.share_url)) {
								shareBean = new ShareBean.Builder("时尚星秀", item.title, item.share_url).addImage(mContext, item.thumb).build();
							} else {
								shareBean = new ShareBean.Builder("时尚星秀", item.title, "http://api.videoshare.example/index.php?app=mobile&mod=Star&act=shareToFriends").addImage(mContext, com.yixia.camera.R.drawable.ic_launcher).build();
							}
							ShareActivity.launch(mContext, shareBean, "");
						}

						@Override
						public void confirm2() {
							// mType is read when confirm2 runs, so it reflects the most recent tap
							// on any row.
							if (mType == 0) {
								new ApiDelLiveHistory(uid, item.live_id).post(mContext, new ApiListener() {
									@Override
									public void success(ApiBase api) {
										// Removes only the first entry with a matching live_id.
										// The break ends the loop before the shifted indices
										// matter.
										for (int i = 0; i < video_list.size(); i++) {
											if (item.live_id.equals(video_list.get(i).live_id)) {
												video_list.remove(i);
												break;
											}
										}
										notifyDataSetChanged();
									}

									@Override
									public void failure(ApiBase api) {

									}
								});
							} else {
								ApiUtils.report(mContext, uid, item.live_id, item.uid, 2);
							}
						}
					});
				}
			});

		return convertView;
	}
	public static class ViewHolder {
		public ImageView iv_recommend;
		public TextView title,uname,play_count,time_tv,digg_count_tv;
		public ImageButton more_ibtn;
	}
}
