/*
 * Renames a group conversation by sending the new name, its mid and the user's uid to
 * doGroupMessageName; the response is ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiEditGroupName extends SApi {
	public String mid;
	public ApiEditGroupName(String uid, String name, String mid) {
		this.addParam("mod", "Message");
		this.addParam("act", "doGroupMessageName");
		this.addParam("uid", uid);
		this.addParam("mid", mid);
		this.addParam("name", name);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
	}

}
