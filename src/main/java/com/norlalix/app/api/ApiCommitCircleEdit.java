/*
 * Submits edits to an existing circle chosen by cid, sending its name, category id, logo and intro
 * in a doEdit request; the response body is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 提交 编辑圈子信息
 */
public class ApiCommitCircleEdit extends SApi {

	public ApiCommitCircleEdit(String uid,String cid,String cname, String catid,String logo, String intro) {
		this.addParam("mod", "Circle");
		this.addParam("act", "doEdit");
		this.addParam("uid", uid);
		this.addParam("cid", cid);
		this.addParam("cname", cname);
		this.addParam("catid", catid);
		this.addParam("logo", logo);
		this.addParam("intro", intro);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
