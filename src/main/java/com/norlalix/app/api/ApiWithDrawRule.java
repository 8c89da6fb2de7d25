/*
 * Fetches the withdrawal rules for a user and keeps the info value as text in info, which is empty
 * when the key is missing.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiWithDrawRule extends SApi { //提现规则

	public String info;
	public ApiWithDrawRule(String uid) {
		addParam("uid", uid);
		addParam("mod", "Recharge");
		addParam("act", "rule");
	}

	@Override
	protected void parse(JSONObject json) {
		
		info = json.optString("info");
		
	}

}
