/*
 * Runs a keyword search (mod Found, act search) whose type decides both the request and which list
 * parse fills from the info array. Type 1 yields users in search_user_list, type 2 circles in
 * mSearchCircle and type 3 topics in mSearchTopic. Any other type leaves all three lists empty.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CircleBean;
import com.norlalix.app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiFindSearch extends SApi {
	public ArrayList<User> search_user_list = new ArrayList<User>();
	public ArrayList<CircleBean> mSearchTopic = new ArrayList<CircleBean>();
	public ArrayList<CircleBean> mSearchCircle = new ArrayList<CircleBean>();
	/**
	 * Kept from the constructor so parse knows which shape the info entries have.
	 */
	private int mType;
	public ApiFindSearch(String uid,String pKeyWord,int pType,int page) {
		addParam("mod", "Found");
		addParam("act", "search");
		addParam("uid", uid);
		addParam("keyword", pKeyWord);
		addParam("type", pType);
		addParam("page", page);
		mType = pType;
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// For example, pType 2 sends type=2, and parse then builds CircleBean entries into
		// mSearchCircle while the user and topic lists stay empty.
		if(mType == 1) {
			JSONArray info_array = jsonObject.optJSONArray("info");
			if (info_array != null && info_array.length() > 0) {
				for (int i = 0; i < info_array.length(); i++) {
					JSONObject info_obj = info_array.optJSONObject(i);
					User mUser = new User();
					mUser.setUid(info_obj.optString("uid"));
					mUser.setUname(info_obj.optString("uname"));
					mUser.setAvatar(info_obj.optString("avatar"));
					mUser.setOfficial_name(info_obj.optString("official_name"));
					mUser.setOfficial_icon(info_obj.optString("official_icon"));
					// Only id, name, avatar and the two official fields are read for each user.
					search_user_list.add(mUser);
				}
			}
		}else if(mType == 2){
			JSONArray info_array = jsonObject.optJSONArray("info");
			if (info_array != null && info_array.length() > 0) {
				for (int i = 0; i < info_array.length(); i++) {
					JSONObject info_obj = info_array.optJSONObject(i);
					CircleBean mCircleBean = new CircleBean();
					// Circle entries carry their id under aid and also a join flag. Topic entries
					// in the type 3 branch use cid and have no join flag, so is_join keeps its
					// default there.
					mCircleBean.setCid(info_obj.optString("aid"));
					mCircleBean.setCname(info_obj.optString("name"));
					mCircleBean.setLogo_url(info_obj.optString("logo"));
					mCircleBean.setFollower(info_obj.optString("follower"));
					mCircleBean.setTopic(info_obj.optString("topic"));
					mCircleBean.setIntro(info_obj.optString("intro"));
					mCircleBean.setIs_join(info_obj.optInt("join"));
					mSearchCircle.add(mCircleBean);
				}
			}
		}else if(mType == 3){
			JSONArray info_array = jsonObject.optJSONArray("info");
			if (info_array != null && info_array.length() > 0) {
				for (int i = 0; i < info_array.length(); i++) {
					JSONObject info_obj = info_array.optJSONObject(i);
					CircleBean mCircleBean = new CircleBean();
					mCircleBean.setCid(info_obj.optString("cid"));
					mCircleBean.setCname(info_obj.optString("name"));
					mCircleBean.setLogo_url(info_obj.optString("logo"));
					mCircleBean.setFollower(info_obj.optString("follower"));
					mCircleBean.setTopic(info_obj.optString("topic"));
					mCircleBean.setIntro(info_obj.optString("intro"));
					mSearchTopic.add(mCircleBean);
				}
			}
		}		
	}

}
