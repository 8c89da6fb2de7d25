/*
 * Looks up a user id by user name and keeps the info value as text in uid, which is empty when
 * absent.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApigetUidByUname extends SApi {
	
	public String uid ;
	
	public ApigetUidByUname(String uname ) {
		
		addParam("uname", uname);
		addParam("mod", "Home");
		addParam("act", "getUidByUname");
	}
	@Override
	protected void parse(JSONObject json) {
		
		
		uid = json.optString("info");
		
	}

}
