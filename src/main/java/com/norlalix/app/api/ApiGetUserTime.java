/*
 * Requests a page of a user's feed, with touid naming the viewed user, and flattens it so each
 * attachment of each "info" entry becomes a separate NewsBean in bean. For each entry it builds a
 * template NewsBean, calls getVideo on it, then copies the template's fields into one new bean per
 * attachment. The template itself is never added, so entries without attachments contribute
 * nothing.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach;
import com.norlalix.app.model.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetUserTime extends SApi {

	/**
	 * One element per attachment, in the order of the entries and then of the attachments within
	 * each entry.
	 */
	public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();

	public ApiGetUserTime(String uid, String page, String user_id) {
		addParam("mod", "My");
		addParam("act", "getFeedList");
		addParam("uid", uid);
		addParam("page", page);
		addParam("touid", user_id);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				NewsBean news = new NewsBean();
				news.comment_count = obj.optInt("comment_count");
				news.uid = obj.optString("uid");
				// Read as ints and turned into text, so a missing is_follow or is_digg becomes
				// "0".
				news.is_follow =String.valueOf( obj.optInt("is_follow"));
				news.city_name = obj.optString("city_name");
				news.digg_count = obj.optInt("digg_count");
				// pubdate must parse as a long; a missing key yields "", so Long.parseLong throws
				// NumberFormatException and parse stops at that entry.
				news.pubdate = Long.parseLong(obj.optString("pubdate"));
				news.uname = obj.optString("uname");
				// The "dtime" key fills dttime, and the "avatar" key below fills avatar_small.
				news.dttime = obj.optLong("dtime");
				news.ctime = obj.optLong("ctime");
				news.type = obj.optString("type");
				news.is_digg = String.valueOf(obj.optInt("is_digg"));
				news.avatar_small = obj.optString("avatar");
				news.feed_id = obj.optString("feed_id");
				news.official_icon = obj.optString("official_icon");
				news.content = obj.optString("content");
				news.official_name = obj.optString("official_name");
				news.shareurl = obj.optString("shareurl");
				news.getVideo();

				JSONArray attach_obj = obj.optJSONArray("attach");
				// An entry whose "attach" array is missing or empty adds no bean.
				if (attach_obj != null && attach_obj.length() > 0) {// 图片类型的
					for (int j = 0; j < attach_obj.length(); j++) {
						JSONObject att_obj = attach_obj.optJSONObject(j);
						Attach attach = new Attach();
						attach.attach_id = att_obj.optString("attach_id");
						attach.attach_url = att_obj.optString("attach_url");
						attach.attach_small = att_obj
								.optString("attach_thumb_url");
						// For example, an entry with two attachments yields two beans with
						// identical feed fields, each holding one Attach; fields that are not
						// copied, like is_good and diggusers, keep NewsBean defaults.
						NewsBean news_tmp = new NewsBean();
						news_tmp.avatar_small=news.avatar_small;
						news_tmp.city_name=news.city_name;
						news_tmp.comment_count=news.comment_count;
						news_tmp.content=news.content;
						news_tmp.ctime=news.ctime;
						news_tmp.digg_count=news.digg_count;
						news_tmp.feed_id=news.feed_id;
						news_tmp.feed_tags=news.feed_tags;
						news_tmp.is_digg=news.is_digg;
						news_tmp.is_follow=news.is_follow;
						news_tmp.uid=news.uid;
						news_tmp.uname=news.uname;
						news_tmp.user_official=news.user_official;
						news_tmp.pubdate=news.pubdate;
						news_tmp.dttime=news.dttime;
						news_tmp.type=news.type;
						news_tmp.official_icon=news.official_icon;
						news_tmp.official_name=news.official_name;
						news_tmp.shareurl=news.shareurl;
						// The template's video_url is copied as it stands after getVideo ran on
						// it.
						news_tmp.video_url=news.video_url;
						news_tmp.attach.add(attach);
						bean.add(news_tmp);
					
					}
				}
			}
		}
	}
}
