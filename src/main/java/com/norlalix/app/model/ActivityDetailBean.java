/*
 * Holds one activity's detail: id, title, thumbnail and share links, rule and intro texts, plus
 * follower and topic. Every field is a String with a plain getter and setter, so a value that is
 * never set reads null.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class ActivityDetailBean extends DataBase {
	private String aid;
	private String title;
	private String thumb_url;
	private String share_url;
	private String rule;
	private String intro;
	/**
	 * follower and topic are kept as text, not numbers, like the other fields.
	 */
	private String follower;
	private String topic;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getFollower() {
		return follower;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}
}
