/*
 * Reports soft keyboard open and close to one registered listener, choosing the detection path by
 * SDK level. Below API 19, onMeasure compares the previous measured height with the new height
 * spec and treats a large shrink or growth as open or close. From API 19, fitSystemWindows reads
 * the incoming insets, reports a state, then zeroes the top inset before RelativeLayout handles
 * them. Without a listener, only the normal measure and inset handling runs.
 */
package com.norlalix.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norlalix.app.utils.Clog;

/**
 * 处理沉浸式状态栏后, 触发相关软键盘的监听
 */
public class FitsSystemWindowsLayout extends RelativeLayout {
    private static final String TAG = FitsSystemWindowsLayout.class.getSimpleName();

    public FitsSystemWindowsLayout(Context context) {
        super(context);
    }

    public FitsSystemWindowsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsSystemWindowsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run before super.onMeasure, so getMeasuredHeight still returns the height from the
        // previous pass.
        dispatchListenerLow(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 处理4.4下的键盘打开, 关闭效果
     */
    private void dispatchListenerLow(int heightMeasureSpec) {
        if (softKeyBoardStateListener != null) {
            if (Build.VERSION.SDK_INT < 19) {
                final int oldSpec = getMeasuredHeight();
                // Skips the first pass, when nothing has been measured yet and the height is 0.
                if (oldSpec > 0) {
                    final int newSpec = MeasureSpec.getSize(heightMeasureSpec);
                    final int offset = oldSpec - newSpec;
                    // Pixel sizes: old 1200 and new 700 give 500, reported as open; 700 to 1200
                    // gives -500, reported as closed; changes within ±100 report nothing.
                    if (offset > 100) {
                        Clog.i(TAG, "键盘打开");
                        softKeyBoardStateListener.onSoftKeyBoardStateChange(true);
                    } else if (offset < -100) {
                        Clog.i(TAG, "键盘关闭");
                        softKeyBoardStateListener.onSoftKeyBoardStateChange(false);
                    }
                }
            }
        }

    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        dispatchListener(insets);
        // The listener has already seen the original top inset; only the copy passed on to the
        // superclass loses it.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }

    /**
     * 处理4.4及以上的键盘打开, 关闭效果
     */
    private void dispatchListener(Rect insets) {
        if (softKeyBoardStateListener != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                // Open needs both top and bottom insets nonzero. Each call reports a state, so
                // repeated inset dispatches can report the same state again.
                if (insets.top != 0 && insets.bottom != 0) {
                    Clog.i(TAG, "键盘打开");
                    softKeyBoardStateListener.onSoftKeyBoardStateChange(true);
                } else {
                    Clog.i(TAG, "键盘关闭");
                    softKeyBoardStateListener.onSoftKeyBoardStateChange(false);
                }
            }
        }
    }

    public interface SoftKeyBoardStateListener {
        public void onSoftKeyBoardStateChange(boolean isShow);
    }

    /**
     * Single listener; a new set replaces it, and null turns both detection paths off.
     */
    private SoftKeyBoardStateListener softKeyBoardStateListener;

    public void setSoftKeyBoardListener(SoftKeyBoardStateListener softKeyBoardStateListener) {
        this.softKeyBoardStateListener = softKeyBoardStateListener;
    }
}
