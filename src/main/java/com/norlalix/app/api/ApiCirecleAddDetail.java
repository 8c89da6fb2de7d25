/*
 * Requests the details of circle cid for a user and builds one CircleAddDetail per entry of the
 * response's info array, each with the circle's fields and the list of its followers as User
 * objects. Results are appended to circleDetails_list in response order.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CircleAddDetail;
import com.norlalix.app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 圈子详情
public class ApiCirecleAddDetail extends SApi {
	public ArrayList<CircleAddDetail> circleDetails_list = new ArrayList<CircleAddDetail>();

	public ApiCirecleAddDetail(String uid, String cid) {
		addParam("mod", "Circle");
		addParam("act", "apply");
		addParam("uid", uid);
		addParam("cid", cid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

		// A missing or empty info array adds nothing.
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {

				JSONObject info_obj = data.optJSONObject(i);
				CircleAddDetail mCircleDetail = new CircleAddDetail();
				mCircleDetail.setCid(info_obj.optString("cid"));
				mCircleDetail.setCname(info_obj.optString("cname"));
				mCircleDetail.setLogo(info_obj.optString("logo"));
				mCircleDetail.setCatname(info_obj.optString("catname"));
				mCircleDetail.setFollower(info_obj.optString("follower"));
				mCircleDetail.setTopic(info_obj.optString("topic"));
				mCircleDetail.setIntro(info_obj.optString("intro"));

				// Each circle may carry its own followers array with uid, uname and avatar per
				// user.
				JSONArray userdetai_array = info_obj.optJSONArray("followers");

				// The follower list is set only when the array exists and has entries; otherwise
				// setmUserDetails is never called for that circle.
				if (userdetai_array != null && userdetai_array.length() > 0) { // 用户
																				// 图像
					ArrayList<User> mUserDetails = new ArrayList<User>();
					for (int j = 0; j < userdetai_array.length(); j++) {

						JSONObject user_obj = userdetai_array.optJSONObject(j);
						User mUserDetail = new User();
						mUserDetail.setUid(user_obj.optString("uid"));
						mUserDetail.setUname(user_obj.optString("uname"));
						mUserDetail.setAvatar(user_obj.optString("avatar"));

						mUserDetails.add(mUserDetail);

					}
					mCircleDetail.setmUserDetails(mUserDetails);
				}
				// The circle is added whether or not it had followers.
				circleDetails_list.add(mCircleDetail);
			}

		}

	}
}
