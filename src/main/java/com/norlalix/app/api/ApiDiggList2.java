/*
 * Requests one page of users who liked the item aid. Each info entry is appended to list as a
 * Diggusers holding the id, avatar, name, follow flag and official name.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Diggusers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取喜欢列表
 */
public class ApiDiggList2 extends SApi {

	public ArrayList<Diggusers> list = new ArrayList<Diggusers>();

	public ApiDiggList2(String uid, String aid, int page) {
		this.addParam("mod", "Home");
		this.addParam("act", "getDiggList");
		this.addParam("uid", uid);
		this.addParam("aid", aid);
		this.addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject info_obj = data.optJSONObject(i);

				Diggusers mDiggusers = new Diggusers();
				mDiggusers.setUid(info_obj.optString("uid"));
				mDiggusers.setAvatar_small(info_obj.optString("avatar"));
				mDiggusers.setUname(info_obj.optString("uname"));
				// An absent or non-numeric is_follow becomes 0 through optInt.
				mDiggusers.setIsFollow(info_obj.optInt("is_follow"));
				mDiggusers.setOfficialName(info_obj.optString("official_name"));

				list.add(mDiggusers);
			}
		}
	}

}
