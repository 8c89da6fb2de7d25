/*
 * Draws, over its child tabs' row, the underline under the selected tab and a thin divider after
 * each tab but the last. SlidingTabLayout feeds it the page position and scroll offset and
 * supplies the colorizer for colours and thickness. Nothing is drawn until a colorizer is set and
 * tabs exist.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside SlidingTabLayout. It draws the selection underline, which follows
 * the pager while it scrolls, and the dividers between tabs, in the colorizer's colours.
 */
public class SlidingTabStrip extends LinearLayout {

    private final Paint mPaint = new Paint();
    private SlidingTabLayout.TabColorizer mColorizer;
    private boolean mUnderLineVisible = true;
    private int mSelectedPosition;
    private float mSelectionOffset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw when it has no background. Turning that off lets the underline
        // and dividers draw.
        setWillNotDraw(false);
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
        mColorizer = colorizer;
        invalidate();
    }

    void setUnderLineVisibility(boolean visible) {
        mUnderLineVisible = visible;
        invalidate();
    }

    /**
     * Stores the position and offset for the next draw.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColorizer == null || getChildCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int height = getHeight();
        // A stale position beyond the current tabs draws no underline.
        if (mUnderLineVisible && mSelectedPosition < getChildCount()) {
            View tab = getChildAt(mSelectedPosition);
            float left = tab.getLeft(), right = tab.getRight();
            if (mSelectionOffset > 0 && mSelectedPosition < getChildCount() - 1) {
                View next = getChildAt(mSelectedPosition + 1);
                // The underline slides toward the next tab by the offset. With this tab at 0–270,
                // the next at 270–540 and offset 0.4, it spans 108–378.
                left += mSelectionOffset * (next.getLeft() - left);
                right += mSelectionOffset * (next.getRight() - right);
            }
            mPaint.setColor(mColorizer.getIndicatorColor(mSelectedPosition));
            // Thickness is in dp, for example 3 dp at density 2 gives a 6 px band at the bottom
            // edge.
            canvas.drawRect(left, height - mColorizer.getIndicatorHeight() * density, right, height, mPaint);
        }
        // Each divider is one dp wide at a tab's right edge and covers the middle half of the
        // height, for example 12–36 px of 48.
        for (int i = 0; i < getChildCount() - 1; i++) {
            mPaint.setColor(mColorizer.getDividerColor(i));
            float x = getChildAt(i).getRight();
            canvas.drawRect(x, height / 4f, x + density, height * 3 / 4f, mPaint);
        }
    }
}
