/*
 * Backs a list of ranked users grouped in titled sections, and maps each flat list position to a
 * section and a row within it through getItemPosition. getCount and getItemPosition size each
 * section the same way from its expand flag, so the two must stay in step or positions will point
 * at the wrong rows. getItem writes per-row display flags onto the shared Rank.RankBean objects,
 * and getView reads them straight back to draw the section title, the expand arrow and the follow
 * button. A follow tap calls ApiAddFollw and copies the reply onto every row of that user. An
 * arrow tap flips the section's expand flag and redraws.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.graphics.Point;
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
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.eventbus.RankFragmentEvent;
import com.norlalix.app.model.Rank;
import com.norlalix.app.utils.DialogUtils;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Flattens a list of ranking sections into one list. A collapsed section shows at most
 * FIRST_SHOW_NUM rows, and an expanded one shows all of its rows.
 */
public class RankAdapter extends BaseAdapter {
	/**
	 * Row cap for a collapsed section. getCount, getItem and getItemPosition all read it, so
	 * changing it changes all three together.
	 */
	public static final int FIRST_SHOW_NUM = 5;
	private Context mContext;
	/**
	 * Current user's id, read once when the adapter is built. It hides the follow button and skips
	 * the profile link on the user's own rows.
	 */
	private String uid;
	/**
	 * Stays null until setData runs. getCount allows for that, but getItemPosition and getItem
	 * index it directly.
	 */
	private List<Rank> beans;

	public RankAdapter(Context context) {
		mContext = context;
		uid = SharedPreferencesUtil.getStringValue(mContext,
				"uid");
	}

	@Override
	public int getCount() {

		// Sums the visible rows of each section. For example, a collapsed section of 7 gives
		// min(5, 7) = 5 and an expanded section of 3 gives 3, so the count is 8.
		int count = 0;
		if (beans != null) {

			for (int i = 0; i < beans.size(); i++) {

				if (beans.get(i).whether_feed_Expand) {

					count += beans.get(i).list.size();

				} else {

					count += Math.min(FIRST_SHOW_NUM, beans.get(i).list.size());

				}

			}

		}

		return count;
	}

	public void setData(List<Rank> src) {

		// Keeps the caller's list itself, so the expand toggles and follow updates below change
		// the caller's Rank objects.
		beans = src;
		notifyDataSetChanged();
	}

