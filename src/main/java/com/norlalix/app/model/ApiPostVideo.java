/*
 * Request posting a video feed with mod Home and act doPostVideo; both constructors send uid,
 * city, tags, content, picture info, video address and type 2, and parse stores info, shareurl and
 * title from the response.
 */
package com.norlalix.app.model;

import com.norlalix.app.api.SApi;

import org.json.JSONObject;

public class ApiPostVideo extends SApi {
	public String info;
	public String shareurl;
	public String title;
	
	public ApiPostVideo(String uid, String city_name, String feed_tags, String content, String picinfo, String video_url){
		addParam("mod", "Home");
		addParam("act", "doPostVideo");
		
		addParam("uid",uid);
		addParam("city_name",city_name);
		addParam("picinfo",picinfo);
		addParam("video_url",video_url);
		addParam("feed_tags",feed_tags);
		addParam("type","2");
		addParam("content",content);
	}
	
	/**
	 * Same parameters as the first constructor plus coins, taken from isCorns.
	 */
	public ApiPostVideo(String uid, String city_name, String feed_tags, String content, String picinfo, String video_url,String isCorns){
		
		addParam("mod", "Home");
		addParam("act", "doPostVideo");
		
		addParam("uid",uid);
		addParam("city_name",city_name);
		addParam("picinfo",picinfo);
		addParam("video_url",video_url);
		addParam("feed_tags",feed_tags);
		addParam("type","2");
		addParam("content",content);
		addParam("coins",isCorns);
	}

	@Override
	protected void parse(JSONObject result) {
		 // Absent keys leave the fields empty via optString's default.
		 info = result.optString("info");
		 shareurl = result.optString("shareurl");
		 title = result.optString("title");
		
		
		
	}

}
