/*
 * Makes user uid leave circle cid; the response is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

// 退出圈子
public class ApiCirecleExit extends SApi {
	public ApiCirecleExit(String uid, String cid) {
		addParam("mod", "Circle");
		addParam("act", "unFollow");
		addParam("uid", uid);
		addParam("cid", cid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
