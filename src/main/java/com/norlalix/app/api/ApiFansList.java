/*
 * Requests one page of a user's fans (mod My, act getFansList). It turns each entry of the
 * response's info array into a Diggusers with id, avatar, name, follow flag and official name, and
 * appends it to list in response order.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Diggusers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiFansList extends SApi {
	public ArrayList<Diggusers> list = new ArrayList<Diggusers>();

	public ApiFansList(String uid,String touid,int page) {
		addParam("mod", "My");
		addParam("act", "getFansList");
		addParam("uid", uid);
		addParam("touid", touid);
		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// A missing or empty info array leaves list empty. list is never cleared here, so a second
		// parse on the same object would append the entries again.
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject info_obj = data.optJSONObject(i);
				Diggusers mDiggusers = new Diggusers();
				mDiggusers.setUid(info_obj.optString("uid"));
				mDiggusers.setAvatar_small(info_obj.optString("avatar"));
				mDiggusers.setUname(info_obj.optString("uname"));
				mDiggusers.setIsFollow(info_obj.optInt("is_follow"));
				mDiggusers.setOfficialName(info_obj.optString("official_name"));
				list.add(mDiggusers);
			}
		}
	}

}
