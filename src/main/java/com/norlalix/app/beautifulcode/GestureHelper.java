/*
 * Turns vertical flings on an OutEvent into an up-or-down callback. gestureFlingUpDown builds a
 * gesture listener and installs it through OutEvent.setSimpleOnGestureListener. The view that owns
 * that OutEvent must forward its touch events, or no fling is ever seen.
 */
package com.norlalix.app.beautifulcode;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.yixia.camera.util.Log;

/**
 * 手势帮助类
 */

public class GestureHelper {
    /**
     * 实现上下
     * @param outEvent
     * @param callBack
     */
    public static void gestureFlingUpDown(OutEvent outEvent,final CallBack callBack){
        // The platform minimum fling velocity, in pixels per second, serves as the vertical
        // threshold.
        final int velocityXMin = ViewConfiguration.get(outEvent.getContext()).getScaledMinimumFlingVelocity();
        outEvent.setSimpleOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.e("fling", velocityY + "");
                // A fling counts only when vertical speed beats the threshold and is larger than
                // horizontal speed. With a threshold of 50, vx=100 and vy=-900 report isUp=true,
                // while vx=900 and vy=-500 are ignored.
                if (Math.abs(velocityY) > velocityXMin &&  Math.abs(velocityX) < Math.abs(velocityY) ) {
                    // Screen y grows downward, so a positive velocityY is a downward fling and
                    // reports false.
                    if (velocityY > 0) {
                        Log.e("fling", "false");
                        callBack.flingDirection(false);
                    } else {
                        Log.e("fling", "true");
                        callBack.flingDirection(true);
                    }
                }
                // Returns true for every fling, including ignored ones.
                return true;
            }
        });

    }

    public interface CallBack{
        public void flingDirection(boolean isUp);
    }
}
