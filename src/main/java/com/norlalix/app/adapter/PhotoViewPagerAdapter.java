package com.norlalix.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bazzarstar.apps.cache.ImageUtil;
import com.norlalix.app.model.ImageBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable PhotoView page per ImageBean, loaded from its url.
 */
public class PhotoViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<ImageBean> mList;

	public PhotoViewPagerAdapter(Context context) {
		mContext = context;
	}

	/** Keeps the caller's list itself, so removals made by the caller show after notifyDataSetChanged. */
	public void changeAdaper(ArrayList<ImageBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(mContext);
		ImageUtil.displayImage(mList.get(position).url, photoView, R.drawable.defaultimage_65x65);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt after a change, so a deleted photo does not stay on screen.
		return POSITION_NONE;
	}
}
