/*
 * Fetches a page of comments in one of two ways: for a feed through the User module with the page
 * as text, or for an item chosen by aid and type through the Home module. Each info entry is
 * mapped into a CommentBean in list, and the total count is taken separately.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.CommentBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCommentList extends SApi {
	public ArrayList<CommentBean> list = new ArrayList<CommentBean>();
	public String mComment_Num;
	private String page;

	public ApiCommentList(String feed_id, String page) {
		this.addParam("mod", "User");
		this.addParam("act", "getCommentList");
		this.addParam("feed_id", feed_id);
		this.addParam("page", page);
		this.page = page;
	}

	/**
	 * @param uid
	 * @param aid
	 * @param page
	 * @param type
	 */
	public ApiCommentList(String uid, String aid, int page, int type) {
		this.addParam("mod", "Home");
		this.addParam("act", "getCommentList");
		this.addParam("uid", uid);
		this.addParam("aid", aid);
		this.addParam("type", type);
		this.addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray data = jsonObject.optJSONArray("info");
		if (data != null && data.length() > 0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				CommentBean bean = new CommentBean();
				bean.content = obj.optString("content");

				JSONObject m_user_obj = obj.optJSONObject("user");
				// An entry without a user object gets an empty one, so uid, uname and avatar_small
				// become empty strings instead of failing.
				if (m_user_obj == null) {
					m_user_obj = new JSONObject();
				}
				bean.avatar_small = m_user_obj.optString("avatar");
				bean.uid = m_user_obj.optString("uid");
				bean.uname = m_user_obj.optString("uname");
				bean.pubdate = obj.optLong("pubdate");
				bean.dtime = obj.optLong("dtime");
				bean.cid = obj.optString("cid");
				list.add(bean);
			}
		}
		// total sits beside info, not inside it, and is kept as text; a missing key gives "".
		mComment_Num = jsonObject.optString("total");
	}

}
