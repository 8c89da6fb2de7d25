package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container; the support library's widget does the work, including its
 * OnRefreshListener, setOnRefreshListener and setRefreshing.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
