/*
 * Places a set of views on an arc around an anchor view and later removes them. The open flag
 * turns a repeated open or close into a no-op. The Builder collects the anchor, the two angles,
 * the radius and the views. open() finds the anchor's centre inside the window's content container
 * and adds each view there, placed by its margins on the arc. close() detaches the views, either
 * at once or after a short fade.
 */
package com.norlalix.app.circlemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons that open on an arc around an anchor view. open() lays them over the activity's content,
 * spread evenly from the start angle to the end angle (degrees, 0 = right, -90 = up) at the given
 * radius from the anchor's centre; close() takes them away. The anchor's own clicks are left to
 * its owner, which decides when to open.
 */
public class FloatingActionMenu {

	private final View mAnchor;
	private final List<View> mSubActionViews;
	private final int mStartAngle;
	private final int mEndAngle;
	private final int mRadius;
	/**
	 * Both open() and close() read and flip this flag before they touch any view, so a second
	 * close during a running fade does nothing.
	 */
	private boolean mOpen;

	private FloatingActionMenu(Builder builder) {
		mAnchor = builder.mAnchor;
		// The Builder's own list is stored, not a copy, so views added to that Builder after
		// build() are laid out by the next open().
		mSubActionViews = builder.mSubActionViews;
		mStartAngle = builder.mStartAngle;
		mEndAngle = builder.mEndAngle;
		mRadius = builder.mRadius;
	}

	public void open(boolean animated) {
		if (mOpen) {
			return;
		}
		mOpen = true;
		// Positions come from FrameLayout.LayoutParams margins, so they only take effect inside
		// the android.R.id.content container that is looked up here.
		ViewGroup content = (ViewGroup) mAnchor.getRootView().findViewById(android.R.id.content);
		int[] anchor = new int[2];
		int[] origin = new int[2];
		// Both positions are in window coordinates. Subtracting the content's offset gives the
		// anchor's place inside content: an anchor at (300, 900) that is 100x100, with content at
		// (0, 60), has its centre at (350, 890).
		mAnchor.getLocationInWindow(anchor);
		content.getLocationInWindow(origin);
		float cx = anchor[0] - origin[0] + mAnchor.getWidth() / 2f;
		float cy = anchor[1] - origin[1] + mAnchor.getHeight() / 2f;
		int count = mSubActionViews.size();
		for (int i = 0; i < count; i++) {
			View view = mSubActionViews.get(i);
			// A close animation may still hold the view; drop it at once.
			view.animate().cancel();
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			// Without this reset, a view that faded out in close() would stay invisible after a
			// non-animated open.
			view.setAlpha(1f);
			// Angles are spread evenly from start to end. With three views at 180 to 270 they get
			// 180, 225 and 270. A single view takes the start angle, which also avoids dividing by
			// count - 1 = 0.
			double angle = Math.toRadians(count == 1 ? mStartAngle
					: mStartAngle + (mEndAngle - mStartAngle) * i / (double) (count - 1));
			// The size comes from the view's own layout params and must be in pixels, because half
			// of each dimension is subtracted below; SubActionButton sets a fixed square.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(view.getLayoutParams().width,
					view.getLayoutParams().height);
			// Screen y grows downward, so 270 degrees points up. With centre (350, 890), radius
			// 144 and width 112, angle 180 gives leftMargin 350 - 144 - 56 = 150 and topMargin 890
			// - 56 = 834.
			lp.leftMargin = (int) (cx + mRadius * Math.cos(angle) - lp.width / 2f);
			lp.topMargin = (int) (cy + mRadius * Math.sin(angle) - lp.height / 2f);
			content.addView(view, lp);
			if (animated) {
				// Starting offsets place each view back on the anchor's centre; animating them to
				// 0 slides it out to its arc point while it fades in.
				view.setTranslationX(cx - lp.leftMargin - lp.width / 2f);
				view.setTranslationY(cy - lp.topMargin - lp.height / 2f);
				view.setAlpha(0f);
				view.animate().translationX(0).translationY(0).alpha(1f).setDuration(300).start();
			}
		}
	}

	public void close(boolean animated) {
		if (!mOpen) {
			return;
		}
		mOpen = false;
		for (final View view : mSubActionViews) {
			final ViewGroup parent = (ViewGroup) view.getParent();
			// A view that was never added, or was already detached, is skipped.
			if (parent == null) {
				continue;
			}
			if (animated) {
				// Removal waits for the end of the fade so the fade is visible. The parent is
				// captured now because the view still has it at this point.
				view.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
					@Override
					public void run() {
						parent.removeView(view);
					}
				}).start();
			} else {
				parent.removeView(view);
			}
		}
	}

	public static class Builder {
		private final List<View> mSubActionViews = new ArrayList<>();
		private View mAnchor;
		/**
		 * By default the arc sweeps a quarter circle from left (180) to straight up (270).
		 */
		private int mStartAngle = 180;
		private int mEndAngle = 270;
		private int mRadius;

		public Builder(Context context) {
			// Radius defaults to 72dp in pixels: 216 at density 3, truncated toward zero.
			mRadius = (int) (72 * context.getResources().getDisplayMetrics().density);
		}

		public Builder setStartAngle(int startAngle) {
			mStartAngle = startAngle;
			return this;
		}

		public Builder setEndAngle(int endAngle) {
			mEndAngle = endAngle;
			return this;
		}

		public Builder setRadius(int radius) {
			mRadius = radius;
			return this;
		}

		public Builder addSubActionView(View view) {
			mSubActionViews.add(view);
			return this;
		}

		public Builder attachTo(View anchor) {
			mAnchor = anchor;
			return this;
		}

		/**
		 * The anchor is not checked here; a menu built without attachTo throws
		 * NullPointerException on its first open().
		 */
		public FloatingActionMenu build() {
			return new FloatingActionMenu(this);
		}
	}
}
