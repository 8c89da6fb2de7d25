/*
 * Fetches the comment list for a live item (mod Home, act getCommentList) and maps info to
 * LiveCommentBean objects with Gson. It sends liveId as aid, mid as given, and type fixed at 1.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.LiveCommentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApiGetLiveCommentList extends SApi {

	private Gson gson;
	public List<LiveCommentBean> commentBeanList;
	public ApiGetLiveCommentList(String uid, String liveId, String mid) {
		addParam("mod", "Home");
		addParam("act", "getCommentList");
		addParam("uid", uid);
		addParam("aid", liveId);
		addParam("type", "1");
		addParam("mid", mid);
        gson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// An absent or empty info leaves commentBeanList an empty list.
		commentBeanList = gson.fromJson(jsonObject.optString("info"),
				new TypeToken<List<LiveCommentBean>>() {
				}.getType());
		if (commentBeanList == null) {
			commentBeanList = new ArrayList<LiveCommentBean>();
		}
	}

}
