package com.norlalix.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlalix.app.zegolive.ZegoUtil;

/** While live, the sound goes to the speaker only when no wired headset is plugged in. */
public class HeadsetPlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("state")) {
			ZegoUtil.enableSpeaker(intent.getIntExtra("state", 0) == 0);
		}
	}
}
