/*
 * Requests one page of a rank list for a user and an id mid, then parses the reply into a list of
 * ranked users and one header record. The constructor registers the request parameters. parse
 * fills users from the list array and mData from the info object, and callers read both public
 * fields once parse has run.
 */
package com.norlalix.app.api;

import android.text.TextUtils;

import com.norlalix.app.model.VipRankDetail;
import com.norlalix.app.model.VipRankGradeUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiVipRankDetail extends SApi {

	public VipRankDetail mData = new VipRankDetail();
	public ArrayList<VipRankGradeUser> users = new ArrayList<VipRankGradeUser>();
	
	public ApiVipRankDetail(String uid, String mid,int page) {
		addParam("mod", "Found");
		addParam("act", "getRankList");
		addParam("uid", uid);
		addParam("mid", mid);
		addParam("page", page);

	}

	@Override
	protected void parse(JSONObject json) {
		
		try {
			// Each entry is copied field by field as strings, so a missing key becomes an empty
			// string. A missing list array throws inside the try, which ends parsing before info
			// is read.
			JSONArray rankList = json.optJSONArray("list");
			for(int i = 0 ; i< rankList.length();i++){
				VipRankGradeUser  vg = new VipRankGradeUser();
				JSONObject obj = rankList.optJSONObject(i);
				vg.setAvatar ( obj.optString("avatar"));
				vg.setDigg_count ( obj.optString("digg_count"));
				vg.setFans ( obj.optString("fans"));
				vg.setGrade ( obj.optString("grade"));
				vg.setHit_url ( obj.optString("hit_url"));
				vg.setIs_digg ( obj.optString("is_digg"));
				vg.setIs_follow ( obj.optString("is_follow"));
				vg.setShare_url ( obj.optString("share_url"));
				vg.setUid ( obj.optString("uid"));
				vg.setUname ( obj.optString("uname"));
				vg.setWeibo ( obj.optString("weibo"));
				this.users.add(vg);
			}
			
			

			JSONObject object = json.optJSONObject("info");
			if(!TextUtils.isEmpty(object.toString())){
				mData.setDigg_count(object.optString("digg_count"));
				mData.setFans(object.optString("fans"));
				mData.setPic_url(object.optString("pic_url"));
				mData.setTitle(object.optString("title"));
				mData.setRule(object.optString("rule"));
			}
			
		} catch (Exception e) {
			
		}
		
		

	}

}
