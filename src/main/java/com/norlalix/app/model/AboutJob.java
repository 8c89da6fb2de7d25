/*
 * Describes one user entry: id, name, avatar, address, company, job, works, verified, fans and two
 * counters, all as strings, plus an int follow flag. verified, digg_count and play_count have
 * setters but no getters.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class AboutJob extends DataBase {
	private String uid;
	private String uname;
	private String avatar;
	private String address;
	private String company;
	private String job;
	private String works;
	private String verified;
	private String fans;
	/**
	 * The counters are strings, so any arithmetic on them needs parsing by the caller.
	 */
	private String digg_count;
	private String play_count;
	/**
	 * As the only int field, it reads 0 until it is set, while the string fields read null.
	 */
	private int is_follow;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getWorks() {
		return works;
	}

	public void setWorks(String works) {
		this.works = works;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	public void setPlay_count(String play_count) {
		this.play_count = play_count;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}
}
