/*
 * Requests the about-page content for a user (mod My, act about). Parsing copies the title, text
 * and picture URL from the response's info object, plus the top-level msg, into mBean.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AboutBean;

import org.json.JSONObject;

public class ApiAbout extends SApi {
	public AboutBean mBean = new AboutBean(); 

	public ApiAbout(String uid) {
		addParam("uid", uid);
		addParam("mod", "My");
		addParam("act", "about");
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		
		mBean.setTittle(info.optString("title"));
		mBean.setText(info.optString("text"));
		mBean.setPicurl(info.optString("picurl"));
		mBean.setMsg(jsonObject.optString("msg"));
	}
}
