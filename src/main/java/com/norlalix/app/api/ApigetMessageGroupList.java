/*
 * Loads one page of group messages for a user and group mid, mapping each entry of info to a
 * MsgBean appended to list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.MsgBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApigetMessageGroupList extends SApi {

	public ArrayList<MsgBean> list = new ArrayList<MsgBean>();
	private String uid;

	public ApigetMessageGroupList(String uid, String mid, int page) {
		addParam("mod", "Message");
		addParam("act", "getGroupMessageList");
		addParam("uid", uid);
		addParam("mid", mid);
		addParam("page", page);
		this.uid = uid;

	}

	@Override
	protected void parse(JSONObject json) {

		JSONArray array = json.optJSONArray("info");
		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {

				JSONObject obj = array.optJSONObject(i);
				MsgBean mMsg = new MsgBean();
				mMsg.setCid(obj.optString("cid"));
				mMsg.setContent(obj.optString("content"));
				// Every entry needs a user object. Type 0 marks messages whose sender uid equals
				// the requesting uid ignoring case, and 1 marks all others. dtime is read from its
				// own key.
				JSONObject userObj = obj.optJSONObject("user");
				mMsg.setUid(userObj.optString("uid"));
				mMsg.setUname(userObj.optString("uname"));
				mMsg.setAvatar(userObj.optString("avatar"));
				mMsg.setPubdate(obj.optLong("pubdate"));
				mMsg.setDtime(obj.optLong("dtime"));
				if (uid.equalsIgnoreCase(userObj.optString("uid"))) {
					mMsg.setType(0);
				} else {
					mMsg.setType(1);
				}
				list.add(mMsg);
			}

		}

	}

}
