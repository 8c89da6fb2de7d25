/*
 * Requests the profile of touid as seen by uid (mod "My", act "userInfo"), and parse copies the
 * "info" object into bean. When the uid in the reply equals the uid the request was built with, so
 * the profile is the requester's own, parse also writes a set of fields to SharedPreferences
 * through the stored Context. This keeps the locally cached profile in step with the latest
 * response. Viewing someone else's profile changes only bean.
 */
package com.norlalix.app.api;

import android.content.Context;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.UserInfoBean;

import org.json.JSONObject;

public class ApiUserInfo extends SApi {

	/**
	 * Created in the constructor so that parse can fill it directly.
	 */
	public UserInfoBean bean ;
	
	/**
	 * Used only for the SharedPreferences writes in parse.
	 */
	private Context mContext;
	/**
	 * The requesting uid. parse compares it with the returned uid to decide whether to cache the
	 * profile.
	 */
	private String loginid;
	public ApiUserInfo(Context pContext,String uid,String touid){
		bean = new UserInfoBean();
		mContext = pContext;
		addParam("mod" ,"My");
		addParam("act" ,"userInfo");
		addParam("uid" ,uid);
		loginid = uid;
		addParam("touid" ,touid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject userInfo = jsonObject.optJSONObject("info");
		bean.uid = userInfo.optString("uid");
		bean.isFllow = userInfo.optInt("is_follow");
		bean.birhtday = userInfo.optString("birthday");
		// sex falls back to 1 when the key is absent, while the other numeric fields fall back to
		// 0.
		bean.sex = userInfo.optInt("sex",1);
		bean.location = userInfo.optString("location");
		bean.fans_count = userInfo.optString("fans");
		
		bean.uname = userInfo.optString("uname");
		bean.avatar_small = userInfo.optString("avatar");
		bean.intro = userInfo.optString("intro");//简介
        bean.push = userInfo.optInt("push");
        bean.level = userInfo.optString("level");
        bean.feed_count = userInfo.optString("feed");
        bean.wechat = userInfo.optString("wechat");
        bean.telphone = userInfo.optString("telephone");
        bean.follow_count = userInfo.optString("follow");
        bean.digg_nums = userInfo.optLong("digg_nums");
        
        bean.official_icon = userInfo.optString("official_icon");
        // official_name is read from the "official_info" key, not from "official_name".
        bean.official_name = userInfo.optString("official_info");
        bean.card_icon = userInfo.optString("card_icon");
        
        bean.setJob(userInfo.optString("job"));
        bean.setProfit_day(userInfo.optString("profit_day"));
        bean.setProfit_total(userInfo.optString("profit_total"));
        bean.setStar_coins(userInfo.optString("star_coins"));
        bean.setAvailable_cash(userInfo.optString("available_cash"));
        bean.setAvailable_cash_day(userInfo.optString("available_cash_day"));
        bean.setDiamonds(userInfo.optString("diamonds"));
        bean.setIs_withdraw(userInfo.optInt("is_withdraw"));
        bean.setEmail(userInfo.optString("email"));
        bean.setCash_total(userInfo.optString("cash_total"));
       
		// For example, uid "42" asking for touid "42" gets back uid "42", and the values are
		// cached. Asking for touid "7" returns uid "7", and nothing is written. A reply without a
		// uid gives "", which does not match a non-empty loginid.
		if(loginid.equals(bean.uid)){
			
			SharedPreferencesUtil.setValue(mContext, "intro", bean.intro);
			SharedPreferencesUtil.setValue(mContext, "avatar_small", bean.avatar_small);
			SharedPreferencesUtil.setValue(mContext, "uname", bean.uname);
			SharedPreferencesUtil.setValue(mContext, "user_official_info", bean.user_official_info);
			SharedPreferencesUtil.setValue(mContext, "fans_count", bean.fans_count);
			SharedPreferencesUtil.setValue(mContext, "feed_count", bean.feed_count);
	        SharedPreferencesUtil.setValue(mContext, "digg_nums", bean.digg_nums);
	        // sex is stored as a string, so 1 becomes "1". push and digg_nums are passed as the
	        // numbers read above.
	        SharedPreferencesUtil.setValue(mContext, "sex", bean.sex+"");
	        SharedPreferencesUtil.setValue(mContext, "following_count", bean.follow_count);
	        SharedPreferencesUtil.setValue(mContext, "birthday", bean.birhtday);
	        SharedPreferencesUtil.setValue(mContext, "official_name", bean.official_name);
	        SharedPreferencesUtil.setValue(mContext, "wechat_num", bean.wechat);
	        SharedPreferencesUtil.setValue(mContext, "phone_num", bean.telphone);
	        SharedPreferencesUtil.setValue(mContext, "push", bean.push);
	        SharedPreferencesUtil.setValue(mContext, "job", bean.getJob());
	        SharedPreferencesUtil.setValue(mContext, "profit_day", bean.getProfit_day());
	        SharedPreferencesUtil.setValue(mContext, "profit_total", bean.getProfit_total());
	        SharedPreferencesUtil.setValue(mContext, "star_coins", bean.getStar_coins());
	        SharedPreferencesUtil.setValue(mContext, "available_cash", bean.getAvailable_cash());
	        SharedPreferencesUtil.setValue(mContext, "avvilable_cash_day", bean.getAvailable_cash_day());
	        SharedPreferencesUtil.setValue(mContext, "diamonds", bean.getDiamonds());
	        SharedPreferencesUtil.setValue(mContext, "iswithdraw", bean.getIs_withdraw());
	        SharedPreferencesUtil.setValue(mContext, "email", bean.getEmail());
		}
		
		
	}

}
