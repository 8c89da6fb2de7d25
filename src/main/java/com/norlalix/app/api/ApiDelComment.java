/*
 * Sends a delComment request in the Home module that names the comment by cid, the item by aid and
 * its kind by type; the response is ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 删除我的评论
 */
public class ApiDelComment extends SApi {
	public ApiDelComment(String uid,String cid,String aid,int pType) {
		this.addParam("mod", "Home");
		this.addParam("act", "delComment");
		this.addParam("uid", uid);
		this.addParam("cid", cid);
		this.addParam("aid", aid);
		this.addParam("type", pType);

	}

	@Override
	protected void parse(JSONObject jsonObject) {
	}
}
