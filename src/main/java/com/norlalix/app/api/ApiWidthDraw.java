/*
 * Sends a withdrawal of money to an account for a user. parse keeps nothing from the reply in any
 * field.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiWidthDraw  extends SApi {

	
	
	public ApiWidthDraw(String uid,String account ,String money ) {
		addParam("uid", uid);
		addParam("mod", "Recharge");
		addParam("act", "withdraw");
		addParam("account", account);
		addParam("money", money);
	}

	@Override
	protected void parse(JSONObject json) {
		json.optJSONObject("info");
	}

}
