package com.norlalix.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The app's small confirm and choice dialogs, built on AlertDialog. The context must be an Activity.
 */
public class Dialog {

	public interface DialogClickListener {
		void confirm();

		void cancel();
	}

	/** Two actions of the share menu: confirm1 shares, confirm2 deletes (type 0, own item) or reports. */
	public interface DialogClickListener2 {
		void confirm1();

		void confirm2();
	}

	public interface DialogItemClickListener {
		void confirm(String result);
	}

	/** A message with one button; a non-empty cancel text adds a second one. */
	public static void showRadioDialog(Context context, String content, String confirmText, String title,
			String cancelText, DialogClickListener listener) {
		showSelectDialog(context, content, title, confirmText, cancelText, listener);
	}

	/** A message with confirm and cancel buttons; empty title or cancel text leaves that part out. */
	public static void showSelectDialog(Context context, String content, String title, String confirmText,
			String cancelText, final DialogClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.confirm();
					}
				});
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.cancel();
				}
			});
		}
		builder.show();
	}

	/** A one-entry menu (e.g. "删除"); choosing it calls confirm(). */
	public static void showDialogOk(Context context, String text, final DialogClickListener listener) {
		showDialogOk2(context, text, null, listener);
	}

	/** A two-entry menu: the first calls confirm(), the second cancel(). */
	public static void showDialogOk2(Context context, String text1, String text2, final DialogClickListener listener) {
		String[] items = text2 == null ? new String[] { text1 } : new String[] { text1, text2 };
		new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					listener.confirm();
				} else {
					listener.cancel();
				}
			}
		}).show();
	}

	/** A menu of the given items; the chosen item's text goes to the listener. */
	public static void showListDialog(Context context, String title, final String[] items,
			final DialogItemClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.confirm(items[which]);
					}
				});
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.show();
	}

	/** Share menu: "分享" and, for type 0 (the user's own item), "删除", otherwise "举报". */
	public static void Show_Share_Dialog(Context context, int type, final DialogClickListener2 listener) {
		String[] items = { "分享", type == 0 ? "删除" : "举报" };
		new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					listener.confirm1();
				} else {
					listener.confirm2();
				}
			}
		}).show();
	}
}
