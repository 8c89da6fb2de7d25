package com.bazzarstar.apps.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time. Showing it again while it is up only changes its text, so a
 * caller can count progress ("1/3", "2/3") through repeated calls.
 */
public class DialogUtil {

    private static ProgressDialog loadingDialog;
    private static Context owner;

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, "加载中...");
    }

    public static void showLoadingDialog(Context context, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing() && owner == context) {
            loadingDialog.setMessage(msg);
            return;
        }
        dismissLoadingDialog(context);
        owner = context;
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog(Context context) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            owner = null;
        }
    }
}
