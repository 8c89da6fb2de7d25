/*
 * Submits a new circle for the given user as a Circle doPost request carrying its name, category
 * id, logo and intro. parse takes nothing from the response.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Diggusers;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 提交 创建圈子信息
 */
public class ApiCommitCreatCircle extends SApi {

	public ArrayList<Diggusers> list = new ArrayList<Diggusers>();

	public ApiCommitCreatCircle(String uid, String cname, String catid,String logo, String intro) {
		this.addParam("mod", "Circle");
		this.addParam("act", "doPost");
		this.addParam("uid", uid);
		this.addParam("cname", cname);
		this.addParam("catid", catid);
		this.addParam("logo", logo);
		this.addParam("intro", intro);
	}

	@Override
	protected void parse(JSONObject jsonObject) {

	}
}
