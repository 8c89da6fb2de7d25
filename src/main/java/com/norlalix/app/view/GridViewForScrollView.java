package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that shows all its rows inside a ScrollView; the measuring is MyHeightGridView's.
 */
public class GridViewForScrollView extends MyHeightGridView {

	public GridViewForScrollView(Context context) {
		super(context);
	}

	public GridViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
