/*
 * Holds five private Strings, title, digg_count, fans, pic_url and rule, with getters and setters
 * that store and return them unchanged.
 */
package com.norlalix.app.model;

public class VipRankDetail {
	private String title;
	/**
	 * digg_count and fans are Strings, so callers must parse them before comparing or summing.
	 */
	private String digg_count;
	private String fans;
	private String pic_url;
	private String rule;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
}
