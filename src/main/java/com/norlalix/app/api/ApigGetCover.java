/*
 * Fetches activity covers and turns each object in the info array into a StickersBean appended to
 * list. A missing or empty array leaves list unchanged, and list is never cleared, so a second
 * parse on the same instance adds to it.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.StickersBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApigGetCover extends SApi {

	public ArrayList<StickersBean> list = new ArrayList<StickersBean>();

	public ApigGetCover() {

		addParam("mod", "Index");
		addParam("act", "getActivityCover");
	}

	@Override
	protected void parse(JSONObject json) {

		JSONArray array = json.optJSONArray("info");
		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {

				JSONObject obj = array.optJSONObject(i);
				StickersBean mData = new StickersBean();
				mData.a_cover = obj.optString("a_cover");
				mData.a_desc = obj.optString("a_desc");
				// Start and end times are read as longs, which are 0 when absent or non-numeric.
				// The start time comes from the key a_startime.
				mData.a_endtime = obj.optLong("a_endtime");
				mData.a_icon = obj.optString("a_icon");
				mData.a_id = obj.optString("a_id");
				mData.a_intro = obj.optString("a_intro");
				mData.a_pic = obj.optString("a_pic");
				mData.a_recom = obj.optString("a_recom");
				mData.a_sort = obj.optString("a_sort");
				mData.a_starttime = obj.optLong("a_startime");
				mData.a_status = obj.optString("a_status");
				mData.a_title = obj.optString("a_title");
				mData.feed_num = obj.optString("feed_num");
				mData.user_num = obj.optString("user_num");

				list.add(mData);
			}

		}
		
	}

}
