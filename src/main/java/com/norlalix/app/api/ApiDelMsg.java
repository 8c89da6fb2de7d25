/*
 * Sends a Message delMsg request for the item nid on behalf of uid, with no response parsing.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 删除消息
 */
public class ApiDelMsg extends SApi {

	public ApiDelMsg(String uid, String nid) {
		this.addParam("mod", "Message");
		this.addParam("act", "delMsg");
		this.addParam("uid", uid);
		this.addParam("nid", nid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
