/*
 * Declares four edge constants, left, right, top and bottom, without behavior.
 */
package com.meltavo.app.swiplistview;

public enum DragEdge {
    Left,
    Right,
    Top,
    Bottom
}
