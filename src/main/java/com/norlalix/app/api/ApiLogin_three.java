/*
 * Third-party login: sends the external user info and device token, then copies the reply's info
 * fields into userBean, including binding and linked-account flags. Unlike ApiLogin, devicetoken
 * is always added here. groups is still added only when the stored preferences value is non-empty,
 * and it is cleared once parse runs. The ver argument is not sent.
 */
package com.norlalix.app.api;

import android.content.Context;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.UserBean;

import org.json.JSONObject;

/**
 * 第三方登录api
 *
 */
public class ApiLogin_three extends SApi {

	public UserBean userBean = new UserBean();
	
	private Context mContext;
	public ApiLogin_three(Context pContext,String pUserInfo,String redId,String ver) {
		mContext = pContext;
		addParam("act", "dologin");
		addParam("mod", "Auth");
		addParam("userinfo", pUserInfo);
		addParam("devicetoken", redId);
		String groups_str=SharedPreferencesUtil.getStringValue(pContext, "preferences");
		// Without braces this if guards only the single addParam that follows.
		if(null!=groups_str&&!"".equals(groups_str))
		addParam("groups", groups_str);
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		// The avatar here comes from the avatar key, whereas ApiLogin reads avatar_small.
		userBean.avatar_small = info.optString("avatar");
		userBean.mbnumbe = info.optString("mbnumber");
		userBean.release_type = info.optInt("release_type");
		userBean.uid = info.optString("uid");
		userBean.uname = info.optString("uname");
		userBean.user_official_category_id = info.optInt("user_official_category_id");
		userBean.token = info.optString("token");
		userBean.is_binding = info.optInt("is_binding");
		userBean.setIs_sinal(info.optInt("is_sina"));
		userBean.setIs_address(info.optInt("is_address"));
		userBean.setIs_liked(info.optInt("is_like"));
		userBean.setIs_doFollowUserGroup(info.optInt("is_subscribe"));
		SharedPreferencesUtil.setValue(mContext, "preferences", "");
	}

}
