/*
 * Requests a page of a user's topics and splits the "info" object into two lists: elements of "in"
 * go to in_bean and elements of "join" go to join_bean. Both are mapped the same way into a
 * TopicListBean with five string fields.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.TopicListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetUserTopicList extends SApi {

	/**
	 * Both lists keep the order of their response arrays and are filled independently, so one can
	 * be empty while the other is not.
	 */
	public ArrayList<TopicListBean> in_bean = new ArrayList<TopicListBean>();
	public ArrayList<TopicListBean> join_bean = new ArrayList<TopicListBean>();
	
	public ApiGetUserTopicList(String uid, String page, String user_id) {
		addParam("mod", "My");
		addParam("act", "getTopicList");
		addParam("uid", uid);
		addParam("page", page);
		addParam("touid", user_id);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		// parse expects "info" to be an object; without it this line throws NullPointerException.
		JSONArray in_arrray =info.optJSONArray("in");
		if (in_arrray!=null && in_arrray.length()>0) {
			for (int i = 0; i < in_arrray.length(); i++) {
				JSONObject obj_in = in_arrray.optJSONObject(i);
				TopicListBean mListBean = new TopicListBean();
				mListBean.setTid(obj_in.optString("tid"));
				mListBean.setTittle(obj_in.optString("title"));
				mListBean.setPic_url(obj_in.optString("pic_url"));
				// Counts are kept as text through optString: a numeric value becomes its string
				// form, and a missing one becomes "".
				mListBean.setPic_count(obj_in.optString("pic_count"));
				mListBean.setDigg_count(obj_in.optString("digg_count"));

				in_bean.add(mListBean);
			}
		}
		// A missing or non-array "join" leaves join_bean empty without affecting in_bean.
		JSONArray join_arrray =info.optJSONArray("join");
		if (join_arrray!=null && join_arrray.length()>0) {
			for (int i = 0; i < join_arrray.length(); i++) {
				JSONObject obj_in = join_arrray.optJSONObject(i);
				TopicListBean mListBean = new TopicListBean();
				mListBean.setTid(obj_in.optString("tid"));
				mListBean.setTittle(obj_in.optString("title"));
				mListBean.setPic_url(obj_in.optString("pic_url"));
				mListBean.setPic_count(obj_in.optString("pic_count"));
				mListBean.setDigg_count(obj_in.optString("digg_count"));

				join_bean.add(mListBean);
			}
		}
		
	}
}
