/*
 * Builds a request for one circle topic's detail from the user and topic ids. It then fills a
 * CirclePostDetail and a picture list from the response's info object. Callers read both public
 * fields after parse has handled a response.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CirclePostDetail;
import com.norlalix.app.model.PicPath;
import com.norlalix.app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子帖子详情
 */
public class ApiCireclePostDetail extends SApi {

	public CirclePostDetail mCirclePostDetail = new CirclePostDetail();

	public ArrayList<PicPath> mPicPaths = new ArrayList<PicPath>();

	public ApiCireclePostDetail(String uid, String tid) {
		this.addParam("mod", "Circle");
		this.addParam("act", "topic");
		this.addParam("uid", uid);
		this.addParam("tid", tid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// The response must carry an info object, because every later read goes through it without
		// a null check.
		JSONObject info_obg = jsonObject.optJSONObject("info");
		mCirclePostDetail.setId(info_obg.optString("id"));

		JSONObject user_obj = info_obg.optJSONObject("user");
		// The author block is optional; when it is absent the detail keeps whatever user it
		// already had.
		if (user_obj != null) {
			User mDetail = new User();
			mDetail.setUid(user_obj.optString("uid"));
			mDetail.setUname(user_obj.optString("uname"));
			mDetail.setAvatar(user_obj.optString("avatar"));
			mCirclePostDetail.setmUserDetail(mDetail);
		}
		mCirclePostDetail.setShareurl(info_obg.optString("shareurl"));
		mCirclePostDetail.setText(info_obg.optString("text"));
		// create_at is read as text and then parsed, so it must hold decimal digits. A missing key
		// gives an empty string, and Long.parseLong then throws NumberFormatException, whereas a
		// missing dtime just becomes 0.
		mCirclePostDetail.setCreate_at(Long.parseLong(info_obg.optString("create_at")));
		mCirclePostDetail.setDtime(info_obg.optLong("dtime"));
		mCirclePostDetail.setDigest(info_obg.optString("digest"));
		mCirclePostDetail.setTop(info_obg.optString("top"));
		mCirclePostDetail.setComment_num(info_obg.optString("comment_num"));

		JSONArray mpic = info_obg.optJSONArray("pic_paths");
		if (mpic != null && mpic.length() > 0) {
			for (int i = 0; i < mpic.length(); i++) {
				JSONObject pic_obj = mpic.optJSONObject(i);
				PicPath mPicPath = new PicPath();
				mPicPath.setUrl(pic_obj.optString("url"));
				mPicPath.setThumb_url(pic_obj.optString("thumb_url"));
				// Pictures are appended, so a second parse on the same instance adds a second copy
				// of each.
				mPicPaths.add(mPicPath);
			}
		}
	}

}
