/*
 * A ListView with a zoomable header and a footer loading row that also drives video play and stop
 * callbacks. Touches go through dispatchTouchEvent. When the list is pulled down past the header's
 * resting height, it stretches the header container and arms a refresh state. On release,
 * ScalingRunnalable eases the header back, and onRefresh fires if the pull went far enough.
 * onScroll shifts the header image for a parallax effect and records the first visible index and
 * the item count. onScrollStateChanged uses these when scrolling goes idle, both to request more
 * items and to pick two children whose screen positions decide which play or stop callbacks run.
 */
package com.norlalix.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bazzarstar.apps.util.ScreenUtil;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DensityUtil;
import com.meltavo.app.video.InitRecorder;
import com.meltavo.app.video.NetWorkUtil;
import com.rennevan.soft.norlalix.R;

public class PullToZoomListView_video extends ListView implements AbsListView.OnScrollListener {
	
	//拉伸属性
	private static final Interpolator sInterpolator = new Interpolator() {
		// Quintic ease-out: for input t it returns 1 + (t-1)^5, so 0 maps to 0, 1 maps to 1, and
		// 0.5 maps to 1 - 0.03125 = 0.96875; it moves fast at first and slows near the end.
		public float getInterpolation(float paramAnonymousFloat) {
			float f = paramAnonymousFloat - 1.0F;
			return 1.0F + f * (f * (f * (f * f)));
		}
	};

	/**
	 * Header row whose layout height is changed to zoom; it holds the hidden animation image
	 * beneath the main header image.
	 */
	private FrameLayout mHeaderContainer;
	private ImageView mHeaderImage;
	private ImageView mHeaderImageAnim;
	private ScalingRunnalable mScalingRunnalable;
	private AbsListView.OnScrollListener mOnScrollListener;
	/**
	 * Resting header height in pixels; every scale value is the container's bottom divided by
	 * this. It is set by setHeaderViewSize during init, by setmHeaderHeight, or on layout while it
	 * is still zero.
	 */
	private int mHeaderHeight;
	private int mScreenHeight;
	/**
	 * -1 marks no tracked pointer, Y or scale; reset() puts all four of these fields back to -1 on
	 * ACTION_UP.
	 */
	int mActivePointerId = -1;
	float mLastMotionY = -1.0F;
	float mLastScale = -1.0F;
	/**
	 * Upper limit for mLastScale, recomputed on each ACTION_DOWN as screen height over header
	 * height.
	 */
	float mMaxScale = -1.0F;

	private Context mContext;
	
	/**
	 * Pull state: 2 once a move leaves the header bottom more than 60dp past its resting height, 1
	 * otherwise; ACTION_UP fires onRefresh only at 2.
	 */
	private int state = -1;
	public PullListViewListener pullListener;
	//拉伸参数
	private View headerView;
	//footer参数
	private View vFooter;
	private LinearLayout loading;
	/**
	 * isRefreshable gates onRefresh on release; isloadable gates onLoadMore when scrolling stops
	 * with the last row visible.
	 */
	private boolean isRefreshable, isloadable;
	public PullListViewScrollListener pullScrollListener;
	//视频播放参数
	private int vHeight;
	private int vWidth;
	
	private int firstVisibleIndex;
	/**
	 * When false, the idle handler shows a toast instead of choosing the video children.
	 */
	private  static boolean allow = true;
	private int totalcount;
	private PlayIngListener mlistener;
	
	private static Context context;
	private SharedPreferences share;
	/**
	 * In-memory count of play starts, beginning at zero for each view instance; each start writes
	 * it under "playTime", replacing the stored value.
	 */
	private int playtime;
	
	/**
	 * init runs before mContext is assigned, so init works from its parameter rather than the
	 * field.
	 */
	public PullToZoomListView_video(Context ctx) {
		super(ctx);
		init(ctx);
		mContext = ctx;
	}

	/**
	 * Also stores the application context in the static field that the toasts use.
	 */
	public PullToZoomListView_video(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		init(ctx);
		mContext = ctx;
		context = ctx.getApplicationContext();
		share = context.getSharedPreferences("infos", Context.MODE_PRIVATE);
	}

