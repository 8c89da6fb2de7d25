/*
 * Holds one ranked entry of an activity: feed id, user id, digg_count, is_digg flag, grade,
 * content, name and avatar. It offers setters only, so nothing in this class reads the values
 * back.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class ActivityDetailRank extends DataBase {
	private String feed_id;
	private String uid;
	private String digg_count;
	/**
	 * is_digg is the only int and defaults to 0; the other fields default to null.
	 */
	private int is_digg;
	private String grade;
	private String content;
	private String uname;
	private String avatar;

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	public void setIs_digg(int is_digg) {
		this.is_digg = is_digg;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
