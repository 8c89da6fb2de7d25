/*
 * A ViewPager whose paging can be turned off while it still reports strong horizontal flings to a
 * callback. Every event first goes to a GestureDetector in dispatchTouchEvent, so flings are seen
 * even while scrolling is disabled. When disabled, intercept and touch handling return false, so
 * the pager never drags pages, but its children still receive events. Any exception thrown in
 * these touch methods is caught, and isScrollEnabled is returned as the result.
 */
package com.norlalix.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可以禁止scroll.
 * 左右滑动手势设置
 */
public class NoScrollViewPager extends ViewPager {

    private boolean isScrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The threshold is six times the system minimum fling velocity, in pixels per second. If
        // that minimum is 50, only flings faster than 300 are reported.
        flingVelocityX = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 6;
        gestureFlingDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > flingVelocityX) {
                    // A positive velocityX means the finger moved right, reported as
                    // flingRight(true).
                    if (velocityX > 0) {
                        if (flingDirection != null) {
                            flingDirection.flingRight(true);
                        }
                    } else {
                        if (flingDirection != null) {
                            flingDirection.flingRight(false);
                        }
                    }
                }
                // Returns true even when no callback is made; the result does not change what
                // dispatchTouchEvent returns.
                return true;
            }
        });
    }

    float flingVelocityX;

    GestureDetector gestureFlingDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            gestureFlingDetector.onTouchEvent(ev);
            if (isScrollEnabled) {
                return super.dispatchTouchEvent(ev);
            } else {
                // Still dispatched so children get taps. Returning true keeps the rest of the
                // gesture coming to this view.
                super.dispatchTouchEvent(ev);
                return true;
            }
        } catch (Exception e) {
            return isScrollEnabled;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (isScrollEnabled) {
                return super.onTouchEvent(ev);
            } else {
                // Not consuming the event means the pager never starts a page drag.
                return false;
            }
        } catch (Exception e) {
            return isScrollEnabled;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (isScrollEnabled) {
                return super.onInterceptTouchEvent(ev);
            } else {
                // Never intercepting leaves child views free to handle every move.
                return false;
            }
        } catch (Exception e) {
            return isScrollEnabled;
        }
    }

    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }

    public void setFlingDirection(FlingDirection flingDirection) {
        this.flingDirection = flingDirection;
    }

    /**
     * 回调当前的滑动状态信息
     */
    public interface FlingDirection {
        /**
         * @param targetRight 当前手势意图向右
         */
        void flingRight(boolean targetRight);
    }

    private FlingDirection flingDirection;
}
