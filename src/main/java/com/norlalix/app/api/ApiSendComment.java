/*
 * Posts a comment from a user on item aid with the given type, adding cid and fid only when they
 * are not empty.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiSendComment extends SApi
{
	public ApiSendComment(String uid,String aid,String cid,String fid,String content,int type)
	{
		addParam("mod", "Home");
		addParam("act","doComment");
		addParam("uid", uid);
		addParam("aid", aid);
		// Only an empty cid or fid is left out; any non-empty value is sent.
		if(!"".equalsIgnoreCase(cid))
		{
			addParam("cid", cid);
		}
		if(!"".equalsIgnoreCase(fid))
		{
			addParam("fid", fid);
		}
		addParam("content", content);
		addParam("type", type);
	}
	
	 @Override
	    protected void parse(JSONObject jsonObject) {
	    }
}
