/*
 * Requests the circle categories for a user and turns each entry of the response's info array into
 * a CircleType with its id and name.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CircleType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCircleType extends SApi {
	public ArrayList<CircleType> mCircleTypes = new ArrayList<CircleType>();

	public ApiCircleType(String uid) {
		addParam("mod", "Circle");
		addParam("act", "getCircleCat");
		addParam("uid", uid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// A missing or empty info array leaves mCircleTypes empty.
		JSONArray info_array = jsonObject.optJSONArray("info");
		if (info_array != null && info_array.length() > 0) {
			for (int i = 0; i < info_array.length(); i++) {
				JSONObject info_obj = info_array.optJSONObject(i);
				CircleType mCircleBean = new CircleType();
				mCircleBean.setId(info_obj.optString("id"));
				mCircleBean.setName(info_obj.optString("name"));
				mCircleTypes.add(mCircleBean);
			}
		}
	}
}
