/*
 * Sends the uid, verification code and phone number to bind, the number going out under the key
 * "telephone"; the response is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 绑定手机号码
 * 
 */
@SuppressWarnings("unused")
public class ApiBindingTel extends SApi {

	public ApiBindingTel(String uid, String code,String telphone) {

		addParam("mod", "Auth");
		addParam("act", "bindingTel");
		addParam("uid", uid);
		addParam("code", code);
		addParam("telephone", telphone);

	}
	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
