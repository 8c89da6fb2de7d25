/*
 * Asks whether an address exists for a user and a phone number, sent as telephone. info holds the
 * integer reply, which is 0 when absent.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiisExistForAddress extends SApi {

	public int info;

	public ApiisExistForAddress(String uid, String iphone) {
		addParam("mod", "My");
		addParam("act", "isExistForAddress");
		addParam("uid", uid);
		addParam("telephone", iphone);
	}

	@Override
	protected void parse(JSONObject json) {
		info = json.optInt("info");

	}

}
