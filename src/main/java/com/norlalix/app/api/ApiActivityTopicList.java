/*
 * Requests one page of an activity's detail for a given type (mod Activity, act detail). Parsing
 * first copies the activity header from info.activity into mData. It then turns each entry of
 * info.list into a Topic, appended to feeds.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.ActivityDetailBean;
import com.norlalix.app.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiActivityTopicList extends SApi {

	public ActivityDetailBean mData = new ActivityDetailBean();

	public ArrayList<Topic> feeds = new ArrayList<Topic>();

	public ApiActivityTopicList(String uid, String aid, int page, int pType) {
		addParam("mod", "Activity");
		addParam("act", "detail");
		addParam("uid", uid);
		addParam("aid", aid);
		// type and page are sent as numbers; the page selects which slice of topics the list
		// holds.
		addParam("type", pType);
		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// Any exception is caught and ignored, including those from a missing info, activity or
		// list. mData and feeds then keep whatever was filled before the failing step.
		try {

			JSONObject data = jsonObject.optJSONObject("info");

			JSONObject activity = data.optJSONObject("activity");
			mData.setAid(activity.optString("aid"));
			mData.setTitle(activity.optString("title"));
			mData.setThumb_url(activity.optString("thumb_url"));
			mData.setShare_url(activity.optString("share_url"));
			mData.setRule(activity.optString("rule"));
			mData.setIntro(activity.optString("intro"));
			mData.setFollower(activity.optString("follower"));
			mData.setTopic(activity.optString("topic"));
			JSONArray mTopic_list = data.optJSONArray("list");

			for (int i = 0; i < mTopic_list.length(); i++) {
				Topic mTopic = new Topic();
				JSONObject object = mTopic_list.optJSONObject(i);
				mTopic.setFeed_id(object.optString("feed_id"));
				mTopic.setUserid(object.optString("uid"));
				mTopic.setUname(object.optString("uname"));
				mTopic.setAvatar(object.optString("avatar"));
				mTopic.setDigg_count(object.optString("digg_count"));
				mTopic.setComment_count(object.optString("comment_count"));
				mTopic.setContent(object.optString("content"));
				// is_digg is read as a number, 0 when missing; the other topic fields are copied
				// as text.
				mTopic.setIs_digg(object.optInt("is_digg"));
				mTopic.setAttach(object.optString("attach"));

				feeds.add(mTopic);

			}

		} catch (Exception e) {

		}
	}
}
