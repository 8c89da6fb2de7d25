/*
 * A ListView that adds pull-down refresh through a header row, a footer that loads more rows on
 * click or when scrolling stops at the end, scroll-direction callbacks, and play/stop decisions
 * for the top two visible video rows. Touch events drive a header state machine (DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING) that moves the header by padding and calls the
 * refresh listener; callers return it to DONE with onRefreshComplete. The list is its own scroll
 * listener: onScroll records indexes and counts that onScrollStateChanged and onTouchEvent read
 * later, and forwards events to a second listener. When scrolling goes idle, the two candidate
 * rows are located on screen and handed to the PlayIngListener, which is called without a null
 * check and so must be set first.
 */
package com.meltavo.app.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennevan.soft.norlalix.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 可以刷新加载更多的LisView
 * 调用 setOnRefreshListener方法,设置下拉刷新接口
 * 调用setOnLoadListener()方法，设置自动加载接口
 * 调用 setOnScrollListener2方法，设置滚屏事件
 * 调用 setOnScrollDirectionLister 方法，设置滚屏方向
 *
 * 注意当刷新完成后，需要调用onRefreshComplete（）方法
 * 加载完成后，调用onLoadMoreComplete（）方法
 *
 */
public class SingleLayoutListViewvideo extends ListView implements
        AbsListView.OnScrollListener {
    /**
     * Header states held in mHeadState; DONE means the header is hidden by negative top padding.
     */
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    /**
     * Footer states held in mEndState; their values overlap the header constants, but the two are
     * kept in separate fields and never compared with each other.
     */
    private static final int ENDINT_LOADING = 1;
    private static final int ENDINT_MANUAL_LOAD_DONE = 2;
    private static final int ENDINT_AUTO_LOAD_DONE = 3;
    /**
     * Finger travel is divided by this before it is applied to the header, so a 300 px drag moves
     * the header only 100 px.
     */
    private static final int RATIO = 3;
    /**
     * Pattern for the last-refresh time that onRefreshComplete formats with Locale.CHINA.
     */
    private static final String DATE_FORMAT_STR = "yyyy年MM月dd日 HH:mm";

    private LayoutInflater mInflater;
    private LinearLayout mHeadRootView;
    private TextView mTipsTextView;
    private TextView mLastUpdatedTextView;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private int mHeadState;
    /**
     * Stays 0, which matches no footer state, until addFooterView sets a DONE state.
     */
    private int mEndState;
    private RotateAnimation mArrowAnim;
    private RotateAnimation mArrowReverseAnim;
    private String mLabel;
    /**
     * Set on entering RELEASE_TO_REFRESH so that a later drop back to PULL_TO_REFRESH plays the
     * reverse arrow animation once, after which it is cleared.
     */
    private boolean mIsBack;
    private boolean mCanLoadMore = false;
    private boolean mCanRefresh = false;
    private boolean mEnoughCount;
    private boolean mIsAutoLoadMore = false;
    /**
     * Both mCount and mLastItemIndex subtract 2 for the header and footer rows; they are equal
     * exactly when the footer is on screen, e.g. first 7, visible 5, total 12 gives 10 and 10.
     */
    private int mCount;
    private int mFirstItemIndex;
    private int mLastItemIndex;
    private View mEndRootView;
    private TextView mEndLoadTipsTextView;
    private ProgressBar mEndLoadProgressBar;
    private boolean mIsMoveToFirstItemAfterRefresh = false;
    private boolean mIsDoRefreshOnUIChanged = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnScrollListener onScrollListener;
    /**
     * True once mStartY holds the start of a drag that began with the list at its first row;
     * cleared on ACTION_UP and by pull2RefreshManually.
     */
    private boolean mIsRecored;
    private int mHeadViewWidth;
    private int mHeadViewHeight;
    private int mStartY;
    private boolean scrollFlag = false;

    /**
     * Screen size from setScreenInfo, used as the play thresholds; both stay 0 until it is called,
     * and at 0 neither candidate row can pass its check.
     */
    private int vWidth;
    private int vHeight;
    private PlayIngListener mlistener;
    /**
     * Static, so it is shared by every instance; onScrollStateChanged only picks rows to play
     * while it is true, and otherwise shows a toast.
     */
    private static boolean allow = true;
    private static Context context;

    private static void getWidthAndHeight() {
        if (NetWorkUtil.isAvailable(context)) {
            if (InitRecorder.initRecorder(NetWorkUtil.getStatus())) {
                allow = true;
            } else {
                allow = true;
            }
        } else if (InitRecorder.initNeon()) {
            allow = true;
        } else {
            allow = true;
            Toast.makeText(context, "ERROR_CODE_001", Toast.LENGTH_LONG).show();
        }
    }

    public void setPlayIngListener(PlayIngListener listener) {
        mlistener = listener;
    }

    /**
     * Takes height before width, the reverse of the field order.
     */
    public void setScreenInfo(int height, int width) {
        vHeight = height;
        vWidth = width;
    }

    private int lastVisibleItemPosition;

    /**
     * The top candidate counts as visible when its screen y lies within a quarter of the screen
     * height either way, e.g. with vHeight 1920 any y from -479 to 479 plays.
     */
    private boolean isItemViewLittleVisible(int itemY) {

        return Math.abs(itemY) < (vHeight * 1 / 4);
    }

    /**
     * The second candidate plays when its y is below both stored dimensions, e.g. on 1080 by 1920
     * a y of 900 plays and 1200 stops.
     */
    private boolean isItem1ViewLittleVisible(int itemY) {
        return itemY < vHeight && itemY < vWidth;
    }

    /**
     * DOWN is reported when rows move toward the start of the list, UP when later rows come into
     * view.
     */
    public interface ScrollDirectionListener {
        int UP = 1;
        int DOWN = 2;

        public void startScroll(int scrollDirection);
    }

    private ScrollDirectionListener scrollDirectionListener;
    /**
     * Previous first index and top offset, updated only while a direction listener is set.
     */
    private int oldFirstVisibleItem = 0;
    private int oldTop = 0;

    public SingleLayoutListViewvideo(Context pContext) {
        super(pContext);
        init(pContext);
    }

    public SingleLayoutListViewvideo(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        init(pContext);
        // context is static and shared by all instances; only this constructor sets it.
        this.context = pContext.getApplicationContext();
        // Replaces the preferences object that init already opened from pContext; both refer to
        // the same "infos" file.
        share = context.getSharedPreferences("infos", context.MODE_PRIVATE);	//本地存储初始化
    }

    public SingleLayoutListViewvideo(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        init(pContext);
    }
    //本地存储初始化
    private SharedPreferences share;

    /**
     * Runs in every constructor, so the header exists before any adapter is set. The list
     * registers itself as scroll listener, so outside listeners go through setOnScrollListener2;
     * calling setOnScrollListener would replace this one and stop loading, direction and playback
     * handling.
     */
    private void init(Context pContext) {
        this.setCacheColorHint(pContext.getResources().getColor(R.color.transparent));
        this.setOnLongClickListener(null);
        mInflater = LayoutInflater.from(pContext);
        share = pContext.getSharedPreferences("infos", Context.MODE_PRIVATE);	//本地存储初始化
        addHeadView();
        setOnScrollListener(this);
        // A duration of 0 selects the 250 ms default.
        initPullImageAnimation(0);
    }

    /**
     * The header is measured before layout to learn its height, then hidden by a top padding of
     * minus that height, e.g. 80 px gives -80; it is added as a non-selectable row and starts in
     * DONE.
     */
    private void addHeadView() {
        this.mHeadRootView = (LinearLayout) mInflater.inflate(R.layout.home_refresh_head, null);
        this.mArrowImageView = (ImageView) this.mHeadRootView.findViewById(R.id.head_arrowImageView);
        this.mArrowImageView.setMinimumWidth(70);
        this.mArrowImageView.setMinimumHeight(50);
        this.mProgressBar = (ProgressBar) this.mHeadRootView.findViewById(R.id.head_progressBar);
        this.mTipsTextView = (TextView) this.mHeadRootView.findViewById(R.id.head_tipsTextView);
        this.mLastUpdatedTextView = (TextView) this.mHeadRootView.findViewById(R.id.head_lastUpdatedTextView);
        measureView(this.mHeadRootView);
        this.mHeadViewHeight = this.mHeadRootView.getMeasuredHeight();
        this.mHeadViewWidth = this.mHeadRootView.getMeasuredWidth();
        this.mHeadRootView.setPadding(0, this.mHeadViewHeight * -1, 0, 0);
        this.mHeadRootView.invalidate();
        Log.v("size", "width:" + this.mHeadViewWidth + " height:" + this.mHeadViewHeight);
        addHeaderView(this.mHeadRootView, null, false);
        this.mHeadState = DONE;
        this.changeHeadViewByState();
    }

    /**
     * A footer click starts a load only while load-more is on and no load is running; when refresh
     * is also on, it waits until the header is not refreshing. The starting footer state follows
     * the auto-load flag as it is when the footer is added.
     */
    private void addFooterView() {
        mEndRootView = mInflater.inflate(R.layout.home_load_buttom, null);
        mEndRootView.setVisibility(View.VISIBLE);
        mEndLoadProgressBar = (ProgressBar) mEndRootView.findViewById(R.id.pull_to_refresh_progress);
        mEndLoadTipsTextView = (TextView) mEndRootView.findViewById(R.id.load_more);
        mEndRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanLoadMore) {
                    if (mCanRefresh) {
                        if (mEndState != ENDINT_LOADING && mHeadState != REFRESHING) {
                            mEndState = ENDINT_LOADING;
                            onLoadMore();
                        }
                    } else {
                        if (mEndState != ENDINT_LOADING) {
                            mEndState = ENDINT_LOADING;
                            onLoadMore();
                        }
                    }
                }
            }
        });
        // Calls the inherited ListView.addFooterView(View), not this private no-argument method.
        addFooterView(mEndRootView);
        if (mIsAutoLoadMore) {
            mEndState = ENDINT_AUTO_LOAD_DONE;
        } else {
            mEndState = ENDINT_MANUAL_LOAD_DONE;
        }
    }

    /**
     * Any duration of 0 or below keeps 250 ms. Both animations spin the arrow half a turn about
     * its centre and hold their final angle, so the arrow stays flipped until the animation is
     * cleared.
     */
    private void initPullImageAnimation(int pAnimDuration) {
        int _Duration = 250;
        if (pAnimDuration > 0) {
            _Duration = pAnimDuration;
        }
        Interpolator _Interpolator = new LinearInterpolator();
        this.mArrowAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.mArrowAnim.setInterpolator(_Interpolator);
        this.mArrowAnim.setDuration(_Duration);
        this.mArrowAnim.setFillAfter(true);
        this.mArrowReverseAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.mArrowReverseAnim.setInterpolator(_Interpolator);
        this.mArrowReverseAnim.setDuration(_Duration);
        this.mArrowReverseAnim.setFillAfter(true);
    }

    /**
     * The inflated header has no layout params because it was inflated without a parent, so the
     * default MATCH_PARENT by WRAP_CONTENT is used. A positive fixed height is measured exactly;
     * otherwise UNSPECIFIED lets the view report its natural height.
     */
    private void measureView(View pChild) {
        ViewGroup.LayoutParams p = pChild.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        pChild.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * With the same first row, the top offset must move by more than the touch slop, e.g. slop 24,
     * old top -10 and new top 20 gives 20 > 14 and reports DOWN; with a different first row, a
     * smaller index means DOWN and a larger one UP.
     */
    private void onDetectedListScroll(AbsListView absListView, int firstVisibleItem) {
        int top = 0;
        int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//得到能够被认为是滚动的距离
        if (scrollDirectionListener != null) {
            View view = absListView.getChildAt(0);
            if (view != null) {
                top = view.getTop();
            }
            if (firstVisibleItem == oldFirstVisibleItem) {
                if (top > oldTop + mTouchSlop) {
                    scrollDirectionListener.startScroll(ScrollDirectionListener.DOWN);
                } else if (top < oldTop - mTouchSlop) {
                    scrollDirectionListener.startScroll(ScrollDirectionListener.UP);
                }
            } else if (firstVisibleItem < oldFirstVisibleItem) {
                scrollDirectionListener.startScroll(ScrollDirectionListener.DOWN);
            } else {
                scrollDirectionListener.startScroll(ScrollDirectionListener.UP);
            }
            oldTop = top;
            oldFirstVisibleItem = firstVisibleItem;
        }

    }

    @Override
    public void onScroll(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
        if (null != onScrollListener) {
            onScrollListener.onScroll(pView, pFirstVisibleItem, pVisibleItemCount, pTotalItemCount);
        }
        //监听滚动方向
        onDetectedListScroll(pView,pFirstVisibleItem);

        mFirstItemIndex = pFirstVisibleItem;
        // Minus 2 for the header and footer, to match mCount below.
        mLastItemIndex = pFirstVisibleItem + pVisibleItemCount - 2;
        mCount = pTotalItemCount - 2;
        if (pTotalItemCount > pVisibleItemCount) {
            mEnoughCount = true;
        } else {
            mEnoughCount = false;
        }

        firstVisibleIndex=pFirstVisibleItem;
        // The play logic below compares indexes against the total item count.
        totalcount=pTotalItemCount;

    }


    private int firstVisibleIndex;//可见的第一个子项
    private int totalcount;//总子项
    /**
     * Forwards the event, then handles load-more at the end of the list, then chooses up to two
     * rows and asks the listener to play or stop them once scrolling is idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView pView, int pScrollState) {
        if (null != onScrollListener) {
            onScrollListener.onScrollStateChanged(pView, pScrollState);
        }

        if (mCanLoadMore) {
            // Runs only when the footer is visible and the scroll has just stopped, and never
            // while a load is already running.
            if (mLastItemIndex == mCount && pScrollState == SCROLL_STATE_IDLE) {
                if (mEndState != ENDINT_LOADING) {
                    if (mIsAutoLoadMore) {
                        if (mCanRefresh) {
                            if (mHeadState != REFRESHING) {
                                mEndState = ENDINT_LOADING;
                                onLoadMore();
                                changeEndViewByState();
                            }
                        } else {
                            mEndState = ENDINT_LOADING;
                            onLoadMore();
                            changeEndViewByState();
                        }
                    } else {
                        // In manual mode reaching the end only shows the click-to-load text, and
                        // loading waits for a footer click.
                        mEndState = ENDINT_MANUAL_LOAD_DONE;
                        changeEndViewByState();
                    }
                }
            }
        } else {
            // With load-more off, the footer is hidden and removed on the next scroll state
            // change; setCanLoadMore(true) can add it again because the footer count is then 0.
            if (mEndRootView != null && mEndRootView.getVisibility() == View.VISIBLE) {
                System.out.println("this.removeFooterView(endRootView);...");
                mEndRootView.setVisibility(View.GONE);
                this.removeFooterView(mEndRootView);
            }
        }

        View firstItem = null;
        View firstItem1 = null;

        // 播放视频
        if(pScrollState==SCROLL_STATE_IDLE){
            // Called on every idle state, before any row is played or stopped.
            mlistener.scrolle();//滑动结束
        }

        // Child 0 is the header while the list sits at index 0, so the two video candidates shift
        // down by one child. When the first index equals the total count minus 2, the last data
        // row, no second candidate is used.
        if(allow)
        {
            firstItem = this.getChildAt(0);
            firstItem1 = this.getChildAt(1);
            if(firstVisibleIndex==0){
                firstItem=this.getChildAt(1);
                firstItem1=this.getChildAt(2);
            }else if(firstVisibleIndex==totalcount-2){
                firstItem1=null;
            }
        }else{
            Toast.makeText(context, "ERROR_CODE_001", Toast.LENGTH_LONG).show();
        }

        // Play decisions are made only when scrolling has stopped, not during flings or drags.
        if(pScrollState==SCROLL_STATE_IDLE){

            if(firstItem!=null){
                int []location=new int[2];
                firstItem.getLocationOnScreen(location);//firstView
                int x=location[0];
                int y=location[1];
                // Each play raises playtime by one and writes it as a string under "playTime" with
                // a synchronous commit.
                if(isItemViewLittleVisible(y)){
                    mlistener.playTop(firstItem);
                    SharedPreferences.Editor et=share.edit();
                    et.putString("playTime", (++playtime)+"");
                    et.commit();
                }else{
                    mlistener.stopTop(firstItem);
                }
            }

            // A second row is played only when the first visible index is below total minus 2.
            if(firstItem1!=null&&firstVisibleIndex<totalcount-2){
                int []location=new int[2];
                firstItem1.getLocationOnScreen(location);//SecondView
                int x=location[0];
                int y=location[1];
                if(isItem1ViewLittleVisible(y)){
                    mlistener.playBottom(firstItem1);
                    SharedPreferences.Editor et=share.edit();
                    et.putString("playTime", (++playtime)+"");
                    et.commit();
                }else{
                    mlistener.stopBottom(firstItem1);
                }
            }
        }
    }

    /**
     * Counts plays by this instance; the value is only written, under "playTime".
     */
    private int playtime;//播放次数

    /**
     * Does nothing while load-more is off; the two DONE states differ only in their text,
     * click-to-load for manual and load-more for auto, and both hide the spinner.
     */
    private void changeEndViewByState() {
        if (mCanLoadMore) {
            switch (mEndState) {
                case ENDINT_LOADING:
                    if (mEndLoadTipsTextView.getText().equals(R.string.p2refresh_doing_end_refresh) == false) {
                        mEndLoadTipsTextView.setText(R.string.p2refresh_doing_end_refresh);
                        mEndLoadTipsTextView.setVisibility(View.VISIBLE);
                        mEndLoadProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case ENDINT_MANUAL_LOAD_DONE:
                    mEndLoadTipsTextView.setText(R.string.p2refresh_end_click_load_more);
                    mEndLoadTipsTextView.setVisibility(View.VISIBLE);
                    mEndLoadProgressBar.setVisibility(View.GONE);
                    mEndRootView.setVisibility(View.VISIBLE);
                    break;
                case ENDINT_AUTO_LOAD_DONE:
                    mEndLoadTipsTextView.setText(R.string.p2refresh_end_load_more);
                    mEndLoadTipsTextView.setVisibility(View.VISIBLE);
                    mEndLoadProgressBar.setVisibility(View.GONE);
                    mEndRootView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isCanLoadMore() {
        return mCanLoadMore;
    }

    /**
     * Turning this on adds the footer if there is none; turning it off leaves the footer until
     * onScrollStateChanged removes it.
     */
    public void setCanLoadMore(boolean pCanLoadMore) {
        this.mCanLoadMore = pCanLoadMore;
        if (mCanLoadMore) {
            if (this.getFooterViewsCount() == 0) {
                addFooterView();
            }
        }
    }

    public boolean isCanRefresh() {
        return mCanRefresh;
    }

    /**
     * setOnRefreshListener already sets this to true; setting it false disables the pull gestures
     * in onTouchEvent.
     */
    public void setCanRefresh(boolean pCanRefresh) {
        this.mCanRefresh = pCanRefresh;
    }

    public boolean isAutoLoadMore() {
        return mIsAutoLoadMore;
    }

    public void setAutoLoadMore(boolean pIsAutoLoadMore) {
        this.mIsAutoLoadMore = pIsAutoLoadMore;
    }

    public boolean isMoveToFirstItemAfterRefresh() {
        return mIsMoveToFirstItemAfterRefresh;
    }

    public void setMoveToFirstItemAfterRefresh(boolean pIsMoveToFirstItemAfterRefresh) {
        this.mIsMoveToFirstItemAfterRefresh = pIsMoveToFirstItemAfterRefresh;
    }

    public boolean isDoRefreshOnUIChanged() {
        return mIsDoRefreshOnUIChanged;
    }

    /**
     * When true, every gain of window focus starts a refresh through pull2RefreshManually.
     */
    public void setDoRefreshOnUIChanged(boolean pIsDoRefreshOnWindowFocused) {
        this.mIsDoRefreshOnUIChanged = pIsDoRefreshOnWindowFocused;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String pLabel) {
        this.mLabel = pLabel;
    }

    @Override
    public void onWindowFocusChanged(boolean pHasWindowFocus) {
        super.onWindowFocusChanged(pHasWindowFocus);
        Log.i("5onWindowFocusChanged", "mLabel = " + mLabel + "___onWindowFocusChanged... ___pHasWindowFocus = " + pHasWindowFocus);
        if (mIsDoRefreshOnUIChanged && pHasWindowFocus) {
            pull2RefreshManually();
        }
    }

    /**
     * Jumps straight to REFRESHING, showing the header at full height and calling the refresh
     * listener, and drops any drag being tracked; the caller still has to call onRefreshComplete.
     */
    public void pull2RefreshManually() {
        this.mHeadState = REFRESHING;
        this.changeHeadViewByState();
        this.onRefresh();
        this.mIsRecored = false;
        this.mIsBack = false;
    }

    /**
     * Pull handling runs only with refresh enabled and is skipped while a footer load is running.
     * Every path ends in the inherited handler, so normal scrolling still happens during a pull.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mCanRefresh) {
            if (this.mCanLoadMore && this.mEndState == ENDINT_LOADING) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Releasing a short pull collapses the header; releasing past the threshold
                    // starts a refresh; a refresh already running is left alone.
                    if (this.mHeadState != REFRESHING) {
                        if (this.mHeadState == DONE) {
                        }
                        if (this.mHeadState == PULL_TO_REFRESH) {
                            this.mHeadState = DONE;
                            this.changeHeadViewByState();
                        }
                        if (this.mHeadState == RELEASE_TO_REFRESH) {
                            this.mHeadState = REFRESHING;
                            this.changeHeadViewByState();
                            this.onRefresh();
                        }
                    }
                    this.mIsRecored = false;
                    this.mIsBack = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The start point is only recorded when the first row is on screen, so drags
                    // that begin further down cannot pull the header.
                    if (this.mFirstItemIndex == 0 && !this.mIsRecored) {
                        this.mIsRecored = true;
                        this.mStartY = (int) event.getY();
                    } else if (this.mFirstItemIndex == 0 && this.mIsRecored) {
                        this.mStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int _TempY = (int) event.getY();
                    // A drag that began lower in the list starts tracking here once the list
                    // reaches its first row, taking the current y as its start.
                    if (!this.mIsRecored && this.mFirstItemIndex == 0) {
                        this.mIsRecored = true;
                        this.mStartY = _TempY;
                    }
                    if (this.mHeadState != REFRESHING && this.mIsRecored) {
                        if (this.mHeadState == RELEASE_TO_REFRESH) {
                            // Keeps the list pinned at its first row while the header is being
                            // pulled.
                            this.setSelection(0);
                            // With a header height of 80, a drag of 240 px or more reaches
                            // RELEASE_TO_REFRESH; between 1 and 239 px it is PULL_TO_REFRESH; 0 or
                            // an upward move returns to DONE.
                            if (((_TempY - this.mStartY) / RATIO < this.mHeadViewHeight) && (_TempY - this.mStartY) > 0) {
                                this.mHeadState = PULL_TO_REFRESH;
                                this.changeHeadViewByState();
                            } else if (_TempY - this.mStartY <= 0) {
                                this.mHeadState = DONE;
                                this.changeHeadViewByState();
                            }
                        }
                        if (this.mHeadState == PULL_TO_REFRESH) {
                            this.setSelection(0);
                            if ((_TempY - this.mStartY) / RATIO >= this.mHeadViewHeight) {
                                this.mHeadState = RELEASE_TO_REFRESH;
                                this.mIsBack = true;
                                this.changeHeadViewByState();
                            } else if (_TempY - this.mStartY <= 0) {
                                this.mHeadState = DONE;
                                this.changeHeadViewByState();
                            }
                        }
                        // Any downward move from DONE starts a pull; the state checks run in
                        // sequence, so one move can step through more than one state.
                        if (this.mHeadState == DONE) {
                            if (_TempY - this.mStartY > 0) {
                                this.mHeadState = PULL_TO_REFRESH;
                                this.changeHeadViewByState();
                            }
                        }
                        if (this.mHeadState == PULL_TO_REFRESH) {
                            // Top padding is -height plus drag/RATIO, e.g. height 80 and a 120 px
                            // drag give -40, so half the header shows.
                            this.mHeadRootView.setPadding(0, -1 * this.mHeadViewHeight + (_TempY - this.mStartY) / RATIO, 0, 0);
                        }
                        if (this.mHeadState == RELEASE_TO_REFRESH) {
                            // The same padding formula goes positive past the threshold, e.g. a
                            // 300 px drag with height 80 leaves 20 px of space above the header.
                            this.mHeadRootView.setPadding(0, (_TempY - this.mStartY) / RATIO - this.mHeadViewHeight, 0, 0);
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Updates the header's views to match mHeadState; only DONE and REFRESHING change the padding,
     * while the pull states leave it to onTouchEvent.
     */
    private void changeHeadViewByState() {
        switch (this.mHeadState) {
            case RELEASE_TO_REFRESH:
                this.mArrowImageView.setVisibility(View.VISIBLE);
                this.mProgressBar.setVisibility(View.GONE);
                this.mTipsTextView.setVisibility(View.VISIBLE);
                this.mLastUpdatedTextView.setVisibility(View.VISIBLE);
                this.mArrowImageView.clearAnimation();
                this.mArrowImageView.startAnimation(this.mArrowAnim);
                this.mTipsTextView.setText(R.string.p2refresh_release_refresh);
                break;
            case PULL_TO_REFRESH:
                this.mProgressBar.setVisibility(View.GONE);
                this.mTipsTextView.setVisibility(View.VISIBLE);
                this.mLastUpdatedTextView.setVisibility(View.VISIBLE);
                this.mArrowImageView.clearAnimation();
                this.mArrowImageView.setVisibility(View.VISIBLE);
                if (this.mIsBack) {
                    this.mIsBack = false;
                    this.mArrowImageView.clearAnimation();
                    this.mArrowImageView.startAnimation(this.mArrowReverseAnim);
                    this.mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                } else {
                    this.mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                }
                break;
            case REFRESHING:
                this.changeHeaderViewRefreshState();
                break;
            case DONE:
                // Collapses the header back to hidden and swaps the arrow image for another
                // drawable.
                this.mHeadRootView.setPadding(0, -1 * this.mHeadViewHeight, 0, 0);
                this.mProgressBar.setVisibility(View.GONE);
                this.mArrowImageView.clearAnimation();
                this.mArrowImageView.setImageResource(com.yixia.camera.R.drawable.ic_launcher);
                this.mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                this.mLastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void changeHeaderViewRefreshState() {
        // Zero padding shows the header at its natural height while the refresh runs.
        this.mHeadRootView.setPadding(0, 0, 0, 0);
        this.mProgressBar.setVisibility(View.VISIBLE);
        this.mArrowImageView.clearAnimation();
        this.mArrowImageView.setVisibility(View.GONE);
        this.mTipsTextView.setText(R.string.p2refresh_doing_head_refresh);
        this.mLastUpdatedTextView.setVisibility(View.VISIBLE);
    }

    /**
     * A null listener is ignored and leaves refresh as it was; any other listener also turns
     * refresh on.
     */
    public void setOnRefreshListener(OnRefreshListener pRefreshListener) {
        if (pRefreshListener != null) {
            this.mRefreshListener = pRefreshListener;
            this.mCanRefresh = true;
        }
    }

    /**
     * A non-null listener turns load-more on and adds the footer if none is present yet.
     */
    public void setOnLoadListener(OnLoadMoreListener pLoadMoreListener) {
        if (pLoadMoreListener != null) {
            this.mLoadMoreListener = pLoadMoreListener;
            this.mCanLoadMore = true;
            if (mCanLoadMore) {
                if (this.getFooterViewsCount() == 0) {
                    addFooterView();
                }
            }
        }
    }

    private void onRefresh() {
        if (this.mRefreshListener != null) {
            this.mRefreshListener.onRefresh();
        }
    }

    /**
     * Returns the header to DONE, which hides it, stamps the last-updated text with the current
     * time, and optionally scrolls back to the first row.
     */
    public void onRefreshComplete() {
        this.mHeadState = DONE;
        this.mLastUpdatedTextView.setText(this.getResources().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat(DATE_FORMAT_STR, Locale.CHINA).format(new Date()));
        this.changeHeadViewByState();
        if (this.mIsMoveToFirstItemAfterRefresh) {
            this.mFirstItemIndex = 0;
            this.setSelection(0);
        }
    }

    /**
     * The loading text and spinner are shown only when a listener exists; without one, mEndState
     * still stays LOADING until onLoadMoreComplete.
     */
    private void onLoadMore() {
        if (this.mLoadMoreListener != null) {
            mEndLoadTipsTextView.setText(R.string.p2refresh_doing_end_refresh);
            mEndLoadTipsTextView.setVisibility(View.VISIBLE);
            mEndLoadProgressBar.setVisibility(View.VISIBLE);
            this.mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Must be called after each load to leave the LOADING state; until then further loads and
     * header pulls are blocked.
     */
    public void onLoadMoreComplete() {
        if (mIsAutoLoadMore) {
            mEndState = ENDINT_AUTO_LOAD_DONE;
        } else {
            mEndState = ENDINT_MANUAL_LOAD_DONE;
        }
        changeEndViewByState();
    }

    /**
     * An overload, not an override: only calls whose argument is typed as BaseAdapter reset the
     * last-updated text to its bare prefix, while a ListAdapter-typed argument goes straight to
     * ListView.setAdapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.mLastUpdatedTextView.setText(this.getResources().getString(R.string.p2refresh_refresh_lasttime));
        super.setAdapter(adapter);
    }

    public void setOnScrollDirectionLister(ScrollDirectionListener scrollDirectionLister) {
        this.scrollDirectionListener = scrollDirectionLister;
    }


    /**
     * Receives every scroll event before this list handles it, because the list itself is the
     * registered listener.
     */
    public void setOnScrollListener2(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    /**
     * Top methods get the first candidate row and bottom methods the second; scrolle fires on
     * every idle state before any play or stop call.
     */
    public static interface PlayIngListener {
        public void playTop(View v);

        public void playBottom(View v);

        public void stopTop(View v);

        public void stopBottom(View v);

        void scrolle();
    }

}
