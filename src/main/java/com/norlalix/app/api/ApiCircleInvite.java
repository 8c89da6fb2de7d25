/*
 * Asks the server to invite the users in fid to circle cid, sending them under the key "fids";
 * parse reads nothing, so mBean stays a fresh AboutBean.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AboutBean;

import org.json.JSONObject;

// 邀请好友加入
@SuppressWarnings("unused")
public class ApiCircleInvite extends SApi {
	public AboutBean mBean = new AboutBean();

	public ApiCircleInvite(String uid, String cid,String fid) {
		addParam("mod", "Found");
		addParam("act", "inviteCircle");
		addParam("uid", uid);
		addParam("cid", cid);
		addParam("fids", fid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
	}
}
