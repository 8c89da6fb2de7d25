/*
 * A RelativeLayout that forwards every touch event to an OutEvent supplied from outside, then
 * dispatches normally; unlike the LinearLayout variant, it creates none itself.
 */
package com.norlalix.app.beautifulcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 实现外部接管Evnet
 */

public class OutEventRelativeLayout extends RelativeLayout {
    private OutEvent outEventLinearLayoutInner;
    public OutEventRelativeLayout(Context context) {
        super(context);
    }

    public OutEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Takes an OutEvent, not a listener; passing null stops forwarding.
     */
    public void setEventListener(OutEvent event){
        outEventLinearLayoutInner = event;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The OutEvent stays null until setEventListener is called, hence the check.
        if (outEventLinearLayoutInner != null) {
            outEventLinearLayoutInner.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
