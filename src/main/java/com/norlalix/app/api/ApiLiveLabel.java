/*
 * Requests live-stream labels for a uid and maps the whole reply onto LiveLabel with Gson,
 * replacing mlabel on each parse.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.LiveLabel;

import org.json.JSONObject;

public class ApiLiveLabel extends SApi {

	public LiveLabel mlabel;
	private Gson mGson;
	
	public ApiLiveLabel(String uid) {
		addParam("uid",uid);
		addParam("mod", "Live");
		addParam("act", "label");
		mGson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// The entire reply object is converted, not its info member, so Gson matches LiveLabel's
		// fields against the reply's top-level keys.
		mlabel = mGson.fromJson(jsonObject.toString(), new TypeToken<LiveLabel>() {}.getType());
	}
	
}
