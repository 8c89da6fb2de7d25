/*
 * Uses the same doReport action as a general report, but with flag fixed to "2"; the reply is
 * ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiReportLive extends SApi {

	public ApiReportLive(String uid, String cid,String fid) {
		super();
		addParam("mod", "Home");
		addParam("act", "doReport");
		addParam("uid", uid);
		addParam("cid", cid);
		addParam("fid", fid);
		addParam("flag", "2");
	}

	@Override
	protected void parse(JSONObject jsonObject) {


	}
}
