package com.meltavo.app.swiplistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The swipeable row that SwipeListener and OnSwipeLayoutListener report about. Nothing in the app
 * builds one yet, so it holds its children like a FrameLayout and no more.
 */
public class ZSwipeItem extends FrameLayout {

    public ZSwipeItem(Context context) {
        super(context);
    }

    public ZSwipeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
