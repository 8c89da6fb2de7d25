/*
 * Loads a drawable resource and attaches it to one side of a TextView.
 */
package com.norlalix.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class DrawableUtil {

    /**
     *@param pContext   操作上下文
     *@param pTextView  操作TextView
     *@param pDrawableId 图片ID
     *@param TypeBounds 0 resizeDrawable  1 left    2 top   3 right 4 bottom
     */
    public static void drawaleImagViewBound(Context pContext,
                                            TextView pTextView, int pDrawableId, int TypeBounds) {
        Drawable imag = pContext.getResources().getDrawable(pDrawableId);
        // setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
        // drawable's minimum width and height.
        imag.setBounds(0, 0, imag.getMinimumWidth(), imag.getMinimumHeight());
        // Only 1 to 4 pick a side, and each of those calls clears the other three sides; 0 or any
        // other value only loads and sizes the drawable, leaving the TextView unchanged.
        if (TypeBounds == 1) {
            pTextView.setCompoundDrawables(imag, null, null, null);
        } else if (TypeBounds == 2) {
            pTextView.setCompoundDrawables(null, imag, null, null);
        } else if (TypeBounds == 3) {
            pTextView.setCompoundDrawables(null, null, imag, null);
        } else if (TypeBounds == 4) {
            pTextView.setCompoundDrawables(null, null, null, imag);
        }
    }

}
