/*
 * Sends a Live doPlay request for the stream live_id and user uid; the response is not parsed.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * Live doPlay live_id
 */
public class ApiDoPlay extends SApi {
	public ApiDoPlay(String uid, String live_id) {
		this.addParam("uid", uid);
		this.addParam("mod", "Live");
		this.addParam("act", "doPlay");
		this.addParam("live_id", live_id);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
	}
}
