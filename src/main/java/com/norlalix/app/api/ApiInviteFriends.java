/*
 * Sends the invite-friends request for a uid; parse ignores the reply, so mBean stays as freshly
 * constructed.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AboutBean;

import org.json.JSONObject;

public class ApiInviteFriends extends SApi{
	
	public AboutBean mBean = new AboutBean();
	
	public ApiInviteFriends(String uid){
		addParam("uid", uid);
		addParam("mod", "Public");
		addParam("act", "inviteFriends");
		
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		
	}

}
