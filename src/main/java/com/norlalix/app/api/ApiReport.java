/*
 * Files a report (mod Home, act doReport) on cid with fid, passing ptype as "flag"; the reply is
 * ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiReport extends SApi {

	public ApiReport(String uid, String cid,String fid, int ptype) {
		super();
		addParam("mod", "Home");
		addParam("act", "doReport");
		addParam("uid", uid);
		addParam("cid", cid);
		addParam("fid", fid);
		addParam("flag", ptype);
	}

	@Override
	protected void parse(JSONObject jsonObject) {


	}
}
