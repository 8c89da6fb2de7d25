/*
 * Requests a page of another user's feed (touid) on behalf of uid, with mod "My" and act
 * "getFeedList". parse maps elements of the "info" array into NewsBean objects that are appended
 * to feeds. For each entry it copies the scalar fields, marks the entry as video or image by
 * looking for ".mp4" in the content, and then fills the attachment, liker and comment lists. The
 * attachment count also sizes the array of dot views kept for image entries.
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

public class ApiUserDyList extends SApi {
	
	public ArrayList<NewsBean> feeds = new ArrayList<NewsBean>(); 

	public ApiUserDyList(String uid,int page,String user_id){
		addParam("mod" ,"My");
		addParam("act" ,"getFeedList");
		addParam("uid" ,uid);
		addParam("touid" ,user_id);
		addParam("page" ,page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray data = jsonObject.optJSONArray("info");
		if (data!=null && data.length()>0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				NewsBean news = new NewsBean();
				news.feed_id = obj.optString("feed_id");
				news.uid = obj.optString("uid");
				news.uname = obj.optString("uname");
				news.avatar_small = obj.optString("avatar");
				news.official_icon = obj.optString("official_icon");
				news.official_name = obj.optString("official_name");
				news.pubdate = obj.optLong("pubdate");
				news.dttime = obj.optLong("dtime");
				news.content = obj.optString("content");//内容
				// Any content containing ".mp4" counts as video. For example, "clip.mp4" gives
				// type 1 and "hello" gives type 0. getVideo runs only after content has been set
				// above.
				if(obj.optString("content").indexOf(".mp4") != -1){
					news.type_image_video = 1;
					news.getVideo();
				}else{
					news.type_image_video = 0;
				}
				news.shareurl = obj.optString("shareurl");
				news.digg_count = obj.optInt("digg_count");
				news.comment_count = obj.optInt("comment_count");
				// is_digg is kept as a string, so a missing key becomes "0".
				news.is_digg = String.valueOf(obj.optInt("is_digg"));
				news.city_name = obj.optString("city_name");
				news.feed_tags = obj.optString("feed_tags");
				news.is_follow = obj.optString("is_follow");
				news.type = obj.optString("type");
				JSONArray attach_obj = obj.optJSONArray("attach");//大图  中图
				if(attach_obj!=null && attach_obj.length()>0 ){
					for (int j = 0; j < attach_obj.length(); j++) {
						JSONObject att_obj = attach_obj.optJSONObject(j);
						Attach attach = new Attach();
						attach.attach_id = att_obj.optString("attach_id");
						attach.attach_url = att_obj.optString("attach_url");
						// attach_small and attach_thumb_url both take the thumbnail URL.
						attach.attach_small = att_obj.optString("attach_thumb_url");
						attach.attach_thumb_url = att_obj.optString("attach_thumb_url");
						attach.attach_big_url = att_obj.optString("attach_big_url");
						news.attach.add(attach);
					}
					
					// Only image entries get the dot array, with one slot per attachment. Three
					// attachments, for example, give an ImageView array of length 3 whose slots
					// start as null.
					if (news.type_image_video == 0) {
						news.mViewDot = new ImageView[news.attach.size()];
					}
					JSONArray digguser_obj = obj.optJSONArray("diggusers");//头像列表
					if(digguser_obj != null && digguser_obj.length() > 0){
						for (int j = 0; j < digguser_obj.length(); j++) {
							JSONObject dig_obj = digguser_obj.optJSONObject(j);
							Diggusers dig = new Diggusers();
							// Each liker keeps only avatar, uid and name.
							dig.avatar_small = dig_obj.optString("avatar");
							dig.uid = dig_obj.optString("uid");
							dig.uname = dig_obj.optString("uname");
							news.diggusers.add(dig);
						}
					}
					// 评价
					JSONArray comment_obj = obj.optJSONArray("comment");
					if(comment_obj != null && comment_obj.length()>0){
						for (int j = 0; j < comment_obj.length(); j++) {
							JSONObject comm_obj = comment_obj.optJSONObject(j);
							Comment mComment = new Comment();
							mComment.content = comm_obj.optString("content");
							JSONObject mUser = comm_obj.optJSONObject("user");
							// Only the comment text and the commenter's name are kept from each
							// comment.
							mComment.uname = mUser.optString("uname");
							news.comment_list.add(mComment);
						}
					}
					
					feeds.add(news);
					
				}	
			}
		}
	}
}
