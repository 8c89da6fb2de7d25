/*
 * Asks the server to pay an order of a given type for a user, and maps the info string in the
 * reply to a PreWenShenOrderBean with Gson.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.norlalix.app.model.PreWenShenOrderBean;

import org.json.JSONObject;

public class ApiWenShenOrder extends SApi {
	
	public ApiWenShenOrder(String uid,String orderId , String type) {
		addParam("uid", uid);
		addParam("mod", "Recharge");
		addParam("act", "tattooPay");
		addParam("order_id", orderId);
		addParam("type", type);
		gson = new Gson();
	}
	
	protected Gson gson;
	public PreWenShenOrderBean preOrderBean;

	@Override
	protected void parse(JSONObject json) {
		// The info value is read as text and parsed again by Gson, so it must hold the bean's
		// fields as JSON. gson is set in the constructor.
		String info = json.optString("info");	
		preOrderBean = gson.fromJson(info, PreWenShenOrderBean.class);		
	}

}
