/*
 * Requests one page of the circle list for a user and turns each entry of the response's info
 * array into a CircleBean appended to mCircleBeans_list. Repeated parses on the same instance keep
 * appending.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CircleBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCircleAll extends SApi {
	public ArrayList<CircleBean> mCircleBeans_list = new ArrayList<CircleBean>();

	public ApiCircleAll(String uid, int page) {
		addParam("mod", "Circle");
		addParam("act", "getCircleList");
		addParam("uid", uid);
		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// A missing or empty info array adds nothing.
		JSONArray info_array = jsonObject.optJSONArray("info");
		if (info_array != null && info_array.length() > 0) {
			for (int i = 0; i < info_array.length(); i++) {
				JSONObject info_obj = info_array.optJSONObject(i);
				CircleBean mCircleBean = new CircleBean();
				mCircleBean.setCid(info_obj.optString("cid"));
				mCircleBean.setCname(info_obj.optString("cname"));
				mCircleBean.setLogo_url(info_obj.optString("logo"));
				mCircleBean.setFollower(info_obj.optString("follower"));
				mCircleBean.setTopic(info_obj.optString("topic"));
				mCircleBean.setIntro(info_obj.optString("intro"));
				// is_join is read as an int, so a missing key gives 0.
				mCircleBean.setIs_join(info_obj.optInt("is_join"));
				mCircleBeans_list.add(mCircleBean);
			}
		}
	}
}
