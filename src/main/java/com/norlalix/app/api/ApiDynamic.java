/*
 * Loads one feed item's detail, which can be narrowed by aid and rid, and builds a single NewsBean
 * from the info object. The bean holds the author and official badge, times, counts, attachments,
 * the users who liked the item and short comments. Content containing ".mp4" marks the item as
 * video before attachments are read, and that flag decides whether per-image dot views are
 * allocated. The finished item is stored in bean only as the last step.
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

/**
 * 动态详情
 */
public class ApiDynamic extends SApi {

	public NewsBean bean = new NewsBean();

	public ArrayList<NewsBean> beans = new ArrayList<NewsBean>();

	public ApiDynamic(String uid, String feed_id) {
		this.addParam("mod", "Home");
		this.addParam("act", "detail");
		this.addParam("uid", uid);
		this.addParam("feed_id", feed_id);
	}

	/**
	 * aid and rid are added only when they are non-null and non-empty, so passing both blank sends
	 * the same request as the two-argument constructor.
	 */
	public ApiDynamic(String uid, String feed_id, String pAid, String pRid) {
		this.addParam("mod", "Home");
		this.addParam("act", "detail");
		this.addParam("uid", uid);
		this.addParam("feed_id", feed_id);
		if (pAid != null && !"".equals(pAid)) {
			this.addParam("aid", pAid);
		}
		if (pRid != null && !"".equals(pRid)) {
			this.addParam("rid", pRid);
		}
	}

	@Override
	protected void parse(JSONObject jsonObject) {

		// The response must carry an info object, because all reads below use it without a null
		// check.
		JSONObject obj = jsonObject.optJSONObject("info");

		NewsBean news = new NewsBean();
		news.feed_id = obj.optString("feed_id");

		news.uid = obj.optString("uid");
		news.uname = obj.optString("uname");
		news.avatar_small = obj.optString("avatar");

		news.official_icon = obj.optString("official_icon");
		news.official_name = obj.optString("official_name");

		news.pubdate = obj.optLong("pubdate");
		news.dttime = obj.optLong("dtime");

		news.content = obj.optString("content");

		// 内容含 .mp4 视为视频动态
		if (obj.optString("content").indexOf(".mp4") != -1) {

			news.type_image_video = 1;
			news.getVideo();
		} else {
			news.type_image_video = 0;
		}

		news.shareurl = obj.optString("shareurl");

		news.digg_count = obj.optInt("digg_count");
		news.comment_count = obj.optInt("comment_count");

		// is_digg arrives as a number but is stored as its decimal text, so a missing key yields
		// "0".
		news.is_digg = String.valueOf(obj.optInt("is_digg"));

		news.city_name = obj.optString("city_name");
		news.feed_tags = obj.optString("feed_tags");

		news.is_follow = obj.optString("is_follow");

		news.type = obj.optString("type");

		JSONArray attach_obj = obj.optJSONArray("attach");
		if (attach_obj != null && attach_obj.length() > 0) {
			for (int j = 0; j < attach_obj.length(); j++) {
				JSONObject att_obj = attach_obj.optJSONObject(j);
				Attach attach = new Attach();
				attach.attach_id = att_obj.optString("attach_id");
				attach.attach_url = att_obj.optString("attach_url");
				attach.attach_big_url = att_obj.optString("attach_big_url");
				// attach_small and attach_thumb_url are both filled from the same thumbnail key.
				attach.attach_small = att_obj.optString("attach_thumb_url");
				attach.attach_thumb_url = att_obj.optString("attach_thumb_url");
				news.attach.add(attach);
			}

			// The dot array is sized to the attachment count only for image items, so three image
			// attachments give three slots. A video item leaves mViewDot as it was.
			if (news.type_image_video == 0) {
				news.mViewDot = new ImageView[news.attach.size()];
			}

		}

		// 喜欢用户头像
		JSONArray digguser_obj = obj.optJSONArray("diggusers");
		if (digguser_obj != null && digguser_obj.length() > 0) {
			for (int j = 0; j < digguser_obj.length(); j++) {
				JSONObject dig_obj = digguser_obj.optJSONObject(j);
				Diggusers dig = new Diggusers();
				dig.avatar_small = dig_obj.optString("avatar");
				dig.uid = dig_obj.optString("uid");
				dig.uname = dig_obj.optString("uname");
				news.diggusers.add(dig);
			}
		}

		// 评论用户名
		JSONArray comment_obj = obj.optJSONArray("comment");
		if (comment_obj != null && comment_obj.length() > 0) {
			for (int j = 0; j < comment_obj.length(); j++) {
				JSONObject comm_obj = comment_obj.optJSONObject(j);
				Comment mComment = new Comment();
				mComment.content = comm_obj.optString("content");
				JSONObject mUser = comm_obj.optJSONObject("user");

				// Each comment must carry a user object, because its name and id are read without
				// a null check.
				mComment.uname = mUser.optString("uname");
				mComment.uid = mUser.optString("uid");

				news.comment_list.add(mComment);
			}
		}

		// bean is replaced only after the whole item is built, so an exception above leaves the
		// earlier bean in place.
		bean = news;
	}
}
