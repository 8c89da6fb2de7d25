/*
 * Exchanges coins for diamonds for a user, sending the amount as product. It writes the three
 * balances returned under info into shared preferences, using the context given to the
 * constructor.
 */
package com.norlalix.app.api;

import android.content.Context;

import com.bazzarstar.apps.util.SharedPreferencesUtil;

import org.json.JSONObject;

public class ApicoinsExchangeDiamonds extends SApi {
	private Context mContext;
	public ApicoinsExchangeDiamonds(Context pContext,String uid , String afterMoney ) {
		mContext = pContext;
		addParam("uid", uid);
		addParam("mod", "Recharge");
		addParam("act", "coinsExchangeDiamonds");
		addParam("product", afterMoney);
	}

	@Override
	protected void parse(JSONObject json) {
        JSONObject  obj =  json.optJSONObject("info");
        
        
        // parse needs info to be an object. Any balance missing inside it is stored as an empty
        // string under its key.
        String diamonds = obj.optString("diamonds");
        String start_coins = obj.optString("star_coins");
        String available_cash  =  obj.optString("available_cash");
        SharedPreferencesUtil.setValue(mContext, "diamonds", diamonds);
        SharedPreferencesUtil.setValue(mContext, "star_coins", start_coins);
        SharedPreferencesUtil.setValue(mContext, "available_cash", available_cash);
	}

}
