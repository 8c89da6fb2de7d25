/*
 * Requests one page of replies to a circle topic. Each entry of the info array becomes a
 * CommentBean2, with its author when present, and is appended to mCommentList in response order.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CommentBean2;
import com.norlalix.app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题评论列表
 */
public class ApiCirecleTopicReplyList extends SApi {

	public ArrayList<CommentBean2> mCommentList = new ArrayList<CommentBean2>();

	public ApiCirecleTopicReplyList(String uid, String tid, int page) {
		this.addParam("mod", "Circle");
		this.addParam("act", "getTopicReplyList");
		this.addParam("uid", uid);
		this.addParam("tid", tid);
		this.addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		// A missing or empty info array leaves the list as it was.
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				CommentBean2 bean = new CommentBean2();
				bean.setContent(obj.optString("content"));

				JSONObject m_user_obj = obj.optJSONObject("user");
				if (m_user_obj != null) {
					User mDetail = new User();
					mDetail.setAvatar(m_user_obj.optString("avatar"));
					mDetail.setUid(m_user_obj.optString("uid"));
					mDetail.setUname(m_user_obj.optString("uname"));
					bean.setUserDetail(mDetail);
				}
				// The reply time comes from create_at and is stored as pubdate; absent numeric
				// fields become 0 through optLong.
				bean.setPubdate(obj.optLong("create_at"));
				bean.setDtime(obj.optLong("dtime"));
				bean.setId(obj.optString("id"));

				// Entries are appended, so the list keeps earlier results if parse runs again on
				// this instance.
				mCommentList.add(bean);
			}
		}
	}
}
