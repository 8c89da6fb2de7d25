/*
 * Holds one top-list row: user id, name, avatar, digg_count, grade, view, feed id and rid, all
 * strings. It has getters only, so the fields read null unless filled from outside the methods.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class ActivityTopList extends DataBase {
	private String uid;
	private String uname;
	private String avatar;
	private String digg_count;
	private String grade;
	private String view;
	private String feed_id;
	private String rid;

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDigg_count() {
		return digg_count;
	}

	public String getGrade() {
		return grade;
	}

	public String getView() {
		return view;
	}

	public String getFeed_id() {
		return feed_id;
	}

	public String getRid() {
		return rid;
	}
}
