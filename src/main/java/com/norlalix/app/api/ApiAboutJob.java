/*
 * Requests a user's job profile for a given cooper_id (mod Live, act aboutJob). Parsing copies the
 * info object's fields into mAbooutJob.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AboutJob;

import org.json.JSONObject;

public class ApiAboutJob extends SApi{
	public   AboutJob mAbooutJob = new AboutJob();
	
	public ApiAboutJob(String uid,String cooper_id){
		addParam("mod", "Live");
		addParam("act", "aboutJob");
		addParam("uid",uid);
		addParam("cooper_id", cooper_id);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		mAbooutJob.setUid(info.optString("uid"));
		mAbooutJob.setUname(info.optString("uname"));
		mAbooutJob.setAvatar(info.optString("avatar"));
		mAbooutJob.setAddress(info.optString("address"));
		mAbooutJob.setCompany(info.optString("company"));
		mAbooutJob.setJob(info.optString("job"));
		mAbooutJob.setWorks(info.optString("works"));
		mAbooutJob.setVerified(info.optString("verified"));
		mAbooutJob.setFans(info.optString("fans"));
		mAbooutJob.setDigg_count(info.optString("digg_count"));
		mAbooutJob.setPlay_count(info.optString("play_count"));
		// Only is_follow is read as a number. optInt yields 0 when the key is missing or not
		// numeric, and every other field is copied as text, empty when absent.
		mAbooutJob.setIs_follow(info.optInt("is_follow"));
	}
}
