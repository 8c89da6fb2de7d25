/*
 * Sends a Weibo friends request for the given open id and access token. With getlist it fetches
 * one page of friends; without it, it sends doWeiboFollow. Parsing turns each entry of the info
 * array into a Diggusers with uid, avatar, name, follow state and official name and icon, appended
 * to list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Diggusers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiAddWeiboFriendList extends SApi {
	/**
	 * Never assigned in this class, so it stays 0 and parse always takes the friend-list branch.
	 */
	private int type;
	public ArrayList<Diggusers> list = new ArrayList<Diggusers>();

	public ApiAddWeiboFriendList(boolean getlist, String uid, long openid,
			String token, int page) {
		addParam("mod", "My");
		if (getlist) {
			addParam("act", "getWeiboFriends");
		} else {
			addParam("act", "doWeiboFollow");
		}
		addParam("uid", uid);
		// The numeric open id is sent as its decimal text.
		addParam("open_id", "" + openid);
		addParam("access_token", token);
		// The page is sent only when fetching the list; the follow form has no paging.
		if(getlist){
			addParam("page", page);
		}
		
	}

	@Override
	protected void parse(JSONObject jsonObject) {

		if (type == 0) {
			JSONArray data = jsonObject.optJSONArray("info");
			// When info is absent or not an array, list stays empty.
			if (data != null && data.length() > 0) {

				for (int i = 0; i < data.length(); i++) {
					JSONObject info_obj = data.optJSONObject(i);
					Diggusers mDiggusers = new Diggusers();
					mDiggusers.setUid(info_obj.optString("uid"));
					mDiggusers.setAvatar_small(info_obj.optString("avatar"));
					mDiggusers.setUname(info_obj.optString("uname"));
					mDiggusers.setIsFollow(info_obj.optInt("is_follow"));
					mDiggusers.setFname(info_obj.optString("fname"));
					mDiggusers.setOfficialName(info_obj
							.optString("official_name"));
					mDiggusers.setOfficIcon(info_obj
							.optString("official_icon"));
					list.add(mDiggusers);
				}
			}
		}
	}
}
