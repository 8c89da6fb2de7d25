/*
 * Queries the state of an order by order id, type and out_trade_no. It passes the whole reply text
 * to Log.e and keeps that text in ss.
 */
package com.norlalix.app.api;

import com.yixia.camera.util.Log;

import org.json.JSONObject;

public class ApiWenShenQueryOrder extends SApi {
	public String ss;
	public ApiWenShenQueryOrder(String uid,String orderId, String type, String outinTradeNo) {
		addParam("uid", uid);
		addParam("mod", "Recharge");
		addParam("act", "tattooQueryorder");
		addParam("order_id", orderId);
		addParam("type", type);
		addParam("out_trade_no", outinTradeNo);
	}
	
	@Override
	protected void parse(JSONObject json) {
		Log.e("ss", json.toString());
		ss = json.toString();
	}

}
