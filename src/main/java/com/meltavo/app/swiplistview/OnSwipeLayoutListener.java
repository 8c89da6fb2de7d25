/*
 * Declares one callback that receives a ZSwipeItem on layout.
 */
package com.meltavo.app.swiplistview;

public  interface OnSwipeLayoutListener {
     void onLayout(ZSwipeItem sml);
}