	@Override
	public Rank.RankBean getItem(int i) {

		// x is the section index and y is the row in it. x is -1 when the position lies beyond the
		// visible rows, and then rank stays null.
		Point point = getItemPosition(i);

		Rank.RankBean rank = null;
		if (point.x != -1) {

			rank = beans.get(point.x).list.get(point.y);

			// 标记 是否是第一个
			if (point.y == 0) {
				rank.isFirst = true;
			} else {
				rank.isFirst = false;
			}
			// 标记是否是 本段显示的最后一个
			int msize = 0;
			// For a collapsed section the end mark lands on index FIRST_SHOW_NUM - 1, not on the
			// size of the list.
			if (beans.get(point.x).whether_feed_Expand) {

				msize = beans.get(point.x).list.size();

			} else {
				msize = FIRST_SHOW_NUM;
			}

			if (point.y == msize - 1) {
				rank.isEnd = true;
			} else {
				rank.isEnd = false;
			}

			// Copies section-level data onto the row so getView can draw the header and arrow icon
			// from the bean alone.
			rank.Title = beans.get(point.x).cate;
			rank.whether_feed_Expand = beans.get(point.x).whether_feed_Expand;
		}
		return rank;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 
	 * @param position
	 *            总的位置
	 * @return 返回 x,y，x是段落，y是段落中的子项
	 */
	public Point getItemPosition(int position) {
		// Walks the sections in order, counting visible rows until the running count equals
		// position.
		Point point = null;
		int recommend_rows = 0;

		for (int i = 0; i < beans.size(); i++) {

			int mSize = 0;
			if (beans.get(i).whether_feed_Expand) {

				mSize = beans.get(i).list.size();
			} else {

				mSize = Math.min(FIRST_SHOW_NUM, beans.get(i).list.size());
			}

			// The loop goes on after a match and only counts. With sections of 7 (collapsed) and 3
			// (expanded), position 6 gives (1, 1).
			for (int j = 0; j < mSize; j++) {
				if (recommend_rows == position) {
					point = new Point();
					point.x = i;
					point.y = j;
				}
				recommend_rows++;
			}

		}

		// No visible row matched. y then holds how far past the end the position lies: position 9
		// with 8 rows gives (-1, 1).
		if (point == null) {
			point = new Point();
			point.x = -1;
			point.y = position - recommend_rows;
		}

		return point;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// getItem has to run before the row is bound, because it sets the isFirst, isEnd and Title
		// fields read below.
		final Rank.RankBean bean = getItem(position);

		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rank_item_layout, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			// 更多图标的item
			viewHolder.arrow_re = (RelativeLayout) convertView
					.findViewById(R.id.arrow_re);
			viewHolder.arrow_iv = (ImageView) convertView
					.findViewById(R.id.arrow_iv);

			// 普通item
			viewHolder.grade = (TextView) convertView.findViewById(R.id.grade);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			viewHolder.digg_count = (TextView) convertView
					.findViewById(R.id.digg_count);
			viewHolder.add = (ImageView) convertView.findViewById(R.id.add);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The section title sits inside the first row of each section rather than in a separate
		// header row.
		if (bean.isFirst) {
			viewHolder.tv_title.setVisibility(View.VISIBLE);
			viewHolder.tv_title.setText(bean.Title);

		} else {
			viewHolder.tv_title.setVisibility(View.GONE);
		}

		// Only the last shown row of a section carries the expand/collapse arrow.
		if (bean.isEnd) {
			viewHolder.arrow_re.setVisibility(View.VISIBLE);
		} else {
			viewHolder.arrow_re.setVisibility(View.GONE);
		}

		viewHolder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!uid.equals(bean.uid))
					OtherCenterActivity.launch(mContext, bean.uid);
			}
		});
		ImageUtil.displayImage(bean.thumb, viewHolder.avatar);
		viewHolder.desc.setText(bean.desc);
		viewHolder.digg_count.setText(bean.digg_count);
		viewHolder.name.setText(bean.uname);
		if (uid.equalsIgnoreCase(bean.uid)) {
			viewHolder.add.setVisibility(View.GONE);
		} else {
			viewHolder.add.setVisibility(View.VISIBLE);
		}
		viewHolder.grade.setText(bean.grade);

		// 0, 1 and 2 pick the not-following, following and mutual icons. Any other value leaves
		// whatever icon the recycled view had.
		String fl = bean.is_follow;
		if ((fl.equalsIgnoreCase("0"))) {
			viewHolder.add.setImageResource(R.drawable.following);
		} else if ((fl.equalsIgnoreCase("1"))) {
			viewHolder.add.setImageResource(R.drawable.followed);
		} else if ((fl.equalsIgnoreCase("2"))) {
			viewHolder.add.setImageResource(R.drawable.follow_mutually);
		}

		viewHolder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 后端请求，数据刷新
				DialogUtils mDialogUntil = new DialogUtils();
				mDialogUntil.show(mContext, "");
				// Only state 0 asks the server to follow. States 1 and 2 both send false, and so
				// does any other value.
				boolean isfollow = false;
				String fl = bean.is_follow;
				if ((fl.equalsIgnoreCase("0"))) {
					isfollow = true;
				} else if ((fl.equalsIgnoreCase("1"))) {
					isfollow = false;
				} else if ((fl.equalsIgnoreCase("2"))) {
					isfollow = false;
				}
				new ApiAddFollw(isfollow, uid, bean.uid).post(mContext,
						new ApiListener() {

							@Override
							public void success(ApiBase apiBase) {
								mDialogUntil.myDialog.dismiss();
								ApiAddFollw mFollw = (ApiAddFollw) apiBase;
								// The same user can show up in several sections, so the server's
								// follow state is written to every row with a matching uid,
								// compared ignoring case.
								for (int i = 0; i < getCount(); i++) {

									if (bean.uid
											.equalsIgnoreCase(getItem(i).uid))

										getItem(i).is_follow = mFollw.info;
								}

								notifyDataSetChanged();
							}

							@Override
							public void failure(ApiBase apiBase) {
								mDialogUntil.myDialog.dismiss();
							}
						});

			}
		});

		if (bean.whether_feed_Expand) {

			viewHolder.arrow_iv.setImageResource(R.drawable.arrow_up);

		} else {

			viewHolder.arrow_iv.setImageResource(R.drawable.arrow_down);
		}

		viewHolder.arrow_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks the section up again from the captured flat position instead of holding
				// onto a section index.
				Point point = getItemPosition(position);
				boolean whetherexpand = beans.get(point.x).whether_feed_Expand;

				if (point.x != -1) {
					Rank rank = beans.get(point.x);
					// Collapsing posts the section size and the tapped position on the EventBus.
					// Expanding only sets the flag.
					if (whetherexpand) {
						rank.whether_feed_Expand = false;
						beans.set(point.x, rank);
						EventBus.getDefault().post(
								new RankFragmentEvent(rank.list.size(),
										position));
					} else {
						rank.whether_feed_Expand = true;
						beans.set(point.x, rank);
					}

					notifyDataSetChanged();
				}

			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views in the view tag so recycled rows skip findViewById.
	 */
	class ViewHolder {

		RelativeLayout arrow_re;
		ImageView arrow_iv;

		TextView tv_title;

		ImageView avatar;
		TextView name;
		TextView grade;
		TextView desc;
		TextView digg_count;
		ImageView add;

	}

}
