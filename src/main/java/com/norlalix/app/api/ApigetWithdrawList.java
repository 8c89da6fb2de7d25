/*
 * Loads one page of a user's withdrawal history and maps the whole reply, not just info, onto
 * WithDrawHistory through Gson into mHistory.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.AboutBean;
import com.norlalix.app.model.WithDrawHistory;

import org.json.JSONObject;

public class ApigetWithdrawList extends SApi {

	public AboutBean mBean = new AboutBean();
	public Gson gson;
	public WithDrawHistory mHistory ;
	
	public ApigetWithdrawList(String uid , int  pPage) {
		addParam("uid", uid);
		addParam("mod", "Recharge");
		addParam("act", "getWithdrawList");
		addParam("page", pPage);
		gson = new Gson();
	}

	@Override
	protected void parse(JSONObject json) {
		
		// The TypeToken gives Gson the target type, and the gson instance comes from the
		// constructor.
		mHistory = gson.fromJson(json.toString(), new TypeToken<WithDrawHistory>(){}.getType());
	}

}
