/*
 * Holds a user's profile and balances as strings, plus a reward list of nested rewarditem entries,
 * each with an int id and num. Some fields have only a getter and others only a setter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.List;

public class User extends DataBase {
	private String uid;
	private String uname;
	private String avatar;
	private String official_icon;
	private String official_name;
	private String digg_count;
	private String intro;
	private String fans;
	private String telephone;
	private String wechat;
	private String location;
	/**
	 * coins, star_coins and diamonds are text; parse them before doing arithmetic, and expect null
	 * when they were never filled.
	 */
	private String coins;
	private String star_coins;
	private String diamonds;
	/**
	 * getReward returns this list itself rather than a copy, so a caller's changes show through
	 * this User, and it is null until filled.
	 */
	private List<rewarditem> reward;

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

	public void setOfficial_name(String official_name) {
		this.official_name = official_name;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	public String getIntro() {
		return intro;
	}

	public String getFans() {
		return fans;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getWechat() {
		return wechat;
	}

	public String getLocation() {
		return location;
	}

	public String getCoins() {
		return coins;
	}

	public String getStar_coins() {
		return star_coins;
	}

	public String getDiamonds() {
		return diamonds;
	}

	public List<rewarditem> getReward() {
		return reward;
	}

	/**
	 * Once an entry exists, only num can be changed through its accessors; id can be read but has
	 * no setter.
	 */
	public static class rewarditem extends DataBase {
		private int id;
		private int num;

		public int getId() {
			return id;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}
	}
}
