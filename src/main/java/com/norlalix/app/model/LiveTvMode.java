/*
 * Mutable record of one live item: live_id and uid, uname and avatar, official_icon and
 * official_name, attach and video strings, and counts. Every String field has a plain getter and
 * setter with no checks, so null passes through unchanged. The int is_digg has a setter and no
 * getter in this class.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class LiveTvMode extends DataBase {
	private String live_id;
	private String uid;
	private String uname;
	private String avatar;
	private String official_icon;
	private String official_name;
	private String attach;
	private String video;
	/**
	 * comment_count, digg_count and play_count are strings, so parse them before arithmetic and
	 * expect null when they were never set.
	 */
	private String comment_count;
	private String digg_count;
	private String play_count;
	private int is_digg;

	public String getLive_id() {
		return live_id;
	}

	public void setLive_id(String live_id) {
		this.live_id = live_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getOfficial_icon() {
		return official_icon;
	}

	public void setOfficial_icon(String official_icon) {
		this.official_icon = official_icon;
	}

	public String getOfficial_name() {
		return official_name;
	}

	public void setOfficial_name(String official_name) {
		this.official_name = official_name;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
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

	public String getPlay_count() {
		return play_count;
	}

	public void setPlay_count(String play_count) {
		this.play_count = play_count;
	}

	public void setIs_digg(int is_digg) {
		this.is_digg = is_digg;
	}
}
