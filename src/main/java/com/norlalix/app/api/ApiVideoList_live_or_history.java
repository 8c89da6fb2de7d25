/*
 * Requests a page of live-list entries of the given type (mod "Live", act "getLiveList"), and Gson
 * maps the "info" array into mLive_or_History_list.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.Live_or_History;

import java.util.List;

import org.json.JSONObject;

public class ApiVideoList_live_or_history extends SApi {

	public List<Live_or_History> mLive_or_History_list;
	private Gson mGson;
	public ApiVideoList_live_or_history(String uid,int pType,int page){
		addParam("mod" ,"Live");
		addParam("act" ,"getLiveList");
		addParam("uid" ,uid);
		addParam("type",pType);
		addParam("page",page);
		mGson = new Gson();
	}
	
	@Override
	protected void parse(JSONObject jsonObject) {
		// Each parse replaces the list, so callers that page through results must merge pages
		// themselves.
		mLive_or_History_list = mGson.fromJson(jsonObject.optJSONArray("info").toString(),new TypeToken<List<Live_or_History>>(){}.getType());
	}

}
