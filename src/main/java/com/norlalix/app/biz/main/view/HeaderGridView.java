/*
 * A vertical container that slides a header and a grid together so the header can be collapsed
 * upward and expanded again. The first child is treated as the header and a later GridView child
 * as the grid. Both are laid out using one offset, scrollY, kept between -headerHeight (collapsed)
 * and 0 (expanded). dispatchTouchEvent decides per gesture whether a vertical drag moves this
 * offset or passes through to the grid. A fast fling animates the offset fully open or fully
 * closed over 300 ms. All movement goes through setTargetOffsetTopAndBottom, which shifts both
 * children and records the new offset so the next layout pass keeps it.
 */
package com.norlalix.app.biz.main.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;

/**
 * 带可收起头部的GridView
 */
public class HeaderGridView extends ViewGroup {
    /**
     * Minimum vertical fling speed that snaps the header: six times the system's minimum fling
     * velocity.
     */
    private int flingVelocityY;
    private GridView gridview;
    private View header;
    private int headerHeight;
    private int headerWith;
    private int scrollY;
    private boolean mHeaderHeightCalculated = false;
    /**
     * Last offset applied by setTargetOffsetTopAndBottom; the fling animations start from it.
     */
    private int targetOffsetTopAndBottom;

    /**
     * Marks that the first sub-slop move of the current gesture was already passed through as a
     * possible click.
     */
    private boolean isClick;

    private GestureDetector gestureFlingDetector;


    public HeaderGridView(Context context) {
        super(context);
        init(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setClipChildren(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingVelocityY = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 6;

        gestureFlingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = true;
                if (Math.abs(velocityY) > flingVelocityY) {
                    if (velocityY > 0) {
                        animationToOrigin();
                    } else {
                        animationToTop();
                    }
                } else {
                    result = false;
                }

                return result;
            }

        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        // The header size is captured only on the first measure pass, so a header that later
        // changes size keeps its original height and width here.
        if (!mHeaderHeightCalculated) {
            mHeaderHeightCalculated = true;
            headerHeight = header.getMeasuredHeight();
            headerWith = header.getMeasuredWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();

        // Clamps scrollY into [-headerHeight, 0] before placing the children.
        if (scrollY >= 0) {
            scrollY = 0;
        }
        if (scrollY <= -headerHeight) {
            scrollY = -headerHeight;
        }

        if (gridview != null) {
            // The grid's top follows the header's bottom (scrollY + headerHeight) while its bottom
            // stays at headerHeight + childHeight. With headerHeight 200 and scrollY -200, the
            // grid starts at 0.
            gridview.layout(getPaddingLeft(),
                    scrollY + headerHeight, getPaddingLeft()
                            + childWidth, headerHeight + childHeight
            );
        }

        // The header keeps its measured width and is centred horizontally, with its top at
        // scrollY.
        header.layout(width/2 - headerWith/2, scrollY, width/2 + headerWith/2, scrollY + headerHeight);
    }

    /**
     * True when the grid is empty or its first item is visible with its top at or below the grid's
     * top padding, i.e. the list cannot scroll further up.
     */
    public boolean isReachTop(){
        boolean flag = gridview.getChildCount() == 0 || (gridview.getFirstVisiblePosition() == 0
                && gridview.getChildAt(0).getTop() >= gridview.getPaddingTop());

        return flag;
    }
    private void ensureTarget() {
        // Child 0 is always the header; among the remaining children the last GridView found
        // becomes the grid. The search runs only until a grid has been found.
        if (gridview == null) {
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (i == 0) {
                    header = child;
                } else if (child instanceof GridView) {
                    gridview = (GridView) child;
                }
            }
        }
    }

    private static final int INVALID_POINTER = -1;
    private int mActivePointerId;
    private float mInitialMotionY;
    private int startVector;
    private int mTouchSlop;

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {
            // When the tracked finger lifts, tracking moves to the other of the first two
            // pointers.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    private final ValueAnimator.AnimatorUpdateListener offsetUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setTargetOffsetTopAndBottom((Integer) animation.getAnimatedValue());
        }
    };

