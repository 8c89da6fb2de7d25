/*
 * Declares two constants, Single and Multiple, with no further behavior.
 */
package com.meltavo.app.swiplistview;

public enum Mode {
    Single,
    Multiple,
}
