/*
 * Requests the background image for an official category id and stores "info.bg2" in url; url is
 * "" when bg2 is missing, and "info" must be present.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiGetVipBg extends SApi {

	public String url;
	
	public ApiGetVipBg(String user_official_category_id) {
		addParam("mod", "Usergroup");
		addParam("act", "get_bgimg");
		addParam("user_official_category_id", user_official_category_id);
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject obj = jsonObject.optJSONObject("info");
		url=obj.optString("bg2");
	}
}
