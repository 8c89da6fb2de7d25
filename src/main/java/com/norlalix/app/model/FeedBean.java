/*
 * Holds one feed entry: author uid and name, an official name and icon, feed id, digg_count,
 * attach, catager and cateId, play and comment counts, a video link and an int type. It offers
 * setters only, so the values cannot be read back through this class.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class FeedBean extends DataBase {
	private String uid;
	private String uname;
	private String officialName;
	private String officIcon;
	private String feed_id;
	private String digg_count;
	/**
	 * attach and video are single strings here, not lists, unlike the attachment list in
	 * CirclePhoto.
	 */
	private String attach;
	private String catager;
	private String cateId;
	private String play_count;
	private String video;
	private String comment_count;
	/**
	 * type is the only int field and defaults to 0 when no setter runs; every other field stays
	 * null.
	 */
	private int type;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setOfficialName(String officialName) {
		this.officialName = officialName;
	}

	public void setOfficIcon(String officIcon) {
		this.officIcon = officIcon;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setCatager(String catager) {
		this.catager = catager;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public void setPlay_count(String play_count) {
		this.play_count = play_count;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setType(int type) {
		this.type = type;
	}
}
