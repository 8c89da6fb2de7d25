package com.norlalix.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog shown while a request runs. Each caller keeps its own instance and closes it
 * through dismiss() or myDialog.
 */
public class DialogUtils {

	/** Stays null until show is first called. */
	public ProgressDialog myDialog;

	public void show(Context pContext, String pMessage) {
		dismiss();
		myDialog = new ProgressDialog(pContext);
		myDialog.setMessage(pMessage);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
	}

	public void dismiss() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}
}
