/*
 * Requests one page of feeds for a tag (mod "Found", act "getTagsFeedList") and splits the reply's
 * "info" object into two lists. On page 1 only, parse reads the "rec" array into mHotList and the
 * tag_id into mTagId. On every page it reads the "list" array into mNewList. Both lists are filled
 * by appending, with the same per-item mapping: the feed id plus an Attach2 built from the first
 * attachment.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach2;
import com.norlalix.app.model.TagFeed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiTagFeedList extends SApi {

	
	/**
	 * Filled only when the request is for page 1.
	 */
	public ArrayList<TagFeed> mHotList = new ArrayList<TagFeed>();
	public ArrayList<TagFeed> mNewList = new ArrayList<TagFeed>();
	
	/**
	 * Set only for page 1 and stays null on later pages.
	 */
	public String mTagId;
	public ApiTagFeedList(String uid,String ptags,int page){
		addParam("mod" ,"Found");
		addParam("act" ,"getTagsFeedList");
		addParam("tags",ptags);
		addParam("uid" ,uid);
		addParam("page" ,page);
		this.page = page;
	}
	
	/**
	 * Kept so that parse knows whether this response carries the hot list and the tag id.
	 */
	private int page;
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info_obj = jsonObject.optJSONObject("info");
		if(page == 1){
			JSONArray rec_array = info_obj.optJSONArray("rec"); 
			if(rec_array != null && rec_array.length() != 0){
				for (int i = 0; i < rec_array.length(); i++) {
					TagFeed mTagFeed = new TagFeed();
					JSONObject rec_obj = rec_array.optJSONObject(i);
					mTagFeed.setFeedid(rec_obj.optString("feed_id"));
					JSONArray rec_attach = rec_obj.optJSONArray("attach");
					if(rec_attach != null && rec_attach.length() != 0){
						// Only index 0 is used, so a feed with three attachments still yields a
						// single Attach2.
						JSONObject rec_attach_obj = rec_attach.optJSONObject(0);
						Attach2 mAttach = new Attach2();
						mAttach.setAttach_id(rec_attach_obj.optString("attach_id"));
						mAttach.setUrl(rec_attach_obj.optString("attach_url"));
						mAttach.setThumb_url(rec_attach_obj.optString("attach_thumb_url"));
						mAttach.setAttach_big_url(rec_attach_obj.optString("attach_big_url"));
						mTagFeed.setmAttach2(mAttach);
					}
					
					mHotList.add(mTagFeed);
				}
			}
			mTagId = info_obj.optString("tag_id");
		}

		// Read on every page. Page 2, for example, adds only to mNewList and leaves mHotList
		// empty.
		JSONArray list_array = info_obj.optJSONArray("list");
		if(list_array != null && list_array.length() != 0){
			for (int i = 0; i < list_array.length(); i++) {
				TagFeed mTagFeed = new TagFeed();
				JSONObject rec_obj = list_array.optJSONObject(i);
				mTagFeed.setFeedid(rec_obj.optString("feed_id"));
				JSONArray rec_attach = rec_obj.optJSONArray("attach");
				if(rec_attach != null && rec_attach.length() != 0){
					JSONObject rec_attach_obj = rec_attach.optJSONObject(0);
					Attach2 mAttach = new Attach2();
					mAttach.setAttach_id(rec_attach_obj.optString("attach_id"));
					mAttach.setUrl(rec_attach_obj.optString("attach_url"));
					mAttach.setThumb_url(rec_attach_obj.optString("attach_thumb_url"));
					mAttach.setAttach_big_url(rec_attach_obj.optString("attach_big_url"));
					mTagFeed.setmAttach2(mAttach);
				}
				
				mNewList.add(mTagFeed);
			}
		}

	}

}
