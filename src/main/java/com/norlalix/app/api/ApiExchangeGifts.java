/*
 * Sends a Star exchange request for star_id and uses Gson to turn the response's info array into a
 * list of ExchangeGift objects stored in info.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.ExchangeGifts;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 钱币兑换星颜
 */
public class ApiExchangeGifts extends SApi {
	protected Gson gson;
	public ArrayList<ExchangeGifts.ExchangeGift> info;

	public ApiExchangeGifts(String uid, String star_id) {
		this.addParam("mod", "Star");
		this.addParam("act", "exchange");
		this.addParam("uid", uid);
		this.addParam("star_id", star_id);
		gson = new Gson();
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// The info array must be present, since toString is called on it directly. The anonymous
		// TypeToken subclass keeps the element type, so Gson builds ExchangeGift items rather than
		// maps.
		info = gson.fromJson(jsonObject.optJSONArray("info").toString(),
				new TypeToken<ArrayList<ExchangeGifts.ExchangeGift>>() {
				}.getType());
	}
}
