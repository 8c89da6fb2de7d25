package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 删除动态
 */
public class ApiDeleteDyminady extends SApi {
	public ApiDeleteDyminady(String uid, String pfeedid) {
		this.addParam("mod", "Home");
		this.addParam("act", "delFeed");
		this.addParam("uid", uid);
		this.addParam("feed_id", pfeedid);

	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
