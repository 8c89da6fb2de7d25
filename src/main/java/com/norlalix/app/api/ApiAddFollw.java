/*
 * Sends a follow or unfollow request (mod Home, act doFollow or unFollow) from uid toward fid.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiAddFollw extends SApi {
	public String info;

	public ApiAddFollw(boolean doFollow, String uid, String fid) {
		addParam("mod", "Home");
		if (doFollow) {
			addParam("act", "doFollow");
		} else {
			addParam("act", "unFollow");
		}
		addParam("uid", uid);
		addParam("fid", fid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// The numeric info value is stored as text; a missing or non-numeric value becomes "0".
		info = String.valueOf(jsonObject.optInt("info"));
	}

}
