/*
 * Stacks a header (the first child) above a GridView and lets vertical drags and flings slide both
 * together between two stops. At offset 0 the header is fully shown with the grid below it; at
 * -headerHeight the header is hidden above the top and the grid sits at the top.
 * dispatchTouchEvent decides per event whether the gesture belongs to the grid or to this layout.
 * When it belongs here, setTargetOffsetTopAndBottom moves both children and stores the offset in
 * scrollY, which onLayout reuses so a relayout keeps the position. Until onMeasure has read a
 * nonzero header height, touches pass straight through.
 */
package com.norlalix.app.biz.main.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.GridView;

import com.bazzarstar.apps.util.ScreenUtil;

public class DragUpAndDownLayout extends ViewGroup {

    private View header;

    private GridView gridview;

    private int mTouchSlop;

    /**
     * Six times the platform minimum fling speed; slower flings fall through to the drag handling.
     */
    private int flingVelocityY;

    //滑动(宽度，高度)
    private int headerHeight, headerWith;

    private int PADDINGTOP;

    private boolean mHeaderHeightCalculated = false;

    /**
     * Current vertical offset of both children, kept within -headerHeight to 0; 0 shows the whole
     * header, -headerHeight hides it.
     */
    private int scrollY;

    private GestureDetector gestureFlingDetector;

    //屏蔽标志位
    boolean isAvaliable = true;

    public DragUpAndDownLayout(Context context) {
        super(context);
        init(context);
    }

