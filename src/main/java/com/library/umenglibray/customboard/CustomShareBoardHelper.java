/*
 * Builds a popup share board from two layout resources: the board layout must contain a FlowLayout
 * with id share_board_content and a view with id cancel, and each button layout must contain
 * share_btn_icon and share_btn_title. createPopupWindow inflates the board, and initCell adds one
 * button per requested platform, with its icon and name taken from Config.mSharePlatformInfoList
 * through getPlatformInfoFromConfig. Tapping a button's icon dismisses the popup and then hands
 * that platform to the BoardCallBack. The cancel view only dismisses the popup.
 */
package com.library.umenglibray.customboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.library.umenglibray.Config;
import com.library.umenglibray.R;
import com.norlalix.app.view.FlowLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CustomShareBoardHelper {

    /**
     * Receives the platform of the tapped icon, after the popup has already been dismissed.
     */
    public interface  BoardCallBack{
        void onClick(SHARE_MEDIA platform);
    }

    /**
     * 根据分享平台从配置中取平台信息，找不到时返回默认信息
     */
    public static SharePlatformInfo getPlatformInfoFromConfig(SHARE_MEDIA platform) {
        // Starts from the default info, so a platform missing from the config still gets an icon
        // and a name; because the loop breaks, the first matching entry wins.
        SharePlatformInfo sharePlatformInfo = SharePlatformInfo.createDefault();
        for (SharePlatformInfo info : Config.mSharePlatformInfoList) {
            if (platform == info.getmPlatform()) {
                sharePlatformInfo = info;
                break;
            }
        }
        return sharePlatformInfo;
    }

    public static int dip2px(Context context, int dpValue) {
        // Scales by the display density and truncates, e.g. 10dp at density 2.75 gives 27.5, which
        // becomes 27px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static PopupWindow createPopupWindow(final Context context,
                                                SHARE_MEDIA[] shareMedias,
                                                int boardLayoutId,
                                                int shareButtonLayoutId,
                                                final BoardCallBack boardCallBack){
        // Created once and passed to addView for every cell, so all buttons share the same 10dp
        // margins.
        FlowLayout.LayoutParams layoutParams = getLayoutParams(context);
        final PopupWindow popupWindow = getPopupWindow(View.inflate(context, boardLayoutId, null));

        //create Popup
        FlowLayout share_board_content = (FlowLayout) (popupWindow.getContentView().findViewById(R.id.share_board_content));
        share_board_content.setGravity(Gravity.CENTER_HORIZONTAL);

        // Cells are added in array order; an empty array leaves a board that holds only the cancel
        // view.
        for (SHARE_MEDIA media:shareMedias){
            initCell(context,shareButtonLayoutId,boardCallBack,layoutParams,popupWindow,share_board_content,media);
        }

        //cancel btn
        popupWindow.getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    private static void initCell(Context context, int shareButtonLayoutId, final BoardCallBack boardCallBack, FlowLayout.LayoutParams layoutParams, final PopupWindow popupWindow, FlowLayout share_board_content, SHARE_MEDIA media) {
        View share_cell = View.inflate(context, shareButtonLayoutId, null);
        ImageView share_iv = (ImageView) share_cell.findViewById(R.id.share_btn_icon);
        TextView share_tv = (TextView) share_cell.findViewById(R.id.share_btn_title);
        // The config lookup runs twice per cell, once for the icon and once for the name, and both
        // calls resolve to the same entry.
        share_iv.setImageResource(getPlatformInfoFromConfig(media).getmImage());
        share_tv.setText(getPlatformInfoFromConfig(media).getmName());
        // The listener reads the platform back from this tag rather than from the media variable.
        share_iv.setTag(media);
        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs with the board already closed, even if
                // it opens another window.
                popupWindow.dismiss();
                boardCallBack.onClick((SHARE_MEDIA) v.getTag());
            }
        });

        share_board_content.addView(share_cell,layoutParams);
    }

    @NonNull
    private static FlowLayout.LayoutParams getLayoutParams(Context context) {
        int margin = dip2px(context, 10);
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        return layoutParams;
    }

    @NonNull
    private static PopupWindow getPopupWindow(View contentView) {
        // Focusable, a non-null background and outside touchable together let a touch outside the
        // popup or the back key close it; the window spans the full parent width and wraps its
        // content height.
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        return popupWindow;
    }


}
