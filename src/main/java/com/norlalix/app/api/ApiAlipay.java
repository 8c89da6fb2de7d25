/*
 * Builds the parameters of an Alipay recharge request for one user and product, then copies the
 * five payment fields of the response's info object into static strings. Because the fields are
 * static, every instance shares them and each parse overwrites the values left by the one before.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 支付宝
 * 
 */
public class ApiAlipay extends SApi {
	public static String mnotify_url = "";
	public static String mout_trade_no = "";
	public static String mTotal_free = "";
	public static String mSubject = "";
	public static String mBody = "";

	public ApiAlipay(String uid, String productid) {

		addParam("mod", "Recharge");
		addParam("act", "alipay");
		addParam("uid", uid);
		addParam("product", productid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		mnotify_url = info.optString("notify_url");
		mout_trade_no = info.optString("out_trade_no");
		// The response key is total_fee; a missing key leaves an empty string, as with the other
		// four fields.
		mTotal_free = info.optString("total_fee");
		mSubject = info.optString("subject");
		mBody = info.optString("body");
	}

}
