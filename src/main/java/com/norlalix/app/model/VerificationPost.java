/*
 * Holds four int values, avatar, phone, share and feed, on top of DataBase. Each has a getter and
 * setter with no range check.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class VerificationPost extends DataBase {
	/**
	 * All four read 0 until their setters run, since none has an initialiser.
	 */
	private int avatar;
	private int phone;
	private int share;
	private int feed;
	public int getAvatar() {
		return avatar;
	}
	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}
	public int getPhone() {
		return phone;
	}
	public void setPhone(int phone) {
		this.phone = phone;
	}
	public int getShare() {
		return share;
	}
	public void setShare(int share) {
		this.share = share;
	}
	public int getFeed() {
		return feed;
	}
	public void setFeed(int feed) {
		this.feed = feed;
	}
}
