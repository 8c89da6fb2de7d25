package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennevan.soft.norlalix.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-to-refresh header and a load-more footer.
 * Callers must call onRefreshComplete() / onLoadMoreComplete() when their request ends.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    /** Drag distance is divided by this before it moves the header. */
    private static final int RATIO = 3;

    private View mHeadView;
    private TextView mTipsText;
    private TextView mLastUpdatedText;
    private ImageView mArrow;
    private ProgressBar mHeadProgress;
    private int mHeadHeight;
    private int mHeadState = DONE;
    private RotateAnimation mArrowAnim;
    private RotateAnimation mArrowReverseAnim;

    private View mEndView;
    private TextView mEndText;
    private ProgressBar mEndProgress;
    private boolean mLoading;

    private boolean mCanLoadMore;
    private boolean mCanRefresh;
    private boolean mAutoLoadMore;
    private boolean mMoveToFirstAfterRefresh;
    private boolean mDoRefreshOnUIChanged;
    private boolean mRecording;
    private int mStartY;
    private int mOldFirst;
    private int mOldTop;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnScrollListener mScrollListener2;
    private ScrollDirectionListener mDirectionListener;

    public SingleLayoutListView(Context context) {
        super(context);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeadView = inflater.inflate(R.layout.home_refresh_head, this, false);
        mArrow = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
        mHeadProgress = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
        mTipsText = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
        mLastUpdatedText = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
        mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeadHeight = mHeadView.getMeasuredHeight();
        addHeaderView(mHeadView, null, false);
        mEndView = inflater.inflate(R.layout.home_load_buttom, this, false);
        mEndText = (TextView) mEndView.findViewById(R.id.load_more);
        mEndProgress = (ProgressBar) mEndView.findViewById(R.id.pull_to_refresh_progress);
        mEndView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mArrowAnim = arrowAnim(0, -180);
        mArrowReverseAnim = arrowAnim(-180, 0);
        changeHeadState(DONE);
        super.setOnScrollListener(this);
    }

    private static RotateAnimation arrowAnim(float from, float to) {
        RotateAnimation a = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(250);
        a.setFillAfter(true);
        return a;
    }

    /** Sets the four switches at once: refresh, load-more, auto load-more, back to top after refresh. */
    public void setListViewStatus(boolean canRefresh, boolean canLoadMore, boolean autoLoadMore, boolean moveToFirst) {
        setCanRefresh(canRefresh);
        setCanLoadMore(canLoadMore);
        setAutoLoadMore(autoLoadMore);
        setMoveToFirstItemAfterRefresh(moveToFirst);
    }

    /** Off removes the footer at once, so "no more pages" shows no load-more row. */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        if (canLoadMore && getFooterViewsCount() == 0) {
            addFooterView(mEndView, null, false);
            changeEndState(false);
        } else if (!canLoadMore && getFooterViewsCount() > 0) {
            removeFooterView(mEndView);
            mLoading = false;
        }
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        if (!mLoading) {
            changeEndState(false);
        }
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirst) {
        mMoveToFirstAfterRefresh = moveToFirst;
    }

    /** When on, every regain of window focus starts a refresh. */
    public void setDoRefreshOnUIChanged(boolean doRefresh) {
        mDoRefreshOnUIChanged = doRefresh;
    }

    /** A non-null listener also turns refresh on. */
    public void setOnRefreshListener(OnRefreshListener listener) {
        if (listener != null) {
            mRefreshListener = listener;
            mCanRefresh = true;
        }
    }

    /** A non-null listener also turns load-more on. */
    public void setOnLoadListener(OnLoadMoreListener listener) {
        if (listener != null) {
            mLoadMoreListener = listener;
            setCanLoadMore(true);
        }
    }

    /** The list listens to its own scroll; callers get the events through this one. */
    public void setOnScrollListener2(OnScrollListener listener) {
        mScrollListener2 = listener;
    }

    public void setOnScrollDirectionLister(ScrollDirectionListener listener) {
        mDirectionListener = listener;
    }

    /** Shows the refreshing header and calls the refresh listener without a gesture. */
    public void pull2RefreshManually() {
        changeHeadState(REFRESHING);
        mRecording = false;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        mLastUpdatedText.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
                + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        changeHeadState(DONE);
        if (mMoveToFirstAfterRefresh) {
            setSelection(0);
        }
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        changeEndState(false);
    }

    private void startLoadMore() {
        if (!mCanLoadMore || mLoading || mHeadState == REFRESHING || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        changeEndState(true);
        mLoadMoreListener.onLoadMore();
    }

    private void changeEndState(boolean loading) {
        mEndProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mEndText.setText(loading ? R.string.p2refresh_doing_end_refresh
                : mAutoLoadMore ? R.string.p2refresh_end_load_more : R.string.p2refresh_end_click_load_more);
    }

    private void changeHeadState(int state) {
        int old = mHeadState;
        mHeadState = state;
        mArrow.clearAnimation();
        mArrow.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
        mHeadProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case RELEASE_TO_REFRESH:
                mArrow.startAnimation(mArrowAnim);
                mTipsText.setText(R.string.p2refresh_release_refresh);
                break;
            case PULL_TO_REFRESH:
                if (old == RELEASE_TO_REFRESH) {
                    mArrow.startAnimation(mArrowReverseAnim);
                }
                mTipsText.setText(R.string.p2refresh_pull_to_refresh);
                break;
            case REFRESHING:
                mHeadView.setPadding(0, 0, 0, 0);
                mTipsText.setText(R.string.p2refresh_doing_head_refresh);
                break;
            default:
                mHeadView.setPadding(0, -mHeadHeight, 0, 0);
                mTipsText.setText(R.string.p2refresh_pull_to_refresh);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mDoRefreshOnUIChanged && hasWindowFocus) {
            pull2RefreshManually();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanRefresh || mLoading || mHeadState == REFRESHING) {
            return super.onTouchEvent(event);
        }
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mRecording = getFirstVisiblePosition() == 0;
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRecording && getFirstVisiblePosition() == 0) {
                    mRecording = true;
                    mStartY = y;
                }
                int pull = (y - mStartY) / RATIO;
                if (mRecording && pull > 0) {
                    changeHeadStateIfNew(pull >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                    mHeadView.setPadding(0, pull - mHeadHeight, 0, 0);
                    setSelection(0);
                } else if (mHeadState != DONE) {
                    changeHeadState(DONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRecording = false;
                if (mHeadState == RELEASE_TO_REFRESH) {
                    pull2RefreshManually();
                } else if (mHeadState == PULL_TO_REFRESH) {
                    changeHeadState(DONE);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void changeHeadStateIfNew(int state) {
        if (mHeadState != state) {
            changeHeadState(state);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener2 != null) {
            mScrollListener2.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mDirectionListener != null) {
            View first = getChildAt(0);
            int top = first == null ? 0 : first.getTop();
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (firstVisibleItem < mOldFirst || (firstVisibleItem == mOldFirst && top > mOldTop + slop)) {
                mDirectionListener.startScroll(ScrollDirectionListener.DOWN);
            } else if (firstVisibleItem > mOldFirst || top < mOldTop - slop) {
                mDirectionListener.startScroll(ScrollDirectionListener.UP);
            }
            mOldFirst = firstVisibleItem;
            mOldTop = top;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener2 != null) {
            mScrollListener2.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE && mAutoLoadMore && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollDirectionListener {
        int UP = 1;
        int DOWN = 2;

        void startScroll(int scrollDirection);
    }
}
