/*
 * Posts a reply to a circle topic with its text and adds fid and cid only when they are not empty;
 * the response body is ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 评论话题
 */
public class ApiCirecleReplyComment extends SApi {

	public ApiCirecleReplyComment(String uid,String content, String tid,String fid,String cid) {

		this.addParam("mod", "Circle");
		this.addParam("act", "doTopicReply");
		this.addParam("uid", uid);
		this.addParam("content", content);
		this.addParam("tid", tid);
		
		// Only an exactly empty string skips the parameter; null never equals "", so a null value
		// is still passed on.
		if(!"".equalsIgnoreCase(fid)){
			this.addParam("fid", fid);
		}
		if(!"".equalsIgnoreCase(cid)){
			this.addParam("cid", cid);
		}
		
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}

}
