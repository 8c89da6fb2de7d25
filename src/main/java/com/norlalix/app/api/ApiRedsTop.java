/*
 * Fetches one page of a ranking list (mod Public, act starRank) for a category id and maps the
 * "info" array directly into RedsTopBean objects with Gson.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.RedsTopBean;

import java.util.List;

import org.json.JSONObject;

public class ApiRedsTop extends SApi {
	/**
	 * Stays null until parse has run.
	 */
	public List<RedsTopBean> recommandBeans ;

	public  Gson gson ;

	public ApiRedsTop(String uid, int pCatid,int page) {
		super();
		addParam("mod", "Public");
		addParam("act", "starRank");
		addParam("uid", uid);
		addParam("catid", pCatid);
		addParam("page", page);
		gson = new Gson();
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		// The anonymous TypeToken subclass keeps the List<RedsTopBean> element type at runtime so
		// Gson builds typed beans. The reply must contain an "info" array, because toString is
		// called on it directly.
		recommandBeans = gson.fromJson((jsonObject.optJSONArray("info").toString()), new TypeToken<List<RedsTopBean>>(){}.getType());
	}
}
