/*
 * Checks the active network and stores its type in a shared static field, so getStatus() reports
 * what the last isAvailable() or hasNetwork() call saw, not the current state.
 */
package com.meltavo.app.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	/** The type (ConnectivityManager.TYPE_*) of the network seen by the last check, -1 for none. */
	private static int status = -1;

	public static boolean isAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		status = connected ? info.getType() : -1;
		return connected;
	}

	public static boolean hasNetwork(Context context) {
		return isAvailable(context);
	}

	public static int getStatus() {
		return status;
	}
}