    private void animationToOrigin() {
        ValueAnimator animator = ValueAnimator.ofInt(getTargetOffsetTopAndBottom(), 0);
        animator.addUpdateListener(offsetUpdateListener);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    private void animationToTop() {
        ValueAnimator animator = ValueAnimator.ofInt(getTargetOffsetTopAndBottom(), -headerHeight);
        animator.addUpdateListener(offsetUpdateListener);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // Before the header has a height there is nothing to collapse, so events go straight to
        // the children.
        if (headerHeight == 0) {
            result = super.dispatchTouchEvent(ev);
            return result;
        }

        // Fling snapping is considered only while the header is partly shown or fully shown, or
        // while it is collapsed and the grid is scrolled to its top.
        if (
                (gridview.getTop() > 0 && gridview.getTop() <= headerHeight)
                        || (gridview.getTop() == 0 && isReachTop())) {
            if (gestureFlingDetector.onTouchEvent(ev)) {
                // After a consumed fling the children get a cancel copy of the event so they drop
                // the gesture they were tracking.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }

        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);

                float initialMotionY = getMotionEventY(ev, mActivePointerId);
                if (initialMotionY == -1) {
                    return false;
                }
                mInitialMotionY = initialMotionY;
                // The grid top minus headerHeight equals the current offset, e.g. a grid top of
                // 150 with headerHeight 200 gives -50, the start of this drag.
                startVector = gridview.getTop() - headerHeight;
                isClick = false;
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_POINTER) {
                    return false;
                }

                final float y = getMotionEventY(ev, mActivePointerId);
                if (y == -1) {
                    return false;
                }

                float yDiff = y - mInitialMotionY;

                // 首次小于触摸阈值的移动按点击处理
                if(Math.abs(yDiff) < mTouchSlop){
                    if(!isClick){
                        isClick = true;
                        return super.dispatchTouchEvent(ev);
                    }
                }

                // Collapsed header: an upward drag, or a downward drag while the list is not at
                // its top, scrolls the grid instead. The baseline is reset so a later header drag
                // starts from the finger's current position.
                if (gridview.getTop() == 0 && (mInitialMotionY > y || (mInitialMotionY < y && !isReachTop()))) {
                    mInitialMotionY = y;
                    startVector = -headerHeight;
                    return super.dispatchTouchEvent(ev);
                }

                // Fully expanded header dragged further down: the event goes to the grid and the
                // baseline resets to offset 0.
                if (gridview.getTop() == headerHeight && mInitialMotionY < y) {
                    mInitialMotionY = y;
                    startVector = 0;
                    return super.dispatchTouchEvent(ev);
                }


                if (gridview.getTop() < 0) {
                    setTargetOffsetTopAndBottom(-headerHeight);
                } else if (gridview.getTop() > headerHeight) {
                    setTargetOffsetTopAndBottom(0);
                } else {
                    // The offset follows the finger from the drag start, e.g. startVector -50 and
                    // yDiff -30 give -80.
                    setTargetOffsetTopAndBottom((int) (startVector + yDiff));
                }

                return true;

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
                isClick = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public int getTargetOffsetTopAndBottom() {
        return targetOffsetTopAndBottom;
    }

    /**
     * Clamps to [-headerHeight, 0] and moves both children by the change from scrollY. For
     * example, from -50 to -80 both move up 30 px. Storing scrollY lets onLayout reproduce the
     * same positions.
     */
    private void setTargetOffsetTopAndBottom(int offset) {
        if (offset > 0) {
            offset = 0;
        }
        if (offset < -headerHeight) {
            offset = -headerHeight;
        }

        if (targetOffsetTopAndBottom != offset) {
            targetOffsetTopAndBottom = offset;
            gridview.offsetTopAndBottom(offset - scrollY);
            header.offsetTopAndBottom(offset - scrollY);
            scrollY = offset;
        }
    }

    /**
     * Returns -1 when the pointer is not in the event; the callers treat -1 as "no position" and
     * give up the event.
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }
}
