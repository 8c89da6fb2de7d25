/*
 * Broadcasts follow-state changes through BZBroadcast. One action carries the new state and the
 * affected user id; the other carries only the state, for the profile header.
 */
package com.norlalix.app.utils;

import android.content.Context;
import android.content.Intent;

import com.bazzarstar.apps.broadcast.BZBroadcast;

public class UiUtils {
 private static final String TAG = "UiUntils";

 
 	
 public static void changeFollowState(Context pContext,String pFollow,String changeuid) {
	 	Clog.e("line21"+TAG, "发送广播changeFollowState");
		Intent mIntent = new Intent();
		mIntent.putExtra("isfollow", pFollow);
		mIntent.putExtra("changeuid", changeuid);
		BZBroadcast.sendBroadcast(pContext, mIntent, "com.msg.isfollow");
		
	}
 //发送个人中心头部关注状态变化的广播
 public static void changeFollowState_center_head(Context pContext,String pFollow) {
	 	// Sent under "com.msg.isfollow.center" and, unlike changeFollowState, carries no user id.
	 	Clog.e("line34"+TAG, "changeFollowState_center_head");
		Intent mIntent = new Intent();
		mIntent.putExtra("isfollow", pFollow);
		BZBroadcast.sendBroadcast(pContext, mIntent, "com.msg.isfollow.center");
		
	}

 
 

 
}
