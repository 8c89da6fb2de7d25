/*
 * Follows a video tag fid for a user with the given type code, and keeps the integer info of the
 * reply, which is 0 when absent.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApidoFollowVideoTag extends SApi {

	public int info ;
	public ApidoFollowVideoTag(String uid , String fid , int pType) {
		addParam("mod", "Live");
		addParam("act", "doFollowVideoTag");
		addParam("uid", uid);
		addParam("fid", fid);
		addParam("type", pType);
	}
	
	@Override
	protected void parse(JSONObject json) {
		info = json.optInt("info");
		
	}

}
