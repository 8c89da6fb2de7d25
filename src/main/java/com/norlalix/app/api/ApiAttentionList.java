/*
 * Requests one page of the users that touid follows, as seen by uid, and turns each entry of the
 * response's info array into a Diggusers added to the public list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Diggusers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 关注列表信息
public class ApiAttentionList extends SApi {
	public ArrayList<Diggusers> list = new ArrayList<Diggusers>();

	public ApiAttentionList(String uid, String touid, int page) {
		addParam("mod", "My");
		addParam("act", "getFollowList");
		addParam("uid", uid);
		addParam("touid", touid);
		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// A missing or empty info array leaves the list as it was.
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject info_obj = data.optJSONObject(i);
				Diggusers mDiggusers = new Diggusers();
				mDiggusers.setUid(info_obj.optString("uid"));
				// The response's avatar key fills the small avatar field.
				mDiggusers.setAvatar_small(info_obj.optString("avatar"));
				mDiggusers.setUname(info_obj.optString("uname"));
				// A missing is_follow key reads as 0.
				mDiggusers.setIsFollow(info_obj.optInt("is_follow"));
				mDiggusers.setOfficialName(info_obj
						.optString("official_name"));
				list.add(mDiggusers);
			}
		}
	}
}
