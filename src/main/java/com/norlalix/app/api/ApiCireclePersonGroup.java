/*
 * Requests the member list of circle cid and splits the response's info object into two lists of
 * User: the star array into list_start and the list array into list_person. Each user gets uid,
 * uname and avatar.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 用户圈子 成员组
public class ApiCireclePersonGroup extends SApi {
	/**
	 * Filled from the response key star.
	 */
	public ArrayList<User> list_start = new ArrayList<User>();
	public ArrayList<User> list_person = new ArrayList<User>();

	public ApiCireclePersonGroup(String uid, String cid) {
		addParam("mod", "Circle");
		addParam("act", "getMembersList");
		addParam("uid", uid);
		addParam("cid", cid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

		// The info object must be present; either array inside it may be missing or empty, leaving
		// its list unchanged.
		JSONObject info = jsonObject.optJSONObject("info");
		JSONArray start = info.optJSONArray("star");
		if (start != null && start.length() > 0) {

			for (int i = 0; i < start.length(); i++) {
				JSONObject star_obj = start.optJSONObject(i);
				User mUserDetail = new User();
				mUserDetail.setUid(star_obj.optString("uid"));
				mUserDetail.setUname(star_obj.optString("uname"));
				mUserDetail.setAvatar(star_obj.optString("avatar"));
				list_start.add(mUserDetail);
			}
		}
		JSONArray list = info.optJSONArray("list");
		if (list != null && list.length() > 0) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject list_obj = list.optJSONObject(i);
				User mUserDetail = new User();
				mUserDetail.setUid(list_obj.optString("uid"));
				mUserDetail.setUname(list_obj.optString("uname"));
				mUserDetail.setAvatar(list_obj.optString("avatar"));
				list_person.add(mUserDetail);
			}
		}

	}
}
