/*
 * Requests one page of the photos of circle cid and turns each entry of the response's info array
 * into a CirclePhoto with its topic id, picture and share URLs, poster and attachments. Results
 * are appended to circleTopic_list in response order.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach2;
import com.norlalix.app.model.CirclePhoto;
import com.norlalix.app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 用户圈子 圈子相册
public class ApiCireclePhoto extends SApi {
	public ArrayList<CirclePhoto> circleTopic_list = new ArrayList<CirclePhoto>();

	public ApiCireclePhoto(String uid, String cid, int page) {
		addParam("mod", "Circle");
		addParam("act", "getPhotosList");
		addParam("uid", uid);
		addParam("cid", cid);

		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// A missing or empty info array adds nothing.
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject topic_obj = data.optJSONObject(i);
				CirclePhoto mCirclePhoto = new CirclePhoto();
				mCirclePhoto.setTid(topic_obj.optString("tid"));
				mCirclePhoto.setPic_url(topic_obj.optString("pic_url"));
				mCirclePhoto.setShare_url(topic_obj.optString("share_url"));
				// The poster is optional here: without a user object the photo is added with no
				// user set.
				JSONObject userObject = topic_obj.optJSONObject("user");
				if (userObject != null) {
					User mUser = new User();
					mUser.setUid(userObject.optString("uid"));
					mUser.setUname(userObject.optString("uname"));
					mUser.setAvatar(userObject.optString("avatar"));
					mCirclePhoto.setUser(mUser);
				}
				// Each attachment contributes a full URL and a thumbnail URL.
				JSONArray attach_arry = topic_obj.optJSONArray("attach");
				// The attachment list is set only when the array has entries; otherwise
				// setmAttach2s_list is never called for that photo.
				if (attach_arry != null && attach_arry.length() > 0) {
					ArrayList<Attach2> mAttach2s_list = new ArrayList<Attach2>();
					for (int j = 0; j < attach_arry.length(); j++) {
						JSONObject attach_obj = attach_arry.optJSONObject(j);
						Attach2 mAttach = new Attach2();
						mAttach.setUrl(attach_obj.optString("url"));
						mAttach.setThumb_url(attach_obj.optString("thumb_url"));
						mAttach2s_list.add(mAttach);
					}
					mCirclePhoto.setmAttach2s_list(mAttach2s_list);
				}
				circleTopic_list.add(mCirclePhoto);
			}
		}

	}
}
