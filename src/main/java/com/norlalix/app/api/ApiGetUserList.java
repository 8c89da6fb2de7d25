/*
 * Requests a page of a user's feed and fills bean from two arrays. From "rec" it keeps at most one
 * user-only NewsBean, and only on the first page. From "info", each entry with attachments becomes
 * a NewsBean carrying its attachments, digg users and comments. Entries whose content contains
 * ".mp4" are marked as video and get no indicator array. The page given to the constructor is
 * stored so parse can tell the first page apart.
 */
package com.norlalix.app.api;

import android.widget.ImageView;

import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.model.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetUserList extends SApi {

	public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();
	/**
	 * Set in the constructor and read by parse; it must not be null when "rec" has entries, since
	 * equalsIgnoreCase is called on it.
	 */
	private String page;

	public ApiGetUserList(String uid, String page, String user_id) {
		addParam("mod", "My");
		addParam("act", "getFeedList");
		addParam("uid", uid);
		addParam("page", page);
		this.page = page;
		addParam("touid", user_id);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// Beans from "rec" carry only uid, uname, avatar, official_name and is_follow.
		JSONArray data_rec = jsonObject.optJSONArray("rec");
		if (data_rec != null && data_rec.length() > 0) {
			for (int i = 0; i < data_rec.length(); i++) {
				JSONObject obj_rec = data_rec.optJSONObject(i);
				NewsBean news = new NewsBean();
				news.uid = obj_rec.optString("uid");
				news.uname = obj_rec.optString("uname");
				news.avatar_small = obj_rec.optString("avatar");
				news.official_name = obj_rec.optString("official_name");
				news.is_follow = String.valueOf(obj_rec.optString("is_follow"));
				// Only the first "rec" element is kept, and only when page equals "1" ignoring
				// case; the others are built and dropped. For example, page "1" with three rec
				// entries and two info entries that have attachments gives three items with the
				// rec user first, while page "2" gives just the two.
				if (page.equalsIgnoreCase("1") && i == 0)
					bean.add(news);
			}
		}
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				NewsBean news = new NewsBean();
				news.feed_id = obj.optString("feed_id");
				news.uid = obj.optString("uid");
				news.uname = obj.optString("uname");
				news.avatar_small = obj.optString("avatar");
				news.official_icon = obj.optString("official_icon");
				news.official_name = obj.optString("official_name");
				// pubdate is read with optLong here, so a missing value becomes 0 rather than
				// throwing.
				news.pubdate = obj.optLong("pubdate");
				news.dttime = obj.optLong("dtime");
				news.content = obj.optString("content");
				// Content containing ".mp4" anywhere sets type_image_video to 1 and calls
				// getVideo; any other content sets 0 and skips getVideo.
				if (obj.optString("content").indexOf(".mp4")!=-1){
					news.type_image_video = 1;
					news.getVideo();
				}else{
					news.type_image_video = 0;
				}
				news.shareurl = obj.optString("shareurl");
				news.digg_count = obj.optInt("digg_count");
				news.comment_count = obj.optInt("comment_count");
				news.is_digg = String.valueOf(obj.optInt("is_digg"));
				news.city_name = obj.optString("city_name");
				news.feed_tags = obj.optString("feed_tags");
				news.is_follow = obj.optString("is_follow");
				news.type = obj.optString("type");

				JSONArray attach_obj = obj.optJSONArray("attach");
				if (attach_obj != null && attach_obj.length() > 0) {// 图片类型的
					for (int j = 0; j < attach_obj.length(); j++) {
						JSONObject att_obj = attach_obj.optJSONObject(j);
						Attach attach = new Attach();
						attach.attach_id = att_obj.optString("attach_id");
						attach.attach_url = att_obj.optString("attach_url");
						attach.attach_small = att_obj
								.optString("attach_thumb_url");
						news.attach.add(attach);
					}
					// Image entries get one ImageView slot per attachment, each slot starting
					// null; video entries keep NewsBean's default mViewDot.
					if (news.type_image_video==0)
					news.mViewDot = new ImageView[news.attach.size()];

					JSONArray digguser_obj = obj.optJSONArray("diggusers");
					if (digguser_obj != null && digguser_obj.length() > 0) {
						for (int j = 0; j < digguser_obj.length(); j++) {
							JSONObject dig_obj = digguser_obj.optJSONObject(j);
							Diggusers dig = new Diggusers();
							// Digg users here take their avatar from the "avatar" key and also
							// carry uname.
							dig.avatar_small = dig_obj.optString("avatar");
							dig.uid = dig_obj.optString("uid");
							dig.uname = dig_obj.optString("uname");
							news.diggusers.add(dig);
						}
					}
					JSONArray comment_obj = obj.optJSONArray("comment");
					if (comment_obj != null && comment_obj.length() > 0) {
						for (int j = 0; j < comment_obj.length(); j++) {
							JSONObject comm_obj = comment_obj.optJSONObject(j);
							Comment mComment = new Comment();
							mComment.content = comm_obj.optString("content");
							// Each comment must contain a "user" object; without it the next line
							// throws NullPointerException.
							JSONObject mUser = comm_obj.optJSONObject("user");
							mComment.uname = mUser.optString("uname");
							news.comment_list.add(mComment);
						}
					}
					// bean.add sits inside the attachment branch, so entries without attachments
					// are dropped along with their digg users and comments.
					bean.add(news);
				}
			}
		}
	}

}
