/*
 * Requests one page of playback data for a live_id and, when the reply has an info object, maps it
 * with Gson into mPlayBackInfo.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.PlayBack;

import org.json.JSONObject;

public class ApiLivePlayBack extends SApi {
	public PlayBack mPlayBackInfo;
	private Gson mGson;
	
	public ApiLivePlayBack(String uid,String pLiveId,int page){
		addParam("mod", "Live");
		addParam("act", "playBack");
		addParam("live_id", pLiveId);
		addParam("uid", uid);
		addParam("page", page);
		mGson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		// Without info, mPlayBackInfo keeps its previous value, which is null on a new instance.
		if (info == null) {
			return;
		}
		mPlayBackInfo = mGson.fromJson(info.toString(), new TypeToken<PlayBack>() {}.getType());
	}

}
