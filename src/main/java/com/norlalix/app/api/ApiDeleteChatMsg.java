/*
 * Sends a delMessage request in the My module for the item cid and user uid; parse reads nothing,
 * so mBean stays as constructed.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AboutBean;

import org.json.JSONObject;

/**
 * 删除聊天消息
 */
public class ApiDeleteChatMsg extends SApi {

	public AboutBean mBean = new AboutBean();

	public ApiDeleteChatMsg(String uid,String cid) {
		this.addParam("mod", "My");
		this.addParam("act", "delMessage");
		this.addParam("uid", uid);
		this.addParam("cid", cid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
