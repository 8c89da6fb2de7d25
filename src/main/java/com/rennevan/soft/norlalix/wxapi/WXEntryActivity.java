/*
 * Receives callbacks from the WeChat app and passes them on to the share library's WeChat handler.
 * On creation and on each new intent, it gets the handler from UMShareAPI, sets it up with the
 * WeChat platform config, and hands the current intent to the WeChat API. That API then calls
 * onReq or onResp on this activity. Each callback forwards to the handler's event handler when a
 * handler was found, then closes the activity.
 */
package com.rennevan.soft.norlalix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends Activity
		implements IWXAPIEventHandler {

	/**
	 * The log tag uses the library callback activity's simple name, not the name of this class.
	 */
	private final String TAG = WXCallbackActivity.class.getSimpleName();

	protected UMWXHandler mWxHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("create wx callback activity");

		UMShareAPI umShareAPI = UMShareAPI.get(this);
		// The cast assumes the handler registered for WEIXIN is a UMWXHandler.
		mWxHandler = (UMWXHandler) umShareAPI.getHandler(SHARE_MEDIA.WEIXIN);

		Log.e("xxxx wxhandler=" + mWxHandler);
		UMWXHandler handler = mWxHandler;

		handler.onCreate(this, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
		handler.getWXApi().handleIntent(getIntent(), this);
	}

	@Override
	protected final void onNewIntent(Intent bundle) {
		Log.d(TAG, "### WXCallbackActivity   onNewIntent");
		super.onNewIntent(bundle);
		// Replacing the intent makes later getIntent calls return the new intent, not the one that
		// started the activity.
		setIntent(bundle);

		UMShareAPI umShareAPI = UMShareAPI.get(this);
		mWxHandler = (UMWXHandler) umShareAPI.getHandler(SHARE_MEDIA.WEIXIN);

		UMWXHandler handler = mWxHandler;
		handler.onCreate(this, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
		handler.getWXApi().handleIntent(bundle, this);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		if (mWxHandler != null) {
			mWxHandler.getWXEventHandler().onResp(baseResp);
		}

		// Finishing here ends the activity once the response has been delivered.
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {

		if (mWxHandler != null) {
			mWxHandler.getWXEventHandler().onReq(baseReq);
		}

		finish();
	}
}
