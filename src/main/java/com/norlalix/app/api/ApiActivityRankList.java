/*
 * Requests the ranking list for an activity id (mod Found, act getActivityRankList). Parsing turns
 * each entry of info.list into an ActivityDetailRank appended to rank_list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.ActivityDetailRank;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiActivityRankList extends SApi {

	public ArrayList<ActivityDetailRank> rank_list = new ArrayList<ActivityDetailRank>();

	public ApiActivityRankList(String uid, String aid) {
		addParam("mod", "Found");
		addParam("act", "getActivityRankList");
		addParam("uid", uid);
		addParam("aid", aid);

	}

	@Override
	protected void parse(JSONObject jsonObject) {

		JSONObject data = jsonObject.optJSONObject("info");
		JSONArray mTopic_list = data.optJSONArray("list");

		// A missing or empty list leaves rank_list empty. The info object itself must be present.
		if (mTopic_list != null && mTopic_list.length() > 0) {
			for (int i = 0; i < mTopic_list.length(); i++) {
				JSONObject object = mTopic_list.optJSONObject(i);
				ActivityDetailRank mDetailRank = new ActivityDetailRank();
				mDetailRank.setFeed_id(object.optString("feed_id"));
				mDetailRank.setUid(object.optString("uid"));
				mDetailRank.setDigg_count(object.optString("digg_count"));
				mDetailRank.setIs_digg(object.optInt("is_digg"));
				// grade is read as a number and turned into text, so a missing or non-numeric
				// grade becomes "0".
				mDetailRank.setGrade(object.optInt("grade") + "");
				mDetailRank.setContent(object.optString("content"));
				mDetailRank.setUname(object.optString("uname"));
				mDetailRank.setAvatar(object.optString("avatar"));

				rank_list.add(mDetailRank);

			}
		}
	}
}
