package com.norlalix.app.multialbum;

import android.content.Context;

import com.norlalix.app.adapter.SquarePictureAdapter;

import java.util.ArrayList;

/**
 * The album's photo grid: the square picture grid with four columns.
 */
public class GridViewAdapter extends SquarePictureAdapter {

	public interface OnItemClickListener extends SquarePictureAdapter.OnItemClickListener {
	}

	public GridViewAdapter(Context context, ArrayList<String> paths, ArrayList<String> selected) {
		super(context, paths, selected, 4);
	}
}
