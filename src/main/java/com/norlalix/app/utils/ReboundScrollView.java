package com.norlalix.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content follows the finger past the top or bottom edge (at half the distance)
 * and springs back when released.
 */
public class ReboundScrollView extends ScrollView {

	private float mLastY = -1;

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getChildAt(0);
		if (content != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				float dy = mLastY < 0 ? 0 : y - mLastY;
				mLastY = y;
				boolean atTop = !canScrollVertically(-1), atBottom = !canScrollVertically(1);
				float shift = content.getTranslationY();
				if ((atTop && (dy > 0 || shift > 0)) || (atBottom && (dy < 0 || shift < 0))) {
					float next = shift + dy / 2;
					// Moving back does not carry the content past its resting place.
					content.setTranslationY(shift * next < 0 ? 0 : next);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				content.animate().translationY(0).setDuration(300).start();
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
