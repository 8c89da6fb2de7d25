/*
 * Relays touch events from a host view to two optional consumers, a raw EventListener and a
 * GestureDetector. The host calls dispatchTouchEvent for each event. The listener sees it first,
 * then the detector, and either one may be unset.
 */
package com.norlalix.app.beautifulcode;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norlalix.app.application.NorlaLixApplication;

/**
 * 适配器，用于实现在activity外接管dispose和gesture实现方式
 */

public class OutEvent {
    private EventListener eventListener;
    private GestureDetector gestureDetector;
    private Context context;
    public OutEvent(Context context){
        this.context = context;
    }

    /**
     * Unset consumers are skipped, so calling this before any setter does nothing.
     */
    public void dispatchTouchEvent(MotionEvent ev){
        if (eventListener != null){
            eventListener.outEvent(ev);
        }
        if (gestureDetector != null ) {
            gestureDetector.onTouchEvent(ev);
        }
    }

    public Context getContext(){
        return context;
    }

    public void setEventListener(EventListener eventListener){
        this.eventListener = eventListener;
    }

    public interface EventListener{
        void outEvent(MotionEvent ev);
    }

    public void setGestureDetector(GestureDetector gestureDetector){
        this.gestureDetector = gestureDetector;
    }

    /**
     * Wraps the listener in a new GestureDetector built with NorlaLixApplication.getContext(),
     * replacing any detector set earlier.
     */
    public void setSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener onGestureListener){
        setGestureDetector(new GestureDetector(NorlaLixApplication.getContext(),onGestureListener));
    }
}
