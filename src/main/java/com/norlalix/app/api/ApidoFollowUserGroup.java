/*
 * Follows user groups for a user.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApidoFollowUserGroup extends SApi {
	
	public ApidoFollowUserGroup(String uid ,  String  groups_str) {
		addParam("uid", uid);
		addParam("mod", "Auth");
		addParam("act", "doFollowUserGroup");
		// groups is sent only when the string is non-null and non-empty, so a blank selection
		// sends no groups parameter.
		if(groups_str != null && !"".equals(groups_str)){
			addParam("groups", groups_str);
		}
	}

	@Override
	protected void parse(JSONObject json) {
	}

}
