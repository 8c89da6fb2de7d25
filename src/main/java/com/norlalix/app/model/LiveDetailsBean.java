/*
 * Holds the details of one live room: the host's profile, follow state, coin and diamond balances,
 * attachment, like count and the users who liked it. It is a plain bean of private fields with
 * getters and setters. Only the coin and diamond getters change what they return.
 */
package com.norlalix.app.model;

import com.yixia.camera.util.StringUtils;

import java.util.List;

public class LiveDetailsBean {

    /**
     * online and the counters below are kept as strings as received, and nothing here parses them
     * as numbers.
     */
    private String online;
    private String uid;
	private String live_id;

	private String attach;
	private String fans;
	
	private String avatar;
	private String uname;
	private String diamonds;
	private String coins;
	private String is_follow;

	private List<User> diggusers;//点赞的用户

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * When StringUtils.isEmpty reports the stored value empty, this returns "0" so callers get a
	 * displayable number string; the field itself stays as set.
	 */
	public String getCoins() {
		return StringUtils.isEmpty(coins) ? "0" : coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	/**
	 * Uses the same fallback as getCoins, so an empty diamonds value reads as "0".
	 */
	public String getDiamonds() {
		return StringUtils.isEmpty(diamonds) ? "0" : diamonds;
	}

	public void setDiamonds(String diamonds) {
		this.diamonds = diamonds;
	}

	public String getLive_id() {
		return live_id;
	}

	public void setLive_id(String live_id) {
		this.live_id = live_id;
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

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	private String official_icon;
	private String official_name;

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

	private String video;
	private String play_count;
	private String digg_count;
	/**
	 * is_digg and is_follow are strings, not booleans, and are returned exactly as set.
	 */
	private String is_digg;
	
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

	public List<User> getDiggusers() {
		return diggusers;
	}

	public void setDiggusers(List<User> diggusers) {
		this.diggusers = diggusers;
	}
}
