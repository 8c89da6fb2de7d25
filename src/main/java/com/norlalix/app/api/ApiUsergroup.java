/*
 * Requests the members of one official user category (mod "Usergroup", act "user_official_list").
 * parse records user_num and appends each entry of info.user_list to list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.UserGroupBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiUsergroup extends SApi {
	
	public ArrayList<UserGroupBean> list = new ArrayList<UserGroupBean>();
	/**
	 * Kept as the string the server sends, or "100" when the key is missing.
	 */
	public String user_num;
	public ApiUsergroup(String user_official_category_id){
		addParam("mod" ,"Usergroup");
		addParam("act" ,"user_official_list");
		addParam("user_official_category_id" ,user_official_category_id);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		JSONArray user_list = info.optJSONArray("user_list");
		user_num = info.optString("user_num","100");
		if(user_list != null && user_list.length() > 0){
			for (int i = 0; i < user_list.length(); i++) {
				JSONObject obj =  user_list.optJSONObject(i);
				UserGroupBean bean = new UserGroupBean();
				// Each member keeps only avatar, uid and name.
				bean.avatar_small = obj.optString("avatar_small");
				bean.uid  = obj.optString("uid");
				bean.uname = obj.optString("uname");
				list.add(bean);
			}
		}
	}

}
