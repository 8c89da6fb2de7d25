/*
 * Declares six callbacks taking a ZSwipeItem: open and close start and end, offset updates, and
 * release velocities.
 */
package com.meltavo.app.swiplistview;

public interface SwipeListener {
     void onStartOpen(ZSwipeItem layout);
     void onOpen(ZSwipeItem layout);
     void onStartClose(ZSwipeItem layout);
     void onClose(ZSwipeItem layout);
     void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset);
     void onHandRelease(ZSwipeItem layout, float xvel, float yvel);
}
