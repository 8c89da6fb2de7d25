/*
 * Requests a page of tags (mod "Find", act "getTagList") and uses Gson to map the "info" array
 * straight into mTaglist.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.TagBean;

import java.util.List;

import org.json.JSONObject;

public class ApiTagList extends SApi {
	
	public Gson gson;
	public List<TagBean> mTaglist;
	public ApiTagList(String uid,int page){
		addParam("mod", "Find");
		addParam("page", page);
		addParam("act", "getTagList");
		addParam("uid", uid);
		gson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		
		// The TypeToken subclass keeps the generic List<TagBean> type at runtime, so Gson builds
		// TagBean elements rather than generic maps.
		mTaglist = gson.fromJson(jsonObject.optJSONArray("info").toString(), new TypeToken<List<TagBean>>(){}.getType());
		
	}

}
