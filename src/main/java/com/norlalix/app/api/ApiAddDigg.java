/*
 * Builds a like request in one of two forms. The three-string form sends addDigg or delDigg under
 * mod Func for a feed and its owner. The int form sends doDigg under mod Home for an activity id
 * with a type. parse reads nothing, so callers learn the outcome only from the success or failure
 * callback.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiAddDigg extends SApi {

	public ApiAddDigg(boolean isAdd, String uid, String feed_id,
			String feed_userid) {
		addParam("mod", "Func");
		if (isAdd) {
			addParam("act", "addDigg");
		} else {
			addParam("act", "delDigg");
			
		}
		addParam("feed_userid", feed_userid);
		addParam("uid", uid);
		addParam("feed_id", feed_id);
	}
	public ApiAddDigg(int type, String uid, String pAid) {
		addParam("type", type);
		addParam("mod", "Home");
		addParam("act", "doDigg");
		addParam("uid", uid);
		addParam("aid", pAid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
	}
}
