package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical column of short-lived messages: each added view fades in and is removed again after
 * a few seconds.
 */
public class PopUpDisappearContainer extends LinearLayout {

    private static final long SHOW_MILLIS = 3000;

    public PopUpDisappearContainer(Context context) {
        this(context, null);
    }

    public PopUpDisappearContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setAlpha(0f);
        child.animate().alpha(1f).setDuration(300).start();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(child);
            }
        }, SHOW_MILLIS);
    }
}