	public PullToZoomListView_video(Context ctx, AttributeSet ats, int defStyle) {
		super(ctx, ats, defStyle);
		init(ctx);
		mContext = ctx;
	}
	
	/*拉伸属性*/
	public int getmHeaderHeight() {
		return mHeaderHeight;
	}

	/**
	 * Replaces the header's layout params with full screen width and the given height, rather than
	 * reusing the existing params as setHeaderViewSize does.
	 */
	public void setmHeaderHeight(int mHeaderHeight) {
		this.mHeaderHeight = mHeaderHeight;
		AbsListView.LayoutParams mLayoutParams2 = new AbsListView.LayoutParams(
				ScreenUtil.getScreenWidth(mContext), mHeaderHeight);
		getHeaderContainer().setLayoutParams(mLayoutParams2);
	}
	
	/*视频播放*/
	private static void getWidthAndHeight() {
		// Uses initRecorder with the network status when a network is available, otherwise
		// initNeon; a failed initNeon also shows a toast.
		if (NetWorkUtil.isAvailable(context)) {
			if (InitRecorder.initRecorder(NetWorkUtil.getStatus())) {
				allow = true;
			} else {
				allow = true;
			}
		} else {
			if (InitRecorder.initNeon()) {
				allow = true;
			} else {
				allow = true;
				Toast.makeText(context, "ERROR_CODE_001", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Callbacks from the idle scroll handler: playTop/stopTop for the upper video child,
	 * playBottom/stopBottom for the lower one, and scrolle every time scrolling goes idle. The
	 * listener must be set before any scroll stops, because the handler calls it without a null
	 * check.
	 */
	public interface PlayIngListener {
		public void playTop(View v);
		public void stopTop(View v);
		public void playBottom(View v);
		public void stopBottom(View v);
		public void scrolle();
	}
	
	public void setPlayIngListener(PlayIngListener tmp) {
		mlistener=tmp;
	}
	
	public void setScreenInfo(int height, int width) {
		this.vHeight = height;
		this.vWidth = width;
	}

	private boolean isItemViewLittleVisible(int location) {
		// True when the view's top lies within a quarter of the screen height of the screen top,
		// on either side. With vHeight 1920 the limit is 480, so Y 300 or -300 passes and Y 600
		// fails.
		int temp = vHeight * 1 / 4;
		int m = Math.abs(location);
		return m < temp;
	}
	
	private boolean isItem1ViewLittleVisible(int location) {
		boolean isL;
		// True when the top Y is below both the stored height and width, so with both positive a
		// negative Y always passes. On a 1080x1920 screen, a top at 1000 passes and a top at 1500
		// fails.
		isL=location<vHeight && location<vWidth;
		return isL;
	}

	/*结束拉伸*/
	private void endScraling() {
		if (mHeaderContainer.getBottom() >= mHeaderHeight) {
			Log.d("mmm", "endScraling");
		}
		// Starts a 200 ms ease back to the resting height; the animator stops on its first frame
		// if the header is not stretched.
		mScalingRunnalable.startAnimation(200L);
	}

	private void init(Context ctx) {
		share = ctx.getSharedPreferences("infos", Context.MODE_PRIVATE);
		// ctx must be an Activity, since the display metrics come from its window manager and the
		// cast fails otherwise.
		Display display = ((Activity) ctx).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		//footer
		vFooter = LayoutInflater.from(ctx).inflate(R.layout.home_load_buttom_pull, null);
		loading = (LinearLayout) vFooter.findViewById(R.id.load_layout);
		loading.setVisibility(View.GONE);
		// The footer is added here, before any adapter is set; its loading row stays hidden until
		// more items are requested.
		addFooter();

		mScreenHeight = dm.heightPixels;
		mHeaderContainer = new FrameLayout(ctx);
		mHeaderContainer.setBackgroundColor(Color.WHITE);// banner

		mHeaderImage = new ImageView(ctx);
		mHeaderImageAnim = new ImageView(ctx);

		setDivider(null);
		
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		setSelector(cd);
		// With a 1080 px wide screen, the header starts at 9 * 67.5 = 607 px tall.
		int screenWidth = dm.widthPixels;
		// 头部按16:9的比例
		setHeaderViewSize(screenWidth,(int) (9 * (screenWidth / 16f)));
		// Adding the animation image first leaves mHeaderImage drawn above it in the frame.
		mHeaderContainer.addView(mHeaderImageAnim);
		mHeaderImageAnim.setVisibility(View.GONE);
		mHeaderContainer.addView(mHeaderImage);

		setFadingEdgeLength(0);
		setScrollingCacheEnabled(false);
		setCacheColorHint(0);

		mScalingRunnalable = new ScalingRunnalable();

		// Registers with the superclass directly, because the overridden setOnScrollListener only
		// stores a delegate; the outside listener is forwarded from both scroll callbacks.
		super.setOnScrollListener(this);
	}

	private void onSecondaryPointerUp(MotionEvent paramMotionEvent) {
		// Shifting right by 8 extracts the pointer index from the packed action. If that pointer
		// is the tracked one, tracking moves to index 1 when it was index 0 and to index 0
		// otherwise.
		int i = paramMotionEvent.getAction() >> 8;
		if (paramMotionEvent.getPointerId(i) == this.mActivePointerId) {
			int j = (i == 0) ? 1 : 0;
			this.mLastMotionY = paramMotionEvent.getY(j);
			this.mActivePointerId = paramMotionEvent.getPointerId(j);
		}
	}

	private void reset() {
		this.mActivePointerId = -1;
		this.mLastMotionY = -1.0F;
		this.mMaxScale = -1.0F;
		this.mLastScale = -1.0F;
	}

	public ImageView getHeaderView() {
		return this.mHeaderImage;
	}

	public ImageView getHeaderViewAnim() {
		return this.mHeaderImageAnim;
	}

	public FrameLayout getHeaderContainer() {
		return this.mHeaderContainer;
	}

	public void setHeaderView() {
		addHeaderView(mHeaderContainer);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Takes the measured height on layout only while no height has been set; setHeaderViewSize
		// in init normally sets it first.
		if ((this.mHeaderHeight == 0)) {
			this.mHeaderHeight = this.mHeaderContainer.getHeight();
		}
	}

	/**
	 * 图片跟随滑动
	 */
	
	@Override
	public void onScroll(AbsListView absListView, int paramInt1, int paramInt2,
			int paramInt3) {
		Log.d("mmm", "onScroll");
		// Distance the header has scrolled up: resting height minus its bottom. It is 0 at rest
		// and negative while zoomed.
		float arithmetic =((float) (this.mHeaderHeight - this.mHeaderContainer
				.getBottom()));
		
		if (pullScrollListener!=null) {
			pullScrollListener.onPullListViewScroll(arithmetic);
		}
		
		Log.d("mmm","f|"+arithmetic);
		// While the header is partly scrolled off, the image scrolls by -0.65 of that distance so
		// it moves slower than the list. A 600 px header scrolled up 200 px gives scrollTo(0,
		// -130). Outside that range the image is set back to 0, and only if it was offset.
		if (arithmetic > 0.0F && arithmetic < mHeaderHeight) {
			Log.d("mmm","1");
			int i = (int) (0.65 * arithmetic);
			this.mHeaderImage.scrollTo(0, -i);
		} else if (this.mHeaderImage.getScrollY() != 0) {
			Log.d("mmm","2");
			this.mHeaderImage.scrollTo(0, 0);
		}

		if (null != this.mOnScrollListener)
			this.mOnScrollListener.onScroll(absListView, paramInt1, paramInt2,
					paramInt3);
		// Kept for the idle handler. totalcount is the total item count.
		firstVisibleIndex = paramInt1;
		totalcount = paramInt3;
	}

	/**
	 * 滚动停止时加载更多，并控制视频播放
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListView, int paramInt) {
		if (null != this.mOnScrollListener)
			this.mOnScrollListener.onScrollStateChanged(absListView, paramInt);

		// getCount includes header and footer rows, so the last position is the footer row.
		// pullListener must be set whenever loading is enabled.
		if (paramInt == SCROLL_STATE_IDLE && isloadable && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
			loading.setVisibility(View.VISIBLE);
			pullListener.onLoadMore();
		}

		if (paramInt == 0) {
			mlistener.scrolle();
		}
		
		/*视频播放*/
		View v = null, v1 = null;
		// getChildAt indexes visible children, not adapter positions. When the first visible
		// position is 0, the pair moves down to children 2 and 3. When it is totalcount - 2, the
		// lower child is dropped.
		if (allow) {
			v = getChildAt(1);
			v1 = getChildAt(2);
			if (firstVisibleIndex == 0) {
				Clog.e("zou ", "zou ");
				v = getChildAt(2);
				v1 = getChildAt(3);
			} else if (firstVisibleIndex == totalcount - 2) {
				v1 = null;
			}
		} else {
			Toast.makeText(context, "ERROR_CODE_001", Toast.LENGTH_LONG).show();
		}

		switch (paramInt) {
		case OnScrollListener.SCROLL_STATE_FLING:// 2 :惯性滚动
			break;
		case OnScrollListener.SCROLL_STATE_IDLE: // 0
			Log.e("之sing", "之sing");
			if (v != null) {
				int[] a = new int[2];
				int m1 = -999;
				int n11 = -999;
				// getLocationOnScreen fills x and then y; only y feeds the visibility test.
				v.getLocationOnScreen(a);
				m1 = a[0];
				n11 = a[1];
				
				if (isItemViewLittleVisible(n11)) {
					Log.e("之sing22", "之sing22");
					// play
					mlistener.playTop(v);
					// Each play start increments playtime and stores it as a string under
					// "playTime". share is assigned in init; the static context only in the
					// (Context, AttributeSet) constructor.
					SharedPreferences.Editor edit = share.edit();
					playtime +=1;
					edit.putString("playTime", playtime+"");
					edit.commit();
				} else {
					mlistener.stopTop(v);
				}
			}

			// The lower child is considered only while the first visible index is below totalcount
			// - 2.
			if (v1 != null && firstVisibleIndex < totalcount - 2) {
				int[] a = new int[2];
				int m2 = -999;
				int n22 = -999;
				v1.getLocationOnScreen(a);
				m2 = a[0];
				n22 = a[1];
				if (isItem1ViewLittleVisible(n22)) {
					// play
					mlistener.playBottom(v1);
					SharedPreferences.Editor edit = share.edit();
					playtime +=1;
					edit.putString("playTime", playtime+"");
					edit.commit();
				} else {
					mlistener.stopBottom(v1);
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 1
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		Log.d("mmm", (paramMotionEvent.getAction() & 0xff) + "");
		// Masking with 0xff removes the pointer-index bits, so multi-pointer actions match the
		// constants.
		switch (paramMotionEvent.getAction() & 0xff) {
		case MotionEvent.ACTION_UP:
			// Release clears tracking and starts the spring-back; refresh fires only if the last
			// move left state at 2, and state then returns to 1.
			reset();
			endScraling();
			if (state == 2 && isRefreshable) {
				pullListener.onRefresh();
				state = 1;
			}
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_OUTSIDE:
			// A new touch halts the spring-back, so the header keeps its current height.
			if (!this.mScalingRunnalable.mIsFinished)
				this.mScalingRunnalable.abortAnimation();
			this.mLastMotionY = paramMotionEvent.getY();
			this.mActivePointerId = paramMotionEvent.getPointerId(0);
			// Limits are captured at touch-down. With a 1920 px screen and a 600 px header, the
			// max scale is 1920/600 = 3.2, and a resting header gives a last scale of 600/600 =
			// 1.0.
			this.mMaxScale = ((float) this.mScreenHeight / this.mHeaderHeight);
			this.mLastScale = ((float) this.mHeaderContainer.getBottom() / this.mHeaderHeight);
			break;
		case MotionEvent.ACTION_CANCEL:
			int index = paramMotionEvent.getActionIndex();
			this.mLastMotionY = paramMotionEvent.getY(index);
			this.mActivePointerId = paramMotionEvent.getPointerId(index);
			break;
		case MotionEvent.ACTION_MOVE:
			final int pointerIndex = paramMotionEvent.
					findPointerIndex(mActivePointerId);
			// Without a valid pointer index, the move is only logged and passed on.
			if (pointerIndex == -1) {
				Log.e("PullToZoomListView", "Invalid pointerId=" + this.mActivePointerId + " in onTouchEvent");
			} else {
				if (this.mLastMotionY == -1.0F)
					this.mLastMotionY = paramMotionEvent.getY(pointerIndex);
				// Zooming applies only while the header is fully shown, with its bottom at or
				// below the resting height.
				if (this.mHeaderContainer.getBottom() >= this.mHeaderHeight) {
					if ((this.mHeaderContainer.getBottom() - this.mHeaderHeight) > DensityUtil.dip2px(mContext, 60)) {
						state = 2;
						if (pullScrollListener != null) {
							pullScrollListener.needRefresh(true);
						}
					} else {
						state = 1;
						if (pullScrollListener != null) {
							pullScrollListener.needRefresh(false);
						}
					}

					ViewGroup.LayoutParams localLayoutParams = this.mHeaderContainer.getLayoutParams();
					// The new scale moves halfway from the last scale toward (finger delta +
					// bottom) / height, which damps the pull. With height 600, bottom 600, last
					// scale 1.0 and a 120 px downward move: (120 + 600) / 600 = 1.2, so f2 = 1.0 +
					// 0.2 / 2 = 1.1, a 660 px header.
					float f2 = ((paramMotionEvent.getY(pointerIndex) - this.mLastMotionY
							+ this.mHeaderContainer.getBottom())
							/ this.mHeaderHeight - this.mLastScale)
							/ 2.0F + this.mLastScale;
					// Pushing up from resting size pins the header at its resting height and lets
					// the list scroll normally.
					if ((this.mLastScale <= 1.0D) && (f2 < this.mLastScale)) {
						localLayoutParams.height = this.mHeaderHeight;
						this.mHeaderContainer.setLayoutParams(localLayoutParams);
						return super.dispatchTouchEvent(paramMotionEvent);
					}
					// The scale is clamped to [1, mMaxScale]. A resulting height at or above the
					// screen height is not applied, but the clamped scale is still kept.
					this.mLastScale = Math.min(Math.max(f2, 1.0F),
							this.mMaxScale);
					localLayoutParams.height = ((int) (this.mHeaderHeight * this.mLastScale));
					if (localLayoutParams.height < this.mScreenHeight) {
						this.mHeaderContainer.setLayoutParams(localLayoutParams);
					}
					this.mLastMotionY = paramMotionEvent.getY(pointerIndex);
					return super.dispatchTouchEvent(paramMotionEvent);
				}
				// The header is not fully shown, so there is no zoom and refresh is disarmed.
				state = 1;
				if ((pullScrollListener != null)) {
					pullScrollListener.needRefresh(false);
				}
				this.mLastMotionY = paramMotionEvent.getY(pointerIndex);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// If the pointer at the action index is the tracked one, tracking moves to another
			// pointer.
			onSecondaryPointerUp(paramMotionEvent);
			// findPointerIndex can return -1 once the tracked pointer is gone, and getY then
			// throws IllegalArgumentException. That is ignored, so mLastMotionY keeps its previous
			// value.
			try {
				this.mLastMotionY = paramMotionEvent
						.getY(paramMotionEvent
								.findPointerIndex(this.mActivePointerId));
			} catch (IllegalArgumentException localIllegalArgumentException) {
			}
			break;
		}
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	/**
	 * Reuses the existing layout params if any, otherwise creates AbsListView params. It records
	 * the height as the resting height that all scaling uses.
	 */
	public void setHeaderViewSize(int width, int height) {
		Object localObject = this.mHeaderContainer.getLayoutParams();
		if (localObject == null) {
			localObject = new AbsListView.LayoutParams(width, height);
		}
		((ViewGroup.LayoutParams) localObject).width = width;
		((ViewGroup.LayoutParams) localObject).height = height;
		this.mHeaderContainer
				.setLayoutParams((ViewGroup.LayoutParams) localObject);
		this.mHeaderHeight = height;
	}

	@Override
	public void setOnScrollListener(
			AbsListView.OnScrollListener paramOnScrollListener) {
		// Stores the listener for forwarding instead of registering it, so this view stays the
		// list's only registered scroll listener.
		this.mOnScrollListener = paramOnScrollListener;
	}
	
	
	//拉伸
	class ScalingRunnalable implements Runnable {
		/**
		 * mScale is the starting scale, mStartTime and mDuration give the elapsed fraction, and
		 * mIsFinished set to true makes the next frame do nothing.
		 */
		long mDuration;
		boolean mIsFinished = true;
		float mScale;
		long mStartTime;

		ScalingRunnalable() {
		}

		public void abortAnimation() {
			this.mIsFinished = true;
		}

		public boolean isFinished() {
			return this.mIsFinished;
		}
		
		public void run() {
			// Stops when aborted, or when the header was not stretched past its resting size.
			if ((this.mIsFinished) || (this.mScale <= 1.0D)) {
				return;
			}
			
			// The elapsed fraction is not clamped. Starting from scale 1.5, f2 is 1.5 - 0.5 *
			// 0.96875 = 1.0156 at t 0.5 and exactly 1.0 at t 1, so the loop ends once the duration
			// has passed.
			float f1 = ((float) SystemClock
					.uptimeMillis() - (float) this.mStartTime)
					/ (float) this.mDuration;
			float f2 = this.mScale - (this.mScale - 1.0F)
					* PullToZoomListView_video.sInterpolator.getInterpolation(f1);
			ViewGroup.LayoutParams localLayoutParams = PullToZoomListView_video.this.mHeaderContainer
					.getLayoutParams();
			if (f2 > 1.0F) {
				Log.d("mmm", "f2>1.0");
				localLayoutParams.height = PullToZoomListView_video.this.mHeaderHeight;
				localLayoutParams.height = ((int) (f2 * PullToZoomListView_video.this.mHeaderHeight));
				PullToZoomListView_video.this.mHeaderContainer
						.setLayoutParams(localLayoutParams);
				// Each frame sets the height to f2 times the resting height and reposts itself to
				// the UI thread.
				PullToZoomListView_video.this.post(this);
			} else {
				this.mIsFinished = true;
			}
		}
		
		public void startAnimation(long paramLong) {
			this.mStartTime = SystemClock.uptimeMillis();
			this.mDuration = paramLong;
			// Starting scale is the header bottom at release over the resting height, e.g. 900/600
			// = 1.5.
			this.mScale = ((float) PullToZoomListView_video.this.mHeaderContainer
					.getBottom() / PullToZoomListView_video.this.mHeaderHeight);
			this.mIsFinished = false;
			PullToZoomListView_video.this.post(this);
		}
	}
	
	//footer
	public void addFooter() {
		// Adds the footer only when no footer is present, so repeated calls never add it twice.
		if (vFooter != null && this.getFooterViewsCount() == 0) {
			this.addFooterView(vFooter);
		}
	}
	
	public void setPullListViewListener(PullListViewListener pullListener) {
		this.pullListener = pullListener;
	}
    
    /**
     * onRefresh follows a release past the pull threshold with refresh enabled; onLoadMore follows
     * an idle stop at the last row with loading enabled.
     */
    public interface PullListViewListener {
        void onRefresh();
        void onLoadMore();
    }
    
    public void setPullRefreshEnable(boolean enable) {
    	isRefreshable = enable;
    }
    
    public void setPullLoadEnable(boolean enable) {
    	isloadable = enable;
    	// Hides the loading row on every call, enabling or disabling alike.
    	loading.setVisibility(View.GONE);
    }
    
    public void setPullListViewScrollListener(PullListViewScrollListener pullScrollListener){
    	this.pullScrollListener = pullScrollListener;
    }
    
    /**
     * onPullListViewScroll gets the header's scrolled-up distance on each scroll; needRefresh
     * reports on every zoom move whether the pull is past the threshold.
     */
    public interface PullListViewScrollListener {
    	void onPullListViewScroll(float f);
    	void needRefresh(boolean refresh);
    }
    
}
