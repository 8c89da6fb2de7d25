/*
 * Builds PopupWindow instances from a layout resource and hands the inflated root to a callback
 * for binding before returning the window. Callers must show the window themselves.
 */
package com.norlalix.app.beautifulcode;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 对话框帮助类
 *  实现标准PopupWindow窗口创建
 */

public class PopupWindowHelper {
    /**
     * 实现全屏效果
     */
    public static PopupWindow createFull(Context context,int layout,final CallBack callBack){
        // Full screen means MATCH_PARENT for both width and height.
        return createRect(context,layout,callBack,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public static PopupWindow createRect(Context context,int layout,final CallBack callBack,int width,int height){
        View view = View.inflate(context, layout, null);
        PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        // An empty BitmapDrawable gives the window a background, which PopupWindow needs on older
        // Android versions to handle outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //响应外部事件
        popupWindow.setOutsideTouchable(true);

        // Lets a focused text field inside the popup raise the soft keyboard.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Runs before the window is shown, so the callback can find and bind views on the inflated
        // root.
        callBack.root(view);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        return popupWindow;
    }

    public interface CallBack{
        void root(View view);
    }

}
