/*
 * Mutable user row with uid, uname, avatar_small, fname, display_name, phoneNumber and an int
 * isFollow.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class StartUsers extends DataBase {
	/**
	 * uid is public as well as having accessors, so code may read or write it directly; both ways
	 * reach the same field.
	 */
	public String uid;
	private String uname;
	private String avatar_small;
	private String fname;
	private String display_name;
	private String phoneNumber;
	/**
	 * isFollow is also public, and it is an int, unlike the String is_follow of RecommandBean and
	 * RedsTopBean.
	 */
	public int isFollow;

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

	public String getAvatar_small() {
		return avatar_small;
	}

	public void setAvatar_small(String avatar_small) {
		this.avatar_small = avatar_small;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
}
