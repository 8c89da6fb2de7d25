/*
 * Fetches a page of users related to the given uid and turns each entry of info into a NewsBean
 * holding that user's profile fields. Each bean also gets one Attach per element of the user's
 * feed array. The constructor only sets request parameters, and parse appends to bean, so a
 * missing or empty info leaves it empty.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach;
import com.norlalix.app.model.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  发现推荐的人
 */
public class ApiInterestPerson extends SApi {

	public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();
	
	public ApiInterestPerson(String uid,int page){
		addParam("mod", "Home");
		addParam("act", "getRelatedUserList");
		addParam("page", page);
		addParam("uid", uid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray data_rec = jsonObject.optJSONArray("info");
		if(null != data_rec && data_rec.length() > 0){
			for (int i = 0; i < data_rec.length(); i++) {
				JSONObject obj_rec = data_rec.optJSONObject(i);
				NewsBean news = new NewsBean();
				news.uid = obj_rec.optString("uid");
				news.uname = obj_rec.optString("uname");
				news.avatar_small = obj_rec.optString("avatar");
				news.official_icon = obj_rec.optString("official_icon");
				news.official_name = obj_rec.optString("official_name");
				// optString already yields a String, so valueOf leaves it unchanged; a missing key
				// gives an empty string.
				news.is_follow = String.valueOf(obj_rec.optString("is_follow"));
				
				JSONArray feed_obj = obj_rec.optJSONArray("feed");
				// A missing or empty feed array leaves news.attach as NewsBean created it.
				if(null != feed_obj && feed_obj.length() > 0){
					for (int j = 0; j < feed_obj.length(); j++) {
						// Feed entries reuse Attach: feed_id goes into attach_id and the attach
						// value into attach_url.
						JSONObject att_obj = feed_obj.optJSONObject(j);
						Attach attach = new Attach();
						attach.attach_id = att_obj.optString("feed_id");
						attach.attach_url = att_obj.optString("attach");
						news.attach.add(attach);
					}
				}
				
				bean.add(news);
			}
		}		
	}

}
