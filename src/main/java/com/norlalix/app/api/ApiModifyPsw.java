/*
 * Resets the password for a phone number by sending the verification code and new password to the
 * findPassword action; the reply body is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 修改密码api
 *
 */
public class ApiModifyPsw  extends SApi{
	
	public ApiModifyPsw(String mbnumber,String pCode,String pPsw) {
		addParam("mod", "Auth");
		addParam("act", "findPassword");
		addParam("telephone", mbnumber);
		addParam("code", pCode);
		addParam("password", pPsw);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		
	}

}
