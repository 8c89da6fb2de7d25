/*
 * Requests a page of VIP rankings (mod "Found", act "vipRank"). parse turns each entry of the
 * top-level "info" array into a VipRank with its title, mid and vip_user members, and appends it
 * to mData. On page 1 it also reads the top-level "rec" array into banners. That array sits beside
 * "info" rather than inside it.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.BannerInfo;
import com.norlalix.app.model.User;
import com.norlalix.app.model.VipRank;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiVipRank extends SApi {
	public ArrayList<VipRank> mData = new ArrayList<VipRank>();
	public ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();
	/**
	 * Remembered so that parse reads banners only for the first page.
	 */
	private int mPage;
	public ApiVipRank(String uid,int page){
		addParam("mod","Found");
		addParam("act","vipRank");
		addParam("uid",uid);
		addParam("page",page);
		mPage = page;
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray info = jsonObject.optJSONArray("info");
		
		for (int i = 0; i < info.length(); i++) {
			VipRank vipRank = new VipRank();
			JSONObject rankObject = info.optJSONObject(i);
			vipRank.setTitle(rankObject.optString("title"));
			vipRank.setMid(rankObject.optString("mid"));
			ArrayList<User> vipUsers = new ArrayList<User>();
			
			// The vip_user array is looked up on each pass, so a rank with two users yields a list
			// of two User objects.
			for (int j = 0; j < rankObject.optJSONArray("vip_user").length(); j++) {
				JSONObject userObject = rankObject.optJSONArray("vip_user").optJSONObject(j);
				User mUser = new User();
				mUser.setAvatar(userObject.optString("avatar"));
				mUser.setDigg_count(userObject.optString("digg_count"));
				mUser.setUid(userObject.optString("uid"));
				mUser.setUname(userObject.optString("uname"));
				vipUsers.add(mUser);
			}
			vipRank.setVipUsers(vipUsers);
			mData.add(vipRank);
		}
		
		if(mPage == 1){
			// "rec" is read from the top-level object, next to "info".
			JSONArray rec = jsonObject.optJSONArray("rec");
			for (int i = 0; i < rec.length(); i++) {
				JSONObject bannerObject = rec.optJSONObject(i);
				BannerInfo bannerInfo = new BannerInfo();
				bannerInfo.setLink_url(bannerObject.optString("link_url"));
				bannerInfo.setPic_url(bannerObject.optString("pic_url"));
				bannerInfo.setSid(bannerObject.optString("sid"));
				bannerInfo.setType(bannerObject.optString("type"));
				
				banners.add(bannerInfo);
			}
		}
		
	}

}
