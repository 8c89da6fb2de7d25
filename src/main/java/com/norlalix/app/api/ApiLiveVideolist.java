/*
 * Requests the video list for one live_id and maps the reply's info object onto LiveVideoInfo with
 * Gson.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.LiveVideoInfo;

import org.json.JSONObject;

public class ApiLiveVideolist extends SApi {
	public LiveVideoInfo mVideoDetailInfo;
	private Gson mGson;
	
	public ApiLiveVideolist(String uid,String pVidoListId){
		addParam("mod", "Live");
		addParam("act", "getList");
		addParam("live_id", pVidoListId);
		addParam("uid", uid);
		mGson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		// With no info object, mVideoDetailInfo keeps its previous value, null on a new instance.
		if (info == null) {
			return;
		}
		mVideoDetailInfo =mGson.fromJson(info.toString(),new TypeToken<LiveVideoInfo>() {}.getType());
	}
	
}
