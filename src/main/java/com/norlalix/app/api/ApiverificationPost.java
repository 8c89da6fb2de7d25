/*
 * Fetches verification flags for a user and copies the avatar, phone, share and feed integers
 * under info into mVerfication.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.VerificationPost;

import org.json.JSONObject;

public class ApiverificationPost extends SApi {

	public VerificationPost mVerfication = new VerificationPost();
	
	public ApiverificationPost(String uid) {
		addParam("mod", "Public");
		addParam("act", "verificationPost");
		addParam("uid", uid);
	}

	@Override
	protected void parse(JSONObject json) {
		// info must be an object, and each flag is 0 when its key is absent or not a number.
		JSONObject info = json.optJSONObject("info");
		mVerfication.setAvatar( info.optInt("avatar"));
		mVerfication.setPhone(info.optInt("phone"));
		mVerfication.setShare(info.optInt("share"));
		mVerfication.setFeed(info.optInt("feed"));
	}

}
