/*
 * Sends a private message content from uid to touid, which goes out under the key fid. The reply
 * is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApisenMsg extends SApi {
	
	public ApisenMsg(String uid , String touid , String content) {
		addParam("mod", "My");
		addParam("act", "doMessage");
		addParam("uid", uid);
		addParam("fid", touid);
		addParam("content", content);
	}

	@Override
	protected void parse(JSONObject json) {
		
	}

}
