/*
 * Submits a verification request with the user's real name, weibo, info and experience (mod
 * "Public", act "verified"). parse keeps nothing from the reply.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiVerified extends SApi {
	
	public ApiVerified(String uid,String realname,String weibo,String info,String experience){
		addParam("uid" ,uid);
		addParam("mod" ,"Public");
		addParam("act" ,"verified");
		addParam("realname" ,realname);
		addParam("weibo" ,weibo);
		addParam("info" ,info);
		addParam("experience" ,experience);
	}
	

	/**
	 * Left empty, so no field is filled from the response.
	 */
	@Override
	protected void parse(JSONObject jsonObject) {
		
	}

}
