/*
 * Deletes topic tid from circle pCid on behalf of uid; the response is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiCirecleDelTopic extends SApi {
	public ApiCirecleDelTopic(String uid, String tid,String pCid) {
		addParam("mod", "Circle");
		addParam("act", "delTopic");
		addParam("uid", uid);
		addParam("tid", tid);
		addParam("cid", pCid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
