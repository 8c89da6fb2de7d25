/*
 * Queries an order's status by out_trade_no (mod Recharge, act wxQueryorder), logs the raw reply
 * and keeps it as a string in ss.
 */
package com.norlalix.app.api;

import com.yixia.camera.util.Log;

import org.json.JSONObject;

public class ApiQueryOrder extends SApi {

	public String ss;

	public ApiQueryOrder(String uid, String out_trade_no) {
		super();
		addParam("uid", uid);
		addParam("mod", "Recharge");
		addParam("act", "wxQueryorder");
		addParam("out_trade_no", out_trade_no);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		Log.e("ss", jsonObject.toString());
		ss = jsonObject.toString();
	}

}
