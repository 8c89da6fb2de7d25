/*
 * Mutable record of one topic post: feed_id, userid, uname, avatar, content, attach, the string
 * counts comment_count and digg_count, and an int is_digg, each with a getter and setter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class Topic extends DataBase {
	private String feed_id;
	/**
	 * Named userid, not uid as in most beans here, so mapping code must call getUserid and
	 * setUserid.
	 */
	private String userid;
	private String uname;
	private String avatar;
	private String content;
	private String attach;
	private String comment_count;
	private String digg_count;
	/**
	 * is_digg is an int while the counts beside it are strings. Updating digg state in place means
	 * setting is_digg and separately rewriting digg_count as text.
	 */
	private int is_digg;

	public String getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getDigg_count() {
		return digg_count;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	public int getIs_digg() {
		return is_digg;
	}

	public void setIs_digg(int is_digg) {
		this.is_digg = is_digg;
	}
}
