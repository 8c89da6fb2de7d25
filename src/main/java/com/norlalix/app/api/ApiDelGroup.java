/*
 * Sends a delGroup request in the Message module for the group mid on behalf of uid; parse reads
 * nothing, so mBean keeps its initial value.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AboutBean;

import org.json.JSONObject;

/**
 * 删除群聊
 */
public class ApiDelGroup extends SApi {

	public AboutBean mBean = new AboutBean();

	public ApiDelGroup(String uid, String mid) {
		this.addParam("uid", uid);
		this.addParam("mod", "Message");
		this.addParam("act", "delGroup");
		this.addParam("mid", mid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
