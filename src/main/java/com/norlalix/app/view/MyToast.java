package com.norlalix.app.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short text messages: show() at the default place, show_middle() in the middle of the screen.
 */
public class MyToast {

	public static void show(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public static void show(Context context, int msgRes, int duration) {
		show(context, context.getString(msgRes), duration);
	}

	public static void show_middle(Context context, int msgRes, int duration) {
		show_middle(context, context.getString(msgRes), duration);
	}

	public static void show_middle(Context context, String msg, int duration) {
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
