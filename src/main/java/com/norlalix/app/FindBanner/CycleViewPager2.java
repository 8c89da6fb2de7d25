/*
 * Holds the banner views and their infos, builds a ViewPager and a row of dots in onCreateView,
 * and feeds both through applyData. setData may come before or after the view exists: before, the
 * lists are only stored and onCreateView applies them; after, applyData runs at once. Each page
 * change recolours the dots through realIndex, which maps a pager position to a banner index. A
 * self-repeating task turns one page every mTime milliseconds; it is posted only while the
 * fragment is resumed and the wheel is on, and removed on pause.
 */
package com.norlalix.app.FindBanner;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlalix.app.model.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager fragment with dot indicators. In cycle mode the caller passes n + 2 views (a copy
 * of the last banner first and of the first banner last); when the pager settles on a copy it
 * jumps to the real page, so swiping and the timed wheel go round without end. Clicks report
 * the pager position, which is one more than the banner index in cycle mode.
 */
public class CycleViewPager2 extends Fragment implements ViewPager.OnPageChangeListener {

	public interface ImageCycleViewListener {
		void onImageClick(BannerInfo info, int position, View imageView);
	}

	private final List<ImageView> mViews = new ArrayList<>();
	private final List<BannerInfo> mInfos = new ArrayList<>();
	private ImageCycleViewListener mListener;
	private boolean mCycle;
	private boolean mWheel;
	private boolean mIndicatorCenter;
	/**
	 * Default gap of five seconds between timed page turns.
	 */
	private int mTime = 5000;
	private ViewPager mPager;
	private LinearLayout mIndicators;
	private CycleViewPagerHandler mHandler;

	private final Runnable mWheelTask = new Runnable() {
		@Override
		public void run() {
			// Needs at least two pages; the modulo wraps the last page back to 0, and in cycle
			// mode the pager then settles on a copy and jumps to the real page.
			if (mPager != null && mViews.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.size());
			}
			// Reschedules itself, so one post keeps the wheel turning until onPause or
			// restartWheel removes it.
			mHandler.postDelayed(this, mTime);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The handler exists only from here on, which is why restartWheel checks it for null when
		// settings arrive earlier.
		mHandler = new CycleViewPagerHandler(getActivity());
		FrameLayout root = new FrameLayout(getActivity());
		mPager = new ViewPager(getActivity());
		mPager.addOnPageChangeListener(this);
		root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mIndicators = new LinearLayout(getActivity());
		int pad = dp(8);
		mIndicators.setPadding(pad, pad, pad, pad);
		// The indicator side is read from mIndicatorCenter at this point; a later
		// setIndicatorCenter changes the layout params directly.
		root.addView(mIndicators, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | (mIndicatorCenter ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT)));
		applyData();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		restartWheel();
	}

	@Override
	public void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mWheelTask);
	}

	public void setData(List<ImageView> views, List<BannerInfo> list, ImageCycleViewListener listener) {
		mViews.clear();
		mViews.addAll(views);
		mInfos.clear();
		mInfos.addAll(list);
		mListener = listener;
		if (mPager != null) {
			applyData();
		}
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}

	public boolean isCycle() {
		return mCycle;
	}

	/** Turns the timed page turning on or off. */
	public void setWheel(boolean wheel) {
		mWheel = wheel;
		restartWheel();
	}

	/** Milliseconds between timed page turns. */
	public void setTime(int time) {
		mTime = time;
		restartWheel();
	}

	public void setIndicatorCenter() {
		mIndicatorCenter = true;
		if (mIndicators != null) {
			((FrameLayout.LayoutParams) mIndicators.getLayoutParams()).gravity = Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL;
			mIndicators.requestLayout();
		}
	}

	private void restartWheel() {
		if (mHandler != null) {
			// Removing first keeps repeated setWheel or setTime calls from stacking posts and
			// turning pages faster than mTime.
			mHandler.removeCallbacks(mWheelTask);
			if (mWheel && isResumed()) {
				mHandler.postDelayed(mWheelTask, mTime);
			}
		}
	}

	private void applyData() {
		mPager.setAdapter(new BannerAdapter());
		mIndicators.removeAllViews();
		// One dot per banner info, not per view, so the cycle copies get no dots.
		for (int i = 0; i < mInfos.size(); i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.setMargins(dp(3), 0, dp(3), 0);
			mIndicators.addView(dot, lp);
		}
		// In cycle mode the pager starts on position 1, the first real banner, because position 0
		// is the copy of the last.
		mPager.setCurrentItem(mCycle && mViews.size() > 1 ? 1 : 0, false);
		showIndicator(mPager.getCurrentItem());
	}

	private int realIndex(int position) {
		// With three banners and five views, position 0 gives (0 - 1 + 3) % 3 = 2, the last
		// banner; position 4 gives 0, the first; positions 1 to 3 give 0 to 2. Math.max keeps the
		// divisor at least 1 when there are no infos.
		return mCycle && mViews.size() > 1 ? (position - 1 + mInfos.size()) % Math.max(1, mInfos.size()) : position;
	}

	private void showIndicator(int position) {
		int selected = realIndex(position);
		for (int i = 0; i < mIndicators.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
			mIndicators.getChildAt(i).setBackground(dot);
		}
	}

	private int dp(int dp) {
		// Truncates, so at density 2.75 dp(6) is 16 pixels, not 16.5.
		return (int) (dp * getResources().getDisplayMetrics().density);
	}

	@Override
	public void onPageSelected(int position) {
		showIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int last = mViews.size() - 1;
		// last > 1 means at least three views; with five views, settling on 0 jumps to 3, the real
		// last banner, and settling on 4 jumps to 1, both without animation.
		if (state == ViewPager.SCROLL_STATE_IDLE && mCycle && last > 1) {
			if (mPager.getCurrentItem() == 0) {
				mPager.setCurrentItem(last - 1, false);
			} else if (mPager.getCurrentItem() == last) {
				mPager.setCurrentItem(1, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView view = mViews.get(position);
			// A view can have only one parent, so it is detached first in case it is still
			// attached from an earlier adapter or an earlier instantiation.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = realIndex(position);
					// The bound skips positions that map past the infos, such as views
					// outnumbering infos outside cycle mode.
					if (mListener != null && index < mInfos.size()) {
						mListener.onImageClick(mInfos.get(index), position, view);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
