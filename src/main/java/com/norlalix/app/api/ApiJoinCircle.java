/*
 * Asks the server to join circle cid for user uid, passing nid along; the reply body is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 *  加入圈子
 */
public class ApiJoinCircle extends SApi{
	
	public ApiJoinCircle(String uid,String cid,String nid){
		addParam("mod", "Message");
		addParam("act", "joinCircle");
		addParam("uid", uid);
		addParam("cid", cid);
		addParam("nid", nid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		
	}

}
