/*
 * Builds a TV detail request (uid, mod "Live", act "TVDetail", tv_id), and parse turns the "info"
 * object of the JSON it is given into a TvDetail plus a list of related items. Both results go
 * into static fields. Each parse therefore replaces what any earlier instance stored, and every
 * reader sees the values from the latest response.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.TvDetail;
import com.norlalix.app.model.TvRelate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiTVDetail extends SApi {

	/**
	 * Static, so it is shared by all instances and replaced on every parse.
	 */
	public static TvDetail mDetail;
	public static ArrayList<TvRelate> mTvRelate = new ArrayList<TvRelate>();

	public ApiTVDetail(String uid, String pTvId){
		addParam("uid" ,uid);
		addParam("mod" ,"Live");
		addParam("act" ,"TVDetail");
		addParam("tv_id",pTvId);
	}
	
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		mDetail = new TvDetail();
		mDetail.setTv_id(info.optString("tv_id"));
		mDetail.setUid(info.optString("uid"));
		mDetail.setUname(info.optString("uname"));
		mDetail.setAvatar(info.optString("avatar"));
		mDetail.setFans(info.optString("fans"));
		mDetail.setVideo(info.optString("video"));
        mDetail.setPlay_count(info.optString("play_count"));
        mDetail.setDigg_count(info.optString("digg_count"));
        // optInt gives 0 when is_follow is missing or not a number; the string fields fall back to
        // "".
        mDetail.setIs_follow(info.optInt("is_follow"));
        mDetail.setTitle(info.optString("title"));
        mDetail.setDesc(info.optString("desc"));
      
        JSONArray relate_arr = info.optJSONArray("relate");
        // The list is reset before the array is checked. A response with no "relate" array, or an
        // empty one, leaves an empty list instead of the related items from the previous response.
        mTvRelate = new ArrayList<TvRelate>();
          if( relate_arr != null && relate_arr.length()>0 ){
              mTvRelate = new ArrayList<TvRelate>();
              for (int i = 0; i < relate_arr.length();i++){
                  TvRelate mtv_relate = new TvRelate();
                  JSONObject relate = relate_arr.optJSONObject(i);
                  // Each related item keeps only id, title, play count and thumbnail.
                  mtv_relate.setTv_id(relate.optString("tv_id"));
                  mtv_relate.setTitle(relate.optString("title"));
                  mtv_relate.setPlay_count(relate.optString("play_count"));
                  mtv_relate.setThumb(relate.optString("thumb"));
                mTvRelate.add(mtv_relate);
              }
          }

	}

}
