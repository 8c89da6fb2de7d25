package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar that only shows progress: touches never move it.
 */
public class SeekBarNotdraggable extends SeekBar {

	public SeekBarNotdraggable(Context context) {
		super(context);
	}

	public SeekBarNotdraggable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
