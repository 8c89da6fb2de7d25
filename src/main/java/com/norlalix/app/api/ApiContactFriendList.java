/*
 * Sends the user id and telephone value to getAddressList. Each entry of the info array is mapped
 * into a StartUsers and appended to startuserlist in server order.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.StartUsers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 朋友们列表
 */
public class ApiContactFriendList extends SApi {

	public ArrayList<StartUsers> startuserlist = new ArrayList<StartUsers>();

	public ApiContactFriendList(String uid, String iphone) {
		this.addParam("mod", "My");
		this.addParam("act", "getAddressList");
		this.addParam("uid", uid);
		this.addParam("telephone", iphone);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject info_obj = data.optJSONObject(i);

				StartUsers mDiggusers = new StartUsers();
				mDiggusers.setUid(info_obj.optString("uid"));
				mDiggusers.setAvatar_small(info_obj.optString("avatar"));
				mDiggusers.setUname(info_obj.optString("uname"));
				// is_follow is read with optInt, so a missing or non-numeric value becomes 0.
				mDiggusers.setIsFollow(info_obj.optInt("is_follow"));
				mDiggusers.setPhoneNumber(info_obj.optString("telephone"));

				startuserlist.add(mDiggusers);
			}
		}
	}

}
