/*
 * Asks the server to send a password-reset SMS code to the given phone number; parse reads nothing
 * from the reply.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 获取忘记密码短信验证
 */
public class ApiFindPassword extends SApi {

	public ApiFindPassword(String mbnumber) {
		addParam("mod", "Auth");
		addParam("act", "findSendCode");
		addParam("telephone", mbnumber);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
	}

}
