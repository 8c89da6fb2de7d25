/*
 * Sends a group message to fid in group mid and keeps the info string of the reply in mid.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApisenMsgGroup extends SApi {
	
	public  String mid  ;
	public ApisenMsgGroup(String uid ,String fid,String content ,String mid , String groupName ) {
		addParam("mod", "Message");
		addParam("act", "doGroupMessage");
		addParam("uid", uid);
		addParam("fid", fid);
		addParam("mid", mid);
		addParam("content", content);
		
		// a new group (no mid yet) gets its title sent along
		if("".equalsIgnoreCase(mid) && !"".equals(groupName)){
			addParam("title", groupName);
		}
	}

	@Override
	protected void parse(JSONObject json) {
		
		mid = json.optString("info");
	}

}
