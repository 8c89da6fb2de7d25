/*
 * Requests a page of a user's "good" items, twelve per page, and parses each entry of "info.data"
 * into a NewsBean with its Attach list, appended to bean. For each entry it sets the text, count
 * and flag fields, calls getVideo, then reads the "attach" array; no digg users are read for these
 * entries.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach;
import com.norlalix.app.model.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetUserGood extends SApi {
	public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();
	
	public ApiGetUserGood(String uid, String page, String user_id) {
		addParam("mod", "User");
		addParam("act", "getUserGood");
		// Twelve items per page, sent as text alongside the caller's page number.
		addParam("item_count", "12");
		addParam("uid", uid);
		addParam("page", page);
		addParam("user_id", user_id);
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info_obj = jsonObject.optJSONObject("info");
		// parse expects an "info" object in the response; without one, this call throws
		// NullPointerException.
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
				// Unlike the other string fields, which default to "", a missing is_follow becomes
				// "0".
				news.is_follow= obj.optString("is_follow","0");
				news.uid= obj.optString("uid");
				news.uname= obj.optString("uname");
				news.user_official= obj.optString("user_official");
				news.getVideo();
				JSONArray attach_obj = obj.optJSONArray("attach");
				// bean.add sits inside this branch, so only entries with a non-empty "attach"
				// array are kept; for example, twelve entries of which two lack attachments yield
				// ten beans.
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
						// size is read as an int and becomes 0 when missing.
						attach.size=att_obj.optInt("size");
						news.attach.add(attach);
					}
					bean.add(news);
				}
			}
		}

	
	}
}
