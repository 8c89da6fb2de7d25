/*
 * Loads the discovery page (mod Find, act index) and uses Gson to map the response's info object
 * to a FindInfo and its tags array to a list of Tags.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.FindInfo;
import com.norlalix.app.model.Tags;

import java.util.List;

import org.json.JSONObject;

public class ApiFind extends SApi {

	public Gson gson;
	public  FindInfo mFindInfo;
	public  List<Tags> mTaglist;
	public ApiFind(String uid) {
		addParam("mod", "Find");
		addParam("act", "index");
    	addParam("uid",uid);
        gson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// Both info and tags must be present: optJSONObject and optJSONArray return null when a
		// key is absent, and calling toString on that null throws.
		mFindInfo = gson.fromJson(jsonObject.optJSONObject("info").toString(),
				new TypeToken<FindInfo>() {
				}.getType());
		mTaglist = gson.fromJson(jsonObject.optJSONArray("tags").toString(),
				new TypeToken<List<Tags>>() {
				}.getType());
	}

}
