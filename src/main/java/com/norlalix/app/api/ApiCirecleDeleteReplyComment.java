/*
 * Deletes reply tid in circle cid on behalf of uid; the response is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

// 删除话题回复
public class ApiCirecleDeleteReplyComment extends SApi {
	public ApiCirecleDeleteReplyComment(String uid, String tid, String cid) {
		addParam("mod", "Circle");
		addParam("act", "delTopicReply");
		addParam("uid", uid);
		addParam("cid", cid);
		addParam("tid", tid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
