/*
 * Shows a small popup centred horizontally over the middle of a given view, containing one button
 * that copies given text to the clipboard. initPop builds, sizes and shows the popup in a single
 * call. The click handler dismisses it and then writes the text.
 */
package com.norlalix.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.ScreenUtil;
import com.rennevan.soft.norlalix.R;

public class PopWindowUntil {

    /**
     * Holds the popup most recently created by initPop and is cleared once its button is tapped.
     */
    private PopupWindow pw;

    public void initPop(Context pContext, View v, String pCopyText) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        final int y = location[1];
        final RelativeLayout pv = (RelativeLayout) LayoutInflater.from(pContext).inflate(R.layout.pv, null);

        pw = new PopupWindow(pContext);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setContentView(pv);
        TextView tvDel = (TextView) pv.findViewById(R.id.pv_tv_del);
        // The size comes from the screen width: on a 1080 px wide screen the popup is 180 by 108.
        pw.setWidth(ScreenUtil.getScreenWidth(pContext) / 6);
        pw.setHeight(ScreenUtil.getScreenWidth(pContext) / 10);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // A view at (100, 500) measuring 400 by 200 gives x = 100 + 200 - 90 = 210 and y = 500 -
        // 108 + 100 = 492, so the popup's bottom edge lines up with the view's vertical middle.
        pw.showAtLocation(v, Gravity.TOP | Gravity.LEFT, location[0] + v.getMeasuredWidth() / 2 - pw.getWidth() / 2, y - pw.getHeight() + v.getMeasuredHeight() / 2);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissed before the clipboard write, so the popup closes even if that write
                // throws.
                pw.dismiss();
                pw = null;
                ClipboardManager clip = (ClipboardManager) pContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(pCopyText);
            }
        });
    }
}
