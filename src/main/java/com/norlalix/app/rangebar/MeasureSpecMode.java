/*
 * Wraps the three Android View.MeasureSpec mode constants in an enum, so a packed measure spec can
 * become a typed mode and go back to its raw int.
 */
package com.norlalix.app.rangebar;

import android.view.View;

public enum MeasureSpecMode {
    AT_MOST(View.MeasureSpec.AT_MOST),
    EXACTLY(View.MeasureSpec.EXACTLY),
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    private final int mModeValue;

    MeasureSpecMode(final int metricsValue) {
        mModeValue = metricsValue;
    }

    public int getModeValue() {
        return mModeValue;
    }

    /**
     * Pulls the mode bits out with View.MeasureSpec.getMode, then scans values() for the constant
     * that holds the same int; it returns null if no constant matches.
     */
    public static MeasureSpecMode getMode(final int measureSpec) {
        final int measureSpecModeValue = View.MeasureSpec.getMode(measureSpec);
        // Translate to measure spec metrics
        for (final MeasureSpecMode whMetrics : values()) {
            if (whMetrics.getModeValue() == measureSpecModeValue) {
                return whMetrics;
            }
        }
        return null;
    }
}
