/*
 * Requests one page of the featured topics of circle cid and turns each entry of the response's
 * info array into a CircleTopic appended to circleTopic_list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CircleTopic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCirecleJingHua extends SApi {

	public ArrayList<CircleTopic> circleTopic_list = new ArrayList<CircleTopic>();

	public ApiCirecleJingHua(String uid, String cid, int page) {
		addParam("mod", "Circle");
		addParam("act", "getTopicRecList");
		addParam("uid", uid);
		addParam("cid", cid);
		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// A missing or empty info array adds nothing.
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject topic_obj = data.optJSONObject(i);
				CircleTopic mcTopic = new CircleTopic();
				mcTopic.setTid(topic_obj.optString("tid"));
				mcTopic.setTitle(topic_obj.optString("title"));
				mcTopic.setComment(topic_obj.optString("comment"));
				mcTopic.setPic_url(topic_obj.optString("pic_url"));
				// The poster's name is read directly from the topic entry, with no nested user
				// object.
				mcTopic.setUname(topic_obj.optString("uname"));
				circleTopic_list.add(mcTopic);
			}
		}
	}

}
