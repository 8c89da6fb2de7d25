/*
 * Requests the list of activities, sending only module and action, and maps each element of the
 * "info" array into an ActCoverModel appended to list. Every field, including start and end times,
 * is stored as unparsed text.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.ActCoverModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetValidity extends SApi {
	public ArrayList<ActCoverModel> list = new ArrayList<ActCoverModel>();
	public ApiGetValidity() {
		addParam("mod", "Apixx");
		addParam("act", "get_validity_activity");
	}
	@Override
	protected void parse(JSONObject jsonObject) {
	JSONArray info = jsonObject.optJSONArray("info");
	// If "info" is missing, not an array, or empty, list stays empty.
	if (info!=null&&info.length()>0) {
		for (int i = 0; i < info.length(); i++) {
			JSONObject obj = info.optJSONObject(i);
			ActCoverModel bean = new ActCoverModel();
			bean.a_cover =obj.optString("a_cover");
			bean.a_desc =obj.optString("a_desc");
			bean.a_endtime =obj.optString("a_endtime");
			bean.a_icon =obj.optString("a_icon");
			bean.a_id =obj.optString("a_id");
			bean.a_intro =obj.optString("a_intro");
			bean.a_pic =obj.optString("a_pic");
			// Times are stored as text with no parsing, so any format the response uses passes
			// through unchanged.
			bean.a_starttime =obj.optString("a_starttime");
			bean.a_status =obj.optString("a_status");
			bean.a_title =obj.optString("a_title");
			bean.feed_num =obj.optString("feed_num");
			bean.user_num =obj.optString("user_num");
			list.add(bean);
		}
	}
	}
}
