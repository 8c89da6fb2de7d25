package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.Rank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApiGetRankList extends SApi {

	public Gson gson;
	public  List<Rank> mRank;
	/**
	 * type is sent as given; parse builds mRank from info with Gson, and mRank is empty when info
	 * is absent.
	 */
	public ApiGetRankList(String uid, String type) {
		addParam("uid",uid);
		addParam("app", "mobile");
		addParam("mod", "Find");
		addParam("act", "rank");
		addParam("type", type);
        gson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		mRank = gson.fromJson(jsonObject.optString("info"),
				new TypeToken<List<Rank>>() {
				}.getType());
		if (mRank == null) {
			mRank = new ArrayList<Rank>();
		}
	}

}
