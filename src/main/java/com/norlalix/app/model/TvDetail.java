/*
 * Holds the details of one video entry in string fields, except is_follow, which is an int. Each
 * field is read and written through its own accessor; tv_id, uid and uname have setters but no
 * getters.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class TvDetail extends DataBase {
	private String tv_id;
	private String uid;
	private String uname;
	private String avatar;
	private String video;
	/**
	 * The counts play_count, digg_count and fans are kept as text, so a caller must parse them
	 * before comparing or adding them.
	 */
	private String play_count;
	private String digg_count;
	private String fans;
	/**
	 * This is the one int field, so it starts at 0 until it is set, while the string fields start
	 * as null.
	 */
	private int is_follow;
	private String title;
	private String desc;

	public void setTv_id(String tv_id) {
		this.tv_id = tv_id;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getPlay_count() {
		return play_count;
	}

	public void setPlay_count(String play_count) {
		this.play_count = play_count;
	}

	public String getDigg_count() {
		return digg_count;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
