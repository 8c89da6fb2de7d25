/*
 * Asks the server to send an SMS code to the given phone number (mod Recharge, act smsSendCode);
 * the reply is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiRechargeSendCode extends SApi {

	public ApiRechargeSendCode(String mbnumber) {
		super();
		addParam("mod", "Recharge");
		addParam("act", "smsSendCode");
		addParam("telephone", mbnumber);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
