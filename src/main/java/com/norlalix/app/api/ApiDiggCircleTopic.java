/*
 * Sends a Circle doDigg request that likes the topic tid for user uid; nothing is parsed from the
 * response.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 圈子话题点赞
 */
public class ApiDiggCircleTopic extends SApi {

	public ApiDiggCircleTopic(String uid, String tid) {
		this.addParam("mod", "Circle");
		this.addParam("act", "doDigg");
		this.addParam("uid", uid);
		this.addParam("tid", tid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
