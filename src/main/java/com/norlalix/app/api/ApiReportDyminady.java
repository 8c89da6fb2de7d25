/*
 * Files a report on a feed item (mod Home, act doReportFeed) by feed_id and fid; the reply is
 * ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiReportDyminady extends SApi {

	public ApiReportDyminady(String uid, String pfeedid,String fid) {
		super();

		addParam("mod", "Home");
		addParam("act", "doReportFeed");
		addParam("uid", uid);
		addParam("feed_id", pfeedid);
		addParam("fid", fid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {


	}
}
