/*
 * Declares two constants, LayDown and PullOut, with no further behavior.
 */
package com.meltavo.app.swiplistview;

public enum ShowMode {
    LayDown,
    PullOut
}
