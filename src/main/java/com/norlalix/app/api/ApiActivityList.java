/*
 * Fetches one page of the activity index and fills two lists from the info object. Banner entries
 * come from "activity", each with an aid and logo. Activity rows come from "list", each with aid,
 * name, follower and topic values and a feed of attachment URLs with feed ids. parse appends to
 * both public lists, so reusing an instance for another response accumulates entries.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.ActivityListBean;
import com.norlalix.app.model.BannerInfo;
import com.norlalix.app.model.FeedListBean;
import com.norlalix.app.model.TagListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiActivityList extends SApi {

	public ArrayList<ActivityListBean> activityList = new ArrayList<ActivityListBean>();
	public ArrayList<BannerInfo> bannerList=new ArrayList<>();
	public ApiActivityList(String uid,int page) {
		addParam("mod", "Activity");
		addParam("act", "index");
		addParam("uid", uid);
		addParam("page",page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info=jsonObject.optJSONObject("info");
		// Each section is guarded with has(), so a response without "activity" or "list" leaves
		// that list empty.
		if(info.has("activity")){
			JSONArray jsonArray=info.optJSONArray("activity");
			for (int i=0;i<jsonArray.length();i++){
				BannerInfo aInfo=new BannerInfo();
				aInfo.setAid(jsonArray.optJSONObject(i).optString("aid"));
				aInfo.setLogo(jsonArray.optJSONObject(i).optString("logo"));
				bannerList.add(aInfo);
			}
		}

		if(info.has("list")){
			JSONArray list=info.optJSONArray("list");
			for (int i=0;i<list.length();i++){
				TagListBean tagList=new TagListBean();
				ActivityListBean activity=new ActivityListBean() ;
				activity.setAid(list.optJSONObject(i).optString("aid"));
				activity.setName(list.optJSONObject(i).optString("name"));
				ArrayList<FeedListBean> flist=new ArrayList<>();
				// The feed array is looked up again on every step. Every entry of "list" must
				// carry a "feed" array, or length() is called on null.
				for(int j=0;j<list.optJSONObject(i).optJSONArray("feed").length();j++) {
					FeedListBean mFeedListBean = new FeedListBean();
					mFeedListBean.attach_url = list.optJSONObject(i).optJSONArray("feed").optJSONObject(j).optString("attach");
					mFeedListBean.feed_id = list.optJSONObject(i).optJSONArray("feed").optJSONObject(j).optString("feed_id");
					flist.add(mFeedListBean);
				}
				activity.setFeed(flist);
				activity.setFollower(list.optJSONObject(i).optString("follower"));
				activity.setTopic(list.optJSONObject(i).optString("topic"));
				// Every activity row is tagged with the same "tag" flag.
				activity.setFlag("tag");
				activityList.add(activity);
			}
		}

	}
}
