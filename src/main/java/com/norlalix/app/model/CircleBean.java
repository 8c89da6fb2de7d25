/*
 * Holds one circle: id, name, logo link, follower, topic, intro and an int is_join flag, each with
 * a getter and a setter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class CircleBean extends DataBase {
	private String cid;
	private String cname;
	private String logo_url;
	private String follower;
	private String topic;
	private String intro;
	/**
	 * is_join is an int and reads 0 until set, while the string fields read null.
	 */
	private int is_join;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getIs_join() {
		return is_join;
	}

	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}
}
