/*
 * Logs in with a phone number and password and copies the user fields from the reply's info object
 * into userBean. The constructor adds devicetoken and groups only when the stored rid and
 * preferences values are non-empty. parse then clears the stored preferences value, so saved group
 * choices are not sent again by logins built after a reply is parsed.
 */
package com.norlalix.app.api;

import android.content.Context;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.UserBean;

import org.json.JSONObject;

public class ApiLogin extends SApi {

	public UserBean userBean = new UserBean();
	/**
	 * Kept so parse can reach shared preferences after the request is built.
	 */
	private Context mContext;
	
	public ApiLogin(Context pContext,String mbnumber, String password) {
		mContext = pContext;
		addParam("telephone", mbnumber);
		addParam("password", password);
		addParam("act", "doTelLogin");
		addParam("mod", "Auth");
		String redId=SharedPreferencesUtil.getStringValue(pContext, "rid");
		if(null!=redId&&!"".equals(redId)){
			addParam("devicetoken", redId);
		}
		String groups_str=SharedPreferencesUtil.getStringValue(pContext, "preferences");
		if(null!=groups_str&&!"".equals(groups_str)){
			addParam("groups", groups_str);
		}
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		userBean.avatar_small = info.optString("avatar_small");
		// The reply key mbnumber is stored in the field spelled mbnumbe.
		userBean.mbnumbe = info.optString("mbnumber");
		userBean.release_type = info.optInt("release_type");
		userBean.uid = info.optString("uid");
		userBean.uname = info.optString("uname");
		userBean.setIs_liked(info.optInt("is_like"));
		userBean.user_official_category_id = info.optInt("user_official_category_id");
		userBean.token = info.optString("token");
		// Clearing this makes any later login constructed afterwards omit the groups parameter.
		SharedPreferencesUtil.setValue(mContext, "preferences", "");
	}

}
