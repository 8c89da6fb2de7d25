/*
 * Requests a page of the circle index and fills one CircleAllBean from two arrays of the response:
 * info, the user's own circles, and rec, recommended circles. The page given to the constructor is
 * kept because parse treats page 1 differently. The top-level intro is stored both in the bean and
 * in circle_intro.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CircleAllBean;
import com.norlalix.app.model.CircleBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/// 首页精选圈子	
public class ApiCirclePage extends SApi {
	public CircleAllBean list = new CircleAllBean();
	public String circle_intro;
	/**
	 * Kept so parse can tell the first page from later ones.
	 */
	private int page;

	public ApiCirclePage(String uid, int page) {
		addParam("mod", "Circle");
		addParam("act", "index");
		addParam("uid", uid);
		addParam("page", page);
		this.page = page;
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		list.setIntro(jsonObject.optString("intro"));

		JSONArray info_array = jsonObject.optJSONArray("info");
		if (info_array != null && info_array.length() > 0) {
			ArrayList<CircleBean> mCircleBeans = new ArrayList<CircleBean>();
			for (int i = 0; i < info_array.length(); i++) {
				JSONObject info_obj = info_array.optJSONObject(i);
				CircleBean mCircleBean = new CircleBean();
				mCircleBean.setCid(info_obj.optString("cid"));
				mCircleBean.setCname(info_obj.optString("cname"));
				mCircleBean.setLogo_url(info_obj.optString("logo"));
				mCircleBean.setFollower(info_obj.optString("follower"));
				mCircleBean.setTopic(info_obj.optString("topic"));
				mCircleBean.setIntro(info_obj.optString("intro"));
				// Circles from info are always marked as joined, while rec entries below take
				// is_join from the response.
				mCircleBean.setIs_join(1);
				mCircleBeans.add(mCircleBean);
			}
			// Only on page 1 does the info list replace the bean's circle list; on other pages it
			// is built and counted but not stored.
			if (page == 1) {
				list.setmCircleBeans(mCircleBeans);
			}
			// info_num counts only the info entries; for example page 1 with 3 info and 2 rec
			// entries gives a list of 5 and info_num 3.
			list.setInfo_num(mCircleBeans.size());
		}
		JSONArray rec_array = jsonObject.optJSONArray("rec");
		if (rec_array != null && rec_array.length() > 0) {
			ArrayList<CircleBean> mCircleBeans = new ArrayList<CircleBean>();
			for (int i = 0; i < rec_array.length(); i++) {
				JSONObject info_obj = rec_array.optJSONObject(i);
				CircleBean mCircleBean = new CircleBean();
				mCircleBean.setCid(info_obj.optString("cid"));
				mCircleBean.setCname(info_obj.optString("cname"));
				mCircleBean.setLogo_url(info_obj.optString("logo"));
				mCircleBean.setFollower(info_obj.optString("follower"));
				mCircleBean.setTopic(info_obj.optString("topic"));
				mCircleBean.setIntro(info_obj.optString("intro"));
				mCircleBean.setIs_join(info_obj.optInt("is_join"));
				mCircleBeans.add(mCircleBean);
			}
			// Recommended circles are appended after whatever list the bean holds at this point.
			list.getmCircleBeans().addAll(mCircleBeans);
		}
		circle_intro = jsonObject.optString("intro");
	}
}
