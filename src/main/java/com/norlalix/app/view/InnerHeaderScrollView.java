/*
 * A ScrollView whose only child is a container ViewGroup with the header at index 0, followed by
 * scrollable content. onMeasure re-measures the container to the view's own height plus the header
 * height, so the largest scroll offset equals the header height. dispatchTouchEvent then decides,
 * for each mostly vertical move, whether this view may intercept: while the header is fully
 * scrolled out, the inner view keeps the gesture until it reaches its top and the finger moves
 * down. The header field is set only in onMeasure through ensureTarget, so getScrollState and
 * touch handling need one measure pass first.
 */
package com.norlalix.app.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 头部可以滑出屏幕的ScrollView，内部可嵌套可滑动的子view
 */
public class InnerHeaderScrollView extends ScrollView {
	// 未滚动
	public static final int ORIGIN = 0;
	// 头部已完全滑出
	public static final int TOP = 1;
	// 处于中间位置
	public static final int MIDDLE = -1;

	private int initY;
	private int initX;
	private int mLastY;

	private View header;

	private View innerScroll;

	private ViewGroup container;

	public InnerHeaderScrollView(Context context) {
		super(context);
	}

	public InnerHeaderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerHeaderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/*
	 * 调整scroll大小：内容高度为自身高度加上头部高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Children are re-read on every measure; this needs at least one child, which must be a
		// ViewGroup holding the header at index 0.
		ensureTarget();

		// The cast assumes the container carries FrameLayout.LayoutParams.
		FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) container.getLayoutParams();

		final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
				lp.width);

		// Viewport 1000 px and header 300 px give an exact container height of 1300, so scrolling
		// by 300 takes the header fully off screen.
		final int childHeightMeasureSpec = MeasureSpec
				.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + header.getMeasuredHeight(), MeasureSpec.EXACTLY);

		container.measure(childWidthMeasureSpec, childHeightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	/*
	 * 报告当前scroll处于什么状态
	 */
	public int getScrollState() {
		// With a 300 px header, scrollY 0 gives ORIGIN, 300 gives TOP and 150 gives MIDDLE.
		return getScrollY() == 0 ? ORIGIN : getScrollY() == header.getMeasuredHeight() ? TOP : MIDDLE;
	}

	public void setInnerListViewSelection(int b) {
		// Only acts while unscrolled and when the inner view is a ListView; otherwise the call is
		// ignored.
		if (getScrollY() == 0 && innerScroll != null) {
			if (innerScroll instanceof ListView) {
				((ListView) innerScroll).setSelection(b);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// deltay below is the movement since the previous event; deltay1 and deltax1 are measured
		// from the down point.
		int y = (int) ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initX = (int) ev.getX();
			initY = (int) ev.getY();
			// Passing true keeps this view and its ancestors from intercepting; false below lets
			// this view take the gesture and scroll the header.
			requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int deltay = y - mLastY;
			int deltay1 = (int) (ev.getY() - initY);
			int deltax1 = (int) (ev.getX() - initX);

			/**
			 * 只处理纵向滑动: 1. 头部已完全滑出（ getScrollY() ==
			 * header.getMeasuredHeight() ）时，根据内部view能否继续上滑决定是否拦截 2.
			 * 其余情况不阻止父布局拦截事件
			 **/
			if (Math.abs(deltay1) > Math.abs(deltax1)) {
				if (getScrollY() == header.getMeasuredHeight()) {
					// 头部已完全滑出，内部view到顶且向下滑时交还事件
					if (innerScroll != null) {
						// A downward finger on an inner view already at its top hands the gesture
						// back, so this view scrolls the header back into sight.
						if (deltay > 0 && !canChildScrollUp(innerScroll)) {
							requestDisallowInterceptTouchEvent(false);
							break;
						}
						requestDisallowInterceptTouchEvent(true);
					} else {
						// Without a registered inner view, the container's second child is checked
						// instead, so one must exist.
						if (deltay > 0 && !canChildScrollUp(container.getChildAt(1))) {
							requestDisallowInterceptTouchEvent(false);
							break;
						}
						requestDisallowInterceptTouchEvent(true);
					}
				} else if ((deltay > 0 && getScrollY() == 0) || getTop() != 0) {
					// 往下滑的时候并且头部已经在最顶端
					// 或者该view已经滑出屏幕
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					// Header partly visible: this view intercepts and moves the header.
					requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Updated for every action, including down, so the first move's deltay is measured from
		// the touch-down point.
		mLastY = y;

		return super.dispatchTouchEvent(ev);
	}

	public void ensureTarget() {
		container = (ViewGroup) getChildAt(0);
		header = container.getChildAt(0);
	}

	public void setInnerScroll(View innerScroll) {
		this.innerScroll = innerScroll;
	}

	/**
	 * 判断对应的view是否还能向上滑动（未到最顶端）
	 */
	public boolean canChildScrollUp(View mTarget) {
		// Below API 14, a list can scroll up if an item above the first visible one exists or if
		// the first child sits above the top padding. An empty list returns false.
		if (Build.VERSION.SDK_INT < 14) {
			if (mTarget instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) mTarget;
				return absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
								.getPaddingTop());
			} else {
				return mTarget.getScrollY() > 0;
			}
		} else {
			// Direction -1 asks whether the view can scroll toward the start of its content.
			return ViewCompat.canScrollVertically(mTarget, -1);
		}
	}
}
