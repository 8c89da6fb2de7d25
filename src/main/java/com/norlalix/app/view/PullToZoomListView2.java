package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.rennevan.soft.norlalix.R;

/**
 * PullToZoomListView with a load-more footer and a listener for the header's scroll offset.
 * Load-more calls onLoadMore when scrolling stops at the footer; setPullLoadEnable also hides the
 * footer's spinner, so callers call it again after each page.
 */
public class PullToZoomListView2 extends PullToZoomListView implements AbsListView.OnScrollListener {

	private final View mLoading;
	private boolean mLoadEnable;
	private PullListViewScrollListener mScrollListener;

	public PullToZoomListView2(Context context) {
		this(context, null);
	}

	public PullToZoomListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = LayoutInflater.from(context).inflate(R.layout.home_load_buttom_pull, this, false);
		mLoading = footer.findViewById(R.id.load_layout);
		mLoading.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mLoading.setVisibility(View.GONE);
	}

	public void setPullListViewScrollListener(PullListViewScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	protected void onRefreshArmed(boolean armed) {
		if (mScrollListener != null) {
			mScrollListener.needRefresh(armed);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onPullListViewScroll(getHeaderOffset());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mLoadEnable && mPullListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			mLoading.setVisibility(View.VISIBLE);
			mPullListener.onLoadMore();
		}
	}

	public interface PullListViewScrollListener {
		void onPullListViewScroll(float offset);

		void needRefresh(boolean refresh);
	}
}
