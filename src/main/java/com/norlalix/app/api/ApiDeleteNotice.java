/*
 * Sends a Message delNotifyMessage request for the notice nid on behalf of uid; the response body
 * is ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 删除通知
 */
public class ApiDeleteNotice extends SApi {

	public ApiDeleteNotice(String uid, String nid) {
		this.addParam("uid", uid);
		this.addParam("mod", "Message");
		this.addParam("act", "delNotifyMessage");
		this.addParam("nid", nid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
