/*
 * Requests one user's profile by uid and copies the string fields of the response's "info" object
 * into userBean, which callers read after parse has run.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.UserDetailBean;

import org.json.JSONObject;

public class ApiGetUserDetail extends SApi {
	
	public UserDetailBean userBean = new UserDetailBean();

	public ApiGetUserDetail(String uid) {
		addParam("mod", "User");
		addParam("act", "getUserDetail");
		addParam("uid", uid);
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject obj = jsonObject.optJSONObject("info");
		// optString yields an empty string for a missing key, so absent fields become "" rather
		// than null.
		userBean.avatar_small=obj.optString("avatar_small");
		userBean.birthday=obj.optString("birthday");
		userBean.city=obj.optString("city");
		userBean.intro=obj.optString("intro");
		userBean.location=obj.optString("location");
		userBean.province=obj.optString("province");
		userBean.sex=obj.optString("sex");
		userBean.uid=obj.optString("uid");
		userBean.uname=obj.optString("uname");
	}
}
