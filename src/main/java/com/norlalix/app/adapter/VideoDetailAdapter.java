/*
 * Shows a list of video items, each with title, thumbnail, description, play and like counts and
 * an optional tag. Each row's "more" button opens a share-or-report dialog. changeData replaces
 * the list and triggers a redraw, and getView reads each item through getItem. The first dialog
 * choice builds a ShareBean from the item's description and share URL and launches ShareActivity.
 * The second posts an ApiReport with the signed-in uid (read from shared preferences at
 * construction), the video id and its owner's uid, and shows a toast on success or failure.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiReport;
import com.norlalix.app.model.VideoDetailInfo.videolistItem;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends BaseAdapter {
	private Context mContext;

	private List<videolistItem> video_list = new ArrayList<videolistItem>();
	private LayoutInflater inflater;
	private String uid;

	public VideoDetailAdapter(Context Pcontext) {
		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");

	}

	/**
	 * 刷新
	 * 
	 * @param pvideo_list
	 */
	public void changeData(List<videolistItem> pvideo_list) {
		video_list = pvideo_list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reads the size directly, so changeData must be given a non-null list.
		return video_list.size();
	}

	@Override
	public Object getItem(int position) {
		return video_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static public class ViewHolder {
		public ImageView iv_recommend;
		public TextView tv_inro;
		public TextView tv_eye;
		public TextView tv_like;
		public TextView uname;
		public ImageView arrow_iv;
		public RelativeLayout arrow_re;
		public ImageButton more_ibtn;
		public View top_view;
		public TextView mTagTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call; on the recycled path it is replaced by the one stored
		// in the row's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_videodetail, null);
			holder.uname = (TextView) convertView.findViewById(R.id.uname);
			holder.iv_recommend = (ImageView) convertView
					.findViewById(R.id.iv_recommend);
			holder.tv_inro = (TextView) convertView.findViewById(R.id.tv_inro);
			holder.tv_eye = (TextView) convertView.findViewById(R.id.tv_eye);
			holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
			holder.arrow_re = (RelativeLayout) convertView
					.findViewById(R.id.arrow_re);
			holder.arrow_iv = (ImageView) convertView
					.findViewById(R.id.arrow_iv);
			holder.more_ibtn = (ImageButton) convertView
					.findViewById(R.id.more_ibtn);
			holder.top_view = convertView.findViewById(R.id.top_view);
			holder.mTagTv = (TextView) convertView.findViewById(R.id.tag_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final videolistItem item = (videolistItem) getItem(position);

		holder.uname.setText(item.title);
		// A null or empty thumb shows the default image. Setting it explicitly keeps a recycled
		// row from showing the previous item's thumbnail.
		if (item.thumb != null && !"".equals(item.thumb)) {
			ImageUtil.displayImage(item.thumb, holder.iv_recommend,
					R.drawable.default_header_rectagle);
		} else {
			holder.iv_recommend.setImageResource(R.drawable.default_header_rectagle);
		}

		holder.tv_inro.setText(item.desc);
		holder.tv_eye.setText(item.play);
		holder.tv_like.setText(item.digg_count);

		// The tag label appears only for a non-empty tag. It is set to GONE otherwise so a
		// recycled row does not keep a stale tag.
		if (item.tag != null && !"".equals(item.tag)) {
			holder.mTagTv.setText(item.tag);
			holder.mTagTv.setVisibility(View.VISIBLE);
		} else {
			holder.mTagTv.setVisibility(View.GONE);
		}

		// The top view is shown only above the first row.
		if (position == 0) {
			holder.top_view.setVisibility(View.VISIBLE);
		} else {
			holder.top_view.setVisibility(View.GONE);
		}

		// A new listener replaces the old one on every bind, so a recycled row acts on its current
		// item. The item is final so that the nested anonymous classes can capture it.
		holder.more_ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Dialog.Show_Share_Dialog(mContext, 1,
						new Dialog.DialogClickListener2() {

							@Override
							public void confirm1() {
								// The share uses a fixed title with the item's description and
								// share URL.
								ShareBean shareBean = new ShareBean.Builder("时尚星秀",item.desc,item.shareurl).build();
								ShareActivity.launch(mContext, shareBean, "");

							}

							@Override
							public void confirm2() {
								// Reports the video by its id and its owner's uid on behalf of the
								// signed-in user.
								ApiReport mApiReport = new ApiReport(uid, item.id,item.uid, 0);
								mApiReport.post(mContext, new ApiListener() {

									@Override
									public void success(ApiBase api) {
										MyToast.show(mContext, "举报成功", Toast.LENGTH_SHORT);
									}

									@Override
									public void failure(ApiBase api) {
										MyToast.show(mContext, "举报失败", Toast.LENGTH_SHORT);
									}
								});
							}
						});

			}
		});

		return convertView;
	}
}
