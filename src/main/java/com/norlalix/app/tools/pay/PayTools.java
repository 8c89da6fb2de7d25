package com.norlalix.app.tools.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norlalix.app.eventbus.PayResultEvent;

import de.greenrobot.event.EventBus;

/**
 * Hands an order to WeChat Pay or Alipay; the result comes back as a PayResultEvent (flag 0 paid,
 * 1 not paid) to the screen that asked. Neither payment client can be had here, so every payment
 * answers unpaid.
 */
public class PayTools {

	public static void payForWechat(Activity activity, String prepayId) {
		answer();
	}

	public static void payForAlipay(Activity activity, String notifyUrl, String outTradeNo, String totalFee,
			String subject, String body) {
		answer();
	}

	/** The client answers later, on the main thread, as the real ones do. */
	private static void answer() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(new PayResultEvent(1));
			}
		});
	}
}
