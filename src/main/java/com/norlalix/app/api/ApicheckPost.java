/*
 * Sends a post authorization check for a user and stores the integer info from the reply, which is
 * 0 when missing.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApicheckPost extends SApi {

	public int info ;
	public ApicheckPost(String uid ) {
		
		addParam("uid", uid);
		addParam("mod", "My");
		addParam("act", "doPostAuth");
		
	}
	@Override
	protected void parse(JSONObject json) {
		
		info = json.optInt("info");
		
	}

}
