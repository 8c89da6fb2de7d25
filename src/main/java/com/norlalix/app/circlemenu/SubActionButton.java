/*
 * Builds square FrameLayout buttons for the arc menu, optionally wrapping one content view. The
 * button's own layout params carry its pixel size, which FloatingActionMenu reads to centre it on
 * its arc point.
 */
package com.norlalix.app.circlemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One button of the FloatingActionMenu: a square frame around its content view.
 */
public class SubActionButton extends FrameLayout {

	public SubActionButton(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context mContext;
		private View mContentView;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setContentView(View contentView) {
			mContentView = contentView;
			return this;
		}

		public SubActionButton build() {
			SubActionButton button = new SubActionButton(mContext);
			// 56dp becomes pixels by density, truncated: 154 at density 2.75.
			int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
			button.setLayoutParams(new FrameLayout.LayoutParams(size, size));
			if (mContentView != null) {
				// The content fills the square and is centred in it.
				button.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			}
			// A clickable button consumes its taps, so they do not pass through to the views
			// beneath it in the content container.
			button.setClickable(true);
			return button;
		}
	}
}
