/*
 * Submits a user's phone number and the SMS code they entered for checking (mod Recharge, act
 * smsValidate); nothing is read from the reply.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiRechargeValidate extends SApi {

	public ApiRechargeValidate(String pUid,String mbnumber, String pCode) {
		super();
		addParam("uid", pUid);
		addParam("mod", "Recharge");
		addParam("act", "smsValidate");
		addParam("telephone", mbnumber);
		addParam("code", pCode);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

		
	}
}
