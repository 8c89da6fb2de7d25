/*
 * Posts a payment record (mod Recharge, act doPostPay) with the user, phone, cash amount, openid
 * and a JSON payload under "wechat". The reply is not read.
 */
package com.norlalix.app.api;

import android.content.Context;

import org.json.JSONObject;

public class ApiRechargeWeChat extends SApi {

	private Context mContext;

	public ApiRechargeWeChat(Context pContext, String uid, String pTelPhone, String pCash, String pOpendId,
			String pWeChatJson) {
		super();
		mContext = pContext;
		addParam("uid", uid);
		addParam("mod", "Recharge");
		addParam("act", "doPostPay");
		addParam("telephone", pTelPhone);
		addParam("cash", pCash);
		addParam("openid", pOpendId);
		// The payload is passed in already serialized and is sent as one string value.
		addParam("wechat", pWeChatJson);
	}

	@Override
	protected void parse(JSONObject jsonObject) {


	}
}
