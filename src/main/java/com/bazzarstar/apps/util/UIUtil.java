/*
 * Each public method reuses the view's current params when they already have the parent's type,
 * and otherwise builds new params of that type. Both go to set, which writes width and height and
 * calls setLayoutParams.
 */
package com.bazzarstar.apps.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Sets a view's size; the layout-params class must match the view's parent, so there is one
 * method per parent type. Existing params of that type keep their margins and rules.
 */
public class UIUtil {

    public static void setLinearLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        // If the old params are of another type, or null for a view not yet added, new params are
        // made and any old margins are not carried over.
        LinearLayout.LayoutParams lp = old instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) old : new LinearLayout.LayoutParams(width, height);
        set(view, lp, width, height);
    }

    public static void setRelativeLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        RelativeLayout.LayoutParams lp = old instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) old : new RelativeLayout.LayoutParams(width, height);
        set(view, lp, width, height);
    }

    public static void setFrameLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        FrameLayout.LayoutParams lp = old instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) old : new FrameLayout.LayoutParams(width, height);
        set(view, lp, width, height);
    }

    private static void set(View view, ViewGroup.LayoutParams lp, int width, int height) {
        // Values may be exact pixels or the MATCH_PARENT and WRAP_CONTENT constants.
        lp.width = width;
        lp.height = height;
        // This is needed even when lp is the view's own object: changing the fields alone does not
        // request a new layout.
        view.setLayoutParams(lp);
    }
}
