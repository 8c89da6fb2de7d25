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
import com.norlalix.app.model.NoticeBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * Conversation list where the avatar area depends on the number of participants. One user gets a
 * single round head, three get three small heads, and four or more get the first four.
 */
public class NoticeListAdapter extends BaseAdapter {
	private ArrayList<NoticeBean> mNoticeList = new ArrayList<NoticeBean>();
	private Context mContext;
	private LayoutInflater inflater;

	public NoticeListAdapter(Context Pcontext) {
		this.mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
	}

	public void changeData(ArrayList<NoticeBean> deals) {
		this.mNoticeList = deals;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNoticeList != null ? mNoticeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mNoticeList != null && mNoticeList.size() > 0 && position >= 0
				&& position < mNoticeList.size() ? mNoticeList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notice_list_fragement,
					null);
			holder = new ViewHolder();
			holder.chat_layout = (RelativeLayout) convertView
					.findViewById(R.id.notice_chat_layout);
			holder.chat_name = (TextView) convertView
					.findViewById(R.id.chat_name);
			holder.chat_content = (TextView) convertView
					.findViewById(R.id.chat_content);
			holder.chat_chat_red = (TextView) convertView
					.findViewById(R.id.chat_red);
			holder.chat_head = (ImageView) convertView
					.findViewById(R.id.chat_head);
			holder.chat_time = (TextView) convertView
					.findViewById(R.id.chat_time);
			holder.mphoto1 = (ImageView) convertView.findViewById(R.id.imag_1);
			holder.mPhoto2 = (ImageView) convertView.findViewById(R.id.imag_2);
			holder.mPhtoto3 = (ImageView) convertView.findViewById(R.id.imag_3);
			holder.mPhoto4 = (ImageView) convertView.findViewById(R.id.imag_4);
			holder.atmename = (TextView) convertView.findViewById(R.id.atmename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With one participant the name line is that user's uname and the title is not used.
		NoticeBean mBean = mNoticeList.get(position);
		// 图片显示
		if (mBean.getmUser().size() == 1) {
			holder.chat_head.setVisibility(View.VISIBLE);
			holder.mphoto1.setVisibility(View.GONE);
			holder.mPhoto2.setVisibility(View.GONE);
			holder.mPhtoto3.setVisibility(View.GONE);
			holder.mPhoto4.setVisibility(View.GONE);
			ImageUtil.displayRoundImage(
					mBean.getmUser().get(0).avatar_small, holder.chat_head,
					5, R.drawable.default_head_pic);
			holder.chat_name.setText(mBean.getmUser().get(0).uname);
		} else {
			// A title that is not blank after trimming is shown. Otherwise the participants'
			// unames are joined with commas, so users a, b and c give "a,b,c".
			if (mBean.getTitle() != null && !"".equalsIgnoreCase(mBean.getTitle().trim())) {
				holder.chat_name.setText(mBean.getTitle());
			} else {
				String tittle = "";
				for (int i = 0; i < mBean.getmUser().size(); i++) {
					if (i == 0) {
						tittle = mBean.getmUser().get(i).uname;
					} else {
						tittle = tittle + "," + mBean.getmUser().get(i).uname;
					}
				}
				holder.chat_name.setText(tittle);
			}

			// With three users the second small slot stays hidden, and users 0, 1 and 2 fill
			// mphoto1, mPhtoto3 and mPhoto4.
			if (mBean.getmUser().size() == 3) {
				holder.chat_head.setVisibility(View.GONE);
				holder.mphoto1.setVisibility(View.VISIBLE);
				holder.mPhoto2.setVisibility(View.GONE);
				holder.mPhtoto3.setVisibility(View.VISIBLE);
				holder.mPhoto4.setVisibility(View.VISIBLE);
				ImageUtil.displayRoundImage(mBean.getmUser().get(0).avatar_small, holder.mphoto1,
						5, R.drawable.default_head_pic);
				ImageUtil.displayRoundImage(mBean.getmUser().get(1).avatar_small, holder.mPhtoto3,
						5, R.drawable.default_head_pic);
				ImageUtil.displayRoundImage(mBean.getmUser().get(2).avatar_small, holder.mPhoto4,
						5, R.drawable.default_head_pic);
			} else if (mBean.getmUser().size() >= 4) {
				// Only the first four users get a picture. The rest appear only in the joined name
				// line, and only when there is no title.
				holder.chat_head.setVisibility(View.GONE);
				holder.mphoto1.setVisibility(View.VISIBLE);
				holder.mPhoto2.setVisibility(View.VISIBLE);
				holder.mPhtoto3.setVisibility(View.VISIBLE);
				holder.mPhoto4.setVisibility(View.VISIBLE);
				ImageUtil.displayRoundImage(mBean.getmUser().get(0).avatar_small, holder.mphoto1,
						5, R.drawable.default_head_pic);
				ImageUtil.displayRoundImage(mBean.getmUser().get(1).avatar_small, holder.mPhoto2,
						5, R.drawable.default_head_pic);
				ImageUtil.displayRoundImage(mBean.getmUser().get(2).avatar_small, holder.mPhtoto3,
						5, R.drawable.default_head_pic);
				ImageUtil.displayRoundImage(mBean.getmUser().get(3).avatar_small, holder.mPhoto4,
						5, R.drawable.default_head_pic);
			}

		}

		// 内容
		if (mBean.getTag().equals("img")) {
			// The tags "img" and "card" show fixed placeholder text instead of the content. equals
			// is called on the tag, so the tag must not be null.
			holder.chat_content.setText("[ 图片 ]");
		} else if (mBean.getTag().equals("card")) {
			holder.chat_content.setText("[ 名片 ]");
		} else {
			holder.chat_content.setText(mBean.getContent());
		}
		Clog.e("getCreate_at555", mBean.getDtime() + "5555");
		Clog.e("getCreate_at",
				Long.parseLong(mBean.getCreate_at()) + "穿件");
		// create_at is held as a string and must parse as a long, or a NumberFormatException is
		// thrown while the row is bound.
		holder.chat_time.setText(TimeUtils.formatTimes(
				Long.parseLong(mBean.getCreate_at()), mBean.getDtime()));
		// The red badge shows the unread count only when the count is above zero.
		if (mBean.getTips() <= 0) {
			holder.chat_chat_red.setVisibility(View.GONE);
		} else {
			holder.chat_chat_red.setVisibility(View.VISIBLE);
			holder.chat_chat_red.setText("" + mBean.getTips());
		}
		return convertView;
	}

	/**
	 * The fields are private but the enclosing adapter can still read and set them, because nested
	 * class members are visible to the outer class.
	 */
	public static class ViewHolder {
		private RelativeLayout chat_layout;
		private TextView chat_name;
		private TextView chat_time;
		private TextView chat_content;
		private TextView chat_chat_red;
		private ImageView chat_head;
		private ImageView mphoto1, mPhoto2, mPhtoto3, mPhoto4;
		private TextView atmename;
	}
}
