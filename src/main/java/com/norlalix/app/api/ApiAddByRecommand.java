/*
 * Requests one page of users related to the given uid (mod My, act getRelatedUsers). Gson maps the
 * response's info array onto a list of RecommandBean.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.RecommandBean;

import java.util.List;

import org.json.JSONObject;

public class ApiAddByRecommand extends SApi {

	public List<RecommandBean> recommandBeans;
	public Gson gson;
	public ApiAddByRecommand(String uid,int page) {
		addParam("app", "mobile");
		addParam("mod", "My");
		addParam("act", "getRelatedUsers");
		addParam("uid", uid);
		addParam("page", page);
		gson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {

		// recommandBeans stays null until parse runs. Gson fills each bean by matching JSON keys
		// to field names.
		recommandBeans = gson.fromJson(jsonObject.optJSONArray("info")
				.toString(), new TypeToken<List<RecommandBean>>() {
		}.getType());
	}

}
