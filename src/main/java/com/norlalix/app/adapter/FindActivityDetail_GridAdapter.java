/*
 * Lays out a flat list of news items as a grid of three square images per list row, with row r
 * showing items 3r, 3r+1 and 3r+2. Each shown cell loads the first attachment's small image and,
 * on tap, opens DynamicDetailsActivity with that item's feed_id. Cells past the end of the list
 * turn invisible. Cell size w comes from the screen width at construction and is applied when a
 * row is inflated.
 */
package com.norlalix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.model.NewsBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class FindActivityDetail_GridAdapter extends BaseAdapter {
	private ArrayList<NewsBean> mDiggList = new ArrayList<NewsBean>();
	private LayoutInflater mInflater;
	private Activity mContext;
	/**
	 * Screen width divided by three, minus 20; e.g. a 1080-pixel screen gives 360 - 20 = 340
	 * pixels per side.
	 */
	public int w;

	public FindActivityDetail_GridAdapter(Activity Pcontext) {
		mContext = Pcontext;
		w = ScreenUtil.getScreenWidth(Pcontext) / 3 - 20;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 更改所有数据
	 * 
	 * @param deals
	 */
	public void changeData(ArrayList<NewsBean> deals) {
		mDiggList = deals;
		notifyDataSetChanged();
	}

	// Each row shows three images
	@Override
	public int getCount() {
		// Rounds the item count up to whole rows, e.g. 7 items gives 7 / 3 = 2 plus 1 for the
		// remainder, so 3 rows; a null list gives 0.
		return mDiggList == null ? 0 : (mDiggList.size() % 3 == 0 ? (mDiggList.size() / 3)
				: (mDiggList.size() / 3 + 1));
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row, since one row maps to up to three items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.item_usertime, null);
			viewHolder = new ViewHolder();
			viewHolder.image1 = (ImageView) contentView.findViewById(R.id.image1);
			viewHolder.image2 = (ImageView) contentView.findViewById(R.id.image2);
			viewHolder.image3 = (ImageView) contentView.findViewById(R.id.image3);
			// Set only on a fresh row; recycled rows keep these sizes, and w does not change after
			// construction.
			UIUtil.setLinearLayoutParams(viewHolder.image1, w, w);
			UIUtil.setLinearLayoutParams(viewHolder.image2, w, w);
			UIUtil.setLinearLayoutParams(viewHolder.image3, w, w);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		viewHolder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.image3.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Row 2 gives indices 6, 7 and 8; with 7 items only index 6 is shown and the other two
		// cells are hidden.
		final int myPosition1 = (position) * 3;
		if (myPosition1 < mDiggList.size()) {
			viewHolder.image1.setVisibility(View.VISIBLE);
			// With more than 10 items the cell is reset to the placeholder before the new image is
			// requested; with 10 or fewer, a recycled cell keeps its previous image until loading
			// replaces it.
			if (mDiggList.size() > 10) {
				viewHolder.image1.setImageResource(R.drawable.defaultimage_65x65);
			}
			// Each item must have at least one attachment, since only the first one's small image
			// is used.
			ImageUtil.displayImage(mDiggList.get(myPosition1).attach.get(0).attach_small,
					viewHolder.image1);
			viewHolder.image1.setClickable(true);
			// A new listener replaces the old one on each bind, so a recycled cell opens the feed
			// at its current index, looked up in the list at click time.
			viewHolder.image1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DynamicDetailsActivity.launch(mContext, mDiggList.get(myPosition1).feed_id);
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space, so the remaining cells stay
			// in their columns.
			viewHolder.image1.setVisibility(View.INVISIBLE);
			viewHolder.image1.setClickable(false);
		}

		final int myPosition2 = position * 3 + 1;
		if (myPosition2 < mDiggList.size()) {
			viewHolder.image2.setVisibility(View.VISIBLE);
			if (mDiggList.size() > 10) {
				viewHolder.image2.setImageResource(R.drawable.defaultimage_65x65);
			}
			ImageUtil.displayImage(mDiggList.get(myPosition2).attach.get(0).attach_small,
					viewHolder.image2);
			viewHolder.image2.setClickable(true);
			viewHolder.image2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DynamicDetailsActivity.launch(mContext, mDiggList.get(myPosition2).feed_id);
				}
			});
		} else {
			viewHolder.image2.setVisibility(View.INVISIBLE);
			viewHolder.image2.setClickable(false);
		}

		final int myPosition3 = position * 3 + 2;
		if (myPosition3 < mDiggList.size()) {
			viewHolder.image3.setVisibility(View.VISIBLE);
			if (mDiggList.size() > 10) {
				viewHolder.image3.setImageResource(R.drawable.defaultimage_65x65);
			}
			ImageUtil.displayImage(mDiggList.get(myPosition3).attach.get(0).attach_small,
					viewHolder.image3);
			viewHolder.image3.setClickable(true);
			viewHolder.image3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DynamicDetailsActivity.launch(mContext, mDiggList.get(myPosition3).feed_id);
				}
			});
		} else {
			viewHolder.image3.setVisibility(View.INVISIBLE);
			viewHolder.image3.setClickable(false);
		}

		return contentView;
	}

	class ViewHolder {
		ImageView image1;
		ImageView image2;
		ImageView image3;
	}
}
