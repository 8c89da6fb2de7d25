/*
 * Requests a page of a user's HH list, ten per page, and parses each entry of "info.data" into a
 * NewsBean appended to bean. For each entry it sets the scalar fields, calls getVideo, then fills
 * the bean's attach list from "attach" and its diggusers list from "diggusers". An entry is kept
 * only if it has at least one attachment.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.model.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetUserHH extends SApi {

	public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();

	public ApiGetUserHH(String uid, String user_id,String page) {
		addParam("mod", "User");
		addParam("act", "getUserHH");
		// Fixed page size of ten, sent as text; page and user_id come from the caller unchanged.
		addParam("item_count", "10");
		addParam("uid", uid);
		addParam("user_id", user_id);
		addParam("page", page);
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info_obj = jsonObject.optJSONObject("info");

		// Requires "info" to be an object; a missing "info" makes this line throw
		// NullPointerException, while a missing or non-array "data" leaves bean empty.
		JSONArray data = info_obj.optJSONArray("data");

		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				NewsBean news = new NewsBean();
				news.is_good = obj.optString("is_good");
				news.official_name = obj.optString("official_name");
				news.avatar_small = obj.optString("avatar_small");
				news.city_name = obj.optString("city_name");
				news.comment_count= obj.optInt("comment_count");
				news.content= obj.optString("content");
				news.ctime= obj.optLong("ctime");
				news.digg_count= obj.optInt("digg_count");
				news.feed_id= obj.optString("feed_id");
				news.feed_tags= obj.optString("feed_tags");
				news.is_digg= obj.optString("is_digg");
				// A missing is_follow becomes "", since no default is passed to optString here.
				news.is_follow= obj.optString("is_follow");
				news.uid= obj.optString("uid");
				news.uname= obj.optString("uname");
				news.user_official= obj.optString("user_official");
				news.getVideo();
				JSONArray attach_obj = obj.optJSONArray("attach");
				// Digg users are read and the bean is added only inside this branch, so entries
				// without attachments are skipped entirely, together with their digg users.
				if (attach_obj != null && attach_obj.length() > 0) {// 图片类型的
					for (int j = 0; j < attach_obj.length(); j++) {
						JSONObject att_obj = attach_obj.optJSONObject(j);
						Attach attach = new Attach();
						attach.attach_height=att_obj.optInt("attach_height");
						attach.attach_id=att_obj.optString("attach_id");
						attach.attach_middle=att_obj.optString("attach_middle");
						attach.attach_name=att_obj.optString("attach_name");
						attach.attach_small=att_obj.optString("attach_small");
						attach.attach_url=att_obj.optString("attach_url");
						attach.attach_width=att_obj.optString("attach_width");
						attach.extension=att_obj.optString("extension");
						attach.size=att_obj.optInt("size");
						news.attach.add(attach);
					}
					// Each element yields one Diggusers with avatar_small and uid; a null or empty
					// array leaves the bean's diggusers list unchanged.
					JSONArray digguser_obj = obj.optJSONArray("diggusers");
					if (digguser_obj != null && digguser_obj.length() > 0) {
						for (int j = 0; j < digguser_obj.length(); j++) {
							JSONObject dig_obj = digguser_obj
									.optJSONObject(j);
							Diggusers dig=new Diggusers();
							dig.avatar_small=dig_obj.optString("avatar_small");
							dig.uid=dig_obj.optString("uid");
							news.diggusers.add(dig);
						}
					}
				bean.add(news);
				}
			}
		}

		
	
	}
}
