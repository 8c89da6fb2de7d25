/*
 * Fetches one system message by nid and fills mNotice from the info object. An optional nested
 * user becomes a User, then the circle id, name, intro, logo and status are copied.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.MsgSystemNotice;
import com.norlalix.app.model.User;

import org.json.JSONObject;

public class ApiMsgSysNoticeDetail extends SApi {

	public MsgSystemNotice mNotice = new MsgSystemNotice();

	public ApiMsgSysNoticeDetail(String nid){
		addParam("mod", "Message");
        addParam("act", "getMsgDetail");
        addParam("nid", nid);
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		JSONObject user_info = info.optJSONObject("user");
		// With no user object this code sets no User on mNotice.
		if(null!=user_info){
			User mUser = new User();
			mUser.setUid(user_info.optString("uid"));
			mUser.setUname(user_info.optString("uname"));
			mUser.setAvatar(user_info.optString("avatar"));
			mNotice.setmUser(mUser);
		}
		mNotice.setCid(info.optString("cid"));
		mNotice.setCname(info.optString("cname"));
		mNotice.setIntro(info.optString("intro"));
		// The reply's logo key feeds the pic_url property.
		mNotice.setPic_url(info.optString("logo"));
		mNotice.setStatus(info.optInt("status"));
		}

}
