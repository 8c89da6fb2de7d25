/*
 * Loads one page of live streams and copies each info entry into a LiveTvMode through its setters,
 * appending to liveTvMode_list. The constructor picks the endpoint from pType: 3 selects the
 * recommended list, and any other value selects the index action with pType sent as type.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.LiveTvMode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiLiveList extends SApi {

	public ArrayList<LiveTvMode> liveTvMode_list = new ArrayList<LiveTvMode>();
	
	public ApiLiveList(String uid,int pType, int page) {
		addParam("uid", uid);
		addParam("mod", "Live");
		// Example: pType 3 sends act getLiveRecList with no type parameter, while pType 1 sends
		// act index with type 1; page is sent either way.
		if (pType==3) {
			addParam("act", "getLiveRecList");
		}else {
			addParam("act", "index");
			addParam("type", pType);
		}
		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray info_array = jsonObject.optJSONArray("info");
		// Returning early leaves liveTvMode_list untouched.
		if (null == info_array || info_array.length() == 0) {
			return;
		}
		int length = info_array.length();
		for (int i = 0; i < length; i++) {
			JSONObject item = info_array.optJSONObject(i);
			LiveTvMode liveTvMode = new LiveTvMode();
			liveTvMode.setLive_id(item.optString("live_id"));
			liveTvMode.setOfficial_icon(item.optString("official_icon"));
			liveTvMode.setOfficial_name(item.optString("official_name"));
			liveTvMode.setAttach(item.optString("attach"));
			liveTvMode.setUname(item.optString("uname"));
			liveTvMode.setAvatar(item.optString("avatar"));
			// is_digg is the only numeric field and defaults to 0 when absent; the counts are kept
			// as strings.
			liveTvMode.setIs_digg(item.optInt("is_digg"));
			liveTvMode.setVideo(item.optString("video"));
			liveTvMode.setComment_count(item.optString("comment_count"));
			liveTvMode.setDigg_count(item.optString("digg_count"));
			liveTvMode.setPlay_count(item.optString("play_count"));
			liveTvMode.setUid(item.optString("uid"));
			liveTvMode_list.add(liveTvMode);
		}
	}
}
