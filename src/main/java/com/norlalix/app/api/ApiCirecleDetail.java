/*
 * Requests one page of circle cid for a user and reads two parts of the response's info object:
 * the circle itself into mDetail and its topics into circleTopic_list. The circle part and the
 * topic list are parsed independently, so either may be absent.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CircleAddDetail;
import com.norlalix.app.model.CircleTopic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCirecleDetail extends SApi {
	/**
	 * Starts as an empty bean and is replaced only when the response has a circle object.
	 */
	public CircleAddDetail mDetail = new CircleAddDetail();
	public ArrayList<CircleTopic> circleTopic_list = new ArrayList<CircleTopic>();

	public ApiCirecleDetail(String uid, String cid, int page) {
		addParam("mod", "Circle");
		addParam("act", "detail");
		addParam("uid", uid);
		addParam("cid", cid);
		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// The info object is read without a check, so the response must contain it.
		JSONObject info_obg = jsonObject.optJSONObject("info");
		JSONObject circle_obj = info_obg.optJSONObject("circle");
		if (circle_obj != null) {
			mDetail = new CircleAddDetail();
			mDetail.setUid(circle_obj.optString("uid"));
			mDetail.setCid(circle_obj.optString("cid"));
			mDetail.setCname(circle_obj.optString("cname"));
			mDetail.setLogo(circle_obj.optString("logo"));
			mDetail.setFollower(circle_obj.optString("follower"));
			mDetail.setTopic(circle_obj.optString("topic"));
			mDetail.setIntro(circle_obj.optString("intro"));
			mDetail.setCatname(circle_obj.optString("catname"));
			mDetail.setCatid(circle_obj.optString("catid"));
		}
		// A missing or empty topic array leaves the list as it was.
		JSONArray data = info_obg.optJSONArray("topic");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject topic_obj = data.optJSONObject(i);
				CircleTopic mcTopic = new CircleTopic();
				mcTopic.setTid(topic_obj.optString("tid"));
				mcTopic.setTitle(topic_obj.optString("title"));
				mcTopic.setComment(topic_obj.optString("comment"));
				// The response key digg_count fills the dig count, kept as a string.
				mcTopic.setDigCount(topic_obj.optString("digg_count"));
				// A missing is_digg key reads as 0.
				mcTopic.setIs_dig(topic_obj.optInt("is_digg"));
				mcTopic.setPic_url(topic_obj.optString("pic_url"));
				// The poster's name and avatar come from a nested user object, which each topic
				// entry must have.
				JSONObject userObj = topic_obj.optJSONObject("user");
				mcTopic.setUname(userObj.optString("uname"));
				mcTopic.setHeadurl(userObj.optString("avatar"));
				circleTopic_list.add(mcTopic);
			}
		}
	}
}
