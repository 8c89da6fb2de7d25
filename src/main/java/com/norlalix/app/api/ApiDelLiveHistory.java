/*
 * Asks the Live module to delete one playback record, chosen by live_id, for the given user;
 * nothing is read from the response.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 直播历史删除
 */
public class ApiDelLiveHistory extends SApi {
	public ApiDelLiveHistory(String uid, String live_id) {
		this.addParam("mod", "Live");
		this.addParam("act", "delLivePlayBack");
		this.addParam("uid", uid);
		this.addParam("live_id", live_id);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
