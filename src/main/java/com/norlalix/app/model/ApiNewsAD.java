/*
 * Request for ad slots with mod Index and act publicFocus; parse reads each object in the info
 * array into a NewsAdBean appended to list.
 */
package com.norlalix.app.model;

import com.norlalix.app.api.SApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯广告位接口
 */
public class ApiNewsAD extends SApi {
	
	public ArrayList<NewsAdBean> list;
	
	public ApiNewsAD() {
		
		// The list exists before any parse, so it is empty rather than null when info is missing.
		list = new ArrayList<NewsAdBean>();
		
		addParam("mod", "Index");
		addParam("act", "publicFocus");
	}

	@Override
	protected void parse(JSONObject result) {
		
		JSONArray array = result.optJSONArray("info");
		if (array == null || array.length() <= 0) {
			return;
		}
		
		for (int i = 0; i < array.length(); i++ ) {
			JSONObject object = array.optJSONObject(i);
			NewsAdBean bean = new NewsAdBean();
			// optString returns a default for absent keys.
			bean.id = object.optString("id");
			bean.pic = object.optString("pic");
			bean.sort = object.optString("sort");
			bean.title = object.optString("title");
			bean.type =  object.optString("type");
			bean.uid =  object.optString("uid");
			bean.url = object.optString("url");
			list.add(bean);
		}
	}

}
