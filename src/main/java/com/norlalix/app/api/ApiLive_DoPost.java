/*
 * Publishes a new live stream with a title, cover path and label, then keeps the reply's info
 * string as live_id.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiLive_DoPost extends SApi {
	public String live_id;
	
	public ApiLive_DoPost(String uid,String title,String publish_name,String picpath,String pLabelId){
		addParam("uid", uid);
		// The same uid is sent three times, as uid, publish_id and zegoId, with zegoToken fixed at
		// "0".
		addParam("publish_id", uid);
		addParam("publish_name", publish_name);
		addParam("mod", "Live");
		addParam("act", "doPost");
		addParam("title", title);
		addParam("zegoId", uid);
		addParam("zegoToken", "0");
		addParam("picpath", picpath);
		addParam("label_id", pLabelId);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// live_id becomes an empty string when the reply has no info key.
		live_id = jsonObject.optString("info");
	}

}
