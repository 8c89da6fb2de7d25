/*
 * A LinearLayout that owns an OutEvent and feeds it every touch event before normal dispatch, so
 * outside code can attach listeners or gestures through getOutEvent.
 */
package com.norlalix.app.beautifulcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 实现外部接管Evnet
 */

public class OutEventLinearLayout extends LinearLayout {
    private OutEvent outEventLinearLayoutInner;
    public OutEventLinearLayout(Context context) {
        super(context);
        init();
    }

    public OutEventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from each constructor, so getOutEvent never returns null.
     */
    private void init(){
        outEventLinearLayoutInner = new OutEvent(getContext());
    }

    public OutEvent getOutEvent(){
        return outEventLinearLayoutInner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwarded before super, so observers see events even when a child consumes them; the
        // result from super is returned unchanged.
        outEventLinearLayoutInner.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


}
