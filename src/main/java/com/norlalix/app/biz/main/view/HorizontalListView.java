/*
 * Lays out every adapter item as a child view in one row, each at its measured width. It scrolls
 * the row itself as the user drags. Any change in the adapter's data rebuilds all children, resets
 * the scroll and requests a new layout. Touch handling splits a gesture in two: a move past the
 * touch slop becomes a scroll, and a release within the slop becomes an item click found by
 * hit-testing the children.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Row of adapter items laid out left to right, scrolled sideways by dragging. Meant for short
 * lists (avatars, ranks): every item gets its own view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set in onLayout and read in onTouchEvent to bound the scroll.
     */
    private int mContentWidth;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    /**
     * Both change and invalidation lead to a full rebuild.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is dropped so its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        // Each item's view is created fresh with no convertView, so no views are reused.
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            // Items without layout params get wrap-content width and the full height. The true
            // flag skips the layout request, so one is made explicitly below.
            addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        // The content may now be narrower, so the old scroll offset could point past it.
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A fixed width is measured exactly. Wrap-content and match-parent both get an
            // unspecified spec, so a child takes its natural width.
            int w = child.getLayoutParams().width;
            child.measure(w >= 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width comes from the parent. Height is the tallest child plus vertical padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed edge to edge after the left padding. For example, three 100 px
        // children with 10 px padding on each side give a content width of 320.
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x + getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Item views keep taps; a sideways drag is taken over here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
        }
        // Only a move farther than the slop from the down point is taken over. mLastX still holds
        // the down position, so the first scroll step includes the slop distance.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // The farthest scroll is content width minus view width, for example 320 − 200 =
                // 120. It is zero when everything fits.
                int max = Math.max(0, mContentWidth - getWidth());
                // Dragging the finger left lowers x and so scrolls toward later items. The result
                // is clamped to 0..max.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - x))), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
                // A release within the slop of the down point counts as a tap.
                if (Math.abs(x - mDownX) <= mTouchSlop) {
                    Rect hit = new Rect();
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).getHitRect(hit);
                        // Child rects are in content coordinates, so the touch x is shifted by the
                        // current scroll.
                        if (hit.contains((int) x + getScrollX(), (int) ev.getY())) {
                            // Passes the tap to the OnItemClickListener set through AdapterView.
                            performItemClick(getChildAt(i), i, mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                break;
        }
        // Claims the whole gesture, so later moves and the release arrive here.
        return true;
    }

    @Override
    public View getSelectedView() {
        // Selection is not kept, so there is never a selected view.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
