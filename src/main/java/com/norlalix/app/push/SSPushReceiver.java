/*
 * Handles JPush broadcasts by branching on the intent action. A registration ID is saved in shared
 * preferences under "rid". A received notification goes to getCustomMessage, which parses the
 * extras JSON and, for certain "tp" values, updates tips and the badge and may refresh the notice
 * list. An opened notification goes to processCustomMessage, which uses "tp" to open
 * MainTabActivity with tab extras and then a detail screen on top. Every broadcast first passes
 * through printBundle. printBundle builds a log string and, when AllTalkMessageActivity is on top,
 * may also clear the notification and broadcast a talk refresh.
 */
package com.norlalix.app.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.AllTalkMessageActivity;
import com.norlalix.app.activity.DiggListActivity;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.activity.FindmActivityDetailActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.activity.MsgSystemNoticeActivity;
import com.norlalix.app.activity.NoticeNoticeActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.StartshowActivity;
import com.norlalix.app.activity.WebViewActivity;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.Contanst;
import com.norlalix.app.utils.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义Receiver
 * 
 */
public class SSPushReceiver extends BroadcastReceiver {

	private static final String TAG = "SSPushReceiver";
	/**
	 * printBundle runs for every action before the branch below. It has effects beyond logging, so
	 * it cannot be dropped along with the log line.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtil.e(TAG,"[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(context, bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);// 接收到Registration Id
			Clog.e("[MyReceiver] 接收Registration Id", "[MyReceiver] 接收Registration Id : "
					+ regId);

			SharedPreferencesUtil.setValue(context, "rid", regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			LogUtil.e("[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
				.equals(intent.getAction())) {
			LogUtil.e("[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);// 接收到推送下来的通知的ID
			LogUtil.e("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			getCustomMessage(intent, context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			LogUtil.e("[MyReceiver] 用户点击打开了通知");
			// Set before routing, so the value is -100 whatever route follows, including routes
			// that return early or do nothing.
			Contanst.position = -100;

			processCustomMessage(intent, context, bundle);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			LogUtil.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			LogUtil.e("[MyReceiver] PushInterface.ACTION_CONNECTION_CHANGE");

		} else {
			LogUtil.e("[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Context context, Bundle bundle) {
		// Builds one "key:..., value:..." line per extra, reading the notification ID as an int,
		// the connection flag as a boolean and everything else as a string. For the string keys,
		// if the top activity's name contains AllTalkMessageActivity and the value parses as JSON
		// with a non-empty "f", it broadcasts "statshow.app.talk" and marks the notification for
		// clearing.
		StringBuilder sb = new StringBuilder();

		// The flag carries across keys, because Bundle key order is not fixed. If the
		// notification-ID key comes after a matching key, the ID is cleared inside the loop.
		// Otherwise the check after the loop clears it.
		boolean isClear = false;// 验证用户是否开启了会话，此种状态下不用接受推在

		for (String key : bundle.keySet()) {

			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getInt(key));

				int pushId = bundle
						.getInt(key);
				System.out.println("pushid::::::" + pushId);

				if (isClear) {
					JPushInterface.clearNotificationById(context, pushId);// 清除通知
					// Reset so the check after the loop does not clear the same ID a second time.
					isClear = false;
				}

			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));

			} else {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getString(key));

				// A value that is not JSON throws and is ignored, so that key only adds to the
				// log. getTopActivity can return null, and the exception from calling contains on
				// it is caught here too.
				try {

					if (getTopActivity(context).contains("AllTalkMessageActivity")) {
						String noti = bundle.getString(key);
						JSONObject data = new JSONObject(noti);
						String from = data.optString("f");
						if (!TextUtils.isEmpty(from)) {// 有此标识
							isClear = true;
							BZBroadcast.sendBroadcast(context, new Intent(), "statshow.app.talk");
						}
					}

				} catch (Exception e) {

				}

			}
		}
		if (isClear && bundle.containsKey(JPushInterface.EXTRA_NOTIFICATION_ID)) {
			JPushInterface.clearNotificationById(context,
					bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));// 清除通知
		}
		return sb.toString();
	}

	/**
	 * Runs when a notification arrives. It parses EXTRA_EXTRA as JSON, and for "tp" of 1 to 7 or
	 * 12 it calls Utils.getTips and Utils.launchNum with MainTabActivity. It forwards the original
	 * intent as "com.message.notice_refresh" only while Contanst.isNoticePage is true. Other tp
	 * values and any parse failure produce only log output.
	 */
	private void getCustomMessage(Intent intent, Context context, Bundle bundle) {

		Clog.e("接受到数据", "接受到数据");
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

		System.out.println("message:" + message);
		System.out.println("extras:" + extras);

		try {
			JSONObject data = new JSONObject(extras);

			if (data != null && data.length() > 0) {

				String mType = data.optString("tp");
				data.optString("id");

				// The match is exact. Values "8" to "11" take no action here, although
				// processCustomMessage routes them when the notification is opened.
				if (mType.equalsIgnoreCase("1")
						|| mType.equalsIgnoreCase("2")
						|| mType.equalsIgnoreCase("3")
						|| mType.equalsIgnoreCase("4")
						|| mType.equals("5") || mType.equals("6")||mType.equals("7")|| mType.equals("12")) {

					Utils.getTips(context);

					if (Contanst.isNoticePage) {
						BZBroadcast.sendBroadcast(context, intent, "com.message.notice_refresh");// 更新消息列表
					}

					Utils.launchNum(context, MainTabActivity.class);

				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Parses the extras JSON, reading "tp" as the route and "id" as the target, which is a user,
	 * feed, activity or URL depending on the route. Each route first opens MainTabActivity with
	 * "pushtype" and, through intent_maintab2, "push_currenttype", then starts the target screen
	 * on top. Every start uses FLAG_ACTIVITY_NEW_TASK because a receiver context is not an
	 * activity. Example: tp "9" with id "42" opens MainTabActivity with 1 and 1, then
	 * OtherCenterActivity with uid "42".
	 */
	private void processCustomMessage(Intent pushIntent, Context context, Bundle bundle) {

		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String mValue = bundle.getString(JPushInterface.EXTRA_ALERT);

		Clog.e("SSPushReceiver" + "processCustomMessage()" + "--" + 165
				+ "--", "message:" + message + "   extras:" + extras);
		String mType;
		String userId;
		// Routes 1 and 2 are handled inside the try. The catch returns on any JSON failure, which
		// is what lets mType and userId be read after the block.
		try {
			JSONObject data = new JSONObject(extras);
			// An empty extras object opens nothing.
			if (data == null || data.length() <= 0) {
				return;
			}
			mType = data.optString("tp");
			userId = data.optString("id");

			if (mType.equals("1")) {
				intent_maintab2(context, 2, 0);
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(context, StartshowActivity.class);
				context.startActivity(i);
				return;
			}
			if (mType.equals("2")) {// 系统提醒

				intent_maintab2(context, 2, 0);
				Intent i = new Intent();
				i.putExtra("type", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(context, NoticeNoticeActivity.class);
				context.startActivity(i);
				return;
			}
		} catch (Exception e) {
			return;
		}

		// NoticeNoticeActivity receives type 1 for route 2, type 2 for route 3 and type 4 for
		// route 5.
		if (mType.equals("3")) {// 系统提醒

			intent_maintab2(context, 2, 0);
			Intent i = new Intent();
			i.putExtra("type", 2);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, NoticeNoticeActivity.class);
			context.startActivity(i);

		} else if (mType.equals("4")) {// 接收到赞

			// Route 4 uses the one-extra tab launch and passes the stored "uid" preference as
			// touid, not the push "id".
			intent_maintab(context, 3);
			Intent mAttentionIntent = new Intent(context, DiggListActivity.class);
			mAttentionIntent.putExtra("type", 2);
			mAttentionIntent.putExtra("touid",
					SharedPreferencesUtil.getStringValue(context, "uid"));
			mAttentionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mAttentionIntent);

		} else if (mType.equals("5")) {

			intent_maintab2(context, 2, 0);
			Intent i = new Intent();
			i.putExtra("type", 4);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, NoticeNoticeActivity.class);
			context.startActivity(i);

		} else if (mType.equals("6")) {
			intent_maintab2(context, 2, 0);
			Intent i = new Intent();
			i.putExtra("type", 0);
			i.putExtra("touid", userId);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, AllTalkMessageActivity.class);
			context.startActivity(i);

		}else if (mType.equals("7")) {// 不处理

		} else if (mType.equals("8")) {// 动推详情

			// Route 8 passes "id" as feed_id. Route 7 has no branch body and opens nothing.
			intent_maintab(context, 1);
			Intent mIntent = new Intent();
			mIntent.putExtra("feed_id", userId);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setClass(context, DynamicDetailsActivity.class);
			context.startActivity(mIntent);

		} else if (mType.equals("9")) {// 用户

			intent_maintab2(context, 1, 1);
			Intent i = new Intent();
			i.putExtra("uid", userId);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, OtherCenterActivity.class);
			context.startActivity(i);

		} else if (mType.equals("10")) {
			intent_maintab2(context, 2, 2);
			Intent i = new Intent();
			i.putExtra("aid", userId);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, FindmActivityDetailActivity.class);
			context.startActivity(i);
		} else if (mType.equals("11")) {
			intent_maintab2(context, 2, 0);
			Intent webViewIntent = new Intent(context,
					WebViewActivity.class);
			// For route 11, "id" carries the page URL and the notification's alert text becomes
			// the title.
			webViewIntent.putExtra("url", userId);
			webViewIntent.putExtra("title", mValue);
			webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(webViewIntent);

		} else if (mType.endsWith("12")) {//系统通知
			// This route is tested with endsWith. Any tp ending in "12" that no earlier branch
			// matched, such as "112", opens MsgSystemNoticeActivity. Values matching nothing open
			// no screen.
			intent_maintab2(context, 2, 0);
			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, MsgSystemNoticeActivity.class);
			context.startActivity(i);
		}

	}

	/**
	 * Opens MainTabActivity with only "pushtype". Routes 4 and 8 use it.
	 */
	private void intent_maintab(Context context, int pushtype) {
		Intent mMainIntent = new Intent(context, MainTabActivity.class);
		mMainIntent.putExtra("pushtype", pushtype);
		mMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mMainIntent);
	}

	/**
	 * Same as intent_maintab but also sets "push_currenttype". All other routes use it.
	 */
	private void intent_maintab2(Context context, int pushtype,
			int pushCurrentType) {
		Intent mMainIntent = new Intent(context, MainTabActivity.class);
		mMainIntent.putExtra("pushtype", pushtype);
		mMainIntent.putExtra("push_currenttype", pushCurrentType);
		mMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mMainIntent);
	}

	/**
	 * Returns the top component of the first running task as a string, in which the activity class
	 * name appears. It returns null if the task list is null, and an empty list would throw at
	 * get(0).
	 */
	public static String getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (runningTaskInfos != null)
			return (runningTaskInfos.get(0).topActivity).toString();
		else
			return null;
	}
}
