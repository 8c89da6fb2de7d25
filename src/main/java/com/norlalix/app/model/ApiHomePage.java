/*
 * Request for the home feed: the constructor adds mod Index, act home, type and uid; parse maps
 * info into a HomePageBean with Gson, then fills display fields on each feed item.
 */
package com.norlalix.app.model;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.api.SApi;

import org.json.JSONObject;

/**
 * 首页feed流接口
 */
public class ApiHomePage extends SApi {
	
	public HomePageBean homePageBean;
	public Gson gson;
	
	/**
	 * @param uid 登录状态下可用
	 * @param type 首页feed流类型（0所有，1官方，2原创）
	 * */
	public ApiHomePage(String uid, String type) {
		addParam("mod", "Index");
		addParam("act", "home");
		addParam("type", type);
		addParam("uid", uid);
		
		gson = new Gson();
	}

	@Override
	protected void parse(JSONObject result) {
		
		JSONObject info = result.optJSONObject("info");
		// Without an info object, homePageBean stays null.
		if (info == null) {
			return;
		}
		homePageBean = gson.fromJson(info.toString(),
				new TypeToken<HomePageBean>(){}.getType());
		
		if (homePageBean.getFeed() != null) {
			for (NewsBean item : homePageBean.getFeed()) {
				item.dttime = item.dtime;
				item.avatar_small = item.avatar;
				// Any .mp4 in content marks a video post (1), else image (0).
				if (item.content.indexOf(".mp4") != -1) {
					item.type_image_video = 1;
					item.getVideo();
				}else{
					item.type_image_video = 0;
				}
				if (item.attach != null) {
					// Video posts skip the ImageView array; three attachments give an array of
					// length three.
					if (item.type_image_video == 0) {
						item.mViewDot = new ImageView[item.attach.size()];
					}
					item.mItemType = 1; 
				}
			}
		} 
	}

}
