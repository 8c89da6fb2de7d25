/*
 * Requests one video's details for a given page (mod "Index", act "videoDetail") and uses Gson to
 * map the "info" object into mVideoDetailInfo.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.VideoDetailInfo;

import org.json.JSONObject;

public class ApiVideoDetail extends SApi {

	public VideoDetailInfo mVideoDetailInfo;
	/**
	 * One Gson instance per request object, created in the constructor.
	 */
	private Gson mGson;
	public ApiVideoDetail(String uid,String pVidoId,int page){
		addParam("mod","Index");
		addParam("act","videoDetail");
		addParam("id",pVidoId);
		addParam("uid",uid);
		addParam("page",page);
		mGson = new Gson();
	}
	
	@Override
	protected void parse(JSONObject jsonObject) {
		// The org.json object is turned back into text because Gson parses strings, not org.json
		// trees.
		mVideoDetailInfo = mGson.fromJson(jsonObject.optJSONObject("info").toString(), new TypeToken<VideoDetailInfo>(){}.getType());
	}

}
