/*
 * Binds each local file path to a square cell holding its picture and a toggle, sized so a row of
 * the given column count fills the screen width. The toggle shows whether the path is in the
 * caller's selection list, which the adapter only reads. A tap is passed on to the listener with
 * the toggle's new state, and the listener is expected to update that list. Cells are re-checked
 * against the list on every bind.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * Square grid of local photo paths, each with a toggle. A toggle shows checked while its path is
 * in the selection list; the listener decides what a tap changes in that list.
 */
public class SquarePictureAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position, String path, boolean isChecked);
	}

	private LayoutInflater mInflater;
	private ArrayList<String> mPaths;
	private ArrayList<String> mSelected;
	private int mSide;
	private OnItemClickListener mListener;

	/** paths may be null (nothing found); selected is read, not copied. */
	public SquarePictureAdapter(Context context, ArrayList<String> paths, ArrayList<String> selected, int columns) {
		mInflater = LayoutInflater.from(context);
		mPaths = paths;
		mSelected = selected;
		// The cell side in pixels is found by integer division. For example, 1080 / 3 gives 360,
		// and 1080 / 7 gives 154 with 2 px left over. A column count of zero throws
		// ArithmeticException.
		mSide = ScreenUtil.getScreenWidth(context) / columns;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mPaths == null ? 0 : mPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return mPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_picture_toggle, parent, false);
			// Size is set only on inflation; recycled cells keep it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(mSide, mSide));
		}
		final String path = mPaths.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.picture_iv);
		final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.picture_toggle);
		// The loader needs a URI, so the plain file path gets the file scheme.
		ImageUtil.displayImage("file://" + path, image, R.drawable.defaultimage_65x65);
		// Set on every bind, because a recycled cell still carries the previous row's checked
		// state.
		toggle.setChecked(mSelected != null && mSelected.contains(path));
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// ToggleButton flips itself before calling click listeners, so isChecked() is
					// already the new state. If the listener does not change mSelected to match,
					// the next bind resets the toggle.
					mListener.onItemClick(toggle, position, path, toggle.isChecked());
				}
			}
		});
		return convertView;
	}
}