    public DragUpAndDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragUpAndDownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setClipChildren(false);
        PADDINGTOP = ScreenUtil.dip2px(getContext(), 20);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingVelocityY = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 6;
        // Only fast vertical flings are taken: downward (positive velocity) opens to offset 0 and
        // upward collapses to -headerHeight. Returning true makes dispatchTouchEvent cancel the
        // children's gesture.
        gestureFlingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) > flingVelocityY) {
                    if (velocityY > 0) {
                        animationToOrigin();
                    } else {
                        animationToTop();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (!mHeaderHeightCalculated) {
            mHeaderHeightCalculated = true;
            headerHeight = header.getMeasuredHeight();
            headerWith = header.getMeasuredWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        // Clamps the stored offset before positioning. Example with headerHeight 200 and scrollY
        // -50: the header spans -50 to 150 and the grid starts at 150.
        if (scrollY >= 0) {
            scrollY = 0;
        }
        if (scrollY <= -headerHeight) {
            scrollY = -headerHeight;
        }
        if (gridview != null) {
            // The grid's top follows the header's bottom while its bottom stays at headerHeight +
            // innerHeight, so the grid grows taller as the header slides up.
            gridview.layout(getPaddingLeft(), scrollY + headerHeight, getPaddingLeft() + innerWidth, headerHeight + innerHeight);
        }
        header.layout(width / 2 - headerWith / 2, scrollY, width / 2 + headerWith / 2, scrollY + headerHeight);
    }

    public boolean isReachTop() {
        return gridview.getScrollY() == 0;
    }

    /**
     * Below API 14 this checks the first visible position and the first child's top against the
     * list padding; otherwise it asks ViewCompat.canScrollVertically with a negative (upward)
     * direction.
     */
    public boolean canChildScrollUp() {
        boolean canScroll = true;
        if (Build.VERSION.SDK_INT < 14) {
            if (gridview instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) gridview;
                canScroll = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                canScroll = gridview.getScrollY() > 0;
            }
        } else {
            canScroll = ViewCompat.canScrollVertically(gridview, -1);
        }
        return canScroll;
    }


    /**
     * Runs only while gridview is null. Child 0 becomes the header and the last GridView after it
     * becomes the grid, so the header must be the first child.
     */
    private void ensureTarget() {
        if (gridview == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (i == 0) {
                    header = child;
                } else if (child instanceof GridView) {
                    gridview = (GridView) child;
                }
            }
        }

    }

    private int mActivePointerId;

    private static final int INVALID_POINTER = -1;

    /**
     * When the lifted pointer is the tracked one, tracking moves to the other of the first two
     * pointers.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {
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
        // The animator passes each frame's offset to setTargetOffsetTopAndBottom through
        // offsetUpdateListener. No duration is set here, so the animator
        // default applies.
        ValueAnimator animator = ValueAnimator.ofInt(getTargetOffsetTopAndBottom(), 0);
        animator.addUpdateListener(offsetUpdateListener);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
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
        // Any exception thrown while handling, including one from a missing grid child, falls back
        // to ordinary dispatch of the same event.
        try {
            //未初始化,头部未查看，无需滑动
            if (headerHeight == 0) {
                return super.dispatchTouchEvent(ev);
            }
            //header在顶部，视图内部可以滑动,使用嵌套滑动
            if (gridview.getTop() == 0 && canChildScrollUp()) {
                return super.dispatchTouchEvent(ev);
            }
            //header在中间，点击滑动,删除嵌套滑动，变成内部滑动
            if (((gridview.getTop() > 0) && (gridview.getTop() <= headerHeight) || ((gridview.getTop() == 0) && !canChildScrollUp()))) {
                // A qualifying fling is replayed to the children as ACTION_CANCEL so they drop any
                // press or scroll already in progress; the copy is recycled and the original is
                // consumed.
                if (gestureFlingDetector.onTouchEvent(ev)) {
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
                    // A press on the visible part of the header turns off isAvaliable, so the rest
                    // of this gesture passes straight to the children.
                    if (ev.getY() < headerHeight + header.getTop()) {
                        isAvaliable = false;
                        return super.dispatchTouchEvent(ev);
                    }
                    // Only the first pointer is tracked; -1 from getMotionEventY means its index
                    // was not found.
                    mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                    final float initialMotionY = getMotionEventY(ev, mActivePointerId);
                    if (initialMotionY == -1) {
                        return false;
                    }
                    isAvaliable = true;
                    // The grid's top equals offset + headerHeight, so startVector becomes the
                    // offset at touch-down; later moves add the drag distance to it.
                    mInitialMotionY = initialMotionY;
                    //记录初始高度
                    startVector = gridview.getTop() - headerHeight;
                    isClick = false;

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mActivePointerId == INVALID_POINTER) {
                        return false;
                    }
                    if (!isAvaliable) {
                        return super.dispatchTouchEvent(ev);
                    }
                    final float y = getMotionEventY(ev, mActivePointerId);
                    if (y == -1) {
                        return false;
                    }
                    float ydiff = y - mInitialMotionY;
                    //防抖
                    if (Math.abs(ydiff) < mTouchSlop && !isClick) {
                        // Only the first move inside the touch slop is passed on unchanged;
                        // isClick then stays set, so later small moves reach the offset code
                        // below.
                        isClick = true;
                        return super.dispatchTouchEvent(ev);
                    }
                    //上滑动归位
                    if ((gridview.getTop() == 0) && (mInitialMotionY > y || (mInitialMotionY < y && !isReachTop()))) {
                        // With the header hidden, an upward drag, or a downward one while the grid
                        // is not at its top, goes to the grid. The anchor moves to the current
                        // finger, so a later switch to sliding starts from zero distance.
                        mInitialMotionY = y;
                        startVector = -headerHeight;
                        return super.dispatchTouchEvent(ev);
                    } else if (gridview.getTop() == headerHeight && mInitialMotionY < y) {//下滑到top,记录位置位置，使用嵌套滑动
                        // With the header fully shown, a further downward drag goes to the grid
                        // and the anchor resets to offset 0.
                        mInitialMotionY = y;
                        startVector = 0;
                        return super.dispatchTouchEvent(ev);

                    }
                    //越界
                    if (gridview.getTop() < 0) {
                        // The grid's top has passed a stop, so the offset snaps to that stop and
                        // the event is consumed.
                        setTargetOffsetTopAndBottom(-headerHeight);
                        return true;
                    } else if (gridview.getTop() > headerHeight) {
                        setTargetOffsetTopAndBottom(0);
                        return true;
                    }
                    // Example with headerHeight 200: touch-down with the header shown gives
                    // startVector 0, and moving up 50 px gives ydiff -50, so both children shift
                    // up by 50.
                    int set = (int) (startVector + ydiff);
                    setTargetOffsetTopAndBottom(set);
                    return true;
                case MotionEventCompat.ACTION_POINTER_UP:
                    if (!isAvaliable) {
                        return super.dispatchTouchEvent(ev);
                    }
                    onSecondaryPointerUp(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isAvaliable) {
                        return super.dispatchTouchEvent(ev);
                    }
                    isClick = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (!isAvaliable) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // Clears the tracked pointer, so later moves are refused until the next
                    // ACTION_DOWN.
                    mActivePointerId = INVALID_POINTER;
                    break;
            }

            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return super.dispatchTouchEvent(ev);
        }

    }

    private boolean isClick;
    private float mInitialMotionY;
    //起始的高度
    private int startVector;

    public int getTargetOffsetTopAndBottom() {
        return targetOffsetTopAndBottom;
    }

    private int targetOffsetTopAndBottom;

    /**
     * Clamps the request into -headerHeight to 0 and moves both children only by the difference
     * from scrollY, so repeating a value does nothing. Example: from scrollY -50, a request of
     * -120 offsets both children by -70 and stores -120.
     */
    private void setTargetOffsetTopAndBottom(int vector) {
        if (vector > 0) {
            vector = 0;
        }
        if (vector < -headerHeight) {
            vector = -headerHeight;
        }
        if (targetOffsetTopAndBottom != vector) {
            targetOffsetTopAndBottom = vector;
            gridview.offsetTopAndBottom(vector - scrollY);
            header.offsetTopAndBottom(vector - scrollY);
            scrollY = vector;
        }
    }

    /**
     * Callers treat the -1 returned here as a failed read.
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }
}
