/*
 * Sends a setTopic request that sets one attribute of a circle topic, named by type, to an integer
 * value; nothing is read back.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 设置话题状态
 */
public class ApiCirecleUpTopic extends SApi {

	public ApiCirecleUpTopic(String uid, String tid,String pType,int pvalue) {
		this.addParam("mod", "Circle");
		this.addParam("act", "setTopic");
		this.addParam("uid", uid);
		this.addParam("tid", tid);
		this.addParam("type", pType);
		this.addParam("value", pvalue);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
