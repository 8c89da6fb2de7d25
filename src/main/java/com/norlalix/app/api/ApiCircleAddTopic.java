/*
 * Posts a new topic with content and picture paths to circle cid; parse reads nothing back.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

// 发布话题
public class ApiCircleAddTopic extends SApi {
	public ApiCircleAddTopic(String uid, String cid, String content,
			String pic_paths,int top,int digest) {
		addParam("mod", "Circle");
		addParam("act", "doPostTopic");
		addParam("uid", uid);
		addParam("cid", cid);
		addParam("content", content);
		addParam("pic_paths", pic_paths);
		// Passing -1 for top or digest leaves that parameter out of the request entirely.
		if(top!=-1)
		{
		addParam("top", top);
		}
		if(digest!=-1)
		{
		addParam("digest", digest);
		}
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
