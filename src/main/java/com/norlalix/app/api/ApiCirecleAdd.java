/*
 * Makes user uid follow circle cid; the response is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

// 添加圈子
public class ApiCirecleAdd extends SApi {
	public ApiCirecleAdd(String uid, String cid) {
		addParam("mod", "Circle");
		addParam("act", "doFollow");
		addParam("uid", uid);
		addParam("cid", cid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
