package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that shows all its rows inside a ScrollView; the measuring is MyHeightGridView's.
 */
public class ZishiyingHeightGridview extends MyHeightGridView {

	public ZishiyingHeightGridview(Context context) {
		super(context);
	}

	public ZishiyingHeightGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
