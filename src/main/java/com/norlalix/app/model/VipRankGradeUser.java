/*
 * Holds one user row of a grade ranking as eleven private String fields. Each field has a getter
 * and setter with no validation.
 */
package com.norlalix.app.model;

public class VipRankGradeUser {

	/**
	 * grade is a String, so sorting rows by it compares text unless the caller parses it first;
	 * for example, "10" sorts before "9" as text.
	 */
	private String grade;
	private String uid;
	private String uname;
	private String avatar;
	private String digg_count;
	private String weibo;
	/**
	 * share_url and hit_url are plain Strings, and nothing here checks that they are well-formed.
	 */
	private String share_url;
	private String hit_url;
	private String fans;
	/**
	 * is_digg and is_follow are Strings here, unlike the int flags in VideoDetailInfo, so checks
	 * against them must compare text.
	 */
	private String is_digg;
	private String is_follow;
	
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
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
	public String getDigg_count() {
		return digg_count;
	}
	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}
	public String getWeibo() {
		return weibo;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public String getHit_url() {
		return hit_url;
	}
	public void setHit_url(String hit_url) {
		this.hit_url = hit_url;
	}
	public String getIs_digg() {
		return is_digg;
	}
	public void setIs_digg(String is_digg) {
		this.is_digg = is_digg;
	}
	public String getIs_follow() {
		return is_follow;
	}
	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}
	public String getFans() {
		return fans;
	}
	public void setFans(String fans) {
		this.fans = fans;
	}
}
