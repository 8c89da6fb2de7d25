/*
 * Deletes a single-chat or group-chat conversation by mid, picking the Message action from type.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AboutBean;

import org.json.JSONObject;

/**
 * 删除聊天消息
 * type 0：单聊，1：群聊
 */
public class ApiDeleteNoticMsg extends SApi {

	public AboutBean mBean = new AboutBean();

	public ApiDeleteNoticMsg(String uid,String mid,int type) {
		this.addParam("uid", uid);
		this.addParam("mod", "Message");
		// Type 0 sends delMessage and type 1 sends delGroupMessage; any other value adds no act
		// parameter at all.
		if(type == 0){
			this.addParam("act", "delMessage");
		}else if(type == 1){
			this.addParam("act", "delGroupMessage");
		}
		this.addParam("mid", mid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
